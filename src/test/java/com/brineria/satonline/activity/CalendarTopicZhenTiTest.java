package com.brineria.satonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.TrainTabActivity;

import satbackend.BackendServer;
import satbackend.Store;
import satbackend.Student;

@RunWith(RobolectricTestRunner.class)
public class CalendarTopicZhenTiTest {

	@Test
	public void realPaper() throws Exception {
		String name = signIn("paper", "secret1");
		final Store store = BackendServer.startOnce().store();
		final Student me = store.byLoginName(name);
		Activity train = Robolectric.buildActivity(TrainTabActivity.class).setup().get();
		SatonlineConstant.indicatorViewPager.setCurrentItem(3, false);
		ShadowLooper.idleMainLooper();
		final ListView todo = (ListView) train.findViewById(R.id.esimatescore_listView_unfinish);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return todo.getAdapter() != null && todo.getAdapter().getCount() == 2;
			}
		});
		View row = todo.getAdapter().getView(0, null, todo);
		assertEquals("2014年10月SAT真题", ((TextView) row.findViewById(R.id.zt_unfinish_title)).getText().toString());
		row.findViewById(R.id.zt_unfinish_commen_son_relativeLayout).performClick();
		Intent intent = waitFor(train, CalendarTopicZhenTiAnswerActivity.class);
		CalendarTopicZhenTiAnswerActivity essay = Robolectric.buildActivity(CalendarTopicZhenTiAnswerActivity.class, intent).setup().get();
		essay.findViewById(495907).performClick();
		ShadowLooper.idleMainLooper();
		System.out.println("title " + ((TextView) essay.findViewById(R.id.zhenzi_title_text)).getText());
		System.out.println("time " + ((TextView) essay.findViewById(R.id.zhenzi_action_time)).getText());
		essay.findViewById(R.id.pai_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		ShadowLooper.idleMainLooper();
		Dialog score = ShadowDialog.getLatestDialog();
		((EditText) score.findViewById(R.id.input_score_sectionone)).setText("13");
		score.findViewById(R.id.task_sure_id).performClick();
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		((EditText) score.findViewById(R.id.input_score_sectionone)).setText("10");
		score.findViewById(R.id.task_sure_id).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		sure.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Intent next = waitFor(essay, TrainTabActivity.class);
		System.out.println("held " + store.work(me).sections.get(11).status + " " + store.work(me).sections.get(11).answers);
		Activity train2 = Robolectric.buildActivity(TrainTabActivity.class, next).setup().get();
		intent = waitFor(train2, CalendarTopicZhenTiAnswerActivity.class);
		CalendarTopicZhenTiAnswerActivity section2 = Robolectric.buildActivity(CalendarTopicZhenTiAnswerActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("title " + ((TextView) section2.findViewById(R.id.zhenzi_title_text)).getText());
		System.out.println("time " + ((TextView) section2.findViewById(R.id.zhenzi_action_time)).getText());
		choose(0, 1);
		section2.onBackPressed();
		ShadowLooper.idleMainLooper();
		System.out.println("dialog " + org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Activity s2 = section2;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return s2.isFinishing();
			}
		});
		System.out.println("held " + store.work(me).sections.get(12).status + " " + store.work(me).sections.get(12).answers+" "+store.work(me).sections.get(12).remainTime);
		Activity train3 = Robolectric.buildActivity(TrainTabActivity.class).setup().get();
		SatonlineConstant.indicatorViewPager.setCurrentItem(3, false);
		ShadowLooper.idleMainLooper();
		final ListView todo3 = (ListView) train3.findViewById(R.id.esimatescore_listView_unfinish);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return todo3.getAdapter() != null && todo3.getAdapter().getCount() == 2;
			}
		});
		row = todo3.getAdapter().getView(0, null, todo3);
		System.out.println("progress " + ((TextView) row.findViewById(R.id.zt_unfinish_son_num)).getText());
		row.findViewById(R.id.zt_unfinish_commen_son_relativeLayout).performClick();
		intent = waitFor(train3, CalendarTopicZhenTiAnswerActivity.class);
		CalendarTopicZhenTiAnswerActivity again = Robolectric.buildActivity(CalendarTopicZhenTiAnswerActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("page " + CalendarTopicZhenTiAnswerActivity.pager.getCurrentItem());
		choose(1, 0);
		again.findViewById(R.id.submit_paper_id).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Activity a = again;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		System.out.println("held " + store.work(me).sections.get(12).status + " " + store.work(me).sections.get(12).answers+" "+store.work(me).sections.get(12).costTime);
	}

	private static void choose(int page, int option) throws Exception {
		final android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) CalendarTopicZhenTiAnswerActivity.pager.getAdapter().instantiateItem(CalendarTopicZhenTiAnswerActivity.pager, page);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return f.getView() != null && f.getView().findViewById(R.id.practice_dotextpage_problem_answer_listView).getVisibility() == View.VISIBLE;
			}
		});
		ListView options = (ListView) f.getView().findViewById(R.id.practice_dotextpage_problem_answer_listView);
		options.performItemClick(null, option, option);
	}
}
