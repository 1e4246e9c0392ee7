/*
 * Supplies JMS connection settings from the "ResourceJmsConfig" module: the JNDI context factory,
 * provider URL, connection factory, and send and receive queue names. getConfig creates one
 * instance on first use. Its constructor registers it as a config listener, builds a CommonConfig
 * and loads all five values. Each refresh rereads every value, overwriting anything changed
 * through the public fields or setters.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class ResourceJmsConfig implements ConfigDataListener {

	private static Logger logger = LoggerFactory.getLogger(ResourceJmsConfig.class);
	private static ResourceJmsConfig instance = null;
	private CommonConfig config = null;

	/**
	 * These fields are public as well as reachable through getters and setters, so other code can
	 * read or overwrite them directly until a refresh replaces them.
	 */
	public String jndiFactory = null;
	public String providerUrl = null;
	public String jmsFactory = null;
	public String sendQueue = null;
	public String receiveQueue = null;

	private ResourceJmsConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("ResourceJmsConfig");
		config = new CommonConfig(moduleConfig, logger);
		doConfigRefresh();
	}

	/**
	 * 获取实例对象
	 * 
	 * @return ResourceJmsConfig
	 */
	public static ResourceJmsConfig getConfig() {
		if (instance == null) {
			instance = new ResourceJmsConfig();
		}
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// Config keys differ from the field names: contextFactory feeds jndiFactory,
		// connectionFactory feeds jmsFactory and t3_Url feeds providerUrl. Each lookup supplies a
		// built-in default as its second argument.
		jndiFactory = config.getStringValue("contextFactory",
				"weblogic.jndi.WLInitialContextFactory");
		jmsFactory = config.getStringValue("connectionFactory",
				"Test_Queue_ConnectionFactory");
		providerUrl = config.getStringValue("t3_Url",
				"t3://203.0.113.15:8101,203.0.113.16:8101");
		receiveQueue = config.getStringValue("receiveQueue",
				"test_wt_recieve_000");
		sendQueue = config.getStringValue("sendQueue", "test_wt_send_000");
	}

	@Override
	public String getListenerName() {
		return "ResourceJmsConfig";
	}

	public String getJndiFactory() {
		return jndiFactory;
	}

	public void setJndiFactory(String jndiFactory) {
		this.jndiFactory = jndiFactory;
	}

	public String getProviderUrl() {
		return providerUrl;
	}

	public void setProviderUrl(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	public String getJmsFactory() {
		return jmsFactory;
	}

	public void setJmsFactory(String jmsFactory) {
		this.jmsFactory = jmsFactory;
	}

	public String getSendQueue() {
		return sendQueue;
	}

	public void setSendQueue(String sendQueue) {
		this.sendQueue = sendQueue;
	}

	public String getReceiveQueue() {
		return receiveQueue;
	}

	public void setReceiveQueue(String receiveQueue) {
		this.receiveQueue = receiveQueue;
	}
}
