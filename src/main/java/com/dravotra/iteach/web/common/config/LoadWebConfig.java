/*
 * Loads the main web settings from the "WEBConfig" module of the SystemConfig source into fields:
 * page sizes, province, push types, error-code file names, service URLs and feature flags.
 * getConfig builds one instance lazily. Its constructor registers it as a listener, builds a
 * CommonConfig reader and runs doConfigRefresh, and later callbacks rerun that method to overwrite
 * the fields. Most values are kept as the raw strings or arrays the reader returns. Two
 * exceptions: isLimitRepeatLogin and limitTipInfo are split from one "flag#tip" setting, and
 * getWaitTime converts its stored seconds to milliseconds on every read.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import org.apache.log4j.Logger;

/**
 * 加载主程序的WEB配置参数
 * 
 */
public class LoadWebConfig implements ConfigDataListener {
	private static Logger logger = LoggerFactory
			.getLogger(LoadWebConfig.class);
	/**
	 * Null until the first getConfig call creates it.
	 */
	private static LoadWebConfig instance = null;
	private CommonConfig config = null;

	private String hotCount; // 每页显示记录行数
	private String logo; // 页头logo
	private String province; // 当前省简称
	private String provinceName;// 当前省中文名
	private String zxkfurl; // 在线客服
	private String zxkfurl2; // 在线咨询客服 2
	private String webURL;
	private String[] sendMsgDB; // 短信猫和数据库地址
	private String pushUrl; // 推送地址
	private String pushTypePasswd; // 修改密码
	private String pushTypeISMP; // pushlet SMS
	private String pushTypeSendMsg;// 发送短信
	private String pushTypeRandCode;// 随机密码
	private String idCardErrorAccount;// 身份证认证错误次数
	private String smsChart;// 短信编码格式
	private String payForIP;// 充值菜单显示的地址
	private String[] preEcustTypeId; // 停机保号（paimai）取到的用户详细信息
	private String custManagerNumber;// 客户经理中短信发送对象
	private String FTPIP; // FTP登陆IP
	private String appQuestionUrl;// 应用问题相关url
	private String sysId;// 测试系统使用的标识ID
	private String CRMErrorCodeFile; // CRM调用登记错误消息文件
	private String loveMusicUrl; // 爱音乐首页地址
	private String[] luckyNumber;// 福星高照的幸运号码
	private String[] smsSelf;// 短信自助参数
	private String VCErrorCodeFile; // VC调用登记错误消息文件
	private String UAErrorCodeFile; // UA接口调用错误消息文件
	private String BILLErrorCodeFile;// 服务开通错误消息文件
	private String[] wssmkt; // 主要针对江西问题(iTeach提供，ThroughMKT输入)
	private String outOfAccountDay;// 滞付天数（江西数据核对数据出账距离现在的天数）
	private String[] needBasePackage; // 判断这些套餐是否是需要其它套餐的前一月取的基本套餐（动销）
	private String[] IndexLogo; // 首页主题标题的显示
	private String loginTestIp;// 测试系统使用的IP
	private String[] preBalTypeId; // 停机保号向导判断是否可以进行后向导的判断标识
	/**
	 * Field initializers run before the constructor body, so this "" is already in place when the
	 * first doConfigRefresh passes activeId as its own fallback.
	 */
	private String activeId = ""; // 活动ID
	private String billDetailPage;// 话费详单每页显示的条数
	/**
	 * Serves the same purpose as activeId's initial value: the fallback for the first refresh.
	 */
	private String pushInfo = ""; // 推送信息
	private String presentPointFlag; // 是否赠送积分的标识
	private String isLimitRepeatLogin;// 是否限制重复登陆，1表示限制，0表示不限制
	private String limitTipInfo;// 限制重复登陆时的提示信息
	private String groupByUrl;// 群抢用url路径
	private String huntOpen;// 是否开通对赌功能。0：关闭，1：打开
	private String huntFlag;// 是否开通预约靓号功能。0：关闭，1：打开
	private String selectNoTimes; // 手机号码查询次数(小于该次数可以查看多个)
	private String selfMsg;// 自定义提示短信内容
	private String presentFlag;// 赠送标志
	private String custManagerNumberGroupBuy; // 群抢全局号码
	private String waitTime;//等待时间（秒）
	private String billDetailUrl;//话费详单的查询URL
	private String broadServiceUrl;
	
