/*
 * Holds shared application-wide constants: request and response map keys, interface return codes,
 * service names, login and product type codes, and four fixed code lists. Almost every member is a
 * public static final String, so callers read them directly and compare incoming values with
 * equals. The class has no methods and exposes no mutable state. The four lists wrap private
 * arrays in unmodifiable views built once when the class initializes, and LINE_SEP is also read at
 * that time. String fields set from literals are compile-time constants that javac copies into
 * calling classes, so changing one means rebuilding those callers; the lists, LINE_SEP and
 * MKT_WSS_CHANNEL_CD are read at run time instead.
 */
package com.dravotra.iteach.web.common.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 系统常量
 */
public class Constant {

    /**
     * 生活(现询)地市省份代码
     */
    public static final String PROVINCE_SZ = "";
    public static final String PROVINCE_XZ = "";

    /**
     * 安徽地市代码
     */
    public static final String AH_LATN_ID = "888";
    /**
     * 安徽省份代码
     */
    public static final String PROVINCE_AH = "";
    /**
     * Private backing array with six entries, the first being "40000". Arrays.asList gives a
     * fixed-size view that writes through to this array, so only code inside this class could
     * still change an entry.
     */
    private static final String[] CODES = {"40000", "", "", "", "", ""};
    /**
     * The unmodifiable wrapper makes add, remove and set throw UnsupportedOperationException, so
     * callers can only read it. contains uses equals, so contains("40000") is true.
     */
    public static final List<String> CDMA_OFRID_XZ = Collections.unmodifiableList(Arrays.asList(CODES));

    /**
     * Backing array for the 17-entry list below: seven entries on the first row and ten on the
     * second.
     */
    private static final String[] CODES1 = {"", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""};

    /**
     * Repeated entries are kept as they are: size() counts every repeat, and indexOf returns the
     * position of the first match only.
     */
    public static final List<String> XLT_OFRID_XZ = Collections.unmodifiableList(Arrays.asList(CODES1));

    /**
     * Backing array with 25 entries in rows of seven, ten and eight. Adding a code means editing
     * this array, because the published list rejects changes.
     */
    private static final String[] CODES2 = {"", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""};

    /**
     * A read-only view over the 25-entry array above. Membership tests go through String.equals,
     * so case and surrounding spaces must match exactly.
     */
    public static final List<String> PHONE_OFRID_XZ = Collections.unmodifiableList(Arrays.asList(CODES2));

    /**
     * Backing array with eleven entries, the first being "12167".
     */
    private static final String[] CODES3 = {"12167", "", "", "", "", "", "",
            "", "", "", ""};

    /**
     * Read-only view over the eleven-entry array. It is separate from the single NET_OFRID code
     * further down, and the two are not linked in code.
     */
    public static final List<String> NET_OFRID_XZ = Collections.unmodifiableList(Arrays.asList(CODES3));

    public static final String STAFF_ID_CHG_XZ = "";
    /**
     * 流水号
     */
    public static final String TRAN_SEQ = "tranSeq";
    /**
     * 流程处理转派保错接口返回码
     */
    public static final String RETURN_CD = "RETURN_CD";
    /**
     * 流程处理转派保错接口返回信息
     */
    public static final String RETURN_DESC = "RETURN_DESC";
    /**
     * 流程处理转派保错接口返回结果
     */
    public static final String RESULT = "RESULT";
    /**
     * 流程处理转派保错接口返回结果节点
     */
    public static final String RESPONSES = "RESPONSES";
    /**
     * 流程处理转派保错接口返回结果集合节点
     */
    public static final String ROWS = "ROWS";
    /**
     * 流程处理转派保错接口返回结果行节点
     */
    public static final String ROW = "ROW";

    /**
     * Same text as SYSID_VALUE_NEW. The two are separate fields, so changing one leaves the other
     * as it is.
     */
    public static final String SYS_ID = "102";
    /**
     * Same text as SYSID_VALUE. These values are declared twice, so an edit has to update both
     * fields.
     */
    public static final String SYS_ID_WEB = "1003";

    public static final String TRAN_DATE = "tranDate";
    public static final String ORDERID = "orderId";

