/*
 * A chat input bar view that inflates chat_input_box and lets the user switch between typing text
 * and holding a button to record voice, with emoticon and media panels below the text row. Taps on
 * its child views all arrive at one onClick switch, which toggles panels, sends the trimmed text,
 * or passes actions on to a ChatInputBoxListener. The open state of each panel is kept in the
 * emoticonVisible and sendAddShown flags, and the text or voice mode is kept in the switcher's
 * tag. During recording, callbacks from the record button collapse the text row and expand a timed
 * progress bar, then reverse this when recording stops. setContext must run before switching to
 * voice mode or opening the gift popup, because both paths use the activity it stores.
 */
package com.midenix.dongxin.view.custome;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.presenter.LogInPresenter;
import com.midenix.dongxin.util.KeyBoardUtil;
import com.midenix.dongxin.util.LogUtil;
import com.midenix.dongxin.util.SmileyParser;
import com.midenix.dongxin.util.StringUtil;
import com.midenix.dongxin.util.ToolsUtil;
import com.midenix.dongxin.view.holder.SayHiHolder;

import java.util.HashMap;

// 输入框
public class ChatInputBox extends RelativeLayout implements View.OnClickListener, Emoticon.EmoticonListener, SendAddView.SendAddViewListener {
    protected static final String TAG = ChatInputBox.class.getSimpleName();
    // 语音/键盘切换按钮
    public ImageView mActionSwtcher;
    // 输入框
    private EditText inputEditText;
    /**
     * Receives the actions the bar passes on; each call site that checks for null skips the call
     * when no listener is set.
     */
    ChatInputBoxListener listener;
    // 表情按钮布局
    private LinearLayout emoLayout;
    // 表情图标
    private ImageView emoIcon;
    // 选择区
    private RelativeLayout selectArea;
    // 拍照按钮
    private ImageView cameraIcon;
    // 回复并索要联系方式按钮
    private FrameLayout interceptBtn;
    private TextView interceptBtnText;
    // 发送按钮
    private TextView sendButton;
    // 图片按钮布局
    private LinearLayout picLayout;
    // 图片按钮
    private ImageView picIconBtn;
    // 图片
    private ImageView picIcon;
    // 礼物
    private ImageView giftIcon;
    /**
     * Second set of emoticon and gift icons; their clicks go through the same onClick cases as
     * emoLayout and giftIcon.
     */
    private ImageView emoIconBoy, giftBoyIcon;
    //名片
    private View cardLayout;
    // 表情解析
    private SmileyParser smileyParser;
    /**
     * Created on the first openGift call and reused by later calls.
     */
    private SayHiHolder sayHiHolder;
    /**
     * Told when the record button starts and stops recording; while it is null, those events are
     * dropped.
     */
    private ChatInputBoxRecordListener recordListener;
    private Emoticon emoticonView;
    private ChatRecordButton recordButton;
    private RelativeLayout inputBoxRoot;
    /**
     * Changed by toggleSendAdd together with sendAddView's visibility; other methods read it to
     * decide whether the panel needs closing.
     */
    private boolean sendAddShown = false;
    /**
     * Changed by toggleEmoticon together with the emoticon view's visibility and the icon
     * background, so all three stay in step.
     */
    private boolean emoticonVisible = false;
    /**
     * When true, handleOpeGift skips the sex check and goes straight to onVipGiftClick.
     */
    boolean giftForbidden;
    /**
     * When true, handleOpeGift returns at once; disableGiftBotton sets it.
     */
    private boolean giftDisabled;
    /**
     * Stored by setContext; checkSelfPermission and openGift pass it on, so setContext has to run
     * before either is used.
     */
    private OneBaseActivity activity;
    /**
     * Read by the keyboard helpers and the smiley parser after construction.
     */
    private Context context;
    private SendAddView sendAddView;
    /**
     * Together with source, picks the popup type in openGift.
     */
    private String from;
    private String userId;
    private int source;

    /**
     * initView uses the context it is given; this.context is assigned afterwards, so nothing
     * inside initView may read the field.
     */
    public ChatInputBox(Context context) {
        super(context);
        initView(context);
        this.context = context;
    }

