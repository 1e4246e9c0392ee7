/*
 * Supplies a view pager with two tabs, a knowledge-point practice page and a wrong-question
 * practice page. The tab titles and the page count both come from titleStr, so each position from
 * 0 to its length minus one maps to one fragment.
 */
package com.brineria.satonline.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.brineria.satonline.Fragment.KnowledgeTrainFragment;
import com.brineria.satonline.Fragment.WrongTopicTrainFragment;

public class TrainingFragmentViewpagAdapter extends FragmentPagerAdapter {
	private String[] titleStr = {"知识点练习","错题练习"};
	View v;

	public TrainingFragmentViewpagAdapter(FragmentManager fm) {
		super(fm);
	}
	public TrainingFragmentViewpagAdapter(FragmentManager fm, Context _context) {
		super(fm);
	}
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				// Pages come from the fragments' getInstance factories rather than from new
				// instances built here.
				fragment = KnowledgeTrainFragment.getInstance();
				break;
			case 1:
				fragment = WrongTopicTrainFragment.getInstance();
				break;
			// Only positions 0 and 1 are valid, since getCount returns the two title entries.
			default:
				break;
		}
		return fragment;
	}
	@Override
	public CharSequence getPageTitle(int position) { //动态显示每页页签的名字
		return titleStr[position];
	}
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as removed when notifyDataSetChanged is
		// called, so it asks getItem for the pages again.
		return POSITION_NONE;
	}
	
	public int getCount() {
		return titleStr.length;
	}
	
}
