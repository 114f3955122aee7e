/*
 * Event posted after cropping. It carries the cropped file path and the requester's tag as text.
 */
package com.midenix.dongxin.one.myspace.Event;

/**
 * 图片裁剪完成：裁剪后的文件与发起方的标记（聊天"8193"，头像"8194"）
 */
public class ImageCropEvent {

    public final String path;
    public final String from;

    public ImageCropEvent(String path, String from) {
        this.path = path;
        this.from = from;
    }
}
