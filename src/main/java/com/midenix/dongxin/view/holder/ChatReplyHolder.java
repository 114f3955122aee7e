/*
 * Base for quick-reply panels: a vertical layout whose first child is always the title and whose
 * other children are answer buttons. A subclass calls show with a title and its answers and
 * implements onAnswer. onAnswer gets the tapped button's zero-based index and text, and the
 * subclass usually builds the outgoing message with reply. setListner must be called before any
 * answer is tapped.
 */
package com.midenix.dongxin.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.util.ChatUtils;
import com.midenix.dongxin.util.ISendMessageListner;

/**
 * 聊天底部的快捷回复区：题目与可点的回答，点了把回答交给监听者发出
 */
public abstract class ChatReplyHolder {

    protected final LinearLayout rootView;
    protected final TextView titleView;
    protected ISendMessageListner listner;

    ChatReplyHolder() {
        rootView = new LinearLayout(UIUtils.getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dip2px(10);
        rootView.setPadding(padding, padding, padding, padding);
        titleView = new TextView(UIUtils.getContext());
        rootView.addView(titleView);
    }

    public void setListner(ISendMessageListner listner) {
        this.listner = listner;
    }

    public View getRootView() {
        return rootView;
    }

    /** 题目与回答按钮 */
    void show(String title, String... answers) {
        // The title view is reused, so only its text changes.
        titleView.setText(title);
        // Keeps child 0, the title, and removes every older answer button, so repeated show calls
        // replace the buttons rather than add to them. When only the title is present the count is
        // zero and nothing is removed.
        rootView.removeViews(1, rootView.getChildCount() - 1);
        for (int i = 0; i < answers.length; i++) {
            // Copied into finals so that each click listener keeps its own index and text. With
            // answers A and B, tapping B calls onAnswer(1, "B").
            final int index = i;
            final String answer = answers[i];
            TextView button = new TextView(UIUtils.getContext());
            button.setText(answer);
            button.setPadding(0, UIUtils.dip2px(8), 0, UIUtils.dip2px(8));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAnswer(index, answer);
                }
            });
            rootView.addView(button);
        }
    }

    /**
     * Runs on the main thread from the button's click listener.
     */
    abstract void onAnswer(int index, String answer);

    /** 回复source这条的文字消息 */
    static MessageBean reply(MessageBean source, String text) {
        // Builds a text message with the given text and copies source's type id and message id
        // into its source fields, which ties the reply to the message it answers; source must not
        // be null.
        MessageBean bean = new MessageBean();
        bean.setTypeId(ChatUtils.TYPE_TEXT);
        bean.setContent(text);
        bean.setSourceTypeId(source.getTypeId());
        bean.setSourceMsgid(source.getMsgId());
        return bean;
    }
}