	/**
	 * Registers before building the reader, then loads once. doConfigRefresh dereferences config,
	 * so the load must follow the assignment.
	 */
	private LoadWebConfig() {
		SystemConfig.getSystemConfig().addConfigDataListener(this);
		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("WEBConfig");

		config = new CommonConfig(moduleConfig, logger);
		doConfigRefresh();
	}

	
	/**
	 * Both this and isLimitRepeatLogin come from the single isLimitRepeatLogin setting; setting
	 * one by hand leaves the other unchanged.
	 */
	public String getLimitTipInfo() {
		return limitTipInfo;
	}


	public void setLimitTipInfo(String limitTipInfo) {
		this.limitTipInfo = limitTipInfo;
	}


	public String getIsLimitRepeatLogin() {
		return isLimitRepeatLogin;
	}


	public void setIsLimitRepeatLogin(String isLimitRepeatLogin) {
		this.isLimitRepeatLogin = isLimitRepeatLogin;
	}


	/**
	 * 获取活动码
	 * 
	 * @return 活动码
	 */
	public String getActiveId() {
		return activeId;
	}

	/**
	 * 获取推送信息
	 * 
	 * @return 推送信息
	 */
	public String getPushInfo() {
		return pushInfo;
	}

	/**
	 * The first call constructs, registers and loads; later calls return the same object.
	 */
	public static LoadWebConfig getConfig() {
		if (instance == null) {
			instance = new LoadWebConfig();
		}
		return instance;
	}

