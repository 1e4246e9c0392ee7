/*
 * Shows a pull-to-refresh list of feedback topics, filled with ten generated sample entries, and
 * opens a topic's conversation screen when a row is tapped. onActivityCreated builds the sample
 * list and binds it, through the inner AppFeedbackAdapter, to the XListView that BaseFragmentTalk
 * inflates. The fragment registers itself as that view's refresh and load-more listener. A refresh
 * rebuilds the sample list after a two-second delay and swaps in a new adapter. Load-more only
 * reports that there is no data and turns load-more off until the next refresh. Each row also
 * shows the device's Android release and the stored app version code.
 */
package com.brineria.satonline.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotra.iteach.app.ability.model.BaseTopicInfo;
import com.umeng.analytics.MobclickAgent;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.DateUtil;
import com.brineria.satonline.common.utils.PXUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.TalkContentActivity;
import com.brineria.satonline.test.Images;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应用反馈界面
 */
public class AppFeedbackFragment  extends BaseFragmentTalk implements XListView.IXListViewListener{
	
	// 填充数据
	private List<BaseTopicInfo> allList;

	/**
	 * Host activity, used to start TalkContentActivity from row clicks and passed to the
	 * MobclickAgent calls; it is assigned in onActivityCreated, so it is null before that point in
	 * the lifecycle.
	 */
	private Context mContext;
	
	/**
	 * App version code read from BaseApp's store; it is formatted into every row's feedback text,
	 * so it has to be read before the adapter first draws rows.
	 */
	private String versionCode;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mContext= getActivity();
		
		// Both pull directions are enabled and this fragment receives onRefresh and onLoadMore;
		// baseListView was found by BaseFragmentTalk.onCreateView, which runs before this method.
		baseListView.setPullLoadEnable(true);
		baseListView.setPullRefreshEnable(true);
		baseListView.setXListViewListener(this);
		versionCode=BaseApp.getStoreValue(SatonlineConstant.VERSIONCODE);
		// This must run before the adapter is built, because it assigns the allList the adapter
		// receives; with allList still null, the adapter's getCount would throw a
		// NullPointerException.
		onRefreshDate();
		AppFeedbackAdapter adapter = new AppFeedbackAdapter(baseContext, allList);
		baseListView.setAdapter(adapter);

		baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read from the adapter the list view reports, which maps the click
				// position to an item and follows whichever adapter a refresh has installed; the
				// topic id is passed to TalkContentActivity under the key topicInfoId.
				BaseTopicInfo singleBaseTopicInfo = (BaseTopicInfo) ((Adapter) parent .getAdapter()).getItem(position);
				Intent intent = new Intent();
				intent.setClass(AppFeedbackFragment.this.mContext, TalkContentActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("topicInfoId", singleBaseTopicInfo.getId());
				intent.putExtras(b);
				AppFeedbackFragment.this.mContext.startActivity(intent);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart("应用反馈Activity");
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("应用反馈Activity");
		MobclickAgent.onPause(mContext);
	}
	
	/**
	 * Replaces allList with a new list of ten sample topics, for i from 0 to 9. Rows 2, 5 and 6
	 * get a null image path and render without a picture. The rest take Images.imageUrls[i], so
	 * that array needs at least ten entries. Title and student name end with i, and the counts and
	 * difficulty are the same constants for every entry.
	 */
	private void onRefreshDate(){
		allList=new ArrayList<BaseTopicInfo>();
		for (int i = 0; i < 10; i++) {
			BaseTopicInfo mod=new BaseTopicInfo();
			mod.setTopicTitle("难题问答为什么我的的单词记不住?" + i);
			mod.setTopicContent("每天我花23小时背单词，但是最后记住的单词没有超过23个，我很郁闷啊，有谁能够帮帮我啊");
			// 设置图片路径,有的有图,有的没有图
			if (i == 2 || i == 5 || i == 6||i==10) {
				mod.setTopicImagePath(null);
			} else {
				
				mod.setTopicImagePath(Images.imageUrls[i]);
			}
			mod.setStudentName("记忆力不好的人name_" + i);
			mod.setSupportNum(4456);
			mod.setReply(5567);
			mod.setDifficultDegree(5);
			allList.add(mod);
		}
	}

