/*
 * Callback contract for one request, with start, progress, success and failure hooks, each passed
 * the requestUrl of that request.
 */
package com.flyup.net;

/**
 * 网络请求的回调，都在主线程执行；requestUrl是请求时传入的路径常量
 */
public interface NetWorkCallBack<T> {

    boolean onStart(String requestUrl);

    boolean onLoading(String requestUrl, long count, long current, boolean isUploading);

    boolean onSuccess(String requestUrl, T response);

    boolean onFailure(String requestUrl, HttpException error);
}
