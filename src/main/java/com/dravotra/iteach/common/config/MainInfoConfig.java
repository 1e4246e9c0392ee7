package com.dravotra.iteach.common.config;

import com.dravotra.iteach.common.log.LoggerFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 保存系统的设置项
 *
 */
public class MainInfoConfig {

	private static MainInfoConfig instance = null;

	private String configFile = null;

	private Logger logger = 
			LoggerFactory.getLogger(MainInfoConfig.class);// 系统日志对象

	private Document sysDocument = null;

	private Element sysElement = null;	

	private List<ConfigDataListener> listeners = null;

	/**
	 * 构造函数1
	 */
	private MainInfoConfig(){
		listeners = new Vector<ConfigDataListener>();
		setConfigFile(ServerInfo.getMainInfoConfigFile());
	}
	
	/**
	 * 构造函数2
	 * @param ConfigFile 配置项的文件名称
	 */
	public MainInfoConfig(String ConfigFile) {
		listeners = new Vector<ConfigDataListener>();
		setConfigFile(ConfigFile);
	}

	/**
	 * 获取实例
	 */
	public static MainInfoConfig getSystemConfig() {
		// Get MainInfoConfig instance
		if (instance == null) {
			instance = new MainInfoConfig();
		}
		return instance;
	}

	/**
	 * 添加一个配置变化事件监听类
	 * @param listener 监听类的实例
	 */
	public synchronized void addConfigDataListener(ConfigDataListener listener) {
		// the file is loaded before the listener joins, so no refresh reaches it half built
		checkConfig(null);
		// Add a ConfigDataListener

		ConfigDataListener obj = this.getListener(listener.getListenerName());
		// Listeners are keyed by name. A new listener replaces any existing one with the same
		// name.
		if (obj != null) {
			removeListener(listener.getListenerName());
		}
		listeners.add(listener);
		if (logger.isDebugEnabled()) {
			logger.debug("Config listener added: "
					+ listener.getListenerName() + " Class: "
					+ listener.getClass().getName());
		}
	}

	/**
	 * 获取某一配置变化事件监听类
	 * @param listenerName 监听类的名称
	 * @return 监听类
	 */
	public synchronized ConfigDataListener getListener(String listenerName) {
		// get a special listener by name
		ConfigDataListener listener;
		for (int i = 0; i < listeners.size(); i++) {
			listener = listeners.get(i);
			String temp = listener.getListenerName();
			if (temp.equals(listenerName)) {
				return listener;
			}
		}
		listener = null;
		return listener;

	}

	/**
	 * 移走一个配置变化事件监听类
	 * @param listenerName 监听类的名称
	 */
	public synchronized void removeListener(String listenerName) {
		// remove a special listener by name
		ConfigDataListener listener;
		for (int i = 0; i < listeners.size(); i++) {
			listener = listeners.get(i);
			String temp = listener.getListenerName();
			if (temp.equals(listenerName)) {
				// After a removal the index still advances, so the element that shifted into slot
				// i is skipped.
				listeners.remove(i);
			}
		}

	}

