/*
 * Follows the app's start as the manifest defines it. The launcher intent opens the welcome page.
 * Depending on stored values, that page leads to the guide, the login screen or the main screen.
 * The tests switch between these cases by writing isFirstLoad, the login state, the guest flags
 * and the TYPE value into BaseApp's store. They also reset SatonlineConstant's static student to
 * mimic a fresh start. A successful login then leads to MainController, whose five tab pages are
 * each started from the intent their tab holds.
 */
package com.brineria.satonline.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.activity.LoginActivity;
import com.brineria.satonline.activity.SplashActivity;
import com.brineria.satonline.activity.WelcomeActivity;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.dravotra.iteach.web.common.util.MD5Encrypt;

import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;

import satbackend.BackendServer;

/** The start path through the manifest: launcher, guide, login, and the five tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@Before
	public void setUp() throws Exception {
		// Every test talks to this backend through login or register requests, so it must be
		// running before the first activity is built.
		BackendServer.startOnce();
	}

	@Test
	public void launcherReachesLoginThroughTheGuideThenTheMainScreenOnceLoggedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BaseApp);
		// The activity comes from the manifest's launcher entry and is not named directly, so a
		// change to the manifest's launcher shows up here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		Activity splash = next(welcome, SplashActivity.class);

		// The guide's last page opens the login screen 2 s after it shows, once however often it is swiped to.
		ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_viewPager);
		for (int page : new int[] { 1, 0, 1, 2 }) {
			pager.setCurrentItem(page, false);
			// Each page change is followed by an idle so that the pager's listeners run once per
			// swipe.
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		next(splash, LoginActivity.class);
		// Null here shows the guide started nothing further after the login screen.
		assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

		// Once past the first run, with no login stored, the launcher goes straight to the login screen.
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		Activity again = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		next(again, LoginActivity.class);

		// After a login, the next start goes straight to the main screen with that account.
		String name = signIn("launch", "secret1");
		// Clearing the static student mimics a fresh process. The account must then be restored
		// from what the login stored, which is checked by login name.
		SatonlineConstant.STUDENT_BEAN = null;
		waitFor(Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get(), MainController.class);
		assertEquals(name, SatonlineConstant.STUDENT_BEAN.getLoginName());
	}

	@Test
	public void loginOpensMainControllerWithItsFiveTabs() throws Exception {
		String name = "start" + System.nanoTime() + "@example.com";
		// The account is registered straight through the API with the MD5 of the password, the
		// same form the login screen sends.
		post(URLString.DIRECTREGISTER, "loginName", name, "password", MD5Encrypt.md5Encode("secret1"), "type", "5");
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// An empty password is refused before any request.
		((EditText) login.findViewById(R.id.login_name_id)).setText(name);
		login.findViewById(R.id.login_button_id).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A wrong one gets the server's refusal.
		((EditText) login.findViewById(R.id.login_password_id)).setText("secret2");
		login.findViewById(R.id.login_button_id).performClick();
		// A null class means no page is expected to start, only the server's answer.
		waitFor(login, null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_password_id)).setText("secret1");
		login.findViewById(R.id.login_button_id).performClick();
		Intent main = waitFor(login, MainController.class);
		assertEquals("1", main.getStringExtra("flag"));
		assertEquals(name, SatonlineConstant.STUDENT_BEAN.getLoginName());
		assertEquals(SatonlineConstant.STUDENT_BEAN.getId() + "", BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID));
		// The account was registered with type "5", yet the stored TYPE after this login is "0".
		// That is the value the guest test contrasts with "8".
		assertEquals("0", BaseApp.getStoreValue("TYPE"));

		MainController controller = Robolectric.buildActivity(MainController.class, main).setup().get();
		TabHost host = SatonlineConstant.mTabHost;
		// The static mTabHost must be the controller's own, because other pages switch tabs
		// through it.
		assertSame(controller.getTabHost(), host);
		// Robolectric's TabHost keeps each tab's intent without starting it: each page is started from it.
		Class<?>[] tabs = { HomeTabActivity.class, TrainTabActivity.class, GrowTabActivity.class,
				FindTabActivity.class, MyselfTabActivity.class };
		String[] titles = { "SATonline", "练习", "成长", "发现", "我" };
		Activity[] pages = new Activity[tabs.length];
		for (int i = 0; i < tabs.length; i++) {
			host.setCurrentTab(i);
			Intent tab = Shadows.shadowOf(Shadows.shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(tabs[i].getName(), tab.getComponent().getClassName());
			// A tab intent with no extras means each page must find the signed-in student without
			// being handed it.
			assertNull(tab.getExtras());
			pages[i] = Robolectric.buildActivity(tabs[i].asSubclass(Activity.class), tab).setup().get();
			ShadowLooper.idleMainLooper();
			assertTrue(pages[i].findViewById(R.id.content).isShown());
			assertEquals(titles[i], ((TextView) pages[i].findViewById(R.id.tv_header_name)).getText().toString());
		}
		// As the home tab's task "command4" does: the practice tab, its page 3 (past exams).
		MainController.newInstance().setCurrentTab(1);
		assertEquals(1, host.getCurrentTab());
		SatonlineConstant.indicatorViewPager.setCurrentItem(3, true);
		ShadowLooper.idleMainLooper();
		assertNotNull(pages[1].findViewById(R.id.zt_textview_finish_id));
	}

	@Test
	public void guestTrialIsResumedAtTheNextStartUntilTheGuestExits() throws Exception {
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_guest_id).performClick();
		waitFor(login, MainController.class);
		int guest = SatonlineConstant.STUDENT_BEAN.getId();
		// Guest login is marked by 8, both in the static isGuest and in the stored TYPE.
		assertEquals(8, SatonlineConstant.isGuest);
		assertEquals("8", BaseApp.getStoreValue("TYPE"));

		// Both statics are reset, so the welcome page must bring the guest back from stored values
		// alone, with the same student id.
		SatonlineConstant.STUDENT_BEAN = null;
		SatonlineConstant.isGuest = 0;
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(welcome, MainController.class);
		assertEquals(guest, (int) SatonlineConstant.STUDENT_BEAN.getId());
		assertEquals(8, SatonlineConstant.isGuest);

		// After the guest's exit (IndividualGuestAccountActivity) the next start asks for a login.
		BaseApp.saveStoreValue(SatonlineConstant.isGuest_exit, "1");
		next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
	}
}
