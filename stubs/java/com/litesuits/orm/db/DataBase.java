// Stands in for LiteOrm's DataBase: saves, updates and queries objects by reflection on their fields.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A class is stored in the table its @Table names, each instance field in the column its @Column
 * names (else the field's name); the @PrimaryKey field gets the row's id on save.
 */
public class DataBase {

	private final SQLiteDatabase db;

	public DataBase(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Inserts the object. Its key, and the key's column (which need not be a rowid alias), get the
	 * new row's id, so that update finds the row again.
	 */
	public long save(Object entity) {
		try {
			ContentValues values = new ContentValues();
			Field key = null;
			for (Field f : fields(entity.getClass())) {
				if (f.isAnnotationPresent(PrimaryKey.class)) {
					key = f;
				} else {
					values.putObject(column(f), f.get(entity));
				}
			}
			String table = table(entity.getClass());
			// The table must already exist here; the real LiteOrm creates a missing table from the
			// class's annotations before it inserts.
			long rowId = db.insert(table, null, values);
			if (key != null && rowId != -1) {
				db.execSQL("update " + table + " set " + column(key) + " = rowid where rowid = ?", new Object[] { rowId });
				key.set(entity, rowId);
			}
			return rowId;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes every field of the object to the row its key names. */
	public void update(Object entity) {
		try {
			StringBuilder sql = new StringBuilder("update " + table(entity.getClass()) + " set ");
			List<Object> args = new ArrayList<Object>();
			Field key = null;
			for (Field f : fields(entity.getClass())) {
				if (f.isAnnotationPresent(PrimaryKey.class)) {
					key = f;
				} else {
					sql.append(args.isEmpty() ? "" : ", ").append(column(f)).append(" = ?");
					args.add(f.get(entity));
				}
			}
			sql.append(" where ").append(column(key)).append(" = ?");
			args.add(key.get(entity));
			db.execSQL(sql.toString(), args.toArray());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> query(QueryBuilder qb) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = db.query(qb.distinct, table(qb.claxx), null, qb.where, qb.whereArgs, null, null, null, null);
		try {
			while (c.moveToNext()) {
				Object o = qb.claxx.getDeclaredConstructor().newInstance();
				for (Field f : fields(qb.claxx)) {
					int i = c.getColumnIndex(column(f));
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> type = f.getType();
					// Only int, long and String fields are read back here, and any other field
					// type is handed a String; the real LiteOrm maps more types, such as boolean
					// and double.
					f.set(o, type == int.class ? (Object) c.getInt(i) : type == long.class ? (Object) c.getLong(i) : c.getString(i));
				}
				list.add((T) o);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public long queryCount(QueryBuilder qb) {
		return DatabaseUtils.queryNumEntries(db, table(qb.claxx), qb.where, qb.whereArgs);
	}

	private static String table(Class<?> claxx) {
		return claxx.getAnnotation(Table.class).value();
	}

	private static String column(Field f) {
		Column column = f.getAnnotation(Column.class);
		return column != null ? column.value() : f.getName();
	}

	/** The instance fields of the class and its superclasses. */
	private static List<Field> fields(Class<?> claxx) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = claxx; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}
}
