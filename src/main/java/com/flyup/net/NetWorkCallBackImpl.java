/*
 * No-op base implementation that returns false from every callback, so a subclass overrides only
 * the hooks it needs and inherits false for the rest.
 */
package com.flyup.net;

public class NetWorkCallBackImpl<T> implements NetWorkCallBack<T> {

    @Override
    public boolean onStart(String requestUrl) {
        return false;
    }

    @Override
    public boolean onLoading(String requestUrl, long count, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onSuccess(String requestUrl, T response) {
        return false;
    }

    @Override
    public boolean onFailure(String requestUrl, HttpException error) {
        return false;
    }
}
