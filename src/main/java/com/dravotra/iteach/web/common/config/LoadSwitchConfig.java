/*
 * Holds five on/off switches read from the "WEBConfig" module of the SwitchConfig source.
 * getConfig builds the single instance lazily on its first call. The constructor registers the
 * instance as a listener, builds a CommonConfig reader and loads once; later refresh callbacks
 * reload every switch in place.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SwitchConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class LoadSwitchConfig implements ConfigDataListener {
	private static Logger logger = LoggerFactory
			.getLogger(LoadSwitchConfig.class);
	/**
	 * Null until the first getConfig call creates it.
	 */
	private static LoadSwitchConfig instance = null;
	private Boolean mktSwitch;
	private Boolean grabTicketsSwitch;
	private Boolean mktIsNewInterface;
	private Boolean smsRandomCodeSwitch;
	private Boolean lingyinActivitySwitch;

	private CommonConfig config = null;

	/**
	 * The load runs after config is assigned, because doConfigRefresh dereferences it.
	 */
	private LoadSwitchConfig() {
		SwitchConfig.getSwitchConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SwitchConfig.getSwitchConfig()
				.getModuleConfig("WEBConfig");
		config = new CommonConfig(moduleConfig, logger);

		doConfigRefresh();
	}

	public static LoadSwitchConfig getConfig() {
		if (instance == null) {
			instance = new LoadSwitchConfig();
		}
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// The defaults passed are false for every switch except smsRandomCodeSwitch, which gets
		// true.
		mktSwitch = config.getBooleanValue("mktSwitch", false);
		grabTicketsSwitch = config.getBooleanValue("grabTicketsSwitch", false);
		mktIsNewInterface = config.getBooleanValue("mktIsNewInterface", false);
		smsRandomCodeSwitch = config.getBooleanValue("smsRandomCodeSwitch",
				true);
		lingyinActivitySwitch = config.getBooleanValue("lingyinActivitySwitch",
				false);

	}

	/**
	 * Same name as the module read in the constructor.
	 */
	@Override
	public String getListenerName() {
		return "WEBConfig";
	}

	public Boolean getMktSwitch() {
		return mktSwitch;
	}

	/**
	 * Setters take Boolean and accept null; a caller that unboxes the getter's result to boolean
	 * would then throw NullPointerException.
	 */
	public void setMktSwitch(Boolean mktSwitch) {
		this.mktSwitch = mktSwitch;
	}

	public Boolean getGrabTicketsSwitch() {
		return grabTicketsSwitch;
	}

	public void setGrabTicketsSwitch(Boolean grabTicketsSwitch) {
		this.grabTicketsSwitch = grabTicketsSwitch;
	}

	public Boolean getMktIsNewInterface() {
		return mktIsNewInterface;
	}

	public void setMktIsNewInterface(Boolean mktIsNewInterface) {
		this.mktIsNewInterface = mktIsNewInterface;
	}

	public Boolean getSmsRandomCodeSwitch() {
		return smsRandomCodeSwitch;
	}

	public void setSmsRandomCodeSwitch(Boolean smsRandomCodeSwitch) {
		this.smsRandomCodeSwitch = smsRandomCodeSwitch;
	}

	public Boolean getLingyinActivitySwitch() {
		return lingyinActivitySwitch;
	}

	public void setLingyinActivitySwitch(Boolean lingyinActivitySwitch) {
		this.lingyinActivitySwitch = lingyinActivitySwitch;
	}
}