    public static final String ORDER_STATE_W = "";
    public static final String ORDER_STATE_R = "";
    public static final String ORDER_STATE_A = "";
    public static final String ORDER_STATE_P = "";
    public static final String ORDER_STATE_U = "";
    public static final String ORDER_STATE_B = "";
    public static final String ORDER_STATE_C = "";
    /**
     * 系统标识
     */
    public static final String SYSID = "";
    /**
     * 图片路径
     */
    public static final String MAPPATH = "/images/defaultMap.jpg";
    /**
     * Each interface has its own success code: "1000" here, "0000" for SUCCESSCODE and "0" for
     * SUCCESS. Compare a reply only with the code of the interface that sent it.
     */
    public static final String IOM_RESULT_SUCCESS = "1000";
    //本地返回结果标示
    public static final String CONSTANT_RESULT_NO_XZ = "ertno";
    /**
     * crm后台 ： retno
     */
    public static final String CONSTANT_RESULT_NO = "retno";
    /**
     * crm返回错误标示
     */
    public static final String CONSTANT_ERRNO_NO = "errno";
    /**
     * crm返回错误描述
     */
    public static final String CONSTANT_ERR_MSG = "errmsg";
    /**
     * crm数据主数据
     */
    public static final String CONSTANT_MSG = "Msg";
    /**
     * 返回结果标示
     */
    public static final String CONSTANT_RESULT = "result";
    /**
     * 本地返回错误描述
     */
    public static final String CONSTANT_ERR_CODE = "errCode";
    //员工ID
    public static final String CONSTANT_STAFF_ID = "";
    /**
     * Map keys are case-sensitive, so a value stored under "nStaffId" is not found under
     * "staff_id" (STAFF_ID) or "nstaffid".
     */
    public static final String CONSTANT_NSTAFF_ID = "nStaffId";
    public static final String CONSTANT_NLATN_ID = "";
    /**
     * CONSTANT_LATN_ID and CONSTANT_LATN hold the same text, "latnId", so either one reaches the
     * same map entry. LATN_ID, "latn_id", is a different key.
     */
    public static final String CONSTANT_LATN_ID = "latnId";
    public static final String CONSTANT_LATN = "latnId";
    public static final String CONSTANT_NPREBAL_TYPE_ID = "";
    public static final String CONSTANT_NRETBAL_TYPE_ID = "";
    public static final String CONSTANT_NSONSUMFLOOR = "nConsumFloor";
    public static final String CONSTANT_NRULE_ID = "";
    public static final String CONSTANT_NCYCLE_BEGIN = "nCycleBegin";
    public static final String CONSTANT_SPRE_DESC = "";
    public static final String CONSTANT_SPRE_TYPE = "";
    public static final String CONSTANT_NRULE_CHARGE = "nRuleCharge";
    public static final String CONSTANT_NTOTAL_CHARGE = "nTotalCharge";
    public static final String CONSTANT_FEE = "";
    public static final String CONSTANT_BANK_SERIALID = "bankSerialId";
    public static final String CONSTANT_MAC = "mac";
    public static final String CONSTANT_SERVICE_NBR = "serviceNbr";

    public static final String WEB_SERV_FNS_ID = "";
    public static final String WEB_PAK_OPER_ID = "";
    /**
     * The system id, password and channel id all hold "3" but are separate fields, so each can
     * change on its own.
     */
    public static final String WEB_SYSTEM_ID = "3";
    public static final String WEB_SYSTEM_PWD = "3";
    public static final String WEB_SYSTEM_CHANNEL_ID = "3";


    /**
     * PCSUCCESS is "1" and PCFAIL is "0", while FAIL is "1" and SUCCESS is "0". The same text can
     * mean opposite results, so use the pair that belongs to the interface at hand.
     */
    public static final String PCSUCCESS = "1";
    public static final String PCFAIL = "0";
    /**
     * WEB_PRESTORE_PRODUCT is "0" and WEB_PRESTORE_FAIL is "1", which matches the SUCCESS/FAIL
     * pair rather than PCSUCCESS/PCFAIL.
     */
    public static final String WEB_PRESTORE_PRODUCT = "0";
    public static final String WEB_PRESTORE_FAIL = "1";

