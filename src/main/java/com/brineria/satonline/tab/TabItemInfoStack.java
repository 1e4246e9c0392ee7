/*
 * Stack of TabItemInfo entries searched from the top down; each lookup skips null entries and
 * returns the first match or null.
 */
package com.brineria.satonline.tab;

import android.app.Activity;

public class TabItemInfoStack  extends MyStack<TabItemInfo>{

    public TabItemInfo searchById(String id) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabItemInfo tabInfo : this.mList) {
                
                // Calls equals on the stored id, so matching is case-sensitive, and a checked
                // entry with a null id throws NullPointerException.
                if (null != tabInfo && tabInfo.getId().equals(id)) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }
    
    public TabItemInfo searchByActivity(Activity activity) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabItemInfo tabInfo : this.mList) {
                
                if (null != tabInfo && tabInfo.getActivity().equals(activity)) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }
    
    public TabItemInfo searchByClass(Class<? extends Activity> activityClass ) {
        
        if (null != this.mList && !this.mList.isEmpty()) {
            
            for (TabItemInfo tabInfo : this.mList) {
                
                // Compares the runtime class exactly, so a subclass instance does not match its
                // parent class; a checked entry without an activity throws.
                if (null != tabInfo && tabInfo.getActivity().getClass().equals(activityClass)) {
                    return tabInfo;
                }
            }
        }
        
        return null;
    }
}