	/**
	 * Rereads every setting on each call and overwrites the fields in order. Plain strings get a
	 * literal default and arrays use getArrayValue with none. activeId and pushInfo pass their
	 * current value, so their fallback is whatever they held before the call.
	 */
	@Override
	public void doConfigRefresh() {
		luckyNumber = config.getArrayValue("luckyNumber");
		smsUrl = config.getStringValue("smsUrl", "");
		custManagerNumber = config.getStringValue("custManagerNumber", "");
		custManagerNumberGroupBuy = config.getStringValue("custManagerNumber_groupbuy", "");
		loveMusicUrl = config.getStringValue("loveMusicUrl", "");
		FTPIP = config.getStringValue("FTPIP", "");

		hotCount = config.getStringValue("hotCount", "10");
		logo = config.getStringValue("logo", "/img/logo_ah.jpg");
		province = config.getStringValue("province", "SX");
		provinceName = config.getStringValue("provinceName", "");
		zxkfurl = config.getStringValue("zxkfurl",
				"http://chat.example/v4/companycode/1_1_");
		zxkfurl2 = config
				.getStringValue("zxkfurl2",
						"http://chat.example/v4/chat/chat.php?&ver=401&company=49");
		appQuestionUrl = config.getStringValue("appQuestionUrl",
				"/extend/999/column_999_101031.jsp");
		webURL = config.getStringValue("webURL", "http://portal.example");// 门户域名
		sendMsgDB = config.getArrayValue("sendMsgDB");
		// The key is "pushURL". Its default is a single space rather than "", so a "".equals check
		// treats an unset value as non-empty; sysId below has the same default.
		pushUrl = config
				.getStringValue("pushURL", " ");
		pushTypePasswd = config.getStringValue("pushTypePasswd", "passwd");
		pushTypeISMP = config.getStringValue("pushTypeISMP", "ismp");
		pushTypeSendMsg = config.getStringValue("pushTypeSendMsg", "sendMsg");
		pushTypeRandCode = config.getStringValue("pushTypeRandCode",
				"randCode");
		idCardErrorAccount = config.getStringValue("idCardErrorAccount", "3");
		smsChart = config.getStringValue("smsChart", "UTF-8");
		// Read from the key "PayFor", which does not match the field name.
		payForIP = config.getStringValue("PayFor", "portal.example");
		sysId = config.getStringValue("sysId", " ");
		
		CRMErrorCodeFile = config.getStringValue("CRMErrorCodeFile", "");
		VCErrorCodeFile = config.getStringValue("VCErrorCodeFile", "");
		UAErrorCodeFile = config.getStringValue("UAErrorCodeFile", "");
		BILLErrorCodeFile = config.getStringValue("BILLErrorCodeFile", "");

		wssmkt = config.getArrayValue("wssmkt");
		needBasePackage = config.getArrayValue("needBasePackage");
		outOfAccountDay = config.getStringValue("outOfAccountDay", "");
		
		billDetailPage = config.getStringValue("billDetailPage", "");
		waitTime = config.getStringValue("waitTime", "");
		this.smsSelf = config.getArrayValue("smsSelf");
		
		mktInfo = config.getArrayValue("mktInfo");
		mktSheetResult = config.getArrayValue("mktSheetResult");
		this.preBalTypeId = config.getArrayValue("preBalTypeId");
		this.preEcustTypeId = config.getArrayValue("preEcustTypeId");
		presentPointFlag = config.getStringValue("presentPointFlag", "0");
		IndexLogo = config.getArrayValue("IndexLogo");
		loginTestIp = config.getStringValue("loginTestIp", "");

		// The current value is the fallback: "" on the first refresh, from the field initializer,
		// and the previously loaded id after that.
		activeId = config.getStringValue("activeId", activeId);
		// huntOpen falls back to "", unlike huntFlag below, which falls back to "0", so an unset
		// huntOpen is neither "0" nor "1".
		huntOpen = config.getStringValue("huntOpen", "");
		pushInfo = config.getStringValue("pushInfo", pushInfo);
		// 格式：限制标识#提示信息
		String limitInfo = config.getStringValue("isLimitRepeatLogin",
				"0#\ufffd\ufffd\ufffd\u02fa\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0638\ufffd\ufffd\ufffd\u00bd\u02b9\ufffd\u00e3\ufffd");
		// Splits on every '#'. "1#tip" gives ["1","tip"]; "1#a#b" gives three pieces, and only "a"
		// is kept as the tip. A value with no '#', or one like "1#" whose trailing empty piece
		// split drops, gives one piece. Reading index 1 then throws
		// ArrayIndexOutOfBoundsException, which ends the refresh with the later fields unchanged.
		// During construction it also makes getConfig throw and leaves instance null.
		String[] LimitInfoList = limitInfo.split("#");
		this.isLimitRepeatLogin = LimitInfoList[0];
		this.limitTipInfo = LimitInfoList[1];
		this.groupByUrl = config.getStringValue("url_groupbuy", "");
		huntFlag = config.getStringValue("huntFlag", "0");
		selectNoTimes = config.getStringValue("selectNoTimes", "");
		selfMsg = config.getStringValue("selfMsg", "");
		presentFlag = config.getStringValue("presentFlag", "");
		
		billDetailUrl = config.getStringValue("billDetailUrl", "");
		broadServiceUrl = config.getStringValue("broadServiceUrl", "");
	}

	public String getFTPIP() {
		return FTPIP;
	}

	public void setFTPIP(String ftpip) {
		FTPIP = ftpip;
	}

	@Override
	public String getListenerName() {
		return "WEBConfig";
	}

	public String getHotCount() {
		return hotCount;
	}

