/*
 * Seeds one test paper and two students' reviewed results, starts the Spring context and then the
 * cache listener on a mock servlet context, and waits until the start-up load lists the paper. The
 * first test reads the figures that load produced. The second test changes rows, logs each changed
 * table in tb_data_notify_log and calls DCManager.poll so the caches reload, then checks the
 * recomputed values. All test rows carry JUNIT markers or student ids from STUDENT - 1 up, and
 * cleanUp deletes them before and after the class.
 */
package com.dravotra.iteach.web.common.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravotra.iteach.ServerTestSupport;
import com.dravotra.iteach.common.datacache.DCManager;
import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.web.common.vo.AdsVo;
import com.dravotra.iteach.web.exam.model.BasePaperInfo;
import com.dravotra.iteach.web.report.model.BasePaperStatics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.servlet.ServletContextEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;

/**
 * Start-up as web.xml orders it (Spring context, then SystemCacheLister) fills SpringDataProvider from the services
 * and registers the caches; a change logged in tb_data_notify_log reaches the caches that watch the table.
 */
public class DataCacheTest {

	/** above any other student, so that it comes last in CurrentAblityDc's rows */
	private static final int STUDENT = 999901;

	/**
	 * Generated id of the JUNIT-DC paper, set in startUp and used to find the paper in every
	 * cache.
	 */
	private static int paperId;

