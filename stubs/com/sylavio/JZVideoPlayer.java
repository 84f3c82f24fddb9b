/*
 * Passes both constructors to cn.jzvd.JZVideoPlayer and adds a static landscape flag.
 */
package com.sylavio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the app's own copy of the JiaoZi player: the base player under this package,
 * handed on to the served cn.jzvd 6.2.12, with the orientation flag that the app keeps.
 */
public abstract class JZVideoPlayer extends cn.jzvd.JZVideoPlayer {

    /** True while the player's screen was last turned to landscape. */
    public static boolean IS_LANDSCAPE = false;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
