package com.midenix.dongxin.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class DialogUtils {

    private static ProgressFragment progressFragment;

    /** 显示加载中，msg为空时显示默认文字 */
    public static void showProgressFragment(String msg, FragmentManager manager) {
        closeProgressFragment();
        progressFragment = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        progressFragment.setArguments(args);
        progressFragment.setCancelable(false);
        progressFragment.show(manager, "progress");
    }

    public static void closeProgressFragment() {
        if (progressFragment != null) {
            progressFragment.dismissAllowingStateLoss();
            progressFragment = null;
        }
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            String msg = getArguments().getString("msg");
            dialog.setMessage(msg == null ? "请稍候..." : msg);
            return dialog;
        }
    }
}
