/*
 * Persists chat messages in the message table and keeps the rest of the app in step. insertMsg
 * writes a MessageBean, passes the other party's id to ContactsDao.onMessage so the inbox follows,
 * then notifies INSERT_URI with that id appended; the update and delete helpers change flags or
 * rows and mostly notify UPDATE_URI. Every conversation query is built from the WITH clause plus
 * the with() argument builder, and both take the current user's id from UserPreference, so that id
 * must be set before any call. Reads go through query(), which maps each row back into a
 * MessageBean.
 */
package com.midenix.dongxin.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.model.bean.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天消息表。插入时通知 INSERT_URI/对方id，更新时通知 UPDATE_URI；同时更新收件箱（ContactsDao）
 */
public class MessageDao {

    public static final Uri INSERT_URI = Uri.parse("content://com.midenix.dongxin.message/insert");
    public static final Uri UPDATE_URI = Uri.parse("content://com.midenix.dongxin.message/update");

    static final String TABLE = "message";
    public static final String SQL_CREATE = "CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " msg_id TEXT UNIQUE, client_msg_id INTEGER, send_id TEXT, receive_id TEXT, nick_name TEXT, avatar TEXT,"
            + " content TEXT, send_time INTEGER, type_id TEXT, sex INTEGER, is_create_by_myself INTEGER, ext TEXT,"
            + " pic TEXT, is_show INTEGER, msg_status INTEGER, other_read INTEGER DEFAULT 0,"
            + " read_state INTEGER DEFAULT 0, read_time INTEGER DEFAULT 0)";

    /** 与某人的对话：我发给他的和他发给我的 */
    private static final String WITH = "((send_id = ? AND receive_id = ?) OR (send_id = ? AND receive_id = ?))";

    /**
     * Fills the four WITH placeholders in the order me, other, other, me and appends any extra
     * arguments after them; with("42", "3") gives [me, "42", "42", me, "3"], which lines up with
     * WITH + " AND type_id = ?".
     */
    private static String[] with(String userId, String... more) {
        String me = UserPreference.getUserId();
        String[] args = new String[4 + more.length];
        args[0] = me;
        args[1] = userId;
        args[2] = userId;
        args[3] = me;
        System.arraycopy(more, 0, args, 4, more.length);
        return args;
    }

    private static SQLiteDatabase db() {
        return DatabaseHelper.db();
    }

    private static void notifyUpdate() {
        UIUtils.getContentResolver().notifyChange(UPDATE_URI, null);
    }

    /** 按消息自己的isShow显示或隐藏（默认显示） */
    public static void insertMsg(MessageBean bean) {
        // The message is shown only when the bean is already marked 1; a bean holding 0 or 2 keeps
        // that value, and it is never filed as a greeting.
        insertMsg(bean, bean.getIsShow() == 1, false);
    }

