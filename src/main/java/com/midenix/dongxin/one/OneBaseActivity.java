/*
 * Base activity for the app's screens. It gives each subclass a TAG, a helper that inflates a
 * layout and returns a binding or the root view, a permission check that requests the permission
 * when it is missing, and a test for a finishing or destroyed activity.
 */
package com.midenix.dongxin.one;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.midenix.dongxin.R;
import com.midenix.dongxin.databinding.ActivityChatNewBinding;

/**
 * 所有界面的基类
 */
public class OneBaseActivity extends FragmentActivity {

    protected String TAG = getClass().getSimpleName();

    /** 设置布局并返回它的绑定（手写的databinding类；没有绑定类的布局返回根View） */
    protected Object bindView(int layoutId) {
        // Inflated without a parent, so setContentView supplies the root's layout params. Callers
        // cast the result to ActivityChatNewBinding for activity_chat_new and to View for any
        // other layout.
        View root = getLayoutInflater().inflate(layoutId, null);
        setContentView(root);
        if (layoutId == R.layout.activity_chat_new) {
            return new ActivityChatNewBinding(root);
        }
        return root;
    }

    /** 已有权限时返回true，否则以requestCode申请并返回false */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // When this returns false, the user's answer arrives later in onRequestPermissionsResult
        // with the same requestCode.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    public boolean isDestroyedCompatible() {
        return isFinishing() || isDestroyed();
    }
}
