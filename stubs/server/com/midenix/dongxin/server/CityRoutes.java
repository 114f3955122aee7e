/*
 * Back-end stand-in (see StandInServer): the users of the caller's city, the quick greeting
 * (recorded with the sender and delivered to the target as a greeting chat message) and a user's
 * profile as the detail screen reads it (another user's visit raises the target's unseen
 * visitors). City names come from the app's own address data.
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.net.NetWorkConstants;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CityRoutes {

    static final int PAGE_SIZE = 20;
    /** The greeting chat type (a greeting or template letter to the app). */
    static final String TYPE_GREETING = "60203";

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.route(NetWorkConstants.URL_GET_THE_CITY_USERS, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject me = call.userId == null ? null : store.users.get(call.userId);
                if (me == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
                }
                List<JSONObject> city = new ArrayList<>();
                for (JSONObject user : store.users.values()) {
                    if (!user.getString("userId").equals(call.userId) && me.getIntValue("cityId") == user.getIntValue("cityId")) {
                        city.add(user);
                    }
                }
                // newest first
                city.sort((a, b) -> Long.compare(b.getLongValue("userId"), a.getLongValue("userId")));
                int from = Math.max(0, call.params.getIntValue("page") - 1) * PAGE_SIZE;
                JSONArray list = new JSONArray();
                for (JSONObject user : city.subList(Math.min(from, city.size()), Math.min(from + PAGE_SIZE, city.size()))) {
                    JSONObject item = new JSONObject();
                    item.put("userId", user.getString("userId"));
                    item.put("nickName", user.getString("nickName"));
                    item.put("userIcon", user.getString("userIcon"));
                    item.put("sex", user.getIntValue("sex"));
                    item.put("age", age(user));
                    item.put("city", cityName(user));
                    item.put("isOnline", server.isOnline(user.getString("userId")) ? 1 : 0);
                    item.put("interest", user.getJSONArray("interest"));
                    list.add(item);
                }
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("userList", list);
                return reply;
            }
        });
        server.route(NetWorkConstants.SAY_HI_NEW, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject from = call.userId == null ? null : store.users.get(call.userId);
                if (from == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
                }
                String targetId = call.params.getString("targetId");
                if (targetId == null || !store.users.containsKey(targetId) || targetId.equals(call.userId)) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                }
                server.greet(call.userId, targetId, TYPE_GREETING, "你好，可以认识一下吗？", null);
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
        server.route(NetWorkConstants.URL_SPACE_GETUSERINFO, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject user = store.users.get(String.valueOf(call.params.getString("userId")));
                if (call.userId == null || user == null) {
                    return StandInServer.reply(call.userId == null ? NetWorkConstants.SERVERCODE_TOKEN_OVERDUE : NetWorkConstants.SERVERCODE_FAILURE);
                }
                if (!call.userId.equals(user.getString("userId"))) {
                    // another user's visit: one more unseen visitor for my space
                    user.put("visitUnReadNum", user.getIntValue("visitUnReadNum") + 1);
                }
                JSONObject view = new JSONObject();
                for (String key : new String[]{"userId", "sex", "nickName", "userIcon", "voiceSign"}) {
                    view.put(key, user.get(key));
                }
                view.put("age", String.valueOf(age(user)));
                JSONObject area = new JSONObject();
                area.put("cityName", cityName(user));
                view.put("area", area);
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("userView", view);
                return reply;
            }
        });
    }

    static int age(JSONObject user) {
        String birthday = user.getString("birthday");
        return birthday == null ? 0 : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    }

    private static Map<Integer, String> cities;

    /** The city's name from the app's address data (province id, name, city id, name), or "". */
    static synchronized String cityName(JSONObject user) {
        if (cities == null) {
            cities = new HashMap<>();
            try {
                for (String line : Files.readAllLines(Paths.get("src/main/assets/address.csv"), StandardCharsets.UTF_8)) {
                    String[] cols = line.split(",");
                    cities.put(Integer.valueOf(cols[2]), cols[3]);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String name = cities.get(user.getIntValue("cityId"));
        return name == null ? "" : name;
    }
}
