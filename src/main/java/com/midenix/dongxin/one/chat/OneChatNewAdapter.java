/*
 * Feeds a ListView of chat messages and picks a layout per row: a centered tip for view style "6",
 * an image for style "2", a voice entry for style "3" and plain text otherwise. The other party's
 * avatar shows only on their own messages. Voice playback goes through the injected
 * MediaPlayUtils, whose state callback rewrites playingUrl and refreshes the list so the playing
 * entry is marked. A long press opens a one-item dialog that withdraws your own message through
 * the activity or reports the other party's through the chat view. setPlayUtils and setChatView
 * must be called before these actions.
 */
package com.midenix.dongxin.one.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageExt;
import com.midenix.dongxin.util.ISendMessageListner;
import com.midenix.dongxin.view.IChatNewView;

import java.util.List;

/**
 * 聊天记录：按消息类型配置的样式显示文字、图片、语音（点了播放）、礼物与提示；
 * 长按自己的消息可撤回，长按对方的可举报
 */
public class OneChatNewAdapter extends BaseAdapter {

    private List<MessageBean> data;
    private final OneChatNewActivity activity;
    private ISendMessageListner sendMessageListener;
    private IChatNewView chatView;
    private MediaPlayUtils playUtils;
    /**
     * URL of the voice message now playing, or null. getView compares each voice row's URL with it
     * to decide whether to append the playing label.
     */
    private String playingUrl;

    public OneChatNewAdapter(ListView listView, List<MessageBean> data, OneChatNewActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }

    public void setSendMessageListener(ISendMessageListner sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    public void setChatView(IChatNewView chatView) {
        this.chatView = chatView;
    }

    public void setPlayUtils(MediaPlayUtils playUtils) {
        this.playUtils = playUtils;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MessageBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below resets the visibility, text and listeners it
        // touches. A tip row returns early after hiding the message row, and the next normal bind
        // shows it again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.one_chat_item, parent, false);
        final MessageBean bean = data.get(position);
        TextView tip = (TextView) view.findViewById(R.id.chat_item_tip);
        LinearLayout row = (LinearLayout) view.findViewById(R.id.chat_item_row);
        String style = bean.getMessageType().getViewStyle();
        if ("6".equals(style)) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(bean.getContent());
            row.setVisibility(View.GONE);
            return view;
        }
        tip.setVisibility(View.GONE);
        row.setVisibility(View.VISIBLE);
        boolean mine = bean.isCreateByMyself();
        row.setGravity(mine ? Gravity.END : Gravity.START);
        ImageView avatar = (ImageView) view.findViewById(R.id.chat_item_avatar);
        avatar.setVisibility(mine ? View.GONE : View.VISIBLE);
        ImageLoader.loadCircle(avatar, bean.getAvatar());
        ((TextView) view.findViewById(R.id.chat_item_state)).setText(mine && bean.getOtherRead() == 1 ? "已读" : "");
        TextView text = (TextView) view.findViewById(R.id.chat_item_text);
        ImageView pic = (ImageView) view.findViewById(R.id.chat_item_pic);
        final MessageExt ext = bean.getExtObject();
        // Cleared first so a recycled row that once showed voice does not keep its play listener.
        text.setOnClickListener(null);
        if ("2".equals(style) && ext != null) {
            text.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);
            // Remote URLs load through ImageLoader; any other value is treated as a local file
            // path and decoded directly.
            if (ext.getUrl().startsWith("http")) {
                ImageLoader.load(pic, ext.getUrl());
            } else {
                pic.setImageBitmap(BitmapFactory.decodeFile(ext.getUrl()));
            }
        } else {
            pic.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            if ("3".equals(style) && ext != null) {
                // Shows the duration from the ext, plus a playing marker when this URL equals
                // playingUrl.
                text.setText("[语音] " + ext.getTime() + "\"" + (ext.getUrl().equals(playingUrl) ? " 播放中" : ""));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(ext.getUrl());
                    }
                });
            } else {
                text.setText(bean.getContent());
            }
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menu(bean);
                return true;
            }
        });
        return view;
    }

    private void play(final String url) {
        playUtils.startPlay(url, new MediaPlayUtils.OnStateChangedListener() {
            @Override
            public void onStateChanged(MediaPlayUtils.State state) {
                // Only the PLAYING state keeps the URL. Any other state, or an error, clears it,
                // and each change redraws every row.
                playingUrl = state == MediaPlayUtils.State.PLAYING_STATE ? url : null;
                notifyDataSetChanged();
            }

            @Override
            public void onPlayingProgress(int currentPosition, int duration, float percent) {
            }

            @Override
            public void onError(MediaPlayUtils.State errorState) {
                playingUrl = null;
                notifyDataSetChanged();
            }
        });
    }

    /** 自己的消息撤回，对方的举报 */
    private void menu(final MessageBean bean) {
        // Captured once when the dialog opens. The index of the single item is ignored, and the
        // action depends only on this flag.
        final boolean mine = bean.isCreateByMyself();
        new AlertDialog.Builder(activity).setItems(new String[]{mine ? "撤回" : "举报"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mine) {
                    activity.actionWithdrawLetter(bean);
                } else {
                    chatView.messageReport();
                }
            }
        }).show();
    }
}
