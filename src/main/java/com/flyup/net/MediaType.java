/*
 * Lists the media kinds, with NONE for a message without attachment.
 */
package com.flyup.net;

/**
 * 消息携带的媒体类型
 */
public enum MediaType {
    NONE, IMAGE, AUDIO, VIDEO
}
