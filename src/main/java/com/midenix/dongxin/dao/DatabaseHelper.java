/*
 * Single SQLiteOpenHelper for the app's database, created by init and shared through static
 * accessors. db asks the helper for the writable database on every call, and the helper reuses its
 * open connection after the first.
 */
package com.midenix.dongxin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midenix.dongxin.one.city.OneSayHiDao;

/**
 * 应用唯一的数据库；每张表的建表语句由各自的Contract/Dao给出
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dongxin.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /** 由Application启动时调用 */
    public static void init(Context context) {
        instance = new DatabaseHelper(context);
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public static SQLiteDatabase db() {
        // getInstance is null until init runs, so calling db earlier throws NullPointerException.
        return getInstance().getWritableDatabase();
    }

    /**
     * Runs only when the database file does not exist yet, so a table added to this list is
     * created only on a fresh install.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 各表的建表语句
        db.execSQL(OnePeanutContract.UserEntry.SQL_CREATE);
        db.execSQL(NotifyContract.SQL_CREATE);
        db.execSQL(MessageDao.SQL_CREATE);
        db.execSQL(ContactsDao.SQL_CREATE);
        db.execSQL(RelationDao.SQL_CREATE);
        db.execSQL(PushDao.SQL_CREATE);
        db.execSQL(ChatDao.SQL_CREATE);
        db.execSQL(GirlFriendsMessageContacts.SQL_CREATE);
        db.execSQL(OneSayHiDao.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
