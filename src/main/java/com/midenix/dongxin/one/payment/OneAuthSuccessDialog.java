/*
 * One-button dialog that inflates a fixed layout and dismisses itself when the phone_auth_sure
 * view is tapped.
 */
package com.midenix.dongxin.one.payment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.dongxin.R;

/**
 * Extends the framework android.app.DialogFragment rather than the support one, so it must be
 * shown through a framework FragmentManager.
 */
public class OneAuthSuccessDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_auth_success_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.phone_auth_sure).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dismiss();
            }
        });
    }
}
