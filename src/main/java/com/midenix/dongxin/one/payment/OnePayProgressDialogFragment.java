/*
 * Waiting dialog fragment whose dismissal is allowed even after state is saved.
 */
package com.midenix.dongxin.one.payment;

import android.support.v4.app.DialogFragment;

/**
 * 下单时的等待框
 */
public class OnePayProgressDialogFragment extends DialogFragment {

    /**
     * Returns false before the dialog exists and after it stops showing.
     */
    public boolean Showing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void cancel() {
        dismissAllowingStateLoss();
    }
}
