/*
 * Checks emails and mobile numbers by regex through RegexUtil.check, and strips emoji from text.
 */
package com.brineria.satonline.common.utils;

import com.dravotra.iteach.web.common.util.RegexUtil;

public class RegularExpression {

	public static boolean checkEmail(String email) {
		// The part after the @ needs at least one dot, so a bare host name fails.
		return RegexUtil.check("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/** A mainland mobile number: 11 digits beginning with 13 to 19. */
	public static boolean isMobileNO(String mobile) {
		return RegexUtil.check("^1[3-9]\\d{9}$", mobile);
	}

	/** The text without emoji (characters outside the basic plane, and the symbol blocks U+2600 to U+27BF). */
	public static String filterEmoji(String source) {
		// Java regex matches by code point, so a character outside the basic plane is removed as a
		// whole surrogate pair; null passes through as null.
		return source == null ? null : source.replaceAll("[\\x{10000}-\\x{10ffff}\\u2600-\\u27bf]", "");
	}
}
