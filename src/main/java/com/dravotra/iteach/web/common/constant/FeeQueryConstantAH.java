/*
 * Defines string constants for a fee and call-detail query interface: request attribute keys,
 * input parameter names, query-type and operation-type codes, response field names for each record
 * kind, and display labels. No logic runs here, so other code reads these values to build requests
 * and to pick fields out of returned records. The field-name groups (voice, SMS, internet flow,
 * internet time, collection) reuse many of the same strings. A lookup with one group's constant
 * therefore reads the same map entry as the matching constant of another group.
 */
package com.dravotra.iteach.web.common.constant;

/**
 * Holds only compile-time String constants and no instance state. Because they are static final
 * literals, code that uses them gets the values inlined at compile time, so changing one here
 * needs dependent classes rebuilt.
 */
public class FeeQueryConstantAH {

    /**
     * 作用在request上，存放查询出的话单列表
     */
    public static final String AH_KEY_LIST = "LIST";
    /**
     * 作用在request上，接口存放后台查询结果的key值
     */
    public static final String AH_KEY_RESULT = "RESULT";
    /**
     * OptType返回字段
     */
    public static final String AH_KEY_SEQ_ID = "seq_id";
    /**
     * 接口参数：输入参数标示
     */
    public static final String AH_KEY_INPUT_INDEX = "index";
    /**
     * 接口参数：登录工号
     */
    public static final String AH_KEY_INPUT_STAFF_ID = "staff_id";
    /**
     * 接口参数：服务号码
     */
    public static final String AH_KEY_INPUT_SERVICE_NBR = "service_nbr";
    /**
     * 接口参数：本地网
     */
    public static final String AH_KEY_INPUT_LATN_ID = "latn_id";
    /**
     * 接口参数：开始时间
     */
    public static final String AH_KEY_INPUT_BEGIN_TIME = "begin_time";
    /**
     * 接口参数：结束时间
     */
    public static final String AH_KEY_INPUT_END_TIME = "end_time";
    /**
     * 接口参数：账期
     */
    public static final String AH_KEY_INPUT_BILLING_CYCLE_ID = "billing_cycle_id";
    /**
     * 接口参数：话费查询类型
     */
    public static final String AH_KEY_INPUT_CALL_TYPE_ID = "call_type_id";
    /**
     * 接口参数：共享实例dbname
     */
    public static final String AH_KEY_INPUT_OPER_LIST_ID = "oper_list_id";
    /**
     * 查询类型
     */
//	CALL_TYPE_ID: 话费查询类型
//	—6           暖机费查询
//	—7           附加费查询
//	—8           月租费查询
//	—9           组合/融合产品费明细查询
    public static final String CALL_TYPES2 = "2";//优惠费明细(暖机费、附加费、月租费)查询
    /**
     * The commented code table above gives the value 8 a different meaning from this field's own
     * comment. Callers compare against the string "8", not a number.
     */
    public static final String CALL_TYPES8 = "8";//上月详单
    /**
     * Query-type codes are strings, so comparisons must use equals; an Integer or a value with
     * padding such as "03" would not match.
     */
    public static final String CALL_TYPES3 = "3";//当月详单
    public static final String CALL_TYPES10 = "10";//日流量查询
    public static final String CALL_TYPES11 = "11";//通话时长查询
    /**
     * Holds "-8", while CALL_TYPES8 holds "8". The two names differ only by the underscore, so
     * choosing the wrong one silently sends the other code.
     */
    public static final String CALL_TYPES_8 = "-8";//查询要处理-8和-9
    public static final String CALL_TYPES20 = "20";//短信详单
    public static final String CALL_TYPES18 = "18";//行业代收详单
    public static final String CALL_TYPES19 = "19";//网内ROMA详单
    /**
     * CALL_TYPES6 and the later codes are declared out of numeric order. Their values are 6, 17,
     * 12 and 5, so the name suffix, not the position, identifies each code.
     */
    public static final String CALL_TYPES6 = "6";				//优惠费明细
    public static final String CALL_TYPES17 = "17"; 			//组合/融合产品费明细查询
    public static final String CALL_TYPES12 = "12"; 			//国际ROMA方式按时长出账日流量查询
    public static final String CALL_TYPES5 = "5";				//国际ROMA方式按金额出账日流量查询

