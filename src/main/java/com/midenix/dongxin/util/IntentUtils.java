/*
 * Builds and starts intents for the chat, user detail, incoming-call and image crop screens.
 * Callers that are not activities get FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
 * an activity outside an activity context. The crop screens are started for a result with the
 * caller's request code.
 */
package com.midenix.dongxin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.model.bean.Chat;
import com.midenix.dongxin.model.bean.MessageInboxBean;
import com.midenix.dongxin.one.OneCropImageActivity;
import com.midenix.dongxin.one.chat.OneChatNewActivity;
import com.midenix.dongxin.one.chat.OnePhoneStrategyActivity;
import com.midenix.dongxin.one.detail.OneDetailActivity;
import com.midenix.dongxin.one.detail.OneDetailBean;

import java.util.ArrayList;

/**
 * 打开各个界面
 */
public class IntentUtils {

    /** 与某人的聊天 */
    public static void toChat(Context context, String userId, String icon, String nickname, String from) {
        context.startActivity(chatIntent(context, userId, icon, nickname, from));
    }

    /**
     * Packs the partner's id, icon and nickname into a MessageInboxBean under key_inbox and the
     * entry source under OneChatNewActivity.FROM_KEY. It returns the intent so callers that need
     * it can use it without starting it.
     */
    public static Intent chatIntent(Context context, String userId, String icon, String nickname, String from) {
        MessageInboxBean inbox = new MessageInboxBean();
        inbox.setUserId(userId);
        inbox.setReceiveIcon(icon);
        inbox.setNickName(nickname);
        Intent intent = new Intent(context, OneChatNewActivity.class);
        intent.putExtra("key_inbox", inbox);
        intent.putExtra(OneChatNewActivity.FROM_KEY, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** 用户详情：从beans的第一个起，可以一个个往下看 */
    public static void startDetailActivity(Activity activity, ArrayList<OneDetailBean> beans) {
        Intent intent = new Intent(activity, OneDetailActivity.class);
        // The list travels as parcelables, so OneDetailBean must be Parcelable.
        intent.putParcelableArrayListExtra("userIds", beans);
        activity.startActivity(intent);
    }

    /** 来电页 */
    public static void startPhoneActivity(Chat chat) {
        // Uses the application context, so no activity is needed and the new-task flag is always
        // set.
        Context context = UIUtils.getContext();
        Intent intent = new Intent(context, OnePhoneStrategyActivity.class);
        intent.putExtra("chat", chat);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 从相册选图，选好后裁剪，结果以标记为from的ImageCropEvent发出
     */
    public static void toSelectPic(Activity activity, int count, int from, int requestCode) {
        Intent intent = new Intent(activity, OneCropImageActivity.class);
        // from is sent as a string, the same form cropImage passes.
        intent.putExtra(OneCropImageActivity.KEY_FROM, String.valueOf(from));
        activity.startActivityForResult(intent, requestCode);
    }

    /** 裁剪图片，结果以标记为from的ImageCropEvent发出 */
    public static void cropImage(Activity activity, String path, int requestCode, String from) {
        Intent intent = new Intent(activity, OneCropImageActivity.class);
        intent.putExtra(OneCropImageActivity.KEY_PATH, path);
        intent.putExtra(OneCropImageActivity.KEY_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }
}
