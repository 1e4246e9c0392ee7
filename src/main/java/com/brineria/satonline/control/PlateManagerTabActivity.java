/*
 * Shows a fixed list of three named entries under a "板块管理" header. initView builds the three
 * GeneralModel items in code and hands them to the inner adapter, which inflates one row per item
 * and fills only its title with the item's name. Pull-to-refresh and load-more are both switched
 * off, and the listener and header callbacks have empty bodies, so nothing in this class reloads
 * the list after onCreate.
 */
package com.brineria.satonline.control;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.GeneralModel;
import com.xlistview.view.XListView;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;

import java.util.ArrayList;
import java.util.List;

// 板块管理
public class PlateManagerTabActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private static final String TAG = PlateManagerTabActivity.class.toString();
	private XListView xListView;
	private Context mContext;// 上下文环境

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acttivity_tab_manager);
		BaseApp.newInstance().addActivity(PlateManagerTabActivity.this);
		mContext = this;
		setHeader(0xffffffff, "板块管理", -1);
		initView();
	}

	private void initView() {
		xListView = (XListView) findViewById(R.id.platemanagerment_listview_id);
		// With both pull gestures off, the empty onRefresh and onLoadMore below are not reached
		// through the list's own gestures.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		// 设置显示的数据
		GeneralModel mod1 = new GeneralModel();
		// The ids 111 to 113 are stored on the models, but no row shows them and getItemId reports
		// the row position instead.
		mod1.setId(111);
		mod1.setName("任务勋章");
		GeneralModel mod2 = new GeneralModel();
		mod2.setId(112);
		mod2.setName("做题历史");
		GeneralModel mod3 = new GeneralModel();
		mod3.setId(113);
		mod3.setName("拓展1");
		List<GeneralModel> list = new ArrayList<GeneralModel>();
		list.add(mod1);
		list.add(mod2);
		list.add(mod3);
		// The adapter keeps this list object itself, so setData and setEmpty change the same list
		// that initView built.
		ListAdapter adapter = new ListAdapter(mContext, list);
		xListView.setAdapter(adapter);
	}

	@Override
	protected void handleHeaderLeftEvent(View v) {
		
	}

	@Override
	protected void handleHeaderRightEvent(View v) {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<GeneralModel> mList;

		public ListAdapter(Context context, List<GeneralModel> list) {
			this.inflater = LayoutInflater.from(context);
			mList = list;
		}

		/**
		 * Appends to the current rows; a null or empty argument leaves them unchanged, and the
		 * caller must call notifyDataSetChanged for the view to update.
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A new row is inflated only when no recycled view is offered; recycled views bring
			// their Holder back through the tag.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.list_platemanager_tab_item, parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.find_title_text_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Stored on every call, including for recycled views, so the next reuse of this view
			// always finds its Holder.
			convertView.setTag(holder);
			GeneralModel model = (GeneralModel) mList.get(position);
			holder.title.setText(model.getName());
			return convertView;
		}

		class Holder {
			TextView title;
		}
	}
}
