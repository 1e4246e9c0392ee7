/*
 * Shows a student's comprehensive school-ranking page in a WebView and lets the user share its
 * link. initOnCreate sets up ShareSDK, the title bar and share button, and reads the stored token.
 * It then calls webSetting, which resolves the current student, builds baseURL from the student id
 * and loads it. The page title captured by the chrome client, together with baseURL plus
 * "&type=1", is what the share button sends. A screenshot is taken on every window focus change,
 * and ShareSDK is stopped in onDestroy.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.actionbarsherlock.view.MenuItem;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.dravotra.iteach.app.ability.model.TabFastestStuPaperDetailInfo;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class GrowingReportActity extends BaseSherlockFragmentActivity {

	private WebView webView; // 网页视图
	private WebSettings webSetting;
	private StudentBeanDBUtil mStudentBeanDBUtil;
	private Activity mActivity;
	private Context mContext;//上下文
	private int id; //学生ID
	private String parperId;
	private String token;
	private String title;
	private TabFastestStuPaperDetailInfo model; //估分报告详细信息
	private TabFastTestPaperInfo parperInfoModel;//成长印记列表ITEM
	
	@Override
	public void initOnCreate() {
		
		setContentView(R.layout.activity_estimatescore_repot);
		ShareSDK.initSDK(this);
		mActivity = GrowingReportActity.this;
		mContext = GrowingReportActity.this;
		mStudentBeanDBUtil = new StudentBeanDBUtil(mContext);
		
		tv_title_bar.setText("成长印记");
		this.but_share.setVisibility(View.VISIBLE);
		this.but_share.setText("分享");
		this.but_share.setOnClickListener(clickListener);
		
		token = BaseApp.getStoreValue("token");
		webView =(WebView) findViewById(R.id.webView_report);
		webSetting();//webview的基本设置
		setTag(3);

	}
	
	//webview的基本设置
	private void webSetting(){
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		/* 不使用缓存 */
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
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
				// titleStr changes whenever the page reports a title; until then it stays "", so
				// an early share sends an empty title.
				titleStr = title;
			};
		};
		
		StudentBean bean = SatonlineConstant.STUDENT_BEAN;
		// When the shared bean is empty, the stored id string is trimmed, parsed and looked up in
		// the database, and the result is written back to the static
		// SatonlineConstant.STUDENT_BEAN. A missing or non-numeric stored id makes this step
		// throw.
		if (Utility.isEmpty(bean)) {
			String id = BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
			SatonlineConstant.STUDENT_BEAN = mStudentBeanDBUtil.getStudentBeanForId(Integer.parseInt(id.trim()));
			bean = SatonlineConstant.STUDENT_BEAN;
		}
	
		id = bean.getId();
		// For a student id of 57, this gives SATONLINE_URI +
		// "/app/getSchoolRankingForComprehensive.action?userId=57".
		baseURL = URLString.SATONLINE_URI + "/app/getSchoolRankingForComprehensive.action?userId=" + bean.getId();
		
		// The chrome client is attached before loading so the first page title is captured.
		webView.setWebChromeClient(wcc);
		/** 加载页面 **/
		webView.loadUrl(baseURL);
		
		webView.setWebViewClient(new WebViewClient() {

			// Returning true after loading the URL keeps every followed link inside this WebView
			// instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
	}

	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name matches onResume's onPageStart so analytics can pair the two.
		MobclickAgent.onPageEnd("成长印记 报告页");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("成长印记 报告页"); // 统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	
	private String titleStr = "";
	private String baseURL = "";
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_btn:
				MobclickAgent.onEvent(mContext, "GrowingReport", "成长印记统计分享click");
				
				OnekeyShare oks = new OnekeyShare();
				// 设置通知图标
				oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		        // 设置分享图片
				oks.setImagePath("mnt/sdcard/Satonline.png");
		        // baseURL already contains "?userId=", so "&type=1" extends the query, for example
		        // "...?userId=57&type=1"; the text puts the title directly before the URL with no
		        // separator.
		        oks.setText(titleStr + baseURL + "&type=1");
		        oks.setTitle(titleStr);
		        oks.setTitleUrl(baseURL + "&type=1");
		        // 设置分享内容的网址
		        oks.setUrl(baseURL + "&type=1");
		        oks.setComment(titleStr + baseURL + "&type=1");
		        oks.setSite(getString(R.string.app_name));
		        oks.setSiteUrl(baseURL + "&type=1");

		        // 启动分享GUI
		        oks.show(v.getContext());
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 窗口焦点变化时截图
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// hasFocus is not checked, so a screenshot is taken both when focus is gained and when it
		// is lost.
		ScreenShot.shoot(this);
	}

	/**
	 * Reads the whole response one byte at a time into a buffer that starts at 500 bytes and
	 * grows, then decodes it as UTF-8. Any exception leaves html as "", so callers cannot tell a
	 * failure from an empty page.
	 */
	public String getHtmlString(String url) {
		String html = "";
		try {
			URL updateUrl = new URL(url);
			URLConnection con = updateUrl.openConnection();
			InputStream in = con.getInputStream();
			BufferedInputStream bin = new BufferedInputStream(in);

			ByteArrayBuffer baf = new ByteArrayBuffer(500);

			int current = 0;
			while ((current = bin.read()) != -1) {
				baf.append((byte) current);
			}
			html = EncodingUtils.getString(baf.toByteArray(), "utf-8");

		} catch (Exception e) {
		}
		return html;
	}
}
