/*
 * Confirmation dialog shown before leaving a payment screen. Optional arguments replace its
 * message and button texts. The think button dismisses it, while the cancel button calls the
 * OnPaymentCancelListener and leaves the dialog open, so the listener decides what happens next.
 */
package com.midenix.dongxin.one.payment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.dongxin.R;

public class OnePayCancleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys for the message text, the think button text and the cancel button text.
     */
    public static final String KEY_CONTENT = "content";
    public static final String KEY_POSITIVE = "positive";
    public static final String KEY_NEGATIVE = "negative";

    private TextView thinkButton;
    private TextView cancelButton;
    private OnPaymentCancelListener cancelListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_pay_pop_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Transparent window background, so what shows is the inflated layout's own background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView desc = view.findViewById(R.id.pay_pop_desc);
        TextView cancel = view.findViewById(R.id.pay_pop_cancel);
        TextView think = view.findViewById(R.id.pay_pop_think);

        // Without arguments the layout's default texts stay. With arguments, a missing key yields
        // null, which leaves that text empty.
        if(getArguments() != null){
            desc.setText(getArguments().getString(KEY_CONTENT));
            think.setText(getArguments().getString(KEY_POSITIVE));
            cancel.setText(getArguments().getString(KEY_NEGATIVE));
        }

        // Looked up by the same ids as cancel and think, so these fields refer to the same views.
        cancelButton = view.findViewById(R.id.pay_pop_cancel);
        thinkButton = view.findViewById(R.id.pay_pop_think);
        cancelButton.setOnClickListener(this);
        thinkButton.setOnClickListener(this);
    }

    public void setListener(OnPaymentCancelListener listener){
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only notifies the listener and does not dismiss; if no listener is set, this button
            // does nothing.
            case R.id.pay_pop_cancel:
                if(cancelListener != null){
                    cancelListener.onCancelClick();
                }
                break;
            case R.id.pay_pop_think:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnPaymentCancelListener {
        public void onCancelClick();
    }
}
