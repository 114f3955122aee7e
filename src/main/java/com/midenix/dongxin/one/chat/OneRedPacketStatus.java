/*
 * Holds one gift packet's id and step as fixed values, while show stays mutable so it can be
 * switched later.
 */
package com.midenix.dongxin.one.chat;

/**
 * 聊天中礼物红包的状态：show为可领取，step为领取的步骤
 */
public class OneRedPacketStatus {

    public final String packetId;
    public final int step;
    public boolean show;

    public OneRedPacketStatus(String packetId, int step, boolean show) {
        this.packetId = packetId;
        this.step = step;
        this.show = show;
    }
}
