package com.dravotra.iteach.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravotra.iteach.ServerTestSupport;

import org.junit.Test;

/**
 * Keyword filter over the keyword file that SystemConfig names, and the name masking of WordMatch.
 */
public class WordFilterTest {

	@Test
	public void findsAKeywordOfTheKeywordFile() throws Exception {
		ServerTestSupport.configDir();
		WordFilter filter = WordFilter.getInstance();
		assertTrue(filter.containKeyWords("Who has a cheat sheet for section 3?"));
		assertFalse(filter.containKeyWords("Section 3 was about reading."));
	}

	/**
	 * The markers, the star and the title words of WordMatch are blank literals in the first commit: a name is
	 * masked whole, and hideWordsWithStars keeps the tail of a name without stars.
	 */
	@Test
	public void masksNamesWithItsBlankLiterals() {
		assertEquals("", WordMatch.processCustName("张三丰"));
		assertEquals("", WordMatch.processCustName(null));
		WordMatch m = new WordMatch();
		assertEquals("丰", m.hideWordsWithStars("张三丰"));
		assertEquals("efgh", m.hideWordsWithStars("abcdefgh"));
	}

	/** The marker and key helpers of WordMatch, with keys that are not blank. */
	@Test
	public void replacesEveryPartAndKeepsATextWithoutItsMarkers() {
		WordMatch m = new WordMatch();
		m.setOrgStr("a(b)c(d)e");
		m.setSubStr("-");
		assertEquals("a-c-e", m.getStringOfReplaced(new String[] {"(b)", "(d)"}));
		m.setSubStr("x");
		assertArrayEquals(new String[] {"x1", "x2"}, m.getSubString(new String[] {"x1", "y", "x2"}));
		// no key, and a start marker without its end
		m.setSubStr("#");
		assertEquals("", m.getIndexOfString());
		m.setOrgStr("a(b");
		assertEquals("a(b", m.replaceRemark("a", "z"));
	}
}