	/**
	 * Setters write the field directly; the next refresh overwrites the value.
	 */
	public void setHotCount(String hotCount) {
		this.hotCount = hotCount;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getZxkfurl() {
		return zxkfurl;
	}

	public void setZxkfurl(String zxkfurl) {
		this.zxkfurl = zxkfurl;
	}

	public String getZxkfurl2() {
		return zxkfurl2;
	}

	public void setZxkfurl2(String zxkfurl2) {
		this.zxkfurl2 = zxkfurl2;
	}

	public String getWebURL() {
		return webURL;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	public String[] getSendMsgDB() {
		return sendMsgDB;
	}

	public void setSendMsgDB(String[] sendMsgDB) {
		this.sendMsgDB = sendMsgDB;
	}

	/**
	 * pushUrl, idCardErrorAccount and smsChart have no setters, so only doConfigRefresh changes
	 * them.
	 */
	public String getPushUrl() {
		return pushUrl;
	}

	public String getIdCardErrorAccount() {
		return idCardErrorAccount;
	}

	public String getSmsChart() {
		return smsChart;
	}

	public String getPushTypeISMP() {
		return pushTypeISMP;
	}

	public void setPushTypeISMP(String pushTypeISMP) {
		this.pushTypeISMP = pushTypeISMP;
	}

	public String getPushTypePasswd() {
		return pushTypePasswd;
	}

	public void setPushTypePasswd(String pushTypePasswd) {
		this.pushTypePasswd = pushTypePasswd;
	}

	public String getPushTypeSendMsg() {
		return pushTypeSendMsg;
	}

	public void setPushTypeSendMsg(String pushTypeSendMsg) {
		this.pushTypeSendMsg = pushTypeSendMsg;
	}

	public String getPushTypeRandCode() {
		return pushTypeRandCode;
	}

	public void setPushTypeRandCode(String pushTypeRandCode) {
		this.pushTypeRandCode = pushTypeRandCode;
	}

	public String getPayForIP() {
		return payForIP;
	}

	public void setPayForIP(String payForIP) {
		this.payForIP = payForIP;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getCRMErrorCodeFile() {
		return CRMErrorCodeFile;
	}

	public void setCRMErrorCodeFile(String errorCodeFile) {
		CRMErrorCodeFile = errorCodeFile;
	}

	public String getAppQuestionUrl() {
		return appQuestionUrl;
	}

	public void setAppQuestionUrl(String appQuestionUrl) {
		this.appQuestionUrl = appQuestionUrl;
	}

	public String getVCErrorCodeFile() {
		return VCErrorCodeFile;
	}

	public void setVCErrorCodeFile(String errorCodeFile) {
		VCErrorCodeFile = errorCodeFile;
	}

	public String[] getWssmkt() {
		return wssmkt;
	}

	public void setWssmkt(String[] wssmkt) {
		this.wssmkt = wssmkt;
	}

	public String getOutOfAccountDay() {
		return outOfAccountDay;
	}

	public void setOutOfAccountDay(String outOfAccountDay) {
		this.outOfAccountDay = outOfAccountDay;
	}

	public String[] getNeedBasePackage() {
		return needBasePackage;
	}

	public void setNeedBasePackage(String[] needBasePackage) {
		this.needBasePackage = needBasePackage;
	}

	public String getUAErrorCodeFile() {
		return UAErrorCodeFile;
	}

	public void setUAErrorCodeFile(String errorCodeFile) {
		UAErrorCodeFile = errorCodeFile;
	}

	public String getBILLErrorCodeFile() {
		return BILLErrorCodeFile;
	}

	public void setBILLErrorCodeFile(String errorCodeFile) {
		BILLErrorCodeFile = errorCodeFile;
	}

	public String[] getSmsSelf() {
		return smsSelf;
	}

	public void setSmsSelf(String[] smsSelf) {
		this.smsSelf = smsSelf;
	}

	/**
	 * Declared below the methods, but with no initializers, so their values come only from
	 * doConfigRefresh, like the fields above.
	 */
	private String smsUrl; // 测试短信地址(临时)
	private String[] mktInfo; // 营销案信息(临时)
	private String[] mktSheetResult; // 营销案处理结果(临时)

	/**
	 * 等待时间，配置值为秒，返回毫秒
	 */
	public String getWaitTime() {
		// An empty setting comes back unchanged as "". Otherwise the seconds string is parsed and
		// multiplied, so "5" gives "5000". A null or non-numeric value throws
		// NumberFormatException on each call, and anything above 2147483 seconds overflows int and
		// wraps silently.
		if ("".equals(waitTime)) {
			return waitTime;
		}
		Integer ww = Integer.parseInt(waitTime) * 1000;
		return ww.toString();
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	public String[] getPreBalTypeId() {
		return preBalTypeId;
	}

	public void setPreBalTypeId(String[] preBalTypeId) {
		this.preBalTypeId = preBalTypeId;
	}

	public String getBillDetailPage() {
		return billDetailPage;
	}

	public void setBillDetailPage(String billDetailPage) {
		this.billDetailPage = billDetailPage;
	}

	public String getPresentPointFlag() {
		return presentPointFlag;
	}

	public void setPresentPointFlag(String presentPointFlag) {
		this.presentPointFlag = presentPointFlag;
	}

	public String[] getIndexLogo() {
		return IndexLogo;
	}

	public void setIndexLogo(String[] indexLogo) {
		IndexLogo = indexLogo;
	}

	public String[] getMktInfo() {
		return mktInfo;
	}

	public String[] getMktSheetResult() {
		return mktSheetResult;
	}

	public void setMktSheetResult(String[] mktSheetResult) {
		this.mktSheetResult = mktSheetResult;
	}

	public void setMktInfo(String[] mktInfo) {
		this.mktInfo = mktInfo;
	}

	public String getLoginTestIp() {
		return loginTestIp;
	}

	public void setLoginTestIp(String loginTestIp) {
		this.loginTestIp = loginTestIp;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getLoveMusicUrl() {
		return loveMusicUrl;
	}

	public void setLoveMusicUrl(String loveMusicUrl) {
		this.loveMusicUrl = loveMusicUrl;
	}

	/**
	 * Has no setter, so only doConfigRefresh changes this array.
	 */
	public String[] getLuckyNumber() {
		return luckyNumber;
	}

	public String getCustManagerNumber() {
		return custManagerNumber;
	}

	public void setCustManagerNumber(String custManagerNumber) {
		this.custManagerNumber = custManagerNumber;
	}

	public String[] getPreEcustTypeId() {
		return preEcustTypeId;
	}

	public void setPreEcustTypeId(String[] preEcustTypeId) {
		this.preEcustTypeId = preEcustTypeId;
	}

	public String getCustManagerNumberGroupBuy() {
		return custManagerNumberGroupBuy;
	}

	public void setCustManagerNumberGroupBuy(String custManagerNumberGroupBuy) {
		this.custManagerNumberGroupBuy = custManagerNumberGroupBuy;
	}

	public String getGroupByUrl() {
		return groupByUrl;
	}

	public void setGroupByUrl(String groupByUrl) {
		this.groupByUrl = groupByUrl;
	}

	public String getHuntOpen() {
		return huntOpen;
	}

	public void setHuntOpen(String huntOpen) {
		this.huntOpen = huntOpen;
	}


	public String getHuntFlag() {
		return huntFlag;
	}


	public void setHuntFlag(String huntFlag) {
		this.huntFlag = huntFlag;
	}


	public String getSmsUrl() {
		return smsUrl;
	}


	public void setSmsUrl(String smsUrl) {
		this.smsUrl = smsUrl;
	}


	public String getSelectNoTimes() {
		return selectNoTimes;
	}


	public void setSelectNoTimes(String selectNoTimes) {
		this.selectNoTimes = selectNoTimes;
	}


	public String getSelfMsg() {
		return selfMsg;
	}


	public void setSelfMsg(String selfMsg) {
		this.selfMsg = selfMsg;
	}


	public String getPresentFlag() {
		return presentFlag;
	}


	public void setPresentFlag(String presentFlag) {
		this.presentFlag = presentFlag;
	}


	public String getBillDetailUrl() {
		return billDetailUrl;
	}


	public void setBillDetailUrl(String billDetailUrl) {
		this.billDetailUrl = billDetailUrl;
	}


	public String getBroadServiceUrl() {
		return broadServiceUrl;
	}


	public void setBroadServiceUrl(String broadServiceUrl) {
		this.broadServiceUrl = broadServiceUrl;
	}

}
