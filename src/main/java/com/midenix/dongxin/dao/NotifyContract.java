/*
 * Defines the notify table, whose column names match NotifyCommonObj's field names. findByMsgId
 * reads a row back by copying each column into a JSON object and converting that object to the
 * bean.
 */
package com.midenix.dongxin.dao;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.model.bean.NotifyCommonObj;

/**
 * 通知表：列名即NotifyCommonObj的字段名
 */
public final class NotifyContract {

    public static final String TABLE_NAME = "notify";

    /**
     * group is quoted because it is an SQL keyword.
     */
    public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "msgId TEXT, id TEXT, title TEXT, content TEXT, contentType INTEGER, contentUrl TEXT, hasContent INTEGER, "
            + "\"group\" TEXT, ext TEXT, sendId TEXT, contentLink TEXT, noticeLink TEXT, isRead INTEGER, sendTime TEXT, "
            + "lifeTime TEXT, sendUserIcon TEXT, sendUserNickName TEXT, toUserId TEXT)";

    /** 按消息id查通知，没有时返回null */
    public static NotifyCommonObj findByMsgId(String msgId) {
        Cursor cursor = DatabaseHelper.db().query(TABLE_NAME, null, "msgId = ?", new String[]{msgId}, null, null, null);
        NotifyCommonObj notify = null;
        if (cursor.moveToFirst()) {
            JSONObject row = new JSONObject();
            // Every column, _id included, is read as a string and left to fastjson to convert to
            // each field's type; only the first matching row is used.
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
            notify = row.toJavaObject(NotifyCommonObj.class);
        }
        cursor.close();
        return notify;
    }
}
