/*
 * Shows a fixed list of three practice entries in an XListView with pull-refresh and pull-load
 * both turned off, and starts an activity when an entry is tapped. getInstance hands out one
 * shared instance, created on the first call. onCreateView inflates the layout into view, which
 * setUpView needs before it can find the list, build the three GeneralModel entries and attach the
 * adapter and the click listener.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.dravotra.iteach.app.ability.model.GeneralModel;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.control.DiscloseActivity;
import com.brineria.satonline.control.GroupsTalkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆梦
 * 现在暂时没用上
 */
public class MyRingTestFragment extends SherlockFragment {

	private static MyRingTestFragment homeView = null;
	private Activity mActivity = null;
	private XListView xListView;
	private View view;

	public static MyRingTestFragment getInstance() {
		// Created on the first call; every later call returns that same fragment object, and the
		// check is not synchronized.
		if (homeView == null) {
			homeView = new MyRingTestFragment();
		}
		return homeView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_tab_111111, null);
		mActivity = getActivity();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned here as well as in onCreateView, so it is set before the view exists.
		mActivity = getActivity();
	}

	private void setUpView() {
		// Depends on view from onCreateView; before that runs, view is still null.
		xListView = (XListView) view.findViewById(R.id.find_listview_id);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);

		// Ids 101 to 103 are stored on the entries, but click routing uses the list position, not
		// these ids.
		GeneralModel mod1 = new GeneralModel();
		mod1.setId(101);
		mod1.setName("阅读智能练习");
		GeneralModel mod2 = new GeneralModel();
		mod2.setId(102);
		mod2.setName("数学智能练习");
		GeneralModel mod3 = new GeneralModel();
		mod3.setId(103);
		mod3.setName("写作智能练习");

		List<GeneralModel> list = new ArrayList<GeneralModel>();
		list.add(mod1);
		list.add(mod2);
		list.add(mod3);

		ListAdapter adapter = new ListAdapter(mActivity, list);
		xListView.setAdapter(adapter);

		// 设定监听
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 opens DiscloseActivity, and every other position opens
				// GroupsTalkActivity.
				if (position == 0) {
					Intent intent = new Intent();
					intent.setClass(mActivity, DiscloseActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(mActivity, GroupsTalkActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	// ListView 适配器
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<GeneralModel> mList;

		public ListAdapter(Context context, List<GeneralModel> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
		}

		/**
		 * Appends rather than replaces; null or empty input is ignored, and no refresh is
		 * triggered.
		 */
		public void setData(ArrayList<GeneralModel> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				this.mList.addAll(listModeArrays);
			}
		}

		/**
		 * Clears the list in place, so the list passed to the constructor is emptied too.
		 */
		public void setEmpty() {
			if (mList != null && mList.size() > 0) {
				this.mList.clear();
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
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Inflates and fills a Holder only for a new row; a recycled row reuses the Holder
			// stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.list_tab_intelligence_item, parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView
						.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.find_icon_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			GeneralModel model = mList.get(position);
			// Only the title is filled; the icon is looked up but keeps whatever the layout
			// defines.
			holder.title.setText(model.getName());
			return convertView;
		}

		class Holder {
			TextView title;
			ImageView icon;
		}
	}
}
