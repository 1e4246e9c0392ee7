/*
 * Shows the discover tab as a fixed list of three entries keyed by the ids 111, 112 and 113.
 * Tapping an entry opens the disclose list, the topic groups or the SAT calendar, chosen by that
 * id. The list and its adapter are rebuilt on every onResume, so the stored "blnew" and "hfnew"
 * flags are read again each time the screen returns. Those flags put a badge beside the first and
 * second titles when they equal "1". Tapping the disclose entry writes "0" to blnew, which clears
 * its badge on the next rebuild.
 */
package com.brineria.satonline.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.GeneralModel;
import com.umeng.analytics.MobclickAgent;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现Activity
 */
public class FindTabActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final String TAG = FindTabActivity.class.toString();
	private Context mContext;
	/**
	 * Pull-to-refresh and load-more are both turned off in initView, so the listener callbacks
	 * below are never needed.
	 */
	private XListView xListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_find);
		mContext = this;
		BaseApp.newInstance().addActivity(this);
		setHeader(-1, "发现", -1);
	}

	/**
	 * Called from onResume rather than onCreate, so each return to the screen sets a fresh adapter
	 * and re-reads the badge flags.
	 */
	private void initView() {
		xListView = (XListView) findViewById(R.id.find_listview_id);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		
		// The order matters: getView only badges id 111 at position 0 and id 112 at position 1.
		GeneralModel mod1 = new GeneralModel();
		mod1.setId(111);
		mod1.setName("爆料");
		
		
		GeneralModel mod2 = new GeneralModel();
		mod2.setId(112);
		mod2.setName("话题");
		
		GeneralModel mod3 = new GeneralModel();
		mod3.setId(113);
		mod3.setName("SAT日历");
		List<GeneralModel> list = new ArrayList<GeneralModel>();
		list.add(mod1);
		list.add(mod2);
		list.add(mod3);
		ListAdapter adapter = new ListAdapter(mContext, list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GeneralModel mod = (GeneralModel) parent.getAdapter().getItem(position);
				if (mod.getId() == 111) {
					// Writing "0" before leaving means that when this screen resumes, getView
					// finds blnew is not "1" and removes the badge.
					BaseApp.saveStoreValue(SatonlineConstant.blnew, "0");
					Intent intent = new Intent();
					intent.setClass(FindTabActivity.this, DiscloseActivity.class);
					startActivity(intent);
				} else if (mod.getId() == 112) {
					Intent intent = new Intent();
					intent.setClass(FindTabActivity.this, GroupsTalkActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(FindTabActivity.this, SatCalendarActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("5.0发现Activity");
		MobclickAgent.onResume(mContext);

		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("5.0发现Activity");
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
	}

	/**
	 * Left empty because pull-to-refresh is disabled.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		
	}

	/**
	 * Holds the list it is given, not a copy, so changes made through setData or setEmpty act on
	 * that same list.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<GeneralModel> mList;

		public ListAdapter(Context context, List<GeneralModel> list) {
			inflater = LayoutInflater.from(context);
			mList = list;
		}

		/**
		 * A null or empty argument is ignored; otherwise the items are added after the existing
		 * ones rather than replacing them.
		 */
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
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;

			// A new row is inflated and gets a fresh Holder; a reused row gets back the Holder
			// stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_find_tab_item, parent,
						false);
				holder = new Holder();
				holder.pic = (ImageView) convertView.findViewById(R.id.find_pic_id);
				holder.title = (TextView) convertView
						.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView.findViewById(R.id.find_icon_id);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Runs for both branches, so the tag always points at the current holder.
			convertView.setTag(holder);
			GeneralModel model = mList.get(position);
			if (model.getId() == 111) {
				holder.pic.setBackgroundResource(R.drawable.disclose_icon);
			} else if (model.getId() == 112) {
				holder.pic.setBackgroundResource(R.drawable.talk_icon);
			} else {
				holder.pic.setBackgroundResource(R.drawable.calendar_icon);
			}
			holder.title.setText(model.getName());

			// 爆料
			String blnew = BaseApp.getStoreValue(SatonlineConstant.blnew);
			// The badge appears only when the flag is exactly "1". Any other value, including
			// null, takes the next branch and removes the drawables, so a reused row does not keep
			// an old badge.
			if (position == 0 && "1".equals(blnew) && model.getId() == 111) {
				Drawable drawable= getResources().getDrawable(R.drawable.badge);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
				holder.title.setCompoundDrawables(null,null, drawable, null);
			} else if (position  == 0 && model.getId() == 111) {
				holder.title.setCompoundDrawables(null,null,null, null);
			}
			
			// 话题
			String hfnew = BaseApp.getStoreValue(SatonlineConstant.hfnew);
			// Same rule as above, but for the topic entry at position 1 and the "hfnew" flag.
			if (position == 1 && "1".equals(hfnew) && model.getId() == 112) {
				Drawable drawable= getResources().getDrawable(R.drawable.badge);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
				holder.title.setCompoundDrawables(null,null, drawable, null);
			} else if (position  == 1 && model.getId() == 112) {
				holder.title.setCompoundDrawables(null,null,null, null);
			}
			
			
			return convertView;
		}

		class Holder {
			ImageView pic;
			ImageView icon;
			TextView title;
		}
	}
	
}
