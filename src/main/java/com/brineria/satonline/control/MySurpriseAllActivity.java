/*
 * Shows a grid of one student's reward images and opens a detail popup for a tapped item. onCreate
 * reads the "title" and "studentId" extras and picks the header. loadDate then posts the id and
 * the user token. A success response with return code 100 replaces surprisesList and sends message
 * 100 to mainHandler, which builds surpriseAdapter over that list and attaches it to the grid. The
 * header's right button shares a text that counts the loaded rewards, and each window focus change
 * takes a screenshot through ScreenShot.
 */
package com.brineria.satonline.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dravotra.iteach.app.ability.model.BaseRewardInfo;
import com.dravotra.iteach.app.ability.model.BaseUserTopicDetails;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.ScreenShot;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @ClassName: MySurpriseAllActivity
 * @Description:我的勋章activity
 *
 */
public class MySurpriseAllActivity extends BaseActivity {

	private GridView gridView;
	private surpriseAdapter adapter;
	private int studentId;
	/**
	 * Starts empty, so sharing before a response reports 0 rewards; a successful response replaces
	 * the reference rather than filling this list.
	 */
	private List<BaseRewardInfo> surprisesList = new ArrayList<BaseRewardInfo>();
	/**
	 * Parsed body of the last accepted response; only its surprises list is used afterwards.
	 */
	private BaseUserTopicDetails userTopicDetails;
	private android.app.AlertDialog.Builder det_Dialog;
	/**
	 * Header text from the "title" extra, shown only when the stored title flag is "1".
	 */
	private String title;  //标题

	/**
	 * Rebuilt on every share from the current student's id.
	 */
	private String baseURL;//shareURL
	private String titleStr = "";

