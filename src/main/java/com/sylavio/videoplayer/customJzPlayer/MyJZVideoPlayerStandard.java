/*
 * Extends the standard JZ video player with orientation, fullscreen and previous/next track
 * buttons for an album playlist whose state lives in static fields on AlbumVideoPlayer. The
 * previous and next buttons step AlbumVideoPlayer.posfromList and then go through
 * onAutoCompletion. That method restarts playback in fullscreen only while the index stays within
 * 0 to AlbumVideoPlayer.size - 1. checkScape remembers the orientation chosen with the orientation
 * button so completions reapply it. Progress updates copy the play position into
 * AlbumVideoPlayer.current_play_pos, which each track change resets to 0.
 */
package com.sylavio.videoplayer.customJzPlayer;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.sylavio.JZVideoPlayer;
import com.sylavio.JZVideoPlayerStandard;
import com.sylavio.videoplayer.R;
import com.sylavio.videoplayer.activitees.main.AlbumVideoPlayer;

public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;

    private String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Set by the orientation button only: true after it switched to landscape, false after it
     * switched to portrait. Both completion handlers read it to choose the orientation for the
     * next track.
     */
    private boolean checkScape;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Registering this view routes the four extra layout buttons into onClick below.
        findViewById(R.id.orientation).setOnClickListener(this);
        findViewById(R.id.list_fullscreen).setOnClickListener(this);
        findViewById(R.id.prev_track).setOnClickListener(this);
        findViewById(R.id.next_track).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first, so back and start get the base handling
        // plus the extra steps below.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.back) {
            ActivityUtils.finishActivity(ActivityUtils.getTopActivity());
        } else if (i == R.id.start) {
            Log.e("START", "clicked");
        } else if (i == R.id.orientation) {
            if (ScreenUtils.isLandscape()) {
                checkScape = false;
                JZVideoPlayer.IS_LANDSCAPE = false;
                ScreenUtils.setPortrait(ActivityUtils.getTopActivity());
            } else {
                checkScape = true;
                JZVideoPlayer.IS_LANDSCAPE = true;
                ScreenUtils.setLandscape(ActivityUtils.getTopActivity());
            }
        } else if (i == R.id.list_fullscreen) {
            if (ScreenUtils.isLandscape()) {
                JZVideoPlayer.IS_LANDSCAPE = false;
                ScreenUtils.setPortrait(ActivityUtils.getTopActivity());
            } else {
                JZVideoPlayer.IS_LANDSCAPE = true;
                ScreenUtils.setLandscape(ActivityUtils.getTopActivity());
            }
        } else if (i == R.id.prev_track) {
            // Steps back one entry and resets the position. From index 0 the index becomes -1,
            // fails the range check in onAutoCompletion, and nothing restarts.
            AlbumVideoPlayer.posfromList = AlbumVideoPlayer.posfromList - 1;
            AlbumVideoPlayer.current_play_pos = 0;
            onAutoCompletion();
            onEvent(14);
        } else if (i == R.id.next_track) {
            // With size 5 and index 4 the index becomes 5, fails the same range check, and nothing
            // restarts.
            AlbumVideoPlayer.posfromList = AlbumVideoPlayer.posfromList + 1;
            AlbumVideoPlayer.current_play_pos = 0;
            onAutoCompletion();
            onEvent(13);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        try {
            // Only an index within 0..size-1 restarts: the orientation saved in checkScape is
            // reapplied, fullscreen is entered and start is clicked programmatically.
            if (AlbumVideoPlayer.posfromList < AlbumVideoPlayer.size && AlbumVideoPlayer.posfromList >= 0) {
                if (checkScape) {
                    ScreenUtils.setLandscape(ActivityUtils.getTopActivity());
                } else {
                    ScreenUtils.setPortrait(ActivityUtils.getTopActivity());
                }
                startWindowFullscreen();
                startButton.performClick();
                AlbumVideoPlayer.current_play_pos = 0;
            }
        } catch (NullPointerException e) {
            // A null pointer or missing class during the restart is logged here instead of leaving
            // the player callback.
            Log.d("JiaoZiVideoPlayer", e.getMessage());
        } catch (NoClassDefFoundError e1) {
            Log.d("JiaoZiVideoPlayer", e1.getMessage());
        }
    }

    @Override
    public void onAutoCompletion() {
        // Same restart as onStateAutoComplete, but start is clicked before fullscreen is entered;
        // the previous and next buttons call this directly.
        super.onAutoCompletion();
        try {
            if (AlbumVideoPlayer.posfromList < AlbumVideoPlayer.size && AlbumVideoPlayer.posfromList >= 0) {
                if (checkScape) {
                    ScreenUtils.setLandscape(ActivityUtils.getTopActivity());
                } else {
                    ScreenUtils.setPortrait(ActivityUtils.getTopActivity());
                }
                startButton.performClick();
                startWindowFullscreen();
                AlbumVideoPlayer.current_play_pos = 0;
            }
        } catch (NullPointerException e) {
            Log.d("JiaoZiVideoPlayer", e.getMessage());
        } catch (NoClassDefFoundError e1) {
            Log.d("JiaoZiVideoPlayer", e1.getMessage());
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void startWindowFullscreen() {
        // Does not call super, so the base class's fullscreen switch is skipped and only the
        // support action bar is hidden.
        hideSupportActionBar(getContext());

    }

    @Override
    public void startWindowTiny() {

        super.startWindowTiny();
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        // Keeps the latest playback position in the shared field; track changes set it back to 0.
        AlbumVideoPlayer.current_play_pos = position;
    }
}
