/*
 * Shows the signed-in user's own space: avatar, name and ID, a playable voice signature, the text
 * signature, photo album, interactions, visitor and notification counts, and rows that open other
 * screens. onViewCreated binds the views and calls loadData, which asks the presenter for profile,
 * interaction and album data. The presenter answers through the OneMySpaceView methods, which fill
 * the views. EventBus events, two local broadcasts (unread count and payment result) and
 * onHiddenChanged trigger reloads or visibility updates. Everything registered in onCreate is
 * unregistered in onDestroy, which also stops voice playback.
 */
package com.midenix.dongxin.one.myspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.LogUtil;
import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.basemvp.MvpBaseFragment;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.one.detail.OneAnswerInteraction;
import com.midenix.dongxin.one.myspace.Event.ImageCropEvent;
import com.midenix.dongxin.one.myspace.Event.OneRefreshSpaceDataEvent;
import com.midenix.dongxin.one.myspace.album.OneSpaceEditIconDialog;
import com.midenix.dongxin.one.myspace.album.OneSpacePhotoView;
import com.midenix.dongxin.one.myspace.audio.OneSpaceAudioRecordActivity;
import com.midenix.dongxin.one.myspace.editinfo.OneSpaceEditInfoActivity;
import com.midenix.dongxin.one.myspace.integration.OneMyIntegralActivity;
import com.midenix.dongxin.one.myspace.integration.OneSpaceIntegrateView;
import com.midenix.dongxin.one.myspace.myinteraction.OneSpaceInteractionView;
import com.midenix.dongxin.one.myspace.noti.OneMySpaceNotiManager;
import com.midenix.dongxin.one.myspace.noti.OneSpaceNotifyActivity;
import com.midenix.dongxin.one.myspace.set.OneSpaceSetActivity;
import com.midenix.dongxin.one.myspace.signature.OneSpaceEditSignatureActivity;
import com.midenix.dongxin.one.myspace.signature.OneSpaceSignatureView;
import com.midenix.dongxin.one.myspace.visitor.OneSpaceVisitorActivity;
import com.midenix.dongxin.one.payment.OneHeartCoinActivity;
import com.midenix.dongxin.one.payment.OnePaymentActivity;
import com.midenix.dongxin.util.Constants;
import com.midenix.dongxin.util.StringUtil;
import com.midenix.dongxin.util.ToolsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the click listener for every tappable row and as the view the presenter drives,
 * so the presenter's callbacks and the user's taps meet in the same fields.
 */
