/*
 * Stores pushed girlfriend messages. insert copies a Chat's id, sender, nickname, icon, text, ext
 * and time into girlfriend_message, and stamps each row with the current user's id as owner_id so
 * rows from different accounts stay apart.
 */
package com.midenix.dongxin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.flyup.utils.UserPreference;
import com.midenix.dongxin.model.bean.Chat;

/**
 * 闺蜜消息（-602推送）
 */
public class GirlFriendsMessageContacts {

    public static final String SQL_CREATE = "CREATE TABLE girlfriend_message (msg_id TEXT PRIMARY KEY, owner_id TEXT,"
            + " from_id TEXT, nick_name TEXT, icon TEXT, content TEXT, ext TEXT, send_time INTEGER)";

    public static void insert(Context context, Chat chat) {
        ContentValues values = new ContentValues();
        values.put("msg_id", chat.getMsgId());
        values.put("owner_id", UserPreference.getUserId());
        values.put("from_id", chat.getFrom());
        values.put("nick_name", chat.getNickname());
        values.put("icon", chat.getIcon());
        values.put("content", chat.getMsg());
        values.put("ext", chat.getExt());
        values.put("send_time", chat.getcTime());
        // msg_id is the primary key, so a repeated push with the same id replaces the earlier row
        // instead of failing.
        DatabaseHelper.db().insertWithOnConflict("girlfriend_message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
