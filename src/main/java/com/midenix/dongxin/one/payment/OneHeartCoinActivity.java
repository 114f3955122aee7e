/*
 * Screen that lists heart-coin products and starts their purchase. On creation it calls
 * queryAllProduct(2), and setProList fills the RecyclerView adapter. A row's buy button opens
 * OneSelectMethodOfPaymentActivity with the coin count, price and product id. It also implements
 * the presenter's order callbacks: Alipay runs on a worker thread with PayHandler bringing the
 * result back, and WeChat orders go either to an H5 page or to the WeChat SDK. A local
 * WX_PAY_SUCCESS broadcast finishes the screen, and Back first asks for confirmation through
 * OnePayCancleDialog.
 */
package com.midenix.dongxin.one.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.basemvp.MvpBaseActivity;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.util.LogUtil;
import com.midenix.dongxin.util.UmsUitl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OneHeartCoinActivity extends MvpBaseActivity<OnePaymentPresenter> implements OnePaymentView {

    public static final String KEY_FROM = "key_from";
    public static final String FROM_VALUE = "coin";

    /**
     * Created on the first native WeChat order with that order's appid, then reused for later
     * orders.
     */
    private IWXAPI wxApi;
    private TextView coinNumView;
    private OnePayProgressDialogFragment progressDialog;
    private ProductAdapter productAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_heart_coin_activity);

        coinNumView = findViewById(R.id.coin_num);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new ProductAdapter();
        recyclerView.setAdapter(productAdapter);

        // The product list arrives later through setProList; until then the adapter has no rows.
        mBasePresenter.queryAllProduct(2);
        // Paired with the unregister in onDestroy; the receiver finishes this activity when a
        // payment-success broadcast arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("com.dongxin.WX_PAY_SUCCESS"));
        // Global flag that stays true for this screen's lifetime and is cleared in onDestroy.
        Constants.phoneShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        Constants.phoneShow = false;
    }

    @Override
    protected OnePaymentPresenter createPresenter() {
        return new OnePaymentPresenter();
    }

    /**
     * View-taking overload, so a layout click handler can reach the same confirmation flow as the
     * back key.
     */
    public void onBack(View view){
        onBack();
    }

    // 打开支付方式选择页
    private void startSelectPayment(String coin, int price, int pId) {
        // price is the product's money value passed unchanged, in the same hundredths that the row
        // divides by 100 for display; coin is the bei count as text.
        Intent intent = new Intent(this, OneSelectMethodOfPaymentActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("price", price);
        intent.putExtra("pId", pId);
        startActivity(intent);
    }

    /**
     * Row views are looked up once per holder, so binding only has to set values.
     */
    final class CoinViewHolder extends RecyclerView.ViewHolder {
        TextView coinView;
        ImageView iconView;
        TextView moneyView;
        TextView buyButton;

        public CoinViewHolder(View itemView) {
            super(itemView);
            coinView = itemView.findViewById(R.id.coin);
            iconView = itemView.findViewById(R.id.icon);
            moneyView = itemView.findViewById(R.id.money);
            buyButton = itemView.findViewById(R.id.btn);
        }
    }

    /**
     * Adapter backed by a mutable list that setProList replaces in place; icon drawables and sizes
     * depend on the row position, not on the product.
     */
    final class ProductAdapter extends RecyclerView.Adapter {
        List<OnePayProduct> products;
        int[] coinIcons;

        public ProductAdapter() {
            products = new ArrayList<>();
            coinIcons = new int[]{
                    R.drawable.one_icon_coin01,
                    R.drawable.one_icon_coin02,
                    R.drawable.one_icon_coin03
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new CoinViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.one_heart_coin_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CoinViewHolder h = (CoinViewHolder)holder;
            // Wrapped in try so that a failing row, such as a layout-params cast that does not
            // match, is printed instead of crashing the list.
            try {
                final OnePayProduct product = products.get(position);
                ImageView view = h.iconView;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Icon size grows with the row: 22x22 dp for the first row, 36x23 for the second,
                // and 36x34 for every later row.
                if(position == 0){
                    params.width = UIUtils.dip2px(22);
                    params.height = UIUtils.dip2px(22);
                } else if(position == 1){
                    params.width = UIUtils.dip2px(36);
                    params.height = UIUtils.dip2px(23);
                } else {
                    params.width = UIUtils.dip2px(36);
                    params.height = UIUtils.dip2px(34);
                }
                view.setLayoutParams(params);

                // coinIcons has three entries for rows 0 to 2; later rows take the last one.
                h.iconView.setImageResource(coinIcons[Math.min(position, coinIcons.length - 1)]);
                h.coinView.setText(product.bei+"");

                String str;
                // Whole amounts print without decimals and other amounts as a float: money 600
                // shows "6", and 650 shows "6.5".
                if (product.money % 100 == 0) {
                    str = String.valueOf(product.money / 100);
                } else {
                    str = String.valueOf((float)product.money / 100);
                }
                // The amount is drawn in red and enlarged through HTML markup, followed by the
                // yuan character.
                h.moneyView.setText(Html.fromHtml("<font color=#fb3942><big>" + str + "</big></font>元"));

                h.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures this row's product, and each bind sets a new listener, so a
                        // recycled holder always buys the product it currently shows.
                        startSelectPayment(String.valueOf(product.bei), product.money, product.pid);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    @Override
    public void setProList(OnePaymentResponse response) {
        coinNumView.setText(""+response.bei);

        if(response.proList != null && response.proList.size() > 0){
            productAdapter.products.clear();
            productAdapter.products.addAll(response.proList);
            productAdapter.notifyDataSetChanged();
        } else {
            UIUtils.showToast("拉取商品列表失败");
        }
    }

    @Override
    public void getAliPayOrderSuccess(final String orderInfo) {
        UmsUitl.onClick("pay_back_order");

        Runnable orderRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OneHeartCoinActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        new Thread(orderRunnable).start();
        // Runs as soon as the thread starts, so the progress dialog closes while payment is still
        // under way.
        hideProgressDialog();
    }

    /**
     * payHandler is built when the activity is constructed on the main thread, so handleMessage
     * runs where dialogs and toasts are allowed.
     */
    final class PayHandler extends Handler {
        private PayHandler(){}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    OneAliPayResult payResult = new OneAliPayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.i("OneSelectMethodOfPaymentActivity", payResult.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        OneAliPayResultFragment.newInstance(true).show(getSupportFragmentManager(), "alipay");
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        UIUtils.showToast("支付取消");
                    } else {
                        UIUtils.showToast("支付失败");
                        OneAliPayResultFragment.newInstance(false).show(getSupportFragmentManager(), "alipay");
                    }
                    break;
            }
        }
    };
    PayHandler payHandler = new PayHandler();

    @Override
    public void getWeChatOrderSuccess(String orderInfo) {
        UmsUitl.onClick("pay_back_order");

        hideProgressDialog();
        // An order string starting with "http" is treated as an H5 payment URL; anything else must
        // be JSON containing the fields read below.
        if(orderInfo.startsWith("http")){
            PayUtil.startWXH5Pay(this, orderInfo);
        } else {
            try {
                JSONObject json = new JSONObject(orderInfo);
                String appId = json.getString("appid");
                // The first appid creates the API object and is copied to OnePayConstant.APP_ID;
                // later orders reuse that object even if their appid differs.
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(this, appId);
                    OnePayConstant.APP_ID = appId;
                }
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                wxApi.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void YdPay(String obj) {

    }

    @Override
    public void getAliPayOrderFail() {
        UIUtils.showToast("创建订单失败");
        hideProgressDialog();
    }

    @Override
    public void getWechatOrderFail() {
        UIUtils.showToast("创建订单失败");
        hideProgressDialog();
    }

    /**
     * Finishes the activity on any WX_PAY_SUCCESS local broadcast, such as the one sent by a
     * result dialog's success button.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Scans every installed package for com.tencent.mm, ignoring case, and stops at the first
     * match; returns false when none is found.
     */
    public boolean weixin_isMobile_spExist()
    {
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        boolean ifExist=false;
        for (int i = 0; i < pinfo.size(); i++){

            String pn = pinfo.get(i).packageName;

            if (pn.equalsIgnoreCase("com.tencent.mm")){

                ifExist=true;
                break;
            }

        }
        return ifExist;

    }

    private void hideProgressDialog() {
        // Showing() is checked first, so cancel is called only on a dialog that is on screen.
        if(progressDialog != null && progressDialog.Showing()){
            progressDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    public void onBack(){
        OnePayCancleDialog cancleDialog = new OnePayCancleDialog();
        cancleDialog.show(getSupportFragmentManager(), "pay");
        // The listener is set after show, which works because it is read only when the cancel
        // button is clicked; that click finishes the activity.
        cancleDialog.setListener(new OnePayCancleDialog.OnPaymentCancelListener() {
            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }
}
