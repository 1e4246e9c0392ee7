/*
 * Tests whether a whole text matches a regular expression.
 */
package com.dravotra.iteach.web.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本工具用于判断传入的内容是否与表达式相符合
 * 
 * 
 */
public final class RegexUtil {

	/**
	 * 检查是否符合规则
	 * 
	 * @param matcher
	 *            正则表达式
	 * @param text
	 *            需要检查的文本内容
	 * @return 如果符合规则,返回true,否则返回fasle
	 */
	public static boolean check(String matcher, String text) {

		boolean result = false;

		if (matcher != null && text != null) {

			Pattern p = Pattern.compile(matcher);

			Matcher m = p.matcher(text);

			// matches() needs the entire text to fit, so check("\\d+", "12a") is false; a null
			// pattern or null text gives false.
			result = m.matches();

		}

		return result;

	}

}
