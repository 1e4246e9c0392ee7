/*
 * Shared tip and error codes, kept as public string constants so that code reporting a failure and
 * code turning it into a message can use one name instead of repeating a literal. The first group
 * holds the single-digit codes "1" to "9". Most values after that spell out their own field name.
 * The class keeps no state and has no methods. Every field is a compile-time constant, so the Java
 * compiler copies each value into the classes that use it, and a changed value reaches a caller
 * only once that caller is recompiled.
 */
package com.dravotra.iteach.web.common.constant;

public class TipConstant {
	/**
	 * The first nine codes are the digit strings "1" through "9", each one unique. Because they
	 * are Strings, an equals check against "01" or the int 1 does not match.
	 */
	public static final String USER_NOT_EXIST = "1";		//用户不存在
	public static final String PASSWORD_ERROR = "2";		//密码错误
	public static final String GET_REL_INFO_ERROR = "3";	//获取关联信息失败
	public static final String SYS_ERROR = "4";				//系统错误
	public static final String ERROR_CODE_ERROR = "5";		//错误编码错误
	public static final String UA_NOT_OPEN_TO_WSS = "6";	//UA未向WSS做开户操作
	public static final String UA_NOT_REGISTER = "7";		//该号码未向UA注册
	public static final String UA_ASSERT_QUERY_ERROR = "8";	//查询UA的关联关系失败
	public static final String REDUPLICATE_LOGIN_ERROR = "9";//未从新登录提示频繁登录错误
	/**
	 * From here on, most values repeat the field name, so a value seen in a response or log points
	 * straight at its constant. The values that differ from their names are noted where they
	 * occur.
	 */
	public final static String WEB_BANK_LOGIN_ADSL_ERROR ="WEB_BANK_LOGIN_ADSL_ERROR";//ADSL错误查询专用
	public final static String WEB_BANK_LOGIN_RETURN_ERROR ="WEB_BANK_LOGIN_RETURN_ERROR";//查询专用
	public final static String WEB_BANK_LOGIN_RETURN_NULL ="WEB_BANK_LOGIN_RETURN_NULL";
	public final static String WEB_PAYMENT_TEL_ERROR ="WEB_PAYMENT_TEL_ERROR";//号码错误
	public final static String WEB_PAYMENT_DATA_ERROR ="WEB_PAYMENT_DATA_ERROR";
	public final static String WEB_PAYMENT_LOGIN_ERROR ="WEB_PAYMENT_LOGIN_ERROR";
	/**
	 * This value is distinct from WEB_LOGIN_USER_NOT_EXIST and from USER_NOT_EXIST, which is "1".
	 * WEB_REG_LOGIN_USER_NOT_EXIST_COP is a fourth such value, so the user-missing cases stay
	 * apart by value.
	 */
	public final static String WEB_REG_LOGIN_USER_NOT_EXIST ="WEB_REG_LOGIN_USER_NOT_EXIST";//用户不存在
	public final static String WEB_REG_LOGIN_USER_NOT_EXIST_COP ="WEB_REG_LOGIN_USER_NOT_EXIST_COP";//融合客户，并且有手机号码
	/**
	 * The value drops the REG segment of the name and reads WEB_LOGIN_PASS_ERROR_COP, so a text
	 * search for the field name will not find the raw string.
	 */
	public final static String WEB_REG_LOGIN_PASS_ERROR_COP ="WEB_LOGIN_PASS_ERROR_COP";//融合客户
	/**
	 * This holds the same value as WEB_LOGIN_PASS_ERROR, so an equals check or a map keyed by
	 * value cannot tell the two apart. A switch that lists both as case labels fails to compile as
	 * a duplicate.
	 */
	public final static String WEB_REG_LOGIN_PASS_ERROR ="WEB_LOGIN_PASS_ERROR";//密码错误
	public final static String WEB_SELF_MESSAGE_LOGIN_ERROR ="WEB_SELF_MESSAGE_LOGIN_ERROR";//登陆错误
	/**
	 * This shares its value with WEB_REG_LOGIN_PASS_ERROR, so any entry keyed by this string
	 * serves both constants.
	 */
	public final static String WEB_LOGIN_PASS_ERROR ="WEB_LOGIN_PASS_ERROR";//密码错误
	public final static String WEB_LOGIN_OUTTIME ="WEB_LOGIN_OUTTIME";//登录有效期失效
	public final static String WEB_LOGIN_USER_NOT_EXIST ="WEB_LOGIN_USER_NOT_EXIST";//用户不存在
	public final static String WEB_PREPAY_NOT ="WEB_PREPAY_NOT";//已经成为后付费客户
	public final static String WEB_MEAL_ERROR = "WEB_MEAL_ERROR";
	public final static String WEB_MEAL_INFO_RETURN_NO_LIST = "WEB_MEAL_INFO_RETURN_NO_LIST";
	public final static String WEB_NO_HLXK_PRODUCT = "WEB_NO_HLXK_PRODUCT"; //没有宏联现在号码
	public final static String WEB_NO_SCHOOL_TAOCAN = "WEB_NO_SCHOOL_TAOCAN";
	public final static String WEB_RESERVE_NUMBER_INPUT_ERROR = "WEB_RESERVE_NUMBER_INPUT_ERROR"; //预存查测输入错误
	public final static String WEB_RESERVE_NUMBER_IDCARD_NUMBER = "WEB_RESERVE_NUMBER_IDCARD_NUMBER"; //预存查测证件错误
	public final static String WEB_LOGIN_USER_IS_LOCK = "WEB_LOGIN_USER_IS_LOCK";//用户已锁账期
	public final static String WEB_LOGIN_WITHOUT_ACTVIE = "WEB_LOGIN_WITHOUT_ACTVIE";//没有激活，不允许激活后办理
	public final static String WEB_LOGIN_OLD_LOGINNAME = "WEB_LOGIN_OLD_LOGINNAME";//转CRM之前的号码登录，非活跃客户
	/**
	 * The value is WEB_MEAL_DATA_ERROR, not the field name. It stays distinct from
	 * WEB_MEAL_INITERROR on the next line, even though the two names differ only by an underscore.
	 */
	public final static String WEB_MEAL_INIT_ERROR = "WEB_MEAL_DATA_ERROR";//活跃客户，但是具体的资料不正确，需要进一步的短信验证，查看省份和资料
	public final static String WEB_MEAL_INITERROR = "WEB_MEAL_INITERROR";//初始化错误
	public final static String WEB_MSG_TEMPLATE_ERROR = "WEB_MSG_TEMPLATE_ERROR";//模板错误
	public final static String NO_RELATE_BASE_MEAL = "NO_RELATE_BASE_MEAL";//套餐必须订购基本业务
	public final static String WEB_LOGIN_PRD_PASS_NOT_EXIST = "WEB_LOGIN_PRD_PASS_NOT_EXIST";//产品密码未设置
	public final static String WEB_LOGIN_CUST_PASS_NOT_EXIST = "WEB_LOGIN_CUST_PASS_NOT_EXIST";//客户密码未设置
	public final static String WEB_LOGINTYPE_NOT_CUST = "WEB_LOGINTYPE_NOT_CUST";//未传登陆类型
	public final static String WEB_DATA_ERROR_NO_ACCOUNT = "WEB_DATA_ERROR_NO_ACCOUNT";
	public final static String WEB_INFO_NO_COMPLETE = "WEB_INFO_NO_COMPLETE"; //信息不完整
	public final static String WEB_NO_NEED_PKG = "WEB_NO_NEED_PKG"; //无需要加入的套餐
	public final static String WEB_GROUP_SYS_ERROR = "WEB_GROUP_SYS_ERROR";
	public final static String WEB_GROUP_HAS_ORDER = "WEB_GROUP_HAS_ORDER";
	public final static String WEB_GROUP_HAS_BUSS_ORDER = "WEB_GROUP_HAS_BUSS_ORDER";
	public final static String WEB_DETAIL_NO_DATA = "WEB_DETAIL_NO_DATA";//没有数据
	public final static String WEB_TIME_COMPARE_ERROR = "WEB_TIME_COMPARE_ERROR";//时间比较错误
	public final static String WEB_PAYMENT_CARDPIN_ERROR = "WEB_PAYMENT_CARDPIN_ERROR";//卡密错误
	public final static String WEB_PAYMENT_QUERY_NO_DATA = "WEB_PAYMENT_QUERY_NO_DATA";
	public final static String WEB_PAYRECORDS_QUERY_NO_DATA = "WEB_PAYRECORDS_QUERY_NO_DATA";//交费记录为空
	public final static String WEB_CUST_NEED_PAY_FEE = "WEB_CUST_NEED_PAY_FEE";//转融必须欠费
	/**
	 * This is distinct from WEB_LOGIN_USER_IS_LOCK, so the two lock cases are matched separately.
	 */
	public final static String WEB_USER_LOCK="WEB_USER_LOCK";//用户锁定
	public final static String WEB_QUERY_TIME_IS_NULL="WEB_QUERY_TIME_IS_NULL";//预存历史列表时间为空
	public final static String WEB_USER_INPUT_ERROR="WEB_USER_INPUT_ERROR";//用户输入错误
	public final static String WEB_QUERY_ORDER_INFO_NO_DATA="WEB_QUERY_ORDER_INFO_NO_DATA";//没有可以转融的余额
	/**
	 * The field name has a double underscore, but the value has one: WEB_PRODUCT_LIST_NOT_EXIST.
	 * It also differs from WEB_DATA_ERROR_NO_PRODUCTLIST on the next line, so the two
	 * empty-product cases stay separate.
	 */
	public final static String WEB_PRODUCT__LIST_NOT_EXIST="WEB_PRODUCT_LIST_NOT_EXIST";//获取产品返回为空
	public final static String WEB_DATA_ERROR_NO_PRODUCTLIST="WEB_DATA_ERROR_NO_PRODUCTLIST";//获取产品为空
	public final static String WEB_NO_SUPPORT_CANCEL = "WEB_NO_SUPPORT_CANCEL";//不支持取消
	public final static String WEB_NO_SET_BUSS_ID= "WEB_NO_SET_BUSS_ID";//mealType=N需要选其中一种
	public final static String BAISC_BUSS_NAME= "\ufffd\ufffd\ufffd\ufffd\ufffd\u04b5\ufffd\ufffd";
	public final static String WEB_COMBO_OPTION_NO_DATA= "WEB_COMBO_OPTION_NO_DATA";//获取备选包返回为空
	public final static String WEB_COMBO_OPTION_NO_CHECK= "WEB_COMBO_OPTION_NO_CHECK";//请勾选
	public final static String WEB_BASIC_BUSS_ERROR_MSG= "WEB_BASIC_BUSS_ERROR_MSG";//请确认再选择
	public final static String WEB_ISMP_PRODUCT_NOT_EXIST= "WEB_ISMP_PRODUCT_NOT_EXIST";//该用户老业务系统不存在
	public final static String WEB_PAYMENT_ID_NULL= "WEB_PAYMENT_ID_NULL";//号码不能为空
	/**
	 * The value carries an extra CONSTANT segment, WEB_CONSTANT_QUERY_ORDER_ERROR, and is distinct
	 * from WEB_QUERY_ORDER_INFO_FAIL.
	 */
	public final static String WEB_QUERY_ORDER_ERROR= "WEB_CONSTANT_QUERY_ORDER_ERROR";//查询订单错误
	public final static String WEB_REPEAT_ORDER_ERROR= "WEB_REPEAT_ORDER_ERROR";//订单重复
	public final static String WEB_SENDMSG_VALID_ERROR = "WEB_SENDMSG_VALID_ERROR";
	public final static String WEB_PAYMENT_VALID_ERROR = "WEB_PAYMENT_VALID_ERROR";
	public final static String WEB_PAYMENT_AMOUNT_ERROR = "WEB_PAYMENT_AMOUNT_ERROR";
	public final static String WEB_VALID_CODE_ERROR = "WEB_VALID_CODE_ERROR";
	public final static String WEB_QUERY_ORDER_INFO_FAIL = "WEB_QUERY_ORDER_INFO_FAIL";
	public final static String WEB_MOBILE_LOGIN_USER_LATN_ERROR = "WEB_MOBILE_LOGIN_USER_LATN_ERROR";	//	手机号码登录别的地市的号码
	
