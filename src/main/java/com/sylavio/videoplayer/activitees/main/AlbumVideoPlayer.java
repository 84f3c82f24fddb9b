/*
 * Plays a list of video paths from the intent one at a time in a single player view. onCreate
 * stores the start index, the list length and a zero play position in statics that the player
 * class reads and moves, then sets up and starts the path at that index. When a video completes,
 * the listener sets up whatever path the index now points to. Leaving the foreground releases
 * every video.
 */
package com.sylavio.videoplayer.activitees.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavio.JZUserActionStandard;
import com.sylavio.JZVideoPlayer;
import com.sylavio.videoplayer.customJzPlayer.MyJZVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays the videos of mediapaths, starting at pos. MyJZVideoPlayerStandard moves through the list
 * by changing posfromList.
 */
public class AlbumVideoPlayer extends AppCompatActivity {

    /**
     * Static so that MyJZVideoPlayerStandard can move it; statics outlive the previous screen, so
     * onCreate resets it.
     */
    public static int posfromList;
    public static int size;
    public static long current_play_pos;

    private ArrayList<CharSequence> mediapaths;
    private MyJZVideoPlayerStandard player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no action bar; cn.jzvd would look for one through the old support library.
        JZVideoPlayer.ACTION_BAR_EXIST = false;
        JZVideoPlayer.TOOL_BAR_EXIST = false;

        mediapaths = getIntent().getCharSequenceArrayListExtra("mediapaths");
        posfromList = getIntent().getIntExtra("pos", 0);
        size = mediapaths.size();
        current_play_pos = 0;

        player = new MyJZVideoPlayerStandard(this);
        setContentView(player);

        // The completion handlers run after prev or next has moved posfromList: the player is set
        // up with that path first, so that their start click plays it.
        JZVideoPlayer.setJzUserAction(new JZUserActionStandard() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                // The bounds check keeps get() from failing once the index has gone one past
                // either end (-1 or size); the last path then stays loaded.
                if (type == ON_AUTO_COMPLETE && posfromList >= 0 && posfromList < size) {
                    setUpCurrent();
                }
            }
        });
        setUpCurrent();
        player.startVideo();
    }

    private void setUpCurrent() {
        String path = mediapaths.get(posfromList).toString();
        // The title is the file name: "/sdcard/b.mp4" gives "b.mp4".
        player.setUp(path, JZVideoPlayer.SCREEN_WINDOW_NORMAL, new File(path).getName());
        // The player fills this screen, so its back button shows as it would in full screen.
        player.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
