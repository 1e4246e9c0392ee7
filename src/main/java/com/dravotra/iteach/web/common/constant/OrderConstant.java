/*
 * Collects the string keys and codes an ordering flow shares: order and customer field names,
 * product offer identifiers mostly paired with a name constant, SN code pairs, certificate type
 * codes, result flags and error messages. The class has only public static final String fields,
 * with no methods and no mutable state, so other classes use it purely by reference. Each field is
 * a compile-time constant, so javac copies its value into every class that reads it. After
 * changing a value, recompile every class that reads it, or it keeps the old text.
 */
package com.dravotra.iteach.web.common.constant;

/**
 * No constructor is declared, so Java supplies a public no-argument one; nothing here needs an
 * instance, since every member is static.
 */
public class OrderConstant {
	/**商品信息S********************************************/
	/** 1、订单信息*/
	public static final String ERROR_UTIL= "";
	/**
	 * Each _DESC field sits beside the field it describes, as PRODUCT_INFO_DESC does for
	 * PRODUCT_INFO; change the two of a pair together.
	 */
	public static final String ORDER_INFO="";
	public static final String ORDER_INFO_DESC="";
	public static final String PRODUCT_INFO="";
	public static final String PRODUCT_INFO_DESC="";
	/**
	 * The CUST_ and CERT_ fields name the customer details an order carries, with the address held
	 * both as CUST_ADDRESS and a separate CUST_ADDRESS_NAME.
	 */
	public static final String CUST_INFO = "";
	public static final String CUST_NAME = ""; 
	public static final String CERT_TYPE = "";
	public static final String CERT_CODE = "";
	public static final String CUST_ADDRESS_NAME = "";
	public static final String CUST_ADDRESS = "";
	public static final String ORDER_SERV_ID ="" ;
	/** 电话*/
	public static final String TEL_PRD_ID = "" ;
	public static final String GROUP_ID = "" ;
	public static final String GROUP_NAME ="" ;
	public static final String DISCT_RULE_ID = "" ;
	public static final String LOGIN_TIME = "" ;
	/** PHS*/
	public static final String PHS_PRD_ID ="" ;
	/** CDMA*/
	public static final String CDMA_PRD_ID = "";
	public static final String DIAL_ADSL_NAME = "";
	/** LAN*/
	public static final String DIAL_LAN_NAME = "" ;
	public static final String ADSL_PRD_ID = "";
	/**2、商品信息***********************************/
	
	public static final String OFRID_TEL_101001 = ""; //  普通电话基本报装
	/**
	 * Each offer constant OFRID_<kind>_<n> is followed by a name constant with the same numeric
	 * suffix, so mapping an offer to its name means picking the matching suffix, e.g.
	 * OFRID_TEL_101001 goes with OFRID_TEL_NAME_101001.
	 */
	public static final String OFRID_TEL_NAME_101001 ="";
	public static final String OFRID_TEL_101002 = ""; //  普通电话免费宽带报装
	public static final String OFRID_TEL_NAME_101002 ="";
	public static final String OFRID_TEL_101003 = ""; //  普通电话专页报装
	public static final String OFRID_TEL_NAME_101003 ="";
	public static final String OFRID_PHS_103001 = ""; //  小灵通宽带98
	public static final String OFRID_PHS_NAME_103001 ="";
	public static final String OFRID_PHS_103002 = ""; //  小灵通宽带低端198
	public static final String OFRID_PHS_NAME_103002 ="";
	public static final String OFRID_PHS_103003 = ""; //  小灵通宽带中档298
	public static final String OFRID_PHS_NAME_103003 ="";
	public static final String OFRID_PHS_103004 = ""; //  小灵通宽带高档398
	public static final String OFRID_PHS_NAME_103004 ="";
	/**
	 * Carries the same trailing description as OFRID_PHS_103001 yet is a separate constant, so
	 * choose by the code a caller expects, not by the description.
	 */
	public static final String OFRID_PHS_361 = ""; //  小灵通宽带98
	public static final String OFRID_PHS_NAME_361 ="";
	public static final String OFRID_TEL_362 = ""; //  电话宽带免费
	public static final String OFRID_TEL_NAME_362 = "";
	public static final String OFRID_CDMA_610000120 = ""; //  天翼电话包月300
	public static final String OFRID_CDMA_NAME_610000120 ="";
	public static final String OFRID_CDMA_481 = ""; //  天翼通宝营业厅闪速入门版300
	public static final String OFRID_CDMA_NAME_481 ="";
	public static final String OFRID_ADSL_111001 = ""; //  宽带报装免费服务A
	public static final String OFRID_ADSL_NAME_111001 ="";
	public static final String OFRID_ADSL_427 = ""; //  普通宽带2M30/月
	public static final String OFRID_ADSL_NAME_427 ="";
	public static final String OFRID_LAN_115001 = ""; //  行业专线报装A
	public static final String OFRID_LAN__NAME_115001 ="";
	public static final String OFRID_LAN_429 = ""; //  网关接入2M/无限流量/月租金16000
	public static final String OFRID_LAN_NAME_429 ="";
	
	public static final String OFRID_WLAN_12069483 = ""; //  电信商务WLAN无线局域网备份基础业务
	public static final String OFRID_WLAN_NAME_12069483 ="";
	public static final String OFRID_WLAN_44675 = ""; //  电信商务WLAN商务版114.39元
	public static final String OFRID_WLAN_NAME_44675 ="";
	/**
	 * The ADSLVIEW group adds an SN value and an SN name, both suffixed 34866, to the usual id and
	 * name.
	 */
	public static final String OFRID_ADSLVIEW_34866 = "";
	public static final String OFRID_ADSLVIEW_NAME_34866 = "";
	public static final String OFRID_ADSLVIEW_NAME_SN_34866 = "";
	public static final String OFRID_ADSLVIEW_SN_34866 = "";
	
