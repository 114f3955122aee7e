/*
 * Inflates a bottom popup with an editable greeting and send and close buttons. showPopWin records
 * the callback, the target user id and the type before showing the popup, so it must run before
 * send can be tapped. Each tap on send builds a new SayHiPresenter that sends the fixed gift with
 * the trimmed greeting and reports through the recorded callback. The popup is not dismissed on
 * send here; that is left to the callback's owner or to closeAll.
 */
package com.midenix.dongxin.view.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midenix.dongxin.R;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.presenter.SayHiPresenter;

/**
 * 送礼物打招呼的弹窗：送一份见面礼并附上招呼语
 */
public class SayHiHolder implements View.OnClickListener {

    /** 见面礼 */
    private static final int GIFT_ID = 58;

    private final OneBaseActivity activity;
    private final boolean showProgress;
    private final PopupWindow popupWindow;
    private final View simpleSayHi;
    private final TextView title;
    private final EditText sayHiText;
    private SayHiInterface sayHiInterface;
    private String userId;
    private int type;

    public SayHiHolder(OneBaseActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
        // Inflated with no parent, so the layout's root params are not used; the popup's own size
        // is set below.
        View root = LayoutInflater.from(activity).inflate(R.layout.say_hi_pop, null);
        simpleSayHi = root.findViewById(R.id.say_hi_simple);
        title = (TextView) root.findViewById(R.id.say_hi_title);
        sayHiText = (EditText) root.findViewById(R.id.say_hi_text);
        root.findViewById(R.id.say_hi_send).setOnClickListener(this);
        root.findViewById(R.id.say_hi_close).setOnClickListener(this);
        // The last argument makes the popup focusable, which the EditText needs to receive typed
        // text.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** 不显示普通打招呼的说明 */
    public void hideSimpleSayHi() {
        simpleSayHi.setVisibility(View.GONE);
    }

    public void setIsChat(boolean isChat) {
        title.setText(isChat ? "送TA一份见面礼" : "送见面礼打招呼");
    }

    public void showPopWin(SayHiInterface sayHiInterface, String userId, int type) {
        this.sayHiInterface = sayHiInterface;
        this.userId = userId;
        this.type = type;
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void closeAll() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.say_hi_send) {
            // showProgress comes from the constructor, and type comes from the latest showPopWin
            // call.
            SayHiPresenter presenter = new SayHiPresenter(activity, showProgress, type);
            presenter.setSayHiInterface(sayHiInterface);
            // userId must be a decimal number, because Long.parseLong throws otherwise, for
            // example when showPopWin has not run and the id is null. Trimming drops leading and
            // trailing spaces, so a greeting of only spaces is sent empty.
            presenter.sayHiWithGift(Long.parseLong(userId), GIFT_ID, sayHiText.getText().toString().trim());
        } else {
            // Only send and close have this listener, so this branch is the close button.
            closeAll();
        }
    }

    /**
     * Result of the gift greeting, handed to showPopWin and passed on to the presenter.
     */
    public interface SayHiInterface {
        void onSayHiEndSuccess();

        void onSayHiEndFailure();
    }
}
