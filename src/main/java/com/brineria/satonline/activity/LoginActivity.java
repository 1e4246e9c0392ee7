/*
 * Handles sign-in from the login screen: an account login posts the name and the password's MD5 to
 * USERLOGIN, and a guest login posts a device id to OTHERLOGIN. Both go through the static login,
 * which any BaseScreen can call. A reply with code 100 becomes a SignUserBean, and loggedIn stores
 * the student in SatonlineConstant, BaseApp's store and the database, binds the push alias, signs
 * in to chat on a new thread and replaces the screen with MainController. Any other reply or
 * failure shows a toast, and a caller other than LoginActivity is then replaced by this screen.
 */
package com.brineria.satonline.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.dravotra.iteach.app.ability.model.SignUserBean;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.MainController;
import com.brineria.satonline.db.StudentBeanDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登录：账号密码登录、游客体验，以及注册和找回密码的入口
 */
public class LoginActivity extends BaseScreen implements View.OnClickListener {
	/** isGuest values: a guest, and an account of its own (20 is a third-party one, IndividualAccountActivity) */
	public static final int GUEST = 8;
	public static final int NOT_GUEST = 0;
	/** The chat password of every account, as the guest binding uses it */
	private static final String CHAT_PASSWORD = "123456";

	private EditText loginName;
	private EditText password;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_login);
		tv_title_head.setText("登录SATonline");
		img_back.setVisibility(View.GONE);
		loginName = (EditText) findViewById(R.id.login_name_id);
		password = (EditText) findViewById(R.id.login_password_id);
		// Prefills whatever is saved under "name", so a returning user usually only types the
		// password.
		loginName.setText(BaseApp.getStoreValue("name"));
		findViewById(R.id.login_button_id).setOnClickListener(this);
		findViewById(R.id.login_regist_id).setOnClickListener(this);
		findViewById(R.id.login_forget_id).setOnClickListener(this);
		findViewById(R.id.login_guest_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.login_button_id:
			String name = loginName.getText().toString().trim();
			// Not trimmed, unlike the name, so leading or trailing spaces are part of the password
			// that gets hashed.
			String pwd = password.getText().toString();
			if (name.length() == 0) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			} else if (pwd.length() == 0) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (BaseApp.IsNetworkAvailble(this)) {
				// The hash replaces pwd, so both the request and the value loggedIn stores carry
				// the MD5 rather than the typed text.
				pwd = MD5Encrypt.md5Encode(pwd);
				login(this, URLString.USERLOGIN, accountParams(name, pwd), NOT_GUEST, name, pwd);
			}
			break;
		case R.id.login_regist_id:
			intent.setClass(this, RegistActivity.class);
			startActivity(intent);
			// Finishing here means Back from registration does not return to this screen.
			finish();
			break;
		case R.id.login_forget_id:
			intent.setClass(this, ForgetPasswordActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_guest_id:
			// 游客体验：同一设备沿用同一游客账号
			String deviceId = BaseApp.getStoreValue(SatonlineConstant.deviceId);
			// An empty stored id gets a fresh UUID that is saved before the request, so it is kept
			// even if this login fails.
			if (Utility.isEmpty(deviceId)) {
				deviceId = StringUtil.getUUID();
				BaseApp.saveStoreValue(SatonlineConstant.deviceId, deviceId);
			}
			// The empty name and password are what loggedIn stores for a guest, replacing the
			// credentials of any earlier account.
			login(this, URLString.OTHERLOGIN, guestParams(deviceId), GUEST, "", "");
			break;
		default:
			break;
		}
	}

	/** USERLOGIN's form; password is the password's MD5, as the login stores it for the next start. */
	static List<BasicNameValuePair> accountParams(String name, String password) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("loginName", name));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("type", "5"));
		return params;
	}

	/** OTHERLOGIN's form for a guest, as SplashActivity.handlerGuestLogin sends it. */
	static List<BasicNameValuePair> guestParams(String deviceId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("loginName", deviceId));
		params.add(new BasicNameValuePair("type", "5"));
		// "8" is the same number as GUEST.
		params.add(new BasicNameValuePair("status", "8"));
		return params;
	}

	/**
	 * Logs in and opens the main screen; a refusal or a failure is shown, and a screen other than
	 * this one then hands over to the login screen.
	 */
	static void login(final BaseScreen screen, String url, List<BasicNameValuePair> params,
			final int guest, final String name, final String password) {
		RequestUtil.sendPostRequestActivity(screen, url, params, new HttpUtils.ResponseListener() {
			@Override
			public void onSuccess(String response) {
				ResponseBean rb = JsonUtils.jsonToResponseBean(response);
				// Only 100 counts as success; any other code sends returnMess to onFail as the
				// message shown.
				if (rb.getReturnCode() == 100) {
					// returnMess is turned back into JSON text with toString and parsed again with
					// Gson.
					SignUserBean userBean = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(),
							SignUserBean.class);
					loggedIn(screen, userBean, guest, name, password);
				} else {
					// String.valueOf turns a null message into "null" rather than throwing.
					onFail(String.valueOf(rb.getReturnMess()));
				}
			}

			@Override
			public void onSuccess(InputStream inputStream) {
			}

			@Override
			public void onFail(String reponse) {
				Toast.makeText(screen, reponse, Toast.LENGTH_LONG).show();
				// On this screen the user stays to retry; any other calling screen is finished and
				// replaced by the login screen.
				if (!(screen instanceof LoginActivity)) {
					screen.startActivity(new Intent(screen, LoginActivity.class));
					screen.finish();
				}
			}
		});
	}

	/** Stores what the other screens read of the account, signs in to chat and opens the main screen. */
	private static void loggedIn(final BaseScreen screen, SignUserBean userBean, int guest, String name,
			String password) {
		final StudentBean bean = userBean.getStudentBean();
		// These are set before MainController starts, so the screens it opens already see the
		// student.
		SatonlineConstant.STUDENT_BEAN = bean;
		SatonlineConstant.STUDENTID = bean.getId();
		SatonlineConstant.isGuest = guest;
		BaseApp.saveStoreValue(SatonlineConstant.KEY_TOKEN, userBean.getToken());
		BaseApp.saveStoreValue(SatonlineConstant.KEY_NAME, name);
		BaseApp.saveStoreValue(SatonlineConstant.KEY_PASSWORD, password);
		// Guests get "2" and account logins "1"; KEY_TYPE below keeps the raw value, e.g. "8" or
		// "0".
		BaseApp.saveStoreValue(SatonlineConstant.login_Type, guest == GUEST ? "2" : "1");
		BaseApp.saveStoreValue(SatonlineConstant.KEY_TYPE, guest + "");
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		BaseApp.saveStoreValue(SatonlineConstant.isGuest_exit, "0");
		BaseApp.saveStoreValue(SatonlineConstant.STUDENT_BEAN_ID, bean.getId() + "");
		new StudentBeanDBUtil(screen).insertAndUpdateStudentBean(bean);
		// The alias is the student id, so pushes reach this student; the result is only logged.
		JPushInterface.setAlias(screen, bean.getId() + "", new TagAliasCallback() {
			public void gotResult(int code, String alias, Set<String> tags) {
				Log.d("LoginActivity", "jpush alias " + alias + ": " + code);
			}
		});
		// 环信：账号不存在时先注册，再登录
		new Thread() {
			// Runs off the main thread because the chat account calls wait on the network.
			public void run() {
				try {
					EMChatManager.getInstance().createAccountOnServer(bean.getId() + "", CHAT_PASSWORD);
				} catch (EaseMobException e) {
					// A failed creation is only logged; the chat login below still runs either
					// way.
					Log.d("LoginActivity", "chat account " + bean.getId() + ": " + e.getErrorCode());
				}
				screen.loginEMChatUser(bean.getId() + "", CHAT_PASSWORD, bean.getUserName());
			}
		}.start();

		// The main screen opens without waiting for the chat login to finish.
		Intent intent = new Intent();
		intent.setClass(screen, MainController.class);
		intent.putExtra("flag", "1");
		screen.startActivity(intent);
		screen.finish();
	}
}
