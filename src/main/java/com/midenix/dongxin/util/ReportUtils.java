/*
 * Shows the server's ban reason as a long toast. It posts to the main thread, so callers on any
 * thread can use it.
 */
package com.midenix.dongxin.util;

import com.flyup.common.utils.UIUtils;

/**
 * 举报与封号的提示
 */
public class ReportUtils {

    /** 账号被封（90704推送）：在主线程提示服务器给的原因 */
    public static void showForbiddenDialog(final String msg) {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.showLongToast(msg);
            }
        });
    }
}
