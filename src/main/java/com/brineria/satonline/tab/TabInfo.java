/*
 * Mutable holder for one tab: icon and label resource ids, the Activity shown and its class, and
 * the view holder for its widgets. Setters store values as given without checks, and the int ids
 * stay 0 until set.
 */
package com.brineria.satonline.tab;

import android.app.Activity;

public class TabInfo {

    private int mDrawableId;
    private int mTextId;
    /**
     * TabInfoStack searches call equals on this field and on the class and holder fields, so set
     * them before searching.
     */
    private Activity mTab;
    private TabViewHolder mTabHolder;
    
    private Class<? extends Activity> mTabClass;
    
    public int getDrawableId() {
        return this.mDrawableId;
    }
    
    public void setDrawableId(int id) {
        this.mDrawableId = id;
    }
    
    public int getTextId() {
        return this.mTextId;
    }
    
    public void setTextId(int id) {
        this.mTextId = id;
    }
    
    public Activity getTab() {
        return this.mTab;
    }
    
    public void setTab(Activity tab) {
        this.mTab = tab;
    }
    
    public Class<? extends Activity> getTabClass() {
        return this.mTabClass;
    }
    
    public void setTabClass(Class<? extends Activity> tabClass) {
        this.mTabClass = tabClass;
    }

    public TabViewHolder getTabHolder() {
        return this.mTabHolder;
    }

    public void setTabHolder(TabViewHolder tabHolder) {
        this.mTabHolder = tabHolder;
    }
}
