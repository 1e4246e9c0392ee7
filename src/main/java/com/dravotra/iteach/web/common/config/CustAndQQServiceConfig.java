/*
 * Holds the picture paths, links, display switch and online-time strings for the QQ and
 * customer-service widgets, read from the "QQServiceConfig" module. getQqAndCustSerivceMap is the
 * main output: it copies these values into a map and, when the current minute lies outside every
 * configured online window, swaps in a fixed offline image and a "#" link. The windows are parsed
 * only when the raw time string differs from the one last parsed. The parsed windows are kept in
 * minute arrays shared between isChangeNotOnlinePic and pushTimeValid. Type "1" selects the QQ
 * fields and type "2" the customer-service fields throughout.
 */
package com.dravotra.iteach.web.common.config;

import com.dravotra.iteach.common.config.CommonConfig;
import com.dravotra.iteach.common.config.ConfigDataListener;
import com.dravotra.iteach.common.config.ModuleConfig;
import com.dravotra.iteach.common.config.SystemConfig;
import com.dravotra.iteach.common.log.LoggerFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CustAndQQServiceConfig implements ConfigDataListener {
	private static Logger logger = LoggerFactory
			.getLogger(CustAndQQServiceConfig.class);

	private static CustAndQQServiceConfig instance = new CustAndQQServiceConfig();

	/**
	 * QQ客服图片路径
	 */
	private String qqPicturePath;

	/**
	 * QQ点击后跳转链接
	 */
	private String qqLinkUrl;

	/**
	 * 客服图片路径
	 */
	private String custPicturePath;

	/**
	 * 客服点击后跳转链接
	 */
	private String custLinkUrl;

	/**
	 * QQ客服显示公共开关
	 */
	private String qqCustDisplaySwitch;

	/**
	 * 指定在线色图片路径
	 */
	private String onlinePicturePath;
	
	/**
	 * QQ客服在线时间段，时间段外显示不在线图片
	 */
	private String qqOnlineTime;
	
	/**
	 * 客服在线时间段，时间段外显示不在线图片
	 */
	private String custOnlineTime;
	
	
	private CommonConfig config = null;
	
	/**
	 * Raw time strings most recently parsed into the arrays below. They act as a cache key, so an
	 * unchanged setting is not parsed again on every call.
	 */
	private String qqAllowTime = null;
	private String custAllowTime = null;
	
	/**
	 * Window bounds in minutes since midnight. The entry at index i of a start array pairs with
	 * index i of the matching end array.
	 */
	int[] qqStartTime = null;;
	int[] qqEndTime = null;
	
	int[] custStartTime = null;
	int[] custEndTime = null;
	
	private CustAndQQServiceConfig() {

		SystemConfig.getSystemConfig().addConfigDataListener(this);

		ModuleConfig moduleConfig = SystemConfig.getSystemConfig()
				.getModuleConfig("QQServiceConfig");

		config = new CommonConfig(moduleConfig, logger);

		this.doConfigRefresh();
	}

	public static CustAndQQServiceConfig getConfig() {
		if (instance == null) {
			instance = new CustAndQQServiceConfig();
		}
		return instance;
	}

	@Override
	public void doConfigRefresh() {

		// Each key is passed the default "". An empty online-time string turns off the offline
		// swap for that widget.
		qqPicturePath = config.getStringValue("QQ_Picture_Path", "");
		
		qqLinkUrl = config.getStringValue("QQ_Link_Url", "");
		
		custPicturePath = config.getStringValue("Cust_Picture_Path", "");
		
		custLinkUrl = config.getStringValue("Cust_Link_Url", "");
		
		qqCustDisplaySwitch = config.getStringValue("QQ_Cust_Display_Switch", "");
		
		qqOnlineTime = config.getStringValue("QQ_Online_Time", "");
		
		custOnlineTime = config.getStringValue("Cust_Online_Time", "");
	}

	@Override
	public String getListenerName() {
		return "CustAndQQServiceConfig";
	}

	public String getCustPicturePath() {
		return custPicturePath;
	}

	public void setCustPicturePath(String custPicturePath) {
		this.custPicturePath = custPicturePath;
	}

	public String getQqLinkUrl() {
		return qqLinkUrl;
	}

	public void setQqLinkUrl(String qqLinkUrl) {
		this.qqLinkUrl = qqLinkUrl;
	}

	public String getCustLinkUrl() {
		return custLinkUrl;
	}

	public void setCustLinkUrl(String custLinkUrl) {
		this.custLinkUrl = custLinkUrl;
	}

	public String getQqCustDisplaySwitch() {
		return qqCustDisplaySwitch;
	}

	public void setQqCustDisplaySwitch(String qqCustDisplaySwitch) {
		this.qqCustDisplaySwitch = qqCustDisplaySwitch;
	}

	public String getQqPicturePath() {
		return qqPicturePath;
	}

	public void setQqPicturePath(String qqPicturePath) {
		this.qqPicturePath = qqPicturePath;
	}

	/**
	 * Builds a new map on every call from the current fields, then applies the offline overrides
	 * after the base values so that they replace the configured picture and link.
	 */
	public Map getQqAndCustSerivceMap() {
		Map map = new HashMap();
		map.put("qqPicturePath", qqPicturePath);
		map.put("custPicturePath", custPicturePath);
		map.put("qqLinkUrl", qqLinkUrl);
		map.put("custLinkUrl", custLinkUrl);
		map.put("qqCustDisplaySwitch", qqCustDisplaySwitch);
		// doConfigRefresh does not read this field, so the map carries whatever
		// setOnlinePicturePath last stored, or null.
		map.put("onlinePicturePath", onlinePicturePath);
		map.put("qqOnlineTime", qqOnlineTime);
		map.put("custOnlineTime", custOnlineTime);
		if(isChangeNotOnlinePic(qqOnlineTime,"1")){
			map.put("qqPicturePath", "/images/QQkf_01a.gif");
			map.put("qqLinkUrl", "#");
		}
		if(isChangeNotOnlinePic(custOnlineTime,"2")){
			map.put("custPicturePath", "/images/zaixiankefu2.gif");
			map.put("custLinkUrl", "#");
		}
		return map;
	}

	/**
	 * Returns true only when a non-empty window string exists and the current minute falls inside
	 * none of its windows. Both ends of a window are inclusive. Example: "09:00-12:00;13:30-17:30"
	 * gives starts [540, 810] and ends [720, 1050]. At 12:30, now is 750, no window matches and
	 * the result is true. At 12:00, now is 720, which matches the first window, so the result is
	 * false.
	 */
	private boolean isChangeNotOnlinePic(String calTime, String type){
		boolean result = false;
		if(calTime==null||"".equals(calTime)){
			return result;
		}
		if(("1".equals(type)&&!calTime.equals(qqAllowTime))
				||("2".equals(type)&&!calTime.equals(custAllowTime))){
			// The cache string is updated only after parsing returns. If a malformed entry throws,
			// the exception leaves the map builder and the next call parses the same string again.
			this.pushTimeValid(calTime, type);
			if("1".equals(type)){
				qqAllowTime = calTime;
			}
			if("2".equals(type)){
				custAllowTime = calTime;
			}
		}
		// Guard for a type whose windows have never been parsed; it keeps the widget shown as
		// online.
		if(("1".equals(type)&&qqStartTime==null)||
				("2".equals(type)&&custStartTime==null)){
			return result;
		}
		int hour =  Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int minute = Calendar.getInstance().get(Calendar.MINUTE);
		// Minutes since midnight, e.g. 14:25 gives 14*60+25 = 865. Each window is tested as start
		// <= now <= end on the same day, so a window such as 22:00-02:00 (1320 to 120) matches no
		// minute.
		int nowTemp = hour * 60 + minute;
		if("1".equals(type)){
			for(int i=0;i<qqStartTime.length;i++){
				if(nowTemp >= qqStartTime[i]&&nowTemp <= qqEndTime[i]){
					return result;
				}
			}
		}
		if("2".equals(type)){
			for(int i=0;i<custStartTime.length;i++){
				if(nowTemp >= custStartTime[i]&&nowTemp <= custEndTime[i]){
					return result;
				}
			}
		}
		return true;
	}
	
	// 时间段格式：HH:mm-HH:mm，多个时间段以分号分隔
	private void pushTimeValid(String calTime, String type) {
		// Each ";"-separated entry must contain exactly the two colons and the dash it is split
		// on, and no spaces. Otherwise substring or Integer.parseInt throws.
		String[] times = calTime.split(";");
		if("1".equals(type)){
			// Both arrays are replaced before parsing, so after a thrown exception they hold only
			// the entries parsed so far, with zeros after them.
			qqStartTime = new int[times.length];
			qqEndTime = new int[times.length];
		}
		if("2".equals(type)){
			custStartTime = new int[times.length];
			custEndTime = new int[times.length];
		}
		for(int i = 0; i < times.length; i ++) {
			int start1 = times[i].indexOf(":");
			int end1 = times[i].lastIndexOf(":");
			int link = times[i].indexOf("-");
			// Example "09:05-17:30": the first colon is at 2, the dash at 5 and the last colon at
			// 8. This yields the parts "09", "05", "17" and "30", which give start 545 and end
			// 1050.
			String startHour = times[i].substring(0,start1);
			String startMin = times[i].substring(start1+1,link);
			String endHour = times[i].substring(link+1,end1);
			String endMin = times[i].substring(end1+1);
			int startHou = Integer.parseInt(startHour);
			int startMi = Integer.parseInt(startMin);
			int endHou = Integer.parseInt(endHour);
			int endMi = Integer.parseInt(endMin);
			if("1".equals(type)){
				qqStartTime[i] = startHou * 60 + startMi;
				qqEndTime[i] = endHou * 60 + endMi;
			}
			if("2".equals(type)){
				custStartTime[i] = startHou * 60 + startMi;
				custEndTime[i] = endHou * 60 + endMi;
			}
			
		}
	}
	public String getOnlinePicturePath() {
		return onlinePicturePath;
	}

	public void setOnlinePicturePath(String onlinePicturePath) {
		this.onlinePicturePath = onlinePicturePath;
	}

	public String getQqOnlineTime() {
		return qqOnlineTime;
	}

	public void setQqOnlineTime(String qqOnlineTime) {
		this.qqOnlineTime = qqOnlineTime;
	}

	public String getCustOnlineTime() {
		return custOnlineTime;
	}

	public void setCustOnlineTime(String custOnlineTime) {
		this.custOnlineTime = custOnlineTime;
	}

}
