/*
 * Works on the local notification table for the logged-in user. It counts unread entries and
 * announces the count by local broadcast, and it stores a welcome notice after registration.
 */
package com.midenix.dongxin.one.myspace.noti;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v4.content.LocalBroadcastManager;

import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.dao.DatabaseHelper;
import com.midenix.dongxin.dao.NotifyContract;
import com.midenix.dongxin.dao.NotifyDao;
import com.midenix.dongxin.model.bean.NotifyCommonObj;

/**
 * 我的空间里的通知
 */
public class OneMySpaceNotiManager {

    private static final OneMySpaceNotiManager instance = new OneMySpaceNotiManager();

    public static OneMySpaceNotiManager getDefault() {
        return instance;
    }

    /** 数当前用户未读的通知，以com.dongxin.noti_action广播出去（unreadcount） */
    public void refreshUnreadCount() {
        // Counts rows with isRead 0 that are addressed to the stored user id. The result is a
        // long, and it is put in the intent as a long extra.
        long count = DatabaseUtils.queryNumEntries(DatabaseHelper.db(), NotifyContract.TABLE_NAME,
                "isRead = 0 AND toUserId = ?", new String[]{UserPreference.getUserId()});
        LocalBroadcastManager.getInstance(UIUtils.getContext())
                .sendBroadcast(new Intent("com.dongxin.noti_action").putExtra("unreadcount", count));
    }

    /** 注册成功：给新用户存一条未读的欢迎通知 */
    public static void insertRegistMsg() {
        String userId = UserPreference.getUserId();
        NotifyCommonObj notify = new NotifyCommonObj();
        // The message id is built from the user id, so repeated calls for one user produce the
        // same message id.
        notify.setMsgId("regist_" + userId);
        notify.setId("200001");
        notify.setTitle("欢迎来到动心");
        notify.setContent("完善资料、上传头像，更容易遇到心动的人");
        notify.setToUserId(userId);
        // The send time is stored as text holding milliseconds since the epoch.
        notify.setSendTime("" + System.currentTimeMillis());
        notify.setIsRead(0);
        NotifyDao.insertSelective(UIUtils.getContext(), notify);
    }
}
