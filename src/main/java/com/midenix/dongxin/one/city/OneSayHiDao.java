/*
 * Local record of the users the signed-in account has greeted. Rows sit in a say_hi table keyed by
 * owner id and target id, so each account sees only its own rows.
 */
package com.midenix.dongxin.one.city;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.flyup.utils.UserPreference;
import com.midenix.dongxin.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机记下的打过招呼的用户id（按当前用户分开）
 */
public class OneSayHiDao {

    public static final String SQL_CREATE = "CREATE TABLE say_hi (owner_id TEXT, user_id TEXT, PRIMARY KEY (owner_id, user_id))";

    public static void insertSayHiId(String userId) {
        ContentValues values = new ContentValues();
        values.put("owner_id", UserPreference.getUserId());
        values.put("user_id", userId);
        // The composite primary key plus CONFLICT_IGNORE makes a repeated greeting a no-op instead
        // of an error.
        DatabaseHelper.db().insertWithOnConflict("say_hi", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** 打过招呼为1，否则0 */
    public static int getSayHiById(String userId) {
        Cursor c = DatabaseHelper.db().query("say_hi", null, "owner_id = ? AND user_id = ?",
                new String[]{UserPreference.getUserId(), userId}, null, null, null);
        int count = c.getCount();
        c.close();
        // Any matching row gives 1; the key allows at most one such row.
        return count > 0 ? 1 : 0;
    }

    /**
     * Returns ids in whatever order SQLite gives them, or an empty list when there are none.
     */
    public static List<String> getSayHiIds() {
        Cursor c = DatabaseHelper.db().query("say_hi", new String[]{"user_id"}, "owner_id = ?",
                new String[]{UserPreference.getUserId()}, null, null, null);
        List<String> ids = new ArrayList<>();
        while (c.moveToNext()) {
            ids.add(c.getString(0));
        }
        c.close();
        return ids;
    }
}
