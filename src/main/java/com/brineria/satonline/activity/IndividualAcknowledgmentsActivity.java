package com.brineria.satonline.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.URLString;

public class IndividualAcknowledgmentsActivity extends BaseScreen implements View.OnClickListener{

	private WebView webView;
	private WebSettings webSetting ;
	private String titleStr="";
	private Context mContext;
	
	private String baseURL = "";
	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individualacknowledge_actvity);
		
		// The WebView must be found before webSetting, which configures it and loads it.
		webView = (WebView) findViewById(R.id.webview);

		webSetting();
		
		setActionBar();
		
		mContext = this;
		
	}

	private void setActionBar() {
		img_back.setOnClickListener(this);
		tv_title_head.setText("版权声明");
	}

	private void webSetting() {
		webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setAllowFileAccess(true);		 
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLightTouchEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		// Fixed Safari-on-Mac user agent, so the server sees a desktop browser rather than the
		// WebView's default.
		webSetting.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");  
        
		 // Keeps the latest title reported by the page; titleStr stays an empty string until one
		 // arrives.
		 WebChromeClient  wcc= new WebChromeClient() { 
			 public void onReceivedTitle(WebView view, String title) {
				 super.onReceivedTitle(view, title); 
				 titleStr = title;
			 }};

		 webView.setWebChromeClient(wcc);

		// baseURL keeps the page address without the ".html" suffix that loadUrl uses.
		baseURL=URLString.SATONLINE_URI+"/wap/copyRight/copyRight";
		webView.loadUrl(URLString.SATONLINE_URI+"/wap/copyRight/copyRight.html"); 
	}
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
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
