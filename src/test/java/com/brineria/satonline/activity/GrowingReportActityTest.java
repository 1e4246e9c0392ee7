/*
 * Checks the growth report reached from the side menu. It signs in, opens the report from the menu
 * screen, checks the URL handed to its WebView (built from the student's id), and fetches that
 * page from the backend before and after three answers are submitted. It then presses share and
 * expects a showing dialog.
 */
package com.brineria.satonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;

import android.app.AlertDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;

/** The legacy growth report (成长印记) from the side menu: the page the backend builds, and its share. */
@RunWith(RobolectricTestRunner.class)
public class GrowingReportActityTest {

	@Test
	public void sideMenuOpensTheStudentsGrowthPageAndItsShare() throws Exception {
		signIn("legacy", "secret1");
		// The signed-in student's id, which the report URL must carry as userId.
		int me = SatonlineConstant.STUDENT_BEAN.getId();
		PracticeTrainingActivity menuScreen = Robolectric.buildActivity(PracticeTrainingActivity.class).setup().get();
		menuScreen.itemMyAchievement.performClick();
		GrowingReportActity report = next(menuScreen, GrowingReportActity.class);
		String url = URLString.SATONLINE_URI + "/app/getSchoolRankingForComprehensive.action?userId=" + me;
		assertEquals(url, Shadows.shadowOf((WebView) report.findViewById(R.id.webView_report)).getLastLoadedUrl());
		// Under Robolectric the WebView loads nothing: the page it is given is fetched here.
		assertTrue(post(url).contains("还没有成长记录"));

		// Three answers later the page lists them and the student's rank.
		for (int i = 0; i < 3; i++) {
			// Submits question 1 three times with answer A under the signed-in student's token.
			post(URLString.NEW_SUBMITQUESTIONANSWER, "token", BaseApp.getStoreValue("token"), "questionId", "1", "answer", "A");
		}
		String page = post(url);
		// The same URL now lists three answers and a rank.
		assertTrue(page, page.contains("<td>答题</td><td>3</td>") && page.contains("排名第 "));

		report.findViewById(R.id.share_btn).performClick();
		// Runs pending main-thread work so the share dialog has been shown before it is looked up.
		ShadowLooper.idleMainLooper();
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share.isShowing());
	}
}
