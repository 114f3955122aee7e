package com.midenix.dongxin.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.flyup.common.utils.UIUtils;

/**
 * 应用唯一的数据库；每张表的建表语句由各自的Contract/Dao给出
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dongxin.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper() {
        super(UIUtils.getContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public static SQLiteDatabase db() {
        return getInstance().getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 各表的建表语句
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
