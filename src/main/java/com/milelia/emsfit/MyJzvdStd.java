package com.milelia.emsfit;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.milelia.emsfit.my_interface.OnPlayerListener;

/**
 * The training video player: reports playing, pause, completion and error to an OnPlayerListener,
 * so the device output can follow the video.
 */
public class MyJzvdStd extends JzvdStd {

    /**
     * Stays null until setOnPlayerListener is called, and every report checks for it first.
     */
    private OnPlayerListener onPlayerListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional listener; without it the state changes are not reported.
     */
    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }

    @Override
    public void onStatePlaying() {
        // The player's own state change runs first, so the listener hears of it only after the
        // player has switched.
        super.onStatePlaying();
        if (onPlayerListener != null) {
            onPlayerListener.onStart();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onPlayerListener != null) {
            onPlayerListener.onPause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        // Only playback reaching the end arrives here, so onCompleted is not sent for a pause or
        // an error.
        super.onStateAutoComplete();
        if (onPlayerListener != null) {
            onPlayerListener.onCompleted();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onPlayerListener != null) {
            onPlayerListener.onError();
        }
    }
}
