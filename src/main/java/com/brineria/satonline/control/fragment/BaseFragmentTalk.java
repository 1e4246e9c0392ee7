/*
 * Base fragment for the topic-list screens: it inflates a layout holding an XListView and sets up
 * shared state that subclasses use to fill and drive that list. onCreate captures the host
 * activity, its application context, a main-thread Handler, image-loading options, screen metrics,
 * the stored token and the current student. onCreateView then inflates the layout and finds the
 * list, so subclasses can use baseListView from onActivityCreated on. Helpers stop the list's
 * refresh and load-more indicators, show toasts through the handler, and show an image full screen
 * in a dialog. That image comes from AsyncImageLoader.loadAssetsLocalImage2 by file name, then
 * from the cache directory under SatonlineConstant.imgDir, then through ImageLoader.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dravotra.iteach.app.ability.model.GeneralModel;
import com.dravotra.iteach.app.ability.model.StudentBean;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.DateUtil;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.common.utils.StringUtil;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.view.AsyncImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 小组话题基类
 */
public class BaseFragmentTalk extends Fragment {
	
	/**
	 * activity
	 */
	protected Activity baseAcivity;

	/**
	 * 当前activity上下文
	 */
	protected Context baseContext;
	
	/**
	 * view
	 */
	protected View baseView;
	
	protected XListView baseListView;

	protected long refreshStamp;

	protected long loadStamp;

	protected long tempLoadStamp;

	protected long tempRefresh;

	protected Handler mHandler;

	protected static int flag = 0;

	/**
	 * 当前用户的userBean
	 */
	protected StudentBean currentbean = null;

	/**
	 * 用户会话id
	 */
	protected String userToken;

	/**
	 * 当前设备屏幕参数
	 */
	protected DisplayMetrics dm;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	protected DisplayImageOptions options;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseAcivity = getActivity();

		// The application context outlives the activity; subclasses use it for toasts, inflaters
		// and their text-size conversions.
		baseContext = baseAcivity.getApplicationContext();

		// Created in onCreate, which runs on the main thread, so runnables posted to it run there
		// too.
		mHandler = new Handler();

