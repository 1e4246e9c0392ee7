/*
 * Supplies two fragment pages, medal and prize, to a view pager, with tab titles taken either from
 * string resources or from the caller's array. The caller's titles replace the defaults only when
 * the viewed student differs from the current one. Pages are never kept across
 * notifyDataSetChanged, so every refresh rebuilds them.
 */
package com.brineria.satonline.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dravotra.iteach.app.ability.model.StudentBean;
import com.brineria.satonline.R;
import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.SatonlineConstant;
import com.brineria.satonline.control.BaseActivity;
import com.brineria.satonline.control.fragment.BaseFragmentTalk;
import com.brineria.satonline.control.fragment.SurpriseMyMedalFragment;
import com.brineria.satonline.control.fragment.SurpriseMyPrizeFragment;

public class MySurpriseNewViewpagAdapter extends FragmentPagerAdapter {
    /**
     * Read when the adapter is made, from the activity shown then and its current student.
     */
    StudentBean currentbean = BaseActivity.activityInstance.getCurrentStudentId();
    View v;

    /**
     * Read through the app-wide context when the adapter is built; the order medal then prize
     * matches positions 0 and 1 in getItem.
     */
    private String[] titleStr = { BaseApp.context.getResources().getString(
            R.string.my_medal_font), BaseApp.context.getResources()
            .getString(R.string.my_prize_font) };

    public MySurpriseNewViewpagAdapter(FragmentManager fm) {
        super(fm);
    }

    public MySurpriseNewViewpagAdapter(FragmentManager fm, Context context,
            String[] _titleStr) {
        super(fm);

        // currentbean and its id must be non-null here; when the ids match, the two default titles
        // stay.
        if (SatonlineConstant.VIEWED_STUDENT_ID != currentbean.getId().intValue()) {

            this.titleStr = _titleStr;
        }
    }

    /**
     * Only positions 0 and 1 have fragments and any other gives null, so the title array's length
     * decides how many positions are requested.
     */
    public Fragment getItem(int position) {
        BaseFragmentTalk mFrag = null;
        switch (position) {
        case 0:
            mFrag = SurpriseMyMedalFragment.getInstance();
            break;
        case 1:
            mFrag = SurpriseMyPrizeFragment.getInstance();
            break;
        default:
            mFrag = null;
            break;
        }
        return mFrag;
    }

    public CharSequence getPageTitle(int position) {
        // Position must be below titleStr.length, which getCount reports.
        return titleStr[position];
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager no page keeps its place, so notifyDataSetChanged recreates
        // all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return titleStr.length;
    }

}
