/*
 * Lists past exam papers, or forwards straight to the answer screen when opened with extras. With
 * extras present it reads the section bean and status, hides both headers and starts
 * CalendarTopicZhenTiAnswerActivity. Otherwise it posts the stored token to the paper-list
 * endpoint. On return code 100 it replaces allList and sends message 1 to mainHandler, which
 * splits the papers into a finished list and an other list and binds one adapter to each ListView.
 * onRestart repeats the request, and getInstance exposes the instance most recently created here.
 */
package com.brineria.satonline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BasePaperInfo;
import com.dravotra.iteach.app.ability.model.BaseSectionInfo;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.adapter.CalendarFinishAdapter;
import com.brineria.satonline.adapter.CalendarOnStartAdapter;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：电子试卷列表
 */
public class CalendarTopicZhenTiActivity extends BaseSherlockFragmentActivity {

	/** 单例 **/
	private static CalendarTopicZhenTiActivity mZhenTiActivity;
	
	// 全部的资源
	private List<BasePaperInfo> allList = new ArrayList<BasePaperInfo>();
		
	// 已经完成的资源
	private List<BasePaperInfo> finishList = new ArrayList<BasePaperInfo>();
	
	// 进行中的资源
	private List<BasePaperInfo> onList = new ArrayList<BasePaperInfo>();
	
	// 其他布局展示
	private List<BasePaperInfo> otherList = new ArrayList<BasePaperInfo>();
	
	// 等待去完成的资源
	private ListView otherListView = null;
	
	// 已经完成的资源
	private ListView finishListView = null;
	
	// 不需要了
	private ListView mListView3 = null;
	
	private int m = 0;
	
	// 不需要了
	private int n = 0;
	
	private Activity mActivity;
	private Context mContext;

	private TextView textview_unfinish, textview_finish;
	private Drawable add_drawable, mins_drawable;
	
	private List<BaseSectionInfo> listBaseSectionInfo = new ArrayList<BaseSectionInfo>();
	@Override
	public void initOnCreate() {
		setContentView(R.layout.activity_calendartopiczhenti);
		BaseApp.newInstance().addActivity(this); // 加入当前的管理着
		mActivity = this;
		mContext = this;
		// Each new instance overwrites this static, so getInstance returns the screen created most
		// recently.
		mZhenTiActivity = this;
		
		tv_title_bar.setText("历年真题");
		but_share.setVisibility(View.GONE);

		// 获取
		finishListView = (ListView) findViewById(R.id.esimatescore_listView_finish);
		otherListView = (ListView) findViewById(R.id.esimatescore_listView_unfinish);
		// 完成
		textview_unfinish = (TextView) findViewById(R.id.zt_textview_unfinish_id);
		textview_finish = (TextView) findViewById(R.id.zt_textview_finish_id);
		// 获取当前的Intent

		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();
		
		// 判断有没有传递值过来直接执行
		if (null != mBundle) {
			
			// The dialog wraps only the forwarding steps below; no request is made in this branch.
			BaseApp.startProgressDialog(mActivity, "攻城师努力加载中...");
			// 获得当前的试卷ID
			int paperId = mBundle.getInt("paperId");
			// 获得当前的试卷状态
			int status = mBundle.getInt("status");
			// Both headers are hidden because this mode fills no lists; onRestart shows them
			// again.
			textview_finish.setVisibility(View.GONE);
			textview_unfinish.setVisibility(View.GONE);
			BaseSectionInfo bean = (BaseSectionInfo) mBundle.getSerializable("BaseSectionInfo");
			Intent intent2 = new Intent();
			intent2.setClass(mActivity, CalendarTopicZhenTiAnswerActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("BaseSectionInfo",bean);
			b.putInt("PaperStatus", status);
			b.putInt("new_section", 100);
			
			intent2.putExtras(b);
			mActivity.startActivity(intent2);
			// startActivity only queues the launch, so the dialog is dismissed almost at once.
			BaseApp.stopProgressDialog();
		}else{
			// 请求服务器
			textview_finish.setVisibility(View.VISIBLE);
			textview_unfinish.setVisibility(View.VISIBLE);
			// The request runs before initData, so the side menu may open while the list is still
			// loading.
			loadData();
			initData();
		}
		setTag(2);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("历年真题Activity"); // 统计页面(仅有Activity的应用中SDK自动调用，不需要单独写)
		MobclickAgent.onResume(mContext); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("历年真题Activity");
		MobclickAgent.onPause(mContext);
	}

	// 需进入刷新
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen re-fetches the list, so statuses changed elsewhere appear; the
		// headers are restored in case the forwarding branch hid them.
		textview_finish.setVisibility(View.VISIBLE);
		textview_unfinish.setVisibility(View.VISIBLE);
		loadData();
	}

