/*
 * Back-end stand-in (see StandInServer): greetings with a gift. The greeting is recorded with the
 * sender and delivered to the target as a chat message (kept until the target's app acks it).
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.net.NetWorkConstants;

import java.util.UUID;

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
                JSONArray sayHiIds = from.getJSONArray("sayHiIds");
                if (sayHiIds == null) {
                    sayHiIds = new JSONArray();
                    from.put("sayHiIds", sayHiIds);
                }
                sayHiIds.add(targetId);
                String content = call.params.getString("content");
                JSONObject ext = new JSONObject();
                ext.put("giftId", call.params.getIntValue("giftId"));
                ext.put("sayHiType", call.params.getIntValue("type"));
                JSONObject chat = new JSONObject();
                chat.put("msgId", UUID.randomUUID().toString());
                chat.put("from", call.userId);
                chat.put("toUser", targetId);
                chat.put("nickname", from.getString("nickName"));
                chat.put("sex", from.getIntValue("sex"));
                chat.put("type", "10001");
                chat.put("msg", content == null || content.isEmpty() ? "送你一份见面礼" : content);
                chat.put("cTime", System.currentTimeMillis());
                chat.put("ext", ext.toJSONString());
                server.push(targetId, chat);
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("msg", "打招呼成功");
                return reply;
            }
        });
    }
}
