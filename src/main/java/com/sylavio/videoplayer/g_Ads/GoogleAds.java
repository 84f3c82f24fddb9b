/*
 * Each start call builds a new ad request for one banner and resumes it, a stop call pauses it,
 * and destroy frees it; the context passed in is not kept.
 */
package com.sylavio.videoplayer.g_Ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Drives one banner AdView through its screen's lifecycle.
 */
public class GoogleAds {

    private AdView adView;

    public GoogleAds(Context context, AdView adView) {
        this.adView = adView;
    }

    public void startAdsCall() {
        adView.loadAd(new AdRequest.Builder().build());
        adView.resume();
    }

    public void stopAdsCall() {
        adView.pause();
    }

    public void destroyAds() {
        adView.destroy();
    }
}
