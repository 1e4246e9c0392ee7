package com.brineria.satonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitForRequests;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.TrainTabActivity;
import com.brineria.satonline.db.EstimateScoreDBUtil;

import satbackend.Store;

/**
 * Past real exams (历年真题), the practice tab's fourth page. Paper 1 has four sections: 11
 * (Section1, the essay, question 21), 12 (Section2: questions 1-5, answers B A B B C), 13
 * (Section3: 12-15) and 14 (Section10: 17-20); each section but the last has 25 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTopicZhenTiTest {

	private String name;
	private Store store;

	@Before
	public void setUp() throws Exception {
		name = signIn("paper", "secret1");
		store = backend().store();
	}

	private Store.Sheet sheet(int sectionId) {
		return store.work(store.byLoginName(name)).sections.get(sectionId);
	}

	/** Submits sections of paper 1 as the answer screen submits them (question 1 answered B, the essay 9). */
	private static void submitted(int... sections) throws Exception {
		for (int section : sections) {
			post(URLString.submitPaperQuestionAnswers, "token", BaseApp.getStoreValue("token"), "submitType", "1", "studentSectionInfo",
					"{\"paperId\":1,\"sectionId\":" + section + ",\"paperQuestionAnswerList\":[{\"questionId\":1,\"studentAnswer\":\"B\"},"
							+ "{\"questionId\":21,\"studentAnswer\":\"9\"}]}");
		}
	}

	/** The practice tab opened on its past-exams page, once both lists are filled. */
	private static TrainTabActivity papers() throws Exception {
		final TrainTabActivity tab = Robolectric.buildActivity(TrainTabActivity.class).setup().get();
		SatonlineConstant.indicatorViewPager.setCurrentItem(3, false);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView todo = (ListView) tab.findViewById(R.id.esimatescore_listView_unfinish);
				return todo != null && todo.getAdapter() != null;
			}
		});
		return tab;
	}

	/** A row of one of the past-exams page's lists (the quick-estimate page beside it has a list of the same id). */
	private static View row(Activity tab, int list, int position) {
		ListView view = (ListView) ((View) tab.findViewById(R.id.zt_textview_finish_id).getParent()).findViewById(list);
		return view.getAdapter().getView(position, null, view);
	}

	/** Taps paper 1 in the list of papers to do and opens the section it starts. */
	private static CalendarTopicZhenTiAnswerActivity openPaper() throws Exception {
		TrainTabActivity tab = papers();
		row(tab, R.id.esimatescore_listView_unfinish, 0).findViewById(R.id.zt_unfinish_commen_son_relativeLayout).performClick();
		return section(tab);
	}

	/** The section screen the activity starts, past its first-use prompt. */
	private static CalendarTopicZhenTiAnswerActivity section(Activity from) throws Exception {
		Intent intent = waitFor(from, CalendarTopicZhenTiAnswerActivity.class);
		CalendarTopicZhenTiAnswerActivity section = Robolectric.buildActivity(CalendarTopicZhenTiAnswerActivity.class, intent).setup().get();
		if (section.findViewById(495907).getVisibility() == View.VISIBLE) {
			section.findViewById(495907).performClick();
		}
		ShadowLooper.idleMainLooper();
		return section;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The view of a question page once its question shows. */
	private static View page(int position) throws Exception {
		CalendarTopicZhenTiAnswerActivity.pager.setCurrentItem(position, false);
		final Fragment f = (Fragment) CalendarTopicZhenTiAnswerActivity.pager.getAdapter().instantiateItem(CalendarTopicZhenTiAnswerActivity.pager, position);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return f.getView() != null && f.getView().findViewById(R.id.practice_dotextpage_problem_answer_listView).getVisibility() == View.VISIBLE;
			}
		});
		return f.getView();
	}

	private static void choose(int position, int option) throws Exception {
		ListView options = (ListView) page(position).findViewById(R.id.practice_dotextpage_problem_answer_listView);
		options.performItemClick(null, option, option);
	}

	/** Lets the clock run, one tick of the countdown a second. */
	private static void seconds(int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
	}

	/** Answers the latest dialog with its button after checking its message. */
	private static void answer(String message, int button) {
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, Shadows.shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
	}

	private static void waitFinishing(final Activity activity) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	@Test
	public void sectionsAreAnsweredSavedResumedAndSubmitted() throws Exception {
		CalendarTopicZhenTiAnswerActivity essay = openPaper();
		assertEquals("Section1", text(essay, R.id.zhenzi_title_text));
		assertEquals("25:00", text(essay, R.id.zhenzi_action_time));
		assertEquals(View.GONE, essay.findViewById(R.id.submit_paper_id).getVisibility());

		// The essay by a typed self-score: outside 1-12 it is refused.
		essay.findViewById(R.id.pai_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		Dialog score = ShadowDialog.getLatestDialog();
		((EditText) score.findViewById(R.id.input_score_sectionone)).setText("13");
		score.findViewById(R.id.task_sure_id).performClick();
		assertEquals("请输入估分1至12", ShadowToast.getTextOfLatestToast());
		((EditText) score.findViewById(R.id.input_score_sectionone)).setText("10");
		score.findViewById(R.id.task_sure_id).performClick();
		answer("您确定提交吗?", DialogInterface.BUTTON_NEUTRAL);
		// "保存进下一个Section": the practice tab opens the next section the server replies.
		Intent next = waitFor(essay, TrainTabActivity.class);
		assertEquals(2, sheet(11).status);
		assertEquals("{21=10}", sheet(11).answers.toString());

		// The practice tab started for it opens Section2 over itself; a first sitting of 5 s is saved.
		ActivityController<TrainTabActivity> tab = Robolectric.buildActivity(TrainTabActivity.class, next).setup();
		CalendarTopicZhenTiAnswerActivity section2 = section(tab.get());
		tab.pause().stop();
		assertEquals("Section2", text(section2, R.id.zhenzi_title_text));
		assertEquals("25:00", text(section2, R.id.zhenzi_action_time));
		choose(0, 1);
		seconds(5);
		section2.onBackPressed();
		answer("您确定退出还有未做完的题目?", DialogInterface.BUTTON_POSITIVE);
		waitFinishing(section2);
		assertEquals(1, sheet(12).status);
		assertEquals("{1=B}", sheet(12).answers.toString());

		// Back on the tab, moving to another page and back opens no section again.
		tab.restart().resume();
		SatonlineConstant.indicatorViewPager.setCurrentItem(0, false);
		SatonlineConstant.indicatorViewPager.setCurrentItem(3, false);
		waitForRequests();
		assertNull(Shadows.shadowOf(tab.get()).peekNextStartedActivity());

		// Resumed from the list at its first unanswered question with its time left, then submitted after 3 s.
		assertEquals("完成度：1/4", ((TextView) row(tab.get(), R.id.esimatescore_listView_unfinish, 0).findViewById(R.id.zt_unfinish_son_num)).getText().toString());
		row(tab.get(), R.id.esimatescore_listView_unfinish, 0).findViewById(R.id.zt_unfinish_commen_son_relativeLayout).performClick();
		CalendarTopicZhenTiAnswerActivity again = section(tab.get());
		tab.pause().stop();
		assertEquals("Section2", text(again, R.id.zhenzi_title_text));
		assertEquals("24:55", text(again, R.id.zhenzi_action_time));
		assertEquals(1, CalendarTopicZhenTiAnswerActivity.pager.getCurrentItem());
		choose(1, 0);
		seconds(3);
		again.findViewById(R.id.submit_paper_id).performClick();
		answer("您还有未做完的题目,确定提交?", DialogInterface.BUTTON_POSITIVE);
		waitFinishing(again);
		assertEquals(2, sheet(12).status);
		assertEquals("{1=B, 2=A}", sheet(12).answers.toString());

		// Coming back, the list shows the submitted section; the report counts the time of both sittings.
		tab.restart().resume();
		waitForRequests();
		assertEquals("完成度：2/4", ((TextView) row(tab.get(), R.id.esimatescore_listView_unfinish, 0).findViewById(R.id.zt_unfinish_son_num)).getText().toString());
		String report = post(URLString.SATONLINE_URI + "/app/newReport?type=1&studentId=" + SatonlineConstant.STUDENT_BEAN.getId() + "&paperId=1");
		assertTrue(report, report.contains("<td>0分8秒</td>"));
	}

	@Test
	public void aQuestionNotStoredSaysSoWhenOpenedOffline() throws Exception {
		submitted(11);
		CalendarTopicZhenTiAnswerActivity section2 = openPaper();
		page(0);
		ConnectivityManager network = (ConnectivityManager) section2.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(network).setActiveNetworkInfo(null);
		// Pages 0 and 1 are built and their questions stored; question 3's page asks the server.
		CalendarTopicZhenTiAnswerActivity.pager.setCurrentItem(2, false);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("网络不可用,请检查网络");
			}
		});
	}

	@Test
	public void countdownRunsInWholeMinutesAndSubmitsWhenTimeIsUp() throws Exception {
		submitted(11, 12);
		TimeZone zone = TimeZone.getDefault();
		// Half-hour time zones once shifted the minutes read from the limit.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			CalendarTopicZhenTiAnswerActivity section3 = openPaper();
			assertEquals("Section3", text(section3, R.id.zhenzi_title_text));
			assertEquals("25:00", text(section3, R.id.zhenzi_action_time));
			seconds(1);
			assertEquals("24:59", text(section3, R.id.zhenzi_action_time));
			seconds(59);
			assertEquals("24:00", text(section3, R.id.zhenzi_action_time));
			seconds(1440);
			assertEquals("00:00", text(section3, R.id.zhenzi_action_time));
			seconds(1);
			answer("时间到了,必须交卷下次做题请注意时间!", DialogInterface.BUTTON_POSITIVE);
			waitFinishing(section3);
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals(2, sheet(13).status);
		assertEquals(1500, sheet(13).costTime);
	}

	@Test
	public void essayPhotoIsUploadedWithTheSection() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CalendarTopicZhenTiAnswerActivity essay = openPaper();
		File photo = new File(essay.getCacheDir(), "essay.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The gallery's row of the picked image: its file path is the second column.
		final String path = photo.getPath();
		Uri picked = Uri.parse("content://gallery.example/images/7");
		Shadows.shadowOf(essay.getContentResolver()).setCursor(picked, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return column == 1 ? path : "7";
			}

			public void close() {
			}
		});

		// "从相册选择": the gallery's pick comes back, is shown, and "确定" uploads it.
		essay.findViewById(R.id.pai_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent gallery = Shadows.shadowOf(essay).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Shadows.shadowOf(essay).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.takephone_ok_id) != null;
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.takephone_ok_id).performClick();
		assertEquals("拍照上传成功！", ShadowToast.getTextOfLatestToast());
		waitFinishing(essay);
		assertNotNull(sheet(11).essayImage);
		assertEquals(2, sheet(11).status);
	}

	@Test
	public void finishedPaperIsReviewedBySectionAndReported() throws Exception {
		submitted(11, 12, 13, 14);
		TrainTabActivity tab = papers();
		View done = row(tab, R.id.esimatescore_listView_finish, 0);
		assertEquals("2014年10月SAT真题", ((TextView) done.findViewById(R.id.zt_son_smalltitle1)).getText().toString());

		// The title lists the paper's sections; Section2 opens for review.
		done.findViewById(R.id.zt_son_smalltitle1).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.section_dailog_listview) != null;
			}
		});
		ListView sections = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.section_dailog_listview);
		assertEquals(4, sections.getAdapter().getCount());
		sections.performItemClick(null, 1, 1);
		CalendarTopicZhenTiAnswerActivity review = section(tab);
		assertEquals("Section2", text(review, R.id.zhenzi_title_text));
		assertEquals(View.GONE, review.findViewById(R.id.submit_paper_id).getVisibility());
		assertEquals(View.VISIBLE, review.findViewById(R.id.collect_id).getVisibility());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return CalendarTopicZhenTiAnswerActivity.pager.getAdapter().getCount() == 5;
			}
		});
		View first = page(0);
		assertEquals("B", ((TextView) first.findViewById(R.id.you_right_answer_id)).getText().toString());

		// The report: the backend's page of the submitted sections, and its share.
		done.findViewById(R.id.zt_son_daxue1).performClick();
		CalendarTopicZhenTiReportActivity report = next(tab, CalendarTopicZhenTiReportActivity.class);
		String url = Shadows.shadowOf((WebView) report.findViewById(R.id.webView_report)).getLastLoadedUrl();
		assertEquals(URLString.SATONLINE_URI + "/app/newReport?type=1&studentId=" + SatonlineConstant.STUDENT_BEAN.getId() + "&paperId=1", url);
		String page = post(url);
		assertTrue(page, page.contains("作文自评：9/12") && page.contains("共1人完成"));
		SatonlineConstant.ISSHOWSHARE = "100";
		report.findViewById(R.id.submit_paper_id).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return store.work(store.byLoginName(name)).shares == 1;
			}
		});

		// Offline, the page built beside question 2 waits for its question; question 2, left blank, takes no answer meanwhile.
		Shadows.shadowOf((ConnectivityManager) review.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		choose(1, 0);
		assertEquals("", new EstimateScoreDBUtil(review).getStudentAnswerForGufen("2", BaseApp.getStoreValue("token"), "1", "12"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void groupMaterialKeepsItsLinesOnWideScreens() throws Exception {
		submitted(11);
		openPaper();
		assertEquals(1080, BaseApp.newInstance().getMetrics().widthPixels);
		// Question 4 is the first of group 1's passage.
		TextView material = (TextView) page(3).findViewById(R.id.practice_dotextpage_material_content);
		ShadowLooper.idleMainLooper();
		assertTrue(material.getLineCount() > 0);
		assertEquals(material.getLineCount() * material.getLineHeight(), material.getLayoutParams().height);
	}
}
