/*
 * Binds a list of finished quick-score test papers to list rows, one row per entry of the list
 * given to the constructor. A row shows a title, a round head image and a report view, or only the
 * title text when the entry has default text. Tapping the head, title or report view logs an
 * analytics event and starts a different activity, with the entry attached as a serializable extra
 * under "parperInfoModel". The author picture is requested from AsyncImageLoader: a drawable it
 * returns at once is shown directly, otherwise a placeholder is set and the callbacks update the
 * view later.
 */
package com.brineria.satonline.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.TabFastTestPaperInfo;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.EstimateScoreAnswerActivity;
import com.brineria.satonline.activity.EstimateScoreReportActity;
import com.brineria.satonline.activity.EstimateTitleDetialsActivity;
import com.brineria.satonline.common.utils.URLString;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.view.AsyncImageLoader;
import com.brineria.satonline.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：EstimateScoreAdapterFinish.java
 *
 * 完成快速评分列表适配器
 */
public class EstimateScoreAdapterFinish extends BaseAdapter {
	/**
	 * The empty list is replaced in the constructor by the caller's list itself, so the caller's
	 * later changes to it show here after notifyDataSetChanged; that list must not be null, since
	 * getCount calls size on it.
	 */
	private List<TabFastTestPaperInfo> list = new ArrayList<TabFastTestPaperInfo>();
	private LayoutInflater inflater;
	private Context context;

	public EstimateScoreAdapterFinish(Context context, List<TabFastTestPaperInfo> mlist) {
		this.context = context;
		this.list = mlist;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so an entry's id changes when entries before it are added
		// or removed.
		return arg0;
	}

	/**
	 * Reuses the row through the holder stored in its tag; a recycled row keeps listeners set for
	 * an earlier item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		EstimateHolder holder = null;
		View v = convertView;

		if (convertView == null) {
			// Passing the parent with false takes its layout params without attaching the row; the
			// list view attaches it.
			v = inflater.inflate(R.layout.layout_esimatescore_item_finish, arg2, false);
			holder = new EstimateHolder();
			holder.head = (CircleImageView) v.findViewById(R.id.esimate_son_head);
			holder.title = (TextView) v.findViewById(R.id.esimate_son_smalltitle1);
			holder.imgdaxue =  (TextView) v.findViewById(R.id.esimate_son_daxue1);

		
		} else {
			holder = (EstimateHolder) v.getTag();
		}
		// Runs on both paths, so a recycled row gets the same holder back and a new row gets its
		// holder for later reuse.
		v.setTag(holder);

		// Position comes from the list view and must be below getCount, which reads the same list.
		final TabFastTestPaperInfo model = list.get(position);

		// A row with default text shows only that text; the head and report views are hidden and
		// no listeners are attached; the other branch makes them visible again when the row is
		// reused.
		if (!Utility.isEmpty(model.getDefaultText())) {
			holder.head.setVisibility(View.GONE);
			holder.title.setText(model.getDefaultText());
			holder.imgdaxue.setVisibility(View.GONE);
		} else {
			holder.head.setVisibility(View.VISIBLE);
			holder.imgdaxue.setVisibility(View.VISIBLE);
			final String name = model.getTestPaperName();
			holder.title.setText(name);

			// Each listener captures this position's model, so a click opens the entry bound at
			// the last getView call for that row.
			holder.head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MobclickAgent.onEvent(context,"Estimate_questions_peoper_finish","快速估分已完成列表查看出题人click");
					Intent intent = new Intent();
					intent.setClass(context, EstimateTitleDetialsActivity.class);
					Bundle b = new Bundle();
					// All three listeners use the same key "parperInfoModel"; the model class must
					// be Serializable for putSerializable.
					b.putSerializable("parperInfoModel", model);
					intent.putExtras(b);
					context.startActivity(intent);

				}
			});
			holder.title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MobclickAgent.onEvent(context,"Estimate_topic_to_review_finish","快速估分已完成列表题目回顾click");
					Intent intent = new Intent();
					intent.setClass(context, EstimateScoreAnswerActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("parperInfoModel", model);
					intent.putExtras(b);
					context.startActivity(intent);

				} 
			});
			holder.imgdaxue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MobclickAgent.onEvent(context,"Estimate_report_look","快速估分已完成列表查看报告click");
					Intent intent = new Intent();
					intent.setClass(context, EstimateScoreReportActity.class);
					Bundle b = new Bundle();
					b.putSerializable("parperInfoModel", model);
					intent.putExtras(b);
					context.startActivity(intent);

				}
			});
		}
		// The picture is requested in both branches, even when the head view is hidden; an empty
		// or null path leaves the head showing whatever it had before.
		String photoPath = model.getAuthorMidPic();
		if (photoPath != null && photoPath.length() > 0) {
			String url = URLString.SATONLINE_URI + photoPath;
			// The tag is the full URL the loader gets; the callback looks the view up by that URL.
			holder.head.setTag(url);
			Drawable cachedImage = AsyncImageLoader.loadDrawable(url, holder.head, new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					// findViewWithTag on an ImageView returns itself only while its tag still
					// equals imageUrl, so a row recycled for another entry is not overwritten by a
					// late image.
					ImageView imageViewByTag = (ImageView) imageView.findViewWithTag(imageUrl);
					if (imageViewByTag != null) {
						imageViewByTag.setImageDrawable(imageDrawable);
					}

				}

				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					// This overload redraws the whole list instead of one view.
					notifyDataSetChanged();
				}
			});
			if (cachedImage != null) {
				holder.head.setImageDrawable(cachedImage);
			} else {
				// The placeholder is set as background, leaving any image drawable from an earlier
				// bind in place.
				holder.head.setBackgroundResource(R.drawable.calendar_son_timu);
			}

		}
		return v;

	}

	/**
	 * Holds the views found once per inflated row, so recycled rows skip findViewById.
	 */
	class EstimateHolder {
		CircleImageView head;
		TextView title;
		TextView imgdaxue;
		Button btn; 
	}

}
