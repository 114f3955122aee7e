/*
 * A header view that shows one user's portrait, nickname, sex icon, age, city, online text, voice
 * signature player and photo grid. setUserView and setPhotos can arrive in either order, so
 * whichever runs second hands the user to the photo adapter. Voice playback toggles on the
 * isPlaying flag, and voiceListener's state callbacks keep the button icon, the animation and the
 * flag in step with the player. The context must be an Activity, because it is cast to one when
 * requesting permissions.
 */
package com.midenix.dongxin.one.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyup.common.utils.MediaPlayUtils;
import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.midenix.dongxin.R;
import com.midenix.dongxin.model.bean.AreaView;
import com.midenix.dongxin.model.bean.UserView;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;

import java.util.ArrayList;

public class OneDetailTopView extends RelativeLayout {
    private ImageView portrait ;
    private TextView nick ;
    private ImageView sex ;
    private TextView age ;
    private TextView address ;
    private TextView online ;
    private ImageView voicePlayButton ;
    private ImageView voiceBg ;
    private RecyclerView photoList ;
    /**
     * Taken from voiceBg's background, which must be an AnimationDrawable or the constructor cast
     * fails.
     */
    private AnimationDrawable voiceAnim ;
    private LinearLayout voiceSignLayout ;
    private OneDetailPictureAdapter photoAdapter ;
    private UserView userView ;
    private Context context ;
    private String voiceSign ;
    private MediaPlayUtils player ;
    /**
     * True after a tap starts playback; a second tap pauses, and the idle or error callbacks set
     * it back to false.
     */
    private boolean isPlaying ;
    private LinearLayout userLayout ;
    private TextView userIdText ;

    public OneDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        View view = LayoutInflater.from(context).inflate(R.layout.one_detail_top_layout, this);
        portrait = (ImageView) view.findViewById(R.id.detail_portrait);
        nick = (TextView) view.findViewById(R.id.detail_nick);
        sex = (ImageView) view.findViewById(R.id.detail_sex);
        age = (TextView) view.findViewById(R.id.detail_age);
        address  = (TextView) view.findViewById(R.id.detail_address);
        online = (TextView) view.findViewById(R.id.detail_online);
        voicePlayButton = (ImageView) view.findViewById(R.id.detail_voice_start);

        voiceBg = (ImageView) view.findViewById(R.id.detail_voice_bg);
        voiceAnim = (AnimationDrawable) voiceBg.getBackground() ;
        photoList = (RecyclerView) view.findViewById(R.id.detail_total_picture);
        voiceSignLayout = (LinearLayout) view.findViewById(R.id.detail_voice_sign);
        userLayout = (LinearLayout) view.findViewById(R.id.detail_user_layout);
        userIdText = (TextView) view.findViewById(R.id.detail_user_id);
        // The user block stays hidden until setUserView fills it in.
        userLayout.setVisibility(INVISIBLE);
        player = new MediaPlayUtils() ;
    }

    /**
     * 1 shows the online text, and any other value shows the offline text.
     */
    public void setOnline(int online){
        if(online == 1){
            this.online.setText("在线");
        }else{
            this.online.setText("离线");
        }
    }

    /**
     * Fills in every field for the user and always resets the online text, which is why callers
     * set the real flag afterwards.
     */
    public void setUserView(final UserView userView){
        this.userView = userView ;
        ImageLoader.load(portrait, userView.getUserIcon(), R.drawable.one_portrait_default_big);
        nick.setText(userView.getNickName());
        AreaView areaView = userView.getArea();
        if (areaView !=null)
            address.setText(areaView.getCityName());
        age.setText(userView.getAge());
        online.setText("在线");
        voiceSign = userView.getVoiceSign() ;
        // Sex 1 selects the female icon, and any other value selects the male icon.
        sex.setImageResource(userView.getSex() == 1?R.drawable.detail_icon_female: R.drawable.detail_icon_male);
        if (StringUtils.isEmpty(voiceSign)){
            voiceSignLayout.setVisibility(GONE);
        }
        voiceSignLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission, the tap only requests it (request code 0) and plays
                // nothing, so the user must tap again once it is granted.
                if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0)) {
                    if (!StringUtils.isEmpty(voiceSign)) {
                        if (!isPlaying) {
                            player.startPlay(voiceSign, voiceListener);
                        } else {
                            player.pausePlay();
                        }
                        // isPlaying tracks the toggle; the idle callback below clears it when the
                        // voice ends or is stopped.
                        isPlaying = !isPlaying;
                        updateVoiceAnim(isPlaying);
                    } else {
                        UIUtils.showToast("对方还没有设置语音签名");
                    }
                }
            }
        });

        // A long press on the nickname reveals the user id.
        nick.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                userIdText.setVisibility(VISIBLE);
                userIdText.setText("id: " + userView.getUserId());
                return true;
            }
        });
        userLayout.setVisibility(VISIBLE);
        // Photos may have arrived first; if so, the existing adapter is given this user.
        if (photoAdapter!=null) {
            photoAdapter.setUserView(userView);
        }
    }

    public void setPhotos(OneGetUserPhotosResponse response) {
        // State 1 hides the grid entirely.
        if (response.getMyPhotosState() == 1){
            photoList.setVisibility(GONE);
        }else if (photoAdapter==null){
            photoList.setVisibility(VISIBLE);
            // The first response builds a three-column grid; later responses reuse the adapter and
            // only replace its photos.
            photoAdapter = new OneDetailPictureAdapter(getContext(), (ArrayList) response.getPhotos());
            photoList.setLayoutManager(new OneFullGridLayoutManager(getContext(), 3));
            photoList.addItemDecoration(new OneDetailItemDecoration());
            photoList.setAdapter(photoAdapter);
            if (userView != null){
                photoAdapter.setUserView(userView);
            }
        }else{
            photoAdapter.setPhotos((ArrayList) response.getPhotos());
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the activity's onDestroy to stop the animation and the player.
     */
    public void stopVoice(){
        if (voiceAnim != null && voiceAnim.isRunning()){
            voiceAnim.stop();
        }
        player.stopPlay();
    }

    /**
     * Returns true only when the permission is already granted; otherwise it asks for it through
     * the hosting Activity and returns false.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    private void updateVoiceAnim(boolean isPlay){
        if (isPlay) {
            voiceAnim.start();
        } else {
            voiceAnim.stop();
        }
    }

    private MediaPlayUtils.OnStateChangedListener voiceListener = new MediaPlayUtils.OnStateChangedListener() {
        @Override
        public void onStateChanged(MediaPlayUtils.State state) {

            switch (state){
                case PLAYING_STATE:{
                    voicePlayButton.setImageResource(R.drawable.one_mine_voice_pause);
                    break ;
                }
                // Idle means playback ended or was stopped, so the flag is cleared and the next
                // tap starts playback again.
                case IDLE_STATE: {
                    isPlaying = false;
                    voicePlayButton.setImageResource(R.drawable.one_mine_voice_play);
                    updateVoiceAnim(false);
                    break;
                }
                // Pause leaves isPlaying alone, because the tap that paused playback already
                // flipped it.
                case PLAYING_PAUSED_STATE:
                    voicePlayButton.setImageResource(R.drawable.one_mine_voice_play);
                    updateVoiceAnim(false);
            }
        }

        @Override
        public void onPlayingProgress(int total, int current, float percent) {

        }

        @Override
        public void onError(MediaPlayUtils.State state) {
            UIUtils.showToast("地址错误");

            isPlaying = false;
            voicePlayButton.setImageResource(R.drawable.one_mine_voice_play);
            updateVoiceAnim(false);
        }
    };
}
