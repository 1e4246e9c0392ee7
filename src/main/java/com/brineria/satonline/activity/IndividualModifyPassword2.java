/*
 * Second step of the password change: it checks the old, new and confirmation fields locally, then
 * posts the student record with the new password hash to the update URL. doModifyPassword hashes
 * the typed old password and compares it with the hash in the shared
 * SatonlineConstant.STUDENT_BEAN. It then checks for empty fields, the 6–20 length and matching
 * entries, in that order, and stops at the first failure. loadData edits the shared bean before
 * sending and puts the previous hash back if the server rejects the change or the request fails.
 * On success it stores the new hash and opens the account screen.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.dravotra.iteach.web.common.util.MD5Encrypt;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码activity
 */
public class IndividualModifyPassword2 extends BaseScreen implements View.OnClickListener {
	
	private static final String TAG=IndividualModifyPassword2.class.toString();
	
	private Activity mActivity;
	private Button but;
	private EditText editText_old_password;
	private EditText new_password;
	private EditText confirm_password;
	private Context context;
	/**
	 * This field holds the shared SatonlineConstant.STUDENT_BEAN itself, so setters called on it
	 * change the record other screens see.
	 */
	private StudentBean stuBean = null ;
	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individual_modifypassword);
		
		mActivity = this;
		
		initView();
		setActionBar();
	}
	
	private void initView() {
		editText_old_password = (EditText) findViewById(R.id.individuall_old_password);
		new_password = (EditText) findViewById(R.id.individual_new_password);
		confirm_password = (EditText) findViewById(R.id.repetitionpassword_edt);
	}
	
	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("修改密码");
		btn_submit.setVisibility(View.VISIBLE);
		btn_submit.setText("完成");
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
			
		case R.id.submit_paper_id:
			doModifyPassword();
			break;
		default:
			break;
		}
		
	}
	
	
	private void doModifyPassword(){
		
		String newPassword = new_password.getText().toString(); //新密码
		String confirmPassword=confirm_password.getText().toString(); //再次确认密码
		String oldPassword = editText_old_password.getText().toString(); // 旧密码
		String password=MD5Encrypt.md5Encode(oldPassword);
		stuBean = SatonlineConstant.STUDENT_BEAN ;
		System.out.println("--------修改密码----------------------");
		System.out.println("---------修改密码----------stubean------------");
		System.out.println("---------修改密码----------老密码------------");
		System.out.print("------------修改密码----------------------");
		// The bean holds a hash, so the typed old password is hashed before comparing. A wrong old
		// password is reported before any check on the new one.
		if (!stuBean.getPassword().equals(password)) {
			Toast.makeText(this, "原密码错误", Toast.LENGTH_SHORT).show();
			return ;
		} else if (newPassword.equals("")) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		else if("".equals(confirmPassword)){
			dialog("密码不能为空");
			return;
		}
		else if (newPassword.length()<6 || newPassword.length()>20 ) {
			dialog("密码为6—20位");
			return;
		}
		else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(this, "两次密码不匹配", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//更新数据
		loadData();
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same page name, matching the
		// time the screen is visible.
		MobclickAgent.onPageStart("个人中心的,修改密码");
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,修改密码");
		MobclickAgent.onPause(context);
	}
	
	
	
	private void loadData() {
        // With no network, no request is sent and no message is shown.
        if(BaseApp.IsNetworkAvailble(mActivity)){
			stuBean = SatonlineConstant.STUDENT_BEAN ;
			// The previous hash is saved before the bean is changed, so both failure paths below
			// can roll it back.
			final String oldPasswordHash = stuBean.getPassword();
			
			stuBean.setLoginName(BaseApp.getStoreValue("name"));
			// The new password is hashed the same way doModifyPassword hashes the old one, so a
			// later change compares against this value.
			stuBean.setPassword(MD5Encrypt.md5Encode(new_password.getText().toString()));
			stuBean.setId(stuBean.getId());
			// The whole bean is serialized with Gson and sent as studentJson, together with the
			// token saved by IndividualModifyPassword.
			String s = JsonUtils.getGsonObj().toJson(stuBean);
			BasicNameValuePair studentJsons = new BasicNameValuePair("studentJson",s);
			BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
			parammap.add(token);
			parammap.add(studentJsons);
			RequestUtil.sendPostRequest(URLString.UPDATESTUDENT, parammap,
					new HttpUtils.ResponseListener() {
								
								@Override
								public void onSuccess(InputStream is) {
								}

								@Override
								public void onSuccess(String body) {
									final ResponseBean rb = JsonUtils
											.jsonToResponseBean(body);
									if (rb.getReturnCode() == 100) {
										// 下次自动登录使用新密码
										BaseApp.saveStoreValue("password", MD5Encrypt.md5Encode(new_password.getText().toString()));
										Intent intent = new Intent();
										intent.setClass(IndividualModifyPassword2.this,IndividualAccountActivity.class);
										startActivity(intent);
										// finish removes this screen, so pressing back on the
										// account screen does not return to the form.
										finish();
									} else {
										// The server did not accept the change, so the shared bean
										// gets its old hash back.
										stuBean.setPassword(oldPasswordHash);
										dialog("修改密码失败");
									}
								}
								@Override
								public void onFail(String reponse) {
									stuBean.setPassword(oldPasswordHash);
									dialog(reponse);
								}
					});
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
}
