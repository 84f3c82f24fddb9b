/*
 * Checks the album player screen through the shared statics and the player's own state. Each test
 * starts from a screen opened on the second of three fixed paths; show takes the player as the
 * content view's only child, and tap clicks a control by id and then lets posted work run. The
 * tests cover opening from a tapped list row, stepping forward and back to both ends, the back
 * button, the orientation buttons and the stored play position. After each test all videos are
 * released, so the next test's player starts clear.
 */
package com.sylavio.videoplayer.activitees.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.JZVideoPlayer;
import com.sylavio.videoplayer.AppTestSupport;
import com.sylavio.videoplayer.R;
import com.sylavio.videoplayer.customJzPlayer.MyJZVideoPlayerStandard;
import com.sylavio.videoplayer.sqliteDB.DatabaseAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlbumVideoPlayerTest {

    private static final ArrayList<CharSequence> PATHS =
            new ArrayList<>(Arrays.asList("/sdcard/a.mp4", "/sdcard/b.mp4", "/sdcard/c.mp4"));

    private AlbumVideoPlayer screen;
    private MyJZVideoPlayerStandard player;

    @Before
    public void openSecondOfThree() throws Exception {
        // Resets shared app state before the screen opens; the screen itself resets the player
        // statics in onCreate.
        AppTestSupport.freshApp();
        show(Robolectric.buildActivity(AlbumVideoPlayer.class, new Intent()
                .putCharSequenceArrayListExtra("mediapaths", PATHS).putExtra("pos", 1)).setup().get());
    }

    @After
    public void leave() {
        // As the player's screen does when it goes to the background.
        JZVideoPlayer.releaseAllVideos();
    }

    private void show(AlbumVideoPlayer activity) {
        screen = activity;
        player = (MyJZVideoPlayerStandard) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    private void assertStarted(String path, int position) {
        assertEquals(path, player.getCurrentUrl());
        // A started video sits in PREPARING, which tells a started path from one that was only set
        // up.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(position, AlbumVideoPlayer.posfromList);
    }

    @Test
    public void aTappedRowOfTheListStartsItsPath() throws Exception {
        // Called again so that the database this test fills is the one the list screen opens.
        DatabaseAccess db = AppTestSupport.freshApp();
        db.open();
        db.addHistoryItem(1, "/sdcard/old.mp4", "Old", 1000, 1024, 640, 480);
        db.addHistoryItem(2, "/sdcard/new.mp4", "New", 1000, 1024, 640, 480);
        db.close();
        RecentVideos list = Robolectric.buildActivity(RecentVideos.class,
                new Intent().putExtra("comingFrom", "Recentbutton")).setup().get();
        AppTestSupport.idle();
        ((RecyclerView) list.findViewById(R.id.recent_list)).getChildAt(1).performClick();

        show(AppTestSupport.follow(list, AlbumVideoPlayer.class));
        assertStarted("/sdcard/old.mp4", 1);
        assertEquals(2, AlbumVideoPlayer.size);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void nextStartsTheFollowingPathAndNothingPastTheEnd() {
        assertStarted("/sdcard/b.mp4", 1);
        tap(R.id.next_track);
        assertStarted("/sdcard/c.mp4", 2);
        // Past the last path the index goes to 3 but nothing is set up, so c.mp4 stays loaded in
        // its completed state.
        tap(R.id.next_track);
        assertEquals(3, AlbumVideoPlayer.posfromList);
        assertEquals("/sdcard/c.mp4", player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player.currentState);
    }

    @Test
    public void prevStartsThePreviousPathAndNothingBeforeTheFirst() {
        tap(R.id.next_track);
        tap(R.id.prev_track);
        assertStarted("/sdcard/b.mp4", 1);
        tap(R.id.prev_track);
        assertStarted("/sdcard/a.mp4", 0);
        tap(R.id.prev_track);
        // Before the first path the index falls to -1, and a.mp4 stays loaded and completed.
        assertEquals(-1, AlbumVideoPlayer.posfromList);
        assertEquals("/sdcard/a.mp4", player.getCurrentUrl());
        assertEquals(JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player.currentState);
    }

    @Test
    public void backClosesThePlayer() {
        assertFalse(screen.isFinishing());
        tap(R.id.back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void orientationButtonsTurnTheScreen() {
        tap(R.id.orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue(JZVideoPlayer.IS_LANDSCAPE);

        // The button's choice follows the current configuration: with landscape qualifiers it asks
        // for portrait.
        RuntimeEnvironment.setQualifiers("+land");
        tap(R.id.orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(JZVideoPlayer.IS_LANDSCAPE);

        RuntimeEnvironment.setQualifiers("+port");
        // From portrait, the list full-screen button also asks for landscape.
        tap(R.id.list_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue(JZVideoPlayer.IS_LANDSCAPE);
    }

    @Test
    public void progressIsKeptUntilPrevOrNext() {
        // Reported progress puts the current position, here 1500 ms of 6000, into the shared
        // static; prev and next set it back to 0.
        player.setProgressAndText(25, 1500, 6000);
        assertEquals(1500, AlbumVideoPlayer.current_play_pos);
        tap(R.id.next_track);
        assertEquals(0, AlbumVideoPlayer.current_play_pos);
        player.setProgressAndText(50, 3000, 6000);
        tap(R.id.prev_track);
        assertEquals(0, AlbumVideoPlayer.current_play_pos);
    }
}
