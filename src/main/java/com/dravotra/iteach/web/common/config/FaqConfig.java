/*
 * Lazily created singleton that holds the FAQ column id read from the "faq" configuration module.
 * The first getConfig call registers it with SystemConfig and loads the id. doConfigRefresh
 * reloads the id on later notifications.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * faq栏目配置信息
 */
public class FaqConfig implements ConfigDataListener {
    private static Logger logger = LoggerFactory.getLogger(FaqConfig.class);

    private static FaqConfig instance = null;

    /**
     * faq栏目ID
     */
    private String columnId;


    private CommonConfig config = null;

    private FaqConfig() {

        SystemConfig.getSystemConfig().addConfigDataListener(this);

        ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
                .getModuleConfig("faq");

        // Must be assigned before the refresh call below, because doConfigRefresh reads through
        // config.
        config = new CommonConfig(moduleConfig, logger);

        this.doConfigRefresh();
    }

    public static FaqConfig getConfig() {
        if (instance == null) {
            instance = new FaqConfig();
        }
        return instance;

    }

    @Override
    public void doConfigRefresh() {

        // The key is "ColumnId" with a capital C and is passed the default "". A caller receiving
        // "" should treat the column as not configured.
        columnId = config.getStringValue("ColumnId", "");
    }

    public String getColumnId() {
        return columnId;
    }

    @Override
    public String getListenerName() {
        return "faq";
    }
}
