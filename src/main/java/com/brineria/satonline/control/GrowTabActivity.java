/*
 * Shows the current student's report page in a WebView and lets the user share it. onCreate opens
 * a progress dialog and calls webSetting. webSetting configures the WebView, loads a URL built
 * from the student's id, keeps link clicks inside the view, captures the page title, and closes
 * the dialog after a fixed delay. The share button uploads the stored token on a background
 * thread. When the shared flag ISSHOWSHARE is "100", it also flips the flag to "200", takes a
 * screenshot and opens a share panel with the title and URL. initViews and the two adapters turn
 * titlList entries into tab titles and report fragments.
 */
package com.brineria.satonline.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.ability.model.TitleOption;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.control.fragment.GrowFragmentGeneral;
import com.brineria.satonline.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 成长页面，在网页中显示成长报告并支持分享
 */
public class GrowTabActivity extends BaseActivity{

	/**
	 * titleList and fragmentList are filled in step by initViews, one title and one fragment for
	 * each TitleOption.
	 */
	private List<String> titleList = new ArrayList<String>();
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	private List<TitleOption> titlList = new ArrayList<TitleOption>();
	private CustomPagerAdapter myAdapter;
	private Activity activity;
	private Context mContext;
	private WebView webView;
	private WebSettings webSetting;
	/**
	 * Set in webSetting and reused by the share panel, which appends its own query parameter.
	 */
	private String baseURL;
	/**
	 * Empty until the WebView reports the page title through onReceivedTitle.
	 */
	private String titleStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_grow);
		
		mContext = this;
		activity = this;
		BaseApp.newInstance().addActivity(this);// 添加Activity方便销毁
		setHeader(-1, "成长", -1);
		setGrowShareRightVisible();
		webView = (WebView)findViewById(R.id.webView_report);
		BaseApp.newInstance();
		// This dialog is closed only by the delayed task posted at the end of webSetting.
		BaseApp.startProgressDialog(this, "");
		webSetting();
	}
	
	/**
	 * The header left and right buttons do nothing on this tab.
	 */
	@Override
	protected void handleHeaderLeftEvent(View v) {
		
	}
	
	@Override
	protected void handleHeaderRightEvent(View v) {
		
	}
	
	protected void handleGrowSharevent(View v){
		super.handleGrowSharevent(v);
		// The upload starts on every press, before the flag check, so it runs even when the share
		// panel is not shown.
		shareAllPaperReportTask();
		if("100".equals(SatonlineConstant.ISSHOWSHARE)){
			// Setting "200" means further presses skip the panel for as long as the flag keeps
			// that value.
			SatonlineConstant.ISSHOWSHARE = "200";
			// The screenshot is taken before the panel is built, and the panel is given a fixed
			// image path to share.
			ScreenShot.shoot(this);// 截图
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.ic_launcher, this.getString(R.string.app_name));// 通知图标
			oks.setImagePath("mnt/sdcard/Satonline.png");// 分享图片路径
			// baseURL already has a query string, so the suffix is joined with "&". For studentId
			// 42 the shared link ends "studentId=42&share=fwef".
			oks.setText(titleStr+baseURL+"&share=fwef");// 默认文本
			oks.setTitle(titleStr);
			oks.setTitleUrl(baseURL+"&share=fwef");// 标题的超连接
			oks.setUrl(baseURL+"&share=fwef");// 微信分享
			oks.setComment(titleStr+baseURL+"&share=fwef");
			oks.setSite(this.getString(R.string.app_name));
			oks.setSiteUrl(baseURL+"&share=fwef");
			// 启动分享GUI
			oks.show(v.getContext());
		}
	}
	
	private void webSetting(){
		// Loading empty HTML first clears any earlier content before the report URL loads.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.getSettings().setCacheMode(2);
		webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true); // 允许加载JS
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
		// A fixed desktop Safari user agent is sent with every request from this WebView.
		webSetting.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");
		
		WebChromeClient wcc = new WebChromeClient() { 
			@Override 
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title); 
				// Keeps the latest page title for the share panel's title and text.
				titleStr = title;
			}
		};
		webView.setWebChromeClient(wcc);
		
		StudentBean student = getCurrentStudentId();
		// For a student with id 42 this is SATONLINE_URI followed by
		// "/app/newReport?type=3&studentId=42".
		baseURL = URLString.SATONLINE_URI+"/app/newReport?type=3&studentId="+student.getId();
		webView.loadUrl(baseURL);
		
		// 本界面处理网页的跳转
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);// 强制本界面加载
				return true;
			}
		});
		
		// The dialog is closed after 12000 ms whether or not the page has finished loading.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BaseApp.newInstance();
						BaseApp.stopProgressDialog();
					}
				});
			}
		},12000);
	}
	
	/***
	 * 
	 * @description 自动分享上传到服务器
	 */
	private void shareAllPaperReportTask(){
		// The HTTP post blocks, so it runs on its own thread; the response is only printed.
		new Thread(){
			@Override
			public void run() {
				String responseStr = "";
				BasicNameValuePair page = new BasicNameValuePair("token",(String) BaseApp.getStoreValue("token"));
				List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
				responseStr = HttpUtils.postByHttpClient(activity, URLString.shareAllPaperReportTask, page);
				System.out.println("--综合估分享上传到服务器response："+responseStr);
			}
		}.start();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * 
	 * @description 初始标题化数据
	 */
	@Deprecated
	private void initViews() {
		// For each option, its answer becomes a tab title and its id, as a string, becomes the
		// "index" argument of a GrowFragmentGeneral.
		for (int i = 0; i < titlList.size(); i++) {
			TitleOption option = titlList.get(i);
			titleList.add(option.getAnswer());
			Bundle bundle = new Bundle();
			bundle.putString("index", option.getId()+"");
			GrowFragmentGeneral general = new GrowFragmentGeneral();
			general.setArguments(bundle);
			fragmentList.add(general);
		}
	}
	
    @Override
	public void onResume() {
	    super.onResume();  
	    MobclickAgent.onPageStart("5.0成长Activity"); //友盟统计 的统计分析 页面（Activity）统计分析。
	    // mContext is this activity, assigned in onCreate.
	    MobclickAgent.onResume(mContext);     //统计分析
	}
	    
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("5.0成长Activity"); //统计页面
	    MobclickAgent.onPause(mContext); //统计分析
	}
	
	@Deprecated
	public class CustomPagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragmentList;
		private List<String> titleList;
		private List<String> fragmentKey;

		public CustomPagerAdapter(FragmentManager fm,List<Fragment> fragmentList, List<String> fragmentKey,List<String> titleList) {
			super(fm);
			this.fragmentList = fragmentList;
			this.titleList = titleList;
			this.fragmentKey = fragmentKey;
		}

		public CustomPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null when no fragment list was given or the list is empty; otherwise
			// position must be within the list.
			Fragment fragment = null;
			if (fragmentList != null && fragmentList.size() != 0) {
				fragment = fragmentList.get(position);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions beyond the end of the title list get an empty title instead of an
			// exception.
			String title = "";
			if (titleList.size() > position) {
				title = titleList.get(position);
			}
			return title;
		}

		@Override
		public int getCount() {
			if (fragmentList == null) {
				return 0;
			} else {
				return fragmentList.size();
			}
		}
	}

	/**标题页适配器**/
	@Deprecated
	public class GrowFragmentViewpagAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		private String[] titleStr = { "概况", "名校录取", "竞争力", "学科能力", "趋势" };
		private List<Fragment> mFragmentList;
		private List<String> mTitleList;
		View v;
		public GrowFragmentViewpagAdapter(FragmentManager fm) {
			super(fm);
		}

		public GrowFragmentViewpagAdapter(FragmentManager fragmentManager,Context context) {
			super(fragmentManager);
		}

		public GrowFragmentViewpagAdapter(FragmentManager fm,List<Fragment> fragmentList, List<String> titleList) {
			super(fm);
			this.mFragmentList = fragmentList;
			this.mTitleList = titleList;
		} 

		@Override
		public int getCount() {
			// The tab count comes from the title list, so the fragment list must have at least as
			// many entries.
			return mTitleList.size();
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment fragment = null;
			if (mFragmentList != null && mFragmentList.size() != 0) {
				fragment = mFragmentList.get(position);
			}
			return fragment;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(mTitleList.get(position));
			textView.setPadding(35, 0, 35, 0);
			return convertView;
		}
	}

}
