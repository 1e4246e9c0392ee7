/*
 * Shows a student's surprise rewards as a grid of images fetched from the server, and opens a
 * detail dialog when a cell is tapped. onCreateView inflates the layout and wires the grid's click
 * listener. onActivityCreated then reads the title and studentId from the host activity's intent
 * extras and posts the request. The network callback parses the reply into surprisesList and sends
 * mainHandler message 100, which builds the adapter over that list and attaches it to the grid.
 * Page and session analytics start in onResume and end in onPause.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dravotra.iteach.app.ability.model.BaseRewardInfo;
import com.dravotra.iteach.app.ability.model.BaseUserTopicDetails;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.dravotra.iteach.app.common.bean.ResponseBean;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.JsonUtils;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.http.HttpUtils;
import com.brineria.satonline.http.RequestUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的 勋章 惊喜统计
 */
public class MyMedalSurpriseFragment extends BaseFragmentTalk {
	/**
	 * Set in onCreateView, so every method that uses it expects the view to have been created
	 * first.
	 */
	private Activity mActivity = null;
	/**
	 * Stays 0 when the intent carries no extras; it is sent as text in the request, so 0 goes out
	 * as "0".
	 */
	private int studentId = 0;
	private String title;
	private GridView gridView;
	private View view;
	private AlertDialog.Builder det_Dialog;	
	private surpriseAdapter adapter;
	/**
	 * Replaced wholesale by the parsed reply rather than appended to; the adapter is handed this
	 * same list reference.
	 */
	private List<BaseRewardInfo> surprisesList = new ArrayList<BaseRewardInfo>();
	private BaseUserTopicDetails userTopicDetails;
	/**
	 * The current student from the base activity; its id is put into the share link, so it must be
	 * set before sharing.
	 */
	private StudentBean bean = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_tab_surprise, null);
		mActivity = getActivity();
		// Must run after the inflate above, because initView looks the grid up inside view.
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only fills title; when the intent has no extras, title stays null and no error is
		// raised.
		transmitDate();
		bean = BaseActivity.activityInstance.getCurrentStudentId();
		Bundle bundle = mActivity.getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 when the bundle lacks a "studentId" key.
			studentId = bundle.getInt("studentId");
		} else {
			Toast.makeText(mActivity, "获得用户Id为空", Toast.LENGTH_SHORT).show();
			// finish() only requests that the activity close, so execution still reaches loadDate,
			// with studentId at 0.
			mActivity.finish();
		}
		loadDate();
	}

	private void transmitDate() {
		Intent intent = mActivity.getIntent();
		Bundle bun = intent.getExtras();
		if (bun != null) {
			title = bun.getString("title");		
		}
	}

	private void initView() {
		gridView = (GridView) view.findViewById(R.id.gridview_surprise_id);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the grid's own adapter, so it matches what the tapped cell
				// shows.
				BaseRewardInfo baseRewardInfo = (BaseRewardInfo) parent
						.getAdapter().getItem(position);
				String title = baseRewardInfo.getRewardName();
				String message = baseRewardInfo.getRewardInfo();
				// The reward name becomes the dialog title and the reward info becomes its body.
				showDialog(title, message);

			}
		});
	}
	private void showDialog(String title, String message){
		DisplayMetrics dm;
		dm = BaseApp.newInstance().metrics;
		View queryView = ((LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.surprise_dialog_item, null);
		LinearLayout.LayoutParams params;
		// The content size comes from the app's stored screen width: 1080 and 720 pixels and wider
		// both get 600x230, and anything narrower gets 450x210, so a 480-pixel-wide screen gets
		// 450x210.
		if (dm.widthPixels >= 1080) {
			params = new LinearLayout.LayoutParams(600, 230);
		} else if (dm.widthPixels >= 720) {
			params = new LinearLayout.LayoutParams(600, 230);
		} else {
			params = new LinearLayout.LayoutParams(450, 210);
		}
		final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		sel_queray.addContentView(queryView, params);
		sel_queray.show();
		// The text views belong to the inflated queryView, so they can still be filled after
		// show() while the dialog is up.
		TextView title_txt = (TextView) queryView.findViewById(R.id.title_id);
		TextView message_txt = (TextView) queryView
				.findViewById(R.id.message_id);
		Button ok_btn = (Button) queryView.findViewById(R.id.ok_id);
		title_txt.setText(title);
		message_txt.setText(message);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sel_queray is final so that this listener can capture it; the OK button only
				// dismisses the dialog.
				sel_queray.dismiss();
			}
		});
	
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause so that the analytics
		// calls pair up.
		MobclickAgent.onPageStart("我的勋章Fragment"); // 统计页面
		MobclickAgent.onResume(mActivity); // 统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的勋章Fragment");
		MobclickAgent.onPause(mActivity);
	}

	private void loadDate() {
		// Without a network, no request is made and an error dialog is shown instead.
		if (BaseApp.IsNetworkAvailble(mActivity)) {
			BasicNameValuePair student = new BasicNameValuePair("studentId",
					studentId + "");
			BasicNameValuePair token = new BasicNameValuePair("token",
					userToken);
			// The token is added before studentId; both values are sent as strings.
			List<BasicNameValuePair> paramMap = new ArrayList<BasicNameValuePair>();
			paramMap.add(token);
			paramMap.add(student);
			RequestUtil.sendPostRequestActivity(mActivity,
					URLString.getNewUserTopicDetailInfos, paramMap,
					new HttpUtils.ResponseListener() {

						@Override
						public void onSuccess(String response) {
							ResponseBean rb = JsonUtils
									.jsonToResponseBean(response);
							// Continues only when the return code is 100 and the message is
							// neither empty nor the literal text "null"; any other reply is
							// dropped without notice and the grid stays as it was.
							if (rb.getReturnCode() == 100
									&& !"null".equals(rb.getReturnMess()
											.toString())
									&& !TextUtils.isEmpty(rb.getReturnMess()
											.toString())) {
								userTopicDetails = JsonUtils
										.getGsonObj()
										.fromJson(
												rb.getReturnMess().toString(),
												BaseUserTopicDetails.class);
								surprisesList = userTopicDetails.getSurprises();
								// The grid is updated through mainHandler rather than here; that
								// Handler is bound to the looper of the thread that constructed
								// the fragment.
								mainHandler.sendEmptyMessage(100);
							}
						}

						@Override
						public void onSuccess(InputStream inputStream) {

						}

						@Override
						public void onFail(String reponse) {
							// The failure text from the request layer is shown unchanged through
							// dialog.
							dialog(reponse);
						}
					});
		} else {
			dialog("网络不可用,请检查网络");
		}
	}

	private void shareTopicInfoHandler(View v) {
		MobclickAgent.onEvent(mActivity, "TalkContentActivity", "我的惊喜统计分享click");
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath("mnt/sdcard/Satonline.png");// 确保SDcard下面存在此张图片
		
		// The count is the size of surprisesList, so 5 rewards put a 5 into the share text.
		String titleStr = "快看！我在SATonline做任务获得了"+ surprisesList.size()+"个勋章！你也去试试吧！";
		// Built from the server base URI, the current student's id and the user token; bean must
		// already be set by onActivityCreated.
		String baseURL = URLString.SATONLINE_URI
				+ "/app/shareUserTaskRewards?userId=" + bean.getId()
				+ "&token=" + userToken;
		// text是分享文本，所有平台都需要这个字段
		oks.setText(titleStr + baseURL);
		// title标题
		oks.setTitle(titleStr);
		// titleUrl是标题的网络链接，QQ和QQ空间等使用
		oks.setTitleUrl(baseURL);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(baseURL);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(titleStr + baseURL);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(baseURL);

		// 启动分享GUI
		oks.show(v.getContext());
	}

	// GridView 适配器
	private class surpriseAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<BaseRewardInfo> mList;

		public surpriseAdapter(Context context, List<BaseRewardInfo> allList) {
			super();
			this.context = context;
			// Keeps the caller's list reference, so setData appends straight into the fragment's
			// surprisesList.
			this.mList = allList;
			inflater = LayoutInflater.from(context);
		}

		public void setData(List<BaseRewardInfo> listModeArrays) {
			// Null or empty input is ignored; notifyDataSetChanged is not called, so a caller must
			// trigger the grid refresh.
			if (listModeArrays != null && listModeArrays.size() > 0) {
				this.mList.addAll(listModeArrays);
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A cell is inflated only when no recycled view is offered; a recycled view carries
			// its Holder in its tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(
						R.layout.list_surprise_gridview_item, parent, false);
				holder.pic = (ImageView) convertView
						.findViewById(R.id.img_list_item);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			BaseRewardInfo model = mList.get(position);
			// A cell with an empty reward path skips the image loader call.
			if (!Utility.isEmpty(model.getRewardPath())) {
				imageLoader.displayImage(model.getRewardPath(), holder.pic,
						options);
			}
			return convertView;
		}

		class Holder {
			ImageView  pic;			
		}
	}

	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 100 is handled; any other code falls through and is ignored.
			switch (msg.what) {
			case 100:
				// Each message builds a fresh adapter over whatever surprisesList holds at that
				// moment.
				adapter = new surpriseAdapter(mActivity, surprisesList);
				gridView.setAdapter(adapter);
				break;
			}
		}
	};
}
