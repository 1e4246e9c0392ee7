/*
 * Shows a fixed three-entry menu of practice kinds built in code, with no network request, and
 * opens KnowledgeTrainAnswerActivity for the tapped entry. setUpView fills the private ListAdapter
 * with the entries and sets the click listener, whose row position picks the DEMENID extra.
 * Analytics page tracking is bracketed by onResume and onPause.
 */
package com.brineria.satonline.control.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.GeneralModel;
import com.umeng.analytics.MobclickAgent;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.KnowledgeTrainAnswerActivity;

import java.util.ArrayList;
import java.util.List;

public class LIntelligenceFragment extends Fragment 
{
	private static LIntelligenceFragment homeView = null;
	private Activity mActivity = null;
	private Context mContext;
	private View view;
	private ListView xListView;
	
	/**
	 * Created on the first getInstance call; later calls return the same instance.
	 */
	public static LIntelligenceFragment getInstance() {
		if(homeView == null){
			homeView = new LIntelligenceFragment();
		}
		return homeView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view =  inflater.inflate(R.layout.activity_tab_intelligence, null);
		mActivity = getActivity();
		mContext = mActivity.getApplicationContext();
		// setUpView needs the inflated view and mActivity, both assigned just above.
		setUpView();
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		
	}
	
	
	private void setUpView() 
	{
		xListView = (ListView) view.findViewById(R.id.find_listview_id);
		
		// Ids 101 to 103 are stored on the models, but the click handler chooses by list position,
		// not by id.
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
		
		// ListAdapter here is the private inner class below, not android.widget.ListAdapter, which
		// this file does not import.
		ListAdapter adapter = new ListAdapter(mActivity, list);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Position picks DEMENID: 0 gives "4", 1 gives "5", and any other position gives
				// "6". TYPE "1" and currentShiftType "6" are the same for all three.
				if(position == 0)
				{
					Intent intent = new Intent();
					intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
					intent.putExtra("TYPE", "1");
					intent.putExtra("DEMENID", "4");
					intent.putExtra("currentShiftType", "6");
					startActivity(intent);
				}else if(position == 1)
				{
					Intent intent = new Intent();
					intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
					intent.putExtra("TYPE", "1");
					intent.putExtra("DEMENID", "5");
					intent.putExtra("currentShiftType", "6");
					startActivity(intent);
				}else
				{
					Intent intent = new Intent();
					intent.setClass(mActivity, KnowledgeTrainAnswerActivity.class);
					intent.putExtra("TYPE", "1");
					intent.putExtra("DEMENID", "6");
					intent.putExtra("currentShiftType", "6");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 列表适配器
	 */
	private class ListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<GeneralModel> mList;

		public ListAdapter(Context context, List<GeneralModel> list) {
			inflater = LayoutInflater.from(context);
			this.mList = list;
		}

		/**
		 * Appends to the current list and ignores a null or empty argument.
		 */
		public void setData(ArrayList<GeneralModel> listModeArrays) {
			if (listModeArrays != null && listModeArrays.size() > 0) {
				mList.addAll(listModeArrays);
			}
		}

		/**
		 * Clears the list in place. mList is the same object passed to the constructor, so its
		 * caller sees it emptied.
		 */
		public void setEmpty() {
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		/**
		 * The item id is simply the position.
		 */
		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new row gets a fresh Holder, and a recycled row brings its Holder back through the
			// tag set below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_tab_intelligence_item, parent, false);
				holder = new Holder();
				holder.title = (TextView) convertView
						.findViewById(R.id.find_title_text_id);
				holder.icon = (ImageView) convertView.findViewById(R.id.find_icon_id);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The tag is set on both paths, so a row inflated here can be reused on a later call.
			convertView.setTag(holder);
			GeneralModel model =(GeneralModel) mList.get(position);
			holder.title.setText(model.getName());
			
			return convertView;
		}

		/**
		 * Caches the row's views so that recycled rows skip findViewById.
		 */
		class Holder {
			TextView title;
			ImageView icon;
		}


	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// onResume and onPause use the same page name so that analytics pairs the start and end.
		MobclickAgent.onResume(mContext);
		MobclickAgent.onPageStart("智能练习Activity"); 
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd("智能练习Activity");
	}
	
}
