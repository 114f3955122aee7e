/*
 * Carries the ext fields of a notification push as a mutable bean that NotifyCommonObj extends, so
 * one notification object answers these getters next to its own. hasContent and contentType are
 * boxed Integers, so a field that was never set reads as null rather than 0. Unboxing either one
 * into an int without a null check throws NullPointerException.
 */
package com.midenix.dongxin.model.bean;

/**
 * 通知类推送（2xxxxx）的ext
 */
public class NotiExtObj {

    /**
     * Boxed so that an absent value stays null and is not mistaken for a real 0.
     */
    private Integer hasContent;
    private String group;
    private String content;
    private Integer contentType;
    private String contentUrl;

    public Integer getHasContent() {
        return hasContent;
    }

    public void setHasContent(Integer hasContent) {
        this.hasContent = hasContent;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
