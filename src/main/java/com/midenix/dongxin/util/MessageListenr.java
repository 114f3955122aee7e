/*
 * Runs after a message is stored. A gift message from someone other than the current user marks
 * that sender as having a gift waiting.
 */
package com.midenix.dongxin.util;

import com.flyup.utils.UserPreference;
import com.midenix.dongxin.model.bean.Chat;

/**
 * 消息入库后的统一动作：收到礼物时记下有待收的礼物
 */
public class MessageListenr {

    public static void listen(Chat chat) {
        // The user's own messages are left out by comparing the sender with the logged-in user id.
        if (ChatUtils.isGiftManMessage(chat.getType()) && !UserPreference.getUserId().equals(chat.getFrom())) {
            GiftStateManager.update(chat.getFrom(), true);
        }
    }
}
