/*
 * Starts the dictionary page server on the port of SatConstant.HTTP_DICT, serving a canned data
 * file. It checks that URLReader.getWordExampleByDict returns the word's example sentences joined
 * by a space, with each occurrence of the word wrapped in a red font tag.
 */
package com.dravotra.iteach.web.common.util;

import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.junit.Test;

import com.dravotra.iteach.web.common.constant.SatConstant;

import dictstub.DictPageServer;

/**
 * Dictionary lookup against the page server of stubs/ (the setting iteach.dict.url, set for the tests in the pom,
 * points URLReader at it): the examples of a word come back with the word highlighted.
 */
public class URLReaderTest {

	@Test
	public void examplesOfAWordComeBackHighlighted() throws Exception {
		DictPageServer server = new DictPageServer(new URL(SatConstant.HTTP_DICT).getPort(), "stubs/data/dict-examples.txt").start();
		try {
			assertEquals("The scientist made a careful <font color='red'>observation</font> of the comet."
					+ " Her <font color='red'>observation</font> skills improved after the course.",
					URLReader.getWordExampleByDict("observation"));
		} finally {
			// Stopped in finally so the port is freed even when the assertion fails.
			server.stop();
		}
	}
}
