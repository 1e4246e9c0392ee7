/*
 * Hosts a WebView that shows profile.html or school.html depending on the "index" argument, and
 * pushes JSON from native helper classes into the page. Page script calls initData on a registered
 * bridge object. The JSON is built on the calling thread, stored in a field, and delivered by a
 * Runnable posted to a main-thread Handler, which loads a javascript: URL. onActivityCreated sets
 * up the context, handlers and WebView references these calls need, so it must come before any
 * bridge call. onDestroyView destroys the WebView, drops queued Runnables on the profile and
 * school handlers and nulls the view fields, which the profile and school Runnables check before
 * use.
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

@SuppressLint("WrongViewCast")
public class GrowSubjectabilityFragment extends Fragment {	
	/**
	 * Class.toString prepends "class ", giving the tag "class
	 * com.brineria.satonline.control.fragment.GrowSubjectabilityFragment".
	 */
	private static final String TAG = GrowSubjectabilityFragment.class.toString();
	private static GrowSubjectabilityFragment _growFragmentGeneral = null;

	/**
	 * Set in onActivityCreated from the activity's application context; null before that call.
	 */
	private Context context;
	
	/**
	 * Reassigned from getArguments each time getShownIndex runs.
	 */
	private Bundle mBundle = null;	
	
	private View mParent;
	private View view;
	private FragmentActivity mActivity;
	
	/* WebView对象 */
	private String profileJson, schoolJson;
	/**
	 * webView_profile is set in every case, and webView_school only for index "12". Both come from
	 * R.id.webview_profile_report, so for "12" they are one view.
	 */
	private WebView webView_profile, webView_school, webView_competitive, webView_subjectability, webView_trend;
	
	/* WebView加载的URL */
	private String url;
	
	/*---------------------------------handler-----------------------*/
	private Handler handler_profile, handler_competitive, handler_school, handler_subjectability, handler_trend;
	/**
	 * Builds a new fragment on every call.
	 */
	public static GrowSubjectabilityFragment getInstance() {
        return new GrowSubjectabilityFragment();
    }
	
	/*请求 Bundle 参数*/
	public  String getShownIndex(){
		// Stays empty when the fragment has no arguments Bundle.
		String index="";
		mBundle    = getArguments();
		if (mBundle != null){
			// A missing "index" key gives null, and a non-String value fails the cast.
			index = (String)mBundle.get("index");
			Log.d(TAG,"--GrowFragmentGeneral类获得参数--index==："+index+"   mBundle:"+mBundle);
		}	
		return index;
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		Log.d(TAG,"--------------onResume-------------");	
		// onActivityCreated has already run by the time of onResume, so context is non-null here.
		MobclickAgent.onResume(context);	
		// The page name has to equal the one passed to onPageEnd, so start and end pair up.
		MobclickAgent.onPageStart("竞争力Activity"); // 统计页面	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("竞争力Activity");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The handlers are assigned in onActivityCreated before webView_profile, so a non-null
		// WebView means both handlers exist. If onActivityCreated never ran, the whole block is
		// skipped.
		if (webView_profile != null) {
			// For index "12" webView_school holds this same view, so one destroy covers both
			// fields.
			webView_profile.destroy();
			// removeCallbacksAndMessages(null) drops every pending Runnable on the handler, so no
			// queued script call reaches the destroyed view.
			handler_profile.removeCallbacksAndMessages(null);
			handler_school.removeCallbacksAndMessages(null);
		}
		// Nulled even when the block above was skipped; the profile and school Runnables test
		// these fields and do nothing once they are null.
		webView_profile = null;
		webView_school = null;
		mParent = null;
		view = null;
		mActivity = null;
	}
		
	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);				
		// Only refreshes mBundle; the index itself is read again in onActivityCreated.
		this.getShownIndex();		
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		view = inflater.inflate(R.layout.fragment_grow_profile, container, false);
		return view;
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = getActivity();
		// The view returned from onCreateView, which holds the WebView looked up below.
		mParent = getView();
		context = getActivity().getApplicationContext();
		// Created on the main thread, so posted Runnables run there, the thread WebView calls must
		// use.
		handler_profile = new Handler();
		handler_competitive = new Handler();
		handler_school = new Handler();
		handler_subjectability = new Handler();
		handler_trend = new Handler();
		WebSettings settings;
		String index = this.getShownIndex();
		webView_profile = (WebView) mParent.findViewById(R.id.webview_profile_report);
		// Exact string match. "11" picks the profile page, "12" the school page, and anything else
		// loads nothing.
		if(index.equals("11"))
		{
			webView_profile.setHorizontalScrollBarEnabled(true);
			webView_profile.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);			
	
			settings = webView_profile.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");//编码设定
			// 支持JavaScript
			settings.setJavaScriptEnabled(true);
			// 设置可以支持缩放  
			settings.setSupportZoom(true);    
			// 设置出现缩放工具     
			settings.setBuiltInZoomControls(true);   
			
			// Added before loadUrl so that profileObject is visible to scripts in the page that
			// loads next.
			webView_profile.addJavascriptInterface(getProfileObject(), "profileObject");		
			url="file:///android_asset/profile.html";
			webView_profile.loadUrl(url);			
		}
		else if(index.equals("12"))
		{			
				
			// Looks up the same id as above, so this is the view already held in webView_profile.
			webView_school =(WebView) mParent.findViewById(R.id.webview_profile_report);
			Log.d("-------webView_school----", webView_school==null?null:webView_school.toString());
			webView_school.setHorizontalScrollBarEnabled(true);
			webView_school.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);			
	
			settings = webView_school.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");//编码设定
			// 支持JavaScript
			settings.setJavaScriptEnabled(true);
			// 设置可以支持缩放  
			settings.setSupportZoom(true);    
			// 设置出现缩放工具     
			settings.setBuiltInZoomControls(true);   
			
			webView_school.addJavascriptInterface(getSchoolObject(), "schoolObject");	
			url="file:///android_asset/school.html";
			webView_school.loadUrl(url);	
			
		}
	}
		
	/**
	 * initData is called from script on a WebView background thread; it builds the profile JSON
	 * there and leaves the WebView call to handler_profile.
	 */
	private Object getProfileObject() {
        Object insertObjectProfile = new Object() {
            // Needed for script to reach initData on API 17 and later.
            @JavascriptInterface
            public void initData() {
            	ProfileJsInterface profileInitData = new ProfileJsInterface(context);
            	// The field, not a local, carries the JSON, so the Runnable uses whatever value is
            	// current when it runs.
            	profileJson = profileInitData.getJsonStr();
            	handler_profile.post(new Runnable() {
            		public void run() {
            			if (webView_profile != null) {// null once the view is destroyed
            				// The JSON goes in as an unquoted literal: {"a":1} gives
            				// javascript:setProfileContentInfo({"a":1}).
            				webView_profile.loadUrl("javascript:setProfileContentInfo("+profileJson+")");
            			}
            		}
            	});
            }
        };
        return insertObjectProfile;
    }

	/**
	 * Same pattern as getProfileObject, with SchoolJsInterface feeding schoolJson and
	 * setSchoolContentInfo on webView_school.
	 */
	private Object getSchoolObject() {
        Object insertObjectSchool = new Object() {
            @JavascriptInterface
            public void initData() {
            	SchoolJsInterface schoolInitData = new SchoolJsInterface(context);
            	schoolJson = schoolInitData.getJsonStr();
            	handler_school.post(new Runnable() {
            		public void run() {
            			// A bridge call made after onDestroyView posts a new Runnable that the
            			// earlier handler clear could not remove; this check makes it do nothing.
            			if (webView_school != null) {
            				webView_school.loadUrl("javascript:setSchoolContentInfo("+schoolJson+")");
            			}
            		}
            	});
            }
        };
        return insertObjectSchool;
    }
	
	/**
	 * Builds JSON with CompetitiveJsInterface and writes it to schoolJson. It posts a
	 * setSchoolContentInfo call on webView_profile via handler_competitive, with no null check on
	 * the view.
	 */
	private Object getCompetitiveObject() {
        Object insertObjectCompetitive = new Object() {
            @JavascriptInterface
            public void initData() {
            	CompetitiveJsInterface competitiveInitData = new CompetitiveJsInterface(context);
            	schoolJson = competitiveInitData.getJsonStr();
            	handler_competitive.post(new Runnable() {
            		public void run() {
            			webView_profile.loadUrl("javascript:setSchoolContentInfo("+schoolJson+")");
            		}
            	});
            }
        };
        return insertObjectCompetitive;
    }
	
	/**
	 * Fills schoolJson from SchoolJsInterface and posts setSchoolContentInfo on webView_profile
	 * via handler_subjectability.
	 */
	private Object getSubjectabilityObject() {
        Object insertObjectSubjectability = new Object() {
            @JavascriptInterface
            public void initData() {
            	SchoolJsInterface schoolInitData = new SchoolJsInterface(context);
            	schoolJson = schoolInitData.getJsonStr();
            	handler_subjectability.post(new Runnable() {
            		public void run() {
            			webView_profile.loadUrl("javascript:setSchoolContentInfo("+schoolJson+")");
            		}
            	});
            }
        };
        return insertObjectSubjectability;
    }
	
	/**
	 * Same as getSubjectabilityObject but posts through handler_trend.
	 */
	private Object getTrendObject() {
        Object insertObjectTrend = new Object() {
            @JavascriptInterface
            public void initData() {
            	SchoolJsInterface schoolInitData = new SchoolJsInterface(context);
            	schoolJson = schoolInitData.getJsonStr();
            	handler_trend.post(new Runnable() {
            		public void run() {
            			webView_profile.loadUrl("javascript:setSchoolContentInfo("+schoolJson+")");
            		}
            	});
            }
        };
        return insertObjectTrend;
    }


}
