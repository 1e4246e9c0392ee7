/*
 * Supplies the rows of a section-choosing dialog from a list of names, one text per row.
 */
package com.brineria.satonline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brineria.satonline.R;

import java.util.List;

/**
 * 选择 Section 对话框的列表：每行一个 section 名称。
 */
public class SectionDialogAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater;

	public SectionDialogAdapter(List<String> list, Activity activity) {
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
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
		// The position serves as the id; the name at that position is what getItem returns.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated. The text view is then looked up on every bind, with no
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_section_dialog_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.section_dialog_item_name_id)).setText(list.get(position));
		return convertView;
	}
}
