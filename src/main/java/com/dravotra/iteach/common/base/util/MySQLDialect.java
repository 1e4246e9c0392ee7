/*
 * Supplies the MySQL paging and counting SQL that LimitSqlExecutor uses.
 */
package com.dravotra.iteach.common.base.util;

/**
 * MySQL(MariaDB)的分页方言
 */
public class MySQLDialect implements Dialect {

	public Boolean supportsLimit() {
		return Boolean.TRUE;
	}

	/**
	 * Offset 20 and limit 10 give "select ... limit 20,10".
	 */
	public String getLimitString(String sql, int offset, int limit) {
		return sql + " limit " + offset + "," + limit;
	}

	public String getCountSqlString(String s) {
		// Wraps the query as a derived table, which MySQL requires to have an alias.
		return "select count(1) from (" + s + ") count_t";
	}
}
