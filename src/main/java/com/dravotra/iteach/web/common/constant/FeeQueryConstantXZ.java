/*
 * Holds the fixed strings for a fee and detail-record query: request parameter names, fixed
 * request values, response field names and display labels. Each request key holds a parameter
 * name, and each XZ_VALUE_ constant holds a value sent under one of them. Response data is read
 * back through the per-type XZ_KEY_ groups, and each group has a matching XZ_ITEM_ label group.
 * Every member is a public static final String set to a literal, so Java treats each as a
 * compile-time constant and copies its value into any class that uses it; changing a value takes
 * effect only after those classes are recompiled too.
 */
package com.dravotra.iteach.web.common.constant;

/**
 * 账单查询常量
 */
public class FeeQueryConstantXZ {

	/** 入参 **/
	// 地市
	public static final String XZ_KEY_INPUT_AREA_CODE = "AreaCode";
	// 区域
	public static final String XZ_KEY_INPUT_AREA_NBR = "AreaNbr";
	// 处理标示 W是账期 A是实时
	public static final String XZ_KEY_INPUT_TIME_FLAG = "Time_flag";
	/**
	 * Has the same text as XZ_KEY_FLAG in the response keys, so in any string-keyed map both
	 * constants address one entry; the match is case-sensitive, so "Flag" would be a different
	 * key.
	 */
	public static final String XZ_KEY_INPUT_FLAG = "flag";
	// 开始时间
	public static final String XZ_KEY_INPUT_BEAGIN_TIME = "BeginTime";
	// 结束时间
	public static final String XZ_KEY_INPUT_END_TIME = "EndTime";
	// 员工标识
	public static final String XZ_KEY_INPUT_STAFF_ID = "Staff_id";
	// ITEM的数组或组
	public static final String XZ_KEY_INPUT_ACCT_ITEM = "AcctItem";
	// 索引
	public static final String XZ_KEY_INPUT_INDEX = "Index";
	// 打印标识
	public static final String XZ_KEY_INPUT_PRINT_FLAG = "PrintFlag";
	// 查询类型
	public static final String XZ_KEY_INPUT_QUERY_TYPE = "query_type";
	// 查询页显示记录数
	public static final String XZ_KEY_INPUT_PAGE_RECORDS = "PageRecords";
	//本地网
	public static final String XZ_KEY_LATN_ID = "latn_id";


	/** 返回的key **/
	// 结果转义
	public static final String XZ_KEY_RESULT = "RESULT";
	/**
	 * RESULT and LIST are upper case while retno and flag are lower case; String.equals and
	 * HashMap lookups are case-sensitive, so each key must match the casing of the response
	 * exactly.
	 */
	public static final String XZ_KEY_LIST = "LIST";
	public static final String XZ_KEY_RETNO = "retno";
	public static final String XZ_KEY_FLAG = "flag";



	/** 入参的值 **/
	//W是账期
	public static final String XZ_VALUE_INPUT_TIME_FLAG = "W";
	//A是实时
	public static final String XZ_VALUE_INPUT_FLAG = "A";
	//连接详单
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_INTERNET = "204";
	//语音详单
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_VOICE = "201";
	//大客户短信详单
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_SP_SMS = "203";
	/** 一对一短信详单 */
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_ONE_TO_ONE_SMS = "202";
	/**
	 * Together with 201 to 204 above, these form the run of detail-type codes 201 through 208, one
	 * for each of the eight key groups and eight label groups below: voice, one-to-one SMS, SP
	 * SMS, internet, shengxun, hulianxingkong, liumeiti and taiyangka. They are strings, so "205"
	 * equals only "205" and not " 205" or "0205".
	 */
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_SHENGXUN = "205";
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_HULIANXINGKONG = "206";
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_LIUMEITI = "207";
	public static final String XZ_VALUE_OPT_TYPE_XIANGDAN_TAIYANGKA = "208";
	public static final String XZ_KEY_OPT_TYPE = "optType";
	/**
	 * Lower-case staff_id, unlike XZ_KEY_INPUT_STAFF_ID ("Staff_id"), so the two keys never match
	 * each other under equals; XZ_VALUE_STAFF_ID is a fixed literal, not read from any request.
	 */
	public static final String XZ_KEY_STAFF_ID = "staff_id";
	public static final String XZ_VALUE_STAFF_ID = "100002";
	/**
	 * Kept as a string so the leading zeros survive; Integer.parseInt("0044") would give 44, which
	 * no longer equals this value once turned back into text. It is four characters long, while
	 * the detail-type codes above are three.
	 */
	public static final String XZ_VALUE_OPT_TYPE_BILL = "0044";
	//标识
	public static final String XZ_VALUE_FLAG_BILL = "O";

