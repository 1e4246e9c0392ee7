/*
 * Feeds a list with one row per entry of the DemensionIndexData's list, showing each entry's label
 * and a progress bar filled by its correct-to-total ratio. Each row's child views are kept in a
 * ViewHolder stored as the row's tag, so findViewById runs only when a row is first inflated and
 * recycled rows reuse the holder.
 */
package com.brineria.satonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.DemensionIndexData;
import com.brineria.satonline.R;

public class PracticeView02_Adapter extends BaseAdapter {
	
	private DemensionIndexData did;
	
	private Context context;
	public PracticeView02_Adapter(Context context, DemensionIndexData did) {
		this.did = did;
		this.context = context;
	}

	@Override
	public int getCount() {
		return did.getList().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list entry, so callers must read data from the
		// DemensionIndexData directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.practice_dialog_listview_item, null);
			holder = new ViewHolder();
			holder.practice_dialog_listview_item_smalltitle = (TextView) convertView.findViewById(R.id.practice_dialog_listview_item_smalltitle);
			holder.practice_dialog_listview_item_progressBar = (ProgressBar) convertView.findViewById(R.id.practice_dialog_listview_item_progressBar);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.practice_dialog_listview_item_smalltitle.setText(did.getList().get(position).getDemenShow());
		// The float cast keeps the fraction before scaling, for example correct 3 of total 4 gives
		// 0.75 * 100 = 75; integer division would give 0.
		holder.practice_dialog_listview_item_progressBar.setProgress((int) (((float)did.getList().get(position).getCorrectCount() / (did.getList().get(position).getTotalCount())) * 100));
		return convertView;
	}
	
	class ViewHolder {
		TextView practice_dialog_listview_item_smalltitle;
		ProgressBar practice_dialog_listview_item_progressBar;
	}
}
