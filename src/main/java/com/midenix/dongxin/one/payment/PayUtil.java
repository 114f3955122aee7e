/*
 * Starts WeChat H5 payment by opening the order URL in an outside viewer, then shows the result
 * fragment over the activity so the user can report the outcome on return.
 */
package com.midenix.dongxin.one.payment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * 支付工具
 */
public class PayUtil {

    /** 微信H5支付：打开订单的支付页，并让用户在OneH5PayResultFragment里说明支付结果 */
    public static void startWXH5Pay(FragmentActivity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        OneH5PayResultFragment.newInstance().show(activity.getSupportFragmentManager());
    }
}
