/*
 * Treats null, an empty string, an empty Collection and an empty Map as empty; anything else,
 * including a blank " " or a zero number, counts as not empty.
 */
package com.dravotra.iteach.web.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * 本工具类用于判断是否为空。 支持的类型为String，Collection，Map，否则返回fasle
 * 
 * 
 */
public final class NullUtil {
	/**
	 * 
	 * 判断是否为空
	 * 
	 * 
	 * 
	 * @param obj
	 *            要传入的类型，支持的类型为String，Collection ,Map
	 * 
	 * @return 如果为空或者是空的集合返回为true，再次之外的为false
	 * 
	 */

	public static boolean isNull(Object obj) {

		boolean result = false;

		if (obj == null) {

			result = true;

		} else {

			if (obj instanceof String) {

				// Only the zero-length string matches here; whitespace is not trimmed.
				if ("".equals(obj)) {

					result = true;

				}

			} else if (obj instanceof Collection) {

				Collection c = (Collection) obj;

				if (c.size() == 0) {

					result = true;

				}

			} else if (obj instanceof Map) {

				Map c = (Map) obj;

				if (c.size() == 0) {

					result = true;

				}

			}

		}

		return result;

	}

}
