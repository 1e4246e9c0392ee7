/*
 * Formats business events into delimited text lines and writes each line to its own named log
 * channel. Most methods pass every field through fillSpecStr, which turns null or empty into a
 * single space and appends the "%,_%" separator. They catch any exception, so logging never fails
 * the caller. performLog instead joins its fields with "___" and appends the current epoch
 * milliseconds.
 */
package com.dravotra.iteach.web.common.util;

import com.dravotra.iteach.common.log.JLogger;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 获得访问日志
 */
public class StatisticUtil {
	
	/**
	 * fillSpecStr appends this after every field, so each line also ends with it.
	 */
	private static final String SPEC_STR = "%,_%";
	
	/**
	 * Used only by performLog, and placed between fields but not after the last one.
	 */
	private static final String PERFORM_SPE = "___";

	private static Logger logger = LoggerFactory.getLogger(StatisticUtil.class);

	/**
	 * Keys map to themselves; only containsKey is used, as the set of city IDs that
	 * visitErrorLogger accepts.
	 */
	private static Map<String, String> latnMap = new HashMap<String, String>();

	static {
		latnMap.put("551", "551");// 合肥
		latnMap.put("552", "552");// 淮南
		latnMap.put("553", "553");// 宿州
		latnMap.put("554", "554");// 阜阳
		latnMap.put("555", "555");// 蚌埠
		latnMap.put("556", "556");// 安庆
		latnMap.put("557", "557");// 芜湖
		latnMap.put("558", "558");// 黄山
		latnMap.put("559", "559");// 宣城
		latnMap.put("550", "550");// 池州
		latnMap.put("560", "560");// 铜陵
		latnMap.put("561", "561");// 淮北
		latnMap.put("562", "562");// 马鞍山
		latnMap.put("563", "563");// 亳州
		latnMap.put("564", "564");// 天长
		latnMap.put("565", "565");// 六安
		latnMap.put("566", "566");// 巢湖
		latnMap.put("891", "891");// 省公司
		latnMap.put("892", "892");// 集团公司
		latnMap.put("893", "893");// 预留
		latnMap.put("894", "894");// 预留
		latnMap.put("895", "895");// 预留
		latnMap.put("896", "896");// 预留
		latnMap.put("897", "897");// 预留
	}

	/**
	 * Login-error lines from visitErrorLogger go to this channel.
	 */
	private static JLogger visitlogger = LoggerFactory.getLogger("biz.wss.visit");

	private static JLogger queryfeelogger = LoggerFactory.getLogger("biz.wss.queryfee");

	private static JLogger integrallogger = LoggerFactory.getLogger("biz.wss.integral");

	private static JLogger serviceMgrlogger = LoggerFactory.getLogger("biz.wss.serviceMgr");
	
	private static JLogger pointlogger = LoggerFactory.getLogger("biz.wss.point");

	private static JLogger faultlogger = LoggerFactory.getLogger("biz.wss.fault");

	private static JLogger viewIntegLogger = LoggerFactory.getLogger("biz.wss.viewInteg");

	private static JLogger chooseIntegLogger = LoggerFactory.getLogger("biz.wss.chooseInteg");
	
	private static JLogger performLogger = LoggerFactory.getLogger("biz.wss.perform");

	/** 业务响应 */
	private static final int CURRYFEE_QUERY = 1;

	private static final int CDMA_FEE_QUERY = 2;

	private static final int UNPAY_QUERY = 3;

	private static final int BILL_QUERY = 4;

	private static final int MEAL_DETAIL_QUERY = 6;

	private static final int PAYED_QUERY = 7;

	private static final int YU_YING_QUERY = 51;

	private static final int SMS_QUERY = 52;

	private static final int ADSL_QUERY = 53;
	
	private static final int DAISHOU_QUERY = 54;
	
	

	/**
	 * 记操作响应日志
	 * 
	 * @param sessionid
	 *            会话ID
	 * @param serviceType
	 *            业务类型
	 * @param postion
	 *            位置
	 */
	public static void performLog(String sessionid,
									String serviceType,
									int postion){
		// A null session ID or service type drops the entry silently. For ("s1", "fee", 3) the
		// line is "s1___fee___3___" followed by the millisecond time.
		if(sessionid==null || serviceType==null){
			return;
		}
		long time = System.currentTimeMillis();
		StringBuffer sb = new StringBuffer();
		sb.append(sessionid);
		sb.append(PERFORM_SPE);
		
		sb.append(serviceType);
		
		sb.append(PERFORM_SPE);

		sb.append(postion);
		
		sb.append(PERFORM_SPE);
		
		sb.append(time);
				
		String logInf = sb.toString();
		performLogger.info(logInf);
	}

