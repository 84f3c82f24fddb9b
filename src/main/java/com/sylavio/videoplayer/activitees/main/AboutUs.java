/*
 * Shows an about screen with a toolbar whose navigation arrow acts as the back key, a privacy link
 * and a banner ad. Tapping the privacy view reveals a layout holding a WebView loaded with a fixed
 * policy page, and a flag records that it is shown. The next back press hides that layout and
 * clears the flag instead of leaving the screen. The ad helper is created in onCreate, started in
 * onResume, stopped in onPause and destroyed in onDestroy, so it must exist before the first
 * resume.
 */
package com.sylavio.videoplayer.activitees.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sylavio.videoplayer.R;
import com.sylavio.videoplayer.g_Ads.GoogleAds;
import com.google.android.gms.ads.AdView;

public class AboutUs extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    WebView browser;
    RelativeLayout webLayout;
    boolean webViewVisibility = false;
    private TextView privacy;

    GoogleAds googleAds;
    AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        // The status bar colour setter exists only from Lollipop on, so older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey700));
        }

        init();
        initializeAds();
        sendAnalyticsData();
    }

    /**
     * Method that initializes ads.
     */
    private void initializeAds() {
        adview = findViewById(R.id.adView);
        googleAds = new GoogleAds(this, adview);
    }

    /**
     * Here we must start ads call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    /**
     * Here we must stop ads call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }

    /**
     * Clean up all ad references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        googleAds.destroyAds();
    }

    private void init() {
        toolbar = findViewById(R.id.a_main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through onBackPressed so an open policy overlay closes
                // first rather than the activity.
                onBackPressed();
            }
        });
        browser = findViewById(R.id.webview);
        webLayout = findViewById(R.id.web_layout);
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(this);
    }

    public void openWebView(View view) {
        webLayout.setVisibility(View.VISIBLE);
        browser.loadUrl("https://studio.example/privacy-policy/");
        webViewVisibility = true;
        // Raises the overlay above sibling views in the layout so it covers the page content.
        webLayout.bringToFront();
    }

    @Override
    public void onBackPressed() {
        if (webViewVisibility) {
            // Hidden with GONE only; opening it again calls loadUrl once more.
            webLayout.setVisibility(View.GONE);
            webViewVisibility = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.privacy) {
            openWebView(v);
        }
    }

    private void sendAnalyticsData() {

    }
}
