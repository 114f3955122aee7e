/*
 * Holds the sendTime string parsed from that push's ext.
 */
package com.midenix.dongxin.model.bean;

/**
 * -601推送的ext
 */
public class HiBoyPush {

    private String sendTime;

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