    public static final String SSO_SERVICE_NAME = "";
    /**
     * Same text as VC_SERVICE, "vc_card". The two fields are not linked, so changing one does not
     * change the other.
     */
    public static final String VC_CRM_SERVICE_NAME = "vc_card";
    public static final String BILL_SERVICE_NAME = "BillServiceProxy";
    public static final String SHOP_SERVICE_NAME = "";
    public static final String INTEGRAL_SERVICE_NAME = "integral";
    /**
     * crm接口返回状态码
     */
    public static final String CRM_ICODE = "crm_icode";
    /**
     * CRM_MSG is "msg" and CONSTANT_MSG is "Msg". Because lookups are case-sensitive, these are
     * two different keys.
     */
    public static final String CRM_MSG = "msg";
    /**
     * 密码
     */
    public static final String CONSTANT_PASSWORD = "passWord";
    public static final String PASS = "";
    public static final String CONSTANT_SUCCESS = "success";
    public static final String CONSTANT_SERV_ID = "serv_id";
    public static final String STAFF_ID = "staff_id";
    /**
     * 用户ID
     */
    public static final String CUST_ID = "custId";
    /**
     * 接口成功标识
     */
    public static final String SUCCESSCODE = "0000";
    /**
     * Two-digit text codes with a leading zero. "00".equals("0") is false, so these must not be
     * converted to numbers or trimmed before comparison.
     */
    public static final String WSS_UA_PASS_CUST = "00";
    public static final String WSS_UA_PASS_PRD = "01";
    public static final String WSS_UA_PASS_ACCOUNT = "02";
    public static final String WSS_UA_PASS_REGIST = "03";
    public static final String WSS_UA_PASS_OTHER = "99";
    //未注册状态
    public static final String UA_NOT_REGISTER = "8002";
    /**
     * The UA status codes 8002 to 8004 and 8101/8102 are strings, so compare them with equals and
     * not with ==.
     */
    public static final String UA_NOT_OPEN_TO_WSS = "8003";
    //查询UA断言接口失败
    public static final String UA_ASSERT_QUERY_ERROR = "8004";
    public static final String UA_ACCOUNT_ERROR = "8101";
    public static final String UA_PASS_ERROR = "8102";
    public static final String UA_SERVICE = "uaService";
    public static final String VC_SERVICE = "vc_card";
    public static final String VC_RECHARGE = "recharge";
    public static final String AGENT_SERVICE_NAME = "agentRecharge";
    public static final String AGENT_LOGIN_PAGE = "vouchersAgentLoginPage";
    public static final String CUST_NO_PAKLIST = "custnopaklist";
    public static final String CUST_HAS_PAKLIST = "custhaspaklist";

    public static final String EMAIL = "email";
    public static final String FORWARD_FAIL = "fail";
    public static final String QUERY_ACCOUNT_TYPE = "0";
    public static final String ONLINE_CUSTSERVICE_WEB = "12";
    public static final String CONSTANT_TYPE = "type";
    public static final String CONSTANT_QUETY_TYPE = "quetyType";
    public static final String CONSTATN_BEGIN_TIME = "beginTime";
    public static final String CONSTANT_END_TIME = "endTime";
    public static final String CONSTANT_TEL_NUM = "telnum";
    /**
     * There are four separate service-number keys: "SERVICENBR" here, "serviceNbr" in
     * CONSTANT_SERVICE_NBR, "service_nbr" in PARAM_SERVICE_NBR and "sServiceNbr" in
     * CONSTANT_SSERVICE_NBR. Each one matches only its own exact spelling.
     */
    public static final String SERVICE_NBR = "SERVICENBR";
    public static final String SMS_CODE_LOGIN = "11";

    /**
     * The WAP channel is "6" and the web channel is "3". The web value matches
     * WEB_SYSTEM_CHANNEL_ID.
     */
    public static final String WSS_WAP_CALLERCHANNEL_SX = "6";
    public static final String WSS_WEB_CALLERCHANNEL_SX = "3";
    public static final String WSS_WEB_STAFF_ID = "";
    public static final String WSS_WEB_STAFF_ID_1 = "1";
    public static final String WSS_WEB_PARTMENT_ID = "";
    public static final String WSS_WEB_OPER_ID = "";
    public static final String BILL_NO = "billno";
    public static final String OBJ_TYPE = "obj_type";
    public static final String OPT_TYPE = "optType";
    public static final String CONSTANT_OBJ_ID = "obj_id";
    public static final String ERR_CODE_34 = "";
    public static final String ERR_CODE_35 = "";
    public static final String ERR_CODE_1 = "";
    public static final String ERR_CODE_2 = "";
    public static final String PAGES_FILE_NAME = "FileName";
    /**
     * Read from the JVM once, when the class initializes, so it gives "\n" on Linux and "\r\n" on
     * Windows. It is not a compile-time constant, so callers always see the value of the running
     * JVM.
     */
    public static final String LINE_SEP = System.getProperty("line.separator");
    public static final String TAB = "\t";


