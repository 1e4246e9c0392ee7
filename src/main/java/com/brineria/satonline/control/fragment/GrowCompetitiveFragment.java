/*
 * Shows one of two local HTML pages in a single WebView, picked by the "index" string in the
 * fragment arguments, and feeds the page JSON through a JavaScript bridge. onCreateView inflates
 * the layout. onActivityCreated then reads the index, configures the WebView, registers a bridge
 * object under the name the page script uses, and loads the asset page. When the page calls
 * initData on that object, the JSON is fetched off the main thread and a Handler posts a
 * javascript: URL back to the WebView. onResume and onPause report page start and end to
 * MobclickAgent with the application context.
 */
package com.brineria.satonline.control.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.jsinterface.CompetitiveJsInterface;
import com.brineria.satonline.jsinterface.ProfileJsInterface;
import com.brineria.satonline.jsinterface.SchoolJsInterface;

/**
 * @ClassName: GrowCompetitiveFragment
 * @Description: 竞争力
 */
@SuppressLint("WrongViewCast")
public class GrowCompetitiveFragment extends Fragment {
	/**
	 * Class.toString yields "class " followed by the full class name, so every log line carries
	 * that prefix.
	 */
	private static final String TAG = GrowCompetitiveFragment.class.toString();
	private View view;
	private Context mContext;
	private View mParent;
	/**
	 * Overwritten from getArguments on every getShownIndex call.
	 */
	private Bundle mBundle = null;
	/**
	 * Application context set in onActivityCreated; onResume reads it, which works because a
	 * fragment reaches onActivityCreated before onResume.
	 */
	private Context context;
	private FragmentActivity mActivity;
	private WebView webView_profile;
	private WebView webView_competitive;
	/**
	 * Looked up by the same id as webView_profile, so in the "12" branch both fields refer to one
	 * WebView.
	 */
	private WebView webView_school;
	private WebView webView_subjectability;
	private WebView webView_trend;

	/**
	 * Created on the main thread in onActivityCreated, so runnables posted to these run on the
	 * main looper, where WebView calls must happen.
	 */
	private Handler handler_profile;
	private Handler handler_competitive;
	private Handler handler_school;
	private Handler handler_subjectability;
	private Handler handler_trend;

	/**
	 * Written on the bridge thread inside initData and read by the posted runnable, which sees
	 * whatever value is current when it runs.
	 */
	private String profileJson;
	private String schoolJson;
	private String url;

	/**
	 * Not assigned: getInstance hands out a new fragment object on every call, so fields and
	 * arguments do not carry over between uses.
	 */
	private static GrowCompetitiveFragment _growFragmentGeneral = null;

	/**
	 * The returned fragment has no arguments; the caller must set a String under "index" before it
	 * is shown, otherwise getShownIndex returns "" and no page loads.
	 */
	public static GrowCompetitiveFragment getInstance() {
		return new GrowCompetitiveFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "--------------onResume-------------");
		// Uses the application context stored in onActivityCreated, paired with the onPause call
		// below.
		MobclickAgent.onResume(context);// 友盟
		MobclickAgent.onPageStart("竞争力Activity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);// 友盟
		MobclickAgent.onPageEnd("竞争力Activity");
	}

	// 获取Tab标签参数
	public String getShownIndex() {
		// Stays "" when there are no arguments. If arguments exist without "index", null comes
		// back and tab.equals in onActivityCreated throws; a non-String value fails the cast.
		String index = "";
		mBundle = getArguments();
		if (mBundle != null) {
			index = (String) mBundle.get("index");
			Log.d(TAG, "--" + "GrowFragmentGeneral类获得参数" + "--" + "index==：" + index
					+ "   mBundle:" + mBundle);
		}
		return index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The result is not kept here; the tab is read again in onActivityCreated once the view
		// exists.
		getShownIndex();
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		view = inflater.inflate(R.layout.fragment_grow_profile, container,
				false);
		return view;
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		// getView returns the view made in onCreateView, so the findViewById calls below depend on
		// that inflate.
		mParent = getView();
		context = getActivity().getApplicationContext();

		handler_profile = new Handler();
		handler_competitive = new Handler();
		handler_school = new Handler();
		handler_subjectability = new Handler();
		handler_trend = new Handler();

		/** 通过Fragment的参数，来确定加载的页面 */
		String tab = getShownIndex();
		webView_profile = (WebView) mParent
				.findViewById(R.id.webview_profile_report);
		// Only "11" and "12" load a page; any other value, including "", leaves the WebView empty.
		if (tab.equals("11")) {
			webView_profile.setHorizontalScrollBarEnabled(true);
			webView_profile.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
			WebSettings webSettings = webView_profile.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			// 建立js和android交互的类，profileObject是对应html中的profileObject，ProfileJsInterface是另建的类，用来提供交互的数据
			webView_profile.addJavascriptInterface(getProfileObject(),
					"profileObject");
			// 加载html （模板）
			url = "file:///android_asset/profile.html";
			// The bridge is registered before loadUrl so the object is injected into the page this
			// call loads.
			webView_profile.loadUrl(url);
		} else if (tab.equals("12")) {

			// Same view as webView_profile; the school bridge posts its JSON through this field.
			webView_school = (WebView) mParent
					.findViewById(R.id.webview_profile_report);
			Log.d("-------webView_school----", webView_school == null ? null
					: webView_school.toString());
			webView_school.setHorizontalScrollBarEnabled(true);
			webView_school.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
			WebSettings webSettings = webView_school.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			// 建立js和android交互的类，schoolObject是对应schoolhtml中的schoolObject，SchoolJsInterface是另建的类，用来提供交互的数据
			webView_school.addJavascriptInterface(getSchoolObject(),
					"schoolObject");
			// 加载html （模板）
			url = "file:///android_asset/school.html";
			// school.html reaches the bridge under the global name schoolObject given just above.
			webView_school.loadUrl(url);
		}
	}

