/*
 * A HashMap keyed by String, so values have no fixed type and callers cast what they read.
 */
package com.dravotra.iteach.common.base.util;

import java.util.HashMap;

/**
 * 以属性名为键的Map,用作查询条件与查询结果
 */
public class MapBean extends HashMap<String, Object> {

	private static final long serialVersionUID = 5514780311740931437L;
}
