/*
 * Records per user whether a new-user task is done, and tells listeners in this process through a
 * local broadcast.
 */
package com.midenix.dongxin.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.flyup.common.utils.UIUtils;

/**
 * 新手任务完成的标记（3001推送）
 */
public class NewTaskHelper {

    public static final String ACTION_TASK_DONE = "com.midenix.dongxin.NEW_TASK_DONE";

    public static void saveFlag(String taskId, boolean done) {
        // The key is userId + "task_" + taskId, so each account keeps its own flag for the same
        // task.
        SharePreferenceUtil.saveBoolean(SharePreferenceUtil.getUserId() + "task_" + taskId, done);
    }

    /** 告诉任务入口刷新 */
    public static void sendBroadcast() {
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(new Intent(ACTION_TASK_DONE));
    }
}