    public static final String WEB_SYS_ERR = "WEB_SYS_ERR";
    /**
     * "0" is also the value of ISMP_SUCCESS, MKT_RETURN_CODE_SUCCESS, WSS_UA_OPEN and
     * QUERY_ACCOUNT_TYPE. A bare "0" therefore cannot show which of these meanings was meant.
     */
    public static final String SUCCESS = "0";
    public static final String SYSID_VALUE = "1003";
    public static final String SYSID_VALUE_NEW = "102";
    public static final String TIPS_PAGE = "";
    public static final String LINK_TEL = "";
    public static final String URL_SSO_FORWARD = "112";

    public static final String ERR_TYPE = "1";
    public static final String SELECT_AVAILABLE_NO = "selectNo";
    public static final String XZ_SELECT_AVAILABLE_NO = "selectNoServiceProxy";
    public static final String QUERY_DATA_NULL = "";
    public static final String TIP_INFO = "";

    public static final String SYSID_NEW = "";
    public static final String PROVINCEXZ = "";

    public static final String WSS_UA_ACCOUNT_PHONE = "";
    public static final String WSS_UA_ACCOUNT_XLT = "";
    public static final String WSS_UA_ACCOUNT_ADSL = "";
    public static final String WSS_UA_ACCOUNT_BILLAXXOUNT = "";
    public static final String WSS_UA_ACCOUNT_MOBILEPHONE = "";
    public static final String WSS_UA_ACCOUNT_CUST = "0000000";
    public static final String WSS_UA_ACCOUNT_REGIST = "";
    public static final String WSS_UA_ACCOUNT_TELEPHONE = "";
    public static final String WSS_UA_ACCOUNT_TEL = "";
    /**
     * WSS_UA_OPEN is "0" and WSS_UA_CLOSE is "1". Any other value matches neither.
     */
    public static final String WSS_UA_OPEN = "0";
    public static final String WSS_UA_CLOSE = "1";
    public static final String USER_LOGIN_REG = "";
    /**
     * The login type codes run from "1" to "5" here. "6" (USER_LOGIN_CONTRACT_NO), "8"
     * (USER_LOGIN_MEMBER) and "10" (USER_LOGIN_ONE_POINT) are declared further down.
     */
    public static final String USER_LOGIN_CUST = "1";
    public static final String USER_LOGIN_PHONE = "2";
    public static final String USER_LOGIN_XLT = "3";
    public static final String USER_LOGIN_CDMA = "4";
    public static final String USER_LOGIN_ADSL = "5";
    public static final String ISMP_SUCCESS = "0";
    /**
     * ISMP codes "130" and "131" sit next to ISMP_SUCCESS "0". All three are strings, so "0130"
     * would match none of them.
     */
    public static final String ISMP_PRODUCT_NOT_ORDRED = "130";
    //ISMP已订购此产品
    public static final String ISMP_PRODUCT_IS_ORDERED = "131";
    public static final String LOGIN_PAGE = "loginPage";
    public static final String CONSTANT_BANK_SERIAL_NBR = "bank_serial_nbr";
    public static final String ALL_CALL_TYPE = "3";
    public static final String CONSTANT_SOBJ_TYPE = "sObjType";
    public static final String CONSTANT_SFLAG = "sFlag";
    public static final String CONSTANT_NPAYMENT_METHOD = "nPaymentMethod";
    public static final String CONSTANT_SWSS_PAY_SERIALNBR = "";
    public static final String CONSTANT_SSERVICE_NBR = "sServiceNbr";
    public static final String CRM_SERVICE_NAME = "";
    public static final String ORDER_TYPE_ID = "orderTypeId";
    public static final String TROUBLE_TYPE = "troubleType";
    public static final String TROUBLE_DESC = "troubleDesc";
    public static final String URL_KEY = "url";
    //优惠咨询标识
    public static final String YOUHUI_ZIXUN_COLUMN = "";
    public static final String TASET_PRD_USED = "1";
    /**
     * 失败标识
     */
    public static final String FAIL = "1";
    public static final String POINTS_SERVICE_NAME = "points";
    /**
     * Type codes in this group share values: "7" is both PRD_ID_TYPE and CHOOSE_TYPE, and "8" is
     * WSS_PROMOTE_TYPE, CLUB_LOGIN and USER_LOGIN_MEMBER. The field being read decides which
     * meaning applies.
     */
    public static final String BRAND_TYPE_ID_3 = "3";
    public static final String PRD_CARD_TYPE = "6";
    public static final String PRD_ID_TYPE = "7";
    public static final String CLUB_ID_TYPE = "2";
    public static final String CLUB_CARD_TYPE = "1";
    public static final String CLUB_NUMBER_TYPE = "3";
    public static final String WSS_PROMOTE_TYPE = "8";
    public static final String CLUB_CUST_TYPE = "4";
    public static final String ONE_POINT_TYPE = "1";
    public static final String CLUB_LOGIN = "8";
    public static final String CHOOSE_TYPE = "7";

