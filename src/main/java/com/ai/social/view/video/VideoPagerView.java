/*
 * Acts as a control layer for a video player. It shows a cover image until playback runs and turns
 * short taps into clicks. The player hands over a ControlWrapper through attach, which setMute
 * then uses; before that, setMute does nothing. onPlayStateChanged shows the cover when idle,
 * hides it while playing or paused, and leaves it as it is for every other state. Touch handling
 * compares the up point with the down point against the system touch slop.
 */
package com.ai.social.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.loglib.AILog;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPagerView extends FrameLayout implements IControlComponent {

    public ControlWrapper controlWrapper;

    public final ImageView coverImage;

    /**
     * The smallest movement in pixels, scaled for screen density, that counts as a drag rather
     * than a tap.
     */
    public final int touchSlop;

    /**
     * 按下时的坐标
     */
    public int downX;
    public int downY;

    public VideoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(LayoutIds.layout_videopager_controller, this, true);
        coverImage = findViewById(ViewIds.iv_cover);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each log line carries this view's hash code, so entries from different instances can be
        // told apart.
        switch (playState) {
            case VideoView.STATE_IDLE:
                AILog.d("onPlayStateChanged STATE_IDLE "+hashCode());
                coverImage.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                AILog.d("onPlayStateChanged STATE_PLAYING "+hashCode());
                coverImage.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PAUSED:
                AILog.d("onPlayStateChanged STATE_PAUSED "+hashCode());
                coverImage.setVisibility(View.GONE);
                break;
            case VideoView.STATE_PREPARING:
                break;
            case VideoView.STATE_PREPARED:
                AILog.d("onPlayStateChanged STATE_PREPARED "+hashCode());
                break;
            case VideoView.STATE_ERROR:
                AILog.d("onPlayStateChanged STATE_ERROR "+hashCode());
                break;
            case VideoView.STATE_BUFFERING:
                break;
            case VideoView.STATE_BUFFERED:
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning true claims the gesture, so this view also receives the matching
                // ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                // For example, with a slop of 8 px, a down at (100, 200) and an up at (105, 203)
                // differ by 5 and 3, both below 8, so a click fires. An up at (110, 200) differs
                // by 10, so no click fires.
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                //如果没有移动超过一定的距离就当成点击事件处理
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    performClick();
                }
                break;
        }
        // Moves, ups and any other action all end here and return false.
        return false;
    }

    public void setMute(boolean isMute) {
        if (controlWrapper != null)
            controlWrapper.setMute(isMute);
    }
}
