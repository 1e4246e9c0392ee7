/*
 * Lets a user who forgot a password prove they own an account. An email address is posted to the
 * forgot-password endpoint, while a mobile number starts an SMS verification code request through
 * SMSSDK. SMSSDK results arrive through afterEvent, are repacked into a Message and handled on the
 * main thread. There the shared status field (1 after asking for a code, 2 after submitting one)
 * decides whether to reveal the code panel and start the resend countdown, or to open
 * ResetPasswordActivity with the number. initSMSSDK runs during initOnCreate so the handler is
 * registered before any button can request a code, and onDestroy unregisters all SMSSDK handlers.
 */
package com.brineria.satonline.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.manager.StatisticManager;

import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.RegularExpression;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseScreen implements View.OnClickListener {

	/** 帐号文本框 */
	private EditText edit_input;
	/** 确定按钮 */
	private Button but_sure;

	/** 验证码输入框 */
	private EditText verify_edit;
	/** 验证码提交按钮 */
	private Button verify_submit;

	/**
	 * forgetPwd_layout holds the account entry and verify_layout the code entry; once SMSSDK
	 * confirms a code was sent, the first is hidden and the second shown.
	 */
	private LinearLayout forgetPwd_layout, verify_layout;

	private Context mContext;
	private TimeCount time;

	/**
	 * Set just before each SMSSDK call so the result handler can pick the right toast and
	 * navigation: 1 for requesting or resending a code, 2 for submitting one.
	 */
	private int status = 1;
	/**
	 * Trimmed mobile number saved when a code is first requested; resend and submit reuse it, so
	 * it is null until a valid mobile number has been entered.
	 */
	private String phone;

	private Button smsSubmit;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.forgetpassword);

		mContext = this;

		setActionBar();

		BaseApp.Instance.addActivity(this);
		// 初始化短信接口
		initSMSSDK();

		edit_input = (EditText) this.findViewById(R.id.forgetpassword_edt);
		but_sure = (Button) findViewById(R.id.user_surebtn);
		but_sure.setOnClickListener(this);

		forgetPwd_layout = (LinearLayout) findViewById(R.id.forgetpassword_layout_id);
		verify_layout = (LinearLayout) findViewById(R.id.verify_layout_id);
		// The screen starts with only the account panel visible.
		verify_layout.setVisibility(View.GONE);

		verify_edit = (EditText) findViewById(R.id.setpassword_verify);
		verify_submit = (Button) findViewById(R.id.verify_surebtn);
		verify_submit.setOnClickListener(this);

		smsSubmit = (Button) findViewById(R.id.sms_submit);
		smsSubmit.setOnClickListener(this);

		// The resend button stays locked for 60000 ms, and TimeCount rewrites its label once per
		// 1000 ms tick.
		time = new TimeCount(60000, 1000);

	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("忘记密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow behaves like the back key and returns to LoginActivity.
		case R.id.stairmenu_back:
			this.onBackPressed();
			break;
		case R.id.user_surebtn:
			final String number = edit_input.getText().toString();
			// The email check runs first, so input that passes it never reaches the SMS path;
			// input matching neither check gets the format error dialog.
			if (RegularExpression.checkEmail(number)) {

				// The account is posted as loginName together with a fixed type value of "2".
				BasicNameValuePair param = new BasicNameValuePair("loginName",
						number);
				BasicNameValuePair typep = new BasicNameValuePair("type", "2");

				List<BasicNameValuePair> parammap = new ArrayList<BasicNameValuePair>();
				parammap.add(param);
				parammap.add(typep);

				RequestUtil.sendPostRequest(URLString.FORGETPASSWORD, parammap,
						new HttpUtils.ResponseListener() {

							@Override
							public void onSuccess(String response) {
								ResponseBean rb = JsonUtils
										.jsonToResponseBean(response);
								// For return code 100, the server's own message is shown, and
								// confirming it resets SECONDARYMENU_POSITION to 0, opens
								// LoginActivity and closes this screen; code 115 reports an
								// unknown user; other codes show nothing.
								if (rb.getReturnCode() == 100) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											context);
									builder.setTitle("提示");
									builder.setMessage(rb.getReturnMess()
											.toString());
									builder.setIcon(R.drawable.advice_01_answer_smile);
									builder.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													SatonlineConstant.SECONDARYMENU_POSITION = 0;
													Intent intent = new Intent();
													intent.setClass(
															ForgetPasswordActivity.this,
															LoginActivity.class);
													startActivity(intent);
													ForgetPasswordActivity.this
															.finish();
												}
											});
									AlertDialog dialog = builder.create();
									dialog.show();
								} else if (rb.getReturnCode() == 115) {
									dialog("用户名不存在");
								}
							}

							@Override
							public void onSuccess(InputStream response) {

							}

							@Override
							public void onFail(String reponse) {
								// HTTP failures show the listener's text as is.
								dialog(reponse);
							}
						});

			} else if (RegularExpression.isMobileNO(number)) {
				// The trimmed number is kept for later resend and submit calls; status 1 makes a
				// successful callback reveal the code panel. The country code is fixed at "86".
				this.phone = number.trim();
				SMSSDK.getVerificationCode("86", number.trim());
				this.status = 1;
			} else {
				dialog("用户名格式不正确");
			}
			break;

		case R.id.sms_submit:
			// 重新获取验证码
			status = 1;
			// Resend reuses the saved number and starts the countdown right away; a successful
			// callback calls time.start() again, which restarts it from 60 seconds.
			SMSSDK.getVerificationCode("86", phone);
			time.start();
			break;

		case R.id.verify_surebtn:
			final String verificationCode = verify_edit.getText().toString();

			if (Utility.isEmpty(verificationCode)) {
				dialog("验证码不能为空!");
			} else {
				// status becomes 2 before submitting, so the result callback either opens the
				// reset screen or reports a wrong code.
				status = 2;
				SMSSDK.submitVerificationCode("86", phone,
						verificationCode.trim());
			}
			break;
		default:
			break;
		}
	}
	
	private EventHandler eventHandler;
	private static String APPKEY = "YOUR_SMSSDK_APPKEY";
	private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";
	
	private void initSMSSDK() {
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		// The Handler is created on the main thread during initOnCreate, so handleMessage can
		// touch views and show toasts.
		final Handler smshandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				// arg1 carries the event, arg2 the result, and obj either the payload or a
				// Throwable, as packed by afterEvent below.
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				// -1 表示操作成功
				if (result == -1) {
					// 获取验证码的回调
					if (event == 2) {

						// In the get-code callback, status 1 swaps the panels and starts the
						// countdown, while status 2 navigates exactly as the submit callback does.
						if (status == 1) {
							Toast.makeText(getApplicationContext(), "验证码已经发送",
									Toast.LENGTH_SHORT).show();
							verify_layout.setVisibility(View.VISIBLE);
							forgetPwd_layout.setVisibility(View.GONE);
							time.start();
						} else if (status == 2) {
							Toast.makeText(mContext, "验证码正确", Toast.LENGTH_SHORT)
									.show();

							Intent intent = new Intent();
							intent.setClass(ForgetPasswordActivity.this,
									ResetPasswordActivity.class);
							// The number travels to ResetPasswordActivity as the "NUMBER" extra;
							// finishing keeps back navigation from returning here.
							intent.putExtra("NUMBER", phone);
							startActivity(intent);
							ForgetPasswordActivity.this.finish();

						}

					} else if (event == 3) {
						// 提交验证码的回调

						if (status == 2) {
							Toast.makeText(mContext, "验证码正确", Toast.LENGTH_SHORT)
									.show();

							Intent intent = new Intent();
							intent.setClass(ForgetPasswordActivity.this,
									ResetPasswordActivity.class);
							intent.putExtra("NUMBER", phone);
							startActivity(intent);
							ForgetPasswordActivity.this.finish();

						}
					}
				} else {
					// 0 表示操作出错
					if (result == 0) {
						// When result is 0: with status 2, the Throwable's message is parsed as
						// JSON and only a "status" of "520" gives the wrong-code toast; with
						// status 1, a send-error toast appears. Both cases return before the
						// generic handling below.
						if (status == 2) {
							((Throwable) data).printStackTrace();

							Throwable throwable = (Throwable) data;
							try {

								JSONObject object = new JSONObject(throwable
										.getMessage());

								String des = object.optString("status");
								if (!TextUtils.isEmpty(des)) {

									if ("520".equals(des)) {
										Toast.makeText(mContext, "验证码错误",
												Toast.LENGTH_SHORT).show();
									}

								}

							} catch (JSONException e) {

								e.printStackTrace();
							}

						} else if (status == 1) {
							Toast.makeText(mContext, "发送验证码出错",
									Toast.LENGTH_SHORT).show();

						}
						return;
					}
					((Throwable) data).printStackTrace();

					// For any other failure, a non-empty "detail" field from the JSON message is
					// shown verbatim and ends handling. If the field is empty or the message is
					// not JSON, the SDK's network-error string is shown, but only when its
					// resource id resolves above 0.
					Throwable throwable = (Throwable) data;
					try {

						JSONObject object = new JSONObject(throwable
								.getMessage());

						String des = object.optString("detail");
						if (!TextUtils.isEmpty(des)) {
							Toast.makeText(mContext, des, Toast.LENGTH_SHORT)
									.show();
							return;
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

					int resId = cn.smssdk.framework.utils.R.getStringRes(mContext,
							"smssdk_network_error");
					if (resId > 0) {
						Toast.makeText(mContext, resId, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		};
		// afterEvent does no UI work itself; it only forwards the three values to smshandler.
		eventHandler = new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {

				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				smshandler.sendMessage(msg);
			}

		};

		// 注册监听器
		SMSSDK.registerEventHandler(eventHandler);
		// ready is set once the handler is registered; onResume and onPause check it before
		// reporting to StatisticManager.
		ready = true;

		// 注册统计接口
		StatisticManager.initAnalysisSDK(this);
		StatisticManager.registerAnalysisHandler(this);

	}

	private boolean ready;

	@Override
	public void onResume() {
		super.onResume();
		if (ready) {

			StatisticManager.onResume(this);
		}
	}

	public void onPause() {
		super.onPause();
		if (ready) {

			StatisticManager.onPause(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Handlers are removed before super.onDestroy so no late SMSSDK callback reaches this
		// finished screen.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	/**
	 * While ticking, the resend button is unclickable and shows whole seconds left (42500 ms left
	 * shows "42秒"); on finish it is re-enabled with the resend label.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			smsSubmit.setText("重获验证码");

			smsSubmit.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {

			smsSubmit.setClickable(false);

			smsSubmit.setText(millisUntilFinished / 1000 + "秒");

		}

	}

	/**
	 * 返回登陆页
	 */
	@Override
	public void onBackPressed() {
		// Back always starts LoginActivity and finishes this screen instead of just popping the
		// stack.
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

}
