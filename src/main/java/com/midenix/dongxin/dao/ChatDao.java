/*
 * Keeps whole chat objects as fastjson strings in kept_chat, keyed by message id and grouped by a
 * type string. A batch of one type can be read back as typed objects and then cleared.
 */
package com.midenix.dongxin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂存的消息（如类型未配置的信），按分类存为JSON，待下次再处理
 */
public class ChatDao {

    public static final String SQL_CREATE = "CREATE TABLE kept_chat (msg_id TEXT PRIMARY KEY, type TEXT, data TEXT)";

    public static void save(Context context, String msgId, String type, Object chat) {
        ContentValues values = new ContentValues();
        values.put("msg_id", msgId);
        values.put("type", type);
        values.put("data", JSON.toJSONString(chat));
        // CONFLICT_REPLACE means saving an existing msgId overwrites its type and data instead of
        // failing.
        DatabaseHelper.db().insertWithOnConflict("kept_chat", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static <T> List<T> queryByType(Context context, String type, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // No ORDER BY is given, so rows come back in whatever order SQLite returns them.
        Cursor c = DatabaseHelper.db().query("kept_chat", new String[]{"data"}, "type = ?", new String[]{type}, null, null, null);
        while (c.moveToNext()) {
            list.add(JSON.parseObject(c.getString(0), clazz));
        }
        c.close();
        return list;
    }

    public static void deleteByType(Context context, String type) {
        // Removes every kept row of the type, so a batch read by queryByType can be cleared in one
        // call.
        DatabaseHelper.db().delete("kept_chat", "type = ?", new String[]{type});
    }
}
