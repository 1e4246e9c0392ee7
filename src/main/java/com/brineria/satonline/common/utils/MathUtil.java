/*
 * Returns a random integer from 1 to 9999 inclusive, using Math.random.
 */
package com.brineria.satonline.common.utils;

/**
 * @description 计算工具类
 */
public class MathUtil {
	public static int getRandom(){
		int result = 0;
		result = (int)(Math.random()*9999+1);	
		return result;
	}
}
