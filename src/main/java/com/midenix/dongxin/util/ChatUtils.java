/*
 * Static helpers for chat messages: type codes and tests, handling of vip-level and
 * deleted-dynamic pushes, the red-packet prefix on received gift messages, the one-time interest
 * tip, and the gift and red-packet follow-up when a conversation loads. Red-packet state is kept
 * in shared preferences under a key made from the logged-in user id and the packet id.
 * updateRedStatusChanged writes that key and processGiftMessage reads it.
 */
package com.midenix.dongxin.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.MediaType;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.config.ConfigMessageUtil;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.model.bean.Chat;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageExt;
import com.midenix.dongxin.one.chat.ChatNewPresenter;
import com.midenix.dongxin.one.chat.OneChatNewActivity;
import com.midenix.dongxin.one.chat.OneRedPacketStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 聊天消息的类型与处理
 */
public class ChatUtils {

    public static final String TYPE_TEXT = "10001";
    public static final String TYPE_IMAGE = "10002";
    public static final String TYPE_AUDIO = "10003";
    public static final String TYPE_GIFT = "10004";
    /** 双方都说过话后提示去看对方的兴趣 */
    public static final String TYPE_INTEREST = "10008";
    /** 招呼与模版信 */
    private static final List<String> ZHAOHU_OR_TEMPLATE = Arrays.asList("60203", "60607");
    private static final String HONGBAO_HINT = "[红包]";

