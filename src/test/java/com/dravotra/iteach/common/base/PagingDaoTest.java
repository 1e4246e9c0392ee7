/*
 * Runs against the real database that ServerTestSupport starts. One test checks that
 * ServiceLocator's connection lands in the iteach schema. The other inserts twelve papers and
 * pages them through an iBatis DAO wired up by hand, as a Spring context would wire it. The
 * inserted names share the JUNIT-PAGE- prefix, so the cleanup after each test deletes only what
 * the tests wrote. The same page query runs first with the limit executor active and then with
 * limiting turned off.
 */
package com.dravotra.iteach.common.base;

import static org.junit.Assert.assertEquals;

import com.dravotra.iteach.ServerTestSupport;
import com.dravotra.iteach.common.base.dao.impl.BaseDAOImpl;
import com.dravotra.iteach.common.base.util.LimitSqlExecutor;
import com.dravotra.iteach.common.base.util.MapBean;
import com.dravotra.iteach.common.base.util.MySQLDialect;
import com.dravotra.iteach.common.base.util.PageResult;
import com.dravotra.iteach.common.dbutil.ClearDBResource;
import com.dravotra.iteach.common.dbutil.Configure;
import com.dravotra.iteach.common.dbutil.ServiceLocator;
import com.dravotra.iteach.web.exam.model.BasePaperInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * JDBC through ServiceLocator (sqlMapping.properties) and the paged query of the iBatis DAO layer, against MariaDB.
 */
public class PagingDaoTest {

	@BeforeClass
	public static void database() throws Exception {
		// Runs once for the class; the lock and the schema load happen only on the first call in
		// this JVM.
		ServerTestSupport.database();
	}

	/**
	 * Binds the parameters in order at 1-based positions, then closes the statement and returns
	 * the connection.
	 */
	private static void update(String sql, Object... params) throws Exception {
		Connection conn = ServiceLocator.getInstance().getDBConn();
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ps.executeUpdate();
		ClearDBResource.closeStatment(ps);
		ClearDBResource.closeConnection(conn);
	}

	@After
	public void removePapers() throws Exception {
		// The LIKE pattern matches only the prefixed names the paging test inserts, so other rows
		// in the shared table stay.
		update("delete from base_paper_info where name like 'JUNIT-PAGE-%'");
	}

	@Test
	public void serviceLocatorConnectsWithSqlMappingProperties() throws Exception {
		Connection conn = ServiceLocator.getInstance().getDBConn();
		PreparedStatement ps = conn.prepareStatement("select database()");
		ResultSet rs = ps.executeQuery();
		rs.next();
		assertEquals("iteach", rs.getString(1));
		ClearDBResource.closeResultSet(rs);
		ClearDBResource.closeStatment(ps);
		ClearDBResource.closeConnection(conn);
	}

	@Test
	public void pagedQueryReturnsAPageResultWithTheTotal() throws Exception {
		// Zero-padded names (%02d) make name order match number order, 01 to 12.
		for (int i = 1; i <= 12; i++) {
			update("insert into base_paper_info (name, section_num, price, order_sort) values (?, 4, 9.5, ?)",
					String.format("JUNIT-PAGE-%02d", i), Integer.valueOf(i));
		}
		DriverManagerDataSource dataSource = new DriverManagerDataSource(Configure.URL, Configure.USERNAME,
				Configure.PASSWORD);
		dataSource.setDriverClassName(Configure.DRIVERCLASSNAME);
		SqlMapClientFactoryBean factory = new SqlMapClientFactoryBean();
		factory.setConfigLocation(new ClassPathResource("sqlmap/sql-map-config.xml"));
		factory.setDataSource(dataSource);
		// Outside a Spring container nothing calls afterPropertiesSet, and the factory builds the
		// SqlMapClient there, so it must run before getObject.
		factory.afterPropertiesSet();
		LimitSqlExecutor executor = new LimitSqlExecutor();
		executor.setDialect(new MySQLDialect());
		// The empty anonymous subclass records BasePaperInfo as a type argument in a class of its
		// own.
		BaseDAOImpl<BasePaperInfo> dao = new BaseDAOImpl<BasePaperInfo>() {
		};
		dao.setSqlMapClientTemplate(new SqlMapClientTemplate(factory.getObject()));
		dao.setSqlExecutor(executor);
		dao.initialize();

		MapBean query = new MapBean();
		query.put("name", "JUNIT-PAGE-");
		// With twelve rows, page 2 holds only rows 11 and 12, which matches pages of ten; the
		// total stays 12 whichever page is asked for.
		PageResult<BasePaperInfo> page = dao.pageQueryByMap("BasePaperInfo.pageQuery", query, Integer.valueOf(2));
		assertEquals(12, page.getTotal());
		assertEquals(2, page.getData().size());
		assertEquals("JUNIT-PAGE-11", page.getData().get(0).getName());
		// Every inserted row has section_num 4, so the second row on the page shows it as well.
		assertEquals(4, page.getData().get(1).getSectionNum());

		// without paging the executor leaves the statement as it is
		dao.setEnableLimit(Boolean.FALSE);
		page = dao.pageQueryByMap("BasePaperInfo.pageQuery", query, Integer.valueOf(1));
		// Page 1 still gives ten rows starting at 01, the same first page the limited query would
		// give.
		assertEquals(10, page.getData().size());
		assertEquals("JUNIT-PAGE-01", page.getData().get(0).getName());
	}
}
