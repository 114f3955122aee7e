package com.midenix.dongxin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.application.MyApplication;

public class ToolsUtil {

    /** 读取manifest中application的meta-data */
    public static String getMeta(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 开发包：应用可调试 */
    public static boolean isDev() {
        return (UIUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDev();
    }

    /** 简易注册：账号没有绑定手机号 */
    public static boolean isSimpleRegist() {
        return StringUtil.isEmpty(MyApplication.getInstance().getUser_2().getMobileNo());
    }

    public static boolean isMan() {
        return MyApplication.getInstance().getUser_2().getSex() == 0;
    }

    /** 只有付费成功的订单会提升vipLevel */
    public static boolean isVip() {
        return MyApplication.getInstance().getUser_2().getVipLevel() > 0;
    }

    public static void showLongToast(String msg) {
        UIUtils.showLongToast(msg);
    }
}
