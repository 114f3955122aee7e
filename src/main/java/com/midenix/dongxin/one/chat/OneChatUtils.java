/*
 * Two chat helpers: one writes a local greeting text message from the user to another into the
 * message table, and the other slides the gift icon in from the right with a spring once the icon
 * has been laid out.
 */
package com.midenix.dongxin.one.chat;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.util.ChatUtils;

public class OneChatUtils {
    /**
     * The clock supplies both the message id and the send time, and isShow is set to 0.
     */
    public static void insertGreetLetter(String userId, String receiveId, String receiveIcon, String receiveName) {
        MessageBean messageBeanNew = new MessageBean();
        messageBeanNew.setIsCreateByMyself(true);
        messageBeanNew.setMsgId(String.valueOf(System.currentTimeMillis()));
        messageBeanNew.setTypeId(ChatUtils.TYPE_TEXT);
        messageBeanNew.setAvatar(receiveIcon);
        messageBeanNew.setSendId(userId);
        messageBeanNew.setReceiveId(receiveId);
        messageBeanNew.setContent("你向她打了个招呼");
        messageBeanNew.setNickName(receiveName);
        messageBeanNew.setSendTime(System.currentTimeMillis());
        messageBeanNew.syncSendTime(System.currentTimeMillis());
        messageBeanNew.setIsShow(0);
        MessageDao.insertMsg(messageBeanNew);
    }

    public static void startGiftIconAnimator(final ImageView icGift) {
        icGift.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The offset is the icon width plus 20 dp; for example, a 60 px icon at 3 px per
                // dp starts 120 px right of its laid-out x. After 500 ms the spring runs from 0 to
                // 1, carrying x back from startX to the laid-out position.
                final int offset = UIUtils.dip2px(20) + icGift.getWidth();
                final float startX = icGift.getX() + offset;
                icGift.setX(startX);
                UIUtils.postDelayed(new Runnable() {
                    public void run() {
                        SpringSystem.create().createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(80.0d, 7.0d)).addListener(new SimpleSpringListener() {
                            public void onSpringUpdate(Spring spring) {
                                icGift.setX(startX - ((float) spring.getCurrentValue()) * offset);
                            }
                        }).setEndValue(1.0d);
                    }
                }, 500);
                // Removed after the first layout pass so the icon is shifted and animated only
                // once.
                icGift.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
