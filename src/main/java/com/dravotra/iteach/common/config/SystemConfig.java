/*
 * Holds one XML configuration file as a JDOM tree and offers lookup and editing of its
 * ModuleConfig children and their plain and array items. The first read or listener registration
 * triggers load, which parses the file, stores the root and calls doRefresh. Every edit changes
 * the in-memory tree and then save2File rewrites the file in full and runs doRefresh again. The
 * shared instance uses the path from ServerInfo, and any instance built through the public
 * constructor has its own path, tree and listener list.
 */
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
 * Holds one XML configuration file in memory, serves its ModuleConfig children and writes every
 * change back to the same file. Each instance keeps its own file path.
 */
public class SystemConfig {

    private static Logger logger = LoggerFactory.getLogger(SystemConfig.class);
    /**
     * Built lazily by getSystemConfig and then reused for every later call.
     */
    private static SystemConfig instance = null;

    private String configFile = null;

    /**
     * Stays null until a parse succeeds; a later failing parse keeps the earlier document.
     */
    private Document sysDocument = null;

    /**
     * The root whose ModuleConfig children all lookups and edits work on.
     */
    private Element sysElement = null;

    /**
     * Listeners run in the order they were added.
     */
    private List<ConfigDataListener> listeners = new Vector<ConfigDataListener>();

    /**
     * Constructor SystemConfig
     */
    private SystemConfig() {
        // Records the path from ServerInfo without reading the file yet.
        setConfigFile(ServerInfo.getSystemConfigFile());
    }

    /**
     * An instance for another file; the singleton keeps its own.
     */
    public SystemConfig(String ConfigFile) {
        setConfigFile(ConfigFile);
    }

    public static SystemConfig getSystemConfig() {
        if (instance == null)
            instance = new SystemConfig();
        return instance;
    }

    /**
     * Adds a listener, replacing any listener registered under the same name.
     *
     * @param listener
     *            ConfigDataListener
     */
    public synchronized void addConfigDataListener(ConfigDataListener listener) {
        // the file is loaded before the listener joins, so no refresh reaches it half built
        checkConfig(null);
        // The lookup is exact and case-sensitive on listener names.
        ConfigDataListener obj = getListener(listener.getListenerName());
        if (obj != null) {
            removeListener(listener.getListenerName());
        }
        // The new listener goes to the end and so is notified last.
        listeners.add(listener);
        if (logger.isDebugEnabled())
            logger.debug("Config listener added: " + listener.getListenerName()
                    + " Class: " + listener.getClass().getName());
    }

    /**
     * Returns the first listener whose name equals listenerName, scanning from the start; null if
     * there is none.
     */
    public synchronized ConfigDataListener getListener(String listenerName) {
        int size = listeners.size();
        ConfigDataListener listener;
        for (int i = 0; i < size; i++) {
            listener = (ConfigDataListener) listeners.get(i);
            String temp = listener.getListenerName();
            if (temp.equals(listenerName))
                return listener;
        }
        return null;
    }

    /**
     * Removes by index each entry with that name; registration through addConfigDataListener keeps
     * at most one.
     */
    public synchronized void removeListener(String listenerName) {

        ConfigDataListener listener;
        for (int i = 0; i < listeners.size(); i++) {
            listener = (ConfigDataListener) listeners.get(i);
            String temp = listener.getListenerName();
            if (temp.equals(listenerName)) {
                listeners.remove(i);
            }
        }
    }

    /**
     * Iterates over the size taken at the start; each listener runs in its own try so one failure
     * does not stop the others.
     */
    private void doRefresh() {
        int i = 0;
        int size = listeners.size();
        for (i = 0; i < size; i++) {
            try {
                ConfigDataListener listener = (ConfigDataListener) listeners
                        .get(i);
                if (logger.isDebugEnabled())
                    logger.debug("Listener Name = " + listener.getListenerName()
                            + " Start doFefresh");
                // Called while the loading or saving thread still holds this instance's lock.
                listener.doConfigRefresh();
                if (logger.isDebugEnabled()) {
                    if (logger.isDebugEnabled())
                        logger.debug("Listener Name = "
                                + listener.getListenerName() + " doFefresh End!");
                }
            } catch (Throwable ex) {
                logger.error("Config Listener doConfigFresh Erro!", ex);
            }
        }
    }

    /**
     * @param moduleName
     *            String
     * @return ModuleConfig
     */

    public ModuleConfig getModuleConfig(String moduleName) {

        checkConfig(moduleName);

        List list = null;
        Element e = null;
        Iterator iterator = null;
        ModuleConfig mConfig = null;

        // Tries the parse again when the earlier attempt produced no root.
        if (sysElement == null)
            load();

        list = sysElement.getChildren("ModuleConfig");

        iterator = list.iterator();
        while (iterator.hasNext()) {
            e = (Element) iterator.next();
            // Case-insensitive comparison of the Name attribute; the loop stops at the first hit,
            // and null comes back when nothing matches.
            if (e.getAttribute("Name").getValue()
                    .toString().equalsIgnoreCase(moduleName)) {
                // The wrapper holds the element from the tree, so edits made through it are what
                // save2File writes.
                mConfig = new ModuleConfig(e);
                break;
            }
        }
        return mConfig;
    }

    /**
     * Loads only when no document or root is held; otherwise the cached tree is used as it is,
     * even if the file has since changed.
     */
    private void checkConfig(String moduleName) {
        if ((sysDocument == null) || (sysElement == null)) {
            load();
        } else {
            List l = sysElement.getChildren("ModuleConfig");
            if (l == null) {
                load();
            }
        }
    }

