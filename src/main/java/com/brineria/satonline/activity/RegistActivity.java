/*
 * Registration screen: it checks a login name and a password entered twice, then posts the name,
 * an MD5 hash of the password and type "5" to the direct-register URL. On return code 100 it
 * parses the payload into a SignUserBean, puts the student and guest flag into SatonlineConstant,
 * stores the token and sets the push alias. It then opens RegishFinishActivity. Two eye icons
 * switch each password field between masked and visible, and both back paths go to LoginActivity.
 */
package com.brineria.satonline.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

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
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class RegistActivity extends BaseScreen implements View.OnClickListener {
	private static final String TAG = RegistActivity.class.toString();

	private EditText loginName;
	private EditText password;
	private EditText confirmPassword;
	private ImageView img_look;
	private ImageView img_look4;
	private Button regist_button;
	private ProgressDialog progressDialog;
	private Context mContext;
	/**
	 * True means the field is masked. A click on its eye icon shows the text and sets the flag to
	 * false, and the next click masks it again.
	 */
	private boolean isCheckedPwd = true;
	private boolean isCheckedConformPwd = true;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_register);
		mContext = this;
		progressDialog = new ProgressDialog(this);
		// Writes "1" under the first-load key every time this screen is created.
		BaseApp.saveStoreValue(SatonlineConstant.isFirstLoad, "1");
		setActionBar();
		initView();
	}

	private void initView() {
		loginName = (EditText) findViewById(R.id.regist_edittext1);
		password = (EditText) findViewById(R.id.regist_edittext2);
		confirmPassword = (EditText) findViewById(R.id.regist_edittext3);
		regist_button = (Button) findViewById(R.id.regist_nextpass);
		img_look = (ImageView) findViewById(R.id.password_name_pic2);
		img_look4 = (ImageView) findViewById(R.id.password_name_pic4);

		img_look.setOnClickListener(this);
		img_look4.setOnClickListener(this);
		regist_button.setOnClickListener(this);
	}

	private void setActionBar() {
		// The header back icon is handled by this class's onClick.
		img_back.setOnClickListener(this);
		tv_title_head.setText("注册SATonline");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.password_name_pic2:
			if(isCheckedPwd){
				password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				isCheckedPwd = false;
			}else{
				password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				isCheckedPwd = true;
			}
			break;
		case R.id.password_name_pic4:
			if(isCheckedConformPwd){
				confirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				isCheckedConformPwd = false;
			}else{
				confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				isCheckedConformPwd = true;
			}
			break;
		case R.id.regist_nextpass:
			doRegisterFunction();
			break;
		// There is no break here, so control falls through to default, which only breaks.
		case R.id.stairmenu_back:
			onBackPressed();
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key the same way as onBackPressed. Returning true consumes the event so
		// the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks run in order and only the first failure is shown: network, empty name, empty
	 * password, length 6 to 20 inclusive, confirm mismatch, then email-or-mobile format. For
	 * example, "abc12" is rejected on length (5 < 6) before any match check.
	 */
	private void doRegisterFunction() {
		if (BaseApp.IsNetworkAvailble(context)) {
			String login_name = loginName.getText().toString();
			String login_pass = password.getText().toString();
			String confirm_password = confirmPassword.getText().toString();

			if (login_name.equals("")) {
				Toast.makeText(this,"用户名不能为空",Toast.LENGTH_SHORT).show();
			} else if ("".equals(login_pass)) {
				dialog("密码不能为空");
			} else if (login_pass.length() < 6 || login_pass.length() > 20) {
				dialog("密码为6—20位");
			} else if (!login_pass.equals(confirm_password)) {
				Toast.makeText(this,"两次密码不匹配",Toast.LENGTH_SHORT).show();
			}  else if(!RegularExpression.checkEmail(login_name) && !RegularExpression.isMobileNO(login_name)){
				dialog("用户名格式不正确");
			}else {
				// The name and hashed password are stored before the request is sent, so they stay
				// stored even if the server rejects the registration.
				BaseApp.saveStoreValue("name", login_name);
				BaseApp.saveStoreValue("password", MD5Encrypt.md5Encode(login_pass));
				_register(login_name, login_pass, "5");
			}
		} else {
			dialog("网络异常");
		}
	}

	private void _register(final String username, final String password,
			String type) {
		// The plain password is hashed here, so only the MD5 value goes into the request.
		String encryptedPassword = MD5Encrypt.md5Encode(password);
		BasicNameValuePair name_val = new BasicNameValuePair("loginName",
				username);
		BasicNameValuePair password_val = new BasicNameValuePair("password",
				encryptedPassword);
		BasicNameValuePair type_val = new BasicNameValuePair("type", "5");
		List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
		parammap.add(name_val);
		parammap.add(password_val);
		parammap.add(type_val);
		RequestUtil.sendPostRequest(URLString.DIRECTREGISTER, parammap,
				new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						// 100 is the success code. On success the return message holds the user
						// JSON; otherwise it holds the error text, which is shown as is.
						if(rb.getReturnCode() == 100){
							dialog("注册成功");
							SignUserBean userBean = JsonUtils.getGsonObj().fromJson(
									rb.getReturnMess().toString(),
									SignUserBean.class);
							// Shared static state is set before navigating, so later screens see a
							// registered, non-guest student.
							SatonlineConstant.STUDENT_BEAN = userBean.getStudentBean() ;
							SatonlineConstant.isGuest = 0;// 表示非游客
							BaseApp.saveStoreValue("token", userBean.getToken());
							// The push alias is the student id as a string. Its result only
							// reaches jpushCallBack, which logs it.
							JPushInterface.setAlias(mContext, userBean.getStudentBean().getId()+"", jpushCallBack);
							Intent intent = new Intent() ;
							intent.setClass(RegistActivity.this, RegishFinishActivity.class) ;
							startActivity(intent) ;
							finish();
						}else{
							dialog(rb.getReturnMess().toString());
						}
					}

					@Override
					public void onSuccess(InputStream inputStream) {

					}

					@Override
					public void onFail(String reponse) {
						// The failure text from the HTTP layer is shown unchanged in a dialog.
						dialog(reponse);
					}
				});
	}
	private TagAliasCallback jpushCallBack = new TagAliasCallback() {
		public void gotResult(int code, String alias, Set<String> tags) {
			// Uses the result code as the log tag and the alias as the message.
			Log.e(String.valueOf(code),alias);
		}
	};
}
