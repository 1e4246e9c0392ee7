/*
 * Stack of TabInfo entries with one lookup per stored field. Every search walks the list from the
 * top (the most recently pushed entry) down, skips null entries and returns the first match. It
 * returns null when nothing matches or the stack is empty.
 */
package com.brineria.satonline.tab;

import android.app.Activity;

public class TabInfoStack  extends MyStack<TabInfo>{

    /**
     * Compares plain ints; if two entries share a text id, the one pushed later is found first and
     * returned.
     */
    public TabInfo searchByTextId(int id) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabInfo tabInfo : this.mList) {
                
                if (null != tabInfo && tabInfo.getTextId() == id) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }
    
    public TabInfo searchByDrawableId(int id) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabInfo tabInfo : this.mList) {
                
                if (null != tabInfo && tabInfo.getDrawableId() == id) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }
    
    public TabInfo searchByTab(Activity tab) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabInfo tabInfo : this.mList) {
                
                // Calls equals on the stored Activity, so an entry checked before the match that
                // has no tab set throws NullPointerException.
                if (null != tabInfo && tabInfo.getTab().equals(tab)) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }
    
    public TabInfo searchByTabClass(Class<? extends Activity> tabClass) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabInfo tabInfo : this.mList) {
                
                // Uses exact Class equality, so an entry whose class is a subclass of tabClass
                // does not match.
                if (null != tabInfo && tabInfo.getTabClass().equals(tabClass)) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }
    
    public TabInfo searchByTabHolder(TabViewHolder holder) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabInfo tabInfo : this.mList) {
                
                if (null != tabInfo && tabInfo.getTabHolder().equals(holder)) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }

}