    public static final String VALIDATE_RANDOMID = "valiDateRandomID";

    /*VSOP*/
    public static final String VSOP_SERVICE_NAME = "";

    public static final String VSOP_MAP_KEY = "";
    /**
     * Region id and system id for VSOP requests, kept as strings like the other codes.
     */
    public static final String VSOP_PROVINCE_REGIN_ID = "27";
    public static final String VSOP_SYSID = "211";
    public static final String SCHOOL_ADSL_OFRID = "5413";


    //短信信息
    public static final String SEND_SMS_VALIDATE = "sendSMSValidate";
    public static final String ADSL_PASSWORD = "updatePasswordADSL";
    public static final String QUERY_PASSSERVICE_HISTORY = "queryPassServiceHistory";
    public static final String WSS_VSOP_ACCOUNT_MOBILEPHONE = "";
    public static final String WSS_VSOP_ACCOUNT_TELEPHONE = "";
    public static final String WSS_VSOP_ACCOUNT_XLT = "";
    public static final String WSS_VSOP_ACCOUNT_ADSL = "";
    public static final String WSS_VSOP_ACCOUNT_REGIST = "";



    public static final String LID_KEY = "";
    public static final String MKT_BEGIN_DATE_KEY = "beginDate";
    public static final String MKT_END_DATE_KEY = "endDate";
    public static final String MKT_DATE_INFO_KEY = "dataInfo";
    public static final String MKT_IS_EXIST_KEY = "isExist";
    public static final String MKT_ACTI_DESC_KEY = "mktActiDesc";
    public static final String MKT_MA_NAME_KEY = "maName";
    public static final String MKT_MA_ID_KEY = "";
    public static final String MKT_OFFER_ID_KEY = "offerIds";
    public static final String MKT_ID_KEY = "";
    public static final String MKT_MASHEET_TYPE_KET = "masheetType";
    public static final String MKT_MASHEET_MSG_KET = "masheetMsg";

    /**
     * A returnCode value counts as success only when it equals "0" exactly, as checked against
     * MKT_RETURN_CODE_SUCCESS.
     */
    public static final String MKT_RETURN_CODE_KEY = "returnCode";
    //成功
    public static final String MKT_RETURN_CODE_SUCCESS = "0";

    public static final String MKT_OFR_URL = "";

