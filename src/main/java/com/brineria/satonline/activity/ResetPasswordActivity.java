/*
 * Screen that sets a new password for the phone number passed in the "NUMBER" extra. The confirm
 * button calls setNewPassWord, which checks length and equality. It then posts the trimmed number
 * and the MD5 hash of the new password to the save-password endpoint and, on success, goes to
 * LoginActivity. The two deprecated helpers turn SMSSDK verification results into UI actions on
 * the main thread, and all SMSSDK handlers are dropped in onDestroy. Page views are reported to
 * the analytics agent between onResume and onPause.
 */
package com.brineria.satonline.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.analysis.MobclickAgent;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseScreen implements View.OnClickListener{

	private EditText setpassword,repetitionpassword_edt,setpassword_verify;
	private Button resetpassword_success;
	private EventHandler eventHandler;
	private String phone;
	
	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_setpassword);
		BaseApp.Instance.addActivity(this);
		setActionBar();
		initView();
	}
	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("重置密码");
	}
	
	public void onResume() {
		super.onResume();
		// Start and end use the same page name so the analytics agent can pair them.
		MobclickAgent.onPageStart("重设密码");
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("重设密码");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This removes every registered SMSSDK event handler, not just one belonging to this
		// screen.
		SMSSDK.unregisterAllEventHandler();
	}
	private void initView() {
		// The number is read once here and later trimmed and sent as loginName.
		phone = getIntent().getStringExtra("NUMBER");
		setpassword = (EditText) findViewById(R.id.setpassword);
		repetitionpassword_edt=(EditText) findViewById(R.id.repetitionpassword_edt);
		resetpassword_success=(Button) findViewById(R.id.resetpassword_success);
		resetpassword_success.setOnClickListener(this);
	}
	@Deprecated
	private void afterSubmit(final int result, final Object data) {
		// The result is handled inside runOnUiThread so that setNewPassWord and the toasts run on
		// the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("--afterSubmit----result:" + result);
				if(result == SMSSDK.RESULT_COMPLETE){
					setNewPassWord();
				}else{
					((Throwable) data).printStackTrace();
					// On failure, data is cast to Throwable. The toast shows only when
					// getStringRes returns a positive id for the wrong-code key.
					int resId = cn.smssdk.framework.utils.R.getStringRes(activity, "smssdk_virificaition_code_wrong");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	@Deprecated
	private void afterGet(final int result, final Object data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("--afterGet----result:" + result);
				if(result != SMSSDK.RESULT_COMPLETE){
					((Throwable) data).printStackTrace();
					Throwable throwable = (Throwable) data;
					try {
						// The failure message is tried as JSON. A non-empty detail field is shown
						// and ends the handler; otherwise the handler falls through to the
						// network-error string.
						JSONObject obj = new JSONObject(throwable.getMessage());
						String des = obj.optString("detail");
						if (!TextUtils.isEmpty(des)) {
							Toast.makeText(activity, des, Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					int resId = cn.smssdk.framework.utils.R.getStringRes(activity, "smssdk_network_error");
					if (resId > 0) {
						Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back opens ForgetPasswordActivity and closes this screen, rather than returning to
		// whatever was below it.
		Intent intent = new Intent();
		intent.setClass(this, ForgetPasswordActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpassword_success:
			setNewPassWord();
			break;
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		}
		
		
	}
	private void setNewPassWord() {
		final String newpassword=setpassword.getText().toString();
		String resetpassword=repetitionpassword_edt.getText().toString();
		// The length must be 6 to 20 chars inclusive: 5 fails, while 6 and 20 pass.
		if(newpassword.length()<6||newpassword.length()>20){
			dialog("密码位数必须为6-20");
		}else if(newpassword.equals(resetpassword)){
			// Only the MD5 hash of the new password is sent, paired with the trimmed phone number
			// as the login name.
			BasicNameValuePair newpassword_03=new BasicNameValuePair("password", MD5Encrypt.md5Encode(newpassword));
			BasicNameValuePair loginName_03=new BasicNameValuePair("loginName", phone.trim());
			List<BasicNameValuePair> parammap_03=new ArrayList<BasicNameValuePair>();
			parammap_03.add(loginName_03);
			parammap_03.add(newpassword_03);
			RequestUtil.sendPostRequest(URLString.SAVEPASSEORD,parammap_03, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					// Code 100 means saved: the server message is shown and the user is sent to
					// LoginActivity. Any other code only shows the message.
					if(rb.getReturnCode()==100){
						dialog(rb.getReturnMess().toString());
						Intent intent = new Intent();
						intent.setClass(ResetPasswordActivity.this, LoginActivity.class);
						startActivity(intent);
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
					dialog(reponse);
				}
			});
		}
	}
	

}
