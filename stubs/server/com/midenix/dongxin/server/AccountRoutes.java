/*
 * Back-end stand-in (see StandInServer): registration and sign-in of users.
 */
package com.midenix.dongxin.server;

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
    }
}
