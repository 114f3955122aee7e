/*
 * Records microphone audio to an AMR-NB file, one recording at a time, through the single shared
 * instance from getInstance. start always stops and releases any running recorder first, and stop
 * releases it and clears the field so the next start begins fresh.
 */
package com.midenix.dongxin.function.soundrecorder;

import android.media.MediaRecorder;

import com.midenix.dongxin.util.LogUtil;

/**
 * 录音：同一时间只录一段
 */
public class Recorder {

    private static Recorder instance;
    private MediaRecorder recorder;

    public static synchronized Recorder getInstance() {
        if (instance == null) {
            instance = new Recorder();
        }
        return instance;
    }

    /** 开始录到文件；失败返回false */
    public boolean start(String fileName) {
        // Stopping first finishes any earlier file, so this instance never runs two recorders at
        // once.
        stop();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(fileName);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            LogUtil.e("Recorder", "start failed: " + e);
            // The failed recorder is released and cleared so a later stop does nothing.
            recorder.release();
            recorder = null;
            return false;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录得太短时stop会失败，文件不可用
                LogUtil.e("Recorder", "stop failed: " + e);
            }
            recorder.release();
            recorder = null;
        }
    }
}
