package com.midenix.dongxin.event;

/**
 * 约会tab有新的约会通知（-1111推送）
 */
public class DatingTab2NoticeEvent {
}
