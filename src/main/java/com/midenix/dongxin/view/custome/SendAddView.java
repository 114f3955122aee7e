/*
 * Holds the listener for the plus panel. The same SendAddViewListener interface is what
 * ChatRecordButton calls for the start of recording, the ticks, the cancel state and the result.
 */
package com.midenix.dongxin.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * “+”号选择区。它的监听也接收按住说话按钮（ChatRecordButton）的录音过程与结果。
 */
public class SendAddView extends FrameLayout {

    private SendAddViewListener listener;

    public SendAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSendAddViewListener(SendAddViewListener listener) {
        this.listener = listener;
    }

    /**
     * ChatRecordButton calls onTouchRecord after a successful start and updateTime once per
     * second. It calls onRecordCancle only when the state changes, and stopTouchRecord before any
     * onReordSuccess.
     */
    public interface SendAddViewListener {
        /** 按下开始录音 */
        void onTouchRecord();

        /** 松开结束录音 */
        void stopTouchRecord();

        /** 录音完成：时长（秒）与文件 */
        void onReordSuccess(long mSecs, String mFileName);

        /** 已录秒数 */
        void updateTime(int time);

        /** 手指滑出按钮想取消（true）或滑回（false） */
        void onRecordCancle(boolean iscancle);
    }
}
