/*
 * Builds the launcher as a bare ListView of three titles taken from string resources. A tap marks
 * that row selected in the adapter, then opens the about screen for the third row or the
 * recent-videos screen for the first two, telling it through the "comingFrom" extra which table to
 * list.
 */
package com.sylavio.videoplayer.activitees.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavio.videoplayer.R;
import com.sylavio.videoplayer.extras.MenuuAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: recently viewed, favorites and about.
 */
public class MainActivity extends AppCompatActivity {

    private MenuuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuAdapter = new MenuuAdapter(new ArrayList<>(Arrays.asList(getString(R.string.recently_viewed),
                getString(R.string.favrotied_title), getString(R.string.about))));
        ListView options = new ListView(this);
        options.setAdapter(menuAdapter);
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setViewSelected(position, true);
                // Positions follow the order of the list built above: 0 recent, 1 favorites, 2
                // about; reordering that list means changing these checks.
                if (position == 2) {
                    startActivity(new Intent(MainActivity.this, AboutUs.class));
                } else {
                    Intent intent = new Intent(MainActivity.this, RecentVideos.class);
                    intent.putExtra("comingFrom", position == 0 ? "Recentbutton" : "Favoritebutton");
                    startActivity(intent);
                }
            }
        });
        setContentView(options);
    }
}