    public static void log(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    /** 需要关注的异常情况，记为错误日志 */
    public static void logWithReport(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    /** 会员等级变了（-600推送，ext里的vipLevel） */
    public static void updateVipLevel(Chat chat) {
        Object level = IMConnect.getExtra(chat.getExt(), "vipLevel");
        if (level != null) {
            // The value is parsed from its string form; a non-numeric value throws
            // NumberFormatException and no broadcast is sent.
            MyApplication.getInstance().getUser_2().setVipLevel(Integer.parseInt(level.toString()));
            // Same broadcast as after a profile reload, so open screens redraw for the new level.
            LocalBroadcastManager.getInstance(UIUtils.getContext())
                    .sendBroadcast(new Intent("com.dongxin.WX_PAY_UI_SUCCESS"));
        }
    }

    /** 动态因违规被删（80002推送）：提示原因 */
    public static void dynamicBreakMsg(Chat chat) {
        UIUtils.showToastSafe(chat.getMsg());
    }

    /** 收到的带红包的礼物信，文字前标上红包 */
    public static void prossHongbaoHintMessage(Chat chat) {
        chat.setMsg(hongbaoHint(chat.getFrom(), chat.getType(), chat.getExtObject(), chat.getMsg()));
    }

    public static void prossHongbaoHintMessage(MessageBean bean) {
        bean.setContent(hongbaoHint(bean.getSendId(), bean.getTypeId(), bean.getExtObject(), bean.getContent()));
    }

    /**
     * Prefixes only gift messages from someone else that carry a packet id. A text that already
     * starts with the hint is returned unchanged, so repeated calls add it once. Example: "谢谢"
     * becomes "[红包]谢谢", and null becomes "[红包]".
     */
    private static String hongbaoHint(String from, String type, MessageExt ext, String text) {
        if (isGiftManMessage(type) && !UserPreference.getUserId().equals(from) && ext != null && !StringUtils.isEmpty(ext.getPacketId())
                && (text == null || !text.startsWith(HONGBAO_HINT))) {
            return HONGBAO_HINT + (text == null ? "" : text);
        }
        return text;
    }

    /** 是否开启招呼分区：招呼多是发给女用户的，她们的招呼另放一处，不在收件箱里 */
    public static boolean zhaohuFolderHide() {
        // Any user for whom ToolsUtil.isMan is false gets the separate greeting folder.
        return !ToolsUtil.isMan();
    }

    public static boolean isZhaohuOrTemplete(String type) {
        return ZHAOHU_OR_TEMPLATE.contains(type);
    }

    public static boolean isGiftManMessage(String type) {
        return TYPE_GIFT.equals(type);
    }

    /** 轻互动：点选回答的问答信 */
    public static boolean isLightInteractionMessage(String type) {
        String style = ConfigMessageUtil.MessageType(type).getViewStyle();
        return "500".equals(style) || "501".equals(style);
    }

    /** 按媒体类型给发出的消息定类型 */
    public static String parseTypeId(MediaType mediaType, String from) {
        // Anything other than an image or audio, including a null mediaType, is typed as text.
        if (mediaType == MediaType.IMAGE) {
            return TYPE_IMAGE;
        }
        if (mediaType == MediaType.AUDIO) {
            return TYPE_AUDIO;
        }
        return TYPE_TEXT;
    }

    public static boolean hasGiftMessage(List<MessageBean> messages) {
        if (messages != null) {
            for (MessageBean bean : messages) {
                if (isGiftManMessage(bean.getTypeId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 对话里还没有兴趣提示时加一条（消息id固定，只会有一条） */
    public static void insertInterestClickMsg(List<MessageBean> messages, String userId) {
        // Requires a non-null list; an existing interest tip, whoever sent it, stops a second one.
        for (MessageBean bean : messages) {
            if (TYPE_INTEREST.equals(bean.getTypeId())) {
                return;
            }
        }
        MessageBean tip = new MessageBean();
        // The id is built from both user ids, so the same pair always gets the same id.
        tip.setMsgId("interest_" + UserPreference.getUserId() + "_" + userId);
        tip.setTypeId(TYPE_INTEREST);
        // 本机生成的提示：不算对方的未读，也不改变对方在消息盒子里的位置
        tip.setIsCreateByMyself(true);
        tip.setSendId(UserPreference.getUserId());
        tip.setReceiveId(userId);
        tip.setContent("你们聊得不错，去看看TA的兴趣吧");
        tip.setSendTime(System.currentTimeMillis());
        MessageDao.insertMsg(tip, false, false);
    }

    /**
     * 礼物的后续：男生已送过礼物就不再动礼物图标，对方回了话还没送过就引导免费试送；
     * 女生收到的红包还没领时，回过话就领取，没回过就告诉聊天页有红包待领
     */
    public static void processGiftMessage(List<MessageBean> messages, OneChatNewActivity activity) {
        if (!CollectionUtils.hasData(messages)) {
            return;
        }
        String me = UserPreference.getUserId();
        // Men: any gift message in the list, from either side, disables the gift icon. Otherwise
        // the first message from the other side that is not the local interest tip opens the gift
        // dialog, at most once.
        if (ToolsUtil.isMan()) {
            if (hasGiftMessage(messages)) {
                activity.forbiddenGiftIcon();
            } else {
                for (MessageBean bean : messages) {
                    if (!me.equals(bean.getSendId()) && !TYPE_INTEREST.equals(bean.getTypeId())) {
                        activity.shouldGiftDialog();
                        break;
                    }
                }
            }
            return;
        }
        String packetId = null;
        boolean replied = false;
        for (MessageBean bean : messages) {
            MessageExt ext = bean.getExtObject();
            if (isGiftManMessage(bean.getTypeId()) && !me.equals(bean.getSendId()) && ext != null
                    && !StringUtils.isEmpty(ext.getPacketId()) && !redOpened(ext.getPacketId())) {
                packetId = ext.getPacketId();
                replied = false;
            } else if (me.equals(bean.getSendId())) {
                replied = true;
            }
        }
        // After a reply the packet is claimed directly. Otherwise the chat screen is told whether
        // a packet is waiting, with a null id when there is none.
        if (packetId != null && replied) {
            new ChatNewPresenter(activity).getRedPacket(new OneRedPacketStatus(packetId, 1, true));
        } else {
            EventBus.getDefault().post(new OneRedPacketStatus(packetId, 1, packetId != null));
        }
    }

    private static boolean redOpened(String packetId) {
        return SharePreferenceUtil.getBoolean(UserPreference.getUserId() + "red_" + packetId, false);
    }

    /** 红包领取后（成功或失败）不再待领 */
    public static void updateRedStatusChanged(OneRedPacketStatus status) {
        // Marked opened whatever the claim result, so processGiftMessage skips this packet for
        // this user from now on.
        SharePreferenceUtil.saveBoolean(UserPreference.getUserId() + "red_" + status.packetId, true);
        // Posts the next step with the waiting flag cleared.
        EventBus.getDefault().post(new OneRedPacketStatus(status.packetId, status.step + 1, false));
    }
}
