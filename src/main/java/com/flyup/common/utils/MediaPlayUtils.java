/*
 * Plays one audio clip at a time, from a URL or a raw resource, through a single MediaPlayer that
 * is rebuilt for every new clip. Playback is asynchronous: startPlay prepares the player,
 * onPrepared starts it, and onCompletion or onError release it. mState tracks idle, playing and
 * paused. setState is the one path that both changes mState and tells the listener; onError
 * changes the state silently and calls onError on the listener instead.
 */
package com.flyup.common.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放网络语音或raw资源，并把状态告诉监听者
 */
public class MediaPlayUtils implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public enum State {
        IDLE_STATE, PLAYING_STATE, PLAYING_PAUSED_STATE
    }

    public interface OnStateChangedListener {
        void onStateChanged(State state);

        void onPlayingProgress(int currentPosition, int duration, float percent);

        void onError(State errorState);
    }

    private MediaPlayer mPlayer;
    private String mUrl;
    private State mState = State.IDLE_STATE;
    private OnStateChangedListener mListener;

    public void startPlay(String url, OnStateChangedListener listener) {
        // The listener is replaced before stopPlay runs, so the IDLE_STATE from releasing the old
        // clip goes to the new listener.
        mListener = listener;
        // Resuming needs a paused player and the same URL; any other case releases the current
        // player and builds a new one. url must not be null, since equals is called on it.
        if (mPlayer != null && mState == State.PLAYING_PAUSED_STATE && url.equals(mUrl)) {
            mPlayer.start();
            setState(State.PLAYING_STATE);
            return;
        }
        stopPlay();
        mUrl = url;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // A throwing setDataSource or prepareAsync goes through onError, which releases the
            // half-built player and reports IDLE_STATE as the error state.
            onError(mPlayer, 0, 0);
        }
    }

    /**
     * No completion listener is set on this path, so the end of a raw clip is not reported;
     * mListener stays whatever the last URL call set.
     */
    public void startPlay(int rawId, boolean looping) {
        stopPlay();
        try {
            AssetFileDescriptor afd = UIUtils.getContext().getResources().openRawResourceFd(rawId);
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.setLooping(looping);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mPlayer, 0, 0);
        }
    }

    public void pausePlay() {
        if (mPlayer != null && mState == State.PLAYING_STATE) {
            mPlayer.pause();
            setState(State.PLAYING_PAUSED_STATE);
        }
    }

    /**
     * Does nothing when no player exists, so a second call in a row does not notify IDLE_STATE
     * again.
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            setState(State.IDLE_STATE);
        }
    }

    private void setState(State state) {
        mState = state;
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setState(State.PLAYING_STATE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Progress is reported as complete before stopPlay, because getDuration cannot be queried
        // on a player after release.
        if (mListener != null) {
            mListener.onPlayingProgress(mp.getDuration(), mp.getDuration(), 1f);
        }
        stopPlay();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mState = State.IDLE_STATE;
        if (mListener != null) {
            mListener.onError(State.IDLE_STATE);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
