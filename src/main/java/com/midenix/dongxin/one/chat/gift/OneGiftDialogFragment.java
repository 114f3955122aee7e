/*
 * Dialog that builds its own vertical layout from the OneGiftListResponse passed in its arguments
 * under "gift": a title with the coin balance and one clickable line per gift. Clicking a gift
 * sends it to the inbox's user through NetworkDataApi. On success the new balance goes to the
 * listener and the dialog closes. A NO_MONEY status opens the recharge screen but leaves the
 * dialog open, and any other result only shows a toast. setInbox must be called before a gift is
 * clicked.
 */
package com.midenix.dongxin.one.chat.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.model.bean.MessageInboxBean;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.payment.OneHeartCoinActivity;

/**
 * 礼物框：我的心币与礼物列表，点一个送给聊天的对方；心币不够去充值
 */
public class OneGiftDialogFragment extends DialogFragment {

    public interface OnSendGiftListener {
        /** 送出后的心币余额 */
        void sendGift(int bei);
    }

    private MessageInboxBean inbox;
    private OnSendGiftListener listener;

    public void setInbox(MessageInboxBean inbox) {
        this.inbox = inbox;
    }

    public void setListener(OnSendGiftListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry the list under "gift", or the view cannot be built.
        OneGiftListResponse gifts = getArguments().getParcelable("gift");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dip2px(16);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getActivity());
        title.setText("送礼物（我的心币：" + gifts.bei + "）");
        root.addView(title);
        for (final OneGift gift : gifts.giftList) {
            TextView item = new TextView(getActivity());
            // For example, a gift priced 30 reads "name  30心币", and one priced 0 reads "免费".
            item.setText(gift.name + "  " + (gift.price == 0 ? "免费" : gift.price + "心币"));
            item.setPadding(0, padding / 2, 0, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(gift);
                }
            });
            root.addView(item);
        }
        return root;
    }

    private void send(OneGift gift) {
        NetworkDataApi.getInstance().sendGift(inbox.getUserId(), gift.giftId, new NetWorkCallBackImpl() {
            @Override
            public boolean onSuccess(String url, Object obj) {
                // The send call replies with this same response type, and only bei is used from it
                // here.
                OneGiftListResponse response = (OneGiftListResponse) obj;
                if (response.isSuccessful()) {
                    UIUtils.showToast("礼物已送出");
                    if (listener != null) {
                        listener.sendGift(response.bei);
                    }
                    // Uses the state-loss variant because the reply can arrive after the host
                    // activity has saved its state.
                    dismissAllowingStateLoss();
                } else if (response.getStatus() == NetWorkConstants.NO_MONEY) {
                    UIUtils.showToast("心币不足，请先充值");
                    // 充值回来后聊天页（4121）重新取礼物列表
                    getActivity().startActivityForResult(new Intent(getActivity(), OneHeartCoinActivity.class), 4121);
                } else {
                    UIUtils.showToast(StringUtils.isEmpty(response.getErrorMsg()) ? "送礼物失败" : response.getErrorMsg());
                }
                return true;
            }

            @Override
            public boolean onFailure(String url, HttpException error) {
                UIUtils.showToast("服务异常");
                return true;
            }
        });
    }
}
