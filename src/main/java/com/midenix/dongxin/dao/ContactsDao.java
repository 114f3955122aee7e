/*
 * Keeps one inbox row per contact for the signed-in user. onMessage creates or updates that row as
 * messages arrive; the other methods reset unread counts, change the show state or read lists
 * back. Every query is scoped to the current owner id from UserPreference, so rows of other
 * accounts stay in the table but are never returned. Writes that affect the visible inbox call
 * notifyChange on INBOX_URI so that observers reload.
 */
package com.midenix.dongxin.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageInboxBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件箱（联系人表）：当前用户与每个对方的一行，最后一条内容、时间、未读数与显示状态（1显示，0隐藏，2招呼）
 */
public class ContactsDao {

    public static final Uri INBOX_URI = Uri.parse("content://com.midenix.dongxin.contacts/update");

    static final String TABLE = "contacts";
    public static final String SQL_CREATE = "CREATE TABLE contacts (owner_id TEXT, user_id TEXT, nick_name TEXT,"
            + " icon TEXT, content TEXT, last_time INTEGER, unread_count INTEGER DEFAULT 0, is_show INTEGER DEFAULT 0,"
            + " last_readed_time INTEGER DEFAULT 0, PRIMARY KEY (owner_id, user_id))";

    private static final String ROW = "owner_id = ? AND user_id = ?";

    /**
     * The owner is read from preferences on every call and is an empty string when nobody is
     * signed in.
     */
    private static String[] row(String userId) {
        return new String[]{UserPreference.getUserId(), userId};
    }

    private static int update(String userId, ContentValues values, boolean notify) {
        int n = DatabaseHelper.db().update(TABLE, values, ROW, row(userId));
        if (notify) {
            UIUtils.getContentResolver().notifyChange(INBOX_URI, null);
        }
        return n;
    }

    private static int showOf(String userId) {
        Cursor c = DatabaseHelper.db().query(TABLE, new String[]{"is_show"}, ROW, row(userId), null, null, null);
        // -1 stands for no row, which onMessage uses to choose insert over update.
        int show = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return show;
    }

    /** 新消息写入后更新对方那一行；没有则新建 */
    static void onMessage(String userId, MessageBean bean, boolean show, boolean zhaohu) {
        int old = showOf(userId);
        ContentValues values = new ContentValues();
        // An empty name or avatar leaves the stored one in place instead of blanking it.
        if (!StringUtils.isEmpty(bean.getNickName())) {
            values.put("nick_name", bean.getNickName());
        }
        if (!StringUtils.isEmpty(bean.getAvatar())) {
            values.put("icon", bean.getAvatar());
        }
        values.put("content", bean.getContent());
        values.put("last_time", bean.getSendTime());
        // The ternary binds more loosely than ||, so show or an already shown row gives 1,
        // otherwise zhaohu gives 2, and otherwise the old value stays, with a missing row (-1)
        // stored as 0. For example, old 2 with show and zhaohu both false stays 2, and old 0 with
        // zhaohu true becomes 2.
        values.put("is_show", show || old == 1 ? 1 : zhaohu ? 2 : Math.max(old, 0));
        if (old < 0) {
            values.put("owner_id", UserPreference.getUserId());
            values.put("user_id", userId);
            // A new row starts with one unread message only when the other side sent it.
            values.put("unread_count", bean.isCreateByMyself() ? 0 : 1);
            DatabaseHelper.db().insert(TABLE, null, values);
            UIUtils.getContentResolver().notifyChange(INBOX_URI, null);
        } else {
            update(userId, values, true);
            if (!bean.isCreateByMyself()) {
                // The increment runs in SQL, so it adds to the stored count itself. It runs after
                // update, whose notifyChange has already fired before the count changes.
                DatabaseHelper.db().execSQL("UPDATE contacts SET unread_count = unread_count + 1 WHERE " + ROW, row(userId));
            }
        }
    }

    /** 收件箱里显示的联系人（不含招呼分区），最近的在前 */
    public static List<MessageInboxBean> getMsgInbox() {
        return inbox("is_show = ?", "1");
    }

    /** 消息页的全部联系人，招呼也在其中，最近的在前 */
    public static List<MessageInboxBean> getMsgInboxPage() {
        // is_show > 0 covers both shown rows (1) and zhaohu rows (2).
        return inbox("is_show > ?", "0");
    }

    private static List<MessageInboxBean> inbox(String show, String value) {
        String me = UserPreference.getUserId();
        Cursor c = DatabaseHelper.db().query(TABLE, new String[]{"user_id", "nick_name", "icon"}, "owner_id = ? AND " + show,
                new String[]{me, value}, null, null, "last_time DESC");
        List<MessageInboxBean> list = new ArrayList<>();
        while (c.moveToNext()) {
            MessageInboxBean inbox = new MessageInboxBean();
            inbox.setUserId(c.getString(0));
            inbox.setNickName(c.getString(1));
            inbox.setReceiveIcon(c.getString(2));
            inbox.setFromUserId(c.getString(0));
            inbox.setReceiveId(me);
            list.add(inbox);
        }
        c.close();
        return list;
    }

    /** 对方是否在招呼里 */
    public static boolean checkZhaohuMsg(String userId) {
        return showOf(userId) == 2;
    }

    /** 显示或隐藏；toTop时以现在为最后时间排到最前 */
    public static void updateShow(String userId, boolean show, boolean toTop) {
        ContentValues values = new ContentValues();
        // Only 1 or 0 is written, so a zhaohu row that passes through here loses its 2.
        values.put("is_show", show ? 1 : 0);
        if (toTop) {
            values.put("last_time", System.currentTimeMillis());
        }
        update(userId, values, true);
    }

    public static String findUserIconById(String userId) {
        Cursor c = DatabaseHelper.db().query(TABLE, new String[]{"icon"}, ROW, row(userId), null, null, null);
        String icon = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return icon;
    }

    public static void updateLastReadedTime(MessageInboxBean inbox) {
        ContentValues values = new ContentValues();
        values.put("last_readed_time", inbox.getLastReadedTime());
        // Observers are not notified of read-time changes.
        update(inbox.getUserId(), values, false);
    }

    public static void updateUnreadCountZero(String userId, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        update(userId, values, notify);
    }

    /** 最后一条的内容 */
    public static void updateContent(String userId, String content, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        update(userId, values, notify);
    }
}
