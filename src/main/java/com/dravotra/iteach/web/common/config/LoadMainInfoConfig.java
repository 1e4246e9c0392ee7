/*
 * Holds the home-page display settings read from the "WEBConfig" module of the MainInfoConfig
 * source: five string arrays, six column strings, and keyword and description strings for two
 * provinces. One instance is built eagerly when the class loads. Its constructor registers the
 * instance as a config listener, builds a CommonConfig reader and runs doConfigRefresh once, so
 * the setting fields are filled before any getter can be reached. Later refresh callbacks run
 * doConfigRefresh again and overwrite each field in place. Callers read through getConfig or
 * getInstance and the plain getters; a setter's value lasts only until the next refresh.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.MainInfoConfig;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * 首页展示信息及栏目动态参数(栏目名称可使用@隔开，展示顺序按照此隔开字符串展示)
 * 
 * <ol>
 * <li>dateList(优惠活动FTP上的目录,配的格式是aaaaxx,aaaayy,bbbbxx,bbbbyy,ccccxx,
 * ccccyy...)</li>
 * <li>newBusinessList(新业务，格式是xx，yy，zz..FTP上的目录，给到查看的URL上看)</li>
 * <li>productDispList(新业务产品名称用,隔开)</li>
 * <li>recommendList(推荐产品名称用,隔开)</li>
 * <li>wantPaymentList(想充话费)</li>
 * <li>wantOffersList(想享优惠)</li>
 * <li>play3GList(玩转3G)</li>
 * <li>myCrbtList(我要彩铃)</li>
 * <li>myHomeList(我的家园)</li>
 * <li>exitList(见缝插针)</li>
 * </ol>
 */

public class LoadMainInfoConfig implements ConfigDataListener {

	/**
	 * Must stay above instance. Static initializers run in textual order, and the constructor run
	 * by instance's initializer passes this logger to CommonConfig, which would otherwise receive
	 * null.
	 */
	private static Logger logger = LoggerFactory
			.getLogger(LoadMainInfoConfig.class);
	/**
	 * Created eagerly at class load, so the null branch in getConfig only runs after
	 * setInstance(null).
	 */
	private static LoadMainInfoConfig instance = new LoadMainInfoConfig();

	private String[] dateList; // 首页底部新业务所有参数
	private String[] newBusinessList; // 新业务在优惠中心和进入业务办理通用的日期=优惠活动FTP上的目录(配的格式是aaaaxx,aaaayy,bbbbxx,bbbbyy,cccxx,cccyy)
	private String[] DistinguishingServer;// 增值业务渠道接入产品xml文件的名字，在FTP上放的目录，用逗号隔开(with File name)
	private String wantPaymentList; // 首页底部【想充值】
	private String wantOffersList; // 首页底部【想享优惠】
	private String play3GList; // 首页底部【玩转3G】
	private String myCrbtList; // 首页底部【我要彩铃】
	private String myHomeList; // 首页底部【我的家园】
	private String exitList; // 首页栏目【见缝插针】
	private String keywords_AH;// 加载安徽keywords
	private String description_AH;// 加载安徽description

	private String keywords_XZ;// 加载西藏keywords
	private String description_XZ;// 加载西藏description

	private CommonConfig config = null;

	private String[] recommendList;// 首页推荐各方动态名称，用数组作为存放
	private String[] productDispList;// 新产品推荐动态名称，用数组作为存放

	/**
	 * Registers with the listener list first, then builds the reader for the "WEBConfig" module
	 * and loads once. doConfigRefresh dereferences config, so the load must come after the reader
	 * is assigned.
	 */
	private LoadMainInfoConfig() {

		MainInfoConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = MainInfoConfig.getSystemConfig()
				.getModuleConfig("WEBConfig");
		config = new CommonConfig(moduleConfig, logger);

		doConfigRefresh();

	}

	/**
	 * Returns the eager instance and rebuilds it only if setInstance(null) cleared it; unlike
	 * getInstance, it does not hand back null.
	 */
	public static LoadMainInfoConfig getConfig() {
		if (instance == null) {
			instance = new LoadMainInfoConfig();
		}
		return instance;
	}

