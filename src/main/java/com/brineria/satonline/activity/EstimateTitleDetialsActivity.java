/*
 * Shows a test paper's author page in a WebView. loadData reads the paper from the
 * "parperInfoModel" extra, takes the author's name and id, then calls webSetting to load
 * SATONLINE_URI + "/app/showAuthor?authorId=" + authorId. Once loadData returns, the title bar
 * shows the author name. getEstimateAuthorDetials posts the token and authorId through
 * requestDataUrl. The reply is parsed into tbAuthor on code 100; codes 106 and 114 show a toast
 * and close the screen.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.TabAuthorDetailInfo;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class EstimateTitleDetialsActivity extends BaseScreen implements
		View.OnClickListener {
	private static final String TAG = EstimateTitleDetialsActivity.class
			.toString();

	private Activity mActivity;
	/**
	 * Stays 0 when the intent has no paper, and the page is then requested with authorId=0.
	 */
	private int authorId = 0;
	private TabAuthorDetailInfo tbAuthor;
	private WebView webView;
	private WebSettings webSetting;
	private String token;
	private String strTitle;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_esimatetitledetials);
		webView = (WebView) findViewById(R.id.webView_report_chutiren);
		img_back.setOnClickListener(this);
		mActivity = this;
		token = BaseApp.getStoreValue("token");
		loadData();
		// strTitle is filled inside loadData, so this line must come after it. Without a paper,
		// strTitle is still null here.
		tv_title_head.setText(strTitle);
	}

	private void loadData() {
		TabFastTestPaperInfo parperInfoModel = (TabFastTestPaperInfo) getIntent()
				.getSerializableExtra("parperInfoModel");

		if (!Utility.isEmpty(parperInfoModel)) {
			strTitle = parperInfoModel.getAuthorName();
			authorId = parperInfoModel.getAuthorId();
		}

		webSetting();
	}

	private void webSetting() {
		webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setLightTouchEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting
				.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");

		// For example, authorId 7 loads SATONLINE_URI + "/app/showAuthor?authorId=7". The load
		// starts before initOnCreate sets the title.
		webView.loadUrl(URLString.SATONLINE_URI
				+ "/app/showAuthor?authorId="+authorId);
	}

	private void getEstimateAuthorDetials() {

		// When offline, only a toast is shown and no request is sent.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			BasicNameValuePair authorid = new BasicNameValuePair("authorId",
					String.valueOf(authorId));

			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			paramMap1.add(authorid);

			// authorId is sent as text, for example "7", alongside the stored token.
			requestDataUrl(URLString.AUTHORDETIALS, paramMap1);
		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	private void requestDataUrl(String link, List<BasicNameValuePair> paramMap1) {

		Log.i(TAG, "link:" + link);

		RequestUtil.sendPostRequestActivity(mActivity, link, paramMap1,
				new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(String response) {

						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						// On code 100, returnMess is read as JSON and mapped to
						// TabAuthorDetailInfo. Codes 106 and 114 each show a toast and leave the
						// screen. Any other code is silently ignored.
						if (rb.getReturnCode() == 100) {
							tbAuthor = JsonUtils.getGsonObj().fromJson(
									rb.getReturnMess().toString(),
									TabAuthorDetailInfo.class);

						} else if (rb.getReturnCode() == 106) {

							Toast.makeText(mActivity, "出题人详情页为空!",
									Toast.LENGTH_SHORT).show();
							onBackPressed();
						} else if (rb.getReturnCode() == 114) {

							Toast.makeText(mActivity, "题目不存在!",
									Toast.LENGTH_SHORT).show();
							onBackPressed();
						}

					}

					@Override
					public void onSuccess(InputStream inputStream) {

					}

					@Override
					public void onFail(String reponse) {
						// Failures only show the message as a toast. tbAuthor keeps its previous
						// value, and the screen stays open.
						Toast.makeText(mActivity, reponse, Toast.LENGTH_SHORT)
								.show();

					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 顶部menu

		case R.id.stairmenu_back:
			onBackPressed();

			break;

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