    /**
     * Replaces document and root only after a successful parse and then refreshes listeners; on
     * any exception the error is logged and the previous tree is kept.
     */
    public synchronized void load() {
        try {
            SAXBuilder builder = new SAXBuilder();
            if (logger.isDebugEnabled())
                logger.debug("Load config file:" + configFile);
            // The string is treated as a system id, so a plain file name or a URI is accepted.
            sysDocument = builder.build(configFile);

            sysElement = sysDocument.getRootElement();

            doRefresh();

        } catch (Exception ex) {
            logger.error("Load SystemConfig Error!", ex);
        }

    }

    /**
     * The output stream truncates the file before writing, so a failure partway through leaves it
     * incomplete. The output is declared as GB2312, so characters outside that charset cannot be
     * written faithfully. Listeners are notified only after a successful write,
     * and only then is true returned.
     */
    private synchronized boolean save2File() {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(configFile);

            XMLOutputter outp = new XMLOutputter();
            // Pretty format indents nested elements, so the rewritten file's layout may differ
            // from the original.
            Format format = Format.getPrettyFormat();
            format.setEncoding("GB2312");
            outp.setFormat(format);

            outp.output(sysDocument, out);

            doRefresh();
            return true;
        } catch (IOException ex) {
            logger.error("Save Config to File Error!", ex);
            return false;
        } finally {
            // The stream is closed in every case, and a failure to close is logged without
            // affecting the result.
            if (out != null) {
                try {
                    out.close();

                } catch (Exception ee) {
                    logger.error("FileOutputStream Close Error!", ee);
                }
            }

        }
    }

    /**
     * @return ModuleConfig[]
     */
    public ModuleConfig[] getModuleConfigs() {
        // The document is loaded first if nothing has been loaded yet.
        checkConfig(null);
        List list = sysElement.getChildren("ModuleConfig");
        // One slot per ModuleConfig child, kept in document order.
        ModuleConfig[] mConfigs = new ModuleConfig[list.size()];
        Element element = null;
        int i = 0;
        // element is set in the body and wrapped in the update step; for three children, indexes
        // 0, 1 and 2 are filled in turn.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); mConfigs[i++] = new ModuleConfig(
                element)) {
            element = (Element) iterator.next();
        }

        return mConfigs;
    }

    /**
     * @param module
     *            ModuleConfig
     * @return boolean
     */
    public synchronized boolean addModuleConfig(ModuleConfig module) {
        // Duplicate names are detected ignoring case; false means no change and no write.
        ModuleConfig mcfg = getModuleConfig(module.getModuleName());
        if (mcfg != null)
            return false;
        // Appended to the end of the root; a failed write leaves it in memory and yields false.
        sysElement.addContent(module.getElement());
        return save2File();
    }

    /**
     * @param moduleName
     *            String
     */
    public synchronized void removeModuleConfig(String moduleName) {
        // An unknown module name leaves both tree and file untouched.
        ModuleConfig mcfg = getModuleConfig(moduleName);
        if (mcfg != null) {
            sysElement.removeContent(mcfg.getElement());
            save2File();
        }
    }

    public synchronized void modifyItem(String moduleName, Item item) {
        ModuleConfig mcfg = getModuleConfig(moduleName);

        if (logger.isDebugEnabled()) {
            logger.debug("Name=" + item.getName());
            logger.debug("Description=" + item.getDescription());
            logger.debug("Value=" + item.getValue());
        }
        // The module and an item of that name must exist; the item is changed in place and the
        // save outcome is discarded.
        mcfg.getItem(item.getName()).modify(item);
        save2File();
    }

    public synchronized void modifyArrayItem(String moduleName,
                                             ArrayItem aItem) {
        ModuleConfig mcfg = getModuleConfig(moduleName);
        // Needs an existing module and array item with that name before the change is saved.
        mcfg.getArrayItem(aItem.getName()).modify(aItem);
        save2File();
    }

    public synchronized boolean addItem(String moduleName, Item item) {
        ModuleConfig mcfg = getModuleConfig(moduleName);
        // Checks plain items only, so an array item with the same name does not block the add.
        if (mcfg.getItem(item.getName()) != null)
            return false;
        // Appended as the last child of the module element.
        mcfg.getElement().addContent(item.getElement());
        return save2File();
    }

    public synchronized boolean addArrayItem(String moduleName, ArrayItem aitem) {

        ModuleConfig mcfg = getModuleConfig(moduleName);
        // The duplicate check looks at both plain items and array items with the same name.
        if (mcfg.getItem(aitem.getName()) != null
                || mcfg.getArrayItem(aitem.getName()) != null)
            return false;

        mcfg.getElement().addContent(aitem.getElement());
        return save2File();
    }

    public synchronized void removeItem(String moduleName, String itemName) {
        ModuleConfig mcfg = getModuleConfig(moduleName);
        // A plain item by that name is removed if present; otherwise the name is removed as an
        // array item, and the file is saved either way.
        Item item = mcfg.getItem(itemName);
        if (item != null) {
            mcfg.removeItem(itemName);
        } else {
            mcfg.removeArrayItem(itemName);
        }
        save2File();
    }

    /**
     * Returns the held document itself rather than a copy, so changes by a caller reach the next
     * save.
     */
    protected Document getDocument() {
        return sysDocument;
    }

    public String getConfigFile() {
        return configFile;
    }

    /**
     * Changing the path does not reload; it only redirects the next load or save.
     */
    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }

}
