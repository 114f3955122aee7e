package com.midenix.dongxin.net;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.utils.UserPreference;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有接口请求：POST到host()+path，参数为JSON（上传为multipart），带token与userId头；
 * 返回的JSON解析为调用方要的Response类。回调都在主线程，url参数就是传入的路径常量。
 */
public class NetworkDataApi {

    private static final String TAG = "NetworkDataApi";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private static NetworkDataApi instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized NetworkDataApi getInstance() {
        if (instance == null) {
            instance = new NetworkDataApi();
        }
        return instance;
    }

    void post(String path, Object params, Class<? extends BaseResponse> responseClass, NetWorkCallBack callBack) {
        execute(path, RequestBody.create(JSON_TYPE, JSON.toJSONString(params)), responseClass, callBack);
    }

    void upload(String path, Map<String, Object> params, Map<String, File> files,
                Class<? extends BaseResponse> responseClass, NetWorkCallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(FILE_TYPE, file.getValue()));
        }
        execute(path, builder.build(), responseClass, callBack);
    }

    private void execute(final String path, RequestBody body, final Class<? extends BaseResponse> responseClass,
                         final NetWorkCallBack callBack) {
        Request request = new Request.Builder()
                .url(NetWorkConstants.host() + path)
                .header("token", UserPreference.getCurrentToken())
                .header("userId", UserPreference.getUserId())
                .post(body)
                .build();
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart(path);
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(path, new HttpException(e), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    fail(path, new HttpException("HTTP " + response.code() + " " + json), callBack);
                    return;
                }
                final BaseResponse result;
                try {
                    result = JSON.parseObject(json, responseClass);
                } catch (RuntimeException e) {
                    fail(path, new HttpException(e), callBack);
                    return;
                }
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(path, result);
                    }
                });
            }
        });
    }

    private static void fail(final String path, final HttpException error, final NetWorkCallBack callBack) {
        LogUtil.e(TAG, path + " failed: " + error.getMessage());
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(path, error);
            }
        });
    }
}
