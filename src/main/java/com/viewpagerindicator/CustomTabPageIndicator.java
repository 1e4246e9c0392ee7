/*
 * Extends the base tab strip so each question tab is coloured as current, answered or unanswered.
 * Answer state lives in one static map shared by all instances and set through setMapTopic. Tabs
 * are matched to map entries by position in the map's iteration order, so that order must follow
 * the question order. On each page change the outside listener runs first, then the question
 * recorded in SatonlineConstant is marked, and only then does setCurrentItem restyle every tab
 * through styleTab.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brineria.satonline.R;
import com.brineria.satonline.common.utils.SatonlineConstant;

import java.util.Iterator;
import java.util.Map;

/**
 * 答题页的题号页签条：当前题为蓝底白字，已作答的题为绿底，未作答的为白底。
 * 作答情况来自 setMapTopic 给的 <题目ID, 是否已作答>（按题目顺序，第 i 项对应第 i 页）；
 * 翻页时，答题页在页面切换回调里把刚离开的题的序号和是否已存答案记在
 * SatonlineConstant.mapTitle_number / isAnswerForDB，这里据此更新那道题的标记。
 */
public class CustomTabPageIndicator extends TabPageIndicatorSource {

	private static final int CURRENT_BG = 0xFF1E88E5;
	private static final int CURRENT_TEXT = 0xFFFFFFFF;
	private static final int ANSWERED_BG = 0xFFC8E6C9;
	private static final int ANSWERED_TEXT = 0xFF333333;
	private static final int UNANSWERED_BG = 0xFFFFFFFF;
	private static final int UNANSWERED_TEXT = 0xFF7C8692;

	/**
	 * Static, so it outlives any one indicator. While it is null every tab shows as unanswered and
	 * markTopic changes nothing.
	 */
	private static Map<Integer, Boolean> mapTopic;
	/** 打开答题页时的 new_section 值（100 表示从试卷的 section 列表打开） */
	private int currentStatus;

	public CustomTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTabLayout.setThemeAttr(context, R.attr.doingVpiTabPageIndicatorStyle);
	}

	/**
	 * 设置各题的作答情况（同一个 Map 对象由答题页更新；下次 notifyDataSetChanged 或翻页时按它显示）
	 */
	public static void setMapTopic(Map<Integer, Boolean> map) {
		mapTopic = map;
	}

	public void setCurrentStatus(int status) {
		currentStatus = status;
	}

	@Override
	public void onPageSelected(int position) {
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
		// Must come before setCurrentItem, which restyles every tab and so picks up the mark just
		// written.
		markTopic(SatonlineConstant.mapTitle_number, SatonlineConstant.isAnswerForDB);
		setCurrentItem(position);
	}

	/** 把第 index 道题记为已作答或未作答 */
	private static void markTopic(int index, boolean answered) {
		if (mapTopic == null) {
			return;
		}
		Iterator<Integer> keys = mapTopic.keySet().iterator();
		// Walks to the index-th key. An index at or past the map's size changes nothing, and put
		// on an existing key leaves the iteration order as it was.
		for (int i = 0; keys.hasNext(); i++) {
			Integer key = keys.next();
			if (i == index) {
				mapTopic.put(key, answered);
				return;
			}
		}
	}

	private static boolean isAnswered(int index) {
		if (mapTopic == null) {
			return false;
		}
		Iterator<Boolean> values = mapTopic.values().iterator();
		for (int i = 0; values.hasNext(); i++) {
			Boolean value = values.next();
			if (i == index) {
				return value != null && value;
			}
		}
		return false;
	}

	@Override
	protected void styleTab(TextView tab, int index, boolean selected) {
		super.styleTab(tab, index, selected);
		if (selected) {
			tab.setBackgroundColor(CURRENT_BG);
			tab.setTextColor(CURRENT_TEXT);
		} else if (isAnswered(index)) {
			tab.setBackgroundColor(ANSWERED_BG);
			tab.setTextColor(ANSWERED_TEXT);
		} else {
			tab.setBackgroundColor(UNANSWERED_BG);
			tab.setTextColor(UNANSWERED_TEXT);
		}
	}
}