	/**
	 * 调用所有的变化事件监听类
	 */
	private void doRefresh() {
		// The size is taken once, so a listener removed during the loop can cause an index error.
		// Each listener's failure is caught so the others still run.
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			try {
				ConfigDataListener listener = listeners.get(i);
				if (logger.isDebugEnabled()) {
					logger.debug("Listener Name = "
							+ listener.getListenerName() + " Start doFefresh");
				}
				listener.doConfigRefresh();
				if (logger.isDebugEnabled()) {
					if (logger.isDebugEnabled()) {
						logger.debug("Listener Name = "
								+ listener.getListenerName()
								+ " doFefresh End!");
					}
				}
			} catch (Throwable ex) {
				logger.error("Config Listener doConfigFresh Erro!", ex);
			}
		}
	}

	/**
	 * 获取一个模块的配置项
	 * @param moduleName 模块名称
	 * @return 模块的配置项
	 */
	public ModuleConfig getModuleConfig(String moduleName) {
		// get a module config
		this.checkConfig(moduleName);
		ModuleConfig mConfig = null;

		// checkConfig has already loaded the document when needed. This is a second attempt, and
		// if load failed both times the next line throws.
		if (this.sysElement == null) {
			load();
		}
		List list = this.sysElement.getChildren(ConfigConstant.MODULE_CONFIG);

		for (Iterator it = list.iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			// Every ModuleConfig element must have a Name attribute, or this throws. Matching
			// ignores case, and the first match wins.
			if (element.getAttribute(ConfigConstant.NAME).getValue()
					.equalsIgnoreCase(moduleName)) {
				mConfig = new ModuleConfig(element);
				break;
			}
		}
		return mConfig;
	}

	/**
	 * 检查配置项与模块配置项
	 * @param moduleName 模块名称
	 */
	private synchronized void checkConfig(String moduleName) {
		// check module info
		if (this.sysDocument == null || this.sysElement == null) {
			load();
		} else {
			List list = this.sysElement
					.getChildren(ConfigConstant.MODULE_CONFIG);

			// getChildren returns an empty list rather than null, so this reload branch is not
			// reached on an ordinary document.
			if (list == null) {
				load();
			}
		}

	}

	/**
	 * 加载所有的配置项
	 */
	synchronized public void load() {
		// load the configuration from XML file
		try {
			SAXBuilder builder = new SAXBuilder();
			if (logger.isDebugEnabled()) {
				logger.debug("Load config file:" + configFile);
			}
			this.sysDocument = builder.build(configFile);
			this.sysElement = this.sysDocument.getRootElement();
			// Listeners are notified after every successful load. Parse errors are only logged and
			// the previous document is kept.
			doRefresh();
		} catch (Exception ex) {
			logger.error("Load MainInfoConfig Error!", ex);
		}
	}

	/**
	 * 保存配置信息到文件
	 *
	 */
	synchronized private boolean save2File() {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(configFile);
			XMLOutputter outp = new XMLOutputter();
			Format format = Format.getPrettyFormat();
			// The file is written as GB2312, so characters outside that charset may not survive a
			// save.
			format.setEncoding("GB2312");
			outp.setFormat(format);
			outp.output(this.sysDocument, out);

			// Listeners run only after the file has been written. An IOException skips the
			// notification.
			this.doRefresh();
			return true;
		} catch (IOException ex) {
			logger.error("Save Config to File Error!", ex);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					logger.error("FileOutputStream Close Error!", e);
				}
			}
		}

	}

	/**
	 * 获取所有的模块配置信息
	 * @return 模块配置信息的数组
	 */
	public ModuleConfig[] getModuleConfigs() {
		// get all module config
		this.checkConfig(null);
		List list = this.sysElement
				.getChildren(ConfigConstant.MODULE_CONFIG);
		ModuleConfig mConfigs[] = new ModuleConfig[list.size()];
		int i = 0;
		for (Iterator it = list.iterator(); it.hasNext();) {
			Element element = (Element) it.next();
			mConfigs[i++] = new ModuleConfig(element);
		}
		return mConfigs;
	}

	/**
	 * 添加一个模块配置并保存
	 * @param module 模块配置
	 * @return 模块已存在或未能保存时返回false
	 */
	synchronized public boolean addModuleConfig(ModuleConfig module) {
		// add module
		if (this.getModuleConfig(module.getModuleName()) != null) {
			return false;
		} else {
			this.sysElement.addContent(module.getElement());
			return this.save2File();
		}

	}

	/**
	 * 删除一个模块配置并保存
	 * @param moduleName 模块名称
	 */
	synchronized public void removeModuleConfig(String moduleName) {
		// remove module
		ModuleConfig mcfg = this.getModuleConfig(moduleName);
		if (mcfg != null) {
			this.sysElement.removeContent(mcfg.getElement());
			this.save2File();
		}

	}

	/**
	 * 修改模块中的一个配置项并保存
	 * @param moduleName 模块名称
	 * @param item 修改后的配置项
	 */
	synchronized public void modifyItem(String moduleName, Item item) {

		ModuleConfig mcfg = this.getModuleConfig(moduleName);
		if (logger.isDebugEnabled()) {
			logger.debug("Name=" + item.getName());
			logger.debug("Description=" + item.getDescription());
			logger.debug("Value=" + item.getValue());
		}
		// Throws when the module or the item does not exist.
		mcfg.getItem(item.getName()).modify(item);
		this.save2File();

	}

	/**
	 * 修改模块中的一个数组配置项并保存
	 * @param moduleName 模块名称
	 * @param aItem 修改后的数组配置项
	 */
	synchronized public void modifyArrayItem(String moduleName, 
			ArrayItem aItem) {
		ModuleConfig mcfg = this.getModuleConfig(moduleName);
		mcfg.getArrayItem(aItem.getName()).modify(aItem);
		this.save2File();

	}

	/**
	 * 向模块添加一个配置项并保存
	 * @param moduleName 模块名称
	 * @param item 配置项
	 * @return 配置项已存在或未能保存时返回false
	 */
	synchronized public boolean addItem(String moduleName, Item item) {
		ModuleConfig mcfg = this.getModuleConfig(moduleName);
		if (mcfg.getItem(item.getName()) != null) {
		    return false;
	    } else {
	        mcfg.getElement().addContent(item.getElement());
	        return this.save2File();
	    }
	}

	/**
	 * 向模块添加一个数组配置项并保存
	 * @param moduleName 模块名称
	 * @param aitem 数组配置项
	 * @return 同名配置项已存在或未能保存时返回false
	 */
	synchronized public boolean addArrayItem(String moduleName, 
	        ArrayItem aitem) {
	    
		ModuleConfig mcfg = this.getModuleConfig(moduleName);
		// Plain items and array items with the same name both block the add.
		if (mcfg.getItem(aitem.getName()) != null || mcfg.getArrayItem(aitem.getName()) != null) {
		    return false;
	    } else {
	        mcfg.getElement().addContent(aitem.getElement());
	        return this.save2File();
	    }

	}

	/**
	 * 删除模块中的配置项或数组配置项并保存
	 * @param moduleName 模块名称
	 * @param itemName 配置项名称
	 */
	synchronized public void removeItem(String moduleName, 
	        String itemName) {
		ModuleConfig mcfg = this.getModuleConfig(moduleName);
		Item item = mcfg.getItem(itemName);
		// A name that is not a plain item is treated as an array item. The file is saved either
		// way.
		if (item != null) {
			mcfg.removeItem(itemName);
        } else {
			mcfg.removeArrayItem(itemName);
		}
		this.save2File();

	}

	/**
	 * @return Returns the document.
	 */
	protected Document getDocument() {
		return sysDocument;
	}

	/**
	 * @return Returns the configFile.
	 */
	public String getConfigFile() {
		return configFile;
	}

	/**
	 * @param configFile
	 *            The configFile to set.
	 */
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

}
