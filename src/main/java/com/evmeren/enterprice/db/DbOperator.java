/*
 * Wraps the single writable database from DBHelper in one shared instance and maps rows to plain
 * objects by reflection, matching each column name to a public field of the same name and moving
 * every value as a String. Tables default to the class's simple name. Writes first run SELECT *
 * only to learn the column list, copy non-empty String fields into ContentValues, then insert or
 * update; reads build SQL text, create a new instance per row and fill it column by column. Each
 * read or write calls open() first, so it still works after close(). Conditions, table and column
 * names are pasted into the SQL text exactly as given.
 */
package com.evmeren.enterprice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evmeren.enterprice.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DbOperator {
	private final String TAG_DBOPER = "DBOPER";
	private DBHelper dbHelper = null;
	private SQLiteDatabase db = null;
	/**
	 * Created on the first getInstance call and then reused; it keeps the context passed on that
	 * first call.
	 */
	private static DbOperator mDbOperator;

	private DbOperator(Context context) {
		dbHelper = new DBHelper(context);
		// The first getWritableDatabase call is where DBHelper's onCreate or onUpgrade runs.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Later calls ignore their context argument and return the instance built on the first call.
	 */
	public static DbOperator getInstance(Context context) {
		if (mDbOperator == null) {
			mDbOperator = new DbOperator(context);
		}
		return mDbOperator;
	}

	/**
	 * 打开
	 */
	public void open() {
		// close() leaves db non-null, so isOpen is the test that decides whether to fetch a fresh
		// handle.
		if (!db.isOpen()) {
			db = dbHelper.getWritableDatabase();
		}
	}

	/**
	 * 关闭
	 */
	public void close() {
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			LogUtil.w("db", e.toString());
		}
	}
	
	/**
	 * Does the same mapping as add, but on a new thread, and returns before the row is written, so
	 * a query made right after may not see it yet.
	 */
	public void addThread(@SuppressWarnings("rawtypes") final Object obj, final String tableName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				open();
				ContentValues values = new ContentValues();
				// The cursor is only used for its column names; its rows are never read.
				Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " ", null);
				int count = cursor.getColumnCount();
				for (int i = 0; i < count; i++) {
					String name = cursor.getColumnName(i);
					try {
						//读取属性
						Field field = obj.getClass().getField(name);
						if ("_id".equals(name)) {
							continue;
						}
						// A field that is missing or not a String throws here or in getField; the
						// exception is logged and only that column is left out.
						String value = (String) field.get(obj);
						if (!TextUtils.isEmpty(value)) {
							values.put(name, value);
						}
					} catch (Exception e) {
						LogUtil.w("db", e.toString());
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				if (tableName.length() > 0) {
					db.insert(tableName, "", values);  //写表
				}
			}
		}).start();
	}
	
	/**
	 * Same field mapping as addThread, but on the calling thread.
	 */
	private void add(@SuppressWarnings("rawtypes") Object obj, String tableName) {
		// Column _ID never gets a value: getField finds no field with that exact name, or the _id
		// check below skips it, so SQLite assigns the key.
		open();
		ContentValues values = new ContentValues();
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " ", null);
		int count = cursor.getColumnCount();
		for (int i = 0; i < count; i++) {
			String name = cursor.getColumnName(i);
			try {
				//读取属性
				Field field = obj.getClass().getField(name);
				if ("_id".equals(name)) {
					continue;
				}
				String value = (String) field.get(obj);
				// Null and empty strings are left out, so those columns get NULL in the new row.
				if (!TextUtils.isEmpty(value)) {
					values.put(name, value);
				}
			} catch (Exception e) {
				LogUtil.i("db", e.toString());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		if (tableName.length() > 0) {
			db.insert(tableName, "", values);  //写表
		}
	}

	/**
	 * Reads the column list once, then inserts one row per element with no enclosing transaction,
	 * so each insert stands alone; an empty list runs only the column query.
	 */
	public <T> void addList(List<T> list, String tableName) {
		open();
		//存储列名，便于反射拿值
		List<String> tables = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " ", null);
		int count = cursor.getColumnCount();
		for (int i = 0; i < count; i++) {
			tables.add(cursor.getColumnName(i));
		}
		if (cursor != null) {
			cursor.close();
		}

		for (T object : list) {
			ContentValues values = new ContentValues();
			for (String name : tables) {
				try {
					//读取属性
					Field field = object.getClass().getField(name);
					// Unlike add, this check ignores case, so a field named _ID is also skipped.
					if ("_id".equalsIgnoreCase(name)) {
						continue;
					}
					String value = (String) field.get(object);
					if (!TextUtils.isEmpty(value)) {
						values.put(name, value);
					}
				} catch (Exception e) {
					LogUtil.i("db", e.toString());
				}
			}
			db.insert(tableName, "", values);  //写表
		}
	}

	
	public void addThread(@SuppressWarnings("rawtypes") Object obj) {
		addThread(obj, obj.getClass().getSimpleName());
	}
	
	public void add(@SuppressWarnings("rawtypes") Object obj) {
		add(obj, obj.getClass().getSimpleName());
	}

	/**
	 * 删除记录
	 *
	 * @param clas 实体类
	 */
	public void delete(@SuppressWarnings("rawtypes") Class clas) {
		// An empty condition drops the where clause, so every row in the table is deleted.
		delete(clas.getSimpleName(), "");
	}

	/**
	 * 删除记录
	 */
	public void delete(@SuppressWarnings("rawtypes") Class clas, String condition) {
		delete(clas.getSimpleName(), condition);
	}

	/**
	 * 删除记录
	 *
	 * @param tableName 表名
	 * @param condition 条件
	 */
	public void delete(String tableName, String condition) {
		open();
		StringBuilder sql = new StringBuilder();
		sql.append("delete from " + tableName + " ");
		// Example: delete("Msg", "id='3'") runs delete from Msg where id='3'.
		sql.append(TextUtils.isEmpty(condition) ? "" : "where " + condition);
		LogUtil.v("sql", sql.toString());
		db.execSQL(sql.toString());
	}

	/**
	 * 删除表中一定条数的记录
	 *
	 * @param tableName 表名
	 * @param size      删除条数
	 */
	public void delete(String tableName, int size) {
		open();
		StringBuilder sql = new StringBuilder();
		// open() has already run, but a size of zero or less returns before any SQL is built.
		if(size<=0){
			return;
		}
		sql.append("delete from " + tableName + " where _id in ");
		// Removes the size rows with the smallest _id. Example: size 10 on table Msg gives delete
		// from Msg where _id in (select  _id from Msg order by _id LIMIT 10).
		sql.append("(select  _id from " + tableName + " order by _id LIMIT " + size + ")");
		LogUtil.v("sql", sql.toString());
		db.execSQL(sql.toString());
	}

	/**
	 * 返回一个List
	 *
	 * @param clas 实体类
	 * @param sql  查询语句
	 * @return 查询结果集
	 */
	private <T> List<T> getList(Class<T> clas, String sql) {
		// Returns null instead of an empty list when the query has no rows, so callers must test
		// for null.
		open();
		List<T> ao = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		boolean result = (cursor.getCount() > 0);
		int count = cursor.getColumnCount();
		try {
			while (cursor.moveToNext()) {
				// newInstance needs an accessible no-argument constructor; if it throws, the outer
				// catch ends the loop and the rows read so far are kept.
				T obj = clas.newInstance();
				for (int i = 0; i < count; i++) {
					String name = cursor.getColumnName(i);
					// The key column is lowered to _id so it can match an entity field named _id.
					name = "_ID".equalsIgnoreCase(name) ? name.toLowerCase(Locale.getDefault()) : name;
					try {
						Field field = obj.getClass().getField(name);
						if (field != null) {
							// Every value is set with getString, so only String fields are filled;
							// setting another type throws and that column is skipped.
							field.set(obj, cursor.getString(i));
						}
					} catch (Exception e) {
						LogUtil.w("db", e.toString());
					}
				}
				if (obj != null) {
					ao.add(obj);
				}
			}
		} catch (Exception e) {
			LogUtil.w("db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// result was taken from the row count before reading, so any rows at all yield the list,
		// even when some fields failed to fill.
		if (result) {
			return ao;
		} else {
			return null;
		}
	}

	/**
	 * 根据条件查询多条记录
	 * 
	 * @param clas      实体类
	 * @param condition 条件
	 * @return 查询结果集，无记录时为null
	 */
	public <T> List<T> queryAll(Class<T> clas, String condition) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM " + clas.getSimpleName() + " ");
		sql.append(TextUtils.isEmpty(condition) ? "" : "where " + condition);
		LogUtil.v("sql==========", sql.toString());
		return getList(clas, sql.toString());
	}
	
	public <T> List<T> queryByLimit(Class<T> clas, int LimitSize, int PageSize, String condition, boolean asc) {
		StringBuilder sql = new StringBuilder();
		// LimitSize is the number of rows and PageSize is a row offset, not a page number.
		// Example: LimitSize 20 and PageSize 40 return rows 41 to 60 of the unordered result.
		String limit = "limit " + LimitSize + " offset " + PageSize;
		sql.append("SELECT * FROM " + clas.getSimpleName() + " ");
		sql.append(TextUtils.isEmpty(condition) ? "" : "where " + condition);
		sql.append(" " + limit);
		LogUtil.v("sql==========", sql.toString());
		return getList(clas, sql.toString());
	}

	/**
	 * 根据类名查询全部
	 * 
	 * @param clas 实体类
	 */
	public <T> List<T> queryAll(Class<T> clas) {
		return queryAll(clas, "");
	}

	/**
	 * 返回一个泛型类，根据SQL查询记录集，自动生成这条记录对应的对象
	 * 
	 * @param clas
	 *            对应的类名
	 * @param sql
	 *            SQL语句
	 * @return 返回记录集，如不存在，则为null
	 */
	public <T> T getBean(Class<T> clas, String sql) {
		LogUtil.v(TAG_DBOPER, "getBean" + clas.getSimpleName() + sql);
		T ac = null;
		Cursor cursor = null;
		boolean result = false;
		open();
		try {
			cursor = db.rawQuery(sql, null);
			// Only the row count decides the outcome: with one or more rows the instance is
			// returned, otherwise null.
			result = (cursor.getCount() > 0);
			// The instance is built before moving to the first row, so a row whose columns all
			// fail to match still yields an object with default field values.
			ac = clas.newInstance();
			int count = cursor.getColumnCount();
			// 只取第一条记录
			if (cursor.moveToFirst()) {
				for (int i = 0; i < count; i++) {
					String name = cursor.getColumnName(i);
					name = "_ID".equalsIgnoreCase(name) ? name.toLowerCase(Locale.getDefault()) : name;
					try {
						Field field = ac.getClass().getField(name);
						if (field != null) {
							field.set(ac, cursor.getString(i));
						}
					} catch (Exception e) {
						LogUtil.w("db", e.toString());
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w("db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (result) {
			return ac;
		} else {
			return null;
		}
	}

	/**
	 * 根据类名和条件查询第一条符合的记录
	 * 
	 * @param clas
	 *            实体类
	 * @param condition
	 *            条件
	 * @return 单条记录
	 */
	public <T> T queryObj(Class<T> clas, String condition) {
		return queryObj(clas, clas.getSimpleName(), condition);
	}

	/**
	 * 根据表名和条件查询第一条符合的记录
	 * 
	 * @param clas      实体类
	 * @param tableName 表名
	 * @param condition 条件
	 */
	private <T> T queryObj(Class<T> clas, String tableName, String condition) {
		LogUtil.v(TAG_DBOPER, "queryObj" + clas.getSimpleName() + tableName + condition);
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM " + tableName + " ");
		sql.append(TextUtils.isEmpty(condition) ? "" : "where " + condition);
		LogUtil.v("sql", sql.toString());		
		return getBean(clas, sql.toString());
	}

	/**
	 * 查询_id最大的一条记录
	 */
	private <T> T queryFirst(Class<T> clas, String tableName) {
		return queryFirst(clas, clas.getSimpleName(), "");
	}

	/**
	 * 根据条件查询_id最大的一条记录
	 * 
	 * @param clas      实体类
	 * @param tableName 表名
	 * @param condition 条件
	 */
	private <T> T queryFirst(Class<T> clas, String tableName, String condition) {
		LogUtil.v(TAG_DBOPER, "queryFirst" + tableName + condition);
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT  * FROM " + tableName + " ");
		// Picks the row whose _id is the largest among rows meeting the condition. Example: table
		// Msg with condition type='1' gives SELECT  * FROM Msg where _id=(select max(_id) from Msg
		// where type='1' ) .
		String where = "where _id=(select max(_id) from " + tableName + " ";
		sql.append(TextUtils.isEmpty(condition) ? (where + " )") : where
				+ "where "+ condition +" )");
		sql.append(" ");
		LogUtil.v("sql", sql.toString());	
		return getBean(clas, sql.toString());
	}
	
	
	public <T> T queryFirst(Class<T> clas) {
		// The String argument selects the two-argument overload, which queries the table named
		// after the class with no condition and returns the row with the largest _id, or null when
		// the table is empty.
		return queryFirst(clas, "");
	}

	/**
	 * 根据条件查询数据库中某字段的信息并返回字符串列表
	 * 
	 * @param clas       实体类
	 * @param condition  条件
	 * @param columnName 要查询的列
	 */
	public <T> List<String> queryStrings(Class<T> clas, String condition, String columnName) {
		return queryStrings(clas.getSimpleName(), condition, columnName);
	}

	/**
	 * table 数据表 columnName 要查询的列
	 */
	public <T> List<String> queryStrings(String table, String columnName) {
		return queryStrings(table, "", columnName);
	}

	/**
	 * 根据条件查询数据库中某字段的信息
	 * 
	 * @param table      数据表
	 * @param condition  条件
	 * @param columnName 要查询的列
	 */
	private <T> List<String> queryStrings(String table, String condition,
										  String columnName) {
		LogUtil.v(TAG_DBOPER, "queryStrings" + table + condition + columnName);
		open();
		List<String> ao = new ArrayList<String>();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT " + columnName + " FROM " + table + " ");
		sql.append(TextUtils.isEmpty(condition) ? "" : "where " + condition);
		LogUtil.v("sql", sql.toString());
		Cursor cursor = db.rawQuery(sql.toString(), null);
		boolean result = (cursor.getCount() > 0);
		try {
			while (cursor.moveToNext()) {
				// The column is looked up by the exact name passed in; a name that is not a result
				// column gives index -1, the read throws, and the values gathered so far are
				// returned.
				ao.add(cursor.getString(cursor.getColumnIndex(columnName)));
			}
		} catch (Exception e) {
			LogUtil.w("db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (result) {
			return ao;
		} else {
			return null;
		}
	}

	/**
	 * table 数据表 columnName 要查询的列
	 */
	public <T> List<String> queryStrings(Class<T> clas, String columnName) {
		return queryStrings(clas, "", columnName);
	}

	/**
	 * table 数据表 condition 条件 columnName 要查询的列
	 */
	public <T> String queryString(Class<T> clas, String condition, String columnName) {
		return queryString(clas.getSimpleName(), condition, columnName);
	}

	public <T> String queryString(String table,String columnName) {
		return queryString(table,  "",columnName);
	}


	/**
	 * table 数据表 columnName 要查询的列
	 */
	public <T> String queryString(String table, String condition, String columnName) {
		LogUtil.v(TAG_DBOPER, "queryString " + table + condition + columnName);
		open();
		StringBuffer ao = new StringBuffer();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT " + columnName + " FROM " + table + " ");
		sql.append(TextUtils.isEmpty(condition) ? "" : "where " + condition);
		LogUtil.v("sql", sql.toString());

		Cursor cursor = db.rawQuery(sql.toString(), null);

		boolean result = (cursor.getCount() > 0);
		try {
			while (cursor.moveToNext()) {
				// Values are joined with commas, and a NULL column value is appended as the text
				// null. Example: rows a and b build a,b, and the trailing comma is cut below.
				ao.append(cursor.getString(cursor.getColumnIndex(columnName))).append(",");
			}
		} catch (Exception e) {
			LogUtil.w("db", e.toString());
		} finally {
			if (cursor != null) {

				cursor.close();
			}
		}
		if (result && ao.length() > 0) {
			return ao.toString().substring(0,ao.toString().length()-1);
		} else {
			return null;
		}
	}
	
	public <T> String queryString(Class<T> clas, String columnName) {
		return queryString(clas, "", columnName);
	}
	
	/**
	 * table 数据表 condition 条件
	 */
	public <T> boolean isExist(Class<T> clas, String condition) {
		return isExist(clas.getSimpleName(), condition);
	}

	/**
	 * 判断记录是否存在
	 * 
	 * @param clas      表名
	 * @param condition 条件
	 */
	private <T> boolean isExist(String clas, String condition) {
		open();
		StringBuilder sql = new StringBuilder();
		sql.append("select count(*) from " + clas + " ");
		sql.append(TextUtils.isEmpty(condition) ? "" : "where " + condition);
		LogUtil.v("sql", sql.toString());
		boolean r = false;
		Cursor cursor = db.rawQuery(sql.toString(), null);
		try {
			// count(*) always gives one row, so the test is whether that count is above zero.
			int number = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			r = number > 0;
		} catch (Exception e) {
			LogUtil.w("db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return r;
	}

	/**
	 * 记录是否存在
	 */
	public <T> boolean isExist(Class<T> clas) {
		return isExist(clas, "");
	}

	/**
	* 判断表是否存在
	* @param tableName 表名
	*/
	public boolean isDBExist(String tableName){
		// Calls open() first. The name comparison is case-sensitive.
		open();
		String sql = "select name from sqlite_master where type = 'table';";
		Cursor cursor = db.rawQuery(sql, null);
		boolean flag = false;
		// Walks every table name without stopping at a match; flag stays true once any name
		// matches.
		for(int i=0;i < cursor.getCount();i++){
			cursor.moveToNext();
			if(tableName.equals(cursor.getString(0))){
				flag = true;
			}
		}
		cursor.close();
		return flag;
	}

	public void updateData(String sql){
		open();
		// The statement runs as given and returns no row count.
		db.execSQL(sql);
	}
	/**
	 * Function:插入修改数据
	 * @param obj 实体对象
	 * @param tableName 表名
	 */
	public void updateData(@SuppressWarnings("rawtypes") Object obj, String tableName) {
		open();
		ContentValues values = new ContentValues();
		Cursor cursor = db.rawQuery("select * from " + tableName + " ", null);
		int count = cursor.getColumnCount();
		for (int i = 0; i < count; i++) {
			String name = cursor.getColumnName(i);
			try {
				//读取属性
				Field field = obj.getClass().getField(name);
				if ("_id".equals(name)) {
					continue;
				}
				String value = (String) field.get(obj);
				if (!TextUtils.isEmpty(value)) {
					values.put(name, value);
				}
			} catch (Exception e) {
				LogUtil.w("db", e.toString());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		if (tableName.length() > 0) {
			// The empty where clause means the collected values are written into every row of the
			// table.
			db.update(tableName, values, "", null);
		}
	}

	/**
	 * Function:修改某列的值
	 * @param table	数据表
	 * @param condition 直接拼接在语句末尾的条件
	 * @param columnName 要修改的列
	 * @param value 新值
	 */
	public void updateData(String table, String condition, String columnName, String value) {
		open();
		// The condition is appended straight after =? with no space, so it must start with one.
		// Example: updateData("Msg", " where id='3'", "read", "1") runs update Msg set read=?
		// where id='3' with 1 bound to the placeholder.
		String sql = "update " + table + " " + "set " + columnName + "=?" + condition;
		db.execSQL(sql, new Object[]{value});
	}


}