	/***
	 * 积分查询日志
	 * @param latnID
	 * @param integRuleId
	 */
	public static void viewIntegLogger(String latnID, String integRuleId) {
		// Any exception while building or writing the line is logged on logger and swallowed.
		try{
			String curTime = getCurTime();
			StringBuffer sb = new StringBuffer();
			sb.append(fillSpecStr(latnID));
			sb.append(fillSpecStr(integRuleId));
			// Example: ("551", "R1") logs "551%,_%R1%,_%", then the 14-digit yyyyMMddHHmmss time
			// and a final "%,_%".
			sb.append(fillSpecStr(curTime));
			String viewIntegStr = sb.toString();
			viewIntegLogger.info(viewIntegStr);
		}catch(Exception e){
			logger.error("call viewIntegLogger:", e);
		}
	}

	/***
     * 故障反馈日志
     * @param latnID
     * @param faultType
     * @param ip
     */
    public static void faultLogger(String latnID,String faultType,String ip) {
    	try{
    		String curTime = getCurTime();
    		StringBuffer sb = new StringBuffer();
    		sb.append(fillSpecStr(latnID));
    		sb.append(fillSpecStr(faultType));
    		sb.append(fillSpecStr(curTime));
    		// Unlike viewIntegLogger, the IP comes after the time, so the field order is city,
    		// fault type, time, IP.
    		sb.append(fillSpecStr(ip));
    		String faultStr = sb.toString();
    		faultlogger.info(faultStr);
    	}catch(Exception e){
    		logger.error("call faultLogger:", e);
    	}
    }

	/** 错误登录日志 */
	public static void visitErrorLogger(String loginIP,
										String loginType,
										String loginName,
										String loginTime,
										String latnID,
										String errCode,
										String loginSource) {
		try {
			StringBuffer sb = new StringBuffer();
			// Four leading placeholder fields are always written as a lone space each, which keeps
			// the later columns at fixed positions.
			sb.append(fillSpecStr(""));// 终端名，字段暂缺
			sb.append(fillSpecStr(""));// 终端型号，字段暂缺
			sb.append(fillSpecStr(""));// 屏幕宽度，字段暂缺
			sb.append(fillSpecStr(""));// 屏幕高度，字段暂缺
			sb.append(fillSpecStr(loginType));// 登录类型
			// A city ID that is not in latnMap, including null, is logged as a blank field instead
			// of its raw value.
			if (latnMap.containsKey(latnID)) {
				sb.append(fillSpecStr(latnID));// 地市ID
			} else {
				sb.append(fillSpecStr(""));
			}
			sb.append(fillSpecStr(loginName));// 登录用户名
			sb.append(fillSpecStr(loginIP));// 登录IP地址
			sb.append(fillSpecStr(loginTime));// 登录时间
			sb.append(fillSpecStr(errCode));// 出错代码
			// The login source is trimmed and normalized: "2" or " 2 " logs "2", while null, empty
			// or any other value logs "1".
			sb.append(fillSpecStr("2".equals(nullToSpace(loginSource).trim()) ? "2" : "1"));// 登录来源
			String visitError = sb.toString();
			visitlogger.info(visitError);
		} catch (Exception e) {
			logger.error("call visitErrorLogger:", e);
		}
	}

	/** 服务受理类用户信息*/
	public static void serMgrLogger(String custId, String custName, String custType,
										String shopingDate, String merchandiseId,String opertionType, 
										String operationName,String latnId, String eventId) {
		try {
			StringBuffer sb = new StringBuffer();
			// nullToSpace turns null into "" and fillSpecStr then turns that into a space, so a
			// null field logs as " %,_%".
			sb.append(fillSpecStr(nullToSpace(custId)));// 用户ID
			sb.append(fillSpecStr(nullToSpace(custName)));  // 用户名称
			sb.append(fillSpecStr(nullToSpace(custType)));// 用户类型
			sb.append(fillSpecStr(nullToSpace(shopingDate)));// 购物时间
			// 商品ID
			sb.append(fillSpecStr(nullToSpace(merchandiseId))); 
			sb.append(fillSpecStr(nullToSpace(opertionType)));// 操作类型
			sb.append(fillSpecStr(nullToSpace(operationName)));// 操作来源
			sb.append(fillSpecStr(nullToSpace(latnId)));// 地市ID
			sb.append(fillSpecStr(nullToSpace(eventId)));// 订购事件ID
			String serMgrStr = sb.toString();
			serviceMgrlogger.info(serMgrStr);
		} catch (Exception e) {
			logger.error("call serMgrLogger:", e);
		}
	}
	
	private static String getCurTime() {
		// Creating the formatter per call avoids sharing a SimpleDateFormat, which is not
		// thread-safe, between concurrent callers.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String curTime = df.format(new Date());
		return curTime;
	}

	private static String fillSpecStr(String fillString) throws Exception {
		try {
			// Null and "" both become one space, so no field is ever empty: fillSpecStr(null)
			// gives " %,_%" and fillSpecStr("abc") gives "abc%,_%".
			String s = (fillString == null || "".equals(fillString)) ? " " : fillString;
			StringBuffer sb = new StringBuffer(s);
			sb.append(SPEC_STR);
			return sb.toString();
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * null>压缩空串
	 * @param str
	 * @return
	 */
	private static String nullToSpace(String str){
		if(str==null){
			str = "";
		}
		return str;
	}
}
