/*
 * Drives the app from its launcher intent as a user would, and records each screen it reaches.
 * start() brings up BackendServer, opens the launch activity through open(), then loops. In each
 * pass show() captures the current screen, the guide pager is paged through or the guest button is
 * tapped, and started() waits for the activity that screen starts next. The loop ends once a
 * MainController appears. The main screen's tab indicators are then moved into the tab bar, and
 * each tab's page is opened from its intent and captured. show() numbers its PNGs from the shared
 * counter shown, so the files sort in the order the screens were reached.
 */
package com.brineria.satonline;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.activity.LoginActivity;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.MainController;

import satbackend.BackendServer;

/**
 * The README's start command: starts the backend stand-in, launches the app under Robolectric as
 * Android does (the manifest's Application and launcher), goes as a user does on a first start
 * (guide, login screen, guest trial, main screen and its tabs) and, for each screen it reaches,
 * prints its name and visible texts and saves a PNG of it under target/screens. Not a test: run
 * with {@code mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.brineria.satonline.StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	/**
	 * Resolved against the working directory, so a run from the project root writes to
	 * target/screens; start() creates the folder before the first show().
	 */
	private static final File SCREENS = new File(System.getProperty("user.dir"), "target/screens");
	/**
	 * Counts the screens saved across show() calls; each call increments it before naming its
	 * file, so the first PNG is 01 and the final value is the total printed at the end.
	 */
	private int shown;

	/**
	 * Runs the one test through JUnitCore so the class can start as a plain program; it prints
	 * each failure's trace and exits with 0 only when every test passed.
	 */
	public static void main(String[] args) {
		// As the pom's surefire argLine sets it for the tests.
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
			// A value given with -D on the command line is kept; only an unset property gets
			// false.
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		}
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// System.exit ends the JVM even if threads are still running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		BackendServer.startOnce();
		SCREENS.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		// Asks the package manager for the launcher intent, as the home screen does, so the first
		// screen comes from the manifest rather than from a named class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(launch);
		// Each pass captures one screen and moves to the next. started() throws when a screen
		// starts nothing within its wait, so a stuck flow fails instead of looping forever.
		while (!(screen instanceof MainController)) {
			show(screen, null);
			View guide = screen.findViewById(R.id.guide_viewPager);
			if (guide != null) {
				// The user swipes through the first-run guide.
				ViewPager pager = (ViewPager) guide;
				// Starts at 1 because the show() above already captured page 1; an adapter of 3
				// pages adds "page 2" and "page 3".
				for (int i = 1; i < pager.getAdapter().getCount(); i++) {
					// false turns off the smooth scroll, so the page is current at once.
					pager.setCurrentItem(i, false);
					settle();
					show(screen, "page " + (i + 1));
				}
				// Moves the main looper's clock two seconds, so work the guide posted with a delay
				// can run before started() looks for the next screen.
				ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			} else if (screen instanceof LoginActivity) {
				// A first start: the guest trial.
				screen.findViewById(R.id.login_guest_id).performClick();
			}
			// Robolectric records started intents without launching them, so the next screen is
			// built here from the intent the previous one started.
			screen = open(started(screen));
		}
		// Robolectric's TabHost keeps each tab (tag: its index) with its indicator on top of the pages
		// and without starting its page: the indicators go into the tab bar as on a device, and each
		// page is opened from its tab's intent.
		TabHost host = SatonlineConstant.mTabHost;
		List<TabHost.TabSpec> tabs = new ArrayList<TabHost.TabSpec>();
		// Looks up specs by the tags "0", "1" and so on, using the list's size as the next tag,
		// and stops at the first tag with no spec; a gap in the tags would hide every later tab.
		for (TabHost.TabSpec tab; (tab = Shadows.shadowOf(host).getSpecByTag(tabs.size() + "")) != null;) {
			tabs.add(tab);
			View indicator = Shadows.shadowOf(tab).getIndicatorAsView();
			// A view can have only one parent, and addView throws for a child that is still
			// attached, so the indicator leaves the host first.
			host.removeView(indicator);
			// One equal share of the bar each, as tab_indicator_item asks (the TabHost dropped its weight).
			host.getTabWidget().addView(indicator, new LinearLayout.LayoutParams(0, indicator.getLayoutParams().height, 1));
		}
		// Lets the re-parented indicators lay out before the main screen is captured.
		settle();
		show(screen, null);
		for (int i = 0; i < tabs.size(); i++) {
			List<String> label = new ArrayList<String>();
			// The indicator's first visible text becomes the tab's label; label.get(0) throws if
			// an indicator shows no text.
			texts(Shadows.shadowOf(tabs.get(i)).getIndicatorAsView(), label);
			// The tab is selected before its page opens, so the bar shows the chosen tab.
			host.setCurrentTab(i);
			show(open(Shadows.shadowOf(tabs.get(i)).getContentAsIntent()), "tab " + (i + 1) + " " + label.get(0));
		}
		System.out.println("StartApp: " + shown + " screens in " + SCREENS);
	}

	/** Starts the intent's activity as Android does and lets it load. */
	private static Activity open(Intent intent) throws Exception {
		// The component's class is loaded reflectively; an intent without an explicit component,
		// or one naming a class that is not an Activity, fails here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, post-create, resume and visible, as a
		// real launch does.
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return screen;
	}

	/** What screen started next, letting the looper and the app's threads run for it (20 s at most). */
	private static Intent started(Activity screen) throws Exception {
		// 400 polls of 50 ms give the 20 second limit. Each poll first drains the main looper so
		// that posted startActivity calls take effect, then sleeps so background threads can
		// answer.
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper();
			// getNextStartedActivity removes the intent it returns, so each started intent is
			// handed back once.
			Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new IllegalStateException(screen.getClass().getSimpleName() + " opened nothing");
	}

	/** Lets the main looper and the app's requests run for a second. */
	private static void settle() throws InterruptedException {
		// 20 rounds of 50 ms make up the second.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	/** Prints the screen's name and visible texts, and saves its PNG. */
	private void show(Activity screen, String part) throws Exception {
		String name = screen.getClass().getSimpleName() + (part == null ? "" : " " + part);
		View root = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		texts(root, texts);
		// Spaces in the name become dashes, so the fourth screen, if it is a LoginActivity, saves
		// as 04-LoginActivity.png.
		File png = new File(SCREENS, String.format("%02d-%s.png", ++shown, name.replace(' ', '-')));
		// The bitmap takes the decor view's laid-out size. With the class's w360dp-h640dp-xhdpi
		// qualifiers (2 px per dp) that is 720 by 1280. A view of zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		OutputStream out = new FileOutputStream(png);
		try {
			// PNG is lossless, so the quality argument of 100 has no effect on it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("== " + name + " (" + png.getPath() + ")");
		System.out.println("   " + texts);
	}

	/** The texts of the shown views, in layout order; an empty field by its hint, in brackets. */
	private static void texts(View view, List<String> texts) {
		// An invisible or gone view hides its whole subtree, so the walk stops here; the parents'
		// visibility was already checked on the way down.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Text that is not empty wins. An empty EditText adds its hint in brackets, such as
			// "[password]", while an empty plain TextView adds nothing.
			if (text.getText().length() > 0) {
				texts.add(text.getText().toString());
			} else if (view instanceof EditText && text.getHint() != null) {
				texts.add("[" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
