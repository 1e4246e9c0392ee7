/*
 * Shows the app's about page from the server in a WebView and offers a share button. initOnCreate
 * configures the WebView, loads the about URL and wires the title bar's back and share buttons to
 * onClick. The chrome client keeps the latest page title in titleStr, which onClick combines with
 * the public share-page URL. baseURL holds the about page address and is used only as the shared
 * title link. Analytics page start and end calls bracket resume and pause.
 */
package com.brineria.satonline.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.db.StudentBeanDBUtil;

/**
 * 关于界面
 */
public class IndividualAboutActivity extends BaseScreen implements View.OnClickListener {
	
	private WebView webView; // 网页视图
	private WebSettings webSetting;
	private Context mContext;
	private StudentBeanDBUtil mStudentBeanDBUtil;
	private int id; //学生ID
	
	@Override
	public void initOnCreate() {
		setContentView(R.layout.layout_individaul_about);
		webView =(WebView) findViewById(R.id.webview);
		webSetting();
		setActionBar();
		// mContext is assigned after the listeners are attached, but onClick only reads it once a
		// click happens, by which time it is set.
		mContext = IndividualAboutActivity.this;
	}
	
   /**
    * actionbar设置
    */
  private void  setActionBar(){
      img_back.setOnClickListener(this);
      tv_title_head.setText("SATonline");
      btn_submit.setText("分享");
      btn_submit.setVisibility(View.VISIBLE);
      btn_submit.setOnClickListener(this); 
    }
  
  private void webSetting(){
		/* 设置webview属性 */
		webSetting = webView.getSettings();
		/* 设置网页支持javascript */
		webSetting.setJavaScriptEnabled(true);
		/* 设置页面不支持缩放 */
		webSetting.setSupportZoom(false);
		/* 不显示webview缩放按钮 */
		webSetting.setBuiltInZoomControls(false);
		/* 允许访问文件 */
		webSetting.setAllowFileAccess(true);
		/* 允许javascript自动打开窗口 */
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		/* 设置图片在webview里自动加载 */
		webSetting.setLoadsImagesAutomatically(true);
		
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		
		webSetting.setLightTouchEnabled(true);
		/** 宽屏自适应 **/
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		/** 设置User-Agent **/
		webSetting.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");
		
		WebChromeClient wcc = new WebChromeClient(){
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The latest reported title is kept for sharing; before the page reports one, a
				// share sends "".
				titleStr = title;
			};
		};
		webView.setWebChromeClient(wcc);
		// baseURL records the same address that is loaded next.
		baseURL = URLString.SATONLINE_URI + "/app/showSatonlineAbout";
		/** 加载页面 **/
		webView.loadUrl(URLString.SATONLINE_URI + "/app/showSatonlineAbout");
 }
  
  @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		// The share action is the title bar's submit button, relabelled "分享" in setActionBar.
		case R.id.submit_paper_id:
			MobclickAgent.onEvent(mContext, "AboutSatonline", "关于SATonline分享click");
			
			OnekeyShare oks = new OnekeyShare();
			// 设置通知图标
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
	        // 设置分享图片
			oks.setImagePath("mnt/sdcard/Satonline.png");
	        // Text and comment join the title and the share-page URL with no separator, so a title
	        // "关于" gives "关于" followed directly by SATONLINE_URI + "/web/app/share/share.html".
	        oks.setText(titleStr + URLString.SATONLINE_URI + "/web/app/share/share.html");
	        oks.setTitle(titleStr);
	        oks.setTitleUrl(baseURL);
	        // 设置分享内容的网址
	        oks.setUrl(URLString.SATONLINE_URI + "/web/app/share/share.html");
	        oks.setComment(titleStr + URLString.SATONLINE_URI + "/web/app/share/share.html");
	        oks.setSite(getString(R.string.app_name));
	        oks.setSiteUrl(URLString.SATONLINE_URI + "/web/app/share/share.html");

	        // 启动分享GUI
	        oks.show(v.getContext());
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人中心的,关于satonline");
		// Analytics receive the inherited context field; the page name matches the one in onPause
		// so start and end pair up.
		MobclickAgent.onResume(this.context);
		
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人中心的,关于satonline");
		MobclickAgent.onPause(this.context);
	}
	
	/**
	 * 关于satonline截图
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// hasFocus is not checked, so a screenshot is taken when focus is gained and when it is
		// lost.
		ScreenShot.shoot(this);
	}
	
	private String titleStr = "";
	private String baseURL = "";
     
     /** 
      * 关闭当前页
      */
	 @Override
	public void onBackPressed() {
		// Back only finishes this screen, returning to whatever activity is below it on the stack.
		this.finish();
	}
}
