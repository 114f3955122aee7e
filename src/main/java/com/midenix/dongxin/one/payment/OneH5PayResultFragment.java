/*
 * Blocking dialog shown after an H5 payment that asks the user to confirm the result with one of
 * two buttons. Each button sends a local broadcast, WX_PAY_SUCCESS or WX_H5_PAY_FAIL, dismisses
 * the dialog and then notifies the optional OneH5PayListener. The back key is swallowed, so these
 * buttons are the only way to close it.
 */
package com.midenix.dongxin.one.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.dongxin.R;

public class OneH5PayResultFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; set it with setListener before a button is pressed, or a click only broadcasts and
     * dismisses.
     */
    private OneH5PayListener payListener;

    public void setListener(OneH5PayListener listener) {
        payListener = listener;
    }

    public static OneH5PayResultFragment newInstance() {
        OneH5PayResultFragment fragment = new OneH5PayResultFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.WxPayTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_h5_pay_result_fagment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        // Touching outside does not cancel it. The key listener returns true for KEYCODE_BACK, so
        // back cannot close it, while other keys fall through to default handling.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirmed as paid: WX_PAY_SUCCESS is the same action OneHeartCoinActivity listens
            // for in order to finish itself.
            case R.id.btn1:
                Intent intent = new Intent("com.dongxin.WX_PAY_SUCCESS");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                dismiss();
                if(payListener != null){
                    payListener.onButtonClick();
                }
                break;
            // Reported as unpaid with the separate WX_H5_PAY_FAIL action; both branches dismiss
            // before calling the listener.
            case R.id.btn2:
                Intent intent2 = new Intent("com.dongxin.WX_H5_PAY_FAIL");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2);
                dismiss();
                if(payListener != null){
                    payListener.onButtonClick();
                }
                break;
        }
    }

    /**
     * When the manager refuses the normal show after state is saved, any fragment tagged H5 is
     * replaced through a commitAllowingStateLoss transaction.
     */
    public void show(FragmentManager manager) {
        try {
            show(manager, "H5");
        } catch (IllegalStateException e) {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment fragment = getFragmentManager().findFragmentByTag("H5");
            if(null != fragment){
                ft.remove(fragment);
            }
            ft.add(this, "H5");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Fired after either button, with no hint of which one was pressed.
     */
    public interface OneH5PayListener {
        public void onButtonClick();
    }
}
