/*
 * Checks whether a service with the given class name is among the running services that
 * ActivityManager reports.
 */
package com.midenix.dongxin.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 后台服务的状态
 */
public class PollingUtil {

    /** 名为className的服务是否正在运行 */
    public static boolean isServiceWorked(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for no limit. The match is on the full class name string, so a
        // simple class name never matches.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
