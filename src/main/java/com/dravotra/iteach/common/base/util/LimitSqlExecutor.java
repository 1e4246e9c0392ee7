/*
 * Hooks into iBatis execution. When a statement asks for a range of rows and the dialect supports
 * limits, it first runs a count query and stores the total per thread, then rewrites the SQL with
 * the dialect's limit clause and hands it to the default executor with no skip or max, so the
 * database does the paging. Other queries pass straight through.
 */
package com.dravotra.iteach.common.base.util;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.dravotra.iteach.common.dbutil.ClearDBResource;

/**
 * 替代iBatis默认的SqlExecutor:分页查询时用方言改写SQL在数据库中分页,
 * 并先统计总行数(当前线程的最近一次分页查询可由getTotalRowsCount取得)
 */
public class LimitSqlExecutor extends SqlExecutor {

	private Dialect dialect;

	private boolean enableLimit = true;

	/**
	 * One value per thread, so concurrent paged queries don't overwrite each other's totals; a
	 * later paged query on the same thread replaces it.
	 */
	private ThreadLocal<Integer> totalRowsCount = new ThreadLocal<Integer>();

	@Override
	public void executeQuery(StatementScope statementScope, Connection conn, String sql, Object[] parameters,
			int skipResults, int maxResults, RowHandlerCallback callback) throws SQLException {
		if (supportsLimit() && (skipResults != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS)) {
			// The count runs on the SQL before it is rewritten, so it counts all matching rows,
			// not just the page.
			totalRowsCount.set(Integer.valueOf(count(statementScope, conn, sql, parameters)));
			// Missing bounds become 0 and Integer.MAX_VALUE; skip 20 and max 10 with MySQLDialect
			// give "... limit 20,10".
			sql = dialect.getLimitString(sql.trim(), skipResults == NO_SKIPPED_RESULTS ? 0 : skipResults,
					maxResults == NO_MAXIMUM_RESULTS ? Integer.MAX_VALUE : maxResults);
			// Reset so the default executor does not skip or cap rows again on a result that is
			// already one page.
			skipResults = NO_SKIPPED_RESULTS;
			maxResults = NO_MAXIMUM_RESULTS;
		}
		super.executeQuery(statementScope, conn, sql, parameters, skipResults, maxResults, callback);
	}

	private int count(StatementScope statementScope, Connection conn, String sql, Object[] parameters)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(dialect.getCountSqlString(sql.trim()));
			statementScope.getParameterMap().setParameters(statementScope, ps, parameters);
			rs = ps.executeQuery();
			// A count query that returns no row gives 0.
			return rs.next() ? rs.getInt(1) : 0;
		} finally {
			ClearDBResource.closeResultSet(rs);
			ClearDBResource.closeStatment(ps);
		}
	}

	public boolean supportsLimit() {
		// Boolean.TRUE.equals treats a null answer from the dialect as false.
		return enableLimit && dialect != null && Boolean.TRUE.equals(dialect.supportsLimit());
	}

	/**
	 * @return 当前线程最近一次分页查询的总行数
	 */
	public int getTotalRowsCount() {
		Integer count = totalRowsCount.get();
		return count == null ? 0 : count.intValue();
	}

	public void setEnableLimit(Boolean enableLimit) {
		// A null argument turns paging off.
		this.enableLimit = Boolean.TRUE.equals(enableLimit);
	}

	public Dialect getDialect() {
		return dialect;
	}

	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}
}
