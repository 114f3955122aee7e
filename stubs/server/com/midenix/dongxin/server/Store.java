/*
 * The in-memory data of the back-end stand-in (StandInServer): users with their tokens, and the
 * files the app uploads.
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** Users by id; each is the profile as the app sent and reads it. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(100001);

    /** Stores a new user and gives it an id and a token, both written into the profile. */
    public JSONObject addUser(JSONObject profile) {
        String userId = String.valueOf(nextId.getAndIncrement());
        profile.put("userId", userId);
        users.put(userId, profile);
        signIn(userId);
        return profile;
    }

    /** A fresh token for the user, written into its profile. */
    public String signIn(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        users.get(userId).put("token", token);
        return token;
    }

    public String userIdOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public String saveFile(String name, byte[] data) {
        String key = UUID.randomUUID() + "-" + name;
        files.put(key, data);
        return key;
    }

    public byte[] file(String key) {
        return files.get(key);
    }
}
