/*
 * Drives the login screen's account flows against the backend and checks both what the screens
 * show and what the backend stores. Every test begins from setUp, which clears the static
 * activityInstance, calls backend() and stores the isFirstLoad flag. The tests share static app
 * state: SatonlineConstant.isGuest, STUDENT_BEAN and BaseApp's stored values carry over between
 * tests, so each test sets what it relies on. Screens are chained with AppTestSupport's next() and
 * waitFor(), which turn the intent a screen started into the next activity. back() sends key
 * presses, sms() reads the code the SDK logged, toast() waits for a message, and mobile() builds
 * phone numbers.
 */
package com.brineria.satonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.control.MainController;
import com.dravotra.iteach.web.common.util.MD5Encrypt;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.post;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;

/** The account jobs from the login screen: register with the user count, forgotten password by e-mail and by SMS code, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before each test, before any screen of that test is built.
	 */
	@Before
	public void setUp() throws Exception {
		// a new process: no tab screen left by an earlier test (BaseScreen would read the student back through it)
		BaseActivity.activityInstance = null;
		// Called before any screen exists, so the backend is up before the first request; its
		// return value is not needed here.
		backend();
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
	}

	@Test
	public void registerShowsTheUserCountThenTheMainScreen() throws Exception {
		// a guest's trial ended earlier in this run (its exit leaves the flag)
		SatonlineConstant.isGuest = LoginActivity.GUEST;
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_regist_id).performClick();
		// next() builds and returns the activity the login screen started, so the test goes on to
		// drive the register screen.
		Activity regist = next(login, RegistActivity.class);
		String name = mobile();
		type(regist, R.id.regist_edittext1, name);
		type(regist, R.id.regist_edittext2, "secret1");

		// A confirmation that differs is refused before any request.
		type(regist, R.id.regist_edittext3, "secret2");
		regist.findViewById(R.id.regist_nextpass).performClick();
		// The exact toast text is compared, so any change to the screen's message breaks this
		// check.
		assertEquals("两次密码不匹配", ShadowToast.getTextOfLatestToast());
		// Finding no account under name shows the mismatch was caught before any request reached
		// the backend.
		assertNull(backend().store().byLoginName(name));

		type(regist, R.id.regist_edittext3, "secret1");
		regist.findViewById(R.id.regist_nextpass).performClick();
		// waitFor lets the register request finish and returns the intent that was started; the
		// count screen is built from it so that it gets the same extras.
		final Activity count = Robolectric.buildActivity(RegishFinishActivity.class,
				waitFor(regist, RegishFinishActivity.class)).setup().get();
		// The backend holds the MD5 of the password, so the screen has to hash the password before
		// it sends it.
		assertEquals(MD5Encrypt.md5Encode("secret1"), backend().store().byLoginName(name).password);
		final TextView number = (TextView) count.findViewById(R.id.number_textview_id);
		// The count arrives later, so the test waits for the field to have text before comparing.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return number.getText().length() > 0;
			}
		});
		// Asks the backend for the same count, using the token the app stored at registration. The
		// number is rounded before the comparison, so a reply of 12.0 must show as "12".
		String users = post(URLString.getUserNums, "token", BaseApp.getStoreValue("token"));
		assertEquals(Math.round((Double) JsonUtils.jsonToResponseBean(users).getReturnMess()) + "",
				number.getText().toString());

		// Five seconds of looper time let the count screen's delayed move to the main screen run.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("1", next(count, MainController.class).getIntent().getStringExtra("flag"));
		assertEquals(name, SatonlineConstant.STUDENT_BEAN.getLoginName());
		assertEquals(LoginActivity.NOT_GUEST, SatonlineConstant.isGuest);
	}

	@Test
	public void backFromTheCountAndRegisterScreensOpensEachPreviousScreenOnce() throws Exception {
		// signIn gives both the app and the backend a signed-in student, so the count screen can
		// load without a registration first.
		signIn("count", "secret1");
		final Activity count = Robolectric.buildActivity(RegishFinishActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) count.findViewById(R.id.number_textview_id)).getText().length() > 0;
			}
		});
		// back() itself checks that exactly one screen, the register screen, starts.
		Activity regist = back(count, RegistActivity.class);
		// The count screen's jump to the main screen goes with it.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(Shadows.shadowOf(count).getNextStartedActivity());

		back(regist, LoginActivity.class);
	}

	@Test
	public void forgottenPasswordByMailSendsTheServersMessage() throws Exception {
		String name = "forget" + System.nanoTime() + "@example.com";
		// Creates the account directly on the backend, with the password MD5-hashed as the app
		// sends it, so that only the forgotten-password path goes through the UI.
		post(URLString.DIRECTREGISTER, "loginName", name, "password", MD5Encrypt.md5Encode("secret1"), "type", "5");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_id).performClick();
		final Activity forget = next(login, ForgetPasswordActivity.class);

		// nanoTime keeps the address unknown to the backend, so the first attempt must be refused.
		type(forget, R.id.forgetpassword_edt, "nobody" + System.nanoTime() + "@example.com");
		forget.findViewById(R.id.user_surebtn).performClick();
		waitFor(forget, null);
		assertEquals("用户名不存在", ShadowToast.getTextOfLatestToast());

		type(forget, R.id.forgetpassword_edt, name);
		forget.findViewById(R.id.user_surebtn).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message must name the address the mail was sent to.
		assertTrue(Shadows.shadowOf(dialog).getMessage().toString().contains(name));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the dialog leads back to the login screen.
		next(forget, LoginActivity.class);
	}

	@Test
	public void forgottenPasswordBySmsCodeResetsItForTheNextLogin() throws Exception {
		String phone = mobile();
		post(URLString.DIRECTREGISTER, "loginName", phone, "password", MD5Encrypt.md5Encode("secret1"), "type", "5");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_id).performClick();
		final Activity forget = next(login, ForgetPasswordActivity.class);
		type(forget, R.id.forgetpassword_edt, phone);
		forget.findViewById(R.id.user_surebtn).performClick();
		toast("验证码已经发送");
		// isShown checks the whole parent chain, so the code area and all of its parents must be
		// visible.
		assertTrue(forget.findViewById(R.id.verify_layout_id).isShown());

		// A wrong code is refused; the code sent again must be checked too before the reset screen opens.
		type(forget, R.id.setpassword_verify, "0000".equals(sms(phone)) ? "1111" : "0000");
		forget.findViewById(R.id.verify_surebtn).performClick();
		toast("验证码错误");
		// Advances the main looper 60 seconds before the resend button is pressed; the new code
		// must then be announced again.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		forget.findViewById(R.id.sms_submit).performClick();
		toast("验证码已经发送");
		// No reset screen has opened yet, so the wrong code did not get through.
		assertNull(Shadows.shadowOf(forget).getNextStartedActivity());

		// sms() reads the newest log line for the phone, which holds the code that was sent again.
		type(forget, R.id.setpassword_verify, sms(phone));
		forget.findViewById(R.id.verify_surebtn).performClick();
		Intent intent = waitFor(forget, ResetPasswordActivity.class);
		// The reset screen gets the phone number as its NUMBER extra.
		assertEquals(phone, intent.getStringExtra("NUMBER"));
		Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		type(reset, R.id.setpassword, "secret9");
		type(reset, R.id.repetitionpassword_edt, "secret9");
		reset.findViewById(R.id.resetpassword_success).performClick();
		login = Robolectric.buildActivity(LoginActivity.class, waitFor(reset, LoginActivity.class)).setup().get();
		// The backend now holds the hash of the new password.
		assertEquals(MD5Encrypt.md5Encode("secret9"), backend().store().byLoginName(phone).password);

		// Logging in with the new password shows that the reset works from end to end.
		type(login, R.id.login_name_id, phone);
		type(login, R.id.login_password_id, "secret9");
		login.findViewById(R.id.login_button_id).performClick();
		waitFor(login, MainController.class);
		assertEquals(phone, SatonlineConstant.STUDENT_BEAN.getLoginName());
	}

	@Test
	public void logOutOfAnAccountOrAGuestTrialGoesBackToWelcomeAndThenLogin() throws Exception {
		signIn("logout", "secret1");
		Activity account = Robolectric.buildActivity(IndividualAccountActivity.class).setup().get();
		account.findViewById(R.id.person_exit_id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		loggedOut(account);

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_guest_id).performClick();
		waitFor(login, MainController.class);
		// The guest button leaves isGuest at 8, and the guest account screen is built on that.
		assertEquals(8, SatonlineConstant.isGuest);
		Activity guest = Robolectric.buildActivity(IndividualGuestAccountActivity.class).setup().get();
		guest.findViewById(R.id.individual_relative_exit).performClick();
		// "登出" (the other button binds the guest's account)
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		loggedOut(guest);
	}

	/** The account is gone from the app; the welcome screen opens and then asks for a login. */
	private static void loggedOut(Activity from) {
		Activity welcome = next(from, WelcomeActivity.class);
		// Logging out must clear the signed-in student from the static state.
		assertNull(SatonlineConstant.STUDENT_BEAN);
		// The three values are joined into one string, so each of name, password and login_type
		// must read as an empty string; a null would join as the text "null".
		assertEquals("", BaseApp.getStoreValue("name") + BaseApp.getStoreValue("password") + BaseApp.getStoreValue("login_type"));
		next(welcome, LoginActivity.class);
	}

	/** Presses the Back key as a user does (down, then up); from must then start type, and nothing else. */
	private static Activity back(Activity from, Class<? extends Activity> type) {
		// Activity's default Back handling acts on the key-up that follows a matching key-down, so
		// both events are sent.
		from.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		from.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Activity previous = next(from, type);
		// next() has already taken the expected intent, so any intent left here means a second
		// screen was started.
		assertNull(Shadows.shadowOf(from).getNextStartedActivity());
		return previous;
	}

	/** The last code SMSSDK sent to phone, read from its log line as a user reads the SMS. */
	private static String sms(String phone) {
		// The log is read from the end, so the newest message to phone wins.
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("SMSSDK");
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).msg.contains(phone)) {
				// The pattern keeps the last four digits of the message, so a line ending in "code
				// 4821" gives "4821". A message that does not end in four digits is returned
				// whole.
				return items.get(i).msg.replaceAll(".*(\\d{4})$", "$1");
			}
		}
		throw new AssertionError("no SMS to " + phone);
	}

	/** Lets the looper and the SDK's threads run until a toast with text shows. */
	private static void toast(final String text) throws Exception {
		// Cleared first, so a toast with the same text from an earlier step cannot satisfy this
		// wait.
		ShadowToast.reset();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A mobile number no account has yet. */
	private static String mobile() {
		// The remainder of nanoTime is zero-padded to eight digits after 139, which always gives
		// eleven digits: 123456789 % 100000000 = 23456789 gives 13923456789.
		return String.format("139%08d", System.nanoTime() % 100000000L);
	}
}
