/*
 * Shows one disclose item as a web page with its read and support counts, taking a
 * BaseDiscloseInfo from the intent extras. loadDate must run first: it sets discloseInfo, which
 * the web setup, the support click and the share button all read later. It also fires a background
 * post of the item id and stored token, whose reply is not read. Tapping the support count posts a
 * support request; on return code 100 a "+1" view is animated for one second and the shown count
 * becomes the loaded count plus one. The header's right button opens a share dialog only while a
 * global flag allows it.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dravotra.iteach.app.ability.model.BaseDiscloseInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 爆料的详细内容
 */
public class DiscloseContentActivity extends BaseActivity {

	private static final String TAG = DiscloseContentActivity.class.toString();
	private String titleStr = "";
	private String content;
	private WebView webView;
	private WebSettings webSetting;
	private Activity mActivity;
	private Context mContext;
	/**
	 * Set only in loadDate from the "singleBaseDiscloseInfo" extra; stays null when the bundle is
	 * empty, and the screen then finishes.
	 */
	private BaseDiscloseInfo discloseInfo; // 爆料信息

	private ImageView img_pic;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_date;
	private TextView readNum; // 阅读
	private TextView supportNum; // 顶
	/**
	 * Kept out of sight except for the one second after a successful support, when it is shown
	 * with supportAnimation.
	 */
	private TextView addSupportOne;//某爆料+1
	/**
	 * Empty until webSetting builds it, so a share before the page is set up would send an empty
	 * link.
	 */
	private String baseURL = ""; // URL
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_disclosecontent);
		setHeader(0, "爆料", R.drawable.sharebtn);
		BaseApp.newInstance().addActivity(this);
		mContext = this;
		mActivity = this;
		webView = (WebView) findViewById(R.id.webview);
		supportNum = (TextView) findViewById(R.id.suppert_number_id);
		Drawable drawable= getResources().getDrawable(R.drawable.favor_img);
		// The bounds grow the icon 5 pixels past its minimum size, so a 40x40 drawable is drawn at
		// 45x45.
		drawable.setBounds(0, 0, drawable.getMinimumWidth()+5, drawable.getMinimumHeight()+5);//这一步必须要做,否则不会显示.
		supportNum.setCompoundDrawables(drawable, null, null, null);

		supportNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// discloseInfo is read when the tap happens, not when the listener is made, so it
				// holds whatever loadDate stored.
				setSupportTopicMethod(discloseInfo.getId() + "");
			}
		});

		addSupportOne = (TextView) findViewById(R.id.addSupport_one_id);
		readNum = (TextView) findViewById(R.id.read_number_id);
		// Must come after readNum and supportNum are looked up, since loadDate writes their text.
		loadDate();
		// Runs after loadDate because the page URL is built from discloseInfo's id; an empty
		// bundle gave none, and the screen is finishing.
		if (discloseInfo != null)
			webSetting();
	}

	/**
	 * Posts the item id and the stored "token" to getDiscloseDetailsNew on a new thread, because
	 * Android rejects network calls on the main thread; nothing is done with the reply.
	 */
	private void uploadIdToken() {
		new Thread() {
			public void run() {
				// id, token
				BasicNameValuePair id = new BasicNameValuePair("id", discloseInfo
						.getId() + "");
				BasicNameValuePair token = new BasicNameValuePair("token", BaseApp
						.getStoreValue("token"));
				HttpUtils.postByHttpClient(mActivity,
						URLString.getDiscloseDetailsNew, token, id);
			};
		}.start();
	}

	/**
	 * A non-empty bundle fills discloseInfo and the two counters; an empty one shows a toast and
	 * calls finish, which does not stop the rest of onCreate from running.
	 */
	private void loadDate() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (!bundle.isEmpty()) {
			discloseInfo = (BaseDiscloseInfo) bundle
					.getSerializable("singleBaseDiscloseInfo");
			// 统计阅读量
			uploadIdToken();
			// A null count is shown as 0, so an item with no read number reads "阅读 0".
			readNum.setText("阅读 "
					+ String.valueOf((discloseInfo.getReadNumFalse() == null ? 0
							: discloseInfo.getReadNumFalse().intValue())));
			supportNum.setText(String
					.valueOf((discloseInfo.getSupportNum() == null ? 0
							: discloseInfo.getSupportNum().intValue())));
		} else {
			Toast.makeText(mContext, "获得内容为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Needs discloseInfo to be non-null. The page URL is SATONLINE_URI +
	 * "/app/getDiscloseDetails?id=" + id, so id 42 loads ".../app/getDiscloseDetails?id=42".
	 */
	private void webSetting() {
		webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);

		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setLightTouchEnabled(true);// 支持软引导
		webSetting.setUseWideViewPort(true); // 将图片调整到适合webview的大小
		webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		// Makes the WebView identify itself to the server as desktop Safari instead of sending its
		// default Android agent.
		webSetting
				.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");
		baseURL = URLString.SATONLINE_URI + "/app/getDiscloseDetails?id="
				+ discloseInfo.getId();
		webView.loadUrl(baseURL + "");
	}



	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		shareTopicInfoHandler(v);
	}

	private void shareTopicInfoHandler(View v) {
		// Shares only while ISSHOWSHARE is "100", and sets it to "200" at once, so a second tap
		// does nothing while the flag keeps that value.
		if ("100".equals(SatonlineConstant.ISSHOWSHARE)) {
			SatonlineConstant.ISSHOWSHARE = "200";
			MobclickAgent.onEvent(mContext, "DiscloseContentActivity", "爆料统计分享click");

			OnekeyShare oks = new OnekeyShare();

			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
			// imagePath是图片的本地路径
			oks.setImagePath("mnt/sdcard/Satonline.png");

			// This local shadows the field of the same name. The text and comment are the title
			// followed directly by the URL, with no separator.
			String titleStr = discloseInfo.getTitle();
			oks.setText(titleStr + baseURL);
			oks.setTitle(titleStr);
			oks.setTitleUrl(baseURL);
			oks.setUrl(baseURL);
			oks.setComment(titleStr + baseURL);
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(baseURL);
			oks.show(v.getContext());
		}

	}

	 @Override
	 public void onWindowFocusChanged (boolean hasFocus){
	        super.onWindowFocusChanged(hasFocus);
	        // Runs on every focus change, whether the window gains or loses focus.
	        ScreenShot.shoot(this);
	     }
	 
		@Override
		public void onResume() {
			super.onResume();
			// The page name here must match the one passed to onPageEnd in onPause for the two to
			// pair up.
			MobclickAgent.onPageStart("爆料的正文");
			MobclickAgent.onResume(mContext);
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("爆料的正文");
			MobclickAgent.onPause(mContext);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) { // 按返回键
			boolean b = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				b = true;
			} else {
				b = super.onKeyDown(keyCode, event);
			}
			return b;
		}
		
	/**
	 * Sends the inherited userToken, the item id and the current student's id as fansId. With no
	 * network it only shows a toast and sends nothing.
	 */
	private void setSupportTopicMethod(final String discloseId) {
		StudentBean stu = getCurrentStudentId();

		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair bnToken = new BasicNameValuePair("token", userToken);
			BasicNameValuePair bnId = new BasicNameValuePair("discloseId",
					discloseId);
			BasicNameValuePair bnFansId = new BasicNameValuePair("fansId", stu.getId()
					+ "");
			List<BasicNameValuePair> reqList = new ArrayList<BasicNameValuePair>();
			reqList.add(bnToken);
			reqList.add(bnId);
			reqList.add(bnFansId);

			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.supportDisclose, reqList, // 点赞
					new HttpUtils.ResponseListener() {
						@Override
						public void onSuccess(String _response) {
							Log.i("", "爆料内容 点赞 _response:" + _response);
							ResponseBean rb = JsonUtils.jsonToResponseBean(_response);
							// 100 means the support was counted; any other code shows the server's
							// message.
							if (rb.getReturnCode() == 100) { // 点赞成功
								addSupportOne.setVisibility(View.VISIBLE);
								addSupportOne.startAnimation(supportAnimation);
								 // Hides the "+1" view again 1000 ms after the animation starts.
								 new Handler().postDelayed(new Runnable(){  
									 public void run() { 
										 addSupportOne.setVisibility(View.GONE);
									 }
								 }, 1000);  

								// The count is worked out from the value loaded with the page, and
								// discloseInfo is not changed: a loaded 7 shows 8, and a null
								// count shows 1.
								supportNum
										.setText(String
												.valueOf((discloseInfo.getSupportNum() == null ? 1
														: discloseInfo.getSupportNum()
																.intValue() + 1)));

							} else {
								Toast.makeText(mActivity,
										rb.getReturnMess().toString(),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFail(String reponse) {
							// The same network message is shown whatever the failure response
							// says.
							Toast.makeText(mActivity, "网络不可用,请检查网络",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(InputStream is) {

						}

					});
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

}
