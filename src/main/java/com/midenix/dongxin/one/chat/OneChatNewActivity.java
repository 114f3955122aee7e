/*
 * Runs the one-to-one chat screen for the conversation passed in as the "key_inbox" extra, and
 * finishes at once when that extra is missing. onCreate wires the shared ChatInputHolder, the
 * bottom-area holders, the content observer, EventBus and a local payment broadcast receiver;
 * onDestroy undoes each registration. ChatNewPresenter loads messages and hands them back through
 * onGetMsgBack. That method keeps ordinary messages for OneChatNewAdapter and routes special
 * view-style messages to setBottomLayout, which chooses the bottom panel. Database inserts and
 * updates for this conversation reach msgObserver, which asks the presenter to reload and then
 * advances the read time. Relationship status arrives through SpacePresenterCallback and drives
 * blocking, reporting and the more menu.
 */
package com.midenix.dongxin.one.chat;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.CollectionUtils;
import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.MediaType;
import com.flyup.net.NetWorkCallBackImpl;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.R;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.config.model.ConfigMessage_MessageType;
import com.midenix.dongxin.dao.ContactsDao;
import com.midenix.dongxin.dao.MessageDao;
import com.midenix.dongxin.databinding.ActivityChatNewBinding;
import com.midenix.dongxin.function.soundrecorder.Recorder;
import com.midenix.dongxin.model.bean.Chat;
import com.midenix.dongxin.model.bean.MessageBean;
import com.midenix.dongxin.model.bean.MessageInboxBean;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.one.chat.gift.OneGiftDialogFragment;
import com.midenix.dongxin.one.chat.gift.OneGiftListResponse;
import com.midenix.dongxin.one.chat.gift.OneOpenGiftEvent;
import com.midenix.dongxin.one.myspace.Event.ImageCropEvent;
import com.midenix.dongxin.one.payment.OnePaymentActivity;
import com.midenix.dongxin.presenter.SayHiPresenter;
import com.midenix.dongxin.presenter.SpacePresenter;
import com.midenix.dongxin.util.ChatUtils;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.util.GiftStateManager;
import com.midenix.dongxin.util.IMConnect;
import com.midenix.dongxin.util.ISendMessageListner;
import com.midenix.dongxin.util.IntentUtils;
import com.midenix.dongxin.util.LogUtil;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.SpacePresenterWrap;
import com.midenix.dongxin.util.StategyUtils;
import com.midenix.dongxin.util.StatisticsUtil;
import com.midenix.dongxin.util.StringUtil;
import com.midenix.dongxin.util.ToolsUtil;
import com.midenix.dongxin.util.UmsUitl;
import com.midenix.dongxin.view.IChatNewView;
import com.midenix.dongxin.view.custome.ChatInputBox;
import com.midenix.dongxin.view.custome.CommonDialogListener;
import com.midenix.dongxin.view.custome.ImageOneButtonDialog;
import com.midenix.dongxin.view.custome.MyDialogListener;
import com.midenix.dongxin.view.custome.ResizeLayout;
import com.midenix.dongxin.view.custome.SendOneGiftNoWriteDialog;
import com.midenix.dongxin.view.holder.ChatInputHolder;
import com.midenix.dongxin.view.holder.ChatPayHolder;
import com.midenix.dongxin.view.holder.ChatWaitHolder;
import com.midenix.dongxin.view.holder.QAHolder;
import com.midenix.dongxin.view.holder.QuestionStrHolder;
import com.midenix.dongxin.view.holder.TemplateWordHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneChatNewActivity extends OneBaseActivity implements View.OnClickListener, DialogUtils.MoreListener, ISendMessageListner, IChatNewView, ChatInputBox.ChatInputBoxListener {
    /**
     * Intent extra key for the entry source. Its value is kept in fromSource, passed to the input
     * holder and to every ChatUtils.parseTypeId call, and the value "FLAG_PAIR_CHAT" makes
     * onCreate send an automatic first message.
     */
    public static final String FROM_KEY = "from";
    public static final String LIGHT_CL_PLUS = "light_cl_plus";
    /**
     * Static, so every instance shares it. It is set at the end of a successful onCreate and
     * cleared in onDestroy, and the delayed quick-tips runnable checks it so the popup is not
     * shown for a screen that has already been destroyed.
     */
    static boolean chatActive = false;
    TextView nicknameView;
    ChatInputHolder chatInputHolder;
    private ActivityChatNewBinding binding;
    private MediaPlayUtils mediaPlayUtils;
    private ChatWaitHolder chatWaitHolder;
    private ChatPayHolder chatPayHolder;
    private QAHolder qaHolder;
    private TemplateWordHolder templateWordHolder;
    private QuestionStrHolder questionStrHolder;
    ChatNewPresenter presenter;
    /**
     * Set by suppressGiftIconIfOnline. showGiftIcon acts only while this is true and
     * giftIconForbidden is false.
     */
    volatile boolean giftIconSuppressed;
    /**
     * Becomes true in onCreate when isMan is false and GiftStateManager reports a gift for this
     * user, which switches the input box to its press-to-talk gift layout.
     * recoverCommonChatInputBox clears it, and showQuickTips does nothing while it is set.
     */
    boolean giftInterceptMode = false;

    // entry source passed in with FROM_KEY
    private String fromSource;

    /**
     * The conversation this screen shows. Its userId keys every DAO and presenter call, and
     * markMessagesRead moves its lastReadedTime forward on a background thread.
     */
    MessageInboxBean inbox;

    /**
     * Holds the whole list last delivered to onGetMsgBack, including the special messages that are
     * kept out of the adapter. The gift-icon checks, onSendMessageSuccess, actionWithdrawLetter
     * and onDestroy all read this list.
     */
    List<MessageBean> messages;

    private PopupWindow morePopup;
    private PopupWindow reportPopup;

    /**
     * Stays null until SpacePresenterCallback receives a status. The status is fetched again after
     * every report or block attempt, so its isBlackList value follows the server.
     */
    RelationShipStatusResponse relationShip;

    private SpacePresenter spacePresenter;

    /**
     * Holds the last amount by which the root layout shrank, as measured by resizeListener.
     * clickInputBtn reuses it so the select area opens at the same height as the keyboard.
     */
    private int inputAreaHeight;


    private boolean keyboardVisible = false;
    /**
     * Limits the quick-tips popup to one showing per activity instance.
     */
    private boolean quickTipsShown = false;

    /**
     * Limits the gift guide to one showing per instance. The per-user preference checked in
     * shouldGiftDialog also limits it across instances.
     */
    private boolean giftGuideShown = false;
    PopupWindow quickTipsPopup;


    /**
     * Reloads the conversation and then re-checks the typing indicator, which posts this runnable
     * again after 1000 ms for as long as delayed messages remain. refreshPending is cleared first
     * so that refreshTypingIndicator is allowed to queue the next run.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshPending = false;
            presenter.refresh(inbox);
            refreshTypingIndicator();
        }
    };

    /**
     * While presenter.delayMsgs has entries, the title shows one of two status texts, chosen by
     * whether the first delayed message's ext object carries a non-empty URL, and a one-second
     * refresh poll keeps running. Once the list is empty, the title goes back to the nickname.
     */
    private void refreshTypingIndicator() {
        if (CollectionUtils.hasData(presenter.delayMsgs)) {
            MessageBean bean = presenter.delayMsgs.get(0);
            if (bean != null && bean.getExtObject() != null && !StringUtil.isEmpty(bean.getExtObject().getUrl())) {
                nicknameView.setText("\u5bf9\u65b9\u6b63\u5728\u8bb2\u8bdd\u4e2d");
            } else {
                nicknameView.setText("\u5bf9\u65b9\u6b63\u5728\u8f93\u5165\u4e2d");
            }
            // Keeps at most one refreshRunnable queued. onGetMsgBack also calls this method, so
            // without the flag each reload would add another poll.
            if (!refreshPending) {
                handler.postDelayed(refreshRunnable, 1000);
                refreshPending = true;
            }
        } else {
            refreshNickname();
        }
    }

    /**
     * Does nothing while inbox is null, so the title keeps whatever text it had.
     */
    private void refreshNickname() {
        if (inbox != null) {
            nicknameView.setText(inbox.getNickName());
        }
    }

    /**
     * Reverses the gift-intercept layout that onCreate applies. It restores the normal press text,
     * switches back to text mode, shows the right container, the action switcher and the media
     * select view, and clears giftInterceptMode. It acts only when the holder exists and isMan is
     * false.
     */
    public void recoverCommonChatInputBox() {
        if (chatInputHolder != null && !ToolsUtil.isMan()) {
            chatInputHolder.getInputBox().setPressBotton("\u6309\u4f4f\u8bf4\u8bdd");
            chatInputHolder.getInputBox().switchText(true);
            chatInputHolder.getInputBox().rlInputRightContainer.setVisibility(View.VISIBLE);
            chatInputHolder.getInputBox().mActionSwtcher.setVisibility(View.VISIBLE);
            chatInputHolder.getInputBox().setChatMediaSelectViewVisibility(View.VISIBLE);
            giftInterceptMode = false;
        }
    }

    /**
     * True while refreshRunnable is queued on handler.
     */
    boolean refreshPending = false;
    /**
     * Created while the activity is constructed, so it posts to the main thread. onDestroy removes
     * any pending refreshRunnable from it.
     */
    private Handler handler = new Handler();

    // observes message inserts and updates for this conversation
    private ContentObserver msgObserver = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            LogUtil.e("Thread-msg-uri", uri.toString());
            // Only inserts also reload the relationship. Updates just reload the messages and the
            // read time.
            if (insertUri.equals(uri)) {
                presenter.refreshRelation();
            }
            if (insertUri.equals(uri) || updateUri.equals(uri)) {
                com.flyup.common.utils.LogUtil.i(TAG, "onChange: " + uri);
                if (presenter != null) {
                    presenter.refresh(inbox);
                    markMessagesRead();
                }

            }
        }
    };

    /**
     * Starts as the shared insert URI. onCreate replaces it with the per-user path before
     * registering, and msgObserver compares each incoming URI against this field.
     */
    private  Uri insertUri = MessageDao.INSERT_URI;
    private Uri updateUri = MessageDao.UPDATE_URI;

    /**
     * Created on the first onGetMsgBack and reused afterwards through setData and
     * notifyDataSetChanged.
     */
    private OneChatNewAdapter chatAdapter;

    /**
     * Absolute path of the temp file created by startCamera. Result code 4120 reads it to queue
     * that file for cropping.
     */
    private String cameraImagePath;

    /**
     * Null until loadGiftList succeeds. While it is null or its gift list is empty, onVipGiftClick
     * shows a toast instead of the dialog.
     */
    private OneGiftListResponse giftListResponse;


    /**
     * Only a response of the expected type replaces the cached list. Any other result leaves the
     * previous value in place. The list is fetched again on result code 4121.
     */
    private void loadGiftList() {
        NetworkDataApi.getInstance().getGiftListV1(new NetWorkCallBackImpl() {
            @Override
            public boolean onSuccess(String url, Object obj) {
                if (obj instanceof OneGiftListResponse) {
                    giftListResponse = (OneGiftListResponse) obj;
                }
                return super.onSuccess(url, obj);
            }
        });
    }

    /**
     * Set only through forbiddenGiftIcon and never cleared here. Once it is set,
     * suppressGiftIconIfOnline and showGiftIcon leave the icon alone.
     */
    private boolean giftIconForbidden;

    private OneRedPacketStatus redPacketStatus;

    /**
     * Delivered on the main thread. It keeps the event while show is true and drops it otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRedPacketStatus(OneRedPacketStatus status) {
        if (status.show) {
            redPacketStatus = status;
        } else {
            redPacketStatus = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through the base class and keeps the generated binding for all later
        // view access.
        binding = (ActivityChatNewBinding) bindView(R.layout.activity_chat_new);
        LogUtil.e("Thread-msg_oncreate\uff1a", Thread.currentThread() + toString());
        inbox = getIntent().getParcelableExtra("key_inbox");

        fromSource = getIntent().getStringExtra(FROM_KEY);

        // Every later step needs inbox, so with no inbox the activity finishes without creating
        // the presenter or any holder and without registering observers or receivers.
        if (null == inbox) {
            finish();
        } else {
            presenter = new ChatNewPresenter(this);
            presenter.setInBox(inbox);

            //init ChatInputHolder and setListener it
            chatInputHolder = new ChatInputHolder();
            chatInputHolder.setContext(this);
            chatInputHolder.setFrom(fromSource);
            // The source is copied from the presenter's relation only when the presenter already
            // has one at this point.
            if (presenter.getRelation() != null) {

                chatInputHolder.setSource(presenter.getRelation().getSource());
            }
            chatInputHolder.setContext(this);
            // Applies the gift-intercept layout: a special press text, the switch out of text
            // mode, and hidden right container, action switcher and media select view.
            // giftInterceptMode records this so recoverCommonChatInputBox can undo it later.
            if (!ToolsUtil.isMan() && chatInputHolder != null && GiftStateManager.hasGift(inbox.getUserId())) {
                chatInputHolder.getInputBox().setPressBotton("\u6309\u4f4f\u8bf4\u8bdd \u5373\u53ef\u6536\u793c");
                chatInputHolder.getInputBox().switchText(false);
                chatInputHolder.getInputBox().rlInputRightContainer.setVisibility(View.GONE);
                chatInputHolder.getInputBox().mActionSwtcher.setVisibility(View.GONE);
                chatInputHolder.getInputBox().setChatMediaSelectViewVisibility(View.GONE);
                giftInterceptMode = true;
            }
            //input box increase userid
            chatInputHolder.getInputBox().setUserId(inbox.getUserId());
            //add to bottom bar
            binding.bottom.addView(chatInputHolder.getRootView());

            chatWaitHolder = new ChatWaitHolder();
            chatPayHolder = new ChatPayHolder(this, inbox.getUserId());
            qaHolder = new QAHolder();
            // Answers from the QA and template panels go straight to sendMesssageImme, skipping
            // the sendMessageWithCheck path that typed text takes.
            qaHolder.setListner(new ISendMessageListner() {
                @Override
                public void onSendMessage(MessageBean messageBean) {
                    presenter.sendMesssageImme(messageBean);
                }
            });
            templateWordHolder = new TemplateWordHolder();
            templateWordHolder.setListner(new ISendMessageListner() {
                @Override
                public void onSendMessage(MessageBean messageBean) {
                    presenter.sendMesssageImme(messageBean);
                }
            });
            questionStrHolder = new QuestionStrHolder();
            // The bottom area is first reset to the default state 1 with an empty style, so the
            // question panel gives way. The client id is copied to a string before sending, and
            // after sending the stored message with that client id is deleted.
            questionStrHolder.setListner(new ISendMessageListner() {
                @Override
                public void onSendMessage(MessageBean messageBean) {
                    setBottomLayout(null, null, 1, "");
                    String clientId = messageBean.getClientMsgId() + "";
                    presenter.sendMesssageImme(messageBean);
                    MessageDao.deleteByClientId(clientId);
                }
            });

            findViewById(R.id.detail_nav_quit).setOnClickListener(this);
            nicknameView = (TextView) findViewById(R.id.nickname);
            // The root's resize callbacks are how the keyboard height gets measured (see
            // resizeListener).
            binding.root.setOnResizeListener(resizeListener);
            chatInputHolder.getInputBox().setListener(this);

            refreshNickname();

            // A touch-down on the list closes an open select area, closes all select inputs,
            // restores adjust-resize and consumes the event. Otherwise it hides a visible media
            // select view when getSex() is not 1, closes the keyboard and returns false so the
            // list still scrolls.
            binding.chatListview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            if (chatInputHolder.getInputBox().selectAreaIsShow()) {
                                chatInputHolder.getInputBox().showSelectArea(false);
                                chatInputHolder.getInputBox().closeAllSelectInput();
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                return true;
                            } else {
                                if (
                                        MyApplication.getInstance().getUserView().getSex() != 1
                                                && chatInputHolder.getInputBox().getChatMediaSelectView().getVisibility() == View.VISIBLE
                                        ) {
                                    chatInputHolder.getInputBox().setChatMediaSelectViewVisibility(View.GONE);

                                }
                                chatInputHolder.getInputBox().closeKeyBoard();
                            }

                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }

                    return false;
                }
            });

            // Transparent spacers of 3 dp at the top and 6 dp at the bottom. Because they count as
            // list items, setListShowLast lands on the footer.
            TextView headerView = new TextView(getApplicationContext());
            headerView.setBackgroundColor(0x00000000);
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(3)));
            binding.chatListview.addHeaderView(headerView);
            TextView footView = new TextView(this);
            footView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(6)));
            binding.chatListview.addFooterView(footView);
            binding.more.setOnClickListener(this);
            binding.giftIcon.setOnClickListener(this);

            // The gift icon is shown and animated only when isMan and either isVip or
            // IS_SHOW_ALIPAY is non-zero. vipStatusReceiver applies the same test again after a
            // payment broadcast.
            if (ToolsUtil.isMan() && (ToolsUtil.isVip() || Constants.IS_SHOW_ALIPAY != 0)) {
                OneChatUtils.startGiftIconAnimator(binding.giftIcon);
            } else {
                binding.giftIcon.setVisibility(View.GONE);
            }
            // observer msg change
            // The insert URI is narrowed to this user, so only inserts into this conversation
            // trigger the observer. Updates are watched on the shared update URI, so any message
            // update refreshes this screen.
            insertUri = Uri.withAppendedPath(MessageDao.INSERT_URI, inbox.getUserId());

            // notifyForDescendants is false, so only these exact URIs wake the observer.
            getContentResolver().registerContentObserver(insertUri, false, msgObserver);
            getContentResolver().registerContentObserver(updateUri, false, msgObserver);
            EventBus.getDefault().register(this);
            mediaPlayUtils = new MediaPlayUtils();
            //get icon url
            final MessageInboxBean b = inbox;
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (StringUtil.isEmpty(b.getReceiveIcon())) {
                            String iconString = ContactsDao.findUserIconById(b.getUserId());
                            com.flyup.common.utils.LogUtil.i(TAG, "run findUserIconById :" + iconString);
                            b.setReceiveIcon(iconString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Asynchronous load. The messages come back through onGetMsgBack.
            presenter.getMsgs(inbox);

            // Flags the chat page as open application-wide. onDestroy clears the flag.
            MyApplication.isChatPage = true;
            markMessagesRead();


            presenter.checkOnlineState();
            spacePresenter = new SpacePresenter(new SpacePresenterCallback());
            spacePresenter.getRelationShipStatus(inbox.getUserId());

            //  set  readtime = now()

            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        MessageDao.updateReadTime(inbox.getUserId(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Entry from the pair flow sends a fixed message of type "100111" right away, without
            // the send check.
            if ("FLAG_PAIR_CHAT".equals(fromSource)) {
                MessageBean bean = new MessageBean();
                bean.setTypeId("100111");
                bean.setContent("\u6211\u4eec\u901f\u914d\u6210\u529f\u4e86\uff0c\u5feb\u6765\u548c\u6211\u804a\u5929\u5427\uff01");
                presenter.sendMesssageImme(bean);
            }


            chatActive = true;
            // Listens on the local broadcast manager for the payment success action so the bottom
            // area and gift icon can update without reopening the screen. onDestroy unregisters
            // it.
            LocalBroadcastManager.getInstance(UIUtils.getContext()).registerReceiver(vipStatusReceiver,
                    new IntentFilter("com.dongxin.WX_PAY_UI_SUCCESS"));

            // Fetches the gift list once the screen is set up, so a later gift click can open the
            // dialog.
            loadGiftList();
        }
    }

    /**
     * After payment it re-runs showInputBottom so the intercept panel is checked again, and it
     * shows and animates the gift icon if the same test as in onCreate now passes. A failing test
     * leaves the icon as it is.
     */
    private BroadcastReceiver vipStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("vip_status", "home_vip_ui_refresh");
            showInputBottom();
            if (ToolsUtil.isMan() && (ToolsUtil.isVip() || Constants.IS_SHOW_ALIPAY != 0)) {
                binding.giftIcon.setVisibility(View.VISIBLE);
                OneChatUtils.startGiftIconAnimator(binding.giftIcon);
            }
        }
    };


    /**
     * An open-gift event takes the same path as tapping the gift icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openGift(OneOpenGiftEvent event) {
        onVipGiftClick();
    }

    /**
     * The bottom tag is built as view style, then bottom state, then free count. For example,
     * style "503", state 0 and free count 2 give "50302". An identical tag only re-runs
     * showInputBottom. Any change clears the bottom area and rebuilds it from the style, or from
     * the state when the style is not recognised.
     */
    private void setBottomLayout(MessageBean qaBean, MessageBean templateWordBean, int bottomSate, String newViewStyle) {
        String oldMoreTag = (String) binding.bottom.getTag();
        String newMoreTag = newViewStyle + bottomSate + (presenter.getRelation() != null ? presenter.getRelation().getFreeCount() : 0);
        if (oldMoreTag != null && oldMoreTag.equals(newMoreTag)) {
            com.flyup.common.utils.LogUtil.i(TAG, "setBottomLayout: \u663e\u793a\u6837\u5f0f\u548c\u4e4b\u524d\u7684\u4e00\u81f4  \u4e0d\u5207\u6362 " + newMoreTag);
            showInputBottom();
            return;
        } else {
            //remove all subViews
            binding.bottom.removeAllViews();
            // The gift icon goes through showGiftIcon every time the bottom area is rebuilt.
            showGiftIcon(View.GONE);
            int newBottomSate = -1;
            // Maps the style to a panel number. An empty or unknown style keeps -1 and falls
            // through to the state-driven default branch. Style "502" maps to 6, which has no case
            // of its own, so it reaches that default branch too.
            switch (newViewStyle) {
                case "500":
                    newBottomSate = 0;
                    break;
                case "501":
                    newBottomSate = 1;
                    break;
                case "502":
                    newBottomSate = 6;
                    break;
                case "503":
                    newBottomSate = 2;
                    break;
                case "504":
                    newBottomSate = 3;
                    break;
                case "703":
                    newBottomSate = 4;
                    break;
                case "711":
                    newBottomSate = 5;
                    break;
            }
            switch (newBottomSate) {
                // Styles 500 and 501 show the QA panel at full width.
                case 0:
                case 1:
                    qaHolder.setData(qaBean);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    binding.bottom.addView(qaHolder.getRootView(), params);

                    break;
                // Styles 503 and 504 show the template-word panel with the template message.
                case 2:
                case 3:

                    templateWordHolder.setData(templateWordBean);
                    binding.bottom.addView(templateWordHolder.getRootView());

                    break;
                // Style 703 leaves the bottom area empty, since it was cleared above.
                case 4:
                    break;
                // Style 711 reuses qaBean to fill the question panel.
                case 5:
                    questionStrHolder.setData(qaBean);
                    binding.bottom.addView(questionStrHolder.getRootView());
                    break;
                default:
                    // Cases fall through on purpose. State 1 shows the wait view when poolMan is
                    // true. Otherwise it drops into the 6/8 case, which adds the input box with
                    // its intercept panel when poolMan is true and IS_SHOW_ALIPAY is 0. Anything
                    // left reaches showInputBottom, which adds the input box again because the
                    // bottom area is now empty.
                    switch (bottomSate) {
                        case 1:
                            if (StategyUtils.poolMan()) {
                                //display wait view
                                binding.bottom.addView(chatWaitHolder.getRootView());
                                break;
                            }
                        case 6:
                        case 8:
                            if (StategyUtils.poolMan() && Constants.IS_SHOW_ALIPAY == 0) {
                                suppressGiftIconIfOnline();
                                chatInputHolder.setInterceptPanelNew(true, messages);
                                binding.bottom.addView(chatInputHolder.getRootView());


                                break;
                            }
                        default:

                            showInputBottom();
                            break;

                    }
            }
            // Stored only after a rebuild, so the next call with the same tag skips the rebuild.
            binding.bottom.setTag(newMoreTag);
        }
    }

    /**
     * Marks the icon as suppressed. It hides the icon only when the presenter reports the peer
     * online and the message list holds no gift message.
     */
    private void suppressGiftIconIfOnline() {
        // giftIconForbidden stops this method and showGiftIcon from touching the icon.
        if (!giftIconForbidden) {
            giftIconSuppressed = true;
            if (presenter.isOnline() && !ChatUtils.hasGiftMessage(messages)) {
                binding.giftIcon.setVisibility(View.GONE);
            }
        }
    }

    public void showGiftIcon(int visiable) {

        // Acts only while giftIconSuppressed is set and giftIconForbidden is not. In every other
        // case the icon's visibility is left unchanged.
        if (!giftIconForbidden && giftIconSuppressed) {
            if (visiable == View.VISIBLE && ChatUtils.hasGiftMessage(messages)) {
                binding.giftIcon.setVisibility(View.GONE);
            } else {
                binding.giftIcon.setVisibility(View.GONE);

            }

        }
    }
