/*
 * Collects static final String constants for fee and detail-record queries. They include request
 * and map key names such as service_nbr, latn_id and BeginTime, keys for single record fields, and
 * texts for displayed items. They also hold operation-list and opt-type codes and detail-type
 * index values. The class has no methods and keeps no state beyond these fields, so no call order
 * matters; callers read them as FeeQueryConstant.X. Several names share one value, which matters
 * wherever two of them serve as keys in the same map.
 */
package com.dravotra.iteach.web.common.constant;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so reading them never needs an instance.
 */
public class FeeQueryConstant {
    //业务类型
	public static final String SERVICE_NBR_XZ = "service_nbr";
    //离线时传递的key
    public static final String FEE_SERVICE_NAME = "bill";
    //离线时传递的key
    public static final String FEEQUERY_SERVICE_NAME = "bill_sn";
    //离线时传递的key
    public static final String IOM_SERVICE_NAME = "";
    //离线时传递的key
    public static final String PPM_SERVICE_NAME = "";
    //离线时传递的key
    public static final String UCI_SERVICE_NAME = "";
    //请求状态
    public static final String OPT_TYPE = "optType";

    /**
     * OPER_LIST_XZ and OPER_LIST_XZ2 differ only in the last digit, 00212 and 00213. Both begin
     * with 002, the value of OPT_TYPE_PREFIX, while the OPT_TYPE_AH_ codes such as 0040 do not.
     */
    public static final String OPER_LIST_XZ = "00212";
    public static final String OPER_LIST_XZ2 = "00213";

    //能力类型
    public static final String OBJ_ID = "obj_id";

    //费用项key
    public static final String KEY_AGENT_CP_ID = "";
    /**
     * KEY_AGENT_CALLED_NBR, KEY_MSM_CALLED_NBR and KEY_VOICE_CALLED_NBR all hold sCalledNbr, so in
     * one map they address the same entry. For example, put(KEY_VOICE_CALLED_NBR, a) followed by
     * get(KEY_MSM_CALLED_NBR) returns a.
     */
    public static final String KEY_AGENT_CALLED_NBR = "sCalledNbr";
    public static final String KEY_INTERNET_FLUX = "sFlux";
    public static final String KEY_MSM_CALLED_NBR = "sCalledNbr";
    public static final String KEY_PUBLIC_CALL_TYPE_NAME = "sCallTypeName";
    public static final String KEY_PUBLIC_CHARGE = "sCharge";
    public static final String KEY_PUBLIC_DURATION = "sDuration";
    public static final String KEY_PUBLIC_EVENT_TYPE_NAME = "sEventTypeName";
    public static final String KEY_PUBLIC_STARTE_DATE = "sStarteDate";

    /**
     * These two keys, beginDate and beginTime, are separate from sStarteDate above. String keys
     * match only on exact spelling and case, so a value stored under one of them is not found
     * through another.
     */
    public static final String KEY_PUBLIC_STARTE_BEGINDATE = "beginDate";
    public static final String KEY_PUBLIC_STARTE_BEGINTIME = "beginTime";
    public static final String KEY_PUBLIC_SEQ_ID = "";

    public static final String KEY_VOICE_CALLED_AREA_CODE = "sCalledAreaCode";
    public static final String KEY_VOICE_CALLED_NBR = "sCalledNbr";

