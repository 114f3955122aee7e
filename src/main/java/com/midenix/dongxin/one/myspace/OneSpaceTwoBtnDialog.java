/*
 * Alert dialog with a message and two buttons. Their texts come from the arguments stored by
 * getInstance, so they survive recreation. Clicks go to an optional listener: left is the negative
 * button and right is the positive one.
 */
package com.midenix.dongxin.one.myspace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 一段提示与左右两个按钮
 */
public class OneSpaceTwoBtnDialog extends DialogFragment {

    public interface OnTwoBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * The listener is held only in memory, not in the arguments. After the fragment is recreated,
     * clicks just close the dialog until setListener is called again.
     */
    private OnTwoBtnClickListener listener;

    public static OneSpaceTwoBtnDialog getInstance(String content, String left, String right) {
        OneSpaceTwoBtnDialog dialog = new OneSpaceTwoBtnDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("left", left);
        args.putString("right", right);
        dialog.setArguments(args);
        // Use this factory rather than the constructor, because onCreateDialog reads the three
        // strings back from the arguments.
        return dialog;
    }

    public void setListener(OnTwoBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("content"))
                .setNegativeButton(getArguments().getString("left"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the button only closes the dialog.
                        if (listener != null) {
                            listener.onLeftClick();
                        }
                    }
                })
                .setPositiveButton(getArguments().getString("right"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                    }
                })
                .create();
    }
}
