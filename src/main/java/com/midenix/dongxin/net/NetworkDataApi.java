/*
 * Sends every server call as an asynchronous POST through one shared OkHttp client and hands the
 * parsed results back through UIUtils.post. Each public method builds a parameter map or a request
 * bean and passes it to post, which serializes it to JSON with fastjson, or to upload, which
 * builds a multipart form. Both end in execute, which adds the token and userId headers, posts
 * onStart, enqueues the call and parses the body into the caller's response class. Results and
 * errors reach the callback with the same path string that was passed in, so one callback can tell
 * many requests apart.
 */
package com.midenix.dongxin.net;

import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.model.request.SendMsgRequest;
import com.midenix.dongxin.model.request.SendMsgRequestNew;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.IsOnlineResponse;
import com.midenix.dongxin.model.response.OneGetMeUserInfoResponse;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.model.response.RegistResponse;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;
import com.midenix.dongxin.model.response.SendMsgResponse;
import com.midenix.dongxin.model.response.UploadImageResponse;
import com.midenix.dongxin.model.response.UserDataResponse;
import com.midenix.dongxin.one.chat.gift.OneGiftListResponse;
import com.midenix.dongxin.one.city.OneTheCityResponse;
import com.midenix.dongxin.one.detail.OneInteractionResponse;
import com.midenix.dongxin.one.payment.OnePaymentResponse;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
    /**
     * JSON_TYPE labels the bodies built by post. FILE_TYPE labels every multipart file the same
     * way, whatever its real content.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private static NetworkDataApi instance;
    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized, so that concurrent first calls still create only one instance and therefore
     * only one OkHttpClient.
     */
    public static synchronized NetworkDataApi getInstance() {
        if (instance == null) {
            instance = new NetworkDataApi();
        }
        return instance;
    }

    // ---- 注册与登录 ----

    /** 注册：手机号已注册过时返回SERVERCODE_USERNAME_USED */
    public void registSCV2(String nickName, String birthday, int sex, String mobileNo, int provinceId, int cityId,
                           int degreeId, NetWorkCallBack callBack) {
        // Each argument becomes a JSON key of the same name. deviceId is read here rather than
        // passed in, and it is the same value that getUserByDeviceId sends.
        Map<String, Object> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("birthday", birthday);
        params.put("sex", sex);
        params.put("mobileNo", mobileNo);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("degreeId", degreeId);
        params.put("deviceId", deviceId());
        post(NetWorkConstants.URL_USER_REGISTERSCV2, params, RegistResponse.class, callBack);
    }

    /** 账号密码登录，返回与注册相同的用户id与token */
    public void login(String mobileNo, String password, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        params.put("password", password);
        post(NetWorkConstants.URL_LOGIN, params, RegistResponse.class, callBack);
    }

    /** 当前登录用户的资料 */
    public void getUserData(NetWorkCallBack callBack) {
        // An empty map serializes to {}, so the server still receives a JSON body; only the
        // headers identify the user.
        post(NetWorkConstants.URL_USERDATA, new HashMap<String, Object>(), UserDataResponse.class, callBack);
    }

    /** 本机注册过的账号 */
    public void getUserByDeviceId(NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId());
        post(NetWorkConstants.URL_USER_GETUSERBYDEVICEID, params, GetUserByDeviceIdResponse.class, callBack);
    }

    private static String deviceId() {
        // Reads ANDROID_ID from the secure settings through the app's ContentResolver.
        return Settings.Secure.getString(UIUtils.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---- 心币支付 ----

    /** 某类商品列表与心币余额 */
    public void queryAllProduct(int type, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // queryAllProduct, aliPay and weChatPay all parse into OnePaymentResponse, so a caller
        // must know which fields each call fills.
        post(NetWorkConstants.URL_PAYMENT_QUERY_ALL_PRODUCT, params, OnePaymentResponse.class, callBack);
    }

    /** 支付宝下单，返回订单串 */
    public void aliPay(int pId, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("pId", pId);
        post(NetWorkConstants.ALIPAY, params, OnePaymentResponse.class, callBack);
    }

    /** 微信下单，返回APP支付参数（JSON）或H5支付页地址 */
    public void weChatPay(int pId, boolean isInstallWx, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("pId", pId);
        // Sent as a JSON boolean, true or false, not as 0 or 1.
        params.put("isInstallWx", isInstallWx);
        post(NetWorkConstants.WECHAT_PAY, params, OnePaymentResponse.class, callBack);
    }

    // ---- 打招呼 ----

    /** 送礼物打招呼：招呼作为聊天消息发给对方；type为打招呼的来源 */
    public void sayHiWithGift(long targetId, int giftId, String content, int type, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // targetId is a long here and goes out as a JSON number, while SendMsgRequest holds it as
        // a String.
        params.put("targetId", targetId);
        params.put("giftId", giftId);
        params.put("content", content);
        params.put("type", type);
        post(NetWorkConstants.SAY_HI_NEW_GIFT, params, BaseResponse.class, callBack);
    }

    // ---- 聊天 ----

    /** 发文字消息 */
    public static void sendMessage(SendMsgRequestNew request, NetWorkCallBack callBack) {
        // The bean is serialized through its getters rather than through a map; this overload
        // shares its path with the media overload below.
        getInstance().post(NetWorkConstants.URL_SEND_MESSAGE, request, SendMsgResponse.class, callBack);
    }

    /** 发媒体消息：files为本地文件（有缩略图时在前），随消息以multipart上传 */
    public static void sendMessage(com.flyup.net.MediaType mediaType, String receiveId, String typeId, int clientMsgId,
                                   String message, int width, int height, int time, List<String> files, String mediaId,
                                   NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // name() sends the name of the enum constant, so renaming a constant changes the value the
        // server receives.
        params.put("mediaType", mediaType.name());
        params.put("receiveId", receiveId);
        params.put("typeId", typeId);
        params.put("clientMsgId", clientMsgId);
        // Null message and mediaId become empty strings, because upload writes every value with
        // String.valueOf, which turns null into the text null.
        params.put("message", message == null ? "" : message);
        params.put("width", width);
        params.put("height", height);
        params.put("time", time);
        params.put("mediaId", mediaId == null ? "" : mediaId);
        // LinkedHashMap keeps insertion order, so the parts reach the form in the order of the
        // files.
        Map<String, File> parts = new LinkedHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // The last path is named file and every earlier one is named thumbnail. With two
            // paths, index 0 becomes thumbnail and index 1 becomes file. With three paths, two
            // entries share the key thumbnail, so the map keeps only the later one. An empty list
            // adds no file part.
            parts.put(i == files.size() - 1 ? "file" : "thumbnail", new File(files.get(i)));
        }
        // Uses the same path as the text overload, but sends a multipart form instead of JSON.
        getInstance().upload(NetWorkConstants.URL_SEND_MESSAGE, params, parts, SendMsgResponse.class, callBack);
    }

    public static void isOnline(String userId, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Static helpers such as this one go through getInstance, so they share the client that
        // the instance methods use.
        getInstance().post(NetWorkConstants.URL_USER_ISONLINE, params, IsOnlineResponse.class, callBack);
    }

    /** 会员状态：status为1时是会员 */
    public static void isVIP(NetWorkCallBack callBack) {
        // Parsed only as BaseResponse, so fastjson drops any extra keys in the reply, and the
        // caller reads the status from the base fields.
        getInstance().post(NetWorkConstants.URL_PAY_VIPSTATUS, new HashMap<String, Object>(), BaseResponse.class, callBack);
    }

    public static void triggerPlus(long touserId, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("touserId", touserId);
        getInstance().post(NetWorkConstants.URL_STRATEGY_TRIGGERPLUS, params, BaseResponse.class, callBack);
    }

    public void getGiftListV1(NetWorkCallBack callBack) {
        post(NetWorkConstants.URL_GET_GIFT_LIST, new HashMap<String, Object>(), OneGiftListResponse.class, callBack);
    }

    /** 送礼物，返回送后的心币余额 */
    public void sendGift(String receiveId, String giftId, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("receiveId", receiveId);
        params.put("giftId", giftId);
        // Parsed into the same OneGiftListResponse as getGiftListV1.
        post(NetWorkConstants.URL_MSG_SENDGIFT, params, OneGiftListResponse.class, callBack);
    }

    public void openRedPacket(String packetId, int step, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("packetId", packetId);
        params.put("step", step);
        post(NetWorkConstants.URL_OPEN_RED_PACKET, params, BaseResponse.class, callBack);
    }

    public void getRelationShipStatus(String userId, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        post(NetWorkConstants.URL_GET_RELATIONSHIP_STATUS, params, RelationShipStatusResponse.class, callBack);
    }

    public void report(int type, String userId, String nickName, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userId", userId);
        params.put("nickName", nickName);
        // report and modifyBlackList parse into CommonResponse, which adds nothing to
        // BaseResponse, so only the base status fields come back.
        post(NetWorkConstants.URL_REPORT_REPORTUSER, params, CommonResponse.class, callBack);
    }

    /** type 1加入黑名单，0移出 */
    public void modifyBlackList(String userId, int type, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        post(NetWorkConstants.URL_MODIFY_BLACKLIST, params, CommonResponse.class, callBack);
    }

    // ---- 同城与详情 ----

    /** 同城的用户，page从1起 */
    public void getTheCityUsers(int page, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        post(NetWorkConstants.URL_GET_THE_CITY_USERS, params, OneTheCityResponse.class, callBack);
    }

    /** 打招呼：招呼作为聊天消息发给对方 */
    public void sayHi(SendMsgRequest request, Class<? extends BaseResponse> responseClass, NetWorkCallBack callBack) {
        // The caller chooses the response class, so replies on this one path can be parsed into
        // different types.
        post(NetWorkConstants.SAY_HI_NEW, request, responseClass, callBack);
    }

    /** 某个用户的资料；照片按给的宽高 */
    public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String userId, boolean isChat,
                            int source, String extra, NetWorkCallBack callBack) {
        // fastjson skips null values by default, so a null extra is left out of the JSON rather
        // than sent as null.
        Map<String, Object> params = new HashMap<>();
        params.put("smallWidth", smallWidth);
        params.put("smallHeight", smallHeight);
        params.put("bigWidth", bigWidth);
        params.put("bigHeight", bigHeight);
        params.put("userId", userId);
        params.put("isChat", isChat);
        params.put("source", source);
        params.put("extra", extra);
        post(NetWorkConstants.URL_SPACE_GETUSERINFO, params, OneGetMeUserInfoResponse.class, callBack);
    }

    // ---- 我的空间 ----

    /** 自己的资料与未看的访客数；headParams为照片的大小 */
    public static void getOneMeUserInfo(Map<String, Object> headParams, NetWorkCallBack callBack) {
        // The caller's map becomes the JSON body itself; despite the name headParams, nothing from
        // it is added to the HTTP headers.
        getInstance().post(NetWorkConstants.URL_SPACE_GETMEUSERINFO, headParams, OneGetMeUserInfoResponse.class, callBack);
    }

    /** 上传头像（path为本地图片） */
    public static void upLoadUserIcon(NetWorkCallBack callBack, String path, int photoId, String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put("photoId", photoId);
        params.put("desc", desc);
        // singletonMap gives a single part named file. photoId goes out as digits through
        // String.valueOf, and a null desc goes out as the text null.
        getInstance().upload(NetWorkConstants.URL_UPLOADICON, params, Collections.singletonMap("file", new File(path)),
                BaseResponse.class, callBack);
    }

    /** 某个用户的相册 */
    public void getPhotos(long userId, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        post(NetWorkConstants.URL_USER_GET_PHOTOS, params, OneGetUserPhotosResponse.class, callBack);
    }

    /** 某个用户回答过的互动 */
    public void getDetailInteraction(String userId, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        post(NetWorkConstants.URL_GET_DETAIL_INTERACTION, params, OneInteractionResponse.class, callBack);
    }

    /** 发布照片：type 2为相册，desc为照片的文字 */
    public static void uploadImageOnPutTopic(List<String> filePaths, int type, String desc, NetWorkCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("desc", desc);
        Map<String, File> parts = new LinkedHashMap<>();
        for (int i = 0; i < filePaths.size(); i++) {
            // Parts are named file0, file1 and so on, in list order; an empty list sends only type
            // and desc.
            parts.put("file" + i, new File(filePaths.get(i)));
        }
        getInstance().upload(NetWorkConstants.URL_UPLOAD_UPLOADIMAGE, params, parts, UploadImageResponse.class, callBack);
    }

    // ---- 请求 ----

    void post(String path, Object params, Class<? extends BaseResponse> responseClass, NetWorkCallBack callBack) {
        // fastjson writes a map as an object of its entries and a bean as an object of its getter
        // values, so both kinds of params can share this path.
        execute(path, RequestBody.create(JSON_TYPE, JSON.toJSONString(params)), responseClass, callBack);
    }

    void upload(String path, Map<String, Object> params, Map<String, File> files,
                Class<? extends BaseResponse> responseClass, NetWorkCallBack callBack) {
        // FORM gives the body the multipart/form-data type, under which the parts are sent as
        // named form fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Every value is sent as text through String.valueOf. Ints become digits, booleans
            // become true or false, and null becomes the four letters null.
            builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Each file part uses the file's own name as its filename. The bytes are read from
            // disk only when the body is written, so a file that is missing by then makes the call
            // fail through onFailure.
            builder.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(FILE_TYPE, file.getValue()));
        }
        execute(path, builder.build(), responseClass, callBack);
    }

    private void execute(final String path, RequestBody body, final Class<? extends BaseResponse> responseClass,
                         final NetWorkCallBack callBack) {
        // The base url comes from NetWorkConstants.host() on every call, so a changed host applies
        // to the next request. OkHttp rejects a null header value, so a null token or userId
        // throws here on the calling thread, before onStart is posted.
        Request request = new Request.Builder()
                .url(NetWorkConstants.host() + path)
                .header("token", UserPreference.getCurrentToken())
                .header("userId", UserPreference.getUserId())
                .post(body)
                .build();
        // onStart is posted before the call is enqueued.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart(path);
            }
        });
        // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the main
        // thread and hand their results over through UIUtils.post.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as a failed connection or a timeout arrive here and are
                // wrapped in HttpException.
                fail(path, new HttpException(e), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so that an error body can go into the
                // failure message; string() also closes the body.
                String json = response.body().string();
                if (!response.isSuccessful()) {
                    // Any status outside 200 to 299 fails with the code and the body, for example
                    // HTTP 500 followed by the server's text.
                    fail(path, new HttpException("HTTP " + response.code() + " " + json), callBack);
                    return;
                }
                final BaseResponse result;
                try {
                    // Parsing happens on the network thread. A malformed body throws a runtime
                    // exception, which is caught below and turned into onFailure. Status fields
                    // inside the body are not checked here, so a reply that reports an error in
                    // its own fields still reaches onSuccess.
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

    /**
     * Shared by transport, HTTP and parse errors, so the caller sees every failure in the same
     * form: the path and an HttpException.
     */
    private static void fail(final String path, final HttpException error, final NetWorkCallBack callBack) {
        // Logged before the callback is posted, so the log names the failed path even if the
        // callback ignores the error.
        LogUtil.e(TAG, path + " failed: " + error.getMessage());
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(path, error);
            }
        });
    }
}
