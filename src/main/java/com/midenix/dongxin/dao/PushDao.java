/*
 * Remembers the ids of received push messages so a push seen before can be skipped; callers check
 * hasMessage, then save the id.
 */
package com.midenix.dongxin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * 已收到的推送消息id，用于去重
 */
public class PushDao {

    public static final String SQL_CREATE = "CREATE TABLE push (msg_id TEXT PRIMARY KEY, time INTEGER)";

    public static boolean hasMessage(Context context, String msgId) {
        // Counts matching rows, so true means the id was saved earlier.
        return DatabaseUtils.queryNumEntries(DatabaseHelper.db(), "push", "msg_id = ?", new String[]{msgId}) > 0;
    }

    public static void save(Context context, String msgId) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("time", System.currentTimeMillis());
        // A repeated id replaces its row and refreshes its time.
        DatabaseHelper.db().insertWithOnConflict("push", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
