/*
 * Shows one chosen product from the intent extras and starts an Alipay or WeChat order for its pId
 * through the inherited presenter.
 */
package com.midenix.dongxin.one.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.dongxin.R;
import com.midenix.dongxin.util.Constants;

/**
 * 支付方式选择页：支付宝或微信。下单后的支付、支付成功时关闭、返回时的确认都沿用心币页。
 */
public class OneSelectMethodOfPaymentActivity extends OneHeartCoinActivity implements View.OnClickListener {

    private int pId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_select_method_of_payment_activity);

        pId = getIntent().getIntExtra("pId", 0);
        int price = getIntent().getIntExtra("price", 0);
        // The price arrives in cents, so 600 shows as 6 and 650 shows as 6.5.
        String money = price % 100 == 0 ? String.valueOf(price / 100) : String.valueOf((float) price / 100);
        ((TextView) findViewById(R.id.pay_goods)).setText(getIntent().getStringExtra("coin") + "心币  " + money + "元");

        View alipay = findViewById(R.id.pay_alipay);
        // The Alipay option is shown only when Constants.IS_SHOW_ALIPAY is 0.
        alipay.setVisibility(Constants.IS_SHOW_ALIPAY == 0 ? View.VISIBLE : View.GONE);
        alipay.setOnClickListener(this);
        findViewById(R.id.pay_wechat).setOnClickListener(this);
    }

    @Override
    public void setProList(OnePaymentResponse response) {
        // 商品列表只在心币页显示
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_alipay) {
            mBasePresenter.aliPay(pId);
        } else {
            mBasePresenter.weChatPay(pId, weixin_isMobile_spExist());
        }
    }
}