    public static final String DETAILTITLE = "";
    public static final String D_FAVORABLE = "";
    public static final String D_ONLINE_TYPE = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String D_ONLINE_TIME = "";
    public static final String D_ONLINE_IN = "";
    public static final String D_ONLINE_OUT = "";
    public static final String D_ONLINE_ACCOUNT = "";
    public static final String D_BASE_FEE = "";
    public static final String D_CALL_FEE = "";
    /**离线参数KEY*/
    public static final String SERVICE_NBR = "";
    public static final String D_CALL_NO = "";
    public static final String D_CALLED_NUMBER = "";
    public static final String D_CALL_TYPE = "";
    public static final String D_CALL_TIME = "";
    public static final String D_BEGIN_TIME = "";
    public static final String D_END_TIME = "";
    /**费用KEY*/
    public static final String K_FEE = "";
    /**宽带KEY*/
    public static final String K_ADSL_NBR = "";
    /**基本费KEY*/
    public static final String K_BASE_FEE = "";
    /**优惠KEY*/
    public static final String K_FAVORABLE = "favorable";
    /**网络访问占用KEY*/
    public static final String K_CALL_TIME = "call_time";
    /**主叫号码KEY*/
    public static final String K_CALL_NBR = "";
    /**被叫号码KEY*/
    public static final String K_CALLED_NBR = "called_nbr";
    /**呼叫类型KEY*/
    public static final String K_CALL_TYPE = "call_type";
    /**呼叫开始时间KEY*/
    public static final String K_CALL_BEGIN_TIME = "call_begin_time";
    /**呼叫结束时间KEY*/
    public static final String K_CALL_END_TIME = "call_end_time";
    public static final String D_CALL_NUMBER = "";
    public static final String T_ITEM_CODE_1 = "";
    public static final String T_ITEM_CODE_2 = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String T_ITEM_CODE_3 = "";
    public static final String T_ITEM_CODE_4 = "";
    public static final String T_ITEM_CODE_5 = "";
    /**标示*/
    public static final String FLAG = "flag";
    /**
     * The flag keys differ in case and underscores: flag, call_flag, checkflag, and Time_flag with
     * a capital T. Each must be spelled exactly when used as a key.
     */
    public static final String CALL_FLAG = "call_flag";
    public static final String CHECK_FLAG = "checkflag";
    public static final String TIME_FLAG = "Time_flag";
    public static final String Q_FLAG = "";


    /**INTERNET_PARAM KEY */
    /**流量输入-离线*/
    public static final String K_IN_FLOW = "inflow";
    /**流量输出-离线*/
    public static final String K_OUT_FLOW = "outflow";

    /**INTERFACE 接口 常量*/
    public static final String BEGIN_TIME = "BeginTime";
    /**
     * BeginTime, begin_time and beginTime, and the matching end-time trio, are three different
     * keys. String.equals and hashCode are case-sensitive and count the underscore as a character,
     * so use the exact spelling the other side of the exchange reads.
     */
    public static final String END_TIME = "EndTime";
    public static final String BEGIN_TIME_NEW = "begin_time";
    public static final String END_TIME_NEW = "end_time";
    public static final String BEGIN_TIME_SMALL = "beginTime";
    public static final String END_TIME_SMALL = "endTime";
    /**
     * LATN_ID (latn_id) and LATN_ID_NEW (acct_latn_id) are different keys. LATN holds Latn with a
     * capital L, which differs from both.
     */
    public static final String LATN_ID = "latn_id";
    public static final String LATN_ID_NEW = "acct_latn_id";
    /**
     * SERVICE_NUMBER_NEW holds service_nbr, the same value as SERVICE_NBR_XZ, so those two are
     * interchangeable as keys. SERVICE_NUMBER holds serviceNbr and is a different key.
     */
    public static final String SERVICE_NUMBER = "serviceNbr";
    public static final String SERVICE_NUMBER_NEW = "service_nbr";
    public static final String ACCT_TYPE = "acct_type";
    public static final String TYPE = "type";
    public static final String LATN = "Latn";
    /**
     * The limit is stored as text, so numeric use needs parsing; Integer.parseInt(MAXDOWNLOADNUM)
     * gives 10000.
     */
    public static final String MAXDOWNLOADNUM= "10000";

