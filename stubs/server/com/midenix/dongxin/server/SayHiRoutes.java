/*
 * Back-end stand-in (see StandInServer): greetings with a gift. The greeting is recorded with the
 * sender and delivered to the target as a chat message (kept until the target's app acks it).
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.net.NetWorkConstants;


final class SayHiRoutes {

    static void register(final StandInServer server) {
        server.route(NetWorkConstants.SAY_HI_NEW_GIFT, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject from = call.userId == null ? null : server.store.users.get(call.userId);
                if (from == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
                }
                String targetId = call.params.getString("targetId");
                if (targetId == null || !server.store.users.containsKey(targetId) || targetId.equals(call.userId)) {
                    JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                    reply.put("msg", "用户不存在");
                    return reply;
                }
                String content = call.params.getString("content");
                JSONObject ext = new JSONObject();
                ext.put("giftId", call.params.getIntValue("giftId"));
                ext.put("sayHiType", call.params.getIntValue("type"));
                server.greet(call.userId, targetId, "10001", content == null || content.isEmpty() ? "送你一份见面礼" : content, ext);
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("msg", "打招呼成功");
                return reply;
            }
        });
    }
}