	// 处理Profile的JS数据交互
	private Object getProfileObject(){
		// WebView runs @JavascriptInterface methods on its own bridge thread, not the main thread.
		// If getJsonStr returns {"n":1}, the posted URL is
		// javascript:setProfileContentInfo({"n":1}). The string is spliced in as it is, so it must
		// be a valid JavaScript expression.
		Object profileObject=new Object(){
			@JavascriptInterface
			public void initData() {
				// get JSON
				profileJson = new ProfileJsInterface(context)
						.getJsonStr();
				// loadUrl must run on the UI thread, so the call is handed to handler_profile
				// instead of being made on the bridge thread.
				handler_profile.post(new Runnable() {
					@Override
					public void run() {
						// 直接调用JS的初始化方法，把JSON传递过去
						webView_profile
								.loadUrl("javascript:setProfileContentInfo("
										+ profileJson + ")");
					}
				});
			}
		};
		return profileObject;
	}

	// 处理school的JS数据交互
	private Object getSchoolObject() {
		Object schoolObject = new Object() {
			@JavascriptInterface
			public void initData() {
				// get JSON
				schoolJson = new SchoolJsInterface(context).getJsonStr();
				// Posts to the main thread as the profile bridge does, calling
				// setSchoolContentInfo with the JSON text unchanged.
				handler_school.post(new Runnable() {
					@Override
					public void run() {
						// 直接调用JS的初始化方法，把JSON传递过去
						webView_school
								.loadUrl("javascript:setSchoolContentInfo("
										+ schoolJson + ")");
					}
				});
			}
		};
		return schoolObject;
	}

	// 处理competitive的JS数据交互
	private Object getCompetitiveObject() {
		Object competitiveObject = new Object() {
			@JavascriptInterface
			public void initData() {
				// get JSON
				schoolJson = new CompetitiveJsInterface(context).getJsonStr();
				handler_competitive.post(new Runnable() {
					@Override
					public void run() {
						// 直接调用JS的初始化方法，把JSON传递过去
						webView_profile
								.loadUrl("javascript:setSchoolContentInfo("
										+ schoolJson + ")");
					}
				});
			}
		};
		return competitiveObject;
	}

	// 处理subjectability的JS数据交互
	private Object getSubjectabilityObject() {
		Object subjectabilityObject = new Object() {
			@JavascriptInterface
			public void initData() {
				// get JSON
				schoolJson = new SchoolJsInterface(context).getJsonStr();
				handler_subjectability.post(new Runnable() {
					@Override
					public void run() {
						// 直接调用JS的初始化方法，把JSON传递过去
						webView_profile
								.loadUrl("javascript:setSchoolContentInfo("
										+ schoolJson + ")");
					}
				});
			}
		};
		return subjectabilityObject;
	}

	// 处理trend的JS数据交互
	private Object getTrendObject() {
		Object trendObject = new Object() {
			@JavascriptInterface
			public void initData() {
				// get JSON
				schoolJson = new SchoolJsInterface(context).getJsonStr();
				handler_trend.post(new Runnable() {
					@Override
					public void run() {
						// 直接调用JS的初始化方法，把JSON传递过去
						webView_profile
								.loadUrl("javascript:setSchoolContentInfo("
										+ schoolJson + ")");
					}
				});
			}
		};
		return trendObject;
	}

}