	/** 返回时的值 **/
	public static final String XZ_KEY_START_TIME = "start_time";
	/**
	 * The same "seq_id" text as XZ_KEY_ONE_TO_ONE_SMS_SEQ_ID, so both constants read the same
	 * field of a record.
	 */
	public static final String XZ_KEY_SEQ_ID = "seq_id";
	// 语音详单
	public static final String XZ_KEY_VOICE_CALL_TYPE = "call_type";
	public static final String XZ_KEY_VOICE_CALLED_NBR = "called_nbr";
	public static final String XZ_KEY_VOICE_CALLING_AREA = "calling_area";
	public static final String XZ_KEY_VOICE_CHARGE = "charge";
	public static final String XZ_KEY_VOICE_DURATION = "duration";
	public static final String XZ_KEY_VOICE_EVENT_TYPE_NAME = "event_type_name";
	/**
	 * Same text as XZ_KEY_START_TIME. The date part therefore comes from "start_time", and
	 * XZ_KEY_START_BEGINTIME on the next line reads a separate field, "v_start_time". These two
	 * keys carry no VOICE in their names, yet the voice labels XZ_ITEM_VOICE_START_BEGINDATE and
	 * XZ_ITEM_VOICE_START_BEGINTIME use that naming.
	 */
	public static final String XZ_KEY_START_BEGINDATE = "start_time";
	public static final String XZ_KEY_START_BEGINTIME = "v_start_time";

	/************
	 * wcdma数据源返回值
	 **************/
	// 一对一短信详单
	public static final String XZ_KEY_ONE_TO_ONE_SMS_SEQ_ID = "seq_id";
	/**
	 * Each value here repeats the text of a voice key. The constants are still separate, so one
	 * group can be renamed without touching the other, as long as the field names in the response
	 * change the same way.
	 */
	public static final String XZ_KEY_ONE_TO_ONE_SMS_CALL_TYPE = "call_type";
	public static final String XZ_KEY_ONE_TO_ONE_SMS_CALLED_NBR = "called_nbr";
	public static final String XZ_KEY_ONE_TO_ONE_SMS_EVENT_TYPE_NAME = "event_type_name";
	public static final String XZ_KEY_ONE_TO_ONE_SMS_CHARGE = "charge";
	// 声讯详单
	public static final String XZ_KEY_SHENGXUN_CALL_TYPE = "call_type";
	// 业务类型
	public static final String XZ_KEY_SHENGXUN_EVENT_TYPE = "event_type";
	// 业务代码
	public static final String XZ_KEY_SHENGXUN_SERVICE_CODE = "service_code";
	// 备注
	public static final String XZ_KEY_SHENGXUN_MEMO = "memo";
	// 被叫号码
	public static final String XZ_KEY_SHENGXUN_CALLED_NBR = "called_nbr";
	// 费用
	public static final String XZ_KEY_SHENGXUN_CHARGE = "charge";
	
	// 互联星空详单
	// 业务号码
	public static final String XZ_KEY_HULIANXINGKONG_ACCOUNT = "account";
	// 业务代码
	public static final String XZ_KEY_HULIANXINGKONG_SERVICE_CODE = "service_code";
	// 事件类型名称
	public static final String XZ_KEY_HULIANXINGKONG_EVENT_TYPE_NAME = "event_type_name";
	// 开始时间
	public static final String XZ_KEY_HULIANXINGKONG_START_TIME = "start_time";
	// 生效时间
	public static final String XZ_KEY_HULIANXINGKONG_V_START_TIME = "v_start_time";
	// 失效时间
	public static final String XZ_KEY_HULIANXINGKONG_V_END_TIME = "v_end_time";
	// 工单号
	public static final String XZ_KEY_HULIANXINGKONG_ORDER = "order";
	// 费用
	public static final String XZ_KEY_HULIANXINGKONG_CHARGE = "charge";
	// 备注
	public static final String XZ_KEY_HULIANXINGKONG_MEMO = "memo";
	
