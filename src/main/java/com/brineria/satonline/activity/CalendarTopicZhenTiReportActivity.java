/*
 * Shows a paper's report page in a WebView and offers a one-time share of its link. initOnCreate
 * reads the paper from the intent to get paperId, then configures the WebView. It resolves the
 * current student from a static field or the local database and loads a report URL built from
 * studentId and paperId. The page title is kept for the share text. The share button is gated by a
 * static flag, and back press sets another static flag before finishing.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dravotra.iteach.app.ability.model.BasePaperInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TabPaperAnalysis;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.db.StudentBeanDBUtil;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：学习报告webView
 */
public class CalendarTopicZhenTiReportActivity extends BaseScreen implements View.OnClickListener {

	private WebView webView;
	private WebSettings webSetting;
	private Activity mActivity;
	private Context mContext;

	/**
	 * Empty until the page reports its title, so a share made before that has an empty title.
	 */
	private String titleStr = "";
	private String baseURL = "";
	private String paperId;
	private String token;
	private BasePaperInfo basePaperInfo;
	private TabPaperAnalysis model;
	private int id;
	private StudentBeanDBUtil mStudentBeanDBUtil;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_zhenti_repot);
		mActivity = this;
		mContext = this;

		tv_title_head.setText("历年真题报告");
		mStudentBeanDBUtil = new StudentBeanDBUtil(context);
		btn_submit.setVisibility(View.VISIBLE);
		btn_submit.setText("分享");
		btn_submit.setOnClickListener(this);
		img_back.setOnClickListener(this);
		token = BaseApp.getStoreValue("token");

		webView = (WebView) findViewById(R.id.webView_report);
		// Must run before webSetting, which builds the URL from paperId; in the other order the
		// URL would end "paperId=null".
		loadData();
		webSetting();
	}

	@SuppressWarnings("deprecation")
	private void webSetting() {
		// A blank page is shown before the report URL is loaded.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		// Caching is disabled, so each visit fetches the report again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);// 关闭内置缩放装置
		webSetting.setAllowFileAccess(true); // 允许访问文件
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 开启javascript自动打开窗口
		webSetting.setLoadsImagesAutomatically(true); // 自动加载图片
		webSetting.setLightTouchEnabled(true);
		webSetting.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
		webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSetting.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");

		WebChromeClient wcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleStr = title;
			}
		};

		webView.setWebChromeClient(wcc);

		StudentBean bean = SatonlineConstant.STUDENT_BEAN;
		// The cached static student is used if set. Otherwise the stored id is parsed, the student
		// is read from the local database, and the result is cached for later screens.
		if (Utility.isEmpty(bean)) {
			String id = BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
			bean = mStudentBeanDBUtil.getStudentBeanForId(Integer.parseInt(id.trim()));
			SatonlineConstant.STUDENT_BEAN = bean;
		}
		id = bean.getId();
		// Example: studentId 7 and paperId "42" give SATONLINE_URI +
		// "/app/newReport?type=1&studentId=7&paperId=42"; the share link appends "&share=fwef" to
		// this.
		baseURL = URLString.SATONLINE_URI + "/app/newReport?type=1" + "&studentId=" + bean.getId() + "&paperId="
				+ paperId;
		webView.loadUrl(baseURL);
		// 重写该方法，否则该webview会跳转到系统自带的web浏览器 //不用系统的浏览器打开网页，在我们自己的浏览器中打开，return true 即表示目标
		// Uri 已被处理
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps links inside this WebView rather
				// than an external browser.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("真题模考 报告页");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("真题模考 报告页");
		MobclickAgent.onResume(this);
	}

	/**
	 * @Description: 分享,真题统计上传
	 */
	private void shareRealPaperReportTask() {
		// postByHttpClient returns the response directly, so it runs on its own thread to keep the
		// wait off the UI thread; the response is only printed.
		new Thread() {
			@Override
			public void run() {
				BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
				List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
				String response = HttpUtils.postByHttpClient(mActivity, URLString.shareRealPaperReportTask, token);
				System.out.println("--历年真题分享上传到服务器response：" + response);
			}
		}.start();
	}

	@Deprecated
	private void loadTreeData() {
		// Posts paperId and token. Code 100 triggers no action; any other code or a failure shows
		// a toast.
		if (BaseApp.IsNetworkAvailble(mActivity)) {

			BasicNameValuePair testPaperId = new BasicNameValuePair("paperId", paperId);
			BasicNameValuePair token = new BasicNameValuePair("token", BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(testPaperId);
			paramMap1.add(token);

			RequestUtil.sendPostRequestActivity(mActivity, URLString.getStudentWorstKonwledge, paramMap1,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String reponse) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(reponse);
							switch (rb.getReturnCode()) {
							case 100:
								break;
							default:
								Toast.makeText(mContext, rb.getReturnMess().toString(), Toast.LENGTH_SHORT).show();
								break;
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {
							Toast.makeText(mContext, reponse, Toast.LENGTH_SHORT).show();

						}
					});

		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	private void loadData() {
		Intent intent = getIntent();
		basePaperInfo = (BasePaperInfo) intent.getSerializableExtra("BasePaperInfo");
		// paperId stays null when the intent carries no paper; the id is turned into a string, for
		// example 42 becomes "42".
		if (!Utility.isEmpty(basePaperInfo)) paperId = basePaperInfo.getId() + "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		case R.id.submit_paper_id:
			// Sharing happens only while the flag is "100". Setting it to "200" makes later taps
			// do nothing while it keeps that value.
			if ("100".equals(SatonlineConstant.ISSHOWSHARE)) {
				shareRealPaperReportTask();
				SatonlineConstant.ISSHOWSHARE = "200";
				MobclickAgent.onEvent(mContext, "ZhenTiReport", "历年真题统计分享click");
				OnekeyShare oks = new OnekeyShare();
				oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
				// The image comes from a fixed file path rather than from this page.
				oks.setImagePath("mnt/sdcard/Satonline.png");
				// The text, title URL, URL and site URL all use the same link: baseURL plus the
				// share parameter.
				oks.setText(titleStr + baseURL + "&share=fwef");
				oks.setTitle(titleStr);
				oks.setTitleUrl(baseURL + "&share=fwef");
				oks.setUrl(baseURL + "&share=fwef");
				oks.setComment(titleStr + baseURL + "&share=fwef");
				oks.setSite(getString(R.string.app_name));
				oks.setSiteUrl(baseURL + "&share=fwef");
				oks.show(v.getContext());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, gaining or losing, not only when the window first appears.
		ScreenShot.shoot(this);// 截屏(屏幕上显示水印)
	}

	@Override
	public void onBackPressed() {
		// The static flag is set before finishing, so another screen can tell the user came back
		// from this report.
		SatonlineConstant.isInReport = true;
		finish();
	}

}
