/*
 * Shows recommended apps in a list, each row with an image, a name and a detail text. Tapping the
 * row or its button opens a confirm dialog with the app name. Confirming stores the app's download
 * URL in the shared static SatonlineConstant.DOWNLOAD_URL and then starts LoadApkService with only
 * the app name as an intent extra, so the URL reaches that service only through the static field.
 * Images are requested from AsyncImageLoader, using a returned drawable at once or a placeholder
 * until a callback arrives.
 */
package com.brineria.satonline.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.BaseApplicationRecommend;
import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.Utility;
import com.brineria.satonline.service.LoadApkService;
import com.brineria.satonline.view.AsyncImageLoader;
import com.brineria.satonline.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndividualRecommendationAdapter extends BaseAdapter {
	private List<BaseApplicationRecommend> list = new ArrayList<BaseApplicationRecommend>();
	private LayoutInflater inflater;
	private Context mContext;
	private ImageLoader imageLoader;
	private Activity mActivity;
	private BaseApplicationRecommend recommendationModel;

	public IndividualRecommendationAdapter(Context context, List<BaseApplicationRecommend> mlist, ListView _listview) {
		this.mContext = context;
		// The caller's list is kept as is, not copied; it must not be null, since getCount calls
		// size on it.
		this.list = mlist;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecommendHolder holder = null;
		View v = convertView;

		if (convertView == null) {
			v = inflater.inflate(R.layout.layout_recommend_item, parent, false);
			holder = new RecommendHolder();

			holder.titlePic = (ImageView) v.findViewById(R.id.appliction_pic_id);
			holder.title = (TextView) v.findViewById(R.id.appliction_title_id);
			holder.titleContent = (TextView) v.findViewById(R.id.appliction_content_id);
			holder.relative_Layout = (RelativeLayout) v.findViewById(R.id.appliction_list_id);
			holder.button = (ImageView) v.findViewById(R.id.appliction_button_id);

		} else {
			holder = (RecommendHolder) v.getTag();
		}
		// Runs on both paths, so the holder is stored for the next reuse of this row.
		v.setTag(holder);
		final BaseApplicationRecommend model = list.get(position);


		// An empty name or detail leaves the text view unchanged, so a recycled row keeps the
		// previous entry's text.
		if (!Utility.isEmpty(model.getName())) {
			holder.title.setText(model.getName());
		}
		if (!Utility.isEmpty(model.getDetail())) {
			holder.titleContent.setText(model.getDetail());
		}
		String photoPath = model.getImagePath();
		if (photoPath != null && photoPath.length() > 0) {
			// The path is used unchanged as the loader URL, with no base URI prefixed.
			String url = photoPath;
			System.out.println("----------------应用推荐的图片");
			System.out.println("head image >>>>>url:" + url);
			System.out.println("----------------应用推荐的图片");
			// The tag is the same string passed to the loader, so the callback's findViewWithTag
			// finds this view only while the row still shows this path.
			holder.titlePic.setTag(photoPath);
			Drawable cachedImage = AsyncImageLoader.loadDrawable(url, holder.titlePic, new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
					// Returns the view itself only if its tag still matches, so a late image does
					// not land on a row rebound to another app.
					ImageView imageViewByTag = (ImageView) imageView.findViewWithTag(imageUrl);
					if (imageViewByTag != null) {
						imageViewByTag.setImageDrawable(imageDrawable);
					}

				}

				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					// This overload refreshes every row rather than one view.
					notifyDataSetChanged();
				}
			});
			if (cachedImage != null) {
				holder.titlePic.setImageDrawable(cachedImage);
			} else {
				// The placeholder goes on the background; an image drawable from an earlier bind
				// stays on top.
				holder.titlePic.setBackgroundResource(R.drawable.calendar_son_timu);
			}

		}
		// Logs the download URL to standard output on every bind, even when it is null.
		System.out.println("-------------应用推荐的url----------------------");
		System.out.println("-------------------应用推荐的url--------------" + model.getDownloadUrl());
		System.out.println("-----------------应用推荐的url------------------");
		
		
		// The row and the button get identical dialogs, so tapping either leads to the same
		// download.
		holder.relative_Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder build = new AlertDialog.Builder(mContext);
				build.setMessage(model.getName());
				build.setTitle("友情提示");
				build.setPositiveButton("下载", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A single shared field: if two downloads are confirmed, it holds only the
						// last URL, and it is set before startService so the service is started
						// after the value is in place.
						SatonlineConstant.DOWNLOAD_URL = model.getDownloadUrl();
						Intent updateIntent = new Intent(mContext, LoadApkService.class);
						updateIntent.putExtra("app_name", model.getName());
						mContext.startService(updateIntent);
						
					}
				});
				// Cancel only closes the dialog; nothing is stored or started.
				build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}
				});
				build.show();
			}
		});
		
		
		
		holder.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder build = new AlertDialog.Builder(mContext);
				build.setMessage(model.getName());
				build.setTitle("友情提示");
				build.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SatonlineConstant.DOWNLOAD_URL = model.getDownloadUrl();
						Intent updateIntent = new Intent(mContext, LoadApkService.class);
						updateIntent.putExtra("app_name", model.getName());
						mContext.startService(updateIntent);
						
					}
				});
				build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}
				});
				build.show();
			}
		});


		
		return v;
	}

	/**
	 * Holds the views found once per inflated row so recycled rows skip the lookups.
	 */
	class RecommendHolder {

		ImageView titlePic;/* 图片 */
		TextView title; /* 应用名称 */
		TextView titleContent; /* 内容 */
		RelativeLayout relative_Layout; /* 整个item */
		ImageView button; /* 更多 */
	}

}
