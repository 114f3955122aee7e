/*
 * Back-end stand-in (see StandInServer): my space. The caller's profile with the count of its
 * unseen visitors ("visitUnReadNum" in the profile, raised by visits to the user's detail), the head
 * icon upload (kept and served back), the album: photos uploaded with their text to the image upload
 * server (which refuses anything but JPEG/PNG with an HTTP error), listed per user; and a user's
 * answered interactions ("answerInteraction" in the profile).
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.net.NetWorkConstants;

import java.util.UUID;

final class SpaceRoutes {

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.route(NetWorkConstants.URL_SPACE_GETMEUSERINFO, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject user = call.userId == null ? null : store.users.get(call.userId);
                if (user == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
                }
                JSONObject view = new JSONObject();
                for (String key : new String[]{"userId", "sex", "nickName", "userIcon", "voiceSign", "sign"}) {
                    view.put(key, user.get(key));
                }
                view.put("visitUnReadNum", user.getIntValue("visitUnReadNum"));
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("userView", view);
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_UPLOADICON, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                byte[] icon = call.files.get("file");
                if (call.userId == null || !isImage(icon)) {
                    JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                    reply.put("errorMsg", "头像不是图片");
                    return reply;
                }
                store.users.get(call.userId).put("userIcon", server.saveFile("icon.jpg", icon));
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
        server.route(NetWorkConstants.URL_UPLOAD_UPLOADIMAGE, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                if (call.userId == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
                }
                for (byte[] image : call.files.values()) {
                    if (!isImage(image)) {
                        throw new IllegalArgumentException("not an image");
                    }
                }
                JSONObject user = store.users.get(call.userId);
                if (user.getJSONArray("photos") == null) {
                    user.put("photos", new JSONArray());
                }
                for (byte[] image : call.files.values()) {
                    JSONObject photo = new JSONObject();
                    photo.put("id", UUID.randomUUID().toString());
                    photo.put("url", server.saveFile("photo.jpg", image));
                    photo.put("desc", call.params.getString("desc"));
                    user.getJSONArray("photos").add(photo);
                }
                return StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
            }
        });
        server.route(NetWorkConstants.URL_USER_GET_PHOTOS, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject user = store.users.get(call.params.getString("userId"));
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("photos", user == null || user.getJSONArray("photos") == null ? new JSONArray() : user.getJSONArray("photos"));
                reply.put("myPhotosState", user == null ? 0 : user.getIntValue("myPhotosState"));
                return reply;
            }
        });
        server.route(NetWorkConstants.URL_GET_DETAIL_INTERACTION, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject user = store.users.get(call.params.getString("userId"));
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("answerInteraction", user == null ? null : user.getJSONArray("answerInteraction"));
                return reply;
            }
        });
    }

    /** JPEG or PNG by its first bytes */
    static boolean isImage(byte[] data) {
        return data != null && data.length > 4 && ((data[0] == (byte) 0xFF && data[1] == (byte) 0xD8)
                || (data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'));
    }
}
