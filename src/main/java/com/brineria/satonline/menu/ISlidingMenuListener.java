/*
 * Callback that receives the position of a clicked secondary-menu item.
 */
package com.brineria.satonline.menu;

public interface ISlidingMenuListener {
	/**
	 * 监听二级菜单的点击事件
	 * 
	 * @param position
	 */
	public void onPositionChanged(int position);
}
