/*
 * Maps a product type code to a login type code: "361"→"3", "362"→"2", "481"→"4", "427"→"7".
 */
package com.dravotra.iteach.web.common.util;

/**
 * WSS工具类
 * 
 *
 */
public class WssUtil {
	/**
	 * 将prdType转换为登录类型 loginType
	 * @param prdType 产品类型
	 */
	public static String trunPrdTypeToLoginType(String prdType){
	   String loginType = null;
	       // Calling equals on the constant means a null prdType falls through every branch, and
	       // any unlisted code returns null.
	       if("361".equals(prdType)){
	    	  loginType = "3";
	       }else if("362".equals(prdType)){
	    	  loginType = "2";
	       }else if("481".equals(prdType)){
	    	  loginType = "4";
	       }else if("427".equals(prdType)){
	    	  loginType = "7";
	       }
	   return loginType;
	}
}
