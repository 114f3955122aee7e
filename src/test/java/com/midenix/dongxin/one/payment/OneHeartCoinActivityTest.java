/*
 * Tests the heart-coin shop. open() signs a buyer in, launches the shop and waits for the three
 * product rows from the server. The payment-method test reuses open, rows, shown and dialogGone.
 * The list is filled either by the server's reply or by calling setProList with an
 * OnePaymentResponse built in the test, which lets the tests feed it an empty list and a four-item
 * list. Buying only starts the payment-method screen, which is checked through its intent extras.
 */
package com.midenix.dongxin.one.payment;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneHeartCoinActivityTest {

    @After
    public void close() throws Exception {
        // Closing the server after every test leaves the next open() to start its own and sign a
        // new buyer in.
        TestServer.close();
    }

    /** Opens the heart coin screen signed in and waits for its product rows. */
    static OneHeartCoinActivity open() throws Exception {
        TestServer.start();
        TestServer.signIn("买家", 0);
        final OneHeartCoinActivity activity = TestServer.launch(OneHeartCoinActivity.class, null).get();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows come from an asynchronous reply and a RecyclerView layout, so the child
                // count is polled rather than read once.
                return rows(activity).getChildCount() == 3;
            }
        });
        return activity;
    }

    static RecyclerView rows(OneHeartCoinActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void listsBalanceAndProductsInYuan() throws Exception {
        OneHeartCoinActivity activity = open();
        // A new buyer's balance is 0.
        assertEquals("0", ((TextView) activity.findViewById(R.id.coin_num)).getText().toString());
        RecyclerView rows = rows(activity);
        assertEquals("60\n6元\n购买\n", TestServer.screenText(rows.getChildAt(0)));
        // Prices are shown in yuan from an amount in hundredths: the second row's 1250 becomes
        // "12.5元", and that raw 1250 is what the buy intent carries as price.
        assertEquals("130\n12.5元\n购买\n", TestServer.screenText(rows.getChildAt(1)));
        assertEquals("330\n30元\n购买\n", TestServer.screenText(rows.getChildAt(2)));

        // 购买：打开支付方式选择页，带上这一行的心币、价格与商品id
        rows.getChildAt(1).findViewById(R.id.btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneSelectMethodOfPaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("130", intent.getStringExtra("coin"));
        assertEquals(1250, intent.getIntExtra("price", 0));
        // pId is the product id of the clicked row; the second row is product 2.
        assertEquals(2, intent.getIntExtra("pId", 0));

        // 空列表：余额照样更新，已有的行保留，提示失败
        OnePaymentResponse empty = new OnePaymentResponse();
        empty.bei = 7;
        empty.proList = new ArrayList<>();
        // An empty product list still applies its bei to the balance, keeps the rows already shown
        // and shows a failure toast.
        activity.setProList(empty);
        assertEquals("7", ((TextView) activity.findViewById(R.id.coin_num)).getText().toString());
        assertEquals(3, rows.getChildCount());
        assertEquals("拉取商品列表失败", ShadowToast.getTextOfLatestToast());

        // a fourth product gets a row of its own that buys it
        OnePaymentResponse four = new OnePaymentResponse();
        four.proList = new ArrayList<>();
        for (int pid = 1; pid <= 4; pid++) {
            OnePayProduct product = new OnePayProduct();
            product.pid = pid;
            product.bei = pid * 100;
            // With money = pid * 1000 and bei = pid * 100, product 4 has 4000, shown as "40元", and
            // 400 coins.
            product.money = pid * 1000;
            four.proList.add(product);
        }
        activity.setProList(four);
        // The adapter's new row appears only after layout, so the count is polled.
        TestServer.await(() -> rows.getChildCount() == 4);
        assertEquals("400\n40元\n购买\n", TestServer.screenText(rows.getChildAt(3)));
        rows.getChildAt(3).findViewById(R.id.btn).performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("pId", 0));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        OneHeartCoinActivity activity = open();
        activity.onBackPressed();
        // Back does not leave at once; it shows the "pay" dialog and the activity keeps running.
        DialogFragment dialog = shown(activity, "pay");
        assertFalse(activity.isFinishing());

        // The "think" button closes the dialog and the shop stays open.
        dialog.getDialog().findViewById(R.id.pay_pop_think).performClick();
        TestServer.await(dialogGone(activity, "pay"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = shown(activity, "pay");
        // The cancel button leaves the shop, so the activity is finishing right after the click.
        dialog.getDialog().findViewById(R.id.pay_pop_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Waits until the dialog with the tag shows in the activity, and returns it. */
    static DialogFragment shown(final FragmentActivity activity, final String tag) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tagged fragment can exist before its dialog is created or shown, so all
                // three conditions are checked.
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
            }
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns the condition without waiting; callers hand it to TestServer.await.
     */
    static Callable<Boolean> dialogGone(final FragmentActivity activity, final String tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
            }
        };
    }
}