    public static final String MKT_RETURN_ERROR_MESSAGE_KEY = "errorMessage";
    public static final String ACCEPT_PHONE = "acceptPhone";
    public static final String AGENT_INFO_KEY = "agentInfo";
    //客户情况
    public static final String CUST_INFO_KEY = "custInfo";
    /**
     * Member class codes run from "1" to "3", in the order diamond, golden, silver.
     */
    public static final String MEMBER_CLASS_DIAMOND = "1";
    public static final String MEMBER_CLASS_GOLDEN = "2";
    public static final String MEMBER_CLASS_SILVER = "3";
    public static final String MEMBER_CLASS_NAME_DIAMOND = "";
    public static final String MEMBER_CLASS_NAME_GOLDEN = "";
    public static final String MEMBER_CLASS_NAME_SILVER = "";
    //产品列表
    public static final String PRODUCT_LIST_KEY = "productList";
    //产品map
    public static final String PRODUCT_MAP_KEY = "productMap";
    //促销用map
    public static final String PERTAIN_MAP_KEY = "pertainMap";
    //促销用即时map
    public static final String PERTAIN_IMMEDIATE_KEY = "pertainImmediate";
    public static final String ISMP_MAP_KEY = "ismpMap";
    public static final String ISMP_IMMEDIATE_KEY = "ismpImmediate";
    public static final String CHANNEL_MESSAGE = "channelMessage";
    public static final String USER_LOGIN_VIP = "";
    public static final String USER_LOGIN_ACOUNT = "";
    /*
       * 会员卡登陆标识
       */
    public static final String USER_LOGIN_MEMBER = "8";
    public static final String USER_LOGIN_CONTRACT_NO = "6";
    /**
     * BRAND_TYPE_ID values "0", "1", "2" and "4" are declared here. "3" is BRAND_TYPE_ID_3, which
     * appears higher up in the class.
     */
    public static final String BRAND_TYPE_ID_0 = "0";
    public static final String BRAND_TYPE_ID_1 = "1";
    public static final String BRAND_TYPE_ID_2 = "2";
    public static final String BRAND_TYPE_ID_4 = "4";
    public static final String USER_TYPE = "2";
    /**
     * The lock type tells apart a login lock ("1") and a business lock ("2").
     */
    public static final String LOCK_TYPE_LOGIN = "1";
    public static final String LOCK_TYPE_BUSS = "2";
    public static final String DISCT_RULE_NAME = "";
    public static final String DISCT_RULE_ID = "DISCT_RULE_ID";
    public static final String EFF_OFF_SET = "0";
    /**
     * The product type ids "2" to "5" use the same digits as USER_LOGIN_PHONE through
     * USER_LOGIN_ADSL, but they are separate fields in separate groups.
     */
    public static final String PRD_TYPE_ID_PHONE = "2";
    public static final String PRD_TYPE_ID_XLT = "3";
    public static final String PRD_TYPE_ID_CDMA = "4";
    public static final String PRD_TYPE_ID_ADSL = "5";
    public static final String PRD_TYPE_NAME_PHONE = "";
    public static final String INST_CYCLE_TYPE = "1";
    /**
     * Both cycle settings are stored as text, so any arithmetic needs parsing first; for example,
     * Integer.parseInt(EXP_OFFSET) gives 360.
     */
    public static final String inst_Cycle_Type_Exp = "3";
    public static final String EXP_OFFSET = "360";
    public static final String EFF_DATE = "";
    public static final String EXP_DATE = "exp_date";
    public static final String PRD_TYPE_NAME_XLT = "";
    public static final String PRD_TYPE_NAME_ADSL = "";
    public static final String PRD_TYPE_NAME_CDMA = "";
    public static final String USER_LOGIN_PROD = "";
    public static final String ADSL_SERVICE_NAME = "adsl";
    /**
     * Single offer ids are kept as strings and compared with equals, like the list members at the
     * top of the class.
     */
    public static final String CDMA_OFRID = "481";
    public static final String SCHOOL_PRD_INFO_KEY = "schoolPrdInfo";
    public static final String XLT_OFRID = "361";
    public static final String LAN_OFRID = "429";
    public static final String NET_OFRID = "427";
    /**
     * 固话业务编号
     */
    public static final String PHONE_OFRID = "362";
    /**
     * 无线宽带
     */
    public static final String WLAN_OFRID = "44675";
    /**
     * A separate field from AH_LATN_ID, with value "999" where AH_LATN_ID is "888". Code that uses
     * one does not read the other.
     */
    public static final String ANHUI_LATN_ID = "999";
    public static final String PROVINCE_KEY = "province";
    public static final String PROVINCE_NAME_KEY = "provinceName";
    public static final String LATN_ID = "latn_id";
    public static final String ELECT_BILL_ACCOUNT_TYPE = "0";


    /**
     * Map keys for cancelled and opened pertain and ISMP items. Each pair uses its own spelling,
     * so the keys cannot be swapped.
     */
    public static final String CANCELED_PERTAIN_KEY = "canceledPertain";
    public static final String CANCELED_ISMP_KEY = "canceledIsmp";
    public static final String DREGED_PERTAIN_KEY = "dredgedPertain";
    public static final String DREGED_ISMP_KEY = "dredgedIsmp";
    public static final String PROD_INST_NBR = "prodInstNbr";
    public static final String PARAM_SERVICE_NBR = "service_nbr";
    public static final String LINE_COUNT = "line_count";

