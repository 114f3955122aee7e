/*
 * Back-end stand-in (see StandInServer): registration, sign-in by number and password, the accounts
 * registered from a device, and the signed-in user's own data.
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.net.NetWorkConstants;

final class AccountRoutes {

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.route(NetWorkConstants.URL_USER_REGISTERSCV2, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                String mobileNo = call.params.getString("mobileNo");
                if (mobileNo != null && !mobileNo.isEmpty()) {
                    for (JSONObject user : store.users.values()) {
                        if (mobileNo.equals(user.getString("mobileNo"))) {
                            return StandInServer.reply(NetWorkConstants.SERVERCODE_USERNAME_USED);
                        }
                    }
                }
                if (call.params.getString("nickName") == null || call.params.getString("nickName").trim().isEmpty()) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                }
                JSONObject user = store.addUser(call.params);
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("userId", user.getString("userId"));
                reply.put("token", user.getString("token"));
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_LOGIN, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                // the number is the phone number given at registration, or the account id
                String mobileNo = call.params.getString("mobileNo");
                for (JSONObject user : store.users.values()) {
                    if (mobileNo != null && (mobileNo.equals(user.getString("mobileNo")) || mobileNo.equals(user.getString("userId")))) {
                        if (user.getString("password") == null || !user.getString("password").equals(call.params.getString("password"))) {
                            JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_PWD_ERROR);
                            reply.put("msg", "密码错误");
                            return reply;
                        }
                        JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                        reply.put("userId", user.getString("userId"));
                        reply.put("token", store.signIn(user.getString("userId")));
                        return reply;
                    }
                }
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_USER_NOTFOUND);
                reply.put("msg", "账号不存在");
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_USER_GETUSERBYDEVICEID, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                String deviceId = call.params.getString("deviceId");
                JSONArray list = new JSONArray();
                for (JSONObject user : store.users.values()) {
                    if (deviceId != null && deviceId.equals(user.getString("deviceId"))) {
                        JSONObject info = new JSONObject();
                        info.put("userId", user.getString("userId"));
                        info.put("sex", user.getIntValue("sex"));
                        info.put("nickName", user.getString("nickName"));
                        info.put("purposeId", user.getIntValue("purposeId"));
                        list.add(info);
                    }
                }
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("list", list);
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_USERDATA, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject user = call.userId == null ? null : store.users.get(call.userId);
                if (user == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
                }
                JSONObject data = new JSONObject();
                data.put("userId", user.getString("userId"));
                data.put("sex", user.getIntValue("sex"));
                data.put("vipLevel", user.getIntValue("vipLevel"));
                data.put("nickname", user.getString("nickName"));
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("user", data);
                return reply;
            }
        });
    }
}
