/*
 * Feeds an ExpandableListView from a two-level tree of KnowledgeConfigBean. Each top-level bean is
 * a group, and its getKnowledgeConfigBeans list holds the group's children. Both levels show a
 * name and getCollectNum, and a group row also shows an add or minus icon for its collapsed or
 * expanded state. A null list or a null child list counts as empty, so the view asks no rows of
 * it.
 */
package com.brineria.satonline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotra.iteach.app.ability.model.KnowledgeConfigBean;
import com.brineria.satonline.R;

import java.util.List;

/**
 * 我的收藏：一级为知识点，二级为其子知识点，每行显示名称和收藏题数。
 */
public class individualCollectAdapter extends BaseExpandableListAdapter {

	private List<KnowledgeConfigBean> list;
	private LayoutInflater inflater;

	public individualCollectAdapter(Activity activity, List<KnowledgeConfigBean> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {
		// A null list gives no groups, so getGroup and getGroupView are never called on it.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<KnowledgeConfigBean> children = list.get(groupPosition).getKnowledgeConfigBeans();
		// getChild has no null check of its own; it relies on this count being zero for a group
		// with no children.
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getKnowledgeConfigBeans().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; the first child of every group has id 0, for example.
		// hasStableIds returns false, so the list does not rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_individual_collect_group, parent, false);
		}
		KnowledgeConfigBean bean = list.get(groupPosition);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.collect_group_arrow_id);
		// The icon follows the state passed in on every bind, since a reused row may come from a
		// group in the other state.
		arrow.setImageResource(isExpanded ? R.drawable.minus : R.drawable.add);
		((TextView) convertView.findViewById(R.id.collect_group_name_id)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.collect_group_num_id)).setText(String.valueOf(bean.getCollectNum()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_individual_collect_child, parent, false);
		}
		KnowledgeConfigBean bean = (KnowledgeConfigBean) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.collect_child_name_id)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.collect_child_num_id)).setText(String.valueOf(bean.getCollectNum()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets a tap on a child reach the list's child click listener.
		return true;
	}
}