		// Images show ic_stub while loading and nophoto when the URI is empty; results are cached
		// in memory and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub) // 加载中图片
				.showImageForEmptyUri(R.drawable.nophoto) // 加载失败
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)) // 圆角imageview
				.displayer(new FadeInBitmapDisplayer(100)) // 列表进入的动画
				.build();
		
		dm = BaseApp.newInstance().getMetrics();

		userToken= BaseApp.getStoreValue("token");
		
		// Depends on BaseActivity.activityInstance having been set before this fragment is
		// created.
		currentbean = BaseActivity.activityInstance.getCurrentStudentId();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// baseListView exists only after this runs; subclasses configure it in onActivityCreated.
		baseView =inflater.inflate(R.layout.fragment_groupstalk_home, container,false);
		baseListView = (XListView) baseView.findViewById(R.id.topic_listview_id);

		return baseView;
	}
	
	/**
	 * Called when a refresh or load finishes: it stops both progress indicators and labels the
	 * header with the current time, formatted yyyy-MM-dd HH:mm:ss and passed through
	 * StringUtil.friendly_time.
	 */
	protected void onLoad() {
		baseListView.stopRefresh();
		baseListView.stopLoadMore();
		baseListView.setRefreshTime(StringUtil.friendly_time(DateUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss")));
	}

	/**
	 * 信息提示
	 * 
	 * @param msg
	 */
	public void dialog(final String msg) {
		// Posting to mHandler lets this be called from any thread; the toast itself is shown on
		// the main thread at the bottom of the screen.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
			}
		});
	}
	
	/**
	 * 全屏显示ImageView-->作为基类
	 * 
	 * @param picURL
	 * @param mActivity
	 */
	public void zoomImageView(String picURL, Activity mActivity) {
		// Reads BaseApp's metrics field directly and sizes the dialog content to the full screen
		// width and height in pixels.
		DisplayMetrics dm = BaseApp.newInstance().metrics;// 获得当前手机的各式参数
		LayoutInflater inflate = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View detailView = inflate.inflate(R.layout.zoom_image_layout, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				dm.widthPixels, dm.heightPixels);

		// 设置全屏
		final Dialog sel_queray = new Dialog(mActivity, R.style.sectionDialog2);
		sel_queray.getWindow().setGravity(Gravity.CENTER);
		// Tapping outside the dialog or anywhere on its background layout dismisses it; the touch
		// listener returns true, so the event is consumed.
		sel_queray.setCanceledOnTouchOutside(true);// 在外面可以点击消失
		sel_queray.addContentView(detailView, params);
		sel_queray.show();

		ImageView zoomImageView = (ImageView) detailView.findViewById(R.id.zoom_image_view);
		LinearLayout bg_layout = (LinearLayout) detailView.findViewById(R.id.linaerlayout_bg_imgeview_id);
		
		bg_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (sel_queray.isShowing()) {
					sel_queray.dismiss();
				}
				return true;
			}
		});

		// 加载图片
		String localNameDir = picURL.substring(picURL.lastIndexOf("/", 49) + 1);
		Drawable drawable = AsyncImageLoader.loadAssetsLocalImage2(
				mActivity, localNameDir);
		if (drawable != null) {
			zoomImageView.setImageBitmap(AsyncImageLoader
					.drawableToBitmap(drawable));
		} else {
			// When no local drawable is found, the cache directory and then ImageLoader are tried.
			setLocalImage(zoomImageView, picURL);
		}
	}

	/**
	 * 设置下载图片
	 * 
	 * @param img
	 * @param picURL
	 */
	public void setLocalImage(ImageView img, String picURL) {
		// 先从SD指定目录下加载图片
		if (picURL == null || "null".equals(picURL)) {
			// A null URL, or the literal text null, leaves the ImageView unchanged.
			return;
		}
		// The file name keeps its leading slash, so img/a.png gives /a.png, and a URL with no
		// slash up to index 49 gets one prepended; either way it can be appended straight to
		// imgDir plus imgCache.
		int slashIndex = picURL.lastIndexOf("/", 49);
		String sdlocalName = slashIndex >= 0 ? picURL.substring(slashIndex) : "/" + picURL;
		String sdURL = SatonlineConstant.imgDir
				+ SatonlineConstant.imgCache+sdlocalName;

		Drawable drawable = null;
		Bitmap bitmap = null;
		File file = new File(sdURL);
		// A cached file is decoded and set directly; otherwise ImageLoader fetches picURL with the
		// shared options, which also cache it in memory and on disk.
		if (file.exists() && sdURL != null) {
			bitmap = AsyncImageLoader.loadDrawableSDImage(sdURL);
			drawable = AsyncImageLoader.bitmap2Drawable(bitmap);
			img.setImageDrawable(drawable);
		} else {
			if (picURL != null && !"null".equals(picURL)) {
				imageLoader.displayImage(picURL, img, options);
			}
		}
	}

	/**
	 * Binds GeneralModel items to list_find_tab_item rows, showing each model's name; the holder
	 * is kept in the row's tag so recycled rows skip the view lookups.
	 */
	protected class BaseListAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		/**
		 * The caller's list itself is kept, so setData and setEmpty change that list directly;
		 * neither sends a change notification.
		 */
		private List<GeneralModel> mList;

		public BaseListAdapter(Context context,List<GeneralModel> list) {
			inflater = LayoutInflater.from(context);
			mList=list;
		}

		public void setData(ArrayList<GeneralModel> listModeArrays) {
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
				convertView = inflater.inflate(
						R.layout.list_find_tab_item, parent, false);
				holder = new Holder();
				holder.pic = (ImageView) convertView
						.findViewById(R.id.find_pic_id);
				holder.title = (TextView) convertView
						.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.find_icon_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			GeneralModel model = mList.get(position);

			holder.title.setText(model.getName());
			
			return convertView;
		}

		class Holder {
			ImageView pic;
			TextView title;
			ImageView icon;
		}
	}
}
