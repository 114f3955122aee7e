/*
 * Back-end stand-in (see StandInServer): heart coin products, the user's coin balance and payment
 * orders. Orders are only recorded: nothing here marks one paid or adds coins.
 */
package com.midenix.dongxin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.dongxin.net.NetWorkConstants;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

final class PaymentRoutes {

    /** The products: pid, type (2 = heart coins), bei (coins), money (fen). */
    private static final int[][] PRODUCTS = {
            {1, 2, 60, 600}, {2, 2, 130, 1250}, {3, 2, 330, 3000}, {4, 1, 30, 3000}};

    static void register(final StandInServer server) {
        final Store store = server.store;
        final List<JSONObject> orders = new CopyOnWriteArrayList<>();

        server.route(NetWorkConstants.URL_PAYMENT_QUERY_ALL_PRODUCT, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                if (call.userId == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_TOKEN_OVERDUE);
                }
                JSONArray list = new JSONArray();
                for (int[] p : PRODUCTS) {
                    if (p[1] == call.params.getIntValue("type")) {
                        JSONObject product = new JSONObject();
                        product.put("pid", p[0]);
                        product.put("bei", p[2]);
                        product.put("money", p[3]);
                        list.add(product);
                    }
                }
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                reply.put("bei", store.users.get(call.userId).getIntValue("bei"));
                reply.put("proList", list);
                return reply;
            }
        });

        server.route(NetWorkConstants.ALIPAY, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject order = order(call, "alipay", orders);
                if (order == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                }
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                // The order string here carries no sign or sign_type, and app_id is a fixed value,
                // unlike a real Alipay app payment order string, which carries a signature. The
                // amount is the product's fen divided by 100, so product 1 (600 fen) gives
                // total_amount=6.0.
                reply.put("orderInfo", "app_id=standin&method=alipay.trade.app.pay&out_trade_no="
                        + order.getString("orderId") + "&total_amount=" + order.getIntValue("money") / 100.0);
                return reply;
            }
        });

        server.route(NetWorkConstants.WECHAT_PAY, new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Call call) {
                JSONObject order = order(call, "wechat", orders);
                if (order == null) {
                    return StandInServer.reply(NetWorkConstants.SERVERCODE_FAILURE);
                }
                JSONObject reply = StandInServer.reply(NetWorkConstants.SERVERCODE_SUCCESS);
                if (!call.params.getBooleanValue("isInstallWx")) {
                    // WeChat not installed: the H5 pay page
                    reply.put("orderInfo", server.httpUrl() + NetWorkConstants.PAY_URL + "?orderId=" + order.getString("orderId"));
                    return reply;
                }
                JSONObject pay = new JSONObject();
                pay.put("appid", "wxstandin");
                pay.put("partnerid", "standin");
                pay.put("prepayid", "wx" + order.getString("orderId"));
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("package", "Sign=WXPay");
                // In this stub the sign is a fixed text, unlike a real WeChat Pay app payment
                // request, whose sign is computed over the other fields. The appid and partnerid
                // here are also fixed values.
                pay.put("sign", "unsigned");
                reply.put("orderInfo", pay.toJSONString());
                return reply;
            }
        });
    }

    /** Records an unpaid order of a known product for a signed-in user; null when refused. */
    private static JSONObject order(StandInServer.Call call, String payType, List<JSONObject> orders) {
        for (int[] p : PRODUCTS) {
            if (call.userId != null && p[0] == call.params.getIntValue("pId")) {
                JSONObject order = new JSONObject();
                order.put("orderId", UUID.randomUUID().toString().replace("-", ""));
                order.put("userId", call.userId);
                order.put("pid", p[0]);
                order.put("money", p[3]);
                order.put("payType", payType);
                order.put("paid", false);
                orders.add(order);
                return order;
            }
        }
        return null;
    }
}
