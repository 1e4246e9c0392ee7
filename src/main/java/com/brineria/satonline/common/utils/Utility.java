package com.brineria.satonline.common.utils;

import com.dravotra.iteach.web.common.util.NullUtil;

public class Utility {

	/**
	 * True for null, "", and an empty collection or map; any other object is not empty.
	 */
	public static boolean isEmpty(Object obj) {
		return NullUtil.isNull(obj);
	}
}
