/*
 * Drives the settings hub that the Myself tab's gear opens. openSettings is shared with the other
 * screen tests as their way in, and tap sends a real touch for the push switch. The tests check
 * that every row starts its screen and that the push choice survives a new login and a reopening,
 * which they see through the JPush log lines. They also check the about, thanks and FAQ pages
 * against what the backend serves, and an update offer whose download ends in failure with no APK
 * left behind.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.logIn;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.MyselfTabActivity;

/** The settings hub, opened from the Myself tab's gear. */
@RunWith(RobolectricTestRunner.class)
public class IndividualCenterActivityTest {

	/** The Myself tab (as MainController's tab intent starts it), then its gear. */
	static IndividualCenterActivity openSettings() {
		// Built directly, the way MainController's tab intent would start it, and then the gear is
		// clicked.
		Activity me = Robolectric.buildActivity(MyselfTabActivity.class).setup().get();
		me.findViewById(R.id.myself_setting_id).performClick();
		return next(me, IndividualCenterActivity.class);
	}

	/**
	 * Sends a down and an up event 50 ms apart at (5, 5) instead of calling performClick, so the
	 * code that listens to touch events on the switch runs.
	 */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void rowsOpenTheirScreensAndThePushChoiceIsKept() throws Exception {
		String name = signIn("center", "secret1");
		IndividualCenterActivity center = openSettings();
		int[] rows = { R.id.mycenter_linearLryout_xinxi, R.id.mycenter_linearLryout_account, R.id.mycenter_linearLryout_about,
				R.id.mycenter_linearLryout_about_fankui, R.id.mycenter_linearLryout_Recommendation,
				R.id.mycenter_linearLryout_question, R.id.mycenter_linearLryout_acknowledgments };
		Class<?>[] screens = { IndividualPersonInfoActivity.class, IndividualAccountActivity.class, IndividualAboutActivity.class,
				IndividualFankuiActivity.class, IndividualRecommendationActivity.class, IndividualQuestionActivity.class,
				IndividualAcknowledgmentsActivity.class };
		// rows and screens are matched by index, so the two arrays must stay the same length and
		// in the same order. asSubclass throws if an entry is not an Activity.
		for (int i = 0; i < rows.length; i++) {
			center.findViewById(rows[i]).performClick();
			next(center, screens[i].asSubclass(Activity.class));
		}

		// The log is cleared, so entry 0 below can only be the line written by this tap.
		ShadowLog.clear();
		tap(center.findViewById(R.id.mycenter_jiantou_tuisong));
		assertEquals("push stopped", ShadowLog.getLogsForTag("JPush").get(0).msg);
		// Opened again after the account logs in again, the switch still says push is off, and push is kept stopped.
		logIn(name, "secret1");
		ShadowLog.clear();
		center = openSettings();
		assertEquals("push stopped", ShadowLog.getLogsForTag("JPush").get(0).msg);
		tap(center.findViewById(R.id.mycenter_jiantou_tuisong));
		// Index 1, because entry 0 is the "push stopped" written when the hub reopened.
		assertEquals("push resumed", ShadowLog.getLogsForTag("JPush").get(1).msg);
		ShadowLog.clear();
		openSettings();
		// With push turned back on, opening the hub writes no JPush line at all.
		assertTrue(ShadowLog.getLogsForTag("JPush").isEmpty());
	}

	@Test
	public void aboutThanksAndCommonQuestions() throws Exception {
		signIn("about", "secret1");
		IndividualCenterActivity center = openSettings();
		center.findViewById(R.id.mycenter_linearLryout_about).performClick();
		IndividualAboutActivity about = next(center, IndividualAboutActivity.class);
		String page = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
		// The about page loads the backend's showSatonlineAbout address. Posting to that same
		// address returns the page text the test looks for.
		assertEquals(backend().uri("showSatonlineAbout"), page);
		assertTrue(post(page).contains("SATonline 是一款SAT备考应用"));
		assertEquals(View.VISIBLE, about.btn_submit.getVisibility());
		about.btn_submit.performClick();
		// The submit button on the about page opens a share chooser dialog.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("分享到"));

		center.findViewById(R.id.mycenter_linearLryout_acknowledgments).performClick();
		IndividualAcknowledgmentsActivity thanks = next(center, IndividualAcknowledgmentsActivity.class);
		page = shadowOf((WebView) thanks.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(post(page).contains("版权归原作者所有"));

		center.findViewById(R.id.mycenter_linearLryout_question).performClick();
		IndividualQuestionActivity faq = next(center, IndividualQuestionActivity.class);
		final ListView list = (ListView) faq.findViewById(R.id.question_listview);
		// The FAQ list fills in after its request, so the test waits for three rows before reading
		// row 1.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 3;
			}
		});
		assertEquals("游客账号的数据会保留吗？", ((TextView) list.getChildAt(1)).getText().toString());
		// Position 1 and id 1 match the row at child 1 that was just read.
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Waits for the dialog whose title is the clicked question, not just any dialog, because
		// the share dialog from earlier may still be the latest one.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && "游客账号的数据会保留吗？".equals(shadowOf(d).getTitle().toString());
			}
		});
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("绑定邮箱"));
	}

	/** The version row: a newer version is offered; its APK, not signed like this app, is not kept. */
	@Test
	public void newVersionIsOfferedAndAnUpdateNotSignedLikeTheAppIsDeleted() throws Exception {
		// Mounted external storage and registered block counts (100000 total, 50000 free and
		// available) let the download find space to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		signIn("update", "secret1");
		IndividualCenterActivity center = openSettings();
		center.findViewById(R.id.mycenter_linearLryout_about_banben).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件升级", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("新增成长报告分享"));
		// Accepting the offer starts the download, and runDownload from the recommendation test
		// carries it out.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		IndividualRecommendationActivityTest.runDownload();

		// The download address is built from the backend base with the APK name that the offer
		// named.
		assertEquals(backend().base() + "/app/downloadApk?name=satonline-1.1.apk", SatonlineConstant.DOWNLOAD_URL);
		assertEquals("下载失败", IndividualRecommendationActivityTest.notificationText());
		// No APK file is left after the failed download.
		assertEquals(0, IndividualRecommendationActivityTest.apks().length);
	}
}
