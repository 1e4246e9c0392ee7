// Stands in for LiteOrm's WhereBuilder: column = value conditions joined with AND.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

	final StringBuilder where = new StringBuilder();
	final List<String> args = new ArrayList<String>();

	public static WhereBuilder create() {
		return new WhereBuilder();
	}

	public WhereBuilder equals(String column, Object value) {
		where.append(column).append(" = ?");
		args.add(String.valueOf(value));
		return this;
	}

	public WhereBuilder andEquals(String column, Object value) {
		where.append(" and ");
		return equals(column, value);
	}
}