    /**
     * 接口参数：分页起始行数
     */
    public static final String AH_KEY_INPUT_PAGE_RECORDS = "page_records";
    /**
     * 公共接口参数：工号
     */
    public static final String AH_VALUE_INPUT_STAFF_ID = "100002";
    /**
     * 接口参数：查询标识
     */
    public static final String AH_KEY_INPUT_QRY_TYPE = "qry_type";
    /**
     * 请求接口标识:语音
     */
    public static final String AH_VALUE_OPT_TYPE_VOICE = "3601";
    /**
     * 请求接口标识:行业代收
     */
    public static final String AH_VALUE_OPT_TYPE_DAISHOU = "3603";
    /**
     * 请求接口标识:短信明细
     */
    public static final String AH_VALUE_OPT_TYPE_SMS = "3602";
    /**
     * 请求接口标识:手机上网计时
     */
    public static final String AH_VALUE_OPT_TYPE_INTERNET_TIME = "3604";
    /**
     * 请求接口标识:手机上网计流量
     */
    public static final String AH_VALUE_OPT_TYPE_INTERNET_FLOW = "3605";
    /**
     * 公共接口参数：返回的结果集
     */
    public static final String AH_KEY_RETNO = "retno";
    /**
     * 公共查询参数列表
     */
    public static final String AH_PUBLIC_STARTE_BEGINTIME = "beginTime";
    /**
     * These two public query names are camelCase, unlike the snake_case interface parameters
     * above, so they cannot be swapped with begin_time-style keys.
     */
    public static final String AH_PUBLIC_STARTE_BEGINDATE = "beginDate";

    //接口名称
    public static final String AH_KEY_VOICE_CALL_TYPE_NAME = "call_type_name";
    /**
     * Voice record field names. A returned voice record is expected to carry these keys, and the
     * same strings also appear in the SMS, internet and collection groups.
     */
    public static final String AH_KEY_VOICE_CALLED_NBR = "called_nbr";
    public static final String AH_KEY_VOICE_CALLED_AREA_CODE = "called_area_code";
    public static final String AH_KEY_VOICE_CALL_BEGIN_DATE = "call_begin_date";
    public static final String AH_KEY_VOICE_CALL_BEGIN_TIME = "call_begin_time";
    public static final String AH_KEY_VOICE_CALL_DURATION = "call_duration";
    public static final String AH_KEY_VOICE_CALL_FEE = "call_fee";
    /**
     * Same string as AH_KEY_SMS_CALL_RATABLE and AH_KEY_INTERNET_TIME_CALL_RATABLE, so all three
     * read one entry in any map.
     */
    public static final String AH_KEY_VOICE_CALL_RATABLE = "call_ratable";
    /**
     * The name says LICATION while the value is call_location. Code must use the constant as
     * named.
     */
    public static final String AH_KEY_VOICE_CALL_LICATION = "call_location";
    public static final String AH_KEY_VOICE_TAIKING_TYPE_NAME = "talking_type_name";
    public static final String AH_KEY_VOICE_CALL_STATION = "call_station";

    //接口显示名称
    public static final String AH_ITEM_VOICE_SEQ_ID = "\ufffd\ufffd\ufffd";
    /**
     * Display labels paired one-to-one with the voice keys above by name suffix. The string values
     * must be kept exactly as written, because identical labels recur across groups.
     */
    public static final String AH_ITEM_VOICE_CALL_TYPE_NAME = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_VOICE_CALLED_NBR = "\ufffd\u0537\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_VOICE_CALL_BEGIN_DATE = "\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
    public static final String AH_ITEM_VOICE_CALL_BEGIN_TIME = "\u0368\ufffd\ufffd\ufffd\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
    public static final String AH_ITEM_VOICE_CALL_DURATION = "\u0368\ufffd\ufffd\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
    /**
     * This fee label string is character-for-character identical to the SMS, internet and
     * collection fee labels.
     */
    public static final String AH_ITEM_VOICE_CALL_FEE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
    public static final String AH_ITEM_VOICE_CALL_LICATION = "\u0368\ufffd\ufffd\ufffd\u0635\ufffd";
    public static final String AH_ITEM_VOICE_TAIKING_TYPE_NAME = "\u0368\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**
     * A total-fee label with no matching key constant in this class.
     */
    public static final String AH_ITEM_FEE_TOTAL = "\ufffd\ufffd\ufffd\ufffd\ufffd\u073c\ufffd";


    //选填字段
    public static final String AH_KEY_SMS_TRANSCEIVER_TYPE = "transceiver_type";
    /**
     * SMS optional fields. call_ratable is the same string as the voice key, so the two refer to
     * one field name.
     */
    public static final String AH_KEY_SMS_CALL_RATABLE = "call_ratable";

    //接口名称
    public static final String AH_KEY_SMS_CALLED_NBR = "called_nbr";
    /**
     * The name says ATEA while the value is called_area_code, equal to
     * AH_KEY_VOICE_CALLED_AREA_CODE.
     */
    public static final String AH_KEY_SMS_CALLED_ATEA_CODE = "called_area_code";
    public static final String AH_KEY_SMS_SEND_TIME = "send_time";
    public static final String AH_KEY_SMS_BUSINESS_TYPE = "business_type";
    /**
     * All five groups' fee keys hold call_fee, so one lookup serves any record kind.
     */
    public static final String AH_KEY_SMS_CALL_FEE = "call_fee";

