/*
 * Drives the grow tab of the main screen under Robolectric against the test backend that
 * AppTestSupport provides. One test checks that the report WebView is pointed at the backend's
 * newReport page for the signed-in student, and that the page served there reflects answers posted
 * through the same endpoints the app uses. The other checks that the share button records a share
 * in the backend store and opens the share chooser. Both tests sign in first, because the student
 * id and token are read from that session.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;

import android.app.AlertDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.jsinterface.modle.StuScorePercentModel;

import satbackend.Store;
import satbackend.Student;

/** The grow tab: the growth report page the backend builds from the student's own work, and its sharing. */
@RunWith(RobolectricTestRunner.class)
public class GrowTabActivityTest {

	@Test
	public void growthReportShowsTheStudentsOwnWork() throws Exception {
		signIn("grow", "secret1");
		String token = BaseApp.getStoreValue("token");
		// The student id comes from the session that signIn stored. The report URL and the score
		// request below both need it.
		int me = SatonlineConstant.STUDENT_BEAN.getId();
		Robolectric.buildActivity(MainController.class).setup();
		// Index 2 of the main TabHost is the grow tab. tab builds its activity from the intent
		// that the tab holds, so MainController must be set up first.
		GrowTabActivity grow = (GrowTabActivity) HomeTabActivityTest.tab(2);
		String url = URLString.SATONLINE_URI + "/app/newReport?type=3&studentId=" + me;
		assertEquals(url, Shadows.shadowOf((WebView) grow.findViewById(R.id.webView_report)).getLastLoadedUrl());
		// Under Robolectric the WebView loads nothing: the page it is given is fetched here.
		assertTrue(post(url).contains("还没有做题记录"));

		// Two practice answers and a submitted quick test later, the page counts and scores them.
		post(URLString.NEW_SUBMITQUESTIONANSWER, "token", token, "questionId", "1", "answer", "A");
		post(URLString.NEW_SUBMITQUESTIONANSWER, "token", token, "questionId", "2", "answer", "B");
		post(URLString.submitFastTestStuQuestionAnswers, "token", token, "submitFastStuAnswer",
				"{\"isDone\":2,\"testPaperId\":2,\"submitFastStuQuestions\":[{\"questionId\":3,\"stuAnswer\":\"A\"},"
						+ "{\"questionId\":15,\"stuAnswer\":\"B\"}]}");
		// The expected score is read from the backend's own score endpoint rather than fixed in
		// the test, so the page is checked for agreement with that endpoint, not for a particular
		// number.
		String figures = post(URLString.GETSTUTOTALSCORESITUATION, "token", token, "studentId", "" + me, "type", "3");
		int score = JsonUtils.getGsonObj().fromJson(JsonUtils.jsonToResponseBean(figures).getReturnMess().toString(),
				StuScorePercentModel.class).getScore();
		String page = post(url);
		// Four answers in total: the two practice answers plus the two questions of the submitted
		// quick test.
		assertTrue(page, page.contains("共答题4道"));
		assertTrue(page, page.contains("SAT快速估分（二）：" + score + "分"));
	}

	@Test
	public void shareRecordsTheShareAndOpensTheShareDialog() throws Exception {
		signIn("growshare", "secret1");
		Robolectric.buildActivity(MainController.class).setup();
		GrowTabActivity grow = (GrowTabActivity) HomeTabActivityTest.tab(2);
		final Store store = backend().store();
		final Student me = store.student(SatonlineConstant.STUDENT_BEAN.getId());

		grow.findViewById(R.id.iv_growshare_right).performClick();
		// The click's request completes off the test's thread, so the store is polled until
		// exactly one share is recorded for this student.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				synchronized (store) {
					return store.done(me, "share") == 1;
				}
			}
		});
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share.isShowing());
		assertEquals("分享到", Shadows.shadowOf(share).getTitle().toString());
	}
}
