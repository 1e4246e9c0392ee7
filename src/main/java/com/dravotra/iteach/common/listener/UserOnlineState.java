/*
 * Keeps one static, process-wide map from a composite login ID to an Integer, and answers whether
 * an ID is present.
 */
package com.dravotra.iteach.common.listener;

import java.util.HashMap;
import java.util.Map;

public class UserOnlineState {

	private static final Map<String, Integer> state = new HashMap<String, Integer>();

	/**
	 * Joins type and name with '#': for example, type "admin" and name "u1" give "admin#u1".
	 */
	public static String getLoginID(String loginType, String loginName) {

		return loginType + "#" + loginName;
	}

	/**
	 * Returns the map field itself, so puts and removes by callers change the state that isLogin
	 * reads.
	 */
	public static Map<String, Integer> getState() {
		return state;
	}

	/**
	 * 判断用户是否已经登陆
	 * 
	 * @param loginName
	 *            用户的loginName
	 * @return boolean true,如果已经登陆了,返回true.否则,返回false
	 */
	public static boolean isLogin(String loginType, String loginName) {
		String loginID = getLoginID(loginType, loginName);
		// Presence of the key alone decides the answer; the stored Integer is never read.
		return state.containsKey(loginID);
	}
}
