/*
 * Offers one emptiness test for objects of any type.
 */
package com.brineria.satonline.common.utils;

import com.dravotra.iteach.web.common.util.NullUtil;

public class Utility {

	/**
	 * True for null, an empty text (a String or an EditText's Editable), and an empty collection or
	 * map; any other object is not empty.
	 */
	public static boolean isEmpty(Object obj) {
		// NullUtil.isNull runs first. The CharSequence check then catches empty text of any kind,
		// such as an Editable from an EditText.
		return NullUtil.isNull(obj) || obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
	}
}