//  show this view  in button area

    private void showInputBottom() {

        if (StategyUtils.poolMan() && Constants.IS_SHOW_ALIPAY == 0) {
            suppressGiftIconIfOnline();

            chatInputHolder.setInterceptPanelNew(true, messages);
        } else {
            chatInputHolder.getInputBox().hideInterceptPanel();
        }
        if (StategyUtils.poolMan()) {
            chatInputHolder.getInputBox().setGiftForbidden(true);
        }


        if (binding.bottom.getChildCount() == 0) {
            binding.bottom.addView(chatInputHolder.getRootView());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.detail_nav_quit:
                // Closes the keyboard before finishing the activity.
                chatInputHolder.getInputBox().closeKeyBoard();
                finish();
                break;
            case R.id.more:
                // Builds a new popup on every tap from the current relationship, which may still
                // be null, and places it 8 dp from the right and 75 dp from the top.
                morePopup = DialogUtils.getPopubMore(this, getRelationShip());
                int x = UIUtils.dip2px(8);
                int y = UIUtils.dip2px(75);
                morePopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, x, y);
                break;
            case R.id.gift_icon:
                onVipGiftClick();

                break;

        }
    }

    /**
     * Typed text gets a type id from parseTypeId with no media type and the entry source, and goes
     * through the presenter's checked send path.
     */
    @Override
    public void sendMsg(String content) {
        MessageBean m = new MessageBean();
        m.setTypeId(ChatUtils.parseTypeId(MediaType.NONE, fromSource));
        m.setContent(content);
        presenter.sendMessageWithCheck(m);
    }

    /**
     * Registered without a thread mode, so it runs on the posting thread. It handles only events
     * tagged "8193", the tag that startCamera and starAlbum pass to the crop and picker calls. The
     * shared selected-image list is cleared even when the path is empty.
     */
    @Subscribe
    public void getCopyImagePath(ImageCropEvent event) {
        if (event.from.equals("8193")) {
            if (!StringUtils.isEmpty(event.path)) {
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(event.path);
                // Only the first and only path is sent, with an image type id for the entry
                // source.
                presenter.sendPicMsg(imgList.get(0),  ChatUtils.parseTypeId(MediaType.IMAGE, fromSource));

            }
            if (CollectionUtils.hasData(Constants.mSelectedImage)) {
                Constants.mSelectedImage.clear();
            }
        }
    }


    /**
     * 4120 is the camera capture. The saved file is added to the shared selected list and cropped
     * with result code 4247 and tag "8193". The cropped file arrives later as an ImageCropEvent,
     * so 4247 does nothing here. 4121 reloads the gifts. Every other code, including the 0 used
     * for the payment screen, triggers a VIP check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 4120://camera photo taken, crop it
                if (resultCode == RESULT_OK && !StringUtil.isEmpty(cameraImagePath)) {
                    Constants.mSelectedImage.add(cameraImagePath);
                    IntentUtils.cropImage(this, cameraImagePath, 4247, "8193");
                }
                break;
            case 4121:
                loadGiftList();
                break;
            case 4247://crop result
                break;
            default:
                presenter.checkVIP();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickEditText() {

    }

    /**
     * Unless blocked by the relation rule, it opens the picker for one image with tag 8193 and
     * crop code 4247, so the result also comes back as an ImageCropEvent.
     */
    @Override
    public void starAlbum() {

        if (!blockIfNotMeetRelation()) {
            IntentUtils.toSelectPic(this, 1, 8193, 4247);
        }
    }

    /**
     * The duration is cast to int seconds. After sending, the normal input box is restored and the
     * quick tips may be shown.
     */
    @Override
    public void onRecordVoice(long recordSeconds, String voicePath) {
        presenter.sendAudio((int) recordSeconds, voicePath, ChatUtils.parseTypeId(MediaType.AUDIO, fromSource), "");
        recoverCommonChatInputBox();

        showQuickTips();
    }

    /**
     * Returning true tells the input box that the action was blocked. blockIfNotMeetRelation has
     * already shown the toast.
     */
    @Override
    public boolean onClickVoice() {
        return blockIfNotMeetRelation();
    }

    @Override
    public boolean onClickExpression() {
        return blockIfNotMeetRelation();
    }

    @Override
    public void onVipGiftClick() {

        // The dialog opens only with a non-empty cached gift list. The int the dialog returns
        // through sendGift is stored in giftListResponse.bei on the same cached object.
        if (giftListResponse != null
                && CollectionUtils.hasData(giftListResponse.giftList)) {
            OneGiftDialogFragment fragment = new OneGiftDialogFragment();
            Bundle b = new Bundle();
            b.putParcelable("gift", giftListResponse);
            fragment.setArguments(b);
            fragment.show(getSupportFragmentManager(), "gift");
            fragment.setInbox(inbox);
            fragment.setListener(new OneGiftDialogFragment.OnSendGiftListener() {
                @Override
                public void sendGift(int bei) {
                    giftListResponse.bei = bei;
                }
            });
        } else {
            UIUtils.showToast("\u6682\u65e0\u793c\u7269");
        }

    }

    @Override
    public void onClickInterceptGiftButton() {
        // Reports the intercept click before opening payment with request code 0. That result
        // reaches the default branch of onActivityResult, which runs checkVIP.
        UmsUitl.pullServer("pay_chat_intercept");
        startActivityForResult(new Intent(this, OnePaymentActivity.class), 0);
    }

    /**
     * Continues only when checkSelfPermission returns true for the camera. It creates a temp
     * ".jpg" in the app's external pictures folder, named from a "yyyyMMdd_HHmmss" timestamp, and
     * saves its path before launching. If the file can't be created it stops without opening the
     * camera. The FileProvider URI is passed as EXTRA_OUTPUT so the camera writes the full image
     * into that file.
     */
    @Override
    public void startCamera() {
        if (!blockIfNotMeetRelation()) {
            boolean isReady = checkSelfPermission(Manifest.permission.CAMERA, 1);
            try {
                if (isReady) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        File tmpImg = null;
                        try {
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            String imageFileName = "JPEG_" + timeStamp + "_";
                            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            tmpImg = File.createTempFile(
                                    imageFileName,  /* prefix */
                                    ".jpg",         /* suffix */
                                    storageDir      /* directory */
                            );
                            cameraImagePath = tmpImg.getAbsolutePath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (tmpImg == null) {
                            return;
                        }
                        // Continue only if the File was successfully created
                        Uri photoUri = FileProvider.getUriForFile(this, "com.dongxin.dxsp.fileprovider", tmpImg);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, 4120);
                    }
                }
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
    }

    /**
     * When poolMan is false, it builds a Chat from the inbox's id, icon and nickname; when poolMan
     * is true, it only shows the VIP toast.
     */
    @Override
    public void startVideoCall() {
        if (!blockIfPoolMan()) {
            Chat chat = new Chat();
            chat.setFrom(inbox.getUserId());
            chat.setIcon(inbox.getReceiveIcon());
            chat.setNickname(inbox.getNickName());
        }
    }

    /**
     * Only applies the poolMan check and its toast.
     */
    @Override
    public void startCardMsg() {
        blockIfPoolMan();
    }

    /**
     * Allowed (returns false) when IS_SHOW_ALIPAY is non-zero, when poolMan is false, or when the
     * meet relation with this user holds. For example, poolMan true, IS_SHOW_ALIPAY 0 and no meet
     * relation give the VIP toast and true.
     */
    private boolean blockIfNotMeetRelation() {
        if (Constants.IS_SHOW_ALIPAY != 0
                || !StategyUtils.poolMan() || (StategyUtils.isMeetRelation(inbox.getUserId()))) {
            return false;
        } else {
            UIUtils.showToast(R.string.vip_right);
            return true;
        }
    }

    /**
     * Shows the VIP toast and returns true whenever poolMan is true, whatever the relation.
     */
    private static boolean blockIfPoolMan() {
        if (StategyUtils.poolMan()) {
            UIUtils.showToast(R.string.vip_right);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // The first back press only closes an open select area and restores adjust-resize. A
        // second press leaves the screen. Exceptions from either path are printed and swallowed.
        try {
            if (chatInputHolder.getInputBox().selectAreaIsShow()) {
                chatInputHolder.getInputBox().showSelectArea(false);
                chatInputHolder.getInputBox().closeAllSelectInput();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTouchEditText() {
        // After 200 ms it hides the select area and returns to adjust-resize, so the keyboard
        // opened by the touch resizes the layout instead of sitting over the panel.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {

                chatInputHolder.getInputBox().showSelectArea(false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 4403, a grant calls switchRadio(false). A denial or an empty result shows a
        // toast and calls switchRadio(true).
        if (requestCode == 4403) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chatInputHolder.switchRadio(false);
            } else {
                UIUtils.showLongToast("\u8bf7\u5148\u5728\u8bbe\u7f6e\u4e2d\u6253\u5f00\u5f55\u97f3\u6743\u9650");
                chatInputHolder.switchRadio(true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void clickInputBtn(int visibility) {
        // Swaps between keyboard and select area. From the area, the keyboard opens first and the
        // area hides 500 ms later with adjust-resize. Otherwise the area opens at the measured
        // keyboard height and adjust-pan keeps the window from resizing while the keyboard closes.
        if (chatInputHolder.getInputBox().selectAreaIsShow()) {
            chatInputHolder.getInputBox().openKeyBoard();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatInputHolder.getInputBox().showSelectArea(false);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 500);
        } else {
            chatInputHolder.getInputBox().showSelectArea(true);

            chatInputHolder.getInputBox().closeKeyBoard();
            chatInputHolder.getInputBox().setSelectAreaHeight(inputAreaHeight);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }


    @Override
    public void clickGift() {
    }

    public void setListShowLast() {
        // getCount includes the header and footer spacers, so this selects the footer, the last
        // row.
        binding.chatListview.setSelection(binding.chatListview.getCount() - 1);

    }


    public void needToPay() {
        // Opens the payment screen only while the stored pay status is 0.
        if (SharePreferenceUtil.getPayStatus() == 0) {
            showInterceptDialog();
        }
    }

    public void derectPay() {

    }

    @Override
    protected void onDestroy() {
        // Removing the queued poll first stops refreshRunnable from calling the presenter after it
        // is detached.
        handler.removeCallbacks(refreshRunnable);
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(msgObserver);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
        MyApplication.isChatPage = false;
        if (quickTipsPopup != null && quickTipsPopup.isShowing()) {
            quickTipsPopup.dismiss();
        }
        // Cleared so a quick-tips runnable that is still pending does nothing.
        chatActive = false;


        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(vipStatusReceiver);

        // When the newest message has a positive delayTime, the contacts entry is refreshed with
        // that message's content on the way out.
        if (messages != null && messages.size() > 0) {
            MessageBean bean = messages.get(messages.size() - 1);
            if (bean.getExtObject() != null && bean.getExtObject().delayTime > 0) {
                presenter.refreshContacts(inbox.getUserId(), bean.getContent(), true);
            }
        }
    }


    /**
     * moves the inbox's last read time to the newest message after it
     */
    private void markMessagesRead() {

        // Runs on the short pool. MessageDao.sum gets the user id and the current lastReadedTime.
        // The send time of the last returned message becomes the new lastReadedTime, which is
        // written back through ContactsDao. An empty result leaves both untouched, and exceptions
        // are printed.
        new AsyncTask<Object, Object, Void>() {
            @Override
            protected Void doInBackground(Object... objects) {
                try {
                    ArrayList<MessageBean> msgList = MessageDao.sum(UIUtils.getContentResolver(), inbox.getUserId(), inbox.getLastReadedTime());
                    if (msgList != null && msgList.size() > 0) {
                        LogUtil.i("statisticsLookedMsg", "the msgList size " + msgList.size());
                        for (MessageBean m : msgList) {
                        }
                        MessageBean msg = msgList.get(msgList.size() - 1);
                        // set the last read msg time
                        inbox.setLastReadedTime(msg.getSendTime());
                        ContactsDao.updateLastReadedTime(inbox);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(ThreadManager.getShortPool().getPool());
    }

    /**
     * On every stop, playback halts, this user's messages are marked read in MessageDao, and the
     * contact's unread count is set to zero. Both updates run on the calling thread.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayUtils.stopPlay();
        MessageDao.updateReadState(inbox.getUserId(), false);
        ContactsDao.updateUnreadCountZero(inbox.getUserId(), true);
    }

    /**
     * Messages whose type id is empty are logged and dropped. Styles 500, 501, 703 and 711 set
     * qaBean, and 503 and 504 set templateWordBean; a later one overwrites an earlier one, and 501
     * is reported as "500". 502 sets the style only while none is set yet. Every other message
     * goes to the adapter. For example, [text, 503, 500] lists only the text and yields style
     * "500".
     */
    public void onGetMsgBack(List<MessageBean> msgs) {
        MessageBean previousBean = null;
        messages = msgs;
        refreshTypingIndicator();
        ArrayList<MessageBean> chatList = new ArrayList<>();
        MessageBean qaBean = null;
        MessageBean templateWordBean = null;
        MessageBean lastBean = null;
        String viewStyle = "";
        if (CollectionUtils.hasData(msgs)) {
            for (MessageBean bean : msgs) {
                lastBean = bean;
                ConfigMessage_MessageType configBean = bean.getMessageType();
                if (!StringUtils.isEmpty(configBean.getTypeId())) {
                    switch (configBean.getViewStyle()) {
                        case "500":
                        case "501":
                            qaBean = bean;
                            viewStyle = "500";
                            break;
                        case "503":
                        case "504":
                            templateWordBean = bean;
                            viewStyle = "503";
                            break;
                        case "703":
                            qaBean = bean;
                            viewStyle = "703";
                            break;
                        case "711":
                            qaBean = bean;
                            viewStyle = "711";
                            break;
                        case "502":
                            if (StringUtil.isEmpty(viewStyle)) {
                                viewStyle = "502";
                            }
                            break;
                        default:

                            chatList.add(bean);
                            break;

                    }
                } else {
                    com.flyup.common.utils.LogUtil.e(TAG, bean.getTypeId() + " onGetMsgBack: \u914d\u7f6e\u6587\u4ef6\u4e2d\u65e0\u6b64\u7c7b\u578b bye bye");
                }
            }
            // The second-to-last message is kept for the state-9 fallback below.
            if (msgs.size() >= 2) {
                previousBean = msgs.get(msgs.size() - 2);
                ChatUtils.insertInterestClickMsg(messages, inbox.getUserId());
            }
        }

        //fill the list view
        if (chatAdapter == null) {
            chatAdapter = new OneChatNewAdapter(binding.chatListview, chatList, this);
            chatAdapter.setSendMessageListener(this);
            chatAdapter.setChatView(this);
            chatAdapter.setPlayUtils(mediaPlayUtils);
            binding.chatListview.setAdapter(chatAdapter);
        } else {

            chatAdapter.setData(chatList);
            chatAdapter.notifyDataSetChanged();

        }

        //inputing

        if (lastBean != null && !StringUtils.isEmpty(lastBean.getMessageType().getTypeId())
                && lastBean.getMessageType().getInputState() == 1
                && (System.currentTimeMillis() - lastBean.getSendTime()) < 20000L) {
            nicknameView.setText("\u5bf9\u65b9\u8f93\u5165\u4e2d...");

            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nicknameView.setText(inbox.getNickName());
                }
            }, 10 * 1000);
        }
        // bottom state of the last message, or of the one before it when it is 9
        int state = 0;
        if (lastBean != null && !StringUtil.isEmpty(lastBean.getMessageType().getTypeId())) {
            state = lastBean.getMessageType().getBottomState();

            // For example, a last state of 9 with a previous message of state 1 gives 1. If the
            // previous message has no type id, the state stays 9.
            if (state == 9 && previousBean != null) {
                ConfigMessage_MessageType msgType = previousBean.getMessageType();
                if (!StringUtil.isEmpty(msgType.getTypeId())) {
                    state = msgType.getBottomState();
                }
            }
        }
        setBottomLayout(qaBean, templateWordBean, state, viewStyle);

        // Scrolls to the bottom only when there is at least one message.
        if (messages != null
                && messages.size() > 0) {

            LogUtil.i(TAG, "the msg db size is ::" + messages.size());
            setListShowLast();
        } else {
            LogUtil.i(TAG, "the msg db size is 0!!");
        }

        // ChatUtils processes gift messages over the full list, not only the adapter rows.
        ChatUtils.processGiftMessage(messages, this);
    }

    public void handleMsgReadBack() {

        // Installs a scroll listener whose callbacks are empty, replacing any listener set before.
        binding.chatListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount
            ) {

            }
        });

    }

    /**
     * tracks the soft keyboard height from layout resizes
     */
    private ResizeLayout.OnResizeListener resizeListener = new ResizeLayout.OnResizeListener() {
        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            if (oldw != 0 && oldh != 0 && h < oldh) {
                inputAreaHeight = oldh - h;
                Rect r = new Rect();

                binding.root.getWindowVisibleDisplayFrame(r);
                int screenHeight = binding.root.getRootView().getHeight();


                boolean visible = (inputAreaHeight > screenHeight / 3);
                if (visible){

                    chatInputHolder.getInputBox().setSelectAreaHeight(inputAreaHeight);
                    keyboardVisible = true;
                }
            }

        }
    };


    /**
     * Adapter callback. It sends at once without the send check.
     */
    @Override
    public void onSendMessage(MessageBean msg) {
        presenter.sendMesssageImme(msg);
    }

    /**
     * Goes straight to the payment screen, with no dialog in between.
     */
    public void showInterceptDialog() {
        onClickInterceptGiftButton();
    }

    /**
     * Runs only when the list holds at least one message not sent by the current user and at least
     * one with isShow other than 1. In that case MessageDao and ContactsDao both mark the
     * conversation as shown. An own-messages-only list, or one already fully shown, returns early.
     */
    public void onSendMessageSuccess() {
        if (CollectionUtils.hasData(messages)) {

            // only when the other side has sent something
            boolean hasReceived = false;
            for (MessageBean msg : messages) {
                if (!msg.getSendId().equals(UserPreference.getUserId())) {
                    hasReceived = true;
                    break;
                }
            }
            if (!hasReceived) {
                return;
            }
            // and some message is still hidden
            boolean hasHidden = false;
            for (MessageBean msg : messages) {
                if (msg.getIsShow() != 1) {
                    hasHidden = true;
                    break;
                }
            }
            if (!hasHidden) {
                return;
            }
            MessageDao.updateShow(inbox.getUserId(), UserPreference.getUserId(), true, false);
            ContactsDao.updateShow(inbox.getUserId(), true, false);
        }
    }

    @Override
    public void openGift() {
        // Forwards the request to the input box's own gift handling.
        chatInputHolder.getInputBox().openGift();
    }

    @Override
    public void messageReport() {
        // Uses the same report popup as the menu entry.
        clickReport();
    }

    /**
     * Resets the template panel's processing state so it can take input again.
     */
    public void onSendMessageCallbackBeforProcess() {
        if (templateWordHolder != null) {
            templateWordHolder.resetProcessing();
        }
    }

    /**
     * pull black
     */
    @Override
    public void pullBlack() {
        // When the user is already blacklisted, the unblock request (0) goes out right away with
        // no confirmation. Otherwise a confirm dialog runs, and on confirm the relationship is
        // read again, a progress dialog opens and 1 is sent. If no relationship has loaded by
        // then, the dialog just closes.
        if ((getRelationShip() != null && getRelationShip().getIsBlackList() == 1)) {
            spacePresenter.pullBlack2(inbox.getUserId(), 0);
        } else {
            String tip = "\u786e\u5b9a\u8981\u5c4f\u853d\u5f53\u524d\u7528\u6237\u5417\uff1f";
            MyDialogListener listener = new MyDialogListener() {
                @Override
                public void onConfirm(DialogFragment dialog) {
                    dialog.dismiss();
                    if (getRelationShip() != null) {
                        DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                        if (getRelationShip().getIsBlackList() == 1) {
                            spacePresenter.pullBlack2(inbox.getUserId(), 0);
                        } else {
                            spacePresenter.pullBlack2(inbox.getUserId(), 1);
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            DialogUtils.showPTDialogFragment(tip, listener, getSupportFragmentManager());
        }
    }

    @Override
    public void clickReport() {
        // The popup is built once and reused afterwards, and it is shown again only when not
        // already showing. Each report opens a progress dialog that SpacePresenterCallback closes.
        if (reportPopup == null) {
            reportPopup = DialogUtils.getPopubReport(new DialogUtils.OnReportListener() {
                @Override
                public void onReport(int type) {
                    DialogUtils.showProgressFragment(null, getSupportFragmentManager());
                    spacePresenter.report(type, inbox.getUserId(), inbox.getNickName());
                }
            });
            reportPopup.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        } else {
            if (!reportPopup.isShowing()) {
                reportPopup.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void cancelAttend() {
    }

    /**
     * One-way switch. After this, the gift-icon helpers no longer change the icon.
     */
    public void forbiddenGiftIcon() {
        giftIconForbidden = true;
    }


    public RelationShipStatusResponse getRelationShip() {
        return relationShip;
    }


    public void onlineCallback() {
    }

    public void shouldGiftDialog() {
        // Shown once per instance, and only until the per-user key (user id + "giftGuid") is
        // saved. The flag is set before the destroyed check, so a skipped attempt still uses up
        // the one showing.
        if (!giftGuideShown && !SharePreferenceUtil.getBoolean(UserPreference.getUserId() + "giftGuid", false)) {
            giftGuideShown = true;
            if (!isDestroyedCompatible()) {

                final SendOneGiftNoWriteDialog dialog = SendOneGiftNoWriteDialog.newInstance();

                dialog.setBtnCancleText("\u514d\u8d39\u4e5f\u4e0d\u9001");
                dialog.setBtnConfirmText("\u514d\u8d39\u8bd5\u9001");
                dialog.setListener(new CommonDialogListener() {
                    @Override
                    public void onCancel(DialogFragment dialog1) {
                        // Only cancelling saves the preference. A confirmed guide can appear again
                        // in a later instance.
                        SharePreferenceUtil.saveBoolean(UserPreference.getUserId() + "giftGuid", true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(DialogFragment fragment) {

                        SayHiPresenter sayHiPresenter = new SayHiPresenter(OneChatNewActivity.this, false, 5);
                        // Parses the peer id as a long, so the call needs a numeric user id.
                        sayHiPresenter.sayHiWithGift(Long.parseLong(inbox.getUserId()), 58, "");
                        dialog.dismiss();

                    }
                });
                dialog.show(getSupportFragmentManager(), "");


            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared recorder whenever the screen pauses, so a recording does not continue
        // in the background.
        Recorder.getInstance().stop();
    }

    /**
     * shows a dialog that closes the chat when confirmed
     */
    public void showDiableSendMsgDialog(String str) {
        ImageOneButtonDialog dialog = ImageOneButtonDialog.newInstance();
        dialog.setImg(R.drawable.pop_pic_bg6);
        dialog.setContent(str);
        dialog.setBtnConfirmText("\u786e\u5b9a");
        dialog.setListener(new CommonDialogListener() {
            @Override
            public void onCancel(DialogFragment dialog) {

            }

            @Override
            public void onConfirm(DialogFragment dialog) {

                finish();
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    public void showQuickTips() {
        // Shown only when isAorB is true, isMan is false, the gift layout is off and it has not
        // been shown yet. The popup appears 1200 ms later, if the screen is still active, 30 dp
        // right of and 140 dp above the lower edge of the bottom area, and it closes itself after
        // 3000 ms.
        if (ToolsUtil.isAorB() && !ToolsUtil.isMan() && !giftInterceptMode) {
            if (!quickTipsShown) {
                if (quickTipsPopup == null) {
                    initQuickTips();
                }
                if (!quickTipsPopup.isShowing()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (chatActive) {
                                quickTipsPopup.showAsDropDown(binding.bottom, UIUtils.dip2px(30), -UIUtils.dip2px(140));
                                binding.root.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (quickTipsPopup != null && quickTipsPopup.isShowing()) {
                                            quickTipsPopup.dismiss();
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    }, 1200);
                    // Marked as shown as soon as the display is scheduled, so a second call within
                    // the 1200 ms delay does not queue another showing.
                    quickTipsShown = true;
                }
            }
        }
    }

    public void initQuickTips() {
        // Inflated with no parent, and the popup is sized to wrap its content.
        View v = getLayoutInflater().inflate(R.layout.girl_quick_note_send_tips_bg, null, false);
        quickTipsPopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Removes the message from the in-memory list and from the database by message id, then passes
     * the presenter's Chat for it to IMConnect as a local push.
     */
    public void actionWithdrawLetter(MessageBean bean) {
        messages.remove(bean);
        MessageDao.deleteByMsgId(bean.getMsgId(), false);
        IMConnect.handleMsg(presenter.getChat(bean), StatisticsUtil.PushSource.Local);
    }


    /**
     * Each report or block outcome closes the progress dialog and fetches the relationship again,
     * so isBlackList stays current for the next action.
     */
    final class SpacePresenterCallback extends SpacePresenterWrap {


        @Override
        public void onGetRelationShipStatusSuccess(RelationShipStatusResponse response) {
            relationShip = response;
        }


        @Override
        public void onReportSuccess() {
            DialogUtils.closeProgressFragment();
            UIUtils.showToastSafe("\u4e3e\u62a5\u6210\u529f");
            spacePresenter.getRelationShipStatus(inbox.getUserId());
        }

        @Override
        public void onReportFail(CommonResponse errorMsg) {
            DialogUtils.closeProgressFragment();
            spacePresenter.getRelationShipStatus(inbox.getUserId());
            if (errorMsg != null && !StringUtils.isEmpty(errorMsg.getErrorMsg())) {
                UIUtils.showToastSafe(errorMsg.getErrorMsg());
            } else {
                UIUtils.showToastSafe("\u4e3e\u62a5\u5931\u8d25");
            }
        }

        @Override
        public void onPullblackSuccess() {
            DialogUtils.closeProgressFragment();
            // The relationship has not been refreshed yet at this point, so isBlackList 1 means
            // the action just completed was an unblock, and the unblock text is shown.
            if (getRelationShip() != null && (getRelationShip().getIsBlackList() == 1)) {
                UIUtils.showToastSafe("\u53d6\u6d88\u5c4f\u853d\u6210\u529f");
            } else {
                UIUtils.showToastSafe("\u5c4f\u853d\u6210\u529f");
            }
            spacePresenter.getRelationShipStatus(inbox.getUserId());
        }

        @Override
        public void onPullblackFail() {
            DialogUtils.closeProgressFragment();
            if (getRelationShip() != null && (getRelationShip().getIsBlackList() == 1)) {
                UIUtils.showToastSafe("\u53d6\u6d88\u5c4f\u853d\u5931\u8d25");
            } else {
                UIUtils.showToastSafe("\u5c4f\u853d\u5931\u8d25");
            }
            spacePresenter.getRelationShipStatus(inbox.getUserId());
        }

    }
}
