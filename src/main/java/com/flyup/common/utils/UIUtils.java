/*
 * Process-wide holder for the application context and a main-thread Handler. init fills both once,
 * and they are then used for resources, screen metrics, toasts and posting work to the UI thread.
 * Every other method dereferences the stored fields, so none of them may run before init.
 */
package com.flyup.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * 全局的上下文与主线程Handler，由Application在启动时设置
 */
public class UIUtils {

    private static Context sContext;
    private static Handler sHandler;

    public static void init(Context context) {
        // Keeping the application context rather than the passed one avoids holding an Activity
        // for the life of the process.
        sContext = context.getApplicationContext();
        // Bound to the main looper, so post and postDelayed run their tasks on the UI thread
        // whatever thread calls them.
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return sContext;
    }

    public static ContentResolver getContentResolver() {
        return sContext.getContentResolver();
    }

    public static int getColor(int resId) {
        return sContext.getResources().getColor(resId);
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 3dp gives 4.5 +
        // 0.5 = 5, and 1dp gives 1.5 + 0.5 = 2 instead of 1.
        return (int) (dip * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean post(Runnable runnable) {
        // Handler.post returns false when the message could not be queued, for example while the
        // looper is quitting.
        return sHandler.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return sHandler.postDelayed(runnable, delayMillis);
    }

    /** 显示或隐藏状态栏 */
    public static void setSystemUiVisible(Activity activity, boolean visible) {
        activity.getWindow().getDecorView().setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** 只能在主线程调用 */
    public static void showToast(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(sContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_LONG).show();
    }

    /** 任何线程都可调用 */
    public static void showToastSafe(final String msg) {
        if (isRunInMainThread()) {
            showToast(msg);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }
    }
}