    public ChatInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    public ChatInputBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        this.context = context;
    }

    /**
     * Looks up each child view from the inflated layout and uses most of them without null checks,
     * so every id must be present in chat_input_box.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_input_box, this);
        inputEditText = (EditText) findViewById(R.id.chat_input_et);
        recordButton = (ChatRecordButton) findViewById(R.id.record_press_botton);
        mActionSwtcher = (ImageView) findViewById(R.id.action_switcher);
        emoticonView = (Emoticon) findViewById(R.id.chat_input_emoticon);
        sendAddView = (SendAddView) findViewById(R.id.chat_input_add);
        inputBoxRoot = (RelativeLayout) findViewById(R.id.input_box_root);
        selectArea = (RelativeLayout) findViewById(R.id.chat_input_select_area);
        picIcon = (ImageView) findViewById(R.id.chat_input_pic_icon);
        giftIcon = (ImageView) findViewById(R.id.chat_input_gift);
        giftBoyIcon = (ImageView) findViewById(R.id.chat_input_gift_boy);
        cardLayout = findViewById(R.id.chat_input_card_layout);
        picLayout = (LinearLayout) findViewById(R.id.chat_input_pic_layout);
        picLayout.setOnClickListener(this);
        picIconBtn = (ImageView) findViewById(R.id.chat_input_pic_icon);
        emoLayout = (LinearLayout) findViewById(R.id.chat_input_emo_layout);
        emoIcon = (ImageView) findViewById(R.id.chat_input_emo_icon);
        cameraIcon = (ImageView) findViewById(R.id.chat_input_camera_icon);
        View chatInputCameraLayout = findViewById(R.id.chat_input_camera_layout);
        chatInputCameraLayout.setOnClickListener(this);
        emoIconBoy = (ImageView) findViewById(R.id.chat_input_emo_icon_boy);
        sendButton = (TextView) findViewById(R.id.chat_input_send_btn);
        inputLayout = (RelativeLayout) findViewById(R.id.input_layout);

        recordTimeLayout = (RelativeLayout) findViewById(R.id.record_time_layout);
        recordTimeText = (TextView) findViewById(R.id.record_time_text);
        recordTimeProgress = (ProgressBar) findViewById(R.id.record_time_progressbar);

        interceptBtn = (FrameLayout) findViewById(R.id.intercept_btn);
        interceptBtn.setOnClickListener(this);
        View chatInputCardLayout = findViewById(R.id.chat_input_card_layout);
        chatInputCardLayout.setOnClickListener(this);
        interceptPanel = findViewById(R.id.intercept_panel);
        interceptBtnText = (TextView) findViewById(R.id.intercept_btn_text);
        // The tag marks the mode: true means the text field is shown, false means the record
        // button is shown. The bar therefore starts in text mode.
        mActionSwtcher.setTag(true);
        plusInputIcon = (ImageView) findViewById(R.id.img_plus_input);
        plusInputIcon.setOnClickListener(this);
        chatMediaSelect = findViewById(R.id.chat_media_select);
        cardLayout.setVisibility(ToolsUtil.isSimpleRegist() ? View.VISIBLE : View.GONE);
        emoLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.VISIBLE);
        setChatMediaSelectViewVisibility(View.GONE);
        plusInputIcon.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        rlInputRightContainer = (RelativeLayout) findViewById(R.id.rl_input_right_container);


        // 文本输入框触摸监听
        inputEditText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener gets every motion event of a gesture, so a single tap can trigger
                // it several times. It calls onClickEditText while the field already has focus and
                // onTouchEditText otherwise.
                if (listener != null) {
                    if (inputEditText.hasFocus()) {
                        listener.onClickEditText();
                    } else {
                        listener.onTouchEditText();
                    }
                }
                // Returning false lets the EditText handle the event as usual, so focusing and
                // cursor placement still happen.
                return false;
            }
        });
        // 文本输入框聚焦事件
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // When the field gains focus, open panels are closed so the keyboard and a panel
                // never show together. Closing the emoticon panel this way does not change the
                // mode; switchText(true) runs only when that panel opens.
                if (hasFocus) {
                    if (emoticonVisible) {
                        toggleEmoticon();
                    }
                    if (sendAddShown) {
                        toggleSendAdd();
                    }
                }
                // This also runs when focus is lost. The instanceof test always holds for a
                // non-null listener, so the check comes down to whether the select area is
                // visible.
                if (listener != null) {
                    if (listener instanceof ChatInputBoxListener) {
                        if (selectAreaIsShow()) {
                            // 点击软键盘 如果表情或者+按钮是开启的  就关闭他们
                            ChatInputBox.this.closeAllSelectInput();
                        }
                    }
                }
            }
        });
        // 文本输入框点击事件
        inputEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A tap with a panel open only closes the panels; a tap without one shows the
                // keyboard.
                if (selectAreaIsShow()) {
                    // 点击软键盘 如果表情或者+按钮是开启的  就关闭他们
                    ChatInputBox.this.closeAllSelectInput();
                } else {
                    // 点击软键盘 键盘需要有显示
                    ChatInputBox.this.keyBoardShow(true);
                    inputEditText.setFocusable(true);
                }
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The send button state is updated only in text mode; in voice mode it keeps its
                // last colour and clickability.
                if (!isVoiceMode()) {
                    // The text is trimmed before it is measured: "   " disables the button, while
                    // " a" enables it.
                    if (s != null && s.length() > 0 && s.toString().trim().length() > 0) {
                        setSendBtnState(true);
                    } else {
                        setSendBtnState(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        // Start and stop events are passed on to recordListener. The leave events are received
        // here but produce no action.
        recordButton.setRecordEventListener(new ChatRecordButton.RecordEventListener() {

            @Override
            public void onStopRecord() {
                if (recordListener != null) {
                    recordListener.stopRecordAudio();
                }
            }

            @Override
            public void onStartRecord() {
                if (recordListener != null) {
                    recordListener.startRecordAudio();
                }
            }

            @Override
            public void onLeaveEvent() {
            }

            @Override
            public void onInLeaveEvent() {
            }
        });
        // 表情选择
        emoticonView.setEmoticonListener(this);
        // +号选择区
        sendAddView.setSendAddViewListener(this);
        // Registering this with the record button lets it deliver the recording callbacks below,
        // such as onTouchRecord, updateTime and onReordSuccess.
        recordButton.setSendAddViewListener(this);
        emoLayout.setOnClickListener(this);
        emoIconBoy.setOnClickListener(this);
        // 选择图片
        picIconBtn.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        picIcon.setOnClickListener(this);
        // 礼物
        giftIcon.setOnClickListener(this);
        giftBoyIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        mActionSwtcher.setOnClickListener(this);
        // 回复并索要联系方式
        interceptPanel.setOnClickListener(this);
        sendButton.setText("发送");
    }

    /**
     * Blue and clickable when enabled, grey and not clickable when disabled. Called from the text
     * watcher each time the text changes in text mode.
     */
    final void setSendBtnState(boolean enable) {
        if (enable) {
            sendButton.setTextColor(Color.parseColor("#4a82fa"));
            sendButton.setClickable(true);
        } else {
            sendButton.setTextColor(Color.parseColor("#dcdcdc"));
            sendButton.setClickable(false);
        }
    }

    public View getChatMediaSelectView() {
        return chatMediaSelect;
    }

    /**
     * Writes the media panel's current visibility to the error log, as "1" when it is visible; the
     * visibility argument is not read.
     */
    public void setChatMediaSelectViewVisibility(final int visibility) {
        LogUtil.e("chatMediaSelectView:=======", chatMediaSelect.getVisibility() == View.VISIBLE ? "1" : "======");
    }

    /**
     * 回复并索要联系方式按钮
     * 背景
     */
    private View interceptPanel;
    /**
     * 聊天媒体选择区
     */
    private View chatMediaSelect;
    private ImageView plusInputIcon;

    public OnChatInputBoxInteractionListener mOnChatInputBoxInteractionListener;

    public void setOnChatInputBoxInteractionListener(final OnChatInputBoxInteractionListener mOnChatInputBoxInteractionListener) {
        this.mOnChatInputBoxInteractionListener = mOnChatInputBoxInteractionListener;
    }

    /**
     * 初始化回复并索要联系方式的按钮UI
     */
    public void setInterceptPanel(boolean neededOpen, int type) {
        // Stores neededOpen in interceptEnabled, shows the panel and sets its fixed label; the
        // type argument is not read.
        this.interceptEnabled = neededOpen;
        interceptPanel.setVisibility(VISIBLE);
        interceptBtnText.setText("回复并索要联系方式");
    }

    /**
     * Styles the button as enabled (coloured background, white text, clickable) or disabled (grey,
     * not clickable). It then shows the intercept panel in place of the media panel with the given
     * label.
     */
    public void setInterceptPanel(boolean clickable, String buttonName) {
        if (!clickable) {
            interceptBtn.setBackgroundResource(R.drawable.one_interaction_progress_no);
            interceptBtnText.setTextColor(Color.parseColor("#9c9c9c"));
            interceptBtn.setClickable(false);
        } else {
            interceptBtn.setBackgroundResource(R.drawable.one_interaction_progress_color);
            interceptBtn.setClickable(true);
            interceptBtnText.setTextColor(Color.WHITE);
        }
        interceptPanel.setVisibility(VISIBLE);
        chatMediaSelect.setVisibility(View.GONE);
        interceptBtnText.setText(buttonName);
    }

    public void setGiftForbidden(boolean giftForbidden) {
        this.giftForbidden = giftForbidden;
    }

    /**
     * 隐藏回复并索要联系方式按钮
     */
    public void hideInterceptPanel() {
        // Undoes the second setInterceptPanel: hides the intercept panel and shows the media panel
        // again.
        if (interceptPanel != null && interceptPanel.getVisibility() == VISIBLE) {
            interceptPanel.setVisibility(GONE);
        }
        if (chatMediaSelect != null) {
            chatMediaSelect.setVisibility(VISIBLE);
        }
    }

    public void setInterceptVisable(boolean need) {
    }

    /**
     * 来源
     */
    public void setFrom(final String from) {
        this.from = from;
    }

    public void setSource(final int source) {
        this.source = source;
    }

    public void setListener(final ChatInputBoxListener listener) {
        this.listener = listener;
    }

    public void hidenAddViewBtn() {

    }

    @Override
    public void onClick(final View v) {
        // A single dispatch for every child view that registered this class as its click listener,
        // keyed by view id.
        switch (v.getId()) {
            case R.id.chat_input_gift_boy:
            case R.id.chat_input_gift:
            // The gift icons and the card entry lead to the same gift handling.
            case R.id.chat_input_card_layout:
                handleOpeGift();
                break;
            case R.id.img_plus_input:
                setChatMediaSelectViewVisibility(chatMediaSelect.getVisibility() == VISIBLE ? GONE : VISIBLE);
                // The divider line is given the media panel's current visibility, so the two show
                // and hide together.
                findViewById(R.id.chat_input_line_2).setVisibility(chatMediaSelect.getVisibility());
                if (mOnChatInputBoxInteractionListener != null) {
                    // Passes VISIBLE while the media panel is not visible and GONE while it is.
                    mOnChatInputBoxInteractionListener.onInteraction(chatMediaSelect.getVisibility() != VISIBLE ? VISIBLE : GONE);
                }
                // The keyboard is closed while the media panel is visible, so the two never cover
                // each other.
                if (chatMediaSelect.getVisibility() == VISIBLE) {
                    closeKeyBoard();
                }
                break;
            case R.id.chat_input_emo_layout:
                // clickInputBtn(0) runs when the select area is hidden and again when the emoticon
                // panel is about to close; with both true, it runs twice. The add panel is closed
                // before the emoticon panel toggles.
                if (!selectAreaIsShow()) {
                    if (listener != null) {
                        listener.clickInputBtn(0);
                    }
                }
                if (sendAddShown) {
                    toggleSendAdd();
                }
                if (emoticonVisible) {
                    if (listener != null) {
                        listener.clickInputBtn(0);
                    }
                }
                toggleEmoticon();
                break;
            case R.id.chat_input_send_btn:
                // Empty or whitespace-only text sends nothing; it only closes an open panel. Other
                // text is sent trimmed.
                final String text = inputEditText.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    if (selectAreaIsShow()) {
                        if (listener != null) {
                            listener.onTouchEditText();
                        }
                        closeAllSelectInput();
                        // 点击软键盘 如果表情或者+按钮是开启的  就关闭他们
                    }
                } else {
                    if (listener != null) {
                        listener.sendMsg(text);
                    }
                    // Clearing draftText first makes setText(null) empty the field, and it makes
                    // setEtTextFocus request focus rather than move the cursor.
                    draftText = null;
                    inputEditText.setText(draftText);
                    setEtTextFocus();
                }
                break;
            // 语音输入
            case R.id.action_switcher:
                // In voice mode, flag is true and the bar returns to text without any permission
                // check. In text mode, flag is false, so the switch to voice waits for the record
                // permission.
                final boolean flag = isVoiceMode();
                switchText(flag);
                break;
            case R.id.chat_input_camera_layout:
            case R.id.chat_input_camera_icon:
                if (listener != null) {
                    listener.startCamera();
                }
                break;
            case R.id.chat_input_pic_layout:
            case R.id.chat_input_pic_icon:
                // Hides the select area and closes every panel before the album opens.
                showSelectArea(false);
                closeAllSelectInput();
                if (listener != null) {
                    listener.starAlbum();
                }
                break;

            case R.id.intercept_btn:
                //回复并索要联系方式
                listener.onClickInterceptGiftButton();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the keyboard first, then opens the VIP gift flow unless gifts are disabled. When
     * gifts are not forbidden and the user's sex value is 1, it shows a toast instead.
     */
    public void handleOpeGift() {
        if (giftDisabled) {
            return;
        }
        KeyBoardUtil.closeKeybord(inputEditText, getContext());
        if (giftForbidden) {
            listener.onVipGiftClick();
        } else {
            if (MyApplication.getInstance().getUserView().getSex() == 1) {
                UIUtils.showToast("此功能暂未开放！");
                return;
            }
            listener.onVipGiftClick();
        }
    }

    // 编辑框编辑的文字
    String draftText = null;

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void openGift() {
        if (sayHiHolder == null) {
            sayHiHolder = new SayHiHolder(activity, true);
            sayHiHolder.hideSimpleSayHi();
        }
        sayHiHolder.setIsChat(true);
        // The popup type defaults to 5, becomes 10 when from is "99", and becomes 11 when source
        // is 531, whatever from holds: from "99" with source 531 gives 11.
        int type = from != null && from.equals("99") ? 10 : 5;
        if (source != 0 && source == 531) {
            type = 11;
        }
        // On success the popup closes and the user data is reloaded; on failure it only closes.
        sayHiHolder.showPopWin(new SayHiHolder.SayHiInterface() {
            @Override
            public void onSayHiEndSuccess() {
                sayHiHolder.closeAll();
                LogInPresenter.loadUserDatas();
            }

            @Override
            public void onSayHiEndFailure() {
                sayHiHolder.closeAll();
            }

        }, userId, type);
    }

    public void disableGiftBotton() {
        giftDisabled = true;
    }

    public void setGiftState(boolean state) {
        giftIcon.setImageResource(R.drawable.input_icon_gift_color);
    }

    /**
     * Shows the coloured gift icon when isAct is true and the plain icon otherwise.
     */
    public void setGiftIcon(boolean isAct) {
        giftIcon.setImageResource(isAct ? R.drawable.input_icon_gift_color : R.drawable.input_icon_gift);
    }

    /**
     * Returns the opposite of the switcher tag: true right after switchRadio(false), which hides the
     * edit text and shows the record button.
     */
    private boolean isVoiceMode() {
        return !(boolean) mActionSwtcher.getTag();
    }

    /**
     * Switching to text (flag true) always goes ahead. Switching to voice goes ahead only if the
     * record-audio permission is already granted; otherwise a request is made and the mode stays
     * unchanged.
     */
    public void switchText(final boolean flag) {
        if (flag || checkSelfPermission(Manifest.permission.RECORD_AUDIO, 4403)) {
            switchRadio(flag);
        }
    }

    /**
     * Switching to voice clears the text. Because the tag still reads true at that moment, the
     * text watcher sees text mode with an empty field and disables the send button.
     */
    public void switchRadio(final boolean flag) {
        if (flag) {
            mActionSwtcher.setImageResource(R.drawable.input_icon_voice);
            inputEditText.setVisibility(VISIBLE);
            recordButton.setVisibility(GONE);
        } else {
            mActionSwtcher.setImageResource(R.drawable.input_icon_keyboard);
            inputEditText.setVisibility(GONE);
            recordButton.setVisibility(VISIBLE);
            inputEditText.setText(null);
        }
        // The tag is written last, which the text watcher trace in the voice branch depends on;
        // isVoiceMode reads this value.
        mActionSwtcher.setTag(flag);
    }

    /**
     * Asks for the given permission together with external storage write access, using requestCode
     * so the activity can identify the result. It returns false while the request is pending, so
     * the user has to act again once access is granted.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }


    public void setPressBotton(final String text) {
        recordButton.setText(text);
    }

    /**
     * 发送图片 + 按钮
     */
    private void toggleSendAdd() {
        // Opening the add panel also closes the keyboard; closing it only hides the panel.
        if (!sendAddShown) {
            sendAddView.setVisibility(VISIBLE);
            sendAddShown = true;
            KeyBoardUtil.closeKeybord(inputEditText, context);
            return;
        }
        sendAddView.setVisibility(GONE);
        sendAddShown = false;
    }

    private void toggleEmoticon() {
        // Opening the panel forces text mode, hides the keyboard and marks the icon as selected;
        // closing it hides the panel and restores the normal icon.
        if (!emoticonVisible) {
            switchText(true);
            KeyBoardUtil.closeKeybord(inputEditText, context);
            emoticonView.setVisibility(VISIBLE);
            emoticonVisible = true;
            emoIcon.setBackgroundResource(R.drawable.one_chat_emotion_selected);
            return;
        }
        emoticonView.setVisibility(GONE);
        emoticonVisible = false;
        emoIcon.setBackgroundResource(R.drawable.one_chat_emotion_normal);
    }

    // 设置动态底栏 高度
    public void setSelectAreaHeight(final int newHeight) {
        // Heights below 200 pixels are ignored, including 0: 150 leaves the height unchanged,
        // while 600 is applied. The cast needs selectArea's parent to be a RelativeLayout.
        if (newHeight < 200 || newHeight == 0 || selectArea == null) {
            return;
        }
        final LayoutParams layoutParams = (LayoutParams) selectArea.getLayoutParams();
        layoutParams.height = newHeight;
        selectArea.setLayoutParams(layoutParams);
    }

    RelativeLayout inputLayout;
    RelativeLayout recordTimeLayout;
    private TextView recordTimeText;
    private ProgressBar recordTimeProgress;
    /**
     * The text row's height captured by onTouchRecord; showView grows views back to this value,
     * and it stays 0 until the first recording starts.
     */
    private int panelHeight = 0;

    @Override
    public void onTouchRecord() {
        // Stores the text row's current height, then shrinks the row to 0 over 300 ms. When the
        // shrink finishes, the row is hidden and the 44dp time bar expands.
        if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
            final View content = inputLayout;
            panelHeight = content.getHeight();
            ValueAnimator animator = createHeightAnimator(content, panelHeight, 0);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    content.setVisibility(View.GONE);
                    showRecordTimeLayout(recordTimeLayout);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // If the animation is cancelled, the row is still hidden, but the time bar is
                    // not shown.
                    content.setVisibility(View.GONE);
                }
            });
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void stopTouchRecord() {
        // Shrinks the time bar from 44dp to 0 over 300 ms, then grows the text row back to
        // panelHeight.
        if (recordTimeLayout != null && recordTimeLayout.getVisibility() == View.VISIBLE) {
            final View content = recordTimeLayout;
            ValueAnimator animator = createHeightAnimator(content, UIUtils.dip2px(44), 0);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    content.setVisibility(View.GONE);
                    showView(inputLayout);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    content.setVisibility(View.GONE);
                }
            });
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Passes the recording's length and file name on to the listener; the instanceof test holds
     * whenever the listener is non-null.
     */
    @Override
    public void onReordSuccess(long mSecs, String mFileName) {
        if (listener != null) {
            if (listener instanceof ChatInputBoxListener) {
                listener.onRecordVoice(mSecs, mFileName);
            }
        }
    }

    @Override
    public void updateTime(int time) {
        LogUtil.i("updateTime", String.valueOf(time));
        // The value is written straight into the progress bar, so its meaning depends on the bar's
        // maximum set in the layout.
        recordTimeProgress.setProgress(time);
    }

    @Override
    public void onRecordCancle(boolean iscancle) {
        //想取消录音
        if (iscancle) {
            // When the user is about to cancel, the text and bar turn red; otherwise the normal
            // colours return.
            recordTimeText.setTextColor(getResources().getColor(R.color.color_f63a1c));
            recordTimeProgress.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress_horizontal_red));
        } else {
            recordTimeText.setTextColor(getResources().getColor(R.color.color_52555c));
            recordTimeProgress.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress_horizontal));
        }
    }

    /**
     * Makes the view visible at height 0 and grows it to panelHeight over 300 ms. Before any
     * recording, panelHeight is 0, so the view stays at zero height.
     */
    private void showView(final View content) {
        content.setVisibility(View.VISIBLE);
        ValueAnimator animator = createHeightAnimator(content, 0, panelHeight);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    // 展开录音时长栏
    private void showRecordTimeLayout(final View content) {
        content.setVisibility(View.VISIBLE);
        // Grows the time bar from 0 to 44dp converted to pixels, matching the height
        // stopTouchRecord shrinks it from.
        ValueAnimator animator = createHeightAnimator(content, 0, UIUtils.dip2px(44));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Each frame writes the animated integer into the view's layout height, so a fixed pixel
     * height remains once it ends. The caller sets the duration and interpolator and starts the
     * animation.
     */
    final ValueAnimator createHeightAnimator(final View content, int start, int end) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = content.getLayoutParams();
                params.height = value;
                content.setLayoutParams(params);
            }
        });
        return mAnimator;
    }

    /**
     * Also hands the activity to the record button.
     */
    public void setContext(final OneBaseActivity activity) {
        this.activity = activity;
        recordButton.setActivity(activity);
    }

    public void setInputEtHint(final String hint) {
        // A null or empty hint leaves the current hint in place.
        if (!StringUtil.isEmpty(hint)) {
            inputEditText.setHint(hint);
        }
    }

    public void setInputEtHint(final int id) {
        inputEditText.setHint(id);
    }

    public void setInputEtHintTextColor(final int color) {
        inputEditText.setHintTextColor(color);
    }

    public void openKeyBoard() {
        // Requests focus before showing the keyboard, so the keyboard targets this field.
        inputEditText.setFocusable(true);
        inputEditText.requestFocus();
        KeyBoardUtil.openKeybord(inputEditText, context);
    }

    public void closeKeyBoard() {
        KeyBoardUtil.closeKeybord(inputEditText, context);
    }

    @Override
    public void emoticonCallBack(final HashMap<String, Object> map) {
        // The smiley parser is fetched on first use and kept afterwards.
        if (smileyParser == null) {
            smileyParser = SmileyParser.getInstance(context);
        }
        // A space goes before the emoticon only when draftText is not empty. The emoticon's text
        // is then appended as parsed smiley spans.
        if (!StringUtil.isEmpty(draftText)) {
            inputEditText.append(" ");
        }
        inputEditText.append(smileyParser.addSmileySpans((CharSequence) map
                .get("emo_name")));
        setEtTextFocus();
    }

    @Override
    public void deleteEmoticon() {
        if (smileyParser == null) {
            smileyParser = SmileyParser.getInstance(context);
        }
        // Removes a whole emoticon from the end of the trimmed text if it ends with one; otherwise
        // it removes one character. For example, with no match, "abc" becomes "ab"; with a
        // 4-character smiley code at the end, those 4 characters go. The remainder is parsed
        // again, and the field's text is replaced with it.
        final String content = inputEditText.getText().toString().trim();
        if (!StringUtil.isEmpty(content) && content.length() > 0) {
            int index = 1;
            // The loop runs over mIconIds but indexes getmSmileyTexts, so both arrays must have at
            // least the same length. The first match stops the search.
            for (int i = 0; i < SmileyParser.mIconIds.length; i++) {
                if (content.endsWith(smileyParser.getmSmileyTexts()[i])) {
                    index = smileyParser.getmSmileyTexts()[i].length();
                    break;
                }
            }
            String deleteLastEmo_str = content.substring(0, content.length()
                    - index);
            inputEditText.setText(smileyParser.addSmileySpans(deleteLastEmo_str));
            setEtTextFocus();
        }
    }

    public void setEtTextFocus() {
        // While draftText is non-null, the cursor is placed at its length, which must not exceed
        // the field's current length; otherwise the field just requests focus.
        if (draftText != null) {
            inputEditText.setSelection(draftText.length());
        } else {
            inputEditText.requestFocus();
        }
    }

    /**
     * Shows the soft keyboard for the input field when active.
     */
    public void keyBoardShow(final boolean active) {
        // Passing false does nothing; this method never hides the keyboard.
        if (active) {
            KeyBoardUtil.openKeybord(inputEditText, context);
        }
    }

    /**
     * 选择区是否显示
     */
    public boolean selectAreaIsShow() {
        return selectArea.getVisibility() == View.VISIBLE;
    }

    /**
     * 底栏显示/隐藏
     */
    public void showSelectArea(final boolean flag) {
        if (flag) {
            selectArea.setVisibility(View.VISIBLE);
        } else {
            selectArea.setVisibility(View.GONE);
        }

    }

    /**
     * Closes the emoticon and add panels if they are open and restores the text row if a recording
     * had collapsed it; the select area's own visibility is left unchanged.
     */
    public void closeAllSelectInput() {
        if (emoticonVisible) {
            toggleEmoticon();
        }
        if (sendAddShown) {
            toggleSendAdd();
        }
        if (inputLayout != null && inputLayout.getVisibility() == View.GONE) {
            showView(inputLayout);
        }
    }

    public void setOnRecordVoiceListener(final ChatInputBoxRecordListener listener) {
        recordListener = listener;
    }

    public void hidenSoundSwitch(final boolean hidden) {
        // Only stores the flag in soundSwitchHidden; nothing here shows or hides a view.
        soundSwitchHidden = hidden;
    }

    /**
     * Written by the first setInterceptPanel overload.
     */
    boolean interceptEnabled;
    /**
     * 小喇叭开关是否要隐藏
     */
    private boolean soundSwitchHidden = false;

    public RelativeLayout rlInputRightContainer;


    /**
     * Callbacks for actions the bar passes on. The bar calls clickInputBtn with 0 from the
     * emoticon button, onRecordVoice from onReordSuccess with the length and file name, and
     * onClickEditText or onTouchEditText from the field's touch handling.
     */
    public interface ChatInputBoxListener {

        /**
         * 点击发送按钮，发送消息
         */
        void sendMsg(String message);

        void startCardMsg();

        /**
         * 语音消息
         */
        void onRecordVoice(long time, String file);

        /**
         * 点击拍照按钮
         */
        void startCamera();

        /**
         * 点击图片传输按钮
         */
        void starAlbum();

        /**
         * 打开礼物按钮
         */
        void clickGift();

        void onVipGiftClick();

        /**
         * 点击视频通话按钮
         */
        void startVideoCall();

        /**
         * 点击输入按钮切换为语音输入方式
         */
        boolean onClickVoice();

        /**
         * 点击其它输入按钮
         */
        void clickInputBtn(int opeCode);

        /**
         * 点击回复并索要联系方式
         */
        void onClickInterceptGiftButton();

        /**
         * 点击输入框
         */
        void onClickEditText();

        /**
         * 触摸输入框
         */
        void onTouchEditText();

        /**
         * 点击表情
         */
        boolean onClickExpression();

    }

    /**
     * position is VISIBLE or GONE, as described at the media panel click.
     */
    public interface OnChatInputBoxInteractionListener {
        /**
         * 交互回调
         */
        void onInteraction(int position);
    }

    /**
     * Called from the record button's start and stop events registered in initView.
     */
    public static interface ChatInputBoxRecordListener {
        void startRecordAudio();

        void stopRecordAudio();
    }
}
