/*
 * Sends meet-activity pushes on as system notifications and stores, for the current user, the day
 * of the last queue push.
 */
package com.midenix.dongxin.util;

import com.midenix.dongxin.model.bean.Chat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 见面活动的推送：来电提示给男生（2001）、VIP男生加入提示给女生（2002）、当天最后一次排队推送（2003）
 */
public class MeetPushHelper {

    public static void pushToMan(Chat chat) {
        NotiManager.sendNoti(chat);
    }

    public static void pushToGirl(Chat chat) {
        NotiManager.sendNoti(chat);
    }

    /** 记下今天的排队推送已到最后一次 */
    public static void saveFlag(Chat chat) {
        // The day comes from the message's cTime, read as epoch milliseconds, and not from the
        // device clock. It is formatted as yyyyMMdd and stored under the current user id followed
        // by MEET_LAST_PUSH_DAY.
        SharePreferenceUtil.saveStringWithUserId("MEET_LAST_PUSH_DAY", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(chat.getcTime())));
    }
}
