/*
 * Inserts a NotifyCommonObj into the notify table. It turns the bean into a JSON object and builds
 * the INSERT from whatever keys that object holds, so the column list follows the bean's non-null
 * fields.
 */
package com.midenix.dongxin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.model.bean.NotifyCommonObj;

import java.util.Map;

public class NotifyDao {

    /** 只写入不为null的字段，返回新行的id */
    public static long insertSelective(Context context, NotifyCommonObj notify) {
        JSONObject values = (JSONObject) JSON.toJSON(notify);
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : values.keySet()) {
            // Each column name is double-quoted so a field named group is accepted.
            columns.append(columns.length() > 0 ? ", \"" : "\"").append(column).append('"');
            marks.append(marks.length() > 0 ? ", ?" : "?");
        }
        SQLiteStatement statement = DatabaseHelper.db().compileStatement("INSERT INTO " + NotifyContract.TABLE_NAME
                + " (" + columns + ") VALUES (" + marks + ")");
        int index = 1;
        for (Map.Entry<String, Object> value : values.entrySet()) {
            // Values are bound in the same keySet order used to build the column list, and every
            // value is bound as text through String.valueOf.
            statement.bindString(index++, String.valueOf(value.getValue()));
        }
        long rowId = statement.executeInsert();
        statement.close();
        return rowId;
    }
}
