/*
 * Shows a tabbed pager of topic circles. onCreate seeds circleList with one local circle of id 0
 * and builds the pager. loadData then posts the stored token to the server; on return code 100
 * with a non-empty list it replaces circleList and rebuilds the pager on the UI thread. The
 * page-change listener keeps currentCircleId and intSelectNumber in step with the selected tab,
 * and the header right button passes both to the add-topic screen. A stored hfnew value of "1"
 * puts a badge on the message icon, and the message button clears it.
 */
package com.brineria.satonline.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.dravotra.iteach.app.ability.model.BaseCircleInfo;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.fragment.FreeTalkFragment;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;
import com.brineria.satonline.view.widget.TextWidthColorBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @info 圈子Activity
 */
public class GroupsTalkActivity extends BaseActivity {

	/**布局**/
	private static final String[] TITLE = new String[] { "自由发表", "难题问答", "SAT2016", "应用反馈" };
	/**
	 * Recreated, along with adapter, on every bulidViews call, so each rebuild replaces the
	 * previous pager wiring.
	 */
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	private GroupsTalkAdapter adapter;
	
	/**通用**/
	private BadgeView badgeViewMessage;
	/**
	 * Stays -1 until bulidViews copies the id of the first circle; the header right button sends
	 * this value as "circleId".
	 */
	private int currentCircleId = -1;
	private List<BaseCircleInfo> circleList = new ArrayList<BaseCircleInfo>();
	/**
	 * Index of the selected tab. bulidViews passes it to setCurrentItem, so a rebuild after
	 * loading reselects the tab the user had chosen.
	 */
	private int intSelectNumber = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_grouptalk);
		
		setHeader(0,"话题",R.drawable.add_topic);
		setMessageRightVisible();

		BaseApp.newInstance().addActivity(this);// 添加Activity方便销毁
		inflate = LayoutInflater.from(getApplicationContext());
		
		// Placeholder circle so the pager has one tab before the server answers; its id of 0 makes
		// getFragmentForPage return a bare Fragment for it.
		BaseCircleInfo bInfo = new BaseCircleInfo();
		bInfo.setCircleId(0);
		bInfo.setCircleName("话题");
		circleList.add(bInfo);
		// The request is asynchronous, so bulidViews below first runs with only the placeholder;
		// the success callback calls bulidViews again with the server list.
		loadData();
		bulidViews();
		// Only the exact string "1" shows the badge; handlerMesageRightEvent stores "0", so the
		// badge stays hidden on later launches.
		String hfnew = BaseApp.getStoreValue(SatonlineConstant.hfnew);
		if("1".equals(hfnew)){
			/**信息提醒**/
			badgeViewMessage = new BadgeView(this,imgMessageRight);  
			badgeViewMessage.setBackgroundResource(R.drawable.badge);
			badgeViewMessage.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);
			badgeViewMessage.setPadding(15,-15, 15, -15);  
			badgeViewMessage.show();
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();  
	    MobclickAgent.onPageStart("话题Activity"); //友盟统计 的统计分析 页面（Activity）统计分析。
	    MobclickAgent.onResume(mContext);     //统计分析
	}
	    
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("话题Activity"); //统计页面
	    MobclickAgent.onPause(mContext); //统计分析
	}
	
	/** 加载话题数据 **/
	private void loadData(){
		// Without a network the screen cannot show circles, so it warns and closes itself.
		if(BaseApp.IsNetworkAvailble(mActivity)){
			BasicNameValuePair token = new BasicNameValuePair("token",(String) BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.getCircleSpecieInfos, paramMap, new HttpUtils.ResponseListener() {
				@Override
				public void onSuccess(String response) {
					ResponseBean rb = JsonUtils.jsonToResponseBean(response);
					// Any return code other than 100 is ignored, leaving the placeholder tab in
					// place.
					if(rb.getReturnCode()==100){
						circleList = JsonUtils.getListObjectforJSON(response, BaseCircleInfo.class);
						if(circleList!=null&&circleList.size()>0){
							// The rebuild touches views, so it is posted to the UI thread rather
							// than run in the callback.
							runOnUiThread(new Runnable() { 
								@Override
								public void run() {
									bulidViews();
								}
							});
						}
					}
				}
				@Override
				public void onSuccess(InputStream inputStream) {}
				@Override
				public void onFail(String reponse) {
					Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
					finish();
				}
			});
		}else{
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@SuppressWarnings("rawtypes")
	private void bulidViews(){
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager_id);
		ScrollIndicatorView mTabPageIndicator = (ScrollIndicatorView) findViewById(R.id.scroll_indicator_id);
		mTabPageIndicator.setScrollBar(new TextWidthColorBar(this, mTabPageIndicator, -1, 5));
		indicatorViewPager = new IndicatorViewPager(mTabPageIndicator, viewPager);
		adapter = new GroupsTalkAdapter(getSupportFragmentManager(), circleList);
		indicatorViewPager.setAdapter(adapter);
		//设置默认选择话题
		if(!Utility.isEmpty(circleList)&&circleList.size()>0){
			BaseCircleInfo bInfo = circleList.get(0);
			currentCircleId = bInfo.getCircleId();
		}
		indicatorViewPager.setCurrentItem(intSelectNumber, true);
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// Reads the circleList field at the time of the change, so it indexes the list the
				// current adapter was built from.
				BaseCircleInfo bInfo = circleList.get(currentItem);
				currentCircleId = bInfo.getCircleId();
				intSelectNumber = currentItem;
			}
		});
	}
	
	@Override
	protected void handlerMesageRightEvent(View v) {
		super.handlerMesageRightEvent(v);
		// Writing "0" before hiding the badge keeps it hidden the next time onCreate checks hfnew.
		BaseApp.saveStoreValue(SatonlineConstant.hfnew,"0");
		if(badgeViewMessage!=null){
			badgeViewMessage.hide();
		}
		StudentBean student = getCurrentStudentId();
		Intent intent = new Intent();
		intent.setClass(mContext, ReviewMySelfActivity.class);
		Bundle bundle =new Bundle();
		bundle.putInt("studentId",student.getId());
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	@Override
	protected void handleHeaderLeftEvent(View v) {
		onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and closes this screen directly instead of passing the key on.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void handleHeaderRightEvent(View v) {
		// The selected index is written both to a shared static and to the extras.
		// isAddTalkContent is set to true just before the add-topic screen starts.
		SatonlineConstant.intSelectNumber = intSelectNumber;
		Intent intent = new Intent();
		intent.setClass(mContext, AddTopicContentActivity.class);
		Bundle bundle =new Bundle();
		bundle.putInt("circleId", currentCircleId);
		bundle.putInt("intSelectNumber", intSelectNumber);
		intent.putExtras(bundle);
		SatonlineConstant.isAddTalkContent = true;
		mContext.startActivity(intent);
	}
	
	/**
	 * 
	 * @info 圈子标题
	 */
	private class GroupsTalkAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * Holds the same list object passed in, not a copy; getCount and both page methods index
		 * into it.
		 */
		private List<BaseCircleInfo> allList = new ArrayList<BaseCircleInfo>();
		public GroupsTalkAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		public GroupsTalkAdapter(FragmentManager fragmentManager, List<BaseCircleInfo> allCircleList){
			super(fragmentManager);
			allList = allCircleList;
		}
		/**
		 * Null or empty lists are ignored, so the previous circles stay displayed.
		 */
		public void setCircleList(List<BaseCircleInfo> allCircleList){
			if(allCircleList!=null&&allCircleList.size()>0){
				allList = allCircleList;
				notifyDataSetChanged(); 
			}
		}
		@Override
		public int getCount() {
			return allList.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// The inflated tab_top root is later cast to TextView, so that layout's root must
				// be a TextView.
				convertView = inflate.inflate(R.layout.tab_top, container, false);
			}
			BaseCircleInfo bInfo = allList.get(position);
			if(!Utility.isEmpty(bInfo)){
				TextView textView = (TextView) convertView;
				textView.setText(bInfo.getCircleName());
				textView.setPadding(45, 0, 45, 0);	
			}
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			BaseCircleInfo bInfo = allList.get(position);
			Fragment fragmet = new Fragment();
			// The placeholder circle (id 0) gets a plain Fragment with no arguments. Any other
			// circle, at whatever position, gets a FreeTalkFragment whose arguments carry its
			// circleId.
			if(!Utility.isEmpty(bInfo)&&bInfo.getCircleId()!=0){
				Bundle bundle = new Bundle();
				bundle.putInt("circleId", bInfo.getCircleId());
				if (position == 0){fragmet = new FreeTalkFragment();}
				else if (position == 1){fragmet = new FreeTalkFragment();}
				else if (position == 2){fragmet = new FreeTalkFragment();}
				else if (position == 3){fragmet = new FreeTalkFragment();}
				else{fragmet = new FreeTalkFragment();}
				fragmet.setArguments(bundle);
			}
			return fragmet;
		}
	}
	
}
