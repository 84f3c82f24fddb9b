/*
 * Checks the launcher list and the about screen it opens. The setup step opens the launcher and
 * keeps its ListView, which is the content view's only child; openAbout taps the third row and
 * starts the screen that tap asked for. The tests cover the three rows and what each opens, the
 * about screen's toolbar, text and status-bar colour, the privacy web view with its back and up
 * handling, and the banner, which loads only once the screen resumes.
 */
package com.sylavio.videoplayer.activitees.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.sylavio.videoplayer.AppTestSupport;
import com.sylavio.videoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherAndAboutTest {

    private MainActivity launcher;
    private ListView options;

    @Before
    public void openLauncher() throws Exception {
        AppTestSupport.freshApp();
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        options = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    private AboutUs openAbout() {
        shadowOf(options).performItemClick(2);
        return AppTestSupport.follow(launcher, AboutUs.class);
    }

    @Test
    public void launcherShowsThreeOptionsAndOpensEachWithTheTappedOneSelected() {
        String[] titles = {"Recently viewed", "Favorites", "About"};
        String[] comingFrom = {"Recentbutton", "Favoritebutton", null};
        for (int tapped = 0; tapped < 3; tapped++) {
            // The list fetches its rows again, as it does whenever its data changes.
            ((BaseAdapter) options.getAdapter()).notifyDataSetChanged();
            options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            options.layout(0, 0, 480, 800);
            shadowOf(options).performItemClick(tapped);
            for (int i = 0; i < 3; i++) {
                assertEquals(titles[i], ((TextView) options.getChildAt(i)).getText().toString());
                // Only the tapped row may be selected, so the earlier tap's selection must have
                // been cleared.
                assertEquals(i == tapped, options.getChildAt(i).isSelected());
            }
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            Class<?> expected = tapped == 2 ? AboutUs.class : RecentVideos.class;
            assertEquals(expected.getName(), opened.getComponent().getClassName());
            // The about row carries no comingFrom extra, so null is expected for it.
            assertEquals(comingFrom[tapped], opened.getStringExtra("comingFrom"));
        }
    }

    @Test
    public void aboutShowsToolbarWithUpArrowPrivacyTextAndGreyStatusBar() {
        AboutUs about = openAbout();
        // A bitwise test, because the display options are a set of flags.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Privacy policy", ((TextView) about.findViewById(R.id.privacy)).getText().toString());
        assertEquals(about.getResources().getColor(R.color.grey700), about.getWindow().getStatusBarColor());
        assertEquals(View.GONE, about.findViewById(R.id.web_layout).getVisibility());
    }

    @Test
    public void privacyShowsThePolicyAndBackOrUpHidesItBeforeClosing() {
        AboutUs about = openAbout();
        View webLayout = about.findViewById(R.id.web_layout);

        about.findViewById(R.id.privacy).performClick();
        assertEquals(View.VISIBLE, webLayout.getVisibility());
        assertEquals("https://studio.example/privacy-policy/",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());

        // The up arrow is found as an ImageButton child of the toolbar, and each such child is
        // clicked.
        Toolbar toolbar = about.findViewById(R.id.a_main_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.GONE, webLayout.getVisibility());
        // Up first hides the open policy and keeps the screen.
        assertFalse(about.isFinishing());

        about.findViewById(R.id.privacy).performClick();
        // Back does the same: the first press hides the policy, and only a press with it already
        // hidden finishes the screen.
        about.onBackPressed();
        assertEquals(View.GONE, webLayout.getVisibility());
        assertFalse(about.isFinishing());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutBannerLoadsOnResume() {
        shadowOf(options).performItemClick(2);
        // Built by hand and stopped after start, so the banner can be seen idle before resume
        // loads it; setup would resume at once.
        ActivityController<AboutUs> about = Robolectric.buildActivity(AboutUs.class,
                shadowOf(launcher).getNextStartedActivity()).create().start();
        AdView banner = about.get().findViewById(R.id.adView);
        assertFalse(banner.isLoading());
        about.resume();
        assertTrue(banner.isLoading());
        // Takes the screen through the rest of the lifecycle the test began.
        about.pause().stop().destroy();
    }
}
