/*
 * Shows the number of registered users after registration finishes and then moves on to the main
 * screen. loadData posts the stored token. On success, the numeric return message is rounded into
 * num, and handler message 200 writes it into the text view. Every outcome (success, error code,
 * request failure or no network) calls skipActivity, which queues message 100 to start
 * MainController with flag "1" after five seconds and then finish. Pressing back cancels that
 * pending jump and returns to the registration screen instead.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.MainController;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功    能 : 注册人数
 */
public class RegishFinishActivity extends BaseScreen implements View.OnClickListener{

	
	private Activity mActivity;
	private Context mContext;
	private TextView tv_number;
	/**
	 * Rounded user count, written by the request callback and displayed by message 200.
	 */
	private int num = 0;
	private static final int OUT_TIME = 5000;// 声明一个倒计时的死变量：5秒=5000毫秒
	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_register_finish);
		tv_number = (TextView) findViewById(R.id.number_textview_id);
		mActivity = this;
		mContext = this;
		setActionBar();//设置头部
		loadData();
	}

	/**
	 * 功    能 : 设置头部
	 */
	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("注册人数");
	}

	/**
	 * 功    能 : 获取注册人数
	 */
	private void loadData() {
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair tokens = new BasicNameValuePair("token", BaseApp
					.getStoreValue("token"));
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(tokens);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getUserNums, paramMap,
					new HttpUtils.ResponseListener() {
				@Override
					public void onSuccess(String reponse) {
						ResponseBean rb = JsonUtils.jsonToResponseBean(reponse);
						if (rb.getReturnCode() == 100) {
							// On success the return message is cast to Double, for example 1234.6
							// becomes 1235 after rounding.
							double number = (Double) rb.getReturnMess();
							num = (int) Math.round(number);
							// The count is shown right away, before the delayed jump queued by
							// skipActivity.
							mHandler.sendEmptyMessage(200);
							skipActivity();
						} else {
							Toast.makeText(mContext, rb.getReturnMess().toString(),
									Toast.LENGTH_SHORT).show();
							skipActivity();
						}
					}

					@Override
					public void onSuccess(InputStream inputStream) {

					}

					@Override
					public void onFail(String reponse) {
						Toast.makeText(mContext, reponse, Toast.LENGTH_SHORT)
								.show();
						skipActivity();
				}

			});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			skipActivity();				
		}
	}

	/**
	 * Created as a field initializer, so it binds to the UI thread's looper when the activity is
	 * constructed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Delayed jump to the main screen
			case 100: {
				Intent intent = new Intent();
				intent.setClass(RegishFinishActivity.this, MainController.class);
				intent.putExtra("flag", "1");
				startActivity(intent);
				RegishFinishActivity.this.finish();
			}
				break;
			case 200:
				tv_number.setText(num + "");
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 功    能 : 跳入的逻辑
	 */
	private void skipActivity() {
		// The jump to the main screen happens after OUT_TIME, giving the user five seconds on this
		// screen.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(100), OUT_TIME);
	}

	/**
	 * 功    能 : 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
		default:
			break;
		}
	}
	/**
	 * 功    能 : 点击返回会跳入到注册界面
	 */
	@Override
	public void onBackPressed(){
		// Removing the pending message 100 stops the delayed jump from also opening the main
		// screen after the user has gone back to registration.
		mHandler.removeMessages(100);
		Intent intent = new Intent();
		intent.setClass(RegishFinishActivity.this, RegistActivity.class);
		startActivity(intent);
		RegishFinishActivity.this.finish();
	};
}