	@BeforeClass
	public static void startUp() throws Exception {
		ServerTestSupport.configDir();
		ServerTestSupport.database();
		// Clearing first removes rows an earlier aborted run may have left, so the counts below
		// see only this run's rows.
		cleanUp();
		paperId = insert("insert into base_paper_info (name, section_num, price, order_sort) values ('JUNIT-DC', 4, 0, -1000)");
		insert("insert into app_student_paper_index (student_id, paper_id, score, math_score, reading_score, essay_score,"
				+ " paper_status, essay_status) values (?, ?, 1200, 600, 600, 8, 3, 1)", STUDENT, paperId);
		insert("insert into app_student_paper_index (student_id, paper_id, score, math_score, reading_score, essay_score,"
				+ " paper_status, essay_status) values (?, ?, 1000, 400, 600, 6, 3, 1)", STUDENT - 1, paperId);

		// Both properties are set before either listener runs so that start-up sees them; the
		// second test drives its reloads itself through DCManager.poll.
		System.setProperty("iteach.cache.delay", "0");
		System.setProperty("iteach.dc.interval", "600000");
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		context.addInitParameter("contextConfigLocation", "/WEB-INF/applicationContext.xml classpath:iteach-dao-servlet.xml"
				+ " classpath:iteach-service-servlet.xml classpath:iteach-action-servlet.xml");
		ServletContextEvent event = new ServletContextEvent(context);
		// Order matters: the Spring context must exist before SystemCacheLister fills
		// SpringDataProvider from the services.
		new ContextLoaderListener().contextInitialized(event);
		new SystemCacheLister().contextInitialized(event);
		// Polls up to 300 × 100 ms = 30 s until the top-few list is set and this test's paper is
		// listed; after that the tests run with whatever was loaded.
		for (int i = 0; i < 300 && (SpringDataProvider.getTopFewList() == null || !paperLoaded()); i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * True once the loaded paper list contains this test's paper id.
	 */
	private static boolean paperLoaded() {
		for (BasePaperInfo p : SpringDataProvider.getBasePaperInfoList()) {
			if (p.getId() == paperId) {
				return true;
			}
		}
		return false;
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		// The lower bound STUDENT - 1 covers both seeded students and STUDENT + 1 from the second
		// test.
		insert("delete from app_student_paper_index where student_id >= ?", STUDENT - 1);
		insert("delete from base_paper_info where name = 'JUNIT-DC'");
		insert("delete from base_word_example_info where WORD_EXAMPLE like 'JUNIT%'");
		insert("delete from base_vocabulary_info where WORD like 'junit%'");
		insert("delete from tb_wss_ads_res_rel where default_value = 'JUNIT'");
		insert("delete from tb_wss_resource where res_name = 'JUNIT'");
		insert("delete from tb_wss_ads_info where ADS_NICKNAME = 'junitAd'");
	}

	/**
	 * Runs one statement on a fresh connection, binding params to the ? marks in order, and
	 * returns the first generated key. It returns 0 when the statement generates no key, as for
	 * the deletes. The result set, statement and connection are closed before returning.
	 */
	private static int insert(String sql, Object... params) throws Exception {
		Connection conn = ServiceLocator.getInstance().getDBConn();
		PreparedStatement ps = conn.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ps.executeUpdate();
		ResultSet keys = ps.getGeneratedKeys();
		int id = keys.next() ? keys.getInt(1) : 0;
		ClearDBResource.closeResultSet(keys);
		ClearDBResource.closeStatment(ps);
		ClearDBResource.closeConnection(conn);
		return id;
	}

	/** This test's paper's place in the caches' lists, which follow base_paper_info's order_sort (other rows may be there). */
	private static int paperIndex() throws Exception {
		Connection conn = ServiceLocator.getInstance().getDBConn();
		PreparedStatement ps = conn.prepareStatement("select id from base_paper_info order by order_sort");
		ResultSet rs = ps.executeQuery();
		int index = 0;
		// Counts the rows ahead of the paper's id; if the id were missing, the count would be the
		// total number of rows.
		while (rs.next() && rs.getInt(1) != paperId) {
			index++;
		}
		ClearDBResource.closeResultSet(rs);
		ClearDBResource.closeStatment(ps);
		ClearDBResource.closeConnection(conn);
		return index;
	}

	/**
	 * Logs an update ('U') for the table; the caches that watch that table reload on the next
	 * DCManager.poll.
	 */
	private static void changed(String table) throws Exception {
		insert("insert into tb_data_notify_log (CMD_TYPE, TABLE_NAME) values ('U', ?)", table);
	}

	@Test
	public void startUpFillsSpringDataProviderFromTheServices() {
		assertTrue(paperLoaded());
		// The paper has two seeded results: 2 students, average (1200 + 1000) / 2 = 1100 and math
		// (600 + 400) / 2 = 500.
		BasePaperStatics stats = SpringDataProvider.getPaperStaticsMap().get(Integer.valueOf(paperId));
		assertEquals(2, stats.getStudentCount());
		assertEquals(1100f, stats.getAvgScore(), 0.01f);
		assertEquals(500f, stats.getAvgMathScore(), 0.01f);
		// Per-student results are keyed by "studentId/paperId".
		assertEquals(1200f, SpringDataProvider.getStuPaperMap().get(STUDENT + "/" + paperId).getScore(), 0.01f);
		assertTrue(SpringDataProvider.getSsList().size() >= 2);
		assertNotNull(SpringDataProvider.getWordMap());
	}

	@Test
	public void loggedChangesReachTheCaches() throws Exception {
		// A first poll handles any change rows already logged, so the baseline below reflects the
		// seeded data.
		DCManager.getInstance().poll();
		AverageScoreDc average = AverageScoreDc.getInstance();
		CurrentAblityDc current = CurrentAblityDc.getInstance();
		assertEquals(500f, average.getAverageScoreMap().get("math_score").get(paperIndex()), 0.01f);
		// STUDENT's weight is its only score so far, 1200.
		assertEquals(1200f, current.getCurrentAllMap().get(STUDENT).get(0).getWeight(), 0.01f);

		// another reviewed paper of the last student
		insert("insert into app_student_paper_index (student_id, paper_id, score, math_score, reading_score, essay_score,"
				+ " paper_status, essay_status) values (?, ?, 1400, 800, 600, 10, 3, 1)", STUDENT, paperId);
		// a word whose examples follow those of an inactive word, and an ad with its resource
		int inactive = insert("insert into base_vocabulary_info (WORD, STATUS) values ('junitoff', 0)");
		int word = insert("insert into base_vocabulary_info (WORD, STATUS) values ('junitword', 1)");
		insert("insert into base_word_example_info (VOCABULARY_ID, WORD_EXAMPLE) values (?, 'JUNIT off')", inactive);
		insert("insert into base_word_example_info (VOCABULARY_ID, WORD_EXAMPLE) values (?, 'JUNIT example')", word);
		int ad = insert("insert into tb_wss_ads_info (ads_type, ADS_NICKNAME, ads_name) values ('img', 'junitAd', '横幅')");
		int res = insert("insert into tb_wss_resource (res_name, path, RES_TYPE) values ('JUNIT', '/img/banner.png', 'img')");
		insert("insert into tb_wss_ads_res_rel (ads_id, res_id, ADS_ORDER, default_value) values (?, ?, '1', 'JUNIT')", ad, res);
		// Each changed table gets its own log row, and the single poll after them reloads every
		// cache that watches one of them.
		changed("app_student_paper_index");
		changed("base_vocabulary_info");
		changed("tb_wss_ads_info");
		DCManager.getInstance().poll();

		// Math now averages (600 + 400 + 800) / 3 = 600, and STUDENT's weight becomes the mean of
		// its two scores, (1200 + 1400) / 2 = 1300.
		assertEquals(600f, average.getAverageScoreMap().get("math_score").get(paperIndex()), 0.01f);
		assertEquals(1300f, current.getCurrentAllMap().get(STUDENT).get(0).getWeight(), 0.01f);
		// Only the active word's example is expected under junitword, although the inactive word's
		// example was inserted just before it.
		List<?> examples = WordExampleDc.getInstance().getWordMap().get("junitword").getBaseWordExampleInfos();
		assertEquals(1, examples.size());
		// The ad reaches its resource through tb_wss_ads_res_rel: the path comes from the resource
		// row and the name from the ad row.
		List<AdsVo> ads = AdsDC.getInstance().getAdsList("junitAd", "img", null);
		assertEquals("/img/banner.png", ads.get(0).getPath());
		assertEquals("横幅", AdsDC.getInstance().getAdsInfoList("junitAd").get(0).getAdsName());

		// a student whose papers are all deleted drops out on the next reload
		insert("insert into app_student_paper_index (student_id, paper_id, score, math_score, reading_score, essay_score,"
				+ " paper_status, essay_status) values (?, ?, 900, 400, 500, 6, 3, 1)", STUDENT + 1, paperId);
		changed("app_student_paper_index");
		DCManager.getInstance().poll();
		// STUDENT + 1 appears once its insert is polled; after its only row is deleted, the next
		// poll must drop the entry rather than keep the old one.
		assertNotNull(current.getCurrentAllMap().get(STUDENT + 1));
		insert("delete from app_student_paper_index where student_id = ?", STUDENT + 1);
		changed("app_student_paper_index");
		DCManager.getInstance().poll();
		assertNull(current.getCurrentAllMap().get(STUDENT + 1));
	}
}
