package com.midenix.dongxin.event;

/**
 * 收到新的闺蜜消息（-602推送）
 */
public class NewGfMsgEvent {
}