    /**
     * PageRecords, FileName, Index, OperListID and OperListID1 are capitalised parameter names.
     * DINDEX instead holds the value 1.
     */
    public static final String PAGE_RECORDS= "PageRecords" ;
    public static final String FILE_NAME= "FileName" ;
    public static final String INDEX= "Index" ;
    public static final String DINDEX= "1" ;
    public static final String OPER_LIST_ID= "OperListID" ;
    public static final String OPER_LIST_ID1= "OperListID1" ;
    /**
     * From OPER_LIST_ID2 on, the constants hold code values, not parameter names. The series skips
     * 4 and 7, and OPER_LIST_ID1_16 holds 16.
     */
    public static final String OPER_LIST_ID2= "2" ;
    public static final String OPER_LIST_ID3= "3" ;
    public static final String OPER_LIST_ID5= "5" ;
    public static final String OPER_LIST_ID6= "6" ;
    public static final String OPER_LIST_ID8= "8" ;
    public static final String OPER_LIST_ID9= "9" ;
    public static final String OPER_LIST_ID10= "10" ;
    public static final String OPER_LIST_ID11= "11" ;
    public static final String OPER_LIST_ID12= "12" ;
    public static final String OPER_LIST_ID13= "13" ;
    public static final String OPER_LIST_ID1_16= "16" ;

    /**
     * OPER_LIST_ID_8 holds -8 and OPER_LIST_ID8 holds 8. The two Strings are unequal, and parsed
     * they give -8 and 8.
     */
    public static final String OPER_LIST_ID_8= "-8" ;
    /** 部门id数 */
    public static final String STAFF_ID_VALUE= "";

    // 区分平台FLAG
    public static final String OPT_TYPE_AH_0040= "0040";
    /**
     * The four OPT_TYPE_AH_ values run from 0040 to 0043 with their leading zeros, so compare them
     * as Strings. Integer.parseInt("0040") yields 40 and loses the zeros.
     */
    public static final String OPT_TYPE_AH_0041= "0041";
    public static final String OPT_TYPE_AH_0042= "0042";
    public static final String OPT_TYPE_AH_0043= "0043";


    //AH流程 5级目录 上划到上级返回用
    public static final String LEFT_ITEM_KEY = "leftItem";
    public static final String LEFT_FEE_KEY = "";
    /**
     * The left keys and right keys are all distinct strings, so one map can hold the item, fee and
     * flag of both sides at once without overwriting.
     */
    public static final String LEFT_FLAG_KEY = "leftFlag";
    public static final String RIGHT_ITEM_KEY = "rightItem";
    public static final String RIGHT_FEE_KEY = "rightFee";
    public static final String RIGHT_FLAG_KEY = "rightFlag";

    
    //显示编号
    /**语音*/
    public static final String ITEM_VOICE_SEQ_ID = "\ufffd\ufffd\ufffd";
// 详单内容id1
    /**呼叫类型名称*/
    public static final String ITEM_VOICE_CALL_TYPE_NAME = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**事件类型名称*/
    public static final String ITEM_VOICE_EVENT_TYPE_NAME = "";
    /**收费时长（秒）*/
    public static final String ITEM_VOICE_DURATION = "";
    /**费用（元）*/
    public static final String ITEM_VOICE_CHARGE = "";
    /**开始日期*/
    public static final String ITEM_VOICE_STARTE_BEGINDATE = "";
    /**开始时间*/
    public static final String ITEM_VOICE_STARTE_BEGINTIME = "";
    /**通话号码编号*/
    public static final String ITEM_VOICE_CALLED_NBR = "";
    /**国家或地区代码*/
    public static final String ITEM_VOICE_CALLED_AREA_CODE = "\ufffd\ufffd\ufffd";

    /**移动互联网*/
    public static final String ITEM_INTERNET_SEQ_ID = "\ufffd\ufffd\ufffd";
    /**呼叫类型名称*/
    public static final String ITEM_INTERNET_CALL_TYPE_NAME = "";
    /**事件类型名称*/
    public static final String ITEM_INTERNET_EVENT_TYPE_NAME = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    /**收费时长（秒）*/
    public static final String ITEM_INTERNET_DURATION = "";
    /**费用（元）*/
    public static final String ITEM_INTERNET_CHARGE = "";
    /**开始日期*/
    public static final String ITEM_INTERNET_STARTE_BEGINDATE = "";
    /**开始时间*/
    public static final String ITEM_INTERNET_STARTE_BEGINTIME = "\ufffd\ufffd\ufffd\u07ff\ufffd\u02bc\u02b1\ufffd\ufffd(\u02b1\ufffd\ufffd\ufffd\ufffd)";
    /**流量（KB）*/
    public static final String ITEM_INTERNET_FLUX = "";