	@Override
	public void onRefresh() {
		// The rebuild runs on the main-thread handler two seconds after the pull. Clearing first
		// empties the list the old adapter holds; onRefreshDate then assigns a fresh list, which
		// gets a new adapter.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				allList.clear();
				// 刷新完成后重新获得一个List
				onRefreshDate();
				
				AppFeedbackAdapter adapter = new AppFeedbackAdapter(baseContext,allList);
				baseListView.setAdapter(adapter);
				Toast.makeText(baseContext, "刷新完成", Toast.LENGTH_LONG).show();
				// onLoad stops the progress indicators and stamps the refresh time; load-more is
				// switched back on because onLoadMore turns it off.
				onLoad();
				baseListView.setPullLoadEnable(true);
			}
		}, 2000);
		
	}

	@Override
	public void onLoadMore() {
		// No further data source exists here, so load-more is disabled at once and stays off until
		// the next refresh.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				baseListView.setPullLoadEnable(false);
				Toast.makeText(baseContext, "没有数据", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Binds BaseTopicInfo items to list_groupstalk_general_item rows, keeping a view holder in
	 * each row's tag.
	 */
	protected class AppFeedbackAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		/**
		 * Holds the caller's list itself, not a copy, so changes the fragment makes to that list
		 * show in this adapter after the next redraw.
		 */
		private List<BaseTopicInfo> mList;

		public AppFeedbackAdapter(Context context,List<BaseTopicInfo> list) {
			inflater = LayoutInflater.from(context);
			mList=list;
		}

		/**
		 * Appends only when the argument is non-null and non-empty; no change notification is sent
		 * here.
		 */
		public void setData(ArrayList<BaseTopicInfo> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0)
				mList.addAll(listModeArrays);
		}

		public void setEmpty() {
			if (mList != null && mList.size() > 0)
				mList.clear();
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
			Holder holder = null;
			if (convertView == null) {
				// Text sizes are chosen once per inflated row from the screen width. At least 1080
				// px uses the largest set and at least 720 px the middle set, both converted
				// through PXUtil.px2sp; narrower screens use fixed values. Recycled rows keep the
				// sizes they were given.
				convertView = inflater.inflate(R.layout.list_groupstalk_general_item, parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.groups_title_id);
				holder.about = (TextView) convertView.findViewById(R.id.groups_about_id);
				holder.linearlayout_01=(LinearLayout) convertView.findViewById(R.id.linearlayout_01);
				holder.pic = (ImageView) convertView.findViewById(R.id.group_image_id);
				holder.name = (TextView) convertView.findViewById(R.id.groups_name_id);
				holder.time = (TextView) convertView.findViewById(R.id.groups_time_id);
				holder.favor = (TextView) convertView.findViewById(R.id.groups_favor_id);
				holder.reply = (TextView) convertView.findViewById(R.id.groups_reply_id);
				holder.relativeLayout_defficult=(RelativeLayout) convertView.findViewById(R.id.defficult_item_id);
				holder.freeBackText=(TextView)convertView.findViewById(R.id.freeback_id);
				if (dm.widthPixels >= 1080) {
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 48));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 35));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 34));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 38));
				} else if (dm.widthPixels >= 720) {
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 36));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 28));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 24));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 25));
				} else {
					holder.title.setTextSize(11 * 1.5f);
					holder.about.setTextSize(13.166667f);
					holder.name.setTextSize(12.166667f);
					holder.time.setTextSize(11.833333f);
					holder.favor.setTextSize(13.166667f);
					holder.reply.setTextSize(13.166667f);
				}
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The tag is set in both branches; for a recycled row it is the same holder again.
			convertView.setTag(holder);
			BaseTopicInfo model = mList.get(position);

			// The difficulty block is hidden on every row of this list.
			holder.relativeLayout_defficult.setVisibility(View.GONE);
			
			holder.title.setText(model.getTopicTitle());
			String about_datil = model.getTopicContent();
			holder.about.setText(about_datil);
			// Both branches set visibility and layout params because rows are recycled, and a row
			// that showed an image may be reused for one without. With no image path, the text
			// block wraps its content. With a path, the block gets a fixed width by screen size:
			// 650 px at a width of 1080 or more, 450 at 720 to 1079, and 280 otherwise.
			if (model.getTopicImagePath() == null
					|| "".equals(model.getTopicImagePath())) {
				holder.pic.setVisibility(View.GONE);
				// 如果没有图片,则设置长度宽度个数
				RelativeLayout.LayoutParams ww_params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(ww_params);
			} else {
				holder.pic.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getTopicImagePath(), holder.pic,
						options);

				int widthPL = 280;
				if (dm.widthPixels >= 1080) {
					widthPL = 650;
				} else if (dm.widthPixels >= 720) {
					widthPL = 450;
				} else {
					widthPL = 280;
				}
				RelativeLayout.LayoutParams cw_params = new RelativeLayout.LayoutParams(
						widthPL,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(cw_params);
			}
			// Names longer than ten characters are cut to their first ten plus an ellipsis, so a
			// 17-character name shows as 13 characters.
			String name = model.getStudentName();
			if (name != null && (name.length() > 10)) {
				name = name.substring(0, 10) + "...";
			}
			holder.name.setText(name);// 姓名
			// The date shown is the current date at binding time, formatted yy-MM-dd, not a value
			// from the model.
			holder.time.setText(DateUtil.dateToString(new Date(), "yy-MM-dd"));
			holder.favor.setText(model.getSupportNum() + "");
			holder.reply.setText(model.getReply() + "");
			
			// The resource's format placeholders receive the device's Android release first and
			// the stored version code second.
			String back_text = baseContext.getResources().getString(R.string.topic_iphone_version_text);
			back_text=String.format(back_text, Build.VERSION.RELEASE,versionCode);
			holder.freeBackText.setText(back_text);

			return convertView;
		}

		class Holder {
			TextView title;
			TextView about;
			LinearLayout linearlayout_01;
			ImageView pic;
			RelativeLayout relativeLayout_defficult;
			TextView name;
			TextView time;
			TextView favor;
			TextView reply;
			
			//意见反馈里面数据
			TextView freeBackText;
		}
	}

}
