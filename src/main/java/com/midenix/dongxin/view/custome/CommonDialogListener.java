/*
 * Callbacks for a dialog's cancel and confirm buttons. Each is handed the dialog, so the receiver
 * can dismiss it.
 */
package com.midenix.dongxin.view.custome;

import android.support.v4.app.DialogFragment;

/**
 * 对话框的取消与确定
 */
public interface CommonDialogListener {

    void onCancel(DialogFragment dialog);

    void onConfirm(DialogFragment dialog);
}