	//大客户短信详单
	public static final String XZ_KEY_SP_SMS_CALL_TYPE = "call_type";
	/**
	 * This group reads both "charge" and "fee" from one record. "fee" is also the text of
	 * XZ_KEY_FEE_BILL, so a record that carries both would give one value to both constants.
	 */
	public static final String XZ_KEY_SP_SMS_SERVICE_CODE = "service_code";
	public static final String XZ_KEY_SP_SMS_EVENT_TYPE = "event_type";
	public static final String XZ_KEY_SP_SMS_EVENT_TYPE_NAME = "event_type_name";
	public static final String XZ_KEY_SP_SMS_CHARGE = "charge";
	public static final String XZ_KEY_SP_SMS_CALLED_NBR = "called_nbr";
	public static final String XZ_KEY_SP_SMS_FEE = "fee";
	
	//连接详单
	public static final String XZ_KEY_INTERNET_CALLING_AREA = "calling_area";
	/**
	 * The display label XZ_ITEM_INTERNET_OCTETS ends in "(KB)". Nothing in this class converts the
	 * value read under "octets"; it only names the field.
	 */
	public static final String XZ_KEY_INTERNET_OCTETS = "octets";
	public static final String XZ_KEY_INTERNET_DURATION = "duration";
	public static final String XZ_KEY_INTERNET_EVENT_TYPE_NAME = "event_type_name";
	public static final String XZ_KEY_INTERNET_CHARGE = "charge";
	
	//流媒体
	public static final String XZ_KEY_LIUMEITI_EVENT_TYPE = "event_type";
	/**
	 * The liumeiti group has "v_end_time" but no "v_start_time" key, unlike hulianxingkong, and
	 * uses "sp_code" where other groups use "service_code".
	 */
	public static final String XZ_KEY_LIUMEITI_EVENT_TYPE_NAME = "event_type_name";
	public static final String XZ_KEY_LIUMEITI_START_TIME = "start_time";
	public static final String XZ_KEY_LIUMEITI_V_END_TIME = "v_end_time";
	public static final String XZ_KEY_LIUMEITI_SP_CODE = "sp_code";
	public static final String XZ_KEY_LIUMEITI_DURATION = "duration";
	public static final String XZ_KEY_LIUMEITI_CHARGE = "charge";
	
	//太阳卡
	public static final String XZ_KEY_TAIYANGKA_EVENT_TYPE = "event_type";
	/**
	 * Nine keys, each with a label in the XZ_ITEM_TAIYANGKA_ group, which adds one more label,
	 * SEQ_ID. "called_nbr" and "called_area_code" are separate fields, so a number and its area
	 * code are read apart.
	 */
	public static final String XZ_KEY_TAIYANGKA_EVENT_TYPE_NAME = "event_type_name";
	public static final String XZ_KEY_TAIYANGKA_START_TIME = "start_time";
	public static final String XZ_KEY_TAIYANGKA_V_END_TIME = "v_end_time";
	public static final String XZ_KEY_TAIYANGKA_DURATION = "duration";
	public static final String XZ_KEY_TAIYANGKA_CHARGE = "charge";
	public static final String XZ_KEY_TAIYANGKA_CALLED_AREA_CODE = "called_area_code";
	public static final String XZ_KEY_TAIYANGKA_CALLING_AREA = "calling_area";
	public static final String XZ_KEY_TAIYANGKA_CALLED_NBR = "called_nbr";
	
	//账单详细
	public static final String XZ_KEY_ACCT_ID_BILL = "acct_id";
	/**
	 * The bill-detail keys split an item type into three levels, first, second and third. Per-item
	 * "fee" and the cycle sum "total_cycle_fee" are read from separate fields, not computed here.
	 */
	public static final String XZ_KEY_TBILLING_CYCLE_ID_BILL = "billing_cycle_id";
	public static final String XZ_KEY_BOLD_FLAG_BILL = "bold_flag";
	public static final String XZ_KEY_ACCT_ITEM_TYPE_FIRST_BILL = "acct_item_type_first";
	public static final String XZ_KEY_ACCT_ITEM_TYPE_SECOND_BILL = "acct_item_type_second";
	public static final String XZ_KEY_ACCT_ITEM_TYPE_THIRD_BILL = "acct_item_type_third";
	public static final String XZ_KEY_FEE_BILL = "fee";
	public static final String XZ_KEY_TOTAL_CYCLE_FEE_BILL = "total_cycle_fee";
	

