/*
 * Database-specific SQL rewriting: a paging-support flag, wrapping a query with an offset and
 * limit, and deriving its row-count query.
 */
package com.dravotra.iteach.common.base.util;

public interface Dialect {
    /**
     *
     * @return 是否支持分页
     */
    Boolean supportsLimit();

    /**
     *
     * @param sql            查询sql
     * @param offset         起始行（含）
     * @param limit          每页行数
     * @return 转化后的带分页的sql
     */
    String getLimitString(String sql, int offset, int limit);

    /**
     *
     * @param s               查询sql
     * @return 转化后的统计记录数的sql
     */
    String getCountSqlString(String s);
}
