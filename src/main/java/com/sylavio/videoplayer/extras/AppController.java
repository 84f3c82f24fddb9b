package com.sylavio.videoplayer.extras;

import android.app.Application;

/**
 * The application class.
 */
public class AppController extends Application {

    /**
     * Taps on list rows since the last interstitial closed; RecentAdapter shows one at 3.
     */
    public static int interstitialCounter = 0;
}
