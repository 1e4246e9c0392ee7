/*
 * Drives the recommended-apps screen from the personal center through to a finished download: sign
 * in, open the list, tap a row, confirm the dialog, run LoadApkService by hand, then check its
 * notification, the saved APK and the install intent. The @Before step mounts external storage and
 * gives it free space before every test. The static helpers runDownload, notificationText and apks
 * read what the service leaves behind. runDownload has to come after the dialog's positive button,
 * because it takes the start request that click made.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.service.LoadApkService;

/** Recommended apps, and LoadApkService downloading the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class IndividualRecommendationActivityTest {

	@Before
	public void sdCard() {
		// A phone with its SD card in and room to spare.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// StatFs figures for the storage root are 100000 blocks in all, 50000 free and 50000
		// available, so a free-space check made before downloading finds room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
	}

	/** Runs the service started last as Android does; returns its controller once it has stopped itself. */
	static ServiceController<LoadApkService> runDownload() throws Exception {
		// Draining the main looper first makes sure the start request posted by the click exists
		// before it is read back.
		ShadowLooper.idleMainLooper();
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedService takes the request off the shadow's queue, so a second call would
		// see a different request or null.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(LoadApkService.class.getName(), intent.getComponent().getClassName());
		// Robolectric never runs a started service by itself, so without this the download would
		// not happen; the start id is 1 and the flags are 0.
		final ServiceController<LoadApkService> service = Robolectric.buildService(LoadApkService.class, intent).create()
				.startCommand(0, 1);
		// The checks below read the file and notification only after the shadow reports stopSelf,
		// so they see finished work.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(service.get()).isStoppedBySelf();
			}
		});
		return service;
	}

	/** The text the download notification shows. */
	static String notificationText() {
		Context app = RuntimeEnvironment.getApplication();
		// Only notification id 1 is read; for an id that was never posted, getNotification gives
		// null.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// The RemoteViews are inflated into a throwaway FrameLayout so the text can be read as the
		// user sees it.
		return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_textView)).getText()
				.toString();
	}

	static File[] apks() {
		File[] files = Environment.getExternalStorageDirectory().listFiles();
		// listFiles gives null when the directory is missing; an empty array lets the length
		// assertion fail cleanly instead of throwing.
		return files == null ? new File[0] : files;
	}

	@Test
	public void tappedAppIsDownloadedWithItsProgressNotification() throws Exception {
		signIn("recommend", "secret1");
		IndividualCenterActivity center = IndividualCenterActivityTest.openSettings();
		center.findViewById(R.id.mycenter_linearLryout_Recommendation).performClick();
		final IndividualRecommendationActivity screen = next(center, IndividualRecommendationActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.recommendation_listView_id);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 2;
			}
		});
		// The wait above guarantees both rows exist, so getChildAt(1) is not null.
		assertEquals("留学指南", ((TextView) list.getChildAt(1).findViewById(R.id.appliction_title_id)).getText().toString());

		// The first row, after both were drawn.
		list.getChildAt(0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("单词速记", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ServiceController<LoadApkService> service = runDownload();

		assertEquals("下载完成,点击安装", notificationText());
		File[] apks = apks();
		assertEquals(1, apks.length);
		ZipInputStream zip = new ZipInputStream(new FileInputStream(apks[0]));
		// The saved file is opened as a zip, and its first entry ties it to the tapped row.
		assertEquals("assets/about.txt", zip.getNextEntry().getName());
		assertTrue(new String(zip.readAllBytes(), "UTF-8").startsWith("单词速记"));
		zip.close();
		// The service, not the activity, starts the install: an ACTION_VIEW intent whose data path
		// is the saved file.
		Intent install = shadowOf(service.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apks[0].getPath(), install.getData().getPath());
	}
}