    /**
     * @param show   消息与联系人显示（否则保留bean的isShow）
     * @param zhaohu 招呼或模版信：联系人放进招呼
     */
    public static void insertMsg(MessageBean bean, boolean show, boolean zhaohu) {
        if (show) {
            bean.setIsShow(1);
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", bean.getMsgId());
        // A client id of 0 or less means none, so the column is left out and stays NULL.
        if (bean.getClientMsgId() > 0) {
            values.put("client_msg_id", bean.getClientMsgId());
        }
        values.put("send_id", bean.getSendId());
        values.put("receive_id", bean.getReceiveId());
        values.put("nick_name", bean.getNickName());
        values.put("avatar", bean.getAvatar());
        values.put("content", bean.getContent());
        values.put("send_time", bean.getSendTime());
        values.put("type_id", bean.getTypeId());
        values.put("sex", bean.getSex());
        values.put("is_create_by_myself", bean.isCreateByMyself() ? 1 : 0);
        values.put("ext", bean.getExt());
        values.put("pic", bean.getPic());
        values.put("is_show", bean.getIsShow());
        values.put("msg_status", bean.getMsgStatus());
        // msg_id is UNIQUE, and REPLACE deletes the clashing row before inserting. A re-sent
        // message therefore gets a new _id, and its other_read, read_state and read_time fall back
        // to their defaults of 0.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        String other = UserPreference.getUserId().equals(bean.getSendId()) ? bean.getReceiveId() : bean.getSendId();
        ContactsDao.onMessage(other, bean, show, zhaohu);
        // The URI carries the other party's id so an observer can watch one conversation. It fires
        // only after ContactsDao has updated the inbox.
        UIUtils.getContentResolver().notifyChange(Uri.withAppendedPath(INSERT_URI, other), null);
    }

    /** 对方（otherId）已读了我（myId）发的消息 */
    public static void updateOtherReadMeState(String otherId, String myId) {
        ContentValues values = new ContentValues();
        values.put("other_read", 1);
        db().update(TABLE, values, "send_id = ? AND receive_id = ?", new String[]{myId, otherId});
        notifyUpdate();
    }

    /** a与b之间的消息显示或隐藏 */
    public static void updateShow(String a, String b, boolean show, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("is_show", show ? 1 : 0);
        // Uses the same pairing as WITH but with two explicit ids instead of the current user, so
        // it works for any two users.
        db().update(TABLE, values, "(send_id = ? AND receive_id = ?) OR (send_id = ? AND receive_id = ?)", new String[]{a, b, b, a});
        if (notify) {
            notifyUpdate();
        }
    }

    /** 删除与某人对话中某类型的消息 */
    public static void delete(String userId, String typeId) {
        // Removes rows without any change notification, so callers that show the conversation must
        // refresh it themselves.
        db().delete(TABLE, WITH + " AND type_id = ?", with(userId, typeId));
    }

    public static void deleteByMsgId(String msgId, boolean notify) {
        db().delete(TABLE, "msg_id = ?", new String[]{msgId});
        if (notify) {
            notifyUpdate();
        }
    }

    public static void deleteByClientId(String clientMsgId) {
        db().delete(TABLE, "client_msg_id = ?", new String[]{clientMsgId});
        notifyUpdate();
    }

    /** 与某人的消息，按时间先后；size为0时取全部，否则取第page页（从最新往前数） */
    public static List<MessageBean> getMsgByPage(String userId, int page, int size) {
        // LIMIT takes offset, then count, and pages count from 0. Page 2 with size 20 gives
        // "40,20", which is the 41st to 60th newest rows.
        String limit = size > 0 ? (page * size) + "," + size : null;
        List<MessageBean> list = query(WITH, with(userId), "send_time DESC", limit);
        // Rows come newest first so paging counts back from the latest, then they are reversed so
        // the returned page reads oldest to newest.
        Collections.reverse(list);
        return list;
    }

    /** 对方发来的、发送时间在lastReadedTime之后的消息，按时间先后 */
    public static ArrayList<MessageBean> sum(ContentResolver resolver, String userId, long lastReadedTime) {
        // The time test is strict, so a message sent exactly at lastReadedTime is not included.
        return query("send_id = ? AND receive_id = ? AND send_time > ?",
                new String[]{userId, UserPreference.getUserId(), String.valueOf(lastReadedTime)}, "send_time ASC", null);
    }

    /** 对方发来的还没读时间的消息记下读的时间 */
    public static void updateReadTime(String userId, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("read_time", System.currentTimeMillis());
        // The read_time = 0 test keeps the first time each message was seen; later calls leave
        // rows that already have a time alone.
        db().update(TABLE, values, "send_id = ? AND receive_id = ? AND read_time = 0", new String[]{userId, UserPreference.getUserId()});
        if (notify) {
            notifyUpdate();
        }
    }

    /** 对方发来的消息标为已读 */
    public static void updateReadState(String userId, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("read_state", 1);
        db().update(TABLE, values, "send_id = ? AND receive_id = ?", new String[]{userId, UserPreference.getUserId()});
        if (notify) {
            notifyUpdate();
        }
    }

    /**
     * Builds one MessageBean per row in cursor order and closes the cursor once all rows are
     * copied; order and limit go straight into the SQL.
     */
    private static ArrayList<MessageBean> query(String selection, String[] args, String order, String limit) {
        ArrayList<MessageBean> list = new ArrayList<>();
        Cursor c = db().query(TABLE, null, selection, args, null, null, order, limit);
        while (c.moveToNext()) {
            MessageBean bean = new MessageBean();
            bean.setMsgId(c.getString(c.getColumnIndex("msg_id")));
            bean.setClientMsgId(c.getInt(c.getColumnIndex("client_msg_id")));
            bean.setSendId(c.getString(c.getColumnIndex("send_id")));
            bean.setReceiveId(c.getString(c.getColumnIndex("receive_id")));
            bean.setNickName(c.getString(c.getColumnIndex("nick_name")));
            bean.setAvatar(c.getString(c.getColumnIndex("avatar")));
            bean.setContent(c.getString(c.getColumnIndex("content")));
            bean.setSendTime(c.getLong(c.getColumnIndex("send_time")));
            bean.setTypeId(c.getString(c.getColumnIndex("type_id")));
            bean.setSex(c.getInt(c.getColumnIndex("sex")));
            // The flag is stored as 1 or 0, so any other value reads back as false.
            bean.setIsCreateByMyself(c.getInt(c.getColumnIndex("is_create_by_myself")) == 1);
            bean.setExt(c.getString(c.getColumnIndex("ext")));
            bean.setPic(c.getString(c.getColumnIndex("pic")));
            bean.setIsShow(c.getInt(c.getColumnIndex("is_show")));
            bean.setMsgStatus(c.getInt(c.getColumnIndex("msg_status")));
            bean.setOtherRead(c.getInt(c.getColumnIndex("other_read")));
            list.add(bean);
        }
        c.close();
        return list;
    }
}