	/************
	 * 前台显示值
	 **************/
	public static final String XZ_ITEM_VOICE_SEQ_ID = "\ufffd\ufffd\ufffd";
	/**
	 * Nine voice labels. Seven match XZ_KEY_VOICE_ keys by suffix; START_BEGINDATE and
	 * START_BEGINTIME match the shared XZ_KEY_START_BEGINDATE and XZ_KEY_START_BEGINTIME, and
	 * SEQ_ID matches XZ_KEY_SEQ_ID.
	 */
	public static final String XZ_ITEM_VOICE_CALL_TYPE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_VOICE_CALLED_NBR = "\ufffd\u0537\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_VOICE_EVENT_TYPE_NAME = "\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_VOICE_CALLING_AREA = "\u0368\ufffd\ufffd\ufffd\u0635\ufffd";
	public static final String XZ_ITEM_VOICE_START_BEGINDATE = "\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_VOICE_START_BEGINTIME = "\u0368\ufffd\ufffd\ufffd\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_VOICE_DURATION = "\u0368\ufffd\ufffd\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_VOICE_CHARGE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
	
	/**
	 * Besides one label for each of the seven XZ_KEY_SP_SMS_ keys, this group has SEQ_ID,
	 * START_BEGINDATE and START_BEGINTIME labels, and no XZ_KEY_SP_SMS_ constant shares those
	 * suffixes.
	 */
	public static final String XZ_ITEM_SP_SMS_SEQ_ID = "\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SP_SMS_CALL_TYPE = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SP_SMS_SERVICE_CODE = "\ufffd\u1e69\ufffd\u0334\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SP_SMS_EVENT_TYPE = "\ufffd\u0577\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SP_SMS_EVENT_TYPE_NAME = "\ufffd\ufffd\u03e2\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SP_SMS_CHARGE = "\ufffd\ufffd\u03e2\ufffd\ufffd(\u052a)";
	public static final String XZ_ITEM_SP_SMS_CALLED_NBR = "\ufffd\u0537\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SP_SMS_START_BEGINDATE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_SP_SMS_START_BEGINTIME = "\ufffd\ufffd\ufffd\u037f\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_SP_SMS_FEE = "\u0368\ufffd\u0177\ufffd(\u052a)";
	
	/**
	 * Five labels match the five XZ_KEY_ONE_TO_ONE_SMS_ keys. The two start-time labels match no
	 * key of this group and share suffixes only with the common start-time keys.
	 */
	public static final String XZ_ITEM_ONE_TO_ONE_SMS_SEQ_ID = "\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_ONE_TO_ONE_SMS_CALL_TYPE = "\ufffd\u0577\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_ONE_TO_ONE_SMS_CALLED_NBR = "\ufffd\u0537\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_ONE_TO_ONE_SMS_EVENT_TYPE_NAME = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_ONE_TO_ONE_SMS_START_BEGINDATE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_ONE_TO_ONE_SMS_START_BEGINTIME = "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_ONE_TO_ONE_SMS_CHARGE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
	