    /**
     * 查询提单的默认的起始受理时间
     */
    public static final String DEFAULT_QUERY_ORDER_START_TIME = "";
    /**
     * 查询已提交的投诉单的默认的起始提交时间
     */
    public static final String DEFAULT_QUERY_COMPLAINT_START_TIME = "";
    /**
     * The key spelling "amout" is also used inside SHOULD_PAY_AMOUT's value "should_payamout".
     * Lookups must use these exact strings.
     */
    public static final String CONSTANT_AMOUNT = "amout";
    public static final String CONSTANT_LOGIN_TYPE = "loginType";
    public static final String SHOULD_PAY_AMOUT = "should_payamout";
    public static final String APPEAL_SERVICE = "";
    public static final String APPEAL_SERVICE_TO_HUAWEI = "";
    public static final String APPEAL_SERVICE_TO_CENTER = "createServicesToCenter";
    public static final String APPEAL_QUERY_HUAERI = "";
    public static final String AH_ACCEPT_DOCUMENT = "";
    public static final String XZ_ACCEPT_DOCUMENT = "";
    /**
     * Both ADSL account codes are text, so "13" and "013" do not match each other.
     */
    public static final String ADSL_ACCOUNTS_CODE = "116";
    public static final String ADSL_ACCOUNTS_AREACODE = "13";
    public static final String WSS_LATN_ID = "";
    public static final String CONSTANT_CHARGE_TYPE = "chargeType";
    public static final String APPEALSCOPE = "appealScope";
    public static final String APPEAL_TIME = "appealTime";
    public static final String CONSTANT_ACCT_ID = "acct_id";
    public static final String MERCHANT_URL = "merchantUrl";
    public static final String BANK_MERCHANT_URL = "bankMerchantUrl";
    public static final String DAY = "\ufffd\ufffd";
    public static final String MONTH = "\ufffd\ufffd";
    public static final String YEAR = "\ufffd\ufffd";

    /**
     * Upper-case keys such as these must match exactly, so a key like "install_addr" finds
     * nothing.
     */
    public static final String INSTALL_ADDR = "INSTALL_ADDR";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_NAME = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String CUST_TYPE = "1";
    public static final String CUST_NAME = "custName";
    public static final String USER_NAME = "userName";
    public static final String USER_PHONE = "userPhone1";

    public static final String SERVICE_CLASS_ID = "serviceClassId";
    public static final String SERVICE_CITY = "serviceCity";
    public static final String SERVICE_CONTENT = "serviceContent";
    /**
     * The customer type codes are five-digit strings that step by 10000 from "10000" to "80000".
     * Because they all have the same length, compareTo orders them like numbers; for example,
     * "30000".compareTo("40000") is negative.
     */
    public static final String CUST_TYPE_PUBLIC = "10000";
    public static final String CUST_TYPE_BUSINESS = "20000";
    public static final String CUST_TYPE_GOV_ENTER = "40000";
    public static final String CUST_TYPE_BIG_CUST = "30000";
    public static final String CUST_TYPE_FAMILY = "50000";
    public static final String CUST_TYPE_E = "60000";
    public static final String CUST_TYPE_FREE = "70000";
    public static final String CUST_TYPE_COUNTRY = "80000";
    /**
     * These two award types are ints, not strings, so compare them with ==. Text input has to go
     * through Integer.parseInt first, where "2" becomes GARDEN_AWARDS_TYPE_REAL_PRIZE.
     */
    public static final int GARDEN_AWARDS_TYPE_FEE = 1;
    public static final int GARDEN_AWARDS_TYPE_REAL_PRIZE = 2;
    public static final String Constant_FLAG = "flag";

    /**优惠渠道类型**/
    public static final Long MKT_WSS_CHANNEL_CD = 10L;


    /**
     * LIST and WSS_LIST_KEY hold the same text, "LIST", as separate fields, so a map written with
     * either can be read with the other.
     */
    public static final String LIST = "LIST";
    public static final String WSS_LIST_KEY = "LIST";
    /**
     * Holds the same text as RESULT, "RESULT", so both name the same map entry.
     */
    public static final String WSS_RESULT_KEY = "RESULT";
    public static final String ISMP_SERVICE_NAME = "ismp";
    /**
     * This is the only two-digit login type. It is a string, so "10" is not read as the number
     * ten.
     */
    public static final String USER_LOGIN_ONE_POINT = "10";

}
