/*
 * Keeps the list of accounts saved on this device in the user_entry table. getUserAll reads every
 * row into User beans in _id order, clearUser empties the table, and insertData appends one row
 * per User. No column is unique, so replacing the list means calling clearUser before insertData,
 * or the rows repeat.
 */
package com.midenix.dongxin.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.midenix.dongxin.model.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的账号
 */
public final class OnePeanutContract {

    /**
     * Holds the table name, column names and SQL; BaseColumns supplies _ID for the autoincrement
     * key.
     */
    public static abstract class UserEntry implements BaseColumns {

        public static final String TABLE_NAME = "user_entry";
        public static final String COLUMN_MOBILE_NO = "mobile_no";
        public static final String COLUMN_PASSWORD = "password";
        public static final String COLUMN_NICKNAME = "nickname";
        public static final String COLUMN_SEX = "sex";
        public static final String COLUMN_PURPOSE_ID = "purpose_id";

        public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_MOBILE_NO + " TEXT, " + COLUMN_PASSWORD + " TEXT, " + COLUMN_NICKNAME + " TEXT, "
                + COLUMN_SEX + " INTEGER, " + COLUMN_PURPOSE_ID + " INTEGER)";

        public static List<User> getUserAll() {
            List<User> users = new ArrayList<>();
            // Ordering by _ID returns accounts in the order they were inserted.
            Cursor cursor = DatabaseHelper.db().query(TABLE_NAME, null, null, null, null, null, _ID);
            while (cursor.moveToNext()) {
                User user = new User();
                // _ID is not copied, so the returned users carry no row key.
                user.setMobileNo(cursor.getString(cursor.getColumnIndex(COLUMN_MOBILE_NO)));
                user.setPassword(cursor.getString(cursor.getColumnIndex(COLUMN_PASSWORD)));
                user.setNickname(cursor.getString(cursor.getColumnIndex(COLUMN_NICKNAME)));
                user.setSex(cursor.getInt(cursor.getColumnIndex(COLUMN_SEX)));
                user.setPurposeId(cursor.getInt(cursor.getColumnIndex(COLUMN_PURPOSE_ID)));
                users.add(user);
            }
            cursor.close();
            return users;
        }

        public static void clearUser() {
            // A null where-clause deletes every row.
            DatabaseHelper.db().delete(TABLE_NAME, null, null);
        }

        public static void insertData(List<User> users) {
            SQLiteDatabase db = DatabaseHelper.db();
            // Each User is a separate insert. An empty list inserts nothing, and a row is added
            // even when it matches an existing one.
            for (User user : users) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_MOBILE_NO, user.getMobileNo());
                values.put(COLUMN_PASSWORD, user.getPassword());
                values.put(COLUMN_NICKNAME, user.getNickname());
                values.put(COLUMN_SEX, user.getSex());
                values.put(COLUMN_PURPOSE_ID, user.getPurposeId());
                db.insert(TABLE_NAME, null, values);
            }
        }
    }
}