	/** 单例 **/
	public static CalendarTopicZhenTiActivity getInstance() {
		// Returns the screen set in initOnCreate, or null if it has not been created yet.
		return mZhenTiActivity;
	}


	// 初始化数据
	private void initData() {
		// 获取传递过来的参数
		String flag = getIntent().getStringExtra("flag");
		// 如果是1,那么就打开侧拉菜单
		if (null != flag && "1".equals(flag)) {
			// Only the string extra "1" opens the side menu; a missing or different flag leaves it
			// closed.
			resideMenu.openMenu(0);
		}
	}

	private void loadData() {
		// Without a network only a toast is shown, and the lists keep whatever they last
		// displayed.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair token = new BasicNameValuePair("token",
					BaseApp.getStoreValue("token"));
			List<BasicNameValuePair> paramMap1 = new ArrayList<BasicNameValuePair>();
			paramMap1.add(token);
			RequestUtil.sendPostRequestActivity(mActivity, URLString.CALENDARZHENTI,
					paramMap1, new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils.jsonToResponseBean(response);
							switch (rb.getReturnCode()) {
							// Only code 100 counts as success. The whole allList is replaced and
							// the split is handed to mainHandler.
							case 100:
								allList = JsonUtils.getListObjectforJSON(response, BasePaperInfo.class);
								mainHandler.sendEmptyMessage(1);
								break;
							default:
								// Any other code shows the server's message and leaves the lists
								// unchanged.
								Toast.makeText(mContext,
										rb.getReturnMess().toString(),
										Toast.LENGTH_SHORT).show();
								break;
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {
							Toast.makeText(mContext, reponse, Toast.LENGTH_SHORT)
									.show();

						}
					});

		} else {
			Toast.makeText(mActivity, "网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Created as a field on the thread that builds the activity, so handleMessage runs there.
	 */
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Both lists are cleared first, so a reload from onRestart does not duplicate
				// rows.
				finishList.clear();
				otherList.clear();
				int j = allList.size();
				for (int i = 0; i < j; i++) {
					BasePaperInfo paper = allList.get(i);
					// Status 3 means finished; every other status goes to otherList. Example:
					// statuses [3, 1, 2] give one finished row and two other rows.
					if (paper.getPaperStatus().intValue() == 3) {
						finishList.add(allList.get(i));
					} else {
						// 其他类型的放入
						otherList.add(allList.get(i));
					}
				}
				
				// When no paper has status 3, one placeholder bean carrying only the default text
				// is added, so the finished list shows a message instead of being empty.
				if (finishList.size() == 0) {
					BasePaperInfo paper = new BasePaperInfo();
					paper.setDefaultText("您没有已完成的试卷，加油!");
					finishList.add(paper);
				}
				// Fresh adapters are built on every load rather than refreshing the old ones.
				finishListView.setAdapter(new  CalendarFinishAdapter(mActivity, finishList));
				otherListView.setAdapter(new CalendarOnStartAdapter(mContext,
						otherList, mActivity));
				// The heights are set after the adapters, once the row counts for this load are
				// known.
				setListViewHeightBasedOnChildren(otherListView);
				setListViewHeightBasedOnChildren(finishListView);
			}
		}
	};

	
	
}
