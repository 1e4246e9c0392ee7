/*
 * Feeds the left menu list: each row shows a label from the left_menu string array and an icon
 * from a fixed five-entry table. The selected row lives in the shared static
 * SatonlineConstant.SECONDARYMENU_POSITION, not in the adapter. onPositionChanged writes that
 * value and calls notifyDataSetChanged, which makes the list call getView again. That redraw gives
 * the selected row its highlighted icon and arrow.
 */
package com.brineria.satonline.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;

import java.util.HashMap;
import java.util.Map;

public class LeftMenuAdapter extends BaseAdapter implements ISlidingMenuListener {

	private RelativeLayout mSelectedRB;
	private String[] texts;
	private Context context;
	/**
	 * Unselected icons indexed by row position; getView reads images[position], so row positions
	 * are expected to stay below five.
	 */
	private int images[] = {
			R.drawable.practicedotext_01,
			R.drawable.errortext_01,
			R.drawable.ability_01,
			R.drawable.mystudy_01,
			R.drawable.vocabulary_01,
	};
	public LeftMenuAdapter(Context ctx) {
		super();
		this.context = ctx;
		// The string array sets the row count, and map gets a false entry for each row index, so
		// map.get in onPositionChanged finds a value for any row position.
		texts = context.getResources().getStringArray(R.array.left_menu);
		for (int i = 0; i < texts.length; i++) {
			map.put(i, false);
		}
		
	}

	
	/**
	 * Per-row flag flipped each time a row is reported. The constructor can fill it even though it
	 * is declared later, because field initialisers run before the constructor body.
	 */
	Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	@Override
	public int getCount() {
		
		return texts.length;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position itself, not the label; getItemText gives the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

    public String getItemText(int position){
        return texts[position];
    }
	class ViewHolder {
		private ImageView imageView;
		private TextView textView;
		private RelativeLayout layout;
		private ImageView yd_list_item_arrows;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are recycled: a new view is inflated and its children looked up once, then the
		// ViewHolder is stored as the tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.slidingmenu_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.yd_list_item_image);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.yd_list_item_textView);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.yd_list_item_relative);
			viewHolder.yd_list_item_arrows = (ImageView) convertView.findViewById(R.id.yd_list_item_arrows);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Icon and arrow are set on both branches because a recycled view may still show the state
		// of the row it held before.
		if (SatonlineConstant.SECONDARYMENU_POSITION != position) {
			viewHolder.imageView.setImageResource(images[position]);
			viewHolder.yd_list_item_arrows.setVisibility(View.INVISIBLE);
		} else {
			// The selected row shows the _02 variant of its icon; for example
			// SECONDARYMENU_POSITION 2 shows ability_02 with the arrow visible.
			if (SatonlineConstant.SECONDARYMENU_POSITION == 0) {
				viewHolder.imageView.setImageResource(R.drawable.practicedotext_02);
			} else if (SatonlineConstant.SECONDARYMENU_POSITION == 1) {
				viewHolder.imageView.setImageResource(R.drawable.errortext_02);
			} else if (SatonlineConstant.SECONDARYMENU_POSITION == 2) {
				viewHolder.imageView.setImageResource(R.drawable.ability_02);
			} else if (SatonlineConstant.SECONDARYMENU_POSITION == 3) {
				viewHolder.imageView.setImageResource(R.drawable.mystudy_02);
			} else if (SatonlineConstant.SECONDARYMENU_POSITION == 4) {
				viewHolder.imageView.setImageResource(R.drawable.vocabulary_02);
			}
			viewHolder.yd_list_item_arrows.setVisibility(View.VISIBLE);
		}

		viewHolder.textView.setText(texts[position]);
		
		
		
		return convertView;
	}
	@Override
	public void onPositionChanged(int position) {
		int oldposi = SatonlineConstant.SECONDARYMENU_POSITION;
		// Flips this row's flag, so a second report of the same position restores its earlier
		// value.
		map.put(position, !map.get(position));
		// Storing the position before notifyDataSetChanged makes the redraw use the new selection.
		SatonlineConstant.SECONDARYMENU_POSITION = position;
		notifyDataSetChanged();
	}
	
}