    /**短信*/
    public static final String ITEM_SMS_SEQ_ID = "\ufffd\ufffd\ufffd";
    /**呼叫类型名称*/
    public static final String ITEM_SMS_CALL_TYPE_NAME = "";
    /**费用（元）*/
    public static final String ITEM_SMS_CHARGE = "";
    /**开始日期*/
    public static final String ITEM_SMS_STARTE_BEGINDATE = "";
    /**开始时间*/
    public static final String ITEM_SMS_STARTE_BEGINTIME = "";
    /**通话号码编号*/
    public static final String ITEM_SMS_CALLED_NBR = "";

    /**MM*/
    public static final String ITEM_AGENT_SEQ_ID = "\ufffd\ufffd\ufffd";
    /**呼叫类型名称*/
    public static final String ITEM_AGENT_CALL_TYPE_NAME = "";
    /**费用（元）*/
    public static final String ITEM_AGENT_CHARGE = "";
    /**开始日期*/
    public static final String ITEM_AGENT_STARTE_BEGINDATE = "";
    /**开始时间*/
    public static final String ITEM_AGENT_STARTE_BEGINTIME = "";
    /**通话号码编号*/
    public static final String ITEM_AGENT_CALLED_NBR = "";
    /**CP业务ID*/
    public static final String ITEM_AGENT_CP_ID = "";
    /**事件类型名称*/
    public static final String ITEM_AGENT_EVENT_TYPE_NAME = "";

    /**合计*/
    public static final String ITEM_PUBLIC_FEE_TOTAL = "";
    

    /**新中台增加内容*/
    public static final String D_TYPE1_XZ = "";
    public static final String D_TYPE2_XZ = "";
    /**期初表读*/
    public static final String D_TYPE3_XZ = "";
    /**期末表读*/
    public static final String D_TYPE4_XZ = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String D_TYPE6_XZ = "";
    /**欲延期时间*/
    public static final String D_TYPE7_XZ = "";
    /**申请号码*/
    public static final String D_TYPE8_XZ = "";
    /**目标号码*/
    public static final String D_TYPE9_XZ = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    public static final String D_TYPE10_XZ = "";

    /**事件类型*/
    public static final String D_TYPE11_XZ = "";

    /**开始日期*/
    public static final String D_TYPE12_XZ = "";

    /**结束日期*/
    public static final String D_TYPE13_XZ = "";

    /**持续时长*/
    public static final String D_TYPE14_XZ = "";
  
    /**原价*/
    public static final String D_TYPE16_XZ = "\u052d\u02bc\ufffd\ufffd\ufffd\ufffd(\u052a)";

    /**现价*/
    public static final String D_TYPE17_XZ = "";

    /**费用*/
    public static final String D_TYPE18_XZ = "\ufffd\ufffd\ufffd\ufffd";




    /**返回值*/

