/*
 * Tests the payment-method screen reached from the heart-coin shop's first row. buyFirstRow reuses
 * OneHeartCoinActivityTest.open, clicks the first buy button and launches the method screen with
 * the intent the shop produced. PayTask.answer sets the code that the next Alipay payment returns.
 * WeChat goes to the SDK when a package named com.tencent.mm is installed, and otherwise to a web
 * page opened with ACTION_VIEW and an "H5" dialog asking how it went. Success finishes both the
 * method screen and the shop; failure and cancel leave both open.
 */
package com.midenix.dongxin.one.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.net.NetWorkConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.midenix.dongxin.one.payment.OneHeartCoinActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneSelectMethodOfPaymentActivityTest {

    /**
     * Kept so that tests can check that a success also finishes the shop behind the method screen.
     */
    private OneHeartCoinActivity coin;

    @After
    public void close() throws Exception {
        TestServer.close();
        // Puts the Alipay code back to 4000 after every test, so a 6001 or 9000 set by one test
        // cannot decide the next one; alipayUnpaidShowsFailure sets no code and expects a failure.
        PayTask.answer("4000");
    }

    /** The heart coin screen, then the payment-method screen that the first row's buy button opens. */
    private OneSelectMethodOfPaymentActivity buyFirstRow() throws Exception {
        coin = OneHeartCoinActivityTest.open();
        OneHeartCoinActivityTest.rows(coin).getChildAt(0).findViewById(R.id.btn).performClick();
        Intent intent = shadowOf(coin).getNextStartedActivity();
        // Launching with the shop's own intent brings the coin, price and pId extras of the first
        // row along.
        return TestServer.launch(OneSelectMethodOfPaymentActivity.class, intent).get();
    }

    private static void awaitToast(final String text) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void awaitFinished(final Activity... activities) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes only when every given activity is finishing, so a success that closes
                // just one screen keeps the wait going.
                for (Activity activity : activities) {
                    if (!activity.isFinishing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void alipayUnpaidShowsFailure() throws Exception {
        OneSelectMethodOfPaymentActivity select = buyFirstRow();
        // The first row's 60 coins and price of 600 hundredths give "60心币  6元", with two spaces
        // between them.
        assertEquals("60心币  6元", ((TextView) select.findViewById(R.id.pay_goods)).getText().toString());

        select.findViewById(R.id.pay_alipay).performClick();
        DialogFragment result = shown(select, "alipay");
        // A payment that is not completed shows both a toast and the "alipay" result dialog.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败\n没有支付成功，请稍后再试\n确定\n", TestServer.screenText(result.getView()));
        result.getView().findViewById(R.id.button).performClick();
        TestServer.await(OneHeartCoinActivityTest.dialogGone(select, "alipay"));
        // Confirming the failure dialog only removes it; neither screen finishes.
        assertFalse(select.isFinishing());
        assertFalse(coin.isFinishing());
    }

    @Test
    public void alipayCancelledAndPaid() throws Exception {
        OneSelectMethodOfPaymentActivity select = buyFirstRow();
        PayTask.answer("6001");
        select.findViewById(R.id.pay_alipay).performClick();
        // With 6001 the screen shows the cancel toast and no result dialog.
        awaitToast("支付取消");
        assertNull(select.getSupportFragmentManager().findFragmentByTag("alipay"));

        // 9000：支付成功框，确定后发WX_PAY_SUCCESS，心币页与选择页都关闭
        PayTask.answer("9000");
        select.findViewById(R.id.pay_alipay).performClick();
        DialogFragment result = shown(select, "alipay");
        assertEquals("支付成功\n确定\n", TestServer.screenText(result.getView()));
        result.getView().findViewById(R.id.button).performClick();
        // Confirming the success dialog finishes both the method screen and the shop.
        awaitFinished(select, coin);
    }

    @Test
    public void weChatAppPayGoesToTheSdk() throws Exception {
        // 装了微信（签名不是微信的）：按订单JSON交给微信SDK，SDK不认，什么也没付
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        OneSelectMethodOfPaymentActivity select = buyFirstRow();
        // APP_ID is cleared so that the wait below can only pass once the click has set it again.
        OnePayConstant.APP_ID = null;
        select.findViewById(R.id.pay_wechat).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "wxstandin".equals(OnePayConstant.APP_ID);
            }
        });
        // Nothing was started and no "H5" dialog exists, so the payment went only to the SDK,
        // which refused it.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertNull(select.getSupportFragmentManager().findFragmentByTag("H5"));
        assertFalse(select.isFinishing());
    }

    @Test
    public void weChatH5PayAsksHowItWent() throws Exception {
        // A one-element array lets the anonymous receiver record the broadcast while the test
        // reads it.
        final boolean[] failed = new boolean[1];
        OneSelectMethodOfPaymentActivity select = buyFirstRow();
        LocalBroadcastManager.getInstance(select).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed[0] = true;
            }
        }, new IntentFilter("com.dongxin.WX_H5_PAY_FAIL"));

        select.findViewById(R.id.pay_wechat).performClick();
        DialogFragment h5 = shown(select, "H5");
        // The web payment page is opened with ACTION_VIEW on a URL built from
        // NetWorkConstants.PAY_URL.
        Intent page = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains(NetWorkConstants.PAY_URL));
        // btn2 answers that the payment failed: the screen sends the WX_H5_PAY_FAIL local
        // broadcast and stays open.
        h5.getView().findViewById(R.id.btn2).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed[0];
            }
        });
        assertFalse(select.isFinishing());

        select.findViewById(R.id.pay_wechat).performClick();
        // Waiting until the tag is gone first keeps shown from returning the earlier "H5" dialog
        // before the new one replaces it.
        TestServer.await(OneHeartCoinActivityTest.dialogGone(select, "H5"));
        h5 = shown(select, "H5");
        // btn1 answers that the payment went through, which finishes both screens.
        h5.getView().findViewById(R.id.btn1).performClick();
        awaitFinished(select, coin);
    }

    @Test
    public void refusedOrderToasts() throws Exception {
        TestServer.start();
        TestServer.signIn("买家", 0);
        // The screen is launched directly with pId 99, which is not one of the shop's products, so
        // the server refuses to create an order.
        Intent intent = new Intent().putExtra("coin", "1").putExtra("price", 100).putExtra("pId", 99);
        OneSelectMethodOfPaymentActivity select = TestServer.launch(OneSelectMethodOfPaymentActivity.class, intent).get();
        select.findViewById(R.id.pay_alipay).performClick();
        awaitToast("创建订单失败");
        // The toast is reset so that the second wait cannot pass on the toast from the Alipay
        // attempt.
        ShadowToast.reset();
        select.findViewById(R.id.pay_wechat).performClick();
        awaitToast("创建订单失败");
    }
}
