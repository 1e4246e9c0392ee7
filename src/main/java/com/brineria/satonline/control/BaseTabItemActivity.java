package com.brineria.satonline.control;

import android.app.Activity;

/**
 * 标签页内的子页面基类，由tab.TabItemInfo按id记录
 */
public class BaseTabItemActivity extends Activity {
}
