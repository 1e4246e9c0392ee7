/*
 * Static helpers shared by Robolectric screen tests, built around one backend server started once
 * per JVM. backend must run at the start of each test; signIn also calls it. It notices a new
 * application instance, drains the HTTP executor, and clears state that static fields kept from an
 * earlier test. Tests then drive screens and wait with waitFor, waitUntil or waitForRequests,
 * which interleave idling the main looper with letting the HttpUtils worker finish.
 */
package com.brineria.satonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.LoginActivity;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.MainController;
import com.brineria.satonline.db.DBHelper;
import com.brineria.satonline.http.HttpUtils;
import com.dravotra.iteach.web.common.util.MD5Encrypt;

import satbackend.BackendServer;

/** What the app's screen tests share: the backend stand-in, signing in as a user does, and waiting for the app's requests. */
public class AppTestSupport {

	/**
	 * The application the last reset was made for. A different one from RuntimeEnvironment marks
	 * the start of another test.
	 */
	private static Application tested;

	/** Starts the backend stand-in (once a JVM), with a fresh database. */
	public static BackendServer backend() throws Exception {
		if (tested != RuntimeEnvironment.getApplication()) {
			// A new test: the requests an earlier test left unanswered end first, and their answers are dropped.
			tested = RuntimeEnvironment.getApplication();
			// Order matters: draining first and resetting the queue second discards the callbacks
			// those requests posted to the main looper.
			requestsAnswered();
			Shadows.shadowOf(Looper.getMainLooper().getQueue()).reset();
			// A new process: no app-local broadcast reaches an earlier test's screens.
			Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
			broadcasts.setAccessible(true);
			// Clearing the static singleton makes LocalBroadcastManager build a new instance for
			// the new application on its next use.
			broadcasts.set(null, null);
		}
		freshDatabase();
		return BackendServer.startOnce();
	}

	/**
	 * Each test is a new process with new files, but DBHelper's one helper a process stays in its
	 * static field from an earlier test: it is let go.
	 */
	public static void freshDatabase() throws Exception {
		Field helper = DBHelper.class.getDeclaredField("dBHelper");
		Field owner = DBHelper.class.getDeclaredField("activity");
		helper.setAccessible(true);
		owner.setAccessible(true);
		Activity opener = (Activity) owner.get(null);
		// The helper is kept when it was opened from an activity of the current application, so
		// several calls within one test share it.
		if (opener != null && opener.getApplication() != RuntimeEnvironment.getApplication()) {
			helper.set(null, null);
		}
	}

	/** Registers an account as RegistActivity does (DIRECTREGISTER), then logs in through LoginActivity; returns its login name. */
	public static String signIn(String prefix, String password) throws Exception {
		backend();
		// System.nanoTime gives repeated calls distinct login names.
		String name = prefix + System.nanoTime() + "@example.com";
		post(URLString.DIRECTREGISTER, "loginName", name, "password", MD5Encrypt.md5Encode(password), "type", "5");
		logIn(name, password);
		return name;
	}

	/** Logs in to an account through LoginActivity, until the main screen opens. */
	public static void logIn(String name, String password) throws Exception {
		// Stored before LoginActivity is built, so the value is in place during its setup.
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name_id)).setText(name);
		((EditText) login.findViewById(R.id.login_password_id)).setText(password);
		login.findViewById(R.id.login_button_id).performClick();
		waitFor(login, MainController.class);
	}

	/** Posts a form to the backend as the app does and returns the reply's body. */
	public static String post(String url, String... nameValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			// Arguments come in name, value pairs, and only the values are URL-encoded; an odd
			// count fails with an index out of bounds. Example: ("a", "x y", "b", "1") gives
			// a=x+y&b=1.
			form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** Builds the activity that from started, which must be a type. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Idling first lets any start posted to the main looper happen before the started intent
		// is taken.
		ShadowLooper.idleMainLooper();
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the main looper and the requests run until from starts type (or, for null, until a toast shows); returns its intent. */
	public static Intent waitFor(final Activity from, final Class<?> type) throws Exception {
		// Cleared so a toast shown before this call cannot satisfy a null type at once.
		ShadowToast.reset();
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (type == null) {
					return ShadowToast.getLatestToast() != null;
				}
				// Peeking first leaves an unrelated started intent in place; only a match is taken
				// off the queue.
				Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
				if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
					started[0] = Shadows.shadowOf(from).getNextStartedActivity();
					return true;
				}
				return false;
			}
		});
		return started[0];
	}

	/** Lets the requests the app has sent so far be answered and handled, as a user waits for a screen to load. */
	public static void waitForRequests() throws Exception {
		requestsAnswered();
		ShadowLooper.idleMainLooper();
	}

	private static void requestsAnswered() throws Exception {
		Field worker = HttpUtils.class.getDeclaredField("executor");
		worker.setAccessible(true);
		((ExecutorService) worker.get(null)).submit(new Runnable() {
			public void run() {
			}
		}).get(30, TimeUnit.SECONDS);
	}

	/** Lets the main looper and the app's worker threads run until done says so (30 s at most). */
	public static void waitUntil(Callable<Boolean> done) throws Exception {
		// 600 rounds with a 50 ms sleep bound the wait at about 30 s, plus the time the checks and
		// the looper take.
		for (int i = 0; i < 600; i++) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
