/*
 * Drives the account pages under Robolectric against the test backend. Each test signs in or logs
 * in as a guest, opens the account screen through the settings center and acts on its views. It
 * then checks the screen (toasts, dialogs, the next started activity) and the backend store. The
 * helpers share app state through BaseApp's store and SatonlineConstant, so the guest flag and
 * STUDENT_BEAN left by a login decide which account page openAccount expects. login and chatUser
 * block in waitUntil until asynchronous work shows its result, so later asserts see settled state.
 */
package com.brineria.satonline.activity;

import static com.brineria.satonline.AppTestSupport.backend;
import static com.brineria.satonline.AppTestSupport.next;
import static com.brineria.satonline.AppTestSupport.signIn;
import static com.brineria.satonline.AppTestSupport.waitFor;
import static com.brineria.satonline.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.MainController;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.easemob.chat.EMChatManager;

import satbackend.Student;

/** The account pages: the account, changing the password, and a guest binding its own account. */
@RunWith(RobolectricTestRunner.class)
public class IndividualAccountActivityTest {

	/** Logs in through LoginActivity; returns it once it opened the main screen or showed a toast. */
	private static Activity login(String name, String password) throws Exception {
		// Every LoginActivity built in this class is preceded by this store write, so each login
		// screen starts with isFirstLoad already stored as "1".
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name_id)).setText(name);
		((EditText) login.findViewById(R.id.login_password_id)).setText(password);
		login.findViewById(R.id.login_button_id).performClick();
		// The anonymous Callable below can only capture a final local, hence the copy.
		final Activity l = login;
		// Toasts from earlier steps are cleared so the wait below ends on this login's toast, not
		// a stale one.
		ShadowToast.reset();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Either outcome ends the wait: success starts an activity, failure shows a toast.
				// peekNextStartedActivity leaves the intent queued, so callers can still take it
				// with getNextStartedActivity.
				return shadowOf(l).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null;
			}
		});
		// The login activity itself is returned, not the started one, so callers read its started
		// intent or the latest toast.
		return login;
	}

	private static Activity openAccount() {
		IndividualCenterActivity center = IndividualCenterActivityTest.openSettings();
		center.findViewById(R.id.mycenter_linearLryout_account).performClick();
		// Runs the main-looper work posted by the click before the started page is looked up.
		ShadowLooper.idleMainLooper();
		// isGuest is read after the login that preceded this call; the guest tests assert 8 right
		// after a guest login, and 8 selects the guest page.
		Class<? extends Activity> page = SatonlineConstant.isGuest == 8 ? IndividualGuestAccountActivity.class
				: IndividualAccountActivity.class;
		return next(center, page);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Polls the chat manager's current user until it equals the given text; the guest test passes
	 * the student id as a string, e.g. id 57 gives "57".
	 */
	private static void chatUser(final String user) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return user.equals(EMChatManager.getInstance().getCurrentUser());
			}
		});
	}

	@Test
	public void passwordIsCheckedAndTheNewOneHoldsAtTheNextLogin() throws Exception {
		String name = signIn("password", "secret1");
		Activity account = openAccount();
		assertEquals(name, ((TextView) account.findViewById(R.id.person_account)).getText().toString());
		account.findViewById(R.id.person_modify_pwd).performClick();
		IndividualModifyPassword2 change = next(account, IndividualModifyPassword2.class);

		type(change, R.id.individuall_old_password, "secret9");
		type(change, R.id.individual_new_password, "better22");
		type(change, R.id.repetitionpassword_edt, "better22");
		change.btn_submit.performClick();
		// The toast is asserted straight after the click, with no wait. The store still holds the
		// MD5 of "secret1", so the rejected change never reached the backend.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(MD5Encrypt.md5Encode("secret1"), backend().store().byLoginName(name).password);

		// Only the old-password field is retyped; both new-password fields keep "better22" from
		// the first try.
		type(change, R.id.individuall_old_password, "secret1");
		change.btn_submit.performClick();
		waitFor(change, IndividualAccountActivity.class);
		// The backend keeps the MD5 of the new password, not the typed text.
		assertEquals(MD5Encrypt.md5Encode("better22"), backend().store().byLoginName(name).password);
		// The next start logs in by itself with the password kept.
		waitFor(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainController.class);

		// The old password must now fail with a toast, and the new one must start MainController.
		login(name, "secret1");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		Activity login = login(name, "better22");
		assertEquals(MainController.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestBindsAMobileNumberAndKeepsItsRecordsAndChat() throws Exception {
		// This test does not go through signIn, so backend() is called on its own before the guest
		// login.
		backend();
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_guest_id).performClick();
		waitFor(login, MainController.class);
		// The guest's id is taken before binding. Later asserts require the bound account to be
		// this same record, and the chat user to stay this id.
		int id = SatonlineConstant.STUDENT_BEAN.getId();
		chatUser(id + "");
		Activity guest = openAccount();
		assertEquals("游客", ((TextView) guest.findViewById(R.id.person_account)).getText().toString());
		assertTrue(guest.findViewById(R.id.bundling_layout_view_id).isShown());

		// Leaving warns that the guest's records would be lost; 去绑定 opens the binding.
		guest.findViewById(R.id.individual_relative_exit).performClick();
		// The latest alert dialog is the one the exit click opened.
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(warning).getMessage().toString().startsWith("你尚未绑定"));
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		IndividualBundlingActivity bind = next(guest, IndividualBundlingActivity.class);

		// "139" plus eight zero-padded digits of nanoTime modulo 100000000, e.g. a value ending in
		// 00001234 gives "13900001234". The number changes from run to run.
		String mobile = String.format("139%08d", System.nanoTime() % 100000000);
		type(bind, R.id.regist_edittext1, mobile);
		type(bind, R.id.regist_edittext2, "secret1");
		type(bind, R.id.regist_edittext3, "secret1");
		bind.findViewById(R.id.regist_nextpass).performClick();
		// The second argument of buildActivity is an Intent, so waitFor's result here is used as
		// the intent that started the account page. Building the page from it lets the test read
		// the account it shows.
		Activity account = Robolectric.buildActivity(IndividualAccountActivity.class,
				waitFor(bind, IndividualAccountActivity.class)).setup().get();
		assertEquals(mobile, ((TextView) account.findViewById(R.id.person_account)).getText().toString());
		// A successful binding leaves isGuest at 0.
		assertEquals(0, SatonlineConstant.isGuest);
		// kept for the next start as the login sends it, not as typed
		assertEquals(MD5Encrypt.md5Encode("secret1"), BaseApp.getStoreValue("password"));

		Student s = backend().store().student(id);
		// assertSame checks that the new login name leads to the guest's own Student object, not
		// to a new record.
		assertSame(s, backend().store().byLoginName(mobile));
		assertEquals(MD5Encrypt.md5Encode("secret1"), s.password);
		assertEquals(id + "", EMChatManager.getInstance().getCurrentUser());
		login = login(mobile, "secret1");
		assertEquals(MainController.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Logging in with the bound mobile loads the guest's original id.
		assertEquals(id, (int) SatonlineConstant.STUDENT_BEAN.getId());
	}

	@Test
	public void bindingRefusesABadNameAndOneAlreadyTaken() throws Exception {
		String taken = signIn("taken", "secret1");
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_guest_id).performClick();
		waitFor(login, MainController.class);
		Student s = backend().store().student(SatonlineConstant.STUDENT_BEAN.getId());
		// The guest's login name before any binding attempt, compared again at the end.
		String deviceId = s.loginName;
		Activity guest = openAccount();
		guest.findViewById(R.id.individual_layout_email).performClick();
		IndividualBundlingActivity bind = next(guest, IndividualBundlingActivity.class);

		type(bind, R.id.regist_edittext1, "12345");
		type(bind, R.id.regist_edittext2, "secret1");
		type(bind, R.id.regist_edittext3, "secret1");
		bind.findViewById(R.id.regist_nextpass).performClick();
		// Idling the main looper is enough for the format check, unlike the taken name below,
		// which waits.
		ShadowLooper.idleMainLooper();
		assertEquals("用户名格式不正确", ShadowToast.getTextOfLatestToast());

		type(bind, R.id.regist_edittext1, taken);
		bind.findViewById(R.id.regist_nextpass).performClick();
		// A refused binding starts no page, so null is passed as the expected class.
		waitFor(bind, null);
		assertEquals("你的绑定账户已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(8, SatonlineConstant.isGuest);
		// s is the store's own object read earlier, so this checks that the record was not renamed
		// by the refused binding.
		assertEquals(deviceId, s.loginName);
	}
}
