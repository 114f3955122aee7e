/*
 * Turns a chat message into a system notification that opens the chat with its sender. Each call
 * makes sure the channel exists and builds a PendingIntent for that message. It then posts the
 * notification under an id derived from the sender, so a newer message from the same sender
 * replaces the older notification.
 */
package com.midenix.dongxin.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.model.bean.Chat;

/**
 * 新消息的系统通知；点开进入与发送者的聊天
 */
public class NotiManager {

    private static final String CHANNEL = "message";

    public static void sendNoti(Chat chat) {
        Context context = UIUtils.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating the same channel again on every
        // call is accepted by the platform.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = IntentUtils.chatIntent(context, chat.getFrom(), chat.getIcon(), chat.getNickname(), null);
        // The request code is the hash of the message id, so different messages get distinct
        // PendingIntents. When a hash repeats, FLAG_UPDATE_CURRENT replaces the extras.
        PendingIntent pending = PendingIntent.getActivity(context, chat.getMsgId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.noti_icon)
                .setContentTitle(StringUtils.isEmpty(chat.getNickname()) ? ToolsUtil.getAppName() : chat.getNickname())
                .setContentText(chat.getMsg())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        // A null sender falls back to id 0, which all such messages share.
        manager.notify(chat.getFrom() == null ? 0 : chat.getFrom().hashCode(), builder.build());
    }
}
