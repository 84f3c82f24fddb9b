/*
 * Checks the list screen that shows history or favorites, opened through the launcher as a user
 * would. setUp puts three history rows and one favorite into a fresh database; openFromLauncher
 * taps a launcher row, follows to the list and lays it out. layOut must be called again after each
 * change, because a RecyclerView only has child rows once it is measured and laid out, here at a
 * fixed 480 by 800. The tests cover order and row details, titles and the empty view, delete-all
 * with its confirmation and tap guard, long-press remove and share, opening the player with its
 * guards, and the banner.
 */
package com.sylavio.videoplayer.activitees.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.sylavio.videoplayer.AppTestSupport;
import com.sylavio.videoplayer.R;
import com.sylavio.videoplayer.extras.AppController;
import com.sylavio.videoplayer.extras.SettingsSharedPref;
import com.sylavio.videoplayer.services.SimpleWindow;
import com.sylavio.videoplayer.sqliteDB.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentVideosTest {

    private DatabaseAccess db;

    @Before
    public void setUp() throws Exception {
        db = AppTestSupport.freshApp();
        db.open();
        // The row data is chosen for the formats checked below: 3725000 ms is 01:02:05 and 5242880
        // bytes is 5.00 MB; ids 11 to 13 follow the order of adding.
        db.addHistoryItem(11, "/sdcard/a.mp4", "First", 3725000, 5242880, 1280, 720);
        db.addHistoryItem(12, "/sdcard/b.mp4", "Second", 61000, 1048576, 640, 480);
        db.addHistoryItem(13, "/sdcard/c.mp4", "Third", 1000, 2097152, 320, 240);
        // One favorite, so that clearing history can be shown to leave it in place.
        db.addFavoriteItem(21, "/sdcard/f.mp4", "Fav", 2000, 1048576, 640, 360);
        db.close();
    }

    /** Opens a list through the launcher's option at position. */
    private RecentVideos openFromLauncher(int position) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView options = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(options).performItemClick(position);
        RecentVideos screen = AppTestSupport.follow(launcher, RecentVideos.class);
        layOut(screen);
        return screen;
    }

    private static RecyclerView layOut(RecentVideos screen) {
        // Measured and laid out by hand because the test window is never drawn; RecyclerView
        // creates child rows only during layout.
        RecyclerView list = screen.findViewById(R.id.recent_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean deleteAllShown(RecentVideos screen) {
        // Whether the menu item is visible tells whether delete-all is offered.
        return shadowOf(screen).getOptionsMenu().findItem(R.id.delete_all).isVisible();
    }

    @Test
    public void recentlyViewedListsHistoryLastAddedFirstWithItsDetails() {
        // As on a device, the list loads after the menu has been prepared.
        List<Runnable> loads = new ArrayList<>();
        // Loads are collected instead of run inline, so the menu is prepared while the list is
        // still empty and must be updated once they run.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        RecentVideos screen = openFromLauncher(0);
        // Before the loads run the list is empty, so delete-all is hidden.
        assertFalse(deleteAllShown(screen));
        loads.forEach(Runnable::run);
        AppTestSupport.idle();
        RecyclerView list = layOut(screen);

        assertEquals("Recently viewed", screen.getSupportActionBar().getTitle());
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        // The last added row comes first: row 0 is Third and row 2 is First.
        assertEquals("Third", text(first, R.id.VideoTitleNew));
        View last = list.getChildAt(2);
        assertEquals("First", text(last, R.id.VideoTitleNew));
        assertEquals("5.00 MB", text(last, R.id.VideoSizeNew));
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", text(last, R.id.VideoDurationNew));
        assertEquals("1280X720", text(last, R.id.VideoResolutionNew));
        assertTrue(deleteAllShown(screen));
    }

    @Test
    public void favoritesListTheFavoriteTableAndEmptyListsShowTheirText() {
        RecentVideos favorites = openFromLauncher(1);
        assertEquals("Favorites", favorites.getSupportActionBar().getTitle());
        assertEquals(1, layOut(favorites).getChildCount());
        assertEquals("Fav", text(layOut(favorites).getChildAt(0), R.id.VideoTitleNew));
        // Delete-all stays hidden on the favorites list although that list has a row.
        assertFalse(deleteAllShown(favorites));

        db.open();
        // History is emptied before the next open, so the empty view is shown in place of the
        // list.
        db.deleteAllHistory();
        db.close();
        RecentVideos recents = openFromLauncher(0);
        assertEquals(View.VISIBLE, recents.findViewById(R.id.rlnoview).getVisibility());
        assertEquals(View.GONE, recents.findViewById(R.id.recent_list).getVisibility());
        assertEquals("No Recent videos found!", ((TextView) recents.findViewById(R.id.empty_view)).getText().toString());
    }

    @Test
    public void deleteAllAsksFirstAndIgnoresTapsWithinASecond() {
        RecentVideos screen = openFromLauncher(0);

        assertTrue(shadowOf(screen).clickMenuItem(R.id.delete_all));
        AlertDialog cancelled = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling leaves the table untouched, and a second menu tap in the same second is
        // refused: clickMenuItem returns false and no dialog appears.
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        ShadowAlertDialog.reset();
        assertFalse(shadowOf(screen).clickMenuItem(R.id.delete_all));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        db.open();
        assertEquals(3, db.getHistoryItems().size());
        db.close();

        // Two seconds pass, beyond the one-second guard, so the next tap is taken.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.delete_all));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        db.open();
        // Confirming empties only history; the favorite remains.
        assertEquals(0, db.getHistoryItems().size());
        assertEquals(1, db.getFavoriteItems().size());
        db.close();
        // The adapter is emptied as well, and the empty view replaces the list.
        assertEquals(0, layOut(screen).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.recent_list).getVisibility());
        assertEquals("No Recent videos found!", ((TextView) screen.findViewById(R.id.empty_view)).getText().toString());
        assertFalse(deleteAllShown(screen));
    }

    @Test
    public void longPressRemoveTakesTheRowOutOfTableAndList() {
        RecentVideos screen = openFromLauncher(0);

        // Row 0 is the newest, id 13; after it is removed two rows remain and delete-all is still
        // offered.
        layOut(screen).getChildAt(0).performLongClick();
        screen.onContextItemSelected(new RoboMenuItem(R.id.long_press_menu_delete));
        AppTestSupport.idle();
        db.open();
        assertFalse(db.checkHistory(13));
        assertTrue(db.checkHistory(12));
        db.close();
        assertEquals(2, layOut(screen).getAdapter().getItemCount());
        assertTrue(deleteAllShown(screen));

        // Removing row 1 of the two leaves Second as the only row.
        layOut(screen).getChildAt(1).performLongClick();
        screen.onContextItemSelected(new RoboMenuItem(R.id.long_press_menu_delete));
        AppTestSupport.idle();
        assertEquals("Second", text(layOut(screen).getChildAt(0), R.id.VideoTitleNew));
        assertFalse(deleteAllShown(screen));

        layOut(screen).getChildAt(0).performLongClick();
        screen.onContextItemSelected(new RoboMenuItem(R.id.long_press_menu_delete));
        AppTestSupport.idle();
        // Removing the last row swaps the list for the empty view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlnoview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recent_list).getVisibility());
    }

    @Test
    public void longPressShareOffersTheRowsVideoThroughAChooser() {
        RecentVideos screen = openFromLauncher(0);

        // Row 1 is b.mp4, the middle one of three rows that run newest first.
        layOut(screen).getChildAt(1).performLongClick();
        screen.onContextItemSelected(new RoboMenuItem(R.id.long_press_menu_share));

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content uri whose path ends with the file's own path, and the
        // receiver is granted read permission.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/sdcard/b.mp4"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void tapOpensThePlayerWithEveryPathUnlessTheFloatingWindowRuns() {
        RecentVideos screen = openFromLauncher(0);
        RecyclerView list = layOut(screen);

        // Row 1 of c, b, a is b.mp4, so pos is 1.
        list.getChildAt(1).performClick();
        // The player gets every shown path in list order together with the tapped index, not just
        // the one path.
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumVideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(new ArrayList<CharSequence>(Arrays.asList("/sdcard/c.mp4", "/sdcard/b.mp4", "/sdcard/a.mp4")),
                player.getCharSequenceArrayListExtra("mediapaths"));
        assertEquals(1, player.getIntExtra("pos", -1));
        list.getChildAt(2).performClick();
        assertNull("a second tap within a second is ignored", shadowOf(screen).getNextStartedActivity());

        // Each of these taps waits past the guard; with the first tap they make three accepted
        // taps, and the ignored tap is not counted, so the counter ends at 3.
        for (int tap = 2; tap <= 3; tap++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            list.getChildAt(0).performClick();
            assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("pos", -1));
        }
        assertEquals(3, AppController.interstitialCounter);

        // Reports a running SimpleWindow through the activity manager, which the list checks
        // before it opens a video.
        ActivityManager.RunningServiceInfo floating = new ActivityManager.RunningServiceInfo();
        floating.service = new ComponentName(screen, SimpleWindow.class);
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(floating));
        // The clock moves on first, so the tap guard cannot hide the floating-window check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.getChildAt(0).performClick();
        AppTestSupport.idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Please close the floating window first!",
                text(ShadowToast.getLatestToast().getView(), android.R.id.message));
    }

    @Test
    public void bannerLoadsOnResumeAndGoesWhenAdsAreRemoved() {
        RecentVideos screen = openFromLauncher(0);
        AdView banner = screen.findViewById(R.id.recent_adView);
        // The banner starts loading once the screen has resumed.
        assertTrue(banner.isLoading());
        assertTrue(banner.getParent() != null);

        // With the remove-ads setting on, a newly opened list has no banner view at all.
        new SettingsSharedPref(screen).setRemoveAdsDialog(true);
        RecentVideos noAds = openFromLauncher(0);
        assertNull(noAds.findViewById(R.id.recent_adView));
    }
}
