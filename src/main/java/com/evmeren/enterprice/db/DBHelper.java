/*
 * Opens the SQLite file DB_NAME at schema version DB_VERSION; first creation and every version
 * change run the same createUserTables step inside one transaction. Reflection helpers build
 * CREATE TABLE and DROP TABLE text from a class, naming the table after its simple name unless one
 * is given and typing each public field column as TEXT.
 */
package com.evmeren.enterprice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本号
     */
    public static final int DB_VERSION = 5;

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "my.db";

    /**
     * 创建数据库帮助类
     *
     * @param context 上下文
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createUserTables(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createUserTables(db);

    }

    private void createUserTables(SQLiteDatabase db) {
        SQLiteDatabase database = db;
        database.beginTransaction();
        try {
            // Marking the transaction successful is what makes endTransaction commit; without it,
            // anything done between begin and end would be rolled back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            database.endTransaction();
        }

    }

    private <T> String createTable(Class<T> clas) {
        return createTable(clas, clas.getSimpleName());
    }

    /**
     * 生成建表SQL语句
     *
     * @param clas      表所维护的对象
     * @param tableName 表名
     * @return 建表SQL语句
     */
    private <T> String createTable(Class<T> clas, String tableName) {
        StringBuffer sb = new StringBuffer();
        sb.append("create table if not exists " + tableName + " (_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        Field[] fields = clas.getFields();
        for (Field field : fields) {
            // getFields also returns public static fields, so the Parcelable constants are
            // skipped; _id is skipped because the _ID key column already holds it, as SQLite
            // column names ignore case.
            if (field.getName().equals("_id") || "CREATOR".equals(field.getName())
                    || "CONTENTS_FILE_DESCRIPTOR".equals(field.getName()) || "PARCELABLE_WRITE_RETURN_VALUE".equals(field.getName())) {
                continue;
            }
            sb.append(field.getName()).append(" TEXT,");
        }
        // Removes the comma after the last column. Example: public fields title and time on class
        // Msg give create table if not exists Msg (_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL,title TEXT,time TEXT);
        sb.deleteCharAt(sb.length() - 1);
        sb.append(");");
        return sb.toString();
    }

    /**
     * 获取删除表的SQL语句
     *
     * @param clas 待删除表所维护的对象
     * @return 删除表的SQL语句
     */
    private String getDropTableSql(@SuppressWarnings("rawtypes") Class clas) {
        return "DROP TABLE IF EXISTS " + clas.getSimpleName();
    }

}
