/*
 * Collects the unified-authentication settings from the "UA" module into one instance built
 * eagerly. The settings are the platform and logout URLs, the key, certificate and public-key
 * paths, the private-key password, the source and destination system IDs, the action code, two
 * service names, the XML encoding, an on/off switch and a return URL. The constructor registers
 * the instance with SystemConfig, wraps the module in a CommonConfig and calls doConfigRefresh,
 * which rereads every field. Values changed through setters last only until the next refresh.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

public class UAConfig implements ConfigDataListener {

	/**
	 * Must stay above instance, because the initializer for instance runs the constructor, which
	 * hands this logger to CommonConfig.
	 */
	private static Logger logger = LoggerFactory.getLogger(UAConfig.class);

	private static UAConfig instance = new UAConfig();

	private CommonConfig config = null;
	/**
	 * These are the key names doConfigRefresh looks up in the module. As compile-time constants
	 * they are set before any other static field, so their place after instance does not matter.
	 */
	public static final String URL = "Url";// 统一认证平台url
	public static final String LOGOUTURL = "LogoutUrl";// 注销url
	public static final String PRIVATE_KEY = "PrivateKey";// 私钥路径
	public static final String PRIVATE_PASS = "PrivatePass";// 私钥密码
	public static final String CERTIFY_PATH = "CertifyPath";// 证书路径
	public static final String PUBLIC_KEY_PATH = "PublicKeyPath";// 公钥路径
	public static final String ACTION_CODE = "ActionCode";// actionCode
	public static final String DST_SYS_ID = "DstSysID";// DstSysID
	public static final String SRC_SYS_ID = "SrcSysID";// SrcSysID
	public static final String AUTH_REQ_SERVICE = "AuthReqService";// Contexture，调用接口Contexture参数,认证已登录用户
	public static final String SINGLE_LOGIN_SERVICE = "SingleLoginService";
	public static final String VERSION = "Version";// version
	public static final String UA_SWITCH = "UASwitch";// 统一认证平台开关
	public static final String BACK_URL = "backUrl";// 返回平台url

	private String url;// 统一认证平台url
	private String logoutUrl;// 注销url
	private String privateKey;// 私钥路径
	private String privatePass;// 私钥密码
	private String certifyPath;// 证书路径
	private String publicKeyPath;// 公钥路径
	private String actionCode;// actionCode
	private String srcSysId;// SrcSysID
	private String dstSysId;// DstSysID
	private String authReqService;// 接口调用Contexture参数,认证已登录用户
	private String singleLoginService;// 单点登录url
	/**
	 * Read from the key "UaXMLEncoding", which has no constant, with UTF-8 as its default; every
	 * other field is looked up with the empty string as its default.
	 */
	private String uaXMLEncoding;
	/**
	 * Kept as the raw configured string; nothing in this class turns it into a boolean.
	 */
	private String UASwitch;// 统一认证平台开关
	private String backUrl;

	/**
	 * Declared ahead of the constructor but behaves like the other accessors: each refresh
	 * replaces the value.
	 */
	public String getBackUrl() {
			return backUrl;
	}

	public void setBackUrl(String backUrl) {
			this.backUrl = backUrl;
	}

	private UAConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig().getModuleConfig("UA");
		config = new CommonConfig(moduleConfig, logger);
		doConfigRefresh();
	}

	public static UAConfig getConfig() {
		return instance;
	}

	@Override
	public void doConfigRefresh() {
		// The fourteen lookups below assign every settings field in one pass, so a refresh never
		// leaves one field from an older load.
		url = config.getStringValue(URL, "");
		logoutUrl = config.getStringValue(LOGOUTURL, "");
		authReqService = config.getStringValue(AUTH_REQ_SERVICE, "");
		singleLoginService = config.getStringValue(SINGLE_LOGIN_SERVICE, "");
		privateKey = config.getStringValue(PRIVATE_KEY, "");
		privatePass = config.getStringValue(PRIVATE_PASS, "");
		certifyPath = config.getStringValue(CERTIFY_PATH, "");
		publicKeyPath = config.getStringValue(PUBLIC_KEY_PATH, "");
		actionCode = config.getStringValue(ACTION_CODE, "");
		srcSysId = config.getStringValue(SRC_SYS_ID, "");
		dstSysId = config.getStringValue(DST_SYS_ID, "");
		uaXMLEncoding = config.getStringValue("UaXMLEncoding", "UTF-8");
		UASwitch = config.getStringValue(UA_SWITCH, "");
		backUrl = config.getStringValue(BACK_URL, "");
	}

	@Override
	public String getListenerName() {
		// The listener name is the same string as the module name passed to getModuleConfig.
		return "UA";
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getPrivatePass() {
		return privatePass;
	}

	public void setPrivatePass(String privatePass) {
		this.privatePass = privatePass;
	}

	public String getCertifyPath() {
		return certifyPath;
	}

	public void setCertifyPath(String certifyPath) {
		this.certifyPath = certifyPath;
	}

	public String getPublicKeyPath() {
		return publicKeyPath;
	}

	public void setPublicKeyPath(String publicKeyPath) {
		this.publicKeyPath = publicKeyPath;
	}

	public String getUaXMLEncoding() {
		return uaXMLEncoding;
	}

	public void setUaXMLEncoding(String uaXMLEncoding) {
		this.uaXMLEncoding = uaXMLEncoding;
	}

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getDstSysId() {
		return dstSysId;
	}

	public void setDstSysId(String dstSysId) {
		this.dstSysId = dstSysId;
	}

	public String getSrcSysId() {
		return srcSysId;
	}

	public void setSrcSysId(String srcSysId) {
		this.srcSysId = srcSysId;
	}

	public String getAuthReqService() {
		return authReqService;
	}

	public void setAuthReqService(String authReqService) {
		this.authReqService = authReqService;
	}

	public String getUASwitch() {
		return UASwitch;
	}

	/**
	 * No this prefix is needed here because the parameter uaSwitch differs in case from the field
	 * UASwitch, and Java names are case-sensitive.
	 */
	public void setUASwitch(String uaSwitch) {
		UASwitch = uaSwitch;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public String getSingleLoginService() {
		return singleLoginService;
	}

	public void setSingleLoginService(String singleLoginService) {
		this.singleLoginService = singleLoginService;
	}

}
