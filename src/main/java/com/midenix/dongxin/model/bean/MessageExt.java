/*
 * Typed view of a message's ext JSON, built by parse with fastjson. Field names must match the
 * JSON keys, and a missing key leaves its field at the default of 0 or null.
 */
package com.midenix.dongxin.model.bean;

import com.alibaba.fastjson.JSON;
import com.flyup.common.utils.StringUtils;

import java.util.List;

/**
 * 消息的ext（JSON）：媒体文件、延时显示、转发的真实类型、关系、礼物的红包、问答选项
 */
public class MessageExt {

    private String url;
    private String thumbnail;
    private int time;
    private int width;
    private int height;
    /** 收到后延时显示的秒数 */
    public int delayTime;
    private String realType;
    /**
     * Nested JSON object parsed into a RelationBean.
     */
    private RelationBean relation;
    private String packetId;
    /**
     * JSON array of strings; null when the key is missing.
     */
    private List<String> answers;

    /** 空或无法解析时为null */
    public static MessageExt parse(String ext) {
        if (StringUtils.isEmpty(ext)) {
            return null;
        }
        try {
            return JSON.parseObject(ext, MessageExt.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public RelationBean getRelation() {
        return relation;
    }

    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }
}
