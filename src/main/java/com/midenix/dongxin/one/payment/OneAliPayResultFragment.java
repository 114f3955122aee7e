/*
 * Dialog that shows the outcome of an Alipay payment. The success flag goes in through the
 * newInstance arguments, onCreate reads it back, and onViewCreated picks the icon, title and
 * prompt from it. Its button sends a local WX_PAY_SUCCESS broadcast on success before dismissing.
 * show(FragmentManager) falls back to a state-loss commit when the normal show is refused.
 */
package com.midenix.dongxin.one.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.dongxin.R;
import com.midenix.dongxin.util.LogUtil;

public class OneAliPayResultFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key for the success flag; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_PAY_SUCCESS = "param1";

    /**
     * Defaults to false, so a fragment created without arguments renders as a failed payment.
     */
    private boolean paySuccess;

    private LinearLayout containerView;
    private ImageView iconView;
    private TextView titleView;
    private TextView promptView;
    private TextView buttonView;

    public OneAliPayResultFragment() {
    }

    /**
     * The flag travels in the arguments rather than in a constructor field, so it survives the
     * system recreating the fragment.
     */
    public static OneAliPayResultFragment newInstance(boolean paySuccess) {
        OneAliPayResultFragment fragment = new OneAliPayResultFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PAY_SUCCESS, paySuccess);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the WxPayTheme style; setStyle has to run before the
        // dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.WxPayTheme);
        if (getArguments() != null) {
            paySuccess = getArguments().getBoolean(ARG_PAY_SUCCESS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_ali_pay_result_fagment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container) ;
        iconView = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.title);
        promptView = view.findViewById(R.id.prompt);

        buttonView = view.findViewById(R.id.button);
        buttonView.setOnClickListener(this);

        containerView.setVisibility(View.INVISIBLE);

        containerView.setVisibility(View.VISIBLE);
        // On success the extra prompt line is hidden; on failure it is shown below the title.
        if(paySuccess){
            iconView.setBackgroundResource(R.drawable.one_pay_popicon_succ);
            titleView.setText("支付成功");
            promptView.setVisibility(View.GONE);
        } else {
            iconView.setBackgroundResource(R.drawable.one_pay_popicon_fail);
            titleView.setText("支付失败");
            promptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a successful payment broadcasts WX_PAY_SUCCESS, which OneHeartCoinActivity's
        // receiver answers by finishing that screen; a failure just dismisses.
        if(paySuccess){
            LogUtil.i("vip_status","home_vip_service0");
            Intent intent = new Intent("com.dongxin.WX_PAY_SUCCESS");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
        dismiss();
    }

    public void show(FragmentManager manager) {
        try {
            show(manager, "OneAliPayResultFragment");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            //这里当app处于不可视状态（后台）时，commit方法会报错，而这个方法实际效果和commit一样，所以采用这个方式
            FragmentTransaction ft = manager.beginTransaction();
            // Any fragment already holding this tag is removed in the same transaction, so the
            // fallback add does not leave two copies.
            Fragment fragment = getFragmentManager().findFragmentByTag("OneAliPayResultFragment");
            if(null != fragment){
                ft.remove(fragment);
            }
            ft.add(this, "OneAliPayResultFragment");
            ft.commitAllowingStateLoss();
            LogUtil.e("MyDialogFragment","", e);
        }
    }

}