	//以下是共用错误编码

	public final static String WEB_LOGIN_USER_UPGRADE="WEB_LOGIN_USER_UPGRADE";//请升级
	public final static String WEB_SELF_MESSAGE_INTERFACE_ERROR = "WEB_SELF_MESSAGE_INTERFACE_ERROR";//终点信息 接口返回错误
	/**
	 * This is not the same value as SYS_ERROR, which is "4", nor as WEB_GROUP_SYS_ERROR or
	 * WEB_PRE_STORE_SYS_ERROR. A check for a system error has to name each of these constants on
	 * its own.
	 */
	public final static String WEB_SYS_ERR="WEB_SYS_ERR";//系统错误
	
	public final static String WEB_CODECHECK_FAIL = "WEB_CODECHECK_FAIL";
	public final static String WEB_LOGIN_BY_CUST = "WEB_LOGIN_BY_CUST";
	public final static String WEB_LOGIN_FAIL = "WEB_LOGIN_FAIL";
	public final static String WEB_PCODECHECK_NO_RIGHT = "WEB_PCODECHECK_NO_RIGHT";
	public final static String WEB_SCODECHECK_NO_RIGHT = "WEB_SCODECHECK_NO_RIGHT";
	public final static String WEB_PRDPASSCHECK_NO_RIGHT = "WEB_PRDPASSCHECK_NO_RIGHT";
	/**
	 * This group pairs a failure value with a success value, WEB_CODESEND_FAIL and
	 * WEB_CODESEND_SUCC. Not every constant here marks an error, so treating the whole class as an
	 * error list would misread WEB_CODESEND_SUCC.
	 */
	public final static String WEB_CODESEND_FAIL = "WEB_CODESEND_FAIL";
	public final static String WEB_CODESEND_SUCC = "WEB_CODESEND_SUCC";
	public final static String WEB_PRDPASSCHECK_NO_PRDPASS = "WEB_PRDPASSCHECK_NO_PRDPASS";
	public final static String WEB_PRDPASSCHECK_NO_PRD = "WEB_PRDPASSCHECK_NO_PRD";
	public final static String WEB_PRODUCT_NO_ADSL_TIPS = "WEB_PRODUCT_NO_ADSL_TIPS";	//    开户模块无ADSL账号
	public final static String WEB_PASSWORD_IS_SIMPLE = "WEB_PASSWORD_IS_SIMPLE";
	/**
	 * Each WEB_PRD_MUST_ code names one product kind and has its own value, so the value alone
	 * shows which kind was required.
	 */
	public final static String WEB_PRD_MUST_PHONE = "WEB_PRD_MUST_PHONE";
	public final static String WEB_PRD_MUST_CDMA = "WEB_PRD_MUST_CDMA";
	public final static String WEB_PRD_MUST_WLAN = "WEB_PRD_MUST_WLAN";
	public final static String WEB_PRD_MUST_NET = "WEB_PRD_MUST_NET";
	public final static String WEB_PRDTYPE_NOT_CDMA = "WEB_PRDTYPE_NOT_CDMA";
	public final static String WEB_PRD_MUST_XLT = "WEB_PRD_MUST_XLT";	
	public final static String WEB_SERVICE_ID_ERROR = "WEB_SERVICE_ID_ERROR";	
	
