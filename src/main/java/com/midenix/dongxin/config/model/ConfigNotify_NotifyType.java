/*
 * Parsed settings for one notification type; the public constructor gives the empty object with
 * hide 0 and null links.
 */
package com.midenix.dongxin.config.model;

/**
 * notify_type.csv的一行：通知类型是否隐藏与它的内容、通知链接
 */
public class ConfigNotify_NotifyType {

    private int hide;
    private String cotent_link;
    private String notice_link;

    public ConfigNotify_NotifyType() {
    }

    /** typeId,hide,content_link,notice_link */
    public static ConfigNotify_NotifyType of(String[] row) {
        ConfigNotify_NotifyType type = new ConfigNotify_NotifyType();
        // These columns are not trimmed, unlike those of the message types, so a hide value with a
        // surrounding space fails parseInt and the links keep any spaces; column 0, the id, is not
        // stored.
        type.hide = Integer.parseInt(row[1]);
        type.cotent_link = row[2];
        type.notice_link = row[3];
        return type;
    }

    public int getHide() {
        return hide;
    }

    public String getCotent_link() {
        return cotent_link;
    }

    public String getNotice_link() {
        return notice_link;
    }
}
