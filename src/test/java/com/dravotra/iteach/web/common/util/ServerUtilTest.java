/*
 * Calls the server utility classes directly, with no server or database: VerifyParam's checks,
 * RegexUtil and NullUtil, WssUtil's product-type mapping, the Tools TXT and XLS exports, and
 * StatisticUtil's log lines. The log lines are captured by an in-memory appender. Refused checks
 * are asserted through rejects, which expects the WSSUtilException a check throws to arrive
 * wrapped by of.
 */
package com.dravotra.iteach.web.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravotra.iteach.common.log.BizLogger;
import com.dravotra.iteach.common.log.LoggerFactory;
import com.dravotra.iteach.web.common.exception.WSSUtilException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.Test;

/**
 * Utilities that the other server-side code calls: parameter checks, regex and null checks, the product type
 * mapping, the TXT and XLS exports and the statistics log lines.
 */
public class ServerUtilTest {

	/**
	 * Passes only when the check throws an IllegalStateException whose cause is a
	 * WSSUtilException. If the check returns normally, fail throws an AssertionError, which this
	 * catch does not take, so the test fails with "accepted".
	 */
	private static void rejects(Runnable check) {
		try {
			check.run();
			fail("accepted");
		} catch (IllegalStateException e) {
			assertTrue(e.getCause() instanceof WSSUtilException);
		}
	}

	/**
	 * Lets anonymous checks throw the checked WSSUtilException, which Runnable.run cannot declare.
	 */
	private interface Check {
		void run() throws WSSUtilException;
	}