public class OneMySpaceFragment extends MvpBaseFragment<OneMySpacePresenter> implements View.OnClickListener,
        OneMySpaceView {

    /**
     * Extra key under which the current text signature is passed to the signature editor.
     */
    public static final String KEY_SIGN = "sign";

    private ImageView userIcon;
    private TextView voiceRecordView;
    private TextView voiceGoView;
    private ImageView voicePlayAnimView;
    /**
     * Frame animation taken from voicePlayAnimView's background in showVoiceSign; it stays null
     * until the first profile response, and setVoiceAnimating relies on it being set.
     */
    private AnimationDrawable voiceAnimation;

    private OneSpaceIntegrateView integrateView;
    private OneSpaceItemView heartCoinItem;
    private MediaPlayUtils mediaPlayer;
    /**
     * True after a tap that started playback; onClick flips it, and the state listener clears it
     * on idle or error.
     */
    private boolean isVoicePlaying = false;
    private ImageView voicePlayView;
    private OneSpaceSignatureView signatureView;
    private OneSpaceInteractionView interactionView;
    private OneSpacePhotoView photoView;
    private OneSpaceItemView visitorItem;
    /**
     * Last text signature received in showSign, handed to the editor when the signature row is
     * tapped.
     */
    private String sign;
    private OneSpaceItemView notiItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so ImageCropEvent and
        // OneRefreshSpaceDataEvent reach the fragment for its whole lifetime, even while it is
        // hidden.
        EventBus.getDefault().register(this);

        // notiReceiver receives unread notification counts through the local broadcast manager and
        // shows them with showNotiNum.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(notiReceiver, notiFilter);
        //注册微信支付通知
        LocalBroadcastManager.getInstance(UIUtils.getContext()).
                registerReceiver(payReceiver,new IntentFilter("com.dongxin.WX_PAY_UI_SUCCESS"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mediaPlayer is only created in showVoiceSign, so it is null if no profile response ever
        // arrived.
        if (mediaPlayer != null) {
            mediaPlayer.stopPlay();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(notiReceiver);
        //注销支付结果通知
        LocalBroadcastManager.getInstance(UIUtils.getContext()).unregisterReceiver(payReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.one_myspace_fragment, null);

        return view;
    }

    @Override
    protected OneMySpacePresenter createPresenter() {
        return new OneMySpacePresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userIcon = (ImageView) view.findViewById(R.id.user_icon);
        view.findViewById(R.id.user_info_layout).setOnClickListener(this);
        view.findViewById(R.id.user_icon_layout).setOnClickListener(this);
        voiceRecordView = (TextView) view.findViewById(R.id.user_voice_record);
        voiceRecordView.setOnClickListener(this);
        voiceGoView = (TextView) view.findViewById(R.id.user_voice_go);
        OneSpaceItemView vipItem = (OneSpaceItemView) view.findViewById(R.id.vip);
        heartCoinItem = (OneSpaceItemView) view.findViewById(R.id.heart_coin);
        // The VIP row is shown only to male users when Constants.IS_SHOW_ALIPAY is 0, and the
        // heart-coin row additionally needs VIP status. For example, a male non-VIP user with the
        // flag at 0 sees the VIP row but not the heart-coin row, and a female user sees neither.
        if (ToolsUtil.isMan()) {
            if (Constants.IS_SHOW_ALIPAY == 0){
                vipItem.setVisibility(View.VISIBLE);
                vipItem.setTitle("会员中心");
                updateHeartCoinVisibility();
            }else {
                vipItem.setVisibility(View.GONE);
                heartCoinItem.setVisibility(View.GONE);
            }

        } else {
            vipItem.setVisibility(View.GONE);
            heartCoinItem.setVisibility(View.GONE);
        }

        // Listeners are attached even to rows set to GONE; gone views take no taps, so this
        // matters only once a row is made visible later.
        vipItem.setOnClickListener(this);
        heartCoinItem.setOnClickListener(this);
        photoView = (OneSpacePhotoView) view.findViewById(R.id.photo);
        photoView.setActivity(getActivity());

        signatureView = (OneSpaceSignatureView) view.findViewById(R.id.signature);
        signatureView.setTitleTextSize(15);
        signatureView.setOnClickListener(this);

        notiItem = (OneSpaceItemView) view.findViewById(R.id.noti);
        notiItem.setOnClickListener(this);

        visitorItem = (OneSpaceItemView) view.findViewById(R.id.visitor);
        visitorItem.setTitle("谁查看了我");
        visitorItem.setOnClickListener(this);

        view.findViewById(R.id.setting).setOnClickListener(this);

        interactionView = (OneSpaceInteractionView) view.findViewById(R.id.interaction);

        integrateView = (OneSpaceIntegrateView) view.findViewById(R.id.integrate);
        integrateView.setOnClickListener(this);
        // The integral row is hidden for male users and keeps its layout visibility for everyone
        // else.
        if (ToolsUtil.isMan()) {
            integrateView.setVisibility(View.GONE);
        }

        loadData();
        // The unread notification count is refreshed only here, not in loadData, so showing the
        // fragment again after it was hidden does not refresh the count.
        OneMySpaceNotiManager.getDefault().refreshUnreadCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading when the fragment becomes visible again picks up changes made on other screens
        // while it was hidden.
        if (!hidden) {
            loadData();
        }
    }

    /**
     * Called from onViewCreated and from payReceiver, so a payment result can reveal the
     * heart-coin row once ToolsUtil.isVip() reports VIP.
     */
    private void updateHeartCoinVisibility() {
        if (ToolsUtil.isVip()) {
            heartCoinItem.setVisibility(View.VISIBLE);
            heartCoinItem.setTitle("我的动心币");
        } else {
            heartCoinItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon_layout:
                OneSpaceEditIconDialog dialog = new OneSpaceEditIconDialog();
                dialog.setmListener(new OneSpaceEditIconDialog.OnItemClickListener() {
                    @Override
                    public void takePhoto(int which) {
                        // which is the dialog's item index: 0 picks from the camera, 1 from the
                        // gallery, and any other value does nothing.
                        switch (which) {
                            case 0:
                                OneImagePickUtil.getIntance().pickFromCamera(OneMySpaceFragment.this, UPLOAD_HEAD_ICON);
                                break;
                            case 1:
                                OneImagePickUtil.getIntance().pickFromGallery(OneMySpaceFragment.this, UPLOAD_HEAD_ICON);
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show(getFragmentManager(), "editicon");
                break;
            case R.id.user_voice:
                // voiceGoView is visible only when showVoiceSign saw an empty voice signature, so
                // in that case the tap opens the recorder instead of playing.
                if (voiceGoView.getVisibility() == View.VISIBLE) {
                    openVoiceRecord();
                } else {
                    // Playback needs storage permission; when checkSelfPermission returns false,
                    // this tap does nothing else.
                    if (ToolsUtil.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 0, getActivity
                            ())) {
                        // The voice URL comes from the UserView cached in the application, which
                        // the presenter replaces on every profile response.
                        String voiceSign = MyApplication.getInstance().getUserView().getVoiceSign();
                        if (!isVoicePlaying) {
                            // With no voice signature the method returns before the flag toggles,
                            // so the row stays in the not-playing state.
                            if (StringUtils.isEmpty(voiceSign)) {
                                UIUtils.showToast("你还没有设置语音签名,快去设置吧！");
                                return;
                            }
                            mediaPlayer.startPlay(voiceSign, stateListener);
                        } else {
                            mediaPlayer.pausePlay();
                        }

                        // Toggled after starting or pausing. stateListener stops the animation on
                        // idle or pause, and clears the flag on idle, as onError does.
                        isVoicePlaying = !isVoicePlaying;
                        setVoiceAnimating(isVoicePlaying);
                    }
                }
                break;
            case R.id.user_voice_record:
                openVoiceRecord();
                break;
            case R.id.setting:
                setting();
                break;
            case R.id.user_info_layout:
                startActivity(new Intent(getActivity(), OneSpaceEditInfoActivity.class));
                break;
            case R.id.integrate:
                startActivity(new Intent(getActivity(), OneMyIntegralActivity.class));
                break;
            case R.id.vip:
                startActivity(new Intent(getActivity(), OnePaymentActivity.class));
                break;
            case R.id.heart_coin:
                startActivity(new Intent(getActivity(), OneHeartCoinActivity.class));
                break;
            case R.id.noti:
                startActivity(new Intent(UIUtils.getContext(), OneSpaceNotifyActivity.class));
                break;
            case R.id.signature:
                Intent intent = new Intent(getActivity(), OneSpaceEditSignatureActivity.class);
                intent.putExtra(KEY_SIGN, sign);
                startActivity(intent);
                break;
            case R.id.visitor:
                startActivity(new Intent(getActivity(), OneSpaceVisitorActivity.class));
                break;
        }
    }

    public void setting() {
        startActivity(new Intent(getActivity(), OneSpaceSetActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4386 with non-null data reloads the album, and resultCode is not
        // checked. For example, a picker closed without returning data leaves the album as it was.
        if (requestCode == 4386) {
            if (data != null) {
                loadAlbum();
            }
        }
    }

    //打开录音设置
    private void openVoiceRecord() {
        startActivity(new Intent(getActivity(), OneSpaceAudioRecordActivity.class));
    }

    @Subscribe
    public void iconPrepared(ImageCropEvent event) {
        // Only crop events whose from equals "8194" upload the cropped image; event.from must be
        // non-null, or equals throws.
        if (event.from.equals("8194")) {
            mPresenter.uploadIcon(event.path);
        }
    }

    @Subscribe
    public void refreshMySpaceData(OneRefreshSpaceDataEvent event) {
        // Event code 1 reloads profile, interactions and album; code 2 reloads only the album; any
        // other code is ignored.
        switch (event.event) {
            case 1:
                loadData();
                break;
            case 2:
                loadAlbum();
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Each request's response is routed separately by URL in the presenter's onSuccess, which
        // then calls back the show methods below.
        mPresenter.getMeData();
        mPresenter.getMyInteraction();
        loadAlbum();
    }

    private void loadAlbum() {
        mPresenter.getAlbum();
    }

    @Override
    public void showUserIcon(String icon) {
        // The placeholder depends on the user's gender and is used until the icon loads.
        ImageLoader.loadCircle(userIcon, icon,
                ToolsUtil.isMan() ? R.drawable.one_portrait_male_circle : R.drawable
                        .one_portrait_female_circle, false);
    }

    @Override
    public void showNameAndID(String name, String id) {
        ((TextView) getView().findViewById(R.id.user_name)).setText(StringUtil.isEmpty(name) ? "" : name);
        ((TextView) getView().findViewById(R.id.user_id)).setText(StringUtil.isEmpty(id) ? "ID:" : "ID:" + id);
    }

    @Override
    public void showVoiceSign(String sign) {
        // Runs on every profile response and keeps the first player, so a playing voice can still be
        // paused. Until the first response arrives, taps on the voice row do nothing.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayUtils();
        }
        ((RelativeLayout) getView().findViewById(R.id.user_voice)).setOnClickListener(this);
        voicePlayView = (ImageView) getView().findViewById(R.id.user_voice_play);
        voicePlayAnimView = (ImageView) getView().findViewById(R.id.user_voice_play_anim);
        // The background is set again on each call, so voiceAnimation always refers to the
        // drawable currently on the view.
        voicePlayAnimView.setBackgroundResource(R.drawable.one_mysapce_voice_play_anim);
        voiceAnimation = (AnimationDrawable) voicePlayAnimView.getBackground();
        // With an empty voice signature, the re-record button and the animation are hidden and the
        // prompt is shown; this also switches what onClick does for the voice row.
        if (StringUtils.isEmpty(sign)) {
            voiceRecordView.setVisibility(View.GONE);
            voicePlayAnimView.setVisibility(View.GONE);
            voiceGoView.setVisibility(View.VISIBLE);
        } else {
            voiceRecordView.setText("重录");
            voiceRecordView.setVisibility(View.VISIBLE);
            voicePlayAnimView.setVisibility(View.VISIBLE);
            voiceGoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSign(String sign) {
        // Kept so onClick can pass the current signature to the editor.
        this.sign = sign;
        signatureView.setContent(sign);
    }

    @Override
    public void showVisitorNum(int num) {
        // A positive count is shown in blue at size 15, so 3 visitors shows "3人"; zero or a
        // negative count hides the content.
        if (num > 0) {
            visitorItem.setContentVisiable(true);
            visitorItem.setContentSizeAndColor(15, Color.parseColor("#4a82fa"));
            visitorItem.setContent(num + "人");
        } else {
            visitorItem.setContentVisiable(false);
        }
    }

    @Override
    public void showAlbum(List<OneGetUserPhotosResponse.PhotosBean> response) {
        photoView.setPhotoData(response);
    }

    @Override
    public void showInteractionData(List<OneAnswerInteraction> data) {
        interactionView.setData(data);
    }

    /**
     * Passed to startPlay in onClick; it keeps the play/pause icon in step with the player's
     * state.
     */
    private MediaPlayUtils.OnStateChangedListener stateListener = new MediaPlayUtils.OnStateChangedListener() {
        @Override
        public void onStateChanged(MediaPlayUtils.State state) {
            LogUtil.i(TAG, "onStateChanged: " + state);

            // The icon is switched here and the flag cleared on idle. The animation is started in
            // onClick and stopped on idle or pause.
            switch (state) {
                case IDLE_STATE:
                    isVoicePlaying = false;
                    voicePlayView.setImageResource(R.drawable.one_mine_voice_play);
                    setVoiceAnimating(false);
                    break;
                case PLAYING_STATE:
                    voicePlayView.setImageResource(R.drawable.one_mine_voice_pause);
                    break;
                case PLAYING_PAUSED_STATE:
                    voicePlayView.setImageResource(R.drawable.one_mine_voice_play);
                    setVoiceAnimating(false);
                    break;
            }
        }

        @Override
        public void onPlayingProgress(int currentPosition, int duration, float percent) {

        }

        // A playback error resets the icon, flag and animation exactly as the idle state does, and
        // also shows a toast.
        @Override
        public void onError(MediaPlayUtils.State errorState) {
            UIUtils.showToast("地址错误");
            isVoicePlaying = false;
            voicePlayView.setImageResource(R.drawable.one_mine_voice_play);
            setVoiceAnimating(false);
        }
    };

    /**
     * Field initializers run when the fragment is constructed, so the filter and receiver exist
     * before onCreate registers them.
     */
    private IntentFilter notiFilter = new IntentFilter("com.dongxin.noti_action");
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields 0, which hides the badge.
            long unreadCount = intent.getLongExtra("unreadcount", 0);
            showNotiNum(unreadCount);
        }
    };

    /**
     * A positive count is drawn as white size-13 text, centred in a 20dp by 20dp badge background,
     * so 5 shows "5"; zero or less hides the badge.
     */
    public void showNotiNum(long num) {
        if (num > 0) {
            notiItem.setContentVisiable(true);
            notiItem.setContentSizeAndColor(13, Color.WHITE);
            notiItem.setContent(String.valueOf(num));
            notiItem.setContentLayout(UIUtils.dip2px(20), UIUtils.dip2px(20), Gravity.CENTER);
            notiItem.setContentBg(R.drawable.one_space_noti_bg);
        } else {
            notiItem.setContentVisiable(false);
        }
    }

    //支付结果广播
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks VIP status again so the heart-coin row appears after a successful payment.
            updateHeartCoinVisibility();
        }
    };

    /**
     * Requires voiceAnimation to be set, which happens in showVoiceSign.
     */
    private void setVoiceAnimating(boolean isAnim) {
        if (isAnim) {
            voiceAnimation.start();
        } else {
            voiceAnimation.stop();
        }
    }
}
