/*
 * List dialog that offers the camera or the gallery for a new avatar. It forwards the tapped
 * item's index to an optional listener.
 */
package com.midenix.dongxin.one.myspace.album;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 换头像：拍照（0）或从相册选（1）
 */
public class OneSpaceEditIconDialog extends DialogFragment {

    public interface OnItemClickListener {
        void takePhoto(int which);
    }

    private OnItemClickListener mListener;

    public void setmListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, a tap only closes the dialog.
                        if (mListener != null) {
                            mListener.takePhoto(which);
                        }
                    }
                })
                .create();
    }
}
