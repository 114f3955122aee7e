/*
 * Constructed with an activity and the other user's id; the constructor keeps neither.
 */
package com.midenix.dongxin.view.holder;

import android.app.Activity;

/**
 * 开通会员与对方畅聊的入口（聊天页只创建它）
 */
public class ChatPayHolder {

    public ChatPayHolder(Activity activity, String userId) {
    }
}
