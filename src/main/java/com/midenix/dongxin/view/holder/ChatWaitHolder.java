/*
 * Builds a fixed panel with a note that the gift arrived and a tappable line that offers to send
 * another. The screen that shows it is not referenced. The tap posts a OneOpenGiftEvent on the
 * default EventBus, so whichever subscriber is registered at that moment reacts, and with none
 * registered the tap does nothing.
 */
package com.midenix.dongxin.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.one.chat.gift.OneOpenGiftEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 送出礼物后等对方回复；可以再送一份
 */
public class ChatWaitHolder {

    private final LinearLayout rootView;

    public ChatWaitHolder() {
        rootView = new LinearLayout(UIUtils.getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dip2px(10);
        rootView.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(UIUtils.getContext());
        text.setText("礼物已送到，等待对方回复…");
        rootView.addView(text);
        TextView again = new TextView(UIUtils.getContext());
        again.setText("再送一份礼物");
        // Only top padding, reusing the 10dp value, to set the line apart from the note.
        again.setPadding(0, padding, 0, 0);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new event is posted on each tap, so tapping twice posts twice.
                EventBus.getDefault().post(new OneOpenGiftEvent());
            }
        });
        rootView.addView(again);
    }

    public View getRootView() {
        return rootView;
    }
}
