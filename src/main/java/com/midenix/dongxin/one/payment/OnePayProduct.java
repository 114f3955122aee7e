/*
 * Plain product record filled from the product list in the server response.
 */
package com.midenix.dongxin.one.payment;

/**
 * 一个商品：pid，心币数bei，价格money（分）
 */
public class OnePayProduct {
    public int pid;
    public int bei;
    public int money;
}
