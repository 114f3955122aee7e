/*
 * Payment screen built on OneBaseActivity with no behaviour of its own.
 */
package com.midenix.dongxin.one.payment;

import com.midenix.dongxin.one.OneBaseActivity;

public class OnePaymentActivity extends OneBaseActivity {
}
