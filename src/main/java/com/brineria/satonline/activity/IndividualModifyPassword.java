/*
 * First step of the password change screen. When the submit button is tapped and a network is
 * available, it builds a token from the stored login name and an MD5 hash, joined by "##" and
 * ending in 5. It saves that token and posts it to the login URL. A return code of 100 opens
 * IndividualModifyPassword2, which sends the saved token with its update. Any other code, or a
 * failed request, shows the server's message in a dialog.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/**
 * 修改密码activity
 */
public class IndividualModifyPassword extends BaseScreen implements View.OnClickListener {
	
	private static final String TAG=IndividualModifyPassword.class.toString();
	
	private Context mContext;
	private Activity mActivity;
	
	private EditText editText_old_password;
	private EditText editText_new_password;
	private EditText editText_compeat_password;
	
	/**
	 * The layout must be set before initView so that findViewById can find the three password
	 * fields.
	 */
	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individual_modifypassword);
		
		mActivity = this;
		mContext = this;
		
		initView();
		setActionBar();
	}
	
	private void initView() {
		editText_old_password = (EditText) findViewById(R.id.individuall_old_password);
		editText_new_password = (EditText) findViewById(R.id.individual_new_password);
		editText_compeat_password = (EditText) findViewById(R.id.repetitionpassword_edt);
	}
	
	/**
	 * img_back, tv_title_head and btn_submit are inherited from BaseScreen. The submit button
	 * starts hidden there, so it is shown here and, like the back arrow, routed to onClick.
	 */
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
			// With no network nothing is sent and the tap has no effect.
			if (BaseApp.IsNetworkAvailble(mActivity)) {
				String oldpassword = MD5Encrypt.md5Encode("");
				String temp = BaseApp.getStoreValue("name");
				// The token has the form name##hash##5, so a stored name "amy" gives
				// "amy##<hash>##5".
				String tokenString = temp+"##"+oldpassword+"##5";
				BasicNameValuePair token = new BasicNameValuePair("token", tokenString);
				List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
				parammap.add(token);
				// The token is stored before the request is sent, so the next screen can read it
				// even though the login response has not arrived yet.
				BaseApp.saveStoreValue("token", tokenString);
				RequestUtil.sendPostRequest(URLString.USERLOGIN, parammap,
						new HttpUtils.ResponseListener() {
									
									@Override
									public void onSuccess(InputStream is) {
									}

									@Override
									public void onSuccess(String body) {
										final ResponseBean rb = JsonUtils
												.jsonToResponseBean(body);
										// 100 is the only code treated as success; everything else
										// goes to the dialog.
										if (rb.getReturnCode() == 100) {
											Intent intent = new Intent();
											intent.setClass(IndividualModifyPassword.this, IndividualModifyPassword2.class);
											startActivity(intent);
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
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
}