	/**
	 * Shares the suffix 34866 with OFRID_ADSLVIEW_34866 but is a distinct field; its name
	 * companion OFRID_IPTV_NAME has no number, and the XZ pair below follows the same unnumbered
	 * form.
	 */
	public static final String OFRID_IPTV_34866 = "";
	public static final String OFRID_IPTV_NAME = "";
	public static final String OFRID_IPTV_XZ = "";
	public static final String OFRID_IPTV_NAME_XZ = "";
	
	/**商品信息E******************************************************/
	
	/**报装A：B******************************************************/
	public static final String OFRID_EJTEL_12069183 = ""; //  专页A
	public static final String OFRID_EJTEL_NAME_12069183 ="";
	public static final String OFRID_EJTEL_44676 = ""; //  专页B
	public static final String OFRID_EJTEL_NAME_44676 ="";

	public static final String OFRID_CDMA_189000000 = ""; //  语音SP服务套餐
	public static final String OFRID_CDMA_NAME_189000000 ="";
	/**
	 * The _SN_ constants come in name/value pairs keyed by an eight-digit suffix: 41010300 here,
	 * then 41010100 for PHS, 42010100 for TEL, 42020100 for ADSL and 42020300 for LAN.
	 */
	public static final String OFRID_CDMA_NAME_SN_41010300 = "";
	public static final String OFRID_CDMA_SN_41010300 = "";
	
	public static final String OFRID_PHS_NAME_SN_41010100 = "";
	public static final String OFRID_PHS_SN_41010100 = "";
	
	public static final String OFRID_TEL_NAME_SN_42010100 = "";
	public static final String OFRID_TEL_SN_42010100 = "";

	public static final String OFRID_ADSL_NAME_SN_42020100 = "";
	public static final String OFRID_ADSL_SN_42020100 = "";
	
	public static final String OFRID_LAN_NAME_SN_42020300 = "";
	public static final String OFRID_LAN_SN_42020300 = "";
	

	public static final String OFRID_EVDO_566288 = "";//EVDO产品编码
	public static final String OFRID_EVDO_NAME_566288="";
	
	public static final String OFRID_FLXK_12167 = "";//福利卡编码
	public static final String OFRID_FLXK_NAME_12167="";
	
	/**
	 * The XZ variant has the same 12167 suffix and trailing description as OFRID_FLXK_12167 but is
	 * a distinct constant, just as the IPTV XZ pair stands beside OFRID_IPTV_34866.
	 */
	public static final String OFRID_FLXK_XZ_12167 = "";//福利卡编码
	public static final String OFRID_FLXK_NAME_XZ_12167="";
	
	
	/******************************优惠活动S********************************/
	
	/** 优惠*/
	public static final String DREDGE_NAME = "" ;
	
	/** 群组*/
	public static final String DISCT_RULE_ID_CN = "";
	
	public static final String GROUP_ID_CN = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" ;
	/**证件类型*/
	public static final String USER_CERTTYPE_1001 = "";
	/**
	 * Certificate types are keyed by the four-digit code in each name; the numbering jumps from
	 * 1011 to 1015, so no field exists for codes 1012 to 1014.
	 */
	public static final String USER_CERTTYPE_1002 = "";
	public static final String USER_CERTTYPE_1003 = "";
	public static final String USER_CERTTYPE_1004 = "\ufffd\ufffd\ufffd\ufffd";
	public static final String USER_CERTTYPE_1005 = "";
	public static final String USER_CERTTYPE_1006 = "";
	public static final String USER_CERTTYPE_1007 = "";
	public static final String USER_CERTTYPE_1008 = "";
	public static final String USER_CERTTYPE_1009 = "";
	public static final String USER_CERTTYPE_1010 = "";
	public static final String USER_CERTTYPE_1011 = "";
	public static final String USER_CERTTYPE_1015 = "\ufffd\ufffd\ufffd\ufffd";
	

	/** 初始密码*/
	public static final String INIT_PASSWORD = "123123";
	/** 宽带速率*/
	public static final String INIT_SPEED ="" ;
	/** 联系人*/
	public static final String CONTACT_PERSON = "" ;
	/** 联系电话*/
	public static final String CONTACT_NUMBER ="" ;
	/** 装机地址*/
	public static final String INSTALL_ADDRESS = "";
	/** 装机地址（名字）*/
	public static final String INSTALL_ADDRESS_NAME = "";
	/** 帐户email地址*/
	public static final String INSTALL_EMAIL = "";
	public static final String CANCEL_NAME = "";
	/**商品取消数据*/
	public final static String INSTALL_NOTHING_NAME ="";
	/** 商品业务 */
	public static final String SUCCESS = "";
	/**
	 * These four form two code/name pairs, SUCCESS with SUCCESS_NAME and FAIL with FAIL_NAME.
	 */
	public static final String SUCCESS_NAME = "";
	public static final String FAIL = "";
	public static final String FAIL_NAME = "";
	/**报错条件S******************/
	/** 订单编号已经存在*/
	public static final String ERROR_ORDERID_PRESENCE ="" ;
	/** 商品套餐为空*/
	public static final String ERROR_PRODPWD_NULL ="" ;
	/** 未勾选有商品*/
	public static final String ERROR_NO_PROD ="";
	/**报错条件E******************/
	
	/** 合约计划商品ofrID*/
	public  static final String CANCEL_TAOCAN_NAME = "";
	
	/**对账导出EXCEL表头目录*/
	public final static String EXCEL_TITLE = "";
}
