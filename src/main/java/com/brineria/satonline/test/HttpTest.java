/*
 * JUnit 3 test that reads URL configuration through the app's static context; an exception is
 * printed instead of failing the test.
 */
package com.brineria.satonline.test;

import com.brineria.satonline.activity.BaseApp;
import com.brineria.satonline.common.utils.URLString;

import junit.framework.TestCase;

public class HttpTest extends TestCase {

	public void testGetAppVersionInfo() {
		try {
			URLString.readURLConfig(BaseApp.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
