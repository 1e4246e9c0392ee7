/*
 * String helpers: a blank check delegated to Commons Lang, and a match of an IP address against a
 * list of allowed patterns.
 */
package com.dravotra.iteach.web.common.util;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具
 */
public class StringTools {

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}

	/**
	 * 判断IP是否在允许的IP中,允许的IP某一段为*时该段可为任意值,如192.168.1.*
	 * @param ip 要判断的IP
	 * @param ips 允许的IP
	 */
	public static boolean findIP(String ip, String[] ips) {
		// A null address or a null list means no match.
		if (ip == null || ips == null) {
			return false;
		}
		for (int i = 0; i < ips.length; i++) {
			String permit = ips[i].trim();
			if (permit.length() > 0 && ip.matches(permit.replace(".", "\\.").replace("*", "\\d{1,3}"))) {
				return true;
			}
		}
		return false;
	}
}
