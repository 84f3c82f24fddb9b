/*
 * Extends cn.jzvd.JZVideoPlayerStandard and redoes the orientation reset and surface releases
 * itself when the library's onCompletion throws NoClassDefFoundError.
 */
package com.sylavio;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;

/**
 * Stand-in for the app's own copy of the JiaoZi player: the standard player under this package,
 * handed on to the served cn.jzvd 6.2.12.
 */
public class JZVideoPlayerStandard extends cn.jzvd.JZVideoPlayerStandard {

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cn.jzvd 6.2.12 ends onCompletion by setting the orientation through the old support
     * library's AppCompatActivity, which an androidx app lacks: that step, and the releases after
     * it, are done here on the plain Activity.
     */
    @Override
    public void onCompletion() {
        try {
            super.onCompletion();
        } catch (NoClassDefFoundError e) {
            JZUtils.scanForActivity(getContext()).setRequestedOrientation(NORMAL_ORIENTATION);
            if (JZMediaManager.surface != null) {
                JZMediaManager.surface.release();
            }
            if (JZMediaManager.savedSurfaceTexture != null) {
                JZMediaManager.savedSurfaceTexture.release();
            }
            JZMediaManager.textureView = null;
            JZMediaManager.savedSurfaceTexture = null;
        }
    }
}
