/*
 * Plain data for one gift; a price of 0 is shown as free.
 */
package com.midenix.dongxin.one.chat.gift;

/**
 * 一种礼物：price为心币数
 */
public class OneGift {

    public String giftId;
    public String name;
    public int price;
    public String icon;
}
