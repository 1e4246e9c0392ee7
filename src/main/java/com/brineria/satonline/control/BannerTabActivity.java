/*
 * Shows a web page in a WebView under a banner-details header. onCreate reads the "url" extra into
 * lead_url, then configures the WebView and loads that address, so transmitDate has to run before
 * webSetting. Both the header's left button and the back key finish the activity.
 */
package com.brineria.satonline.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;

public class BannerTabActivity extends BaseActivity {
	private static final String TAG = BannerTabActivity.class.toString();
	private String lead_url;

	private WebView webView;
	private WebSettings webSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bannerlayout);
		BaseApp.newInstance().addActivity(this);
		setHeader(0, "banner详情",
				-1);

		webView = (WebView) findViewById(R.id.webview);
		transmitDate();
		webSetting();
	}

	/**
	 * Reads the address from the url extra and prints it to standard output. With no extras
	 * bundle, lead_url stays null.
	 */
	private void transmitDate() {
		Intent intent = getIntent();
		Bundle bun = intent.getExtras();
		if (bun != null) {
			lead_url = bun.getString("url");

			System.out
					.println("--------------transmit------------------");
			System.out
					.println("--------------url 109432-----------------:" + lead_url);
			System.out
					.println("--------------transmit------------------");
		}

	}

	private void webSetting() {

		// Enables JavaScript, file access and scripts opening windows, turns zoom off, and uses a
		// wide viewport with overview mode so pages fit the screen width.
		webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);

		webSetting.setLightTouchEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);

		// Every request from this WebView sends this fixed user agent string instead of the
		// platform default.
		webSetting
				.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");

		// The chrome client only passes received titles on to the default handler.
		WebChromeClient wcc = new WebChromeClient() {
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

			}
		};
		webView.setWebChromeClient(wcc);

		webView.loadUrl(lead_url);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
