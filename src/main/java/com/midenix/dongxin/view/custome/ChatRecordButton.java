/*
 * A hold-to-talk button that records voice into an .amr file in the cache directory. Touching down
 * starts the recorder and a one-second ticker, and moving more than CANCEL_DISTANCE above the
 * button's top marks the take as cancelled. Lifting the finger sends the take, while a system
 * cancel discards it. State changes go to two listeners, the input bar's SendAddViewListener and
 * the RecordEventListener. setActivity and both listener setters must be called before the first
 * touch.
 */
package com.midenix.dongxin.view.custome;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.function.soundrecorder.Recorder;
import com.midenix.dongxin.one.OneBaseActivity;

import java.io.File;

/**
 * 按住说话：按下开始录音，上滑取消，松开发送。过程与结果交给SendAddViewListener（输入框）。
 */
public class ChatRecordButton extends TextView {

    /** 手指上滑超过这个距离（px）即取消 */
    private static final int CANCEL_DISTANCE = 100;

    private OneBaseActivity activity;
    private RecordEventListener recordEventListener;
    private SendAddView.SendAddViewListener listener;
    private String fileName;
    private long startTime;
    private boolean recording;
    private boolean cancel;

    /**
     * Reposts itself every second while recording and reports whole elapsed seconds; stopRecord
     * removes it.
     */
    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            listener.updateTime(seconds());
            postDelayed(this, 1000);
        }
    };

    public ChatRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(OneBaseActivity activity) {
        this.activity = activity;
    }

    public void setRecordEventListener(RecordEventListener recordEventListener) {
        this.recordEventListener = recordEventListener;
    }

    public void setSendAddViewListener(SendAddView.SendAddViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Y is measured from the button's top, so it turns negative above the button.
                    // setCancel reports only changes of state.
                    setCancel(event.getY() < -CANCEL_DISTANCE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release after a failed start does nothing, because stopRecord returns early
                // when not recording.
                stopRecord(!cancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(false);
                break;
        }
        // Always consuming the event keeps the move and up events coming to this view after the
        // down event.
        return true;
    }

    private void startRecord() {
        // Named by the current millis, so each take gets a new file.
        fileName = new File(activity.getCacheDir(), System.currentTimeMillis() + ".amr").getPath();
        // If the start fails, no state changes and no listener is told.
        if (!Recorder.getInstance().start(fileName)) {
            UIUtils.showToast("录音失败，请检查录音权限");
            return;
        }
        recording = true;
        // uptimeMillis does not jump when the wall clock is changed.
        startTime = SystemClock.uptimeMillis();
        listener.onTouchRecord();
        recordEventListener.onStartRecord();
        postDelayed(timeTicker, 1000);
    }

    private void stopRecord(boolean send) {
        if (!recording) {
            return;
        }
        recording = false;
        removeCallbacks(timeTicker);
        Recorder.getInstance().stop();
        long secs = seconds();
        // Resets the cancel flag so the next take starts uncancelled, and tells the listeners if
        // the flag was set.
        setCancel(false);
        listener.stopTouchRecord();
        recordEventListener.onStopRecord();
        // Seconds are truncated: a 900 ms take gives 0 and is deleted with the too-short toast,
        // while a 1500 ms take gives 1 and is sent. A cancelled take is deleted without a toast.
        if (send && secs > 0) {
            listener.onReordSuccess(secs, fileName);
        } else {
            new File(fileName).delete();
            if (send) {
                UIUtils.showToast("说话时间太短");
            }
        }
    }

    private void setCancel(boolean cancel) {
        // Only transitions reach the listeners, so repeated move events on the same side cause no
        // repeated callbacks.
        if (this.cancel != cancel) {
            this.cancel = cancel;
            listener.onRecordCancle(cancel);
            if (cancel) {
                recordEventListener.onLeaveEvent();
            } else {
                recordEventListener.onInLeaveEvent();
            }
        }
    }

    private int seconds() {
        return (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
    }

    public interface RecordEventListener {
        void onStopRecord();

        void onStartRecord();

        /** 手指滑出，松开将取消 */
        void onLeaveEvent();

        /** 手指滑回 */
        void onInLeaveEvent();
    }
}