	public final static String WEB_GROUP_SMS_CHECK_ERROR = "WEB_GROUP_SMS_CHECK_ERROR";
	
	public final static String WEB_PAYMENT_ONETOMORE_ERROR = "WEB_PAYMENT_ONETOMORE_ERROR";  //一拖多开户后交费异常
	
	public final static String WEB_PAYMENT_PRD_NUMBER_ERROR = "WEB_PAYMENT_PRD_NUMBER_ERROR";  //预存前后产品号码重复异常
	
	public final static String WEB_PAYMENT_PRD_NUMBER_REPEAT = "WEB_PAYMENT_PRD_NUMBER_REPEAT"; //	续费号码重复
	
	public final static String WEB_PAYMENT_FORBINDEN = "WEB_PAYMENT_FORBINDEN"; // 禁止续费
	
	/**
	 * This is the only value with the WAP_ prefix, and it reads QUER rather than QUERY, so a match
	 * on a WEB_ prefix or a QUERY spelling misses it.
	 */
	public final static String WAP_QUER_RISEVALUE_NO_DATA ="WAP_QUER_RISEVALUE_NO_DATA";//当前业务找不到对应的产品业务编码
	
	public final static String WEB_ADD_AGREEMENT_ERROR = "WEB_ADD_AGREEMENT_ERROR";
	
	public final static String WEB_REG_NOT_PRODUCT = "WEB_REG_NOT_PRODUCT"; //查询无数据
	
	/**
	 * These two group codes hold values distinct from WEB_GROUP_SYS_ERROR, WEB_GROUP_HAS_ORDER,
	 * WEB_GROUP_HAS_BUSS_ORDER and WEB_GROUP_SMS_CHECK_ERROR, so each group outcome stays apart by
	 * value.
	 */
	public final static String WEB_GROUP_FAIL = "WEB_GROUP_FAIL";
	public final static String WEB_GROUP_IS_PREPAY = "WEB_GROUP_IS_PREPAY";
	
	/**
	 * The two pre-store codes separate a plain failure from a system error by value. Neither one
	 * equals WEB_PAYMENT_ or WEB_SYS_ERR values.
	 */
	public final static String WEB_PRE_STORE_FAIL = "WEB_PRE_STORE_FAIL";
	public final static String WEB_PRE_STORE_SYS_ERROR = "WEB_PRE_STORE_SYS_ERROR";
}