    //接口显示名称
    public static final String AH_ITEM_SMS_SEQ_ID = "\ufffd\ufffd\ufffd";
    /**
     * The SMS labels include separate send-date and send-time entries, but only one send_time key
     * is defined above. Both labels therefore pair with that single field.
     */
    public static final String AH_ITEM_SMS_TRANSCEIVER_TYPE = "\ufffd\u0577\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_SMS_CALLED_NBR = "\ufffd\u0537\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_SMS_SEND_DATE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
    public static final String AH_ITEM_SMS_SEND_TIME = "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
    public static final String AH_ITEM_SMS_BUSINESS_TYPE = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_SMS_CALL_FEE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";


    //接口名称
    public static final String AH_KEY_INTERNET_FLOW_BUSINESS_TYPE = "business_type";
    /**
     * Internet flow field names. Begin and end times are separate keys here, while the voice group
     * has only a begin time.
     */
    public static final String AH_KEY_INTERNET_FLOW_CALL_BEGIN_TIME = "call_begin_time";
    public static final String AH_KEY_INTERNET_FLOW_CALL_END_TIME = "call_end_time";
    /**
     * The name says TYOE while the value is roma_type. The same holds for the internet-time group.
     */
    public static final String AH_KEY_INTERNET_FLOW_ROMA_TYOE = "roma_type";
    public static final String AH_KEY_INTERNET_FLOW_DURATION = "duration";
    public static final String AH_KEY_INTERNET_FLOW_CALL_FEE = "call_fee";

    //接口显示名称
    public static final String AH_ITEM_INTERNET_SEQ_ID = "\ufffd\ufffd\ufffd";
    /**
     * Internet labels. One set serves both the flow and time groups, with a separate duration
     * label and a KB flow label to tell the two apart.
     */
    public static final String AH_ITEM_INTERNET_BUSINESS_TYPE = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_INTERNET_CALL_BEGIN_DATE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
    public static final String AH_ITEM_INTERNET_CALL_BEGIN_TIME = "\ufffd\ufffd\ufffd\u07ff\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
    public static final String AH_ITEM_INTERNET_ROMA_TYPE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**
     * The name mentions BEGINTIME, but the label pairs with the duration field, not a begin time.
     */
    public static final String AH_ITEM_DURATION_BEGINTIME = "\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
    /**
     * The only label here with a readable unit, KB, which marks it as the flow-volume column.
     */
    public static final String AH_ITEM_FLOW_BEGINTIME = "\ufffd\ufffd\ufffd\ufffd(KB)";
    public static final String AH_ITEM_INTERNET_CALL_FEE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";

    //接口名称
    public static final String AH_KEY_INTERNET_TIME_BUSINESS_TYPE = "business_type";
    /**
     * The internet-time keys hold exactly the same strings as the flow keys above, plus
     * call_ratable at the end.
     */
    public static final String AH_KEY_INTERNET_TIME_CALL_BEGIN_TIME = "call_begin_time";
    public static final String AH_KEY_INTERNET_TIME_CALL_END_TIME = "call_end_time";
    public static final String AH_KEY_INTERNET_TIME_ROMA_TYOE = "roma_type";
    public static final String AH_KEY_INTERNET_TIME_DURATION = "duration";
    public static final String AH_KEY_INTERNET_TIME_CALL_FEE = "call_fee";
    /**
     * Only this time group, of the two internet groups, has call_ratable.
     */
    public static final String AH_KEY_INTERNET_TIME_CALL_RATABLE = "call_ratable";

    //接口名称
    public static final String AH_KEY_DAISHOU_BUSINESS_TYPE = "business_type";
    /**
     * Collection record field names. transceiver_type is shared with the SMS optional field.
     */
    public static final String AH_KEY_DAISHOU_CALLED_NBR = "called_nbr";
    public static final String AH_KEY_DAISHOU_TRANSCEIVER_TYPE = "transceiver_type";
    /**
     * call_sp_name appears only in this group.
     */
    public static final String AH_KEY_DAISHOU_CALL_SP_NAME = "call_sp_name";
    public static final String AH_KEY_DAISHOU_CALL_FEE = "call_fee";
    public static final String AH_KEY_DAISHOU_CALL_BEGIN_TIME = "call_begin_time";

    //接口显示名称
    public static final String AH_ITEM_DAISHOU_SEQ_ID = "\ufffd\ufffd\ufffd";
    /**
     * Collection labels. The date and time labels both pair with the single call_begin_time key,
     * as in the SMS group.
     */
    public static final String AH_ITEM_DAISHOU_BUSINESS_TYPE = "\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_DAISHOU_CALLED_NBR = "\ufffd\u0537\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_DAISHOU_TRANSCEIVER_TYPE = "\ufffd\u0577\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_DAISHOU_CALL_SP_NAME = "\ufffd\u1e69\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String AH_ITEM_DAISHOU_CALL_FEE = "\ufffd\ufffd\ufffd\ufffd(\u052a)";
    /**
     * Same label string as the SMS send-date and internet begin-date labels.
     */
    public static final String AH_ITEM_DAISHOU_CALL_BEGIN_DATE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd)";
    public static final String AH_ITEM_DAISHOU_CALL_BEGIN_TIME = "\ufffd\ufffd\ufffd\u037f\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";

}
