/*
 * Helpers that read app and user state: manifest meta-data, the debuggable flag, the app label,
 * and the current user's sex, VIP level, mobile number and id from MyApplication. They also start
 * the video call screen, store the virus red bag flag per user, and check or request a runtime
 * permission.
 */
package com.midenix.dongxin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.model.bean.Chat;
import com.midenix.dongxin.one.chat.OneVideoCallActivity;

public class ToolsUtil {

    /** 读取manifest中application的meta-data */
    public static String getMeta(String key, Context context) {
        // A missing meta-data block, a missing key or a failed package lookup all give null.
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
        // Reads FLAG_DEBUGGABLE from the installed application info, so the result follows the
        // build's debuggable setting.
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
        // Sex 0 is treated as a man.
        return MyApplication.getInstance().getUser_2().getSex() == 0;
    }

    /** 只有付费成功的订单会提升vipLevel */
    public static boolean isVip() {
        // Any vipLevel above 0 counts as VIP; 0 or a negative value does not.
        return MyApplication.getInstance().getUser_2().getVipLevel() > 0;
    }

    public static void showLongToast(String msg) {
        UIUtils.showLongToast(msg);
    }

    public static String getAppName() {
        Context context = UIUtils.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 有病毒红包可领（-603推送） */
    public static void VirusRedBag() {
        // Stored as userId + VIRUS_RED_BAG, so the flag belongs to the current account.
        SharePreferenceUtil.saveBoolean(SharePreferenceUtil.getUserId() + "VIRUS_RED_BAG", true);
    }

    /** 来电通话信：打开视频来电页 */
    public static void startVideoCallActivity(Chat chat) {
        Intent intent = new Intent(UIUtils.getContext(), OneVideoCallActivity.class);
        intent.putExtra("chat", chat);
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
        // starts the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    /** A/B/C三组试验中是否在A或B组：按用户id分组 */
    public static boolean isAorB() {
        String userId = MyApplication.getInstance().getUser_2().getUserId();
        // Only the last character counts: its digit mod 3 gives the group, and remainder 2 is
        // excluded. An id ending in 7 gives 1, so it is in; one ending in 5 gives 2, so it is out.
        // A null or empty id, or one that ends in a non-digit, is also out.
        return userId != null && userId.length() > 0 && Character.isDigit(userId.charAt(userId.length() - 1))
                && (userId.charAt(userId.length() - 1) - '0') % 3 != 2;
    }

    /** 已有权限时返回true，否则以requestCode申请并返回false */
    public static boolean checkSelfPermission(String permission, int requestCode, Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The result arrives later in the activity's onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
