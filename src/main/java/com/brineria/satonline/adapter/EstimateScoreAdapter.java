/*
 * Lists quick score-estimate papers and sets each row to one of four states from its minimum
 * amount and done status: coming soon, locked, not started, or in progress with a round progress
 * bar. Tapping the row opens the answering screen for not-started or in-progress papers and logs
 * analytics. Tapping the avatar always opens the paper's author details screen. Both taps hide the
 * row's new badge, and the avatar image is fetched by an ImageLoader bound to the hosting
 * ListView.
 */
package com.brineria.satonline.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.EstimateScoreAnswerActivity;
import com.brineria.satonline.activity.EstimateTitleDetialsActivity;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.view.CircleImageView;
import com.brineria.satonline.view.ImageLoader;
import com.brineria.satonline.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class EstimateScoreAdapter extends BaseAdapter {
	private List<TabFastTestPaperInfo> list = new ArrayList<TabFastTestPaperInfo>();
	private ImageLoader imageLoader;
	private Context context;
	private LayoutInflater inflater;
	private Activity mActivity;
	public EstimateScoreAdapter(Context context, List<TabFastTestPaperInfo> mlist,ListView _listview) {
		this.context=context;
		list = mlist;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context, _listview);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuctionHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_esimatescore_item_unfinish, parent, false);
			holder = new AuctionHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.esimate_son_relativeLayout);
			holder.head = (CircleImageView) convertView.findViewById(R.id.esimate_pic_head);
			holder.title = (TextView) convertView.findViewById(R.id.esimate_son_title);
			holder.sub = (TextView) convertView.findViewById(R.id.esimate_son_suo);
			holder.progress = (RoundProgressBar) convertView.findViewById(R.id.esimate_progressBar_id);
			holder.start = (ImageView) convertView.findViewById(R.id.esimate_btn_start);
			holder.esimate_new=(ImageView) convertView.findViewById(R.id.esimate_new_id);
		}else{
			holder = (AuctionHolder) convertView.getTag();
		} 
		// Set on both paths so a freshly inflated row carries its holder when recycled.
		convertView.setTag(holder);
		final TabFastTestPaperInfo model=list.get(position);
		int miniAmount=model.getMiniAmount();
		// isFlag 1 shows the new badge; any other value hides it.
		if(model.getIsFlag()==1){
			holder.esimate_new.setVisibility(View.VISIBLE);
		}else{
			holder.esimate_new.setVisibility(View.GONE);
		}
		// Hidden first so only the in-progress branch below turns it back on; a recycled row would
		// otherwise keep the bar from its last paper.
		holder.progress.setVisibility(View.GONE);
		//按 miniAmount 和 isDone 设置状态：即将开放、锁定、未做和已完成
		if(miniAmount>3000){
			// Above 3000 the row is shown as coming soon with the lock icon, whatever its done
			// status.
			holder.sub.setText("即将开放");
			holder.start.setVisibility(View.VISIBLE);
			holder.start.setBackgroundResource(R.drawable.lock);
		}else{
			// The resource string is a format pattern filled with miniAmount; the branches below
			// may replace this text.
			String sub=context.getResources().getString(R.string.estimatescore_sub_string);
			String subStr=String.format(sub, miniAmount);
			holder.sub.setText(subStr);
			if(model.getIsDone()==1||"1".equals(model.getIsDone())){
				// In progress replaces the subtitle with the completion count and swaps the start
				// icon for the progress bar.
				holder.start.setVisibility(View.GONE);
				holder.sub.setText("完成度："+model.getCompleteNum()+"/"+model.getQuestionNum());
				holder.progress.setVisibility(View.VISIBLE);
				// Example: 4 of 20 done gives 20.
				holder.progress.setProgress((int)((((float)model.getCompleteNum()/(float)model.getQuestionNum())*100)));
			}else if(model.getIsDone()==-1||"-1".equals(model.getIsDone())){
				// Done status -1 is the locked state, and the row click below ignores it.
				holder.start.setVisibility(View.VISIBLE);
				holder.start.setBackgroundResource(R.drawable.lock);
			}else if(model.getIsDone()==0||"0".equals(model.getIsDone())){
				holder.start.setVisibility(View.VISIBLE);
				holder.start.setBackgroundResource(R.drawable.icon_start);
				// With a zero minimum the formatted text is replaced by a prompt to start.
				if(miniAmount==0){
					holder.sub.setText("快快做题");
				}
			}
		}
		holder.title.setText(model.getTestPaperName());
		final AuctionHolder finalHolder = holder;
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalHolder.esimate_new.setVisibility(View.GONE);
				// Only done status 0 or 1 opens the answer screen; -1 and any other value make the
				// tap do nothing beyond hiding the badge. This check does not look at miniAmount.
				if(model.getIsDone()==0||model.getIsDone()==1){
					MobclickAgent.onEvent(context,"button","快速估分未完成题目列表click做题");
					Intent intent = new Intent();
					intent.setClass(context, EstimateScoreAnswerActivity.class);
					Bundle b=new Bundle();
					// The model travels under the key parperInfoModel, so it must be Serializable.
					b.putSerializable("parperInfoModel",model);
					intent.putExtras(b);
					context.startActivity(intent);
					Map<String, String> map_value = new HashMap<String, String>();
					map_value.put("name", model.getTestPaperName());
					MobclickAgent.onEvent(context, "5_0快速估分做题统计",map_value);
				}
			}
		});
		// The avatar opens the author details for every row, whatever its state.
		holder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalHolder.esimate_new.setVisibility(View.GONE);
				MobclickAgent.onEvent(context,"questions_peoper","快速估分未完成列表查看出题人click");
				Intent intent = new Intent();
				intent.setClass(context, EstimateTitleDetialsActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("parperInfoModel",model);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
		String photoPath=model.getAuthorMidPic();
		// Only a non-empty path triggers a load, and the URL is the service base plus the stored
		// path.
		if(photoPath!=null&&photoPath.length()>0){
			String url=URLString.SATONLINE_URI+photoPath;
			// Tags the view with its URL and sets the placeholder background before the
			// asynchronous load starts.
			holder.head.setTag(url);
			holder.head.setBackgroundResource(R.drawable.calendar_son_timu);
			imageLoader.loadBitmaps(holder.head, url, null);
		}
		return convertView;
	}
	class AuctionHolder {
		ImageView start,esimate_new;
		TextView title;
		TextView sub;
		RoundProgressBar progress;
		RelativeLayout layout;
		CircleImageView head;
	}
}
