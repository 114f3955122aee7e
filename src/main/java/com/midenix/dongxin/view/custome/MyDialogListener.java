/*
 * The confirm callback receives the dialog; the cancel callback receives nothing.
 */
package com.midenix.dongxin.view.custome;

import android.support.v4.app.DialogFragment;

/**
 * 确认框的两个按钮
 */
public interface MyDialogListener {

    void onConfirm(DialogFragment dialog);

    void onCancel();
}