	/**
	 * Adapts a Check to Runnable by rethrowing its WSSUtilException as the cause of an unchecked
	 * IllegalStateException.
	 */
	private static Runnable of(final Check c) {
		return new Runnable() {
			public void run() {
				try {
					c.run();
				} catch (WSSUtilException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	@Test
	public void verifyParamChecks() throws Exception {
		VerifyParam.checkStreamingNo("SN-0001");
		rejects(of(new Check() {
			public void run() throws WSSUtilException {
				// A value of spaces only is refused like an empty one.
				VerifyParam.checkStreamingNo("   ");
			}
		}));
		rejects(of(new Check() {
			public void run() throws WSSUtilException {
				// 61 characters (six runs of 1234567890 plus one more) are refused, while the
				// 7-character SN-0001 above passes.
				VerifyParam.checkStreamingNo("1234567890123456789012345678901234567890123456789012345678901");
			}
		}));
		VerifyParam.checkSrcDeviceType(24);
		rejects(of(new Check() {
			public void run() throws WSSUtilException {
				// Device type 24 passes and 5 is refused.
				VerifyParam.checkSrcDeviceType(5);
			}
		}));
		VerifyParam.checkUserName("张三");
		rejects(of(new Check() {
			public void run() throws WSSUtilException {
				VerifyParam.checkAddress("");
			}
		}));
		// A null email and a null lid both pass without an exception.
		VerifyParam.checkEmail(null);
		VerifyParam.checkLid(null);
		// the patterns of checkOA, checkLid (isNum) and the others are blank literals in the first commit: every
		// non-empty value is refused
		rejects(of(new Check() {
			public void run() throws WSSUtilException {
				VerifyParam.checkOA("13800000000");
			}
		}));
		rejects(of(new Check() {
			public void run() throws WSSUtilException {
				VerifyParam.checkLid("551");
			}
		}));
	}

	@Test
	public void regexNullAndProductTypeChecks() {
		assertTrue(RegexUtil.check("\\d{3}", "551"));
		assertFalse(RegexUtil.check("\\d{3}", "55a"));
		// A null pattern gives false rather than an exception.
		assertFalse(RegexUtil.check(null, "551"));

		assertTrue(NullUtil.isNull(null));
		assertTrue(NullUtil.isNull(""));
		assertTrue(NullUtil.isNull(Collections.emptyList()));
		assertTrue(NullUtil.isNull(new HashMap<String, String>()));
		// A single space and the number 0 count as present; only null, the empty string and empty
		// collections or maps count as null here.
		assertFalse(NullUtil.isNull(" "));
		assertFalse(NullUtil.isNull(Integer.valueOf(0)));

		// Product types map to login types: 361 gives "3", 362 gives "2" and 481 gives "4"; any
		// other value gives null.
		assertEquals("3", WssUtil.trunPrdTypeToLoginType("361"));
		assertEquals("2", WssUtil.trunPrdTypeToLoginType("362"));
		assertEquals("4", WssUtil.trunPrdTypeToLoginType("481"));
		assertNull(WssUtil.trunPrdTypeToLoginType("999"));
	}

	/**
	 * One row keyed by the field names that the exports look up through their key lists.
	 */
	private static List<Map> rows() {
		Map<String, String> row = new HashMap<String, String>();
		row.put("name", "张三");
		row.put("score", "1500");
		List<Map> rows = new ArrayList<Map>();
		rows.add(row);
		return rows;
	}

	@Test
	public void exportsTxtAndXls() throws Exception {
		String nl = System.getProperty("line.separator");
		// Header names and row keys are paired by position.
		String txt = Tools.txtExportString(rows(), Arrays.asList("姓名", "score"), Arrays.asList("name", "score"));
		// Every cell is padded with spaces: "score" gets 15 and "1500" gets 16, so both fill 20
		// characters, while each two-character Chinese cell gets 16. Every line, the header
		// included, ends with the platform line separator.
		assertEquals("姓名                score               " + nl + "张三                1500                " + nl, txt);

		HSSFWorkbook wb = Tools.excelExport(rows(), Arrays.asList("姓名", "分数"), Arrays.asList("name", "score"), "成绩");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The workbook is written out and read back, so the assertions see the sheet as a stored
		// file holds it.
		wb.write(out);
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
		// Row 0 holds the title, merged over columns 0 to 1 (one column per header); headers are
		// in row 1 and data starts in row 2, with values kept as strings.
		assertEquals("成绩", sheet.getRow(0).getCell(0).getStringCellValue());
		CellRangeAddress title = sheet.getMergedRegion(0);
		assertEquals(0, title.getFirstColumn());
		assertEquals(1, title.getLastColumn());
		assertEquals("分数", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("张三", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("1500", sheet.getRow(2).getCell(1).getStringCellValue());
	}

	@Test
	public void statisticLinesGoToTheBizLoggers() {
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		// Collects events in a list instead of writing them; it formats nothing, so it needs no
		// layout.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				events.add(event);
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger visit = LoggerFactory.getLogger("biz.wss.visit");
		Logger perform = LoggerFactory.getLogger("biz.wss.perform");
		// LoggerFactory returns BizLogger instances for these names.
		assertTrue(visit instanceof BizLogger);
		visit.addAppender(appender);
		perform.addAppender(appender);
		try {
			StatisticUtil.visitErrorLogger("10.0.0.8", "2", "student01", "20240101120000", "551", "E01", "2");
			StatisticUtil.visitErrorLogger("10.0.0.8", "2", null, "20240101120000", "999", "E02", null);
			StatisticUtil.performLog("s1", "login", 3);
		} finally {
			visit.removeAppender(appender);
			perform.removeAppender(appender);
		}
		assertEquals(3, events.size());
		assertEquals(Level.WARN, events.get(0).getLevel());
		// The fields are joined by %,_% in their own order rather than the argument order: four
		// single-space fields come first, then product type, lid, user, address, time, error code
		// and the last argument.
		assertEquals(" %,_% %,_% %,_% %,_%2%,_%551%,_%student01%,_%10.0.0.8%,_%20240101120000%,_%E01%,_%2%,_%",
				events.get(0).getRenderedMessage());
		// A null user is written as a single space, and a null last argument as 1.
		assertEquals(" %,_% %,_% %,_% %,_%2%,_% %,_% %,_%10.0.0.8%,_%20240101120000%,_%E02%,_%1%,_%",
				events.get(1).getRenderedMessage());
		// performLog joins its arguments with ___ and appends more text, which the test leaves
		// unchecked.
		assertTrue(events.get(2).getRenderedMessage().startsWith("s1___login___3___"));
	}
}
