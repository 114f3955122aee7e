/*
 * A DialogFragment that shows an optional image, a text, a confirm button and, when cancel text is
 * set, a cancel button. The setters only store fields that onCreateView reads, so they must be
 * called before the view is created. Clicks are passed to the CommonDialogListener together with
 * this dialog, which stays open until the listener dismisses it.
 */
package com.midenix.dongxin.view.custome;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.dongxin.R;

/**
 * 图片、文字与确定按钮的对话框；设了取消文字时也有取消按钮。按钮不自动关闭对话框
 */
public class ImageOneButtonDialog extends DialogFragment implements View.OnClickListener {

    /**
     * A drawable resource id; 0 means no image, and the image view is hidden.
     */
    private int img;
    private String content;
    private String confirmText = "确定";
    /**
     * null means there is no cancel button.
     */
    private String cancelText;
    private CommonDialogListener listener;

    public static ImageOneButtonDialog newInstance() {
        return new ImageOneButtonDialog();
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBtnConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setBtnCancleText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_button_dialog, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.dialog_img);
        if (img != 0) {
            image.setImageResource(img);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.dialog_content)).setText(content);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(this);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        // Only a non-null cancelText shows the button; an empty string still shows it, with no
        // text.
        if (cancelText != null) {
            cancel.setText(cancelText);
            cancel.setOnClickListener(this);
        } else {
            cancel.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any click not on the confirm view counts as cancel, and only the cancel view can
            // send one here.
            if (v.getId() == R.id.dialog_confirm) {
                listener.onConfirm(this);
            } else {
                listener.onCancel(this);
            }
        }
    }
}
