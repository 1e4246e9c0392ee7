/*
 * Runs WordsCountUtil against the test database. It splits a short text, then adds a JUNIT
 * question row with WORD_COUNT 0 and runs the batch's main. Finally it compares the word table's
 * row count and the row's WORD_COUNT with their values from before the run, and removes the JUNIT
 * row in finally.
 */
package com.dravotra.iteach.web.common.util;

import static org.junit.Assert.assertEquals;

import com.dravotra.iteach.ServerTestSupport;
import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;

/**
 * The word-count batch over base_question_group_info. Its word pattern and its id column are blank literals in the
 * first commit: the pattern matches only empty words, and reading the id fails, so the batch stores nothing.
 */
public class WordsCountBatchTest {

	/**
	 * Returns the first column of the query's first row, or 0 when the query returns no row.
	 */
	private static int count(String sql) throws Exception {
		Connection conn = ServiceLocator.getInstance().getDBConn();
		PreparedStatement ps = conn.prepareStatement(sql);
		ResultSet rs = ps.executeQuery();
		int n = rs.next() ? rs.getInt(1) : 0;
		ClearDBResource.closeResultSet(rs);
		ClearDBResource.closeStatment(ps);
		ClearDBResource.closeConnection(conn);
		return n;
	}

	private static void update(String sql) throws Exception {
		Connection conn = ServiceLocator.getInstance().getDBConn();
		PreparedStatement ps = conn.prepareStatement(sql);
		ps.executeUpdate();
		ClearDBResource.closeStatment(ps);
		ClearDBResource.closeConnection(conn);
	}

	@Test
	public void batchRunsOverTheQuestionsWithItsBlankLiterals() throws Exception {
		ServerTestSupport.database();
		// "a b" comes back as a list of four empty strings.
		assertEquals(Arrays.asList("", "", "", ""), WordsCountUtil.getWordsList("a b"));
		update("insert into base_question_group_info (BODY, WORD_COUNT) values ('JUNIT the quick brown fox', 0)");
		try {
			int words = count("select count(*) from base_all_word_info");
			WordsCountUtil.main(new String[0]);
			// The word table keeps the row count it had before main ran, and the JUNIT row's
			// WORD_COUNT stays 0.
			assertEquals(words, count("select count(*) from base_all_word_info"));
			assertEquals(0, count("select WORD_COUNT from base_question_group_info where BODY like 'JUNIT%'"));
		} finally {
			update("delete from base_question_group_info where BODY like 'JUNIT%'");
		}
	}
}
