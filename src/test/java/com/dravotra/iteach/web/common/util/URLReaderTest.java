package com.dravotra.iteach.web.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import dictstub.DictPageServer;

/**
 * Dictionary lookup against the page server of stubs/ (the setting iteach.dict.url points URLReader at it):
 * the examples of a word come back with the word highlighted.
 */
public class URLReaderTest {

	@Test
	public void examplesOfAWordComeBackHighlighted() throws Exception {
		DictPageServer server = new DictPageServer(0, "stubs/data/dict-examples.txt").start();
		String old = System.getProperty("iteach.dict.url");
		try {
			System.setProperty("iteach.dict.url", "http://127.0.0.1:" + server.port() + "/mini.php?q=");
			assertEquals("The scientist made a careful <font color='red'>observation</font> of the comet."
					+ " Her <font color='red'>observation</font> skills improved after the course.",
					URLReader.getWordExampleByDict("observation"));
		} finally {
			server.stop();
		}
	}
}
