/*
 * Stores per-partner pending-gift flags in shared preferences under keys scoped to the logged-in
 * user id; a flag that was never saved reads as false.
 */
package com.midenix.dongxin.util;

import com.flyup.utils.UserPreference;

/**
 * 每个对方是否有送来的、还没回复收下的礼物
 */
public class GiftStateManager {

    private static String key(String userId) {
        return UserPreference.getUserId() + "gift_pending_" + userId;
    }

    public static boolean hasGift(String userId) {
        return SharePreferenceUtil.getBoolean(key(userId), false);
    }

    public static void update(String userId, boolean hasGift) {
        SharePreferenceUtil.saveBoolean(key(userId), hasGift);
    }
}
