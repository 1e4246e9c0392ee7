package com.dravotra.iteach.common.config;

/**
 * 配置变化事件监听类
 */
public interface ConfigDataListener {
	
	/** 配置有关参数有变化时,通过该接口通知系统模块 */
	public void doConfigRefresh();
	
	/**
	 * 配置信息变化监听的名称
	 * @return 监听名称
	 */
	public String getListenerName();
}
