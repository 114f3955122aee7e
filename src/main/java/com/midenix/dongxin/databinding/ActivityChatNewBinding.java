/*
 * Looks up the chat screen's views once from an inflated activity_chat_new layout and exposes them
 * as fields.
 */
package com.midenix.dongxin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.midenix.dongxin.R;
import com.midenix.dongxin.view.custome.ResizeLayout;

/**
 * activity_chat_new布局的绑定（手写）
 */
public class ActivityChatNewBinding {

    public final ResizeLayout root;
    public final ListView chatListview;
    public final RelativeLayout bottom;
    public final View more;
    public final ImageView giftIcon;

    public ActivityChatNewBinding(View view) {
        // The layout's root must be a ResizeLayout, or this cast throws ClassCastException.
        root = (ResizeLayout) view;
        chatListview = (ListView) view.findViewById(R.id.chat_listview);
        bottom = (RelativeLayout) view.findViewById(R.id.bottom);
        // more is kept as a plain View, so a view of any type with that id works.
        more = view.findViewById(R.id.more);
        giftIcon = (ImageView) view.findViewById(R.id.gift_icon);
    }

    public View getRoot() {
        return root;
    }
}
