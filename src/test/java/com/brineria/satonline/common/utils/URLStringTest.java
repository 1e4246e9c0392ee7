/*
 * Loads the URL configuration into URLString and checks that every loaded static String field
 * starts with the base address plus "/app/" and has a key, counting them against a fixed total so
 * an added or dropped address fails the test.
 */
package com.brineria.satonline.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class URLStringTest {

	@Test
	public void readURLConfigFillsEveryAddressFromRawUrl() throws Exception {
		// readURLConfig fills the static fields as a side effect, so it has to run before they are
		// read.
		URLString.readURLConfig(RuntimeEnvironment.getApplication());

		assertEquals("http://127.0.0.1:18080", URLString.SATONLINE_URI);
		int filled = 0;
		for (Field f : URLString.class.getFields()) {
			// Only the static String fields are checked; the base address itself is skipped
			// because it has no "/app/" path.
			if (!Modifier.isStatic(f.getModifiers()) || f.getType() != String.class || f.getName().equals("SATONLINE_URI"))
				continue;
			String value = (String) f.get(null);
			if (value == null)
				continue; // declared but never loaded by readURLConfig
			assertTrue(f.getName(), value.startsWith(URLString.SATONLINE_URI + "/app/"));
			// A value ending in "null" is what a missing key produces when it is joined onto the
			// base address.
			assertFalse(f.getName() + " has no key in raw/url", value.endsWith("null"));
			filled++;
		}
		// The fixed count fails the test when an address is added or removed without this number
		// being updated.
		assertEquals(151, filled);
	}
}
