/*
 * Compares two rows property by property, reading each value through commons-beanutils
 * PropertyUtils. The first non-equal pair decides the result, which is negated when sortType is
 * "desc". Nulls sort before non-nulls in ascending order and after them in descending order.
 */
package com.dravotra.iteach.common.base.util;

import com.dravotra.iteach.common.log.LoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class ComparatorUtil implements Comparator {
	
	private static Logger log = LoggerFactory.getLogger(ComparatorUtil.class);
	
    private Object obj;
	
	private String [] properties;
	
	private String sortType;

	public ComparatorUtil(Object obj,String[] properties, String sortType) {
		this.obj = obj;
		this.properties = properties;
		this.sortType = sortType;
	}

	/**
	 * sortType stays null here, and compare treats that as ascending.
	 */
	public ComparatorUtil(Object obj,String[] properties) {
		this.obj = obj;
		this.properties = properties;
	}

	@Override
	public int compare(Object o1, Object o2) {

		int result = 0;
		try {
			for (int i=0;i<properties.length;i++) {
				Comparable a = (Comparable) PropertyUtils.getProperty(o1,properties[i]);
				Comparable b = (Comparable) PropertyUtils.getProperty(o2,properties[i]);
				if(a == null && b != null) return "desc".equals(sortType)?1:-1;
	            // Two nulls end the comparison as equal at once, so a row pair with null grade and
	            // different names returns 0.
	            if(a == null && b == null) return 0;
	            if(a != null && b == null)  return "desc".equals(sortType)?-1:1;
				// E.g. properties {grade, name}: grades 3 and 3 give 0, so the loop moves on;
				// names "Ann" and "Bob" then give a negative value, which desc makes positive.
				result = a.compareTo(b);
				if (result != 0) {
					result = "desc".equals(sortType)?-result:result;
					break;
				}
			}
		} catch (IllegalAccessException e) {
			log.error("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b4\ufffd\ufffd\ufffd",e);
		} catch (InvocationTargetException e) {
			log.error("\ufffd\ufffd\ufffd\ufffd\u013f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd" ,e);
		} catch (NoSuchMethodException e) {
			log.error("\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0137\ufffd\ufffd\ufffd\ufffd\ufffd" ,e);
		}

		// After a logged reflection failure this is always 0, because any non-zero result breaks
		// out before the next property is read.
		return result;
	}

	
}
