/*
 * Immutable holder for the data returned by one local query.
 */
package com.midenix.dongxin.one.detail;

/**
 * 一次本地查询的结果
 */
public class QueryResult<T> {

    private final T data;

    public QueryResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
