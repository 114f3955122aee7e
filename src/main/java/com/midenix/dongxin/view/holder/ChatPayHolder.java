package com.midenix.dongxin.view.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midenix.dongxin.one.payment.OnePaymentActivity;

/**
 * 开通会员与对方畅聊的入口
 */
public class ChatPayHolder {

    private final TextView rootView;

    public ChatPayHolder(final Activity activity, String userId) {
        rootView = new TextView(activity);
        rootView.setText("开通会员，与TA畅聊");
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, OnePaymentActivity.class));
            }
        });
    }
}
