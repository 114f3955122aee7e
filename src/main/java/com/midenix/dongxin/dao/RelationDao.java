/*
 * Caches a RelationBean as a JSON string for each other user, separately for each logged-in user.
 * save writes it under the composite key of owner and user, and query reads it back for the
 * current owner only, so rows saved under another account stay hidden.
 */
package com.midenix.dongxin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.model.bean.RelationBean;

/**
 * 当前用户与每个对方的关系（RelationBean存为JSON）
 */
public class RelationDao {

    public static final String SQL_CREATE = "CREATE TABLE relation (owner_id TEXT, user_id TEXT, data TEXT,"
            + " PRIMARY KEY (owner_id, user_id))";

    public static void save(Context context, String userId, RelationBean relation) {
        if (relation == null) {
            // A null relation leaves any stored value as it was.
            return;
        }
        ContentValues values = new ContentValues();
        values.put("owner_id", UserPreference.getUserId());
        values.put("user_id", userId);
        values.put("data", JSON.toJSONString(relation));
        // The two-column key makes a second save for the same pair replace the first.
        DatabaseHelper.db().insertWithOnConflict("relation", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 没有时为null */
    public static RelationBean query(Context context, String userId) {
        Cursor c = DatabaseHelper.db().query("relation", new String[]{"data"}, "owner_id = ? AND user_id = ?",
                new String[]{UserPreference.getUserId(), userId}, null, null, null);
        RelationBean relation = c.moveToFirst() ? JSON.parseObject(c.getString(0), RelationBean.class) : null;
        c.close();
        return relation;
    }
}
