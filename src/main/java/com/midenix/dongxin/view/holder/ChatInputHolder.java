/*
 * Wraps one ChatInputBox and forwards settings to it. setContext creates the box on its first call
 * and must come before every other method, since they all dereference it. setInterceptPanelNew
 * replaces the input area with a payment prompt, and the wording depends on whether the other side
 * has sent any of the given messages.
 */
package com.midenix.dongxin.view.holder;

import android.view.View;

import com.flyup.utils.UserPreference;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.view.custome.ChatInputBox;

import java.util.List;

/**
 * 聊天页底部的输入框
 */
public class ChatInputHolder {

    private ChatInputBox inputBox;

    public void setContext(OneBaseActivity activity) {
        if (inputBox == null) {
            inputBox = new ChatInputBox(activity);
        }
        inputBox.setContext(activity);
    }

    public ChatInputBox getInputBox() {
        return inputBox;
    }

    public View getRootView() {
        return inputBox;
    }

    public void setFrom(String from) {
        inputBox.setFrom(from);
    }

    public void setSource(int source) {
        inputBox.setSource(source);
    }

    /** 打开时输入区换成付费按钮：对方来过信是回复，否则是开聊 */
    public void setInterceptPanelNew(boolean open, List<MessageBean> messages) {
        // Closing only hides the panel; the message list is not looked at.
        if (!open) {
            inputBox.hideInterceptPanel();
            return;
        }
        // Becomes true as soon as any message's sender differs from the signed-in user. Three
        // messages all sent by the user leave it false and give the start-chat wording. A null
        // list also gives that wording.
        boolean received = false;
        if (messages != null) {
            for (MessageBean bean : messages) {
                received |= !UserPreference.getUserId().equals(bean.getSendId());
            }
        }
        inputBox.setInterceptPanel(true, received ? "回复并索要联系方式" : "开通会员和TA聊天");
    }

    public void switchRadio(boolean flag) {
        inputBox.switchRadio(flag);
    }
}
