// Stand-in for the shizhefei indicator library's IndicatorViewPager: keeps an Indicator's tabs and a ViewPager's pages in step, fed by one adapter.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public class IndicatorViewPager {

	protected Indicator indicatorView;
	protected ViewPager viewPager;
	private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
	private int currentItem;

	public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
		this.indicatorView = indicator;
		this.viewPager = viewPager;
		indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
			public void onItemSelected(View selectItemView, int select, int preSelect) {
				IndicatorViewPager.this.viewPager.setCurrentItem(select, true);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				indicatorView.setCurrentItem(position, true);
				int pre = currentItem;
				currentItem = position;
				if (onIndicatorPageChangeListener != null) {
					onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void setAdapter(IndicatorPagerAdapter adapter) {
		viewPager.setAdapter(adapter.getPagerAdapter());
		indicatorView.setAdapter(adapter.getIndicatorAdapter());
		currentItem = viewPager.getCurrentItem();
		indicatorView.setCurrentItem(currentItem, false);
	}

	/** Turns the ViewPager to item (the page change reaches the listener) and moves the tabs along. */
	public void setCurrentItem(int item, boolean anim) {
		viewPager.setCurrentItem(item, anim);
		indicatorView.setCurrentItem(item, anim);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		this.onIndicatorPageChangeListener = listener;
	}

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	/** Feeds both the tabs and the pages; notifyDataSetChanged rebuilds both. */
	public static abstract class IndicatorPagerAdapter {

		abstract PagerAdapter getPagerAdapter();

		abstract Indicator.IndicatorAdapter getIndicatorAdapter();

		public void notifyDataSetChanged() {
			getIndicatorAdapter().notifyDataSetChanged();
			getPagerAdapter().notifyDataSetChanged();
		}
	}

	/** Pages are views; a page taken off the ViewPager comes back as convertView. */
	public static abstract class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {

		private final LinkedList<View> recycled = new LinkedList<View>();

		private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
			public int getCount() {
				return IndicatorViewPagerAdapter.this.getCount();
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return getViewForTab(position, convertView, parent);
			}
		};

		private final PagerAdapter pagerAdapter = new PagerAdapter() {
			public int getCount() {
				return IndicatorViewPagerAdapter.this.getCount();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				View page = getViewForPage(position, recycled.poll(), container);
				container.addView(page);
				return page;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
				recycled.add((View) object);
			}

			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		};

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract View getViewForPage(int position, View convertView, ViewGroup container);

		PagerAdapter getPagerAdapter() {
			return pagerAdapter;
		}

		Indicator.IndicatorAdapter getIndicatorAdapter() {
			return indicatorAdapter;
		}
	}

	/**
	 * Pages are fragments, made as the ViewPager first needs them and kept while the pager lives: a page the
	 * ViewPager lets go is detached (its view goes) and attached again when it comes back.
	 */
	public static abstract class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {

		private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
			public int getCount() {
				return IndicatorFragmentPagerAdapter.this.getCount();
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return getViewForTab(position, convertView, parent);
			}
		};

		private final PagerAdapter pagerAdapter;

		public IndicatorFragmentPagerAdapter(final FragmentManager fragmentManager) {
			pagerAdapter = new PagerAdapter() {
				private final SparseArray<Fragment> pages = new SparseArray<Fragment>();
				private FragmentTransaction transaction;

				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}

				public Object instantiateItem(ViewGroup container, int position) {
					Fragment page = pages.get(position);
					if (page == null) {
						page = getFragmentForPage(position);
						pages.put(position, page);
						transaction().add(container.getId(), page);
					} else {
						transaction().attach(page);
					}
					return page;
				}

				public void destroyItem(ViewGroup container, int position, Object object) {
					transaction().detach((Fragment) object);
				}

				private FragmentTransaction transaction() {
					if (transaction == null) {
						transaction = fragmentManager.beginTransaction();
					}
					return transaction;
				}

				public void finishUpdate(ViewGroup container) {
					if (transaction != null) {
						transaction.commitAllowingStateLoss();
						transaction = null;
						fragmentManager.executePendingTransactions();
					}
				}

				public boolean isViewFromObject(View view, Object object) {
					return ((Fragment) object).getView() == view;
				}

				public int getItemPosition(Object object) {
					return POSITION_NONE;
				}
			};
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		PagerAdapter getPagerAdapter() {
			return pagerAdapter;
		}

		Indicator.IndicatorAdapter getIndicatorAdapter() {
			return indicatorAdapter;
		}
	}
}
