/*
 * Generic reflection-based table access: the table is named after the entity class, and each
 * declared field is a column read through getX and written through setX. The constructor creates
 * the shared DataBaseOpenHelper once and caches field names. save, update and delete write rows,
 * while find, getScrollData and getScrollDataBySql read rows back into new instances. Values are
 * written as strings and converted back by field type in getValueByType. Exceptions are rethrown
 * to callers, and cursors are closed in finally blocks.
 */
package com.melvato.lawyer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 表操作基类。 增加、修改、删除
 */
public class BaseDao<T> {
	protected static final String setMethodStart = "set";
	protected static final String getMethodStart = "get";
	/**
	 * Key column of every table; update, find and both delete methods match rows on it.
	 */
	protected static final String idName = "uuid";
	protected static final String uuidGetMethod = "getUuid";
	/**
	 * Shared by all subclasses; created by the first constructor to run and reused after that.
	 */
	protected static DataBaseOpenHelper dbOpenHelper;
	/**
	 * Declared field names, used both as column names and to build accessor names, so each field
	 * needs a matching column, getter and setter.
	 */
	protected String[] names;
	protected Class<T> type;

	public BaseDao(Context context, Class<T> type) {
		// The static lock stops concurrent constructors from creating two helpers; the context
		// from the first call is the one kept.
		synchronized (lock) {
			if (dbOpenHelper == null) {
				dbOpenHelper = new DataBaseOpenHelper(context);
			}
		}
		this.type = type;
		Field[] fields = type.getDeclaredFields();
		names = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			names[i] = fields[i].getName();
		}
	}

	public void save(T t) throws Exception {
		try {
			SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			for (String name : names) {
				// Builds the getter name: field uuid gives getUuid. A field name needs at least
				// one character.
				String getMethodName = getMethodStart + name.substring(0, 1).toUpperCase()
						+ name.substring(1, name.length());
				Method method = type.getDeclaredMethod(getMethodName);
				Object value = method.invoke(t);
				// Every value is stored as text through toString; a null getter result stores SQL
				// NULL.
				contentValues.put(name, value != null ? value.toString() : null);
			}
			// Table name is the class simple name, for example Collocation; SQLite table names
			// ignore case, so this matches the lowercase tables.
			database.insert(type.getSimpleName(), null, contentValues);
		} catch (Exception e) {
			throw e;
		}
	}

	public void update(T t) throws Exception {
		try {

			SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			String uuid = null;
			for (String name : names) {

				String getMethodName = getMethodStart + name.substring(0, 1).toUpperCase()
						+ name.substring(1, name.length());
				Method method = type.getDeclaredMethod(getMethodName);

				Object value = method.invoke(t);
				contentValues.put(name, value != null ? value.toString() : null);
			}
			// The row is chosen by the entity's own uuid, which is also written among the updated
			// columns.
			Method method = type.getDeclaredMethod(uuidGetMethod);
			Object value = method.invoke(t);
			uuid = value != null ? value.toString() : null;
			database.update(type.getSimpleName(), contentValues,  idName + "=?", new String[] { uuid });
		} catch (Exception e) {
			throw e;
		}
	}

	private static byte[] lock = new byte[0];

	public T find(String id) throws Exception {
		T t = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			// Columns are requested in names order, so cursor index i lines up with names[i].
			cursor = database.query(type.getSimpleName(), names, idName + "=?",
					new String[] { id }, null, null, null);
			if (cursor.moveToNext()) {
				// The entity needs an accessible no-argument constructor; when no row matches,
				// null is returned.
				t = type.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// NULL columns are skipped, so those fields keep the values the constructor
					// gave them.
					if (!cursor.isNull(i)) {
						String methodName = setMethodStart + names[i].substring(0, 1).toUpperCase()
								+ names[i].substring(1, names[i].length());
						Method method = type.getDeclaredMethod(methodName, type.getDeclaredField(names[i]).getType());
						Object value = getValueByType(cursor, type.getDeclaredField(names[i]).getType(), i);
						method.invoke(t, value);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return t;
	}

	public void delete(List<String> ids) throws Exception {
		try {
			// A null or empty list deletes nothing.
			if (ids != null && ids.size() > 0) {
				StringBuffer sb = new StringBuffer();
				String[] strIds = ids.toArray(new String[0]);
				// One placeholder per id: three ids give "?,?,?," and, after the trailing comma is
				// removed, the clause uuid in(?,?,?).
				for (int i = 0; i < strIds.length; i++) {
					sb.append('?').append(',');
				}
				sb.deleteCharAt(sb.length() - 1);
				SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
				database.delete(type.getSimpleName(), idName
						+ " in(" + sb.toString() + ")", strIds);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public void delete(String id) throws Exception {
		try {
			if (id != null) {
				SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
				database.delete(type.getSimpleName(), idName
						+ "=?", new String[] { id });
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Rows go out as LIMIT start,pageSize; for example start 20 and pageSize 10 return rows 21 to
	 * 30 in orderBy order.
	 */
	public List<T> getScrollData(int start, int pageSize, String whereClause, String[] whereArgs, String orderBy)
			throws Exception {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			cursor = database.query(type.getSimpleName(), names, whereClause, whereArgs, null, null, orderBy,
					start + "," + pageSize);
			while (cursor.moveToNext()) {
				T t = type.newInstance();

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (!cursor.isNull(i)) {
						String methodName = setMethodStart + names[i].substring(0, 1).toUpperCase()
								+ names[i].substring(1, names[i].length());
						Method method = type.getDeclaredMethod(methodName, type.getDeclaredField(names[i]).getType());
						Object value = getValueByType(cursor, type.getDeclaredField(names[i]).getType(), i);
						method.invoke(t, value);
					}
				}
				list.add(t);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public List<T> getScrollDataBySql(String sql, String[] selectionArgs) throws Exception {
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			cursor = database.rawQuery(sql, selectionArgs);
			// Names come from the result columns rather than the fields, so each column the SQL
			// returns must match a declared field with a setter.
			String[] names = cursor.getColumnNames();
			while (cursor.moveToNext()) {
				T t = type.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (!cursor.isNull(i)) {
						String methodName = setMethodStart + names[i].substring(0, 1).toUpperCase()
								+ names[i].substring(1, names[i].length());
						Method method = type.getDeclaredMethod(methodName, type.getDeclaredField(names[i]).getType());
						Object value = getValueByType(cursor, type.getDeclaredField(names[i]).getType(), i);
						method.invoke(t, value);
					}
				}
				list.add(t);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public long getCount() throws Exception {

		Cursor cursor = null;
		try {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			// Counts all rows of the table; 0 is returned if the cursor somehow has no row.
			cursor = database.query(type.getSimpleName(), new String[] { "count(*)" }, null, null, null, null, null);
			if (cursor.moveToNext()) {
				return cursor.getLong(0);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Only Short, Integer, Float, String and Long are converted; any other type, primitives
	 * included, yields null.
	 */
	protected Object getValueByType(Cursor cursor, Class<?> c, int columnIndex) {
		Object value = null;
		if (c.equals(Short.class)) {
			value = cursor.getShort(columnIndex);
		} else if (c.equals(Integer.class)) {
			value = cursor.getInt(columnIndex);
		} else if (c.equals(Float.class)) {
			value = cursor.getFloat(columnIndex);
		} else if (c.equals(String.class)) {
			value = cursor.getString(columnIndex);
		} else if (c.equals(Long.class)) {
			value = cursor.getLong(columnIndex);
		}
		return value;
	}
}