    public static final String K_TYPE10_XZ = "called_nbr";
    /**详单事件类型值*/
    public static final String K_TYPE11_XZ = "event_type";
    /**开始时间*/
    public static final String K_TYPE12_XZ = "start_time";
    /**结束时间*/
    public static final String K_TYPE13_XZ = "v_end_time";
    /**持续时长*/
    public static final String K_TYPE14_XZ = "duration";
    /**原价*/
    public static final String K_TYPE16_XZ = "ori_charge";
    /**现价*/
    public static final String K_TYPE17_XZ = "charge";
    /**
     * Several K_TYPE keys repeat values. K_TYPE1_XZ and K_TYPE8_XZ both hold calling_nbr,
     * K_TYPE6_XZ and K_TYPE17_XZ both hold charge, and K_TYPE7_XZ and K_TYPE12_XZ both hold
     * start_time. Each pair therefore reads the same field of a record, and K_TYPE10_XZ holds
     * called_nbr, the same as K_CALLED_NBR.
     */
    public static final String K_TYPE1_XZ = "calling_nbr";
    public static final String K_TYPE2_XZ = "meter_type";
    /**期初表读*/
    public static final String K_TYPE3_XZ = "meter_reading";
    /**期末表读*/
    public static final String K_TYPE4_XZ = "current_reading";
    /**
     * K_TYPE6_XZ takes the same key as K_TYPE17_XZ, so a record holding both meanings would keep
     * only one charge entry.
     */
    public static final String K_TYPE6_XZ = "charge";
    /**欲延期时间*/
    public static final String K_TYPE7_XZ = "start_time";
    /**申请号码*/
    public static final String K_TYPE8_XZ = "calling_nbr";
    /**目标号码*/
    public static final String K_TYPE9_XZ = "called_area_code";

    //图片和列表默认选择index值
    /**支付账户批量开通*/
    public static final String DETAIL_TYPES1_XZ = "1";
    /**支付账户查询*/
    public static final String DETAIL_TYPES2_XZ = "2";
    /**支付账户短信信息暂停恢复*/
    public static final String DETAIL_TYPES3_XZ = "3";
    /**短信达量提醒*/
    public static final String DETAIL_TYPES5_XZ = "5";
    /**支付账户变更查询*/
    public static final String DETAIL_TYPES6_XZ = "6";
    /**支付账户协议延期*/
    public static final String DETAIL_TYPES7_XZ = "7";
    /**支付账户密码*/
    public static final String DETAIL_TYPES8_XZ = "8";
    /**密码重置*/
    public static final String DETAIL_TYPES9_XZ = "9";
    /**支付账户状态*/
    public static final String DETAIL_TYPES10_XZ = "10";
    /**支付账户注册查询*/
    public static final String DETAIL_TYPES13_XZ = "13";
    /**支付账户积分兑换*/
    public static final String DETAIL_TYPES14_XZ = "14";
    /**积分查询*/
    public static final String DETAIL_TYPES15_XZ = "15";
    /**支付订单查询*/
    public static final String DETAIL_TYPES16_XZ = "16";
    /**抵扣券余额查询*/
    public static final String DETAIL_TYPES17_XZ = "17";
    /**交易明细显示*/
    public static final String DETAIL_TYPES18_XZ = "18";
    /**
     * The _XZ detail types run 1–3, 5–10 and 13–19, skipping 4, 11 and 12.
     */
    public static final String DETAIL_TYPES19_XZ = "19";
    /**
     * DETAIL_TYPES1 to DETAIL_TYPES6 and DETAIL_TYPES17 to DETAIL_TYPES19 repeat values of the _XZ
     * series, so a String comparison cannot tell the two series apart for 1–3, 5, 6 and 17–19.
     * DETAIL_TYPES4 (4) and DETAIL_TYPES20 (20) have no _XZ constant with the same value.
     */
    public static final String DETAIL_TYPES1 = "1";
    public static final String DETAIL_TYPES2 = "2";
    public static final String DETAIL_TYPES3 = "3";
    public static final String DETAIL_TYPES4 = "4";
    public static final String DETAIL_TYPES5 = "5";
    public static final String DETAIL_TYPES6 = "6";
	/** 代理商*/
    /**代理商询价*/
    public static final String DETAIL_TYPES17 = "17";
    /**代理商开户*/
    public static final String DETAIL_TYPES18 = "18";
    /**代理商批量开户*/
    public static final String DETAIL_TYPES19 = "19";
    /**代理商批量开户*/
    public static final String DETAIL_TYPES20 = "20";
/*************************************************************************************/

    /**部门ID*/
    public static final String STAFF_ID = "staff_id";

    /**请求状态*/
    public static final String OPT_TYPE_PREFIX = "002";
    
    
}