	/**
	 * Five labels match the five XZ_KEY_INTERNET_ keys. SEQ_ID and the two start-time labels have
	 * no XZ_KEY_INTERNET_ counterpart.
	 */
	public static final String XZ_ITEM_INTERNET_SEQ_ID = "\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_INTERNET_CALLING_AREA = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_INTERNET_OCTETS = "\ufffd\ufffd\ufffd\ufffd(KB)";
	public static final String XZ_ITEM_INTERNET_DURATION = "\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_INTERNET_EVENT_TYPE_NAME = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_INTERNET_CHARGE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
	public static final String XZ_ITEM_INTERNET_START_BEGINDATE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_INTERNET_START_BEGINTIME = "\ufffd\ufffd\ufffd\u07ff\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	
	/**
	 * Seven labels match the seven XZ_KEY_LIUMEITI_ keys, and SEQ_ID makes eight. The labels are
	 * declared in a different order from the keys, so any code that lines keys up with labels must
	 * pair them by name, not by position.
	 */
	public static final String XZ_ITEM_LIUMEITI_DURATION = "\u02b1\ufffd\ufffd";
	public static final String XZ_ITEM_LIUMEITI_EVENT_TYPE_NAME = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_LIUMEITI_EVENT_TYPE = "\ufffd\u0577\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_LIUMEITI_SEQ_ID = "\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_LIUMEITI_CHARGE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
	public static final String XZ_ITEM_LIUMEITI_SP_CODE = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_LIUMEITI_START_TIME = "\ufffd\ufffd\u02bc\u02b1\ufffd\ufffd";
	public static final String XZ_ITEM_LIUMEITI_V_END_TIME = "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd";
	
	public static final String XZ_ITEM_TAIYANGKA_CHARGE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
	public static final String XZ_ITEM_TAIYANGKA_EVENT_TYPE_NAME = "\ufffd\ufffd\u013f\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_EVENT_TYPE = "\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_DURATION = "\u02b1\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_SEQ_ID = "\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_CALLED_AREA_CODE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_CALLING_AREA = "\ufffd\ufffd\ufffd\u043a\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_START_TIME = "\ufffd\ufffd\u02bc\u02b1\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_V_END_TIME = "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd";
	public static final String XZ_ITEM_TAIYANGKA_CALLED_NBR = "\ufffd\ufffd\ufffd\u043a\ufffd\ufffd\ufffd";
	
	/**
	 * Of the nine shengxun labels, six match XZ_KEY_SHENGXUN_ keys. SEQ_ID, START_TIME and
	 * V_END_TIME have no key in that group, so their values must come from keys outside it.
	 */
	public static final String XZ_ITEM_SHENGXUN_CALL_TYPE = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SHENGXUN_EVENT_TYPE = "\ufffd\u0577\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SHENGXUN_SERVICE_CODE = "\ufffd\u1e69\ufffd\ufffd";
	public static final String XZ_ITEM_SHENGXUN_MEMO = "\ufffd\ufffd\u05e2";
	public static final String XZ_ITEM_SHENGXUN_CALLED_NBR = "\ufffd\u0537\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SHENGXUN_SEQ_ID = "\ufffd\ufffd\ufffd";
	public static final String XZ_ITEM_SHENGXUN_START_TIME = "\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_SHENGXUN_V_END_TIME = "\ufffd\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_SHENGXUN_CHARGE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
	
	/**
	 * Each of the nine XZ_KEY_HULIANXINGKONG_ keys has a label here, and SEQ_ID at the end of the
	 * group makes ten.
	 */
	public static final String XZ_ITEM_HULIANXINGKONG_ACCOUNT = "\ufffd\u02fa\ufffd";
	public static final String XZ_ITEM_HULIANXINGKONG_SERVICE_CODE = "\ufffd\u1e69\ufffd\ufffd";
	public static final String XZ_ITEM_HULIANXINGKONG_EVENT_TYPE_NAME = "\ufffd\ufffd\ufffd\ufffd\u04b5\ufffd\ufffd";
	public static final String XZ_ITEM_HULIANXINGKONG_START_TIME = "\ufffd\u05f4\u03b6\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_HULIANXINGKONG_V_START_TIME = "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_HULIANXINGKONG_V_END_TIME = "\u02b9\ufffd\u00fd\ufffd\u05b9\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
	public static final String XZ_ITEM_HULIANXINGKONG_ORDER = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bd";
	public static final String XZ_ITEM_HULIANXINGKONG_CHARGE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
	public static final String XZ_ITEM_HULIANXINGKONG_MEMO = "\ufffd\ufffd\u05e2";
	public static final String XZ_ITEM_HULIANXINGKONG_SEQ_ID = "\ufffd\ufffd\ufffd";
	
	/**
	 * Belongs to no per-type group, and no XZ_KEY_ constant in this class ends in FEE_TOTAL.
	 */
	public static final String XZ_ITEM_FEE_TOTAL = "\ufffd\ufffd\ufffd\ufffd\ufffd\u073c\ufffd";
}
