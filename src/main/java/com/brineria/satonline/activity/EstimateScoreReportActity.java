/*
 * Shows the quick-estimate report for one test paper in a WebView and lets the user share it.
 * loadData reads the paper from the "parperInfoModel" extra into parperId. webSetting then builds
 * baseURL from the current student's id and that paper id and loads it. The student comes from the
 * static SatonlineConstant.STUDENT_BEAN, which is loaded from the local database by a stored id
 * when empty. The page title captured by the WebChromeClient and baseURL feed the share sheet on
 * the submit button. That button also posts a notice to the server on a background thread and
 * flips the static ISSHOWSHARE flag.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.sharesdk.onekeyshare.OnekeyShare;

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
import com.brineria.satonline.http.HttpUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class EstimateScoreReportActity extends BaseScreen implements
		View.OnClickListener {

	private Activity mActivity;
	private TabFastTestPaperInfo parperInfoModel;
	/**
	 * Stays empty until the page reports its title, so sharing before then sends an empty title.
	 */
	private String titleStr = "";
	private String baseURL = "";
	private String parperId;
	private TabFastestStuPaperDetailInfo model;
	private String token;
	protected Button but_share;
	private Context mContext;
	private WebView webView;
	private WebSettings webSetting;
	private StudentBeanDBUtil mStudentBeanDBUtil;
	private int id;

	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_estimatescore_repot);
		mActivity = this;
		mContext = this;
		tv_title_head.setText("快速估分报告");
		btn_submit.setVisibility(View.VISIBLE);
		btn_submit.setText("分享");
		btn_submit.setOnClickListener(this);
		token = BaseApp.getStoreValue("token");
		webView = (WebView) findViewById(R.id.webView_report);
		img_back.setOnClickListener(this);
		mStudentBeanDBUtil = new StudentBeanDBUtil(context);
		// loadData must run before webSetting, because parperId is concatenated into baseURL
		// there. Without a paper in the intent, parperId stays null and the URL ends in
		// testPaperId=null.
		loadData();
		webSetting();
	}

	private void webSetting() {
		// Loads an empty page first, so the view starts blank before the report URL loads.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

		// LOAD_NO_CACHE makes each opening fetch the report from the server rather than reuse a
		// cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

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
		webSetting.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");
		WebChromeClient wcc = new WebChromeClient() { // 记录页面标题，分享时使用
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Overwritten each time a title arrives, so the share text uses the most recent
				// page's title.
				titleStr = title;
			}
		};
		webView.setWebChromeClient(wcc);
		StudentBean bean = SatonlineConstant.STUDENT_BEAN;
		// Fallback when the static student is empty: the stored id is trimmed and parsed, and a
		// non-numeric value makes Integer.parseInt throw. The result is written back to the static
		// field, where later code can reuse it.
		if (Utility.isEmpty(bean)) {
			String id = BaseApp.getStoreValue(SatonlineConstant.STUDENT_BEAN_ID);
			SatonlineConstant.STUDENT_BEAN = mStudentBeanDBUtil
					.getStudentBeanForId(Integer.parseInt(id.trim()));
			bean = SatonlineConstant.STUDENT_BEAN;
		}
		this.id = bean.getId();
		// For example, student id 12 and parperId "345" give SATONLINE_URI +
		// "/app/newReport?type=2&studentId=12&testPaperId=345".
		baseURL = URLString.SATONLINE_URI + "/app/newReport?type=2&studentId="
				+ bean.getId() + "&testPaperId=" + parperId;
		webView.loadUrl("" + baseURL);
		// Loading each clicked URL in this same view and returning true keeps link navigation
		// inside the report screen.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void shareFastPaperReportTask() {
		// postByHttpClient runs on its own thread so the share sheet is not held up. Its reply is
		// only printed, so the result has no effect on sharing.
		new Thread() {
			public void run() {
				BasicNameValuePair token = new BasicNameValuePair("token",
						BaseApp.getStoreValue("token"));

				new ArrayList<BasicNameValuePair>();
				String response = HttpUtils
						.postByHttpClient(mActivity,
								URLString.shareFastPaperReportTask, token);
				System.out.println("--快速股份分享上传到服务器response：" + response);
			}
		}.start();
	}

	@Override
	public void onPause() {
		super.onPause();// 统计界面名称
		MobclickAgent.onPageEnd("快速估分 报告页");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();// 统计界面名称
		MobclickAgent.onPageStart("快速估分 报告页");
		MobclickAgent.onResume(this);
	}

	private void loadData() {

		parperInfoModel = (TabFastTestPaperInfo) getIntent().getSerializableExtra("parperInfoModel");
		// parperId is set only when the extra is present.
		if (!Utility.isEmpty(parperInfoModel)) {
			parperId = String.valueOf(parperInfoModel.getId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stairmenu_back:
			onBackPressed();
			break;
		// 底部btn
		case R.id.submit_paper_id:
			// Sharing happens only while the static flag is "100". It is set to "200" right away,
			// so further presses do nothing until other code resets it.
			if ("100".equals(SatonlineConstant.ISSHOWSHARE)) {
				shareFastPaperReportTask();
				SatonlineConstant.ISSHOWSHARE = "200";
				MobclickAgent.onEvent(mContext, "EstimateReport", "快速做分统计分享click");
				OnekeyShare oks = new OnekeyShare();
				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.ic_launcher,
						getString(R.string.app_name));
				oks.setImagePath("mnt/sdcard/Satonline.png");// 确保SDcard下面存在此张图片
				// Every shared link is baseURL with the same fixed suffix appended. The text and
				// comment put the page title directly in front of it.
				oks.setText(titleStr + baseURL + "&share=fwef");

				oks.setTitle(titleStr);
				oks.setTitleUrl(baseURL + "&share=fwef");
				oks.setUrl(baseURL + "&share=fwef");
				oks.setComment(titleStr + baseURL + "&share=fwef");
				// site是分享此内容的网站名称
				oks.setSite(getString(R.string.app_name));
				// setSiteUrl是分享此内容的网站地址
				oks.setSiteUrl(baseURL + "&share=fwef");

				oks.show(v.getContext());
			}
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) { // 当Window获得或失去焦点时被调用
		super.onWindowFocusChanged(hasFocus);
		// Takes a screenshot every time focus changes, whether it is gained or lost.
		ScreenShot.shoot(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the shared static isInReport flag before the screen finishes, for other screens to
		// read.
		SatonlineConstant.isInReport = true;
		finish();
	}
}