	/**
	 * Rereads all fifteen settings on each call and overwrites the fields. The five arrays use
	 * getArrayValue with no fallback, so what an absent key yields is up to CommonConfig; the ten
	 * strings fall back to "".
	 */
	@Override
	public void doConfigRefresh() {

		dateList = config.getArrayValue("youhuihuodong");
		recommendList = config.getArrayValue("Recommend");
		productDispList = config.getArrayValue("ProductDisp");
		newBusinessList = config.getArrayValue("NewBusiness");
		DistinguishingServer = config.getArrayValue("DistinguishingServer");
		wantPaymentList = config
				.getStringValue("WantPayment", "");
		wantOffersList = config
				.getStringValue("WantOffers", "");
		play3GList = config
				.getStringValue("Play3G", "");
		myCrbtList = config.getStringValue("MyCRBT",
				"");
		myHomeList = config
				.getStringValue("MyHome", "");
		exitList = config.getStringValue("Exit",
				"");
		
		keywords_AH = config.getStringValue("Keywords_AH", "");
		keywords_XZ = config.getStringValue("Keywords_XZ", "");
		
		description_AH = config.getStringValue("Description_AH", "");
		description_XZ = config.getStringValue("Description_XZ", "");
	}

	/**
	 * Same name as the module read in the constructor.
	 */
	@Override
	public String getListenerName() {
		return "WEBConfig";
	}

	public String[] getDateList() {
		return dateList;
	}

	/**
	 * Setters like this one write the field directly; the next doConfigRefresh overwrites the
	 * value with the configured one.
	 */
	public void setDateList(String[] dateList) {
		this.dateList = dateList;
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * Replaces only the static field; the CommonConfig built in the constructor keeps the logger
	 * object that was passed at that time.
	 */
	public static void setLogger(Logger logger) {
		LoadMainInfoConfig.logger = logger;
	}

	/**
	 * Returns the field as it is, with no lazy creation, so this gives null after
	 * setInstance(null).
	 */
	public static LoadMainInfoConfig getInstance() {
		return instance;
	}

	/**
	 * Replaces the shared object seen by getConfig and getInstance; nothing here removes the old
	 * object from the listener list.
	 */
	public static void setInstance(LoadMainInfoConfig instance) {
		LoadMainInfoConfig.instance = instance;
	}

	public String[] getNewBusinessList() {
		return newBusinessList;
	}

	public void setNewBusinessList(String[] newBusinessList) {
		this.newBusinessList = newBusinessList;
	}

	public String[] getDistinguishingServer() {
		return DistinguishingServer;
	}

	public void setDistinguishingServer(String[] distinguishingServer) {
		DistinguishingServer = distinguishingServer;
	}

	public String getWantPaymentList() {
		return wantPaymentList;
	}

	public void setWantPaymentList(String wantPaymentList) {
		this.wantPaymentList = wantPaymentList;
	}

	public String getWantOffersList() {
		return wantOffersList;
	}

	public void setWantOffersList(String wantOffersList) {
		this.wantOffersList = wantOffersList;
	}

	public String getPlay3GList() {
		return play3GList;
	}

	public void setPlay3GList(String play3gList) {
		play3GList = play3gList;
	}

	public String getMyCrbtList() {
		return myCrbtList;
	}

	public void setMyCrbtList(String myCrbtList) {
		this.myCrbtList = myCrbtList;
	}

	public String getMyHomeList() {
		return myHomeList;
	}

	public void setMyHomeList(String myHomeList) {
		this.myHomeList = myHomeList;
	}

	public String getExitList() {
		return exitList;
	}

	public void setExitList(String exitList) {
		this.exitList = exitList;
	}

	public String getKeywords_AH() {
		return keywords_AH;
	}

	public void setKeywords_AH(String keywordsAH) {
		keywords_AH = keywordsAH;
	}

	public String getDescription_AH() {
		return description_AH;
	}

	public void setDescription_AH(String descriptionAH) {
		description_AH = descriptionAH;
	}

	public String getKeywords_XZ() {
		return keywords_XZ;
	}

	public void setKeywords_XZ(String keywordsXZ) {
		keywords_XZ = keywordsXZ;
	}

	public String getDescription_XZ() {
		return description_XZ;
	}

	public void setDescription_XZ(String descriptionXZ) {
		description_XZ = descriptionXZ;
	}

	/**
	 * Swaps the reader used by later doConfigRefresh calls; the fields keep their current values
	 * until the next refresh.
	 */
	public void setConfig(CommonConfig config) {
		this.config = config;
	}

	public String[] getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(String[] recommendList) {
		this.recommendList = recommendList;
	}

	public String[] getProductDispList() {
		return productDispList;
	}

	public void setProductDispList(String[] productDispList) {
		this.productDispList = productDispList;
	}

}
