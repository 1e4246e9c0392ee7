/*
 * Static helpers for web actions: null-safe string conversion and blank checks, rewriting the lid
 * query parameter of a URL, fixed-width text and POI Excel exports built from lists of row maps,
 * turning form values into lists, date formatting and comparison, a literal-delimiter split, and
 * serial-number generation. makeWssSno joins a configured province code, the current time and a
 * daily counter from makeRandomCodeToday. That counter's day and count fields are static state
 * shared by every caller and guarded by that method's class lock. getSingleLoginUrlByType reads a
 * servlet resource through Struts' ServletActionContext, so it must run where that context is set.
 */
package com.dravotra.iteach.web.common.util;

import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.common.config.LoadWebConfig;
import com.dravotra.iteach.web.common.exception.BusinessException;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;
import org.apache.struts2.ServletActionContext;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public final class Tools {
	
	private static Logger logger = LoggerFactory.getLogger(Tools.class); 
	
	/** 流水号年月日 */
	private static String day = null;
	/** 流水号 */
	private static int count = 0;
	/** 最大流水号 */
	private static final int MAX_COUNT = 999999;
	
	/**
	 * 将Object型值转换为String,null时返回空串
	 * @param object　值对象
	 * @return　String
	 */
	public static String getStringValue(Object object) {
		return object == null ? "" : String.valueOf(object);
	}	
	
	/**
	 * 拼接URL
	 * @param url　页面链接
	 * @param lid　lid编号
	 * @return　String
	 */
	public static String repalceUrl(String url,String lid){
		// Sets the lid query value. When no lid= is present it appends ?lid= or &lid=; otherwise
		// it replaces the text after the first lid= up to the next & or the end. For example
		// "a.do?x=1&lid=5&y=2" with "9" gives "a.do?x=1&lid=9&y=2", and "a.do" gives "a.do?lid=9".
		// A null url yields "#".
		String result = "";
		String afterlink="";
		String beforelink="";
		if(url!=null){
			if(url.indexOf("lid=")==-1){
				int pos= url.indexOf("?");
				if(pos==-1){
					beforelink=url+"?lid=";
				}else{
					beforelink=url+"&lid=";
				}
			}
			else{
				beforelink=url.substring(0, url.indexOf("lid=")+4);
				// A tail is kept only when text follows lid=; with lid= at the very end, afterlink
				// stays empty.
				if(url.indexOf("lid=")+4-url.length()<0){
					String tmp = url.substring(url.indexOf("lid=")+4,url.length());
					// The check is ">= 0", so a value that starts right at "&"
					// ("lid=&x=1") keeps the "&x=1" tail.
					if(tmp.indexOf("&")>=0)
					afterlink=tmp.substring(tmp.indexOf("&"),tmp.length());
				}
			}
			result=beforelink+lid+afterlink;
		}else{
			result="#";
		}
		return result;
	}
	
	/**
	 * @param dataSource 数据源
	 * @param items 标题
	 * @param keys unitid
	 * @return String
	 */

	public static String txtExportString(List<Map> dataSource,List<String> items,List<String> keys){
		// Builds a fixed-width text table. Each header and each cell is followed by spaces up to
		// 20 bytes as measured in GBK, where a Chinese character takes 2 bytes; values of 20 bytes
		// or more get no padding and run into the next column. For example "Name" is 4 bytes and
		// gets 16 spaces.
		StringBuilder row = new StringBuilder();
		if(items!=null){
			for(String item:items){
				row.append(item);
				int length = 0;
				try {
					// If GBK is unsupported the error is logged and length stays 0, so a full 20
					// spaces are added.
					length = item.getBytes("GBK").length;
				} catch (UnsupportedEncodingException e) {
					logger.error("txt\ufffd\ufffd\ufffd\ufffd\ufffd\ucce31", e);
				}
				if(length<20){
					int padding = 20-length;
					for(int i=0;i<padding;i++){
						row.append(" ");
					}
				}
			}
			// The header line and each data row end with the platform line separator, so line
			// endings follow the host system.
			row.append(System.getProperty("line.separator"));
		}
		// A null dataSource yields only the header line, and null items yield only the data rows.
		if(dataSource!=null){
			for(int j=0; j<dataSource.size();j++){
				Map mapData = dataSource.get(j);
			
             // keys must be non-null whenever dataSource has rows. Each value is cast to String,
             // so a non-String value throws ClassCastException, and a null value is written as
             // an empty column.
             for(String key: keys){
				
				String dataStr = getStringValue((String) mapData.get(key));
				
				row.append(dataStr);
				int length = 0;
				try {
					length = dataStr.getBytes("GBK").length;
				} catch (UnsupportedEncodingException e) {
					logger.error("txt\ufffd\ufffd\ufffd\ufffd\ufffd\ucce32", e);
				}
				if(length<20){
					int padding = 20-length;
					for(int i=0;i<padding;i++){
						row.append(" ");
					}
				}
				
			}
            row.append(System.getProperty("line.separator"));
			}
		}
		return row.toString();
	}
	
	/**
	 * @param dataSource 数据源
	 * @param items 标题
	 * @param keys unitid
	 * @param title 表头标题
	 * @return HSSFWorkbook
	 */
	public static HSSFWorkbook excelExport(List<Map> dataSource,List<String> items,List<String> keys,String title){
        // Row 0 holds the merged title, row 1 the item headers, and the body starts at row 2. Row
        // indexes are passed as int and cell indexes are cast to short.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("Sheet 1");
        
        // countT is the index of the next row to create.
        int countT = 0;
        HSSFFont font = wb.createFont();
        font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        HSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style.setFont(font);
        HSSFCellStyle lessStyle = wb.createCellStyle();
        lessStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
        //头行
        HSSFRow row = sheet.createRow((short)countT);
        // The merge covers the header columns. items must not be null.
        sheet.addMergedRegion(new Region(0,(short)0,0,(short)(items.size()-1)));
        // The title goes in the first cell of the merged region, in the bold centred style.
        HSSFCell cell = row.createCell((short)0);       
        cell.setCellStyle(style);
        cell.setCellValue(title);
        countT++;
        //标题行
        row = sheet.createRow((short)countT);
        for(int f=0;f<items.size();f++){
        	cell = row.createCell((short)f);
        	cell.setCellStyle(style);
	        cell.setCellValue(items.get(f));
        }
        countT++;
        //正文
		if(dataSource!=null){
			// Each map becomes one row with cells in keys order; String.valueOf writes a missing
			// or null value as the text "null" rather than leaving the cell empty.
			for(Map detail:dataSource){
				int column = 0;
				row = sheet.createRow(countT);
			    for(String key: keys){
					cell = row.createCell((short)column);
					cell.setCellValue(String.valueOf(detail.get(key)));
					column++;
				}
			    countT++;
			}
		}
		return wb;
	}
	/**
	 * 判断某串字符串是否为空
	 * @param str "256"
	 * @return boolean
	 */
	public static boolean isNull(String str) {
		   if (str == null || str.trim().equals("")){ 
			   return true;
		   }
		    int strLen = str.length();
		    if (strLen == 0) {
		      return true;
		    }else{
		    for (int i = 0; i < strLen; i++) {
		      if (!Character.isWhitespace(str.charAt(i))){
		        return false;
		      }
		    }
		    return true;
		   }
	  }
	 
	/**
	 * 将获取表单数所得对象转换为成集合对象
	 * @param obj	升级信息对象
	 * @return	list:升级信息LIST
	 */
	public static List obj2List(Object obj) {
		// Null or a String gives an empty list, and a Map is wrapped as a one-element list.
		// Anything else is cast to List, throwing ClassCastException if it is not one.
		List list = new ArrayList();
		Object resultObj = list;
		if(obj == null || obj instanceof String){
			return list;
		}
		if(obj instanceof Map){
			list.add(obj);
		} else {
			list = (List)obj;
		}
		resultObj = list;
		return (List)resultObj;
	}
	
	/**
	 * 从表单数据中获取list
	 * @param map 表单数据MAP
	 * @param key 关键字
	 * @param mk	内部升级信息KEY
	 * @return List
	 */
	public static List getListFormData(Map map, String key, String mk) {
		// map.get(key) must be a Map, or a NullPointerException or ClassCastException follows. A
		// Map value is wrapped in a list and any other value is cast to List, so a missing mk
		// returns null rather than an empty list.
		List result = new ArrayList();
		Map innerMap = (Map)map.get(key);
		Object obj = innerMap.get(mk);

		if (obj instanceof Map) {
			result.add(obj);
		} else {
			result = (List) obj;
		}
		return result;
	}
	
	/**
	 * 输出日志统一方法.
	 * 
	 * @param log 日志
	 * @param msg 信息
	 */
	public static void writeLog(Logger log, String msg) {
		// The level check skips the debug call when debug is off; msg has already been built by
		// the caller.
		if (log.isDebugEnabled()) {
			log.debug(msg);	
		}
	}
	

	
	/**
	 * 系统时间后4位
	 * @return String 4位字符串
	 */
	public static String generateRandomCode() {
		
		long millis;
		String randomCode;
		
		// Takes the last four digits of the epoch milliseconds, e.g. 1700000001234 gives "1234".
		// Calls in the same millisecond, or exactly 10000 ms apart, get the same code.
		millis = System.currentTimeMillis();
		randomCode = String.valueOf(millis);
		
		return randomCode.substring(randomCode.length()-4, randomCode.length());
	}
	
	/**
	 * 判断是否为数字
	 * @param value
	 * @return
	 */
	public static boolean isInteger(String value){
		// Accepts what Integer.parseInt accepts: an optional sign and decimal digits within int
		// range. So "2147483648", "1.0" and " 1" give false, and null also gives false because
		// parseInt throws NumberFormatException for it.
		boolean flag = false;
		try{
			Integer.parseInt(value);
			flag = true;
		}catch(NumberFormatException ne){
			flag = false;
		}
		return flag;
	}
	
	public static String fotmatDate8(Date myDate){
		// Output has 14 digits, year to seconds, with no separators. A formatter is made per call,
		// so concurrent callers share no SimpleDateFormat instance.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
		String strDate = formatter.format(myDate);
		return strDate;
	}
	
	public static String getFormatDate(String format){
		// A null or blank pattern falls back to yyyy-MM-dd HH:mm:ss. An invalid pattern makes the
		// SimpleDateFormat constructor throw IllegalArgumentException.
		if(Tools.isNull(format)){
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat formatDate = new SimpleDateFormat(format);
		return formatDate.format(new Date());
	}
	
	/**
	 * 开始时间是否不大于结束时间
	 * @param beginTime
	 * @param endTime
	 * @param format
	 * @return true; false:beginTime 大于endTime
	 */
	public static boolean checkAfterBeginTime(String beginTime,String endTime,String format){
		SimpleDateFormat formatDate = new SimpleDateFormat(format);
		Date beginDate = null;
		Date endDate = null;
		boolean result = false;
		// Returns true when begin is before or equal to end. If either string fails to parse, the
		// error is logged and false is returned, so false alone doesn't mean begin is later.
		try {
			beginDate = formatDate.parse(beginTime);
			endDate = formatDate.parse(endTime);
		} catch (ParseException e) {
			logger.error("String to Date error" + e);
		}
		if(beginDate != null && endDate != null){
			result = beginDate.before(endDate);
			if(!result){
				result = beginDate.equals(endDate);
			}
		}
		return result;
	}
	
	/**
	 * 拆分字符串
	 * @param source
	 * @param div
	 * @return
	 */
	 public static String[] split(String source,String div){
		  // Splits on div as a literal string, not a regex, and keeps empty pieces: "a,,b" with
		  // "," gives ["a","","b"], and ",a," gives ["","a",""]. An empty source gives a
		  // zero-length array. The first pass counts delimiters to size the array, and the second
		  // fills it with the same search steps. source and div must be non-null.
		  int arynum=0,intIdx=0,div_length = div.length(),intCount=1;
		  String returnStr[];
		  if(source.compareTo("") != 0)
		  {
		   if(source.indexOf(div) != -1)
		   {
		    intIdx = source.indexOf(div);
		    arynum=1;
		    
		    while(source.indexOf(div,(intIdx + div_length)) != -1)
		    {
		     intIdx = source.indexOf(div,(intIdx + div_length));
		     arynum++;
		    }
		    arynum = arynum+1;
		   }
		   else
		   {
		    arynum = 1;
		   }
		  }
		  else
		  {
		   arynum = 0;
		  }

		  returnStr = new String[arynum];
		  if(source.compareTo("") != 0)
		  {
		   if(source.indexOf(div) != -1)
		   {
		    intIdx = source.indexOf(div);
		    returnStr[0] = source.substring(0,intIdx);
		    
		    while(source.indexOf(div,(intIdx + div_length)) != -1)
		    {
		     int intIdex = source.indexOf(div,(intIdx + div_length));
		     returnStr[intCount] = source.substring(intIdx+div_length,intIdex);
		     intIdx = source.indexOf(div,(intIdx + div_length));
		     intCount++;
		    }
		    returnStr[intCount] = source.substring(intIdx + div_length,source.length());
		   }
		   else
		   {
		    returnStr[0] = source.substring(0, source.length());
		   }
		  }
		  
		  return returnStr;
		 }


	/**
	 * 解析手机号码，固话 returns: true 移动手机号码 false:非移动手机号码
	 * */
	public static Boolean isPhone(String phone) {
		// Only the first character is checked: a leading "0" returns false and anything else
		// returns true. An empty string throws StringIndexOutOfBoundsException and null throws
		// NullPointerException.
		String fistNum = Character.valueOf(phone.charAt(0)).toString();
		if ("0".equals(fistNum))
			return false;
		else
			return true;
	}
	public static String getSingleLoginUrlByType(String type) throws Exception {
		// Reads /WEB-INF/wssParameter.xml on every call. It returns the url text of the first urls
		// element under the Business root whose type child equals type, or an empty string when
		// none matches.
		SAXReader reader = new SAXReader();
		try {
			String myUrl = "";
			Document document = reader.read(ServletActionContext
					.getServletContext().getResourceAsStream(
							"/WEB-INF/wssParameter.xml"));
			List<?> list = document.selectNodes("Business//singleLogonURL//urls");
			Iterator<?> it = list.iterator();
			while (it.hasNext()) {
				Element el = (Element) it.next();
				// A urls element without a type child makes elementText return null and equals
				// throw. Like any failure here, that is printed and rethrown as a
				// BusinessException with no message.
				if (el.elementText("type").equals(type)) {
					myUrl = el.elementText("url");
					break;
				}
			}
			return myUrl;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException();
		}
	}
	public static String makeWssSno() {
		// Layout is the lower-cased province, then yyyyMMddHHmmss, then a six-digit daily counter
		// such as 000042.
		return LoadWebConfig.getConfig().getProvince().toLowerCase()+getFormatDate("yyyyMMddHHmmss")
				+ makeRandomCodeToday(6);
	}
	public synchronized static String makeRandomCodeToday(int n) {
		// 计算当前日期
		String today = getFormatDate("yyyyMMdd");
		// The first call in a process seeds day, so counting starts at 1 after each start.
		if (day == null) {
			day = getFormatDate("yyyyMMdd");
		}
		// 日期不相同或计算流水号过最大值
		if (!day.equals(today) || count >= MAX_COUNT) {
			day = today;
			count = 0;
		}
		return fillNumber(++count, n);

	}
	
	/**
	 * 填充数字，前置0
	 * @param number
	 * @param numCnt 数字位数
	 * @return
	 */
	private static String fillNumber(int number, int numCnt) {
		// Left-pads with zeros to numCnt digits, e.g. 42 with 6 gives "000042". A longer number
		// comes back unchanged because makeZeroStr gets a negative count and adds nothing.
		String nbrStr = String.valueOf(number);
		String result = makeZeroStr(numCnt - nbrStr.length()) + nbrStr;
		return result;
	}

	/**
	 * 生成count个零字符串
	 * @param count
	 * @return
	 */
	private static String makeZeroStr(int count) {
		String result = "";
		for (int i = 0; i < count; i++) {
			result += "0";
		}
		return result;
	}
	
}
