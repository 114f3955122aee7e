/*
 * Reads the ids of greeted users from OneSayHiDao and wraps them in a QueryResult.
 */
package com.midenix.dongxin.one.detail;

import android.content.Context;

import com.midenix.dongxin.one.city.OneSayHiDao;

import java.util.List;

/**
 * 查询打过招呼的用户id
 */
public class StringGetSayHiOperate {

    public StringGetSayHiOperate(Context context) {
    }

    public QueryResult<List<String>> query(String[] args) {
        return new QueryResult<>(OneSayHiDao.getSayHiIds());
    }
}
