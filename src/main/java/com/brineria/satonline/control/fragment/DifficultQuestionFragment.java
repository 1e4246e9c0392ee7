/*
 * Shows a pull-to-refresh list of difficult-question topics and opens a topic's detail screen when
 * a row is tapped. onActivityCreated fills allList with ten sample BaseTopicInfo entries, wraps
 * them in DifficultBaseListAdapter and registers this fragment as the XListView listener.
 * onRefresh rebuilds the list and adapter after a two-second delay, while onLoadMore only turns
 * pull-to-load off. The adapter sizes fonts, the text column and the difficulty icons in three
 * screen-width tiers: at least 1080, at least 720, and smaller. Page analytics are started in
 * onResume and ended in onPause.
 */
package com.brineria.satonline.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brineria.satonline.common.utils.DateUtil;
import com.brineria.satonline.common.utils.PXUtil;
import com.brineria.satonline.control.TalkContentActivity;
import com.brineria.satonline.test.Images;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 简介:难点问答
 * @包名:com.brineria.satonline.control.fragment
 * @类名:DifficultQuestionFragment
 */
public class DifficultQuestionFragment extends BaseFragmentTalk implements
		XListView.IXListViewListener {
	/**
	 * Backing list shared with the adapter; onRefreshDate replaces it with a new instance each
	 * time it runs.
	 */
	private List<BaseTopicInfo> allList;
	/**
	 * Set from getActivity() in onActivityCreated, so the click handler, the analytics calls and
	 * the difficulty icons depend on that method having run first.
	 */
	private Context mContext;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		baseListView.setPullLoadEnable(true);
		baseListView.setPullRefreshEnable(true);
		baseListView.setXListViewListener(this);
		
		// Must run before the adapter is built, because allList is still null until onRefreshDate
		// assigns it.
		onRefreshDate();
		
		DifficultBaseListAdapter adapter = new DifficultBaseListAdapter(baseContext, allList);
		baseListView.setAdapter(adapter);
		baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) { 
				// The item comes from the adapter currently attached to the list, so after a
				// refresh it reads the rebuilt list.
				BaseTopicInfo singleBaseTopicInfo = (BaseTopicInfo) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(mContext, TalkContentActivity.class);
				Bundle b = new Bundle();
				// Only the topic id is passed; TalkContentActivity receives it under the
				// "topicInfoId" key.
				b.putSerializable("topicInfoId", singleBaseTopicInfo.getId());
				intent.putExtras(b);
				mContext.startActivity(intent);
			}
		});
	}
	
	public void onResume() {
		super.onResume();
		// The same page name is used in onPause so that Umeng can pair the start and end of the
		// page view.
		MobclickAgent.onPageStart("难题问答Activity");
		MobclickAgent.onResume(mContext);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("难题问答Activity");
		MobclickAgent.onPause(mContext);
	}
	
	/**
	 * Builds ten sample topics, numbered 0 to 9. Topics 2, 5 and 6 get no image, so their rows
	 * hide the picture and let the text column wrap its content.
	 */
	private void onRefreshDate() {

		allList = new ArrayList<BaseTopicInfo>();

		for (int i = 0; i < 10; i++) {
			BaseTopicInfo mod = new BaseTopicInfo();
			mod.setTopicTitle("难题问答为什么我的的单词记不住?" + i);
			mod.setTopicContent("每天我花23小时背单词，但是最后记住的单词没有超过23个，我很郁闷啊，有谁能够帮帮我啊");
			if(i!=2 && i!=5 && i!=6 && i!=10)
				mod.setTopicImagePath(Images.imageUrls[i]);
			else
				mod.setTopicImagePath(null);
			mod.setStudentName("记忆力不好的人name_" + i);
			mod.setSupportNum(4456);
			mod.setReply(5567);
			mod.setDifficultDegree(5);
			allList.add(mod);
		}
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				allList.clear();
				onRefreshDate();
				
				DifficultBaseListAdapter adapter1 = new DifficultBaseListAdapter(
						baseContext, allList);
				baseListView.setAdapter(adapter1);
				Toast.makeText(baseContext, "刷新完成", Toast.LENGTH_LONG).show();
				onLoad();
				baseListView.setPullLoadEnable(true);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				baseListView.setPullLoadEnable(false);
				Toast.makeText(baseContext, "没有数据", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Holds a reference to the caller's list rather than a copy. setData appends to that list and
	 * setEmpty clears it, so both change the fragment's allList directly.
	 */
	protected class DifficultBaseListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<BaseTopicInfo> mList;

		public DifficultBaseListAdapter(Context context, List<BaseTopicInfo> list) {
			inflater = LayoutInflater.from(context);
			this.mList = list;
		}

		public void setData(ArrayList<BaseTopicInfo> listModeArrays) {
			if (null != listModeArrays && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		public void setEmpty() {
			if (null != mList && mList.size() > 0) {
				mList.clear();
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the id; positions are not stable if the list changes.
			return arg0;
		}

		class Holder {
			LinearLayout linearlayout_01;
			ImageView pic;

			TextView title;
			TextView about;
			TextView name;
			TextView time;
			TextView favor;
			TextView reply;
			TextView knowledge_name;
			TextView knowledge_name_content;
			LinearLayout knowledge_difficult_content;
			TextView difficult_name;
			TextView freeBackText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Font sizes are set only when a row is inflated. Recycled rows keep the sizes they
			// already have, and their Holder is read back from the view tag.
			Holder holder = null;
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.list_groupstalk_general_item, parent, false);

				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.groups_title_id);
				holder.about = (TextView) convertView.findViewById(R.id.groups_about_id);
				holder.linearlayout_01 = (LinearLayout) convertView.findViewById(R.id.linearlayout_01);
				holder.pic = (ImageView) convertView.findViewById(R.id.group_image_id);
				holder.name = (TextView) convertView.findViewById(R.id.groups_name_id);
				holder.time = (TextView) convertView.findViewById(R.id.groups_time_id);
				holder.favor = (TextView) convertView.findViewById(R.id.groups_favor_id);
				holder.reply = (TextView) convertView.findViewById(R.id.groups_reply_id);
				holder.knowledge_name = (TextView) convertView.findViewById(R.id.knowledge_name_id);
				holder.knowledge_name_content = (TextView) convertView.findViewById(R.id.knowledge_content_id);
				holder.knowledge_difficult_content = (LinearLayout) convertView.findViewById(R.id.knowledge_difficult_content_id);
				holder.difficult_name = (TextView) convertView.findViewById(R.id.knowledge_diff);
				holder.freeBackText = (TextView) convertView.findViewById(R.id.freeback_id);

				// 图标适配
				if (dm.widthPixels >= 1080) { // FHD,1080*1920
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 48));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 35));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 34));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.knowledge_name.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.knowledge_name_content.setTextSize(PXUtil.px2sp(baseContext, 38));
					holder.difficult_name.setTextSize(PXUtil.px2sp(baseContext, 38));
				}else if(dm.widthPixels >=720){//720*1280
					holder.title.setTextSize(PXUtil.px2sp(baseContext, 36));
					holder.about.setTextSize(PXUtil.px2sp(baseContext, 28));
					holder.name.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.time.setTextSize(PXUtil.px2sp(baseContext, 24));
					holder.favor.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.reply.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.knowledge_name.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.knowledge_name_content.setTextSize(PXUtil.px2sp(baseContext, 25));
					holder.difficult_name.setTextSize(PXUtil.px2sp(baseContext, 25));
					
				}
				else {// 480*800
					// On narrow screens the sizes are fixed sp values with no conversion.
					holder.title.setTextSize(16.5f);
					holder.about.setTextSize(13.166667f);
					holder.name.setTextSize(12.166667f);
					holder.time.setTextSize(11.833333f);
					holder.favor.setTextSize(13.166667f);
					holder.reply.setTextSize(13.166667f);
					holder.knowledge_name.setTextSize(13.166667f);
					holder.knowledge_name_content.setTextSize(13.166667f);
					holder.difficult_name.setTextSize(13.166667f);
				}
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Set on both paths so that a newly inflated row stores its Holder for later reuse.
			convertView.setTag(holder);

			BaseTopicInfo model = mList.get(position);

			// Hidden on every bind, because recycled rows may hold other state.
			holder.freeBackText.setVisibility(View.GONE);
			holder.title.setText(model.getTopicTitle());
			holder.about.setText(model.getTopicContent());
			int widthPL ;
			// Rows with an image give the text column a fixed pixel width so it leaves room for
			// the picture. For example, a 1080-wide screen gets 650 px, and a 720-wide screen gets
			// 450 px.
			if (null != model.getTopicImagePath() && !"".equals(model.getTopicImagePath())) {
				holder.pic.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getTopicImagePath(), holder.pic, options);
				// 按屏幕宽度设定文字区宽度(px)
				if(dm.widthPixels >= 1080)
					widthPL = 650;
				else if(dm.widthPixels >= 720)
					widthPL = 450;
				else
					widthPL = 280;
				RelativeLayout.LayoutParams cw_params =
						new RelativeLayout.LayoutParams(widthPL, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(cw_params);
			} else {
				// With no image, the text column wraps its content instead of taking a fixed
				// width.
				holder.pic.setVisibility(View.GONE);
				RelativeLayout.LayoutParams ww_params =
						new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.linearlayout_01.setLayoutParams(ww_params);
			}
			
			String name = model.getStudentName();
			// Names longer than ten characters are cut. For example, "记忆力不好的人name_3" has 13
			// characters and becomes "记忆力不好的人nam...".
			if (null != name && name.length()>10 ) {
				name = name.substring(0, 10) + "...";
			}
			holder.name.setText(name);
			// Shows today's date in yy-MM-dd format, not a date taken from the topic.
			holder.time.setText(DateUtil.dateToString(new Date(), "yy-MM-dd"));
			holder.favor.setText(model.getSupportNum() + "");
			holder.reply.setText(model.getReply() + "");
			// Adds one icon per difficulty level. For example, level 5 on a 720-wide screen gives
			// five 30×30 px icons, each centred vertically. Old icons are removed first so that
			// recycled rows do not pile them up.
			if (0 != model.getDifficultDegree()) {
				// 难度图标尺寸(px)
				int widthImg;
				if(dm.widthPixels >= 1080)
					widthImg = 38;
				else if(dm.widthPixels >= 720)
					widthImg = 30;
				else
					widthImg = 20;
				LinearLayout.LayoutParams img_params =
						new LinearLayout.LayoutParams(widthImg, widthImg);
				img_params.gravity = Gravity.CENTER_VERTICAL;
				holder.knowledge_difficult_content.removeAllViews();
				for (int i = 0; i < model.getDifficultDegree(); i++) {
					// The icons are created with mContext, the activity set in onActivityCreated.
					ImageView img = new ImageView(mContext);
					img.setLayoutParams(img_params);
					img.setBackgroundResource(R.drawable.zhongyao2);
					holder.knowledge_difficult_content.addView(img);
				}
			}
			return convertView;
		}
	}
				
}