	private static final String TAG = MySurpriseAllActivity.class.toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_surprise);
		mContext = this;
		BaseApp.newInstance().addActivity(this);
		transmitDate();
		// Flag "1" shows the passed title with no right button (-1), then resets the flag to "0"
		// so only this one opening uses it; otherwise the fixed title with the share button is
		// shown.
		if (BaseApp.getStoreValue(SatonlineConstant.is_title_flag).equals("1")) {
			setHeader(0, title, -1);
			BaseApp.saveStoreValue(SatonlineConstant.is_title_flag, "0");
		} else {
			setHeader(0, "我的惊喜", R.drawable.sharebtn);
		}
		mContext = this;
		mActivity = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Key of the request in loadDate; with no extras it keeps its default 0.
			studentId = bundle.getInt("studentId");
		} else {
			dialog("获得用户Id为空");
			finish();
		}
		// The request is started before initView, and mainHandler later reads gridView, so
		// gridView must be assigned before message 100 is handled.
		loadDate();
		initView();
	}

	private void transmitDate() {
		Intent intent = this.getIntent();
		Bundle bun = intent.getExtras();
		if(bun!=null){
			title = bun.getString("title");
		}

	}
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview_surprise_id);
		gridView.setOnItemClickListener(new MyGridViewListener());
	}

	private class MyGridViewListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The item comes from the grid's own adapter, so position indexes the list that is
			// shown.
			BaseRewardInfo baseRewardInfo = (BaseRewardInfo) parent.getAdapter().getItem(position);
			String title = baseRewardInfo.getRewardName();
			String message = baseRewardInfo.getRewardInfo();
			showDialog(title, message);
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的惊喜Activity"); // 统计页面
		MobclickAgent.onResume(mContext);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的惊喜Activity");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		this.finish();
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		shareTopicInfoHandler(v);
	}

	/**
	 * Grid adapter with one image per reward. The constructor keeps the list reference it is
	 * given, so setData appends to that same list, which here is the activity's surprisesList.
	 */
	private class surpriseAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<BaseRewardInfo> mList;  // adapter中的数据

		public surpriseAdapter(Context context, List<BaseRewardInfo> allList) {
			this.context = context;
			this.mList = allList;
			inflater = LayoutInflater.from(context);
		}

		public void setData(List<BaseRewardInfo> listModeArrays) {
			// Null or empty input leaves the list unchanged.
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		private Context context;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A new cell is inflated only when there is no view to recycle; a recycled cell
			// carries its Holder as its tag.
			if (null == convertView) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.list_surprise_gridview_item, parent, false);
				holder.pic = (ImageView) convertView.findViewById(R.id.img_list_item);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			BaseRewardInfo model = mList.get(position);
			// The image is loaded only when the reward has a path; imageLoader and options are
			// inherited members, not declared here.
			if (!Utility.isEmpty(model.getRewardPath())) {
				imageLoader.displayImage(model.getRewardPath(), holder.pic, options);
			}
			return convertView;
		}

		class Holder {
			ImageView pic;
		}
	}

	/**
	 * 奖励详情弹出框
	 *
	 * @param text
	 * @param message
	 */
	private void showDialog(String text, String message) {
		DisplayMetrics dm = BaseApp.newInstance().metrics;
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View queryView = inflater.inflate(R.layout.surprise_dialog_item, null);
		LinearLayout.LayoutParams para2 = null;
		// Dialog size in pixels by screen width: 720 or wider gives 600x230, narrower gives
		// 450x210, e.g. width 1080 gives 600x230 and width 480 gives 450x210.
		if (dm.widthPixels >= 1080) {
			para2 = new LinearLayout.LayoutParams(600, 230);
		}else if(dm.widthPixels >= 720){
			para2 = new LinearLayout.LayoutParams(600, 230);
		} else {
			para2 = new LinearLayout.LayoutParams(450, 210);
		}
		final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		sel_queray.addContentView(queryView, para2);
		// The dialog is shown first and its texts are set right after; OK only dismisses it.
		sel_queray.show();

		TextView title_txt = (TextView) queryView.findViewById(R.id.title_id);
		TextView message_txt = (TextView) queryView.findViewById(R.id.message_id);
		Button ok_btn = (Button) queryView.findViewById(R.id.ok_id);
		title_txt.setText(text);
		message_txt.setText(message);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sel_queray.dismiss();
			}
		});
	}

	  @SuppressWarnings("unchecked")
	  private void loadDate() {
			// Without a network only a message is shown, and the grid gets no adapter.
			if (BaseApp.IsNetworkAvailble(mActivity)) {
				BasicNameValuePair studentIdNa = new BasicNameValuePair("studentId",String.valueOf(studentId));
				BasicNameValuePair userInfo = new BasicNameValuePair("token",userToken);
				List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
				paramMap.add(userInfo);
				paramMap.add(studentIdNa);
				RequestUtil.sendPostRequestActivity(mActivity, URLString.getNewUserTopicDetailInfos, paramMap, new HttpUtils.ResponseListener() {

					@Override
					public void onSuccess(String response) {
						ResponseBean rb = JsonUtils.jsonToResponseBean(response);
						// Accepted only when the code is 100 and the message is neither empty nor
						// the literal text "null"; any other success response is ignored without a
						// message.
						if (rb.getReturnCode() == 100 && !"null".equals(rb.getReturnMess().toString())
								&& !TextUtils.isEmpty(rb.getReturnMess().toString())) {
							userTopicDetails = JsonUtils.getGsonObj().fromJson(rb.getReturnMess().toString(), BaseUserTopicDetails.class);
							surprisesList = userTopicDetails.getSurprises();
							// The adapter is set through the Handler. A Handler built with no
							// Looper argument uses the looper of the thread that creates this
							// activity.
							mainHandler.sendEmptyMessage(100);
						}
					}
					@Override
					public void onSuccess(InputStream response) {

					}
					@Override
					public void onFail(String reponse) {
						dialog(reponse);
					}
				});
			} else {
				dialog("网络不可用," + "请检查网络");
			}
		}

		public Handler mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 100:
						// Every message 100 builds a fresh adapter over the current surprisesList.
						adapter = new surpriseAdapter(mActivity, surprisesList);
						gridView.setAdapter(adapter);
						break;

					default:
						break;
				}
			}
		};

	/**
	 * 分享
	 */
	private void shareTopicInfoHandler(final View v) {
		MobclickAgent.onEvent(mContext, "TalkContentActivity", "我的惊喜统计分享click");
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setImagePath("mnt/sdcard/Satonline.png");
		StudentBean bean = getCurrentStudentId();
		// The count is surprisesList.size(), e.g. 3 loaded rewards give "...获得了3个勋章！...", and 0 if
		// no response has arrived yet.
		String titleStr = "快看！我在SATonline做任务获得了" + surprisesList.size()+ "个勋章！你也去试试吧！";
		// The link is SATONLINE_URI + "/app/shareUserTaskRewards?userId=" + the id of the bean
		// from getCurrentStudentId, not the studentId extra.
		baseURL = URLString.SATONLINE_URI + "/app/shareUserTaskRewards" +"?userId="+bean.getId();
		oks.setText(titleStr+baseURL);
		oks.setTitle(titleStr);
		oks.setTitleUrl(baseURL);
		oks.setUrl(baseURL);
		oks.setComment(titleStr+baseURL);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(baseURL);
		oks.show(v.getContext());
	}

	/**
	 * 窗口焦点变化时截屏
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, both gained and lost.
		ScreenShot.shoot(MySurpriseAllActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true, which consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
