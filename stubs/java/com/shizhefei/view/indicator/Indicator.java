// Stand-in for the shizhefei indicator library's Indicator: a row of tabs that IndicatorViewPager keeps in step with a ViewPager.
package com.shizhefei.view.indicator;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

	void setAdapter(IndicatorAdapter adapter);

	void setOnItemSelectListener(OnItemSelectedListener listener);

	void setCurrentItem(int item, boolean anim);

	int getCurrentItem();

	/** The tab view at item, or null. */
	View getItemView(int item);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	interface OnItemSelectedListener {
		/** A tab was tapped. */
		void onItemSelected(View selectItemView, int select, int preSelect);
	}

	abstract class IndicatorAdapter {

		private DataSetObserver observer;

		public abstract int getCount();

		public abstract View getView(int position, View convertView, ViewGroup parent);

		public void notifyDataSetChanged() {
			if (observer != null) {
				observer.onChanged();
			}
		}

		void setObserver(DataSetObserver observer) {
			this.observer = observer;
		}
	}
}
