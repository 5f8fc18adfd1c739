/*
 * Opens the app's SQLite database and builds the single history table when the database is first
 * created; no upgrade steps run when the version rises.
 */
package com.fenvirel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
    /**
     * time is the primary key, so each stored row needs a distinct time string; prob is a real and
     * image holds raw bytes.
     */
    public static final String CREATE_HISTORY = "create table history ("
            + "time text primary key, "
            + "result text, "
            + "prob real, "
            + "image BLOB)";

    /**
     * 传入建立数据库的Context、名称、版本等信息
     * 注意name参数，这可能是个String 或 null,
     * 如果是null则产生一个存在内存，而不是存在硬盘里面的数据库
     */
    public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, name, factory, version);
    }

    /**
     * 建表方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY);
    }

    /**
     * 更新数据库的方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
