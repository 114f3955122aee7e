package com.midenix.dongxin.one.chat.gift;

/**
 * 请聊天页打开礼物框
 */
public class OneOpenGiftEvent {
}
