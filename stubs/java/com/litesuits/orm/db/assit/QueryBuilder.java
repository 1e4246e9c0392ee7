// Stands in for LiteOrm's QueryBuilder: the class queried and a where clause with its arguments.
package com.litesuits.orm.db.assit;

public class QueryBuilder {

	public final Class<?> claxx;
	public boolean distinct;
	public String where;
	public String[] whereArgs;

	public QueryBuilder(Class<?> claxx) {
		this.claxx = claxx;
	}

	public QueryBuilder distinct(boolean distinct) {
		this.distinct = distinct;
		return this;
	}

	public QueryBuilder where(String where, String[] whereArgs) {
		this.where = where;
		this.whereArgs = whereArgs;
		return this;
	}

	public QueryBuilder where(WhereBuilder builder) {
		return where(builder.where.toString(), builder.args.toArray(new String[0]));
	}
}
