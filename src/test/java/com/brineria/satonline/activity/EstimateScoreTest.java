package com.brineria.satonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.TrainTabActivity;

@RunWith(RobolectricTestRunner.class)
public class EstimateScoreTest {

	@Test
	public void quickTestIsAnsweredAndSubmitted() throws Exception {
		String name = signIn("fast", "secret1");
		final Activity train = Robolectric.buildActivity(TrainTabActivity.class).setup().get();
		SatonlineConstant.indicatorViewPager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		final ListView todo = (ListView) train.findViewById(R.id.esimatescore_listView_onfinish);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return todo.getAdapter() != null && todo.getAdapter().getCount() == 3;
			}
		});
		View row = todo.getAdapter().getView(0, null, todo);
		assertEquals("SAT快速估分（一）", ((TextView) row.findViewById(R.id.esimate_son_title)).getText().toString());
		row.findViewById(R.id.esimate_son_relativeLayout).performClick();
		final EstimateScoreAnswerActivity answer = next(train, EstimateScoreAnswerActivity.class);
		answer.findViewById(495907).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return EstimateScoreAnswerActivity.pager.getAdapter() != null && EstimateScoreAnswerActivity.pager.getAdapter().getCount() == 9;
			}
		});
		ShadowLooper.idleMainLooper();
		final android.support.v4.app.Fragment first = (android.support.v4.app.Fragment) EstimateScoreAnswerActivity.pager.getAdapter().instantiateItem(EstimateScoreAnswerActivity.pager, 0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return first.getView().findViewById(R.id.practice_dotextpage_problem_answer_listView).isShown();
			}
		});
		ListView options = (ListView) first.getView().findViewById(R.id.practice_dotextpage_problem_answer_listView);
		System.out.println("options " + options.getAdapter().getCount()+" cache "+com.brineria.satonline.cached.SimpleDataCached.getInstance().getData("1_option")+" db "+new com.brineria.satonline.db.QuestionInfoDBUtil(answer).getTitleOptionByQuestionId("1"));
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
		System.out.println("gufen " + new com.brineria.satonline.db.EstimateScoreDBUtil(answer).getStuQuestionAnswerList(com.brineria.satonline.activity.BaseApp.getStoreValue("token"), "1").size());
		answer.findViewById(R.id.submit_paper_id).performClick();
		ShadowLooper.idleMainLooper();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		final satbackend.Store store = satbackend.BackendServer.startOnce().store();
		final satbackend.Student me = store.byLoginName(name);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return answer.isFinishing();
			}
		});
		System.out.println("held " + store.work(me).tests.get(1).status + " " + store.work(me).tests.get(1).answers);
		final Activity train2 = Robolectric.buildActivity(TrainTabActivity.class).setup().get();
		SatonlineConstant.indicatorViewPager.setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		final ListView done = (ListView) train2.findViewById(R.id.esimatescore_listView_finish);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return done.getAdapter() != null && done.getAdapter().getCount() == 1 && ((com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo) done.getAdapter().getItem(0)).getId() == 1;
			}
		});
		View finished = done.getAdapter().getView(0, null, done);
		finished.findViewById(R.id.esimate_son_daxue1).performClick();
		EstimateScoreReportActity report = next(train2, EstimateScoreReportActity.class);
		String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) report.findViewById(R.id.webView_report)).getLastLoadedUrl();
		System.out.println(url);
		System.out.println(com.brineria.satonline.AppTestSupport.post(url));
		finished.findViewById(R.id.esimate_son_head).performClick();
		EstimateTitleDetialsActivity author = next(train2, EstimateTitleDetialsActivity.class);
		url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) author.findViewById(R.id.webView_report_chutiren)).getLastLoadedUrl();
		System.out.println(url);
		System.out.println(com.brineria.satonline.AppTestSupport.post(url));
		finished.findViewById(R.id.esimate_son_smalltitle1).performClick();
		EstimateScoreAnswerActivity review = next(train2, EstimateScoreAnswerActivity.class);
		System.out.println("review " + review.findViewById(R.id.submit_paper_id).getVisibility());
	}
}
