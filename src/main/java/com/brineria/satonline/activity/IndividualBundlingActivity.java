/*
 * Lets a guest user bind their guest account to a login name (an email address or a mobile number)
 * and a password, then signs in automatically with the new credentials. doBundling checks the
 * three input fields and stores the name and hashed password, then bundling posts them with the
 * stored token. On a return code of 100, bundling calls _login, which posts the credentials again,
 * saves the returned token and user state, and opens the account screen. Failures at each step are
 * shown in a dialog or toast, and back navigation returns to the guest account screen.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.SignUserBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.RegularExpression;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 游客绑定
 */
public class IndividualBundlingActivity extends BaseScreen implements
		View.OnClickListener {
	private static final String TAG = IndividualBundlingActivity.class
			.toString();

	private int status = 0;
	private Activity mActivity;
	private Context mContext;

	private EditText loginName;
	private EditText password;
	private EditText confirmPassword;

	/** 绑定按钮 */
	private Button bundling_Submit;

	/**
	 * The layout is set before initView runs, because findViewById on views that have not been
	 * inflated returns null.
	 */
	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individual_bunding);
		mActivity = this;
		mContext = this;
		setActionBar();
		initView();
	}

	private void initView() {
		loginName = (EditText) findViewById(R.id.regist_edittext1);
		password = (EditText) findViewById(R.id.regist_edittext2);
		confirmPassword = (EditText) findViewById(R.id.regist_edittext3);

		bundling_Submit = (Button) findViewById(R.id.regist_nextpass);
		bundling_Submit.setOnClickListener(this);

	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("游客绑定");
	}

	/**
	 * The submit button starts the bind flow, and the header's back control goes through
	 * onBackPressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_nextpass:
			doBundling();
			break;
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void loadData() {
		status = getIntent().getIntExtra("status", 0);
	}

	private void doBundling() {
		// The stored guest token is read before the network check and is sent with the bind
		// request.
		String token = BaseApp.getStoreValue("token");
		if (BaseApp.IsNetworkAvailble(context)) {
			String login_name = loginName.getText().toString();
			String login_pass = password.getText().toString();
			String confirm_password = confirmPassword.getText().toString();

			if (login_name.equals("")) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			} else if ("".equals(login_pass)) {
				dialog("密码不能为空");
			} else if (login_pass.length() < 6 || login_pass.length() > 20) {
				dialog("密码为6—20位");
			} else if (!login_pass.equals(confirm_password)) {
				Toast.makeText(this, "两次密码不匹配", Toast.LENGTH_SHORT).show();
			} else {
				if (!(RegularExpression.checkEmail(login_name) || RegularExpression
						.isMobileNO(login_name))) {
					dialog("用户名格式不正确");
				} else {
					// The name and the MD5 of the password are saved locally before the request is
					// sent, so they remain stored even if binding then fails.
					BaseApp.saveStoreValue("name", login_name);
					BaseApp.saveStoreValue("password", MD5Encrypt.md5Encode(login_pass));
					bundling(login_name, login_pass, status + "", token);
				}
			}
		} else {
			dialog("网络异常");
		}
	}

	/**
	 * 游客绑定，转正成功后、自动登陆
	 */
	private void bundling(final String userName, final String passWord,
			String status, String token) {

		// The password is hashed here, so the request carries only its MD5 value and callers pass
		// plain text.
		String new_password = MD5Encrypt.md5Encode(passWord);

		BasicNameValuePair login = new BasicNameValuePair("loginName", userName);
		BasicNameValuePair pwd = new BasicNameValuePair("password", new_password);
		BasicNameValuePair state = new BasicNameValuePair("status", "0");
		BasicNameValuePair tokenValuePair= new BasicNameValuePair("token", token);
		List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
		parammap.add(tokenValuePair);
		parammap.add(login);
		parammap.add(pwd);
		parammap.add(state);
		RequestUtil.sendPostRequest(URLString.BUNDLING, parammap,
				new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(InputStream inputStream) {
					}

					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils
								.jsonToResponseBean(response);
						// Return code 100 means success. The plain password is then passed to
						// _login, which hashes it itself, so it is never hashed twice.
						if (rb.getReturnCode() == 100) {
							dialog("绑定成功");
							_login(userName, passWord);
						} else {
							dialog(rb.getReturnMess().toString());
						}
					}

					@Override
					public void onFail(String reponse) {
						dialog(reponse);
					}
				});
	}

	/**
	 * 登陆 游客 绑定 --自动登录
	 */
	private void _login(final String username, final String password) {

		// Like the bind request, the login request sends the MD5 of the plain password, together
		// with a fixed type value of 5.
		String s = MD5Encrypt.md5Encode(password);
		BasicNameValuePair name_val = new BasicNameValuePair("loginName",
				username);
		BasicNameValuePair password_val = new BasicNameValuePair("password", s);
		BasicNameValuePair type_val = new BasicNameValuePair("type", "5");
		List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
		parammap.add(name_val);
		parammap.add(password_val);
		parammap.add(type_val);

		BaseApp.saveStoreValue("name", username);

		RequestUtil.sendPostRequest(URLString.DIRECTLOGIN, parammap,
				new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(InputStream inputStream) {
					}

					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils
								.jsonToResponseBean(response);
						if (rb.getReturnCode() == 100) {

							dialog("登录成功");

							// On success, returnMess holds the user JSON, which is parsed into a
							// SignUserBean. Its student bean and id go into static fields in
							// SatonlineConstant, and isGuest is set to 0 there.
							SignUserBean userBean = JsonUtils
									.getGsonObj()
									.fromJson(
											rb.getReturnMess().toString(),
											SignUserBean.class);
							SatonlineConstant.STUDENT_BEAN = userBean
									.getStudentBean();
							SatonlineConstant.isGuest = 0;// 表示非游客
							SatonlineConstant.STUDENTID = SatonlineConstant.STUDENT_BEAN
									.getId();

							// The new token replaces the guest token saved earlier, and login_type
							// is set to "1".
							BaseApp.saveStoreValue("token", userBean.getToken());

							BaseApp.saveStoreValue("login_type", "1");

							Intent intent = new Intent();
							intent.setClass(IndividualBundlingActivity.this,
									IndividualAccountActivity.class);
							// finish removes this screen, so pressing back from the account screen
							// does not return to the binding form.
							startActivity(intent);
							finish();

						} else {
							dialog(rb.getReturnMess().toString());
						}
					}

					@Override
					public void onFail(String reponse) {
						dialog(reponse);
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back opens the guest account screen as a new activity and finishes this one, rather than
		// returning to whatever is below it on the back stack.
		Intent intent = new Intent();
		intent.setClass(this, IndividualGuestAccountActivity.class);
		startActivity(intent);
		finish();
	}
}
