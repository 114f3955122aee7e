/*
 * Back-end stand-in (see StandInServer): chat messages (stored and pushed to the receiver), online
 * state, VIP state, the free-message strategy, gifts with their red packets, relationship status,
 * reports and the blacklist; plus "/standin/push", through which tests and runs hand the push
 * server a message for a user as the real back end would send it.
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.net.NetWorkConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

final class ChatRoutes {

    /** Messages a man without VIP may send to one woman. */
    static final int FREE_COUNT = 3;
    static final String[] BANNED_WORDS = {"加微信", "转账"};
    /** The gifts: id, name, price in coins. */
    static final Object[][] GIFTS = {{"58", "玫瑰", 0}, {"66", "钻戒", 520}};
    static final String TYPE_GIFT = "10004";

    private final StandInServer server;
    private final Store store;
    /** Every stored message. */
    final List<JSONObject> messages = new ArrayList<>();
    final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
    final Map<String, Set<String>> reports = new ConcurrentHashMap<>();
    private final Map<String, Integer> freeCounts = new ConcurrentHashMap<>();
    final Map<String, JSONObject> packets = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    private ChatRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer server) {
        final ChatRoutes chat = new ChatRoutes(server);
        server.route(NetWorkConstants.URL_SEND_MESSAGE, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                return chat.send(call);
            }
        });
        server.route(NetWorkConstants.URL_USER_ISONLINE, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("isOnline", chat.server.isOnline(call.params.getString("userId")) ? 1 : 0);
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_PAY_VIPSTATUS, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                return StandInServer.reply(chat.user(call.userId).getIntValue("vipLevel") > 0 ? 1 : 0);
            }
        });
        server.route(NetWorkConstants.URL_STRATEGY_TRIGGERPLUS, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
        server.route(NetWorkConstants.URL_GET_GIFT_LIST, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONArray list = new JSONArray();
                for (Object[] gift : GIFTS) {
                    JSONObject item = new JSONObject();
                    item.put("giftId", gift[0]);
                    item.put("name", gift[1]);
                    item.put("price", gift[2]);
                    list.add(item);
                }
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("giftList", list);
                reply.put("bei", chat.user(call.userId).getIntValue("bei"));
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_MSG_SENDGIFT, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                return chat.sendGift(call);
            }
        });
        server.route(NetWorkConstants.URL_OPEN_RED_PACKET, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                String packetId = call.params.getString("packetId");
                JSONObject packet = packetId == null ? null : chat.packets.get(packetId);
                if (packet == null || !packet.getString("to").equals(call.userId) || packet.getBooleanValue("opened")) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                }
                packet.put("opened", true);
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
        server.route(NetWorkConstants.URL_GET_RELATIONSHIP_STATUS, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("isBlackList", chat.set(chat.blacklists, call.userId).contains(call.params.getString("userId")) ? 1 : 0);
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_REPORT_REPORTUSER, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                if (!chat.set(chat.reports, call.userId).add(call.params.getString("userId"))) {
                    JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                    reply.put("errorMsg", "你已经举报过TA了");
                    return reply;
                }
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
        server.route(NetWorkConstants.URL_MODIFY_BLACKLIST, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                String userId = call.params.getString("userId");
                if (!chat.store.users.containsKey(userId)) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                }
                if (call.params.getIntValue("type") == 1) {
                    chat.set(chat.blacklists, call.userId).add(userId);
                } else {
                    chat.set(chat.blacklists, call.userId).remove(userId);
                }
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
        server.route("/standin/push", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                chat.server.push(call.params.getString("userId"), call.params.getJSONObject("chat"));
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
    }

    private JSONObject user(String userId) {
        JSONObject user = userId == null ? null : store.users.get(userId);
        return user == null ? new JSONObject() : user;
    }

    private Set<String> set(Map<String, Set<String>> map, String userId) {
        return map.computeIfAbsent(userId, k -> new CopyOnWriteArraySet<>());
    }

    /** Stores a message and pushes it to the receiver as the Chat the app converts. */
    private synchronized JSONObject deliver(String from, String to, String type, String text, JSONObject ext) {
        JSONObject chat = server.chat(from, to, type, text, ext);
        messages.add(chat);
        server.push(to, chat);
        return chat;
    }

    private JSONObject send(StandInServer.Call call) {
        String from = call.userId;
        String to = call.params.getString("receiveId");
        if (from == null) {
            return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
        }
        if (to == null || !store.users.containsKey(to)) {
            return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
        }
        if (set(blacklists, from).contains(to)) {
            return StandInServer.reply(NetWorkConstants.SEND_MSG_PP);
        }
        if (set(blacklists, to).contains(from) || set(reports, to).contains(from)) {
            return StandInServer.reply(NetWorkConstants.SEND_MSG_HAD_REPORT);
        }
        String text = call.params.getString("message");
        for (String word : BANNED_WORDS) {
            if (text != null && text.contains(word)) {
                return StandInServer.reply(NetWorkConstants.DISABLE_SEND_MSG);
            }
        }
        JSONObject sender = user(from);
        String pair = from + ">" + to;
        Integer free = freeCounts.get(pair);
        int left = free == null ? FREE_COUNT : free;
        if (sender.getIntValue("sex") == 0 && sender.getIntValue("vipLevel") <= 0) {
            if (left <= 0) {
                return StandInServer.reply(NetWorkConstants.NO_MONEY);
            }
            freeCounts.put(pair, --left);
        }
        JSONObject ext = null;
        if (!call.files.isEmpty()) {
            ext = new JSONObject();
            ext.put("url", server.saveFile("file", call.files.get("file")));
            if (call.files.containsKey("thumbnail")) {
                ext.put("thumbnail", server.saveFile("thumbnail", call.files.get("thumbnail")));
            }
            ext.put("time", call.params.getIntValue("time"));
            ext.put("width", call.params.getIntValue("width"));
            ext.put("height", call.params.getIntValue("height"));
        }
        JSONObject chat = deliver(from, to, call.params.getString("typeId"), text, ext);
        JSONObject relation = new JSONObject();
        relation.put("source", 0);
        relation.put("freeCount", left);
        JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
        reply.put("msgId", chat.getString("msgId"));
        reply.put("sendTime", chat.getLongValue("cTime"));
        reply.put("clientMsgId", call.params.getIntValue("clientMsgId"));
        reply.put("relation", relation);
        return reply;
    }

    /** Takes the price from the sender's coins; the gift message carries a red packet for the receiver. */
    private JSONObject sendGift(StandInServer.Call call) {
        String to = call.params.getString("receiveId");
        Object[] gift = null;
        for (Object[] g : GIFTS) {
            if (g[0].equals(call.params.getString("giftId"))) {
                gift = g;
            }
        }
        if (call.userId == null || gift == null || !store.users.containsKey(to)) {
            return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
        }
        JSONObject sender = user(call.userId);
        int bei = sender.getIntValue("bei");
        if (bei < (Integer) gift[2]) {
            return StandInServer.reply(NetWorkConstants.NO_MONEY);
        }
        sender.put("bei", bei - (Integer) gift[2]);
        String packetId = "p" + nextId.getAndIncrement();
        JSONObject packet = new JSONObject();
        packet.put("to", to);
        packets.put(packetId, packet);
        JSONObject ext = new JSONObject();
        ext.put("giftName", gift[1]);
        ext.put("packetId", packetId);
        JSONObject chat = deliver(call.userId, to, TYPE_GIFT, "送你一个" + gift[1], ext);
        server.push(call.userId, chat);
        JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
        reply.put("bei", bei - (Integer) gift[2]);
        return reply;
    }
}
