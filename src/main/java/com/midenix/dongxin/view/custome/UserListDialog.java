/*
 * Lists the nicknames of the users passed to setData and reports the choice through
 * GetUserClickListener. Tapping a name passes that User with isDismiss false. The negative button
 * passes null with isDismiss false. Cancelling, by back or by touching outside, passes null with
 * isDismiss true. setData and setListener must both run before the dialog is created, because
 * onCreateDialog reads both, and the listener must be set before any of these callbacks fire.
 */
package com.midenix.dongxin.view.custome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.midenix.dongxin.model.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机的账号列表：选一个登录，或用其他方式登录；不选直接关闭时user为null且isDismiss为true
 */
public class UserListDialog extends DialogFragment {

    public interface GetUserClickListener {
        void getUserClick(User user, DialogFragment dialog, boolean isDismiss);
    }

    /**
     * Starts empty, so a dialog created without setData shows no items. Passing null to setData
     * keeps the current list.
     */
    private List<User> users = new ArrayList<>();
    private GetUserClickListener listener;

    public void setData(List<User> users) {
        if (users != null) {
            this.users = users;
        }
    }

    public void setListener(GetUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Item positions match list positions, so which in the item callback picks the same user
        // whose nickname was shown.
        String[] names = new String[users.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = users.get(i).getNickname();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("该手机已注册过，请选择账号登录")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.getUserClick(users.get(which), UserListDialog.this, false);
                    }
                })
                .setNegativeButton("其他方式登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.getUserClick(null, UserListDialog.this, false);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Item and button clicks dismiss the dialog without cancelling it, so they never reach
        // here; only this path reports isDismiss true.
        listener.getUserClick(null, this, true);
    }
}
