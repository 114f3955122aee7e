/*
 * Event that carries which wallet prompt arrived, as the int type.
 */
package com.midenix.dongxin.event;

/**
 * 钱包可兑换提示：1积分（-537），2现金（-536）
 */
public class PursePointEvent {

    public final int type;

    public PursePointEvent(int type) {
        this.type = type;
    }
}
