/*
 * Sets a field by name through reflection, searching the target's class and then each superclass.
 */
package com.dravotra.iteach.common.base.util;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class ReflectUtil {

	/**
	 * 设置对象(含父类)中名为fieldName、类型为fieldType的字段的值
	 */
	public static void setFieldValue(Object target, String fieldName, Class<?> fieldType, Object value)
			throws NoSuchFieldException, IllegalAccessException {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				// The type must match exactly: an int field is skipped when fieldType is
				// Integer.class, and the search goes on up the hierarchy.
				if (field.getType() == fieldType) {
					field.setAccessible(true);
					field.set(target, value);
					return;
				}
			} catch (NoSuchFieldException e) {
				// 继续查找父类
			}
		}
		// Reached when no class up to Object declares a field of that name and type.
		throw new NoSuchFieldException(fieldName);
	}
}
