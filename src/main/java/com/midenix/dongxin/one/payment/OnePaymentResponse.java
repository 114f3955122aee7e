/*
 * One response type for two cases: the product list with the coin balance, and an order request,
 * which fills orderInfo.
 */
package com.midenix.dongxin.one.payment;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * 商品列表与心币余额bei；下单时为订单串orderInfo
 */
public class OnePaymentResponse extends BaseResponse {
    public int bei;
    public List<OnePayProduct> proList;
    public String orderInfo;
}
