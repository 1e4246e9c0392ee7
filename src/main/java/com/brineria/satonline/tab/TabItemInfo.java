/*
 * Pairs a string id with its BaseTabItemActivity instance, so TabItemInfoStack can find an entry
 * by either value or by the activity's class.
 */
package com.brineria.satonline.tab;

import com.brineria.satonline.control.BaseTabItemActivity;

public class TabItemInfo {
    private String mId;
    private BaseTabItemActivity mActivity;
    
    public String getId() {
        return this.mId;
    }
    
    public void setId(String id) {
        this.mId = id;
    }
    
    public BaseTabItemActivity getActivity() {
        return this.mActivity;
    }
    
    public void setActivity(BaseTabItemActivity activity) {
        this.mActivity = activity;
    }
}
