/*
 * Shows either the favourite videos or the recently viewed videos in one list screen, picked by
 * the "comingFrom" intent extra. onCreate reads that extra and starts one of two AsyncTasks, which
 * fill the shared favitems list from DatabaseAccess on a background thread, then reverse it and
 * bind a RecentAdapter on the UI thread. The delete-all dialog and the long-press delete both
 * remove rows from the database and from favitems. They then switch between the list and the
 * empty-state view and hide the delete-all menu item as the list shrinks. The ad view is set up
 * once and started, stopped and destroyed with the activity lifecycle.
 */
package com.sylavio.videoplayer.activitees.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.videoplayer.R;
import com.sylavio.videoplayer.extras.DBVidModel;
import com.sylavio.videoplayer.extras.RecentAdapter;
import com.sylavio.videoplayer.extras.SettingsSharedPref;
import com.sylavio.videoplayer.g_Ads.GoogleAds;
import com.sylavio.videoplayer.sqliteDB.DatabaseAccess;
import com.sylavio.videoplayer.utils.longpressmenuoptions.LongPressOptions;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;

public class RecentVideos extends AppCompatActivity {

    /**
     * Single list backing both modes. Each load task refills it, the adapter is built from it, and
     * the delete handlers remove from it before notifying the adapter.
     */
    private ArrayList<DBVidModel> favitems = new ArrayList<>();
    private DatabaseAccess databaseAccessFA;
    private RecentAdapter adapter;
    private RecyclerView recentrecylcer;
    private TextView favhisttext;
    private RelativeLayout rlnoRecent;
    /**
     * Holds "Favoritebutton" or "Recentbutton". Any other value, including null, means no list is
     * loaded, and neither delete path does anything.
     */
    private String checkfromMain;
    private RelativeLayout loadingView;
    private AppCompatDialog customDialog;
    /**
     * Cached from the options menu in onPrepareOptionsMenu and null until then, which is why every
     * use is null-checked.
     */
    private MenuItem deletebtn;
    private GoogleAds googleAds;
    public AdView adviewm;
    private SettingsSharedPref pref;
    /**
     * elapsedRealtime of the last accepted delete-all tap, used for a 1000 ms debounce. It starts
     * at 0, so the first tap is always accepted.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        setContentView(R.layout.activity_recent_videos);
        pref = new SettingsSharedPref(this);
        favhisttext = findViewById(R.id.empty_view);
        rlnoRecent = findViewById(R.id.rlnoview);
        loadingView = findViewById(R.id.loadingview);
        recentrecylcer = findViewById(R.id.recent_list);

        // Fixed size lets RecyclerView skip measuring itself again when the adapter's items
        // change.
        recentrecylcer.setHasFixedSize(true);
        recentrecylcer.setNestedScrollingEnabled(false);
        // A long press on a row opens the context menu handled in onContextItemSelected. Which row
        // was pressed is read back from the adapter, not from the menu info.
        registerForContextMenu(recentrecylcer);


        // The two mode checks below compare against different strings, so at most one load task
        // starts.
        checkfromMain = getIntent().getStringExtra("comingFrom");
        databaseAccessFA = DatabaseAccess.getInstance(this);

        // Must run before onResume, which calls startAdsCall on the googleAds object created here.
        initializeAds();

        // loading favorites
        if (checkfromMain != null && checkfromMain.equals("Favoritebutton")) {
            getSupportActionBar().setTitle(getString(R.string.favrotied_title));
            new LoadFavorites().execute();

        }
        // loading recent
        if (checkfromMain != null && checkfromMain.equals("Recentbutton")) {
            getSupportActionBar().setTitle(getString(R.string.recently_viewed));
            new LoadRecents().execute();

        }
    }

    /**
     * Confirms removing every entry of the current mode. On Yes, it deletes all rows for that mode
     * from the database, clears favitems, and switches the screen to the empty-state view with the
     * delete-all item hidden. Cancel only dismisses the dialog.
     */
    public void showDialog() {

        if (checkfromMain != null && checkfromMain.equals("Favoritebutton")) {

            new AlertDialog.Builder(new ContextThemeWrapper(
                    this,
                    R.style.Theme_AppCompat_Dialog
            ))
                    .setTitle("Remove from favorites?")
                    .setMessage("Are you sure, you want to remove all Favorite videos?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            Toast.makeText(getApplicationContext(),"Removed Successfully!", Toast.LENGTH_SHORT).show();
                            // Each database call in this activity is wrapped in its own open/close
                            // pair, so no connection stays open between actions.
                            databaseAccessFA.open();
                            databaseAccessFA.deleteAllFavorites();
                            databaseAccessFA.close();
                            //delete all from favitems
                            favitems.clear();
                            // With the list just cleared, the empty-state branch applies: message
                            // shown, list hidden, delete-all hidden.
                            if (favitems.size() == 0) {

                                rlnoRecent.setVisibility(View.VISIBLE);
                                favhisttext.setText("No Favorite videos found!");

                                recentrecylcer.setVisibility(View.GONE);
                                if (deletebtn != null) {
                                    deletebtn.setVisible(false);
                                }

                            } else {
                                recentrecylcer.setVisibility(View.VISIBLE);
                                rlnoRecent.setVisibility(View.GONE);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }

        // Same flow as the favourites branch, but against the history table and with the
        // recent-videos empty message.
        if (checkfromMain != null && checkfromMain.equals("Recentbutton")) {

            new AlertDialog.Builder(new ContextThemeWrapper(
                    this,
                    R.style.Theme_AppCompat_Dialog
            ))
                    .setTitle("Remove from recently viewed?")
                    .setMessage("Are you sure, you want to Remove all Recent videos?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            Toast.makeText(getApplicationContext(),"Removed Successfully!", Toast.LENGTH_SHORT).show();
                            databaseAccessFA.open();
                            databaseAccessFA.deleteAllHistory();
                            databaseAccessFA.close();
                            //delete all from favitems

                            favitems.clear();
                            if (favitems.size() == 0) {

                                rlnoRecent.setVisibility(View.VISIBLE);
                                favhisttext.setText("No Recent videos found!");
                                recentrecylcer.setVisibility(View.GONE);
                                if (deletebtn != null) {
                                    deletebtn.setVisible(false);
                                }
                            } else {
                                recentrecylcer.setVisibility(View.VISIBLE);
                                rlnoRecent.setVisibility(View.GONE);

                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Take appropriate action for each action item click

        switch (item.getItemId()) {
            case R.id.delete_all:
                // Debounce: taps at 5000 ms and 5600 ms differ by 600, so the second is ignored
                // and returns false. A tap at 6100 ms differs by 1100 from the last accepted one
                // and opens the dialog. Only accepted taps update mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return false;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                    showDialog();
                return true;
            case android.R.id.home:
                // After finish() there is no return, so execution falls into the default case and
                // the superclass's result is returned.
                finish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater inflater = getMenuInflater();
        // Adds the menu that contains the delete_all item, which onPrepareOptionsMenu then shows
        // or hides.
        inflater.inflate(R.menu.deletemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // Runs again after every invalidateOptionsMenu, so the visibility always reflects the
        // current size of favitems.
        deletebtn = menu.findItem(R.id.delete_all);


        // Delete-all is shown only when more than one entry exists. For example, a size of 1 hides
        // it and a size of 2 shows it; the isEmpty test is already covered by size > 1.
        if (favitems != null && !favitems.isEmpty() && favitems.size() > 1 ){
            deletebtn.setVisible(true);
        }else{
            deletebtn.setVisible(false);

        }
        return true;
    }

    /**
     * Handles the long-press menu for one row, using the position, video id and path the adapter
     * reports. If the adapter is not built yet, these stay -1, -1 and null. If any getter throws,
     * the error is logged and the superclass handles the item.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
            // We can assume the selections are fine, they are using const values.

        int position = -1;

        long vidid = -1;

        String videoPath = null;

        // We could verify that it is indeed our submenu, but this will work properly if our
        // menu is the only one using the context menu in the activity
        try {

            if(adapter != null) {
                position = adapter.getPosition();
                vidid = adapter.getVidid();
                videoPath = adapter.getVideoPath();

            }
        } catch (Exception e) {
            Log.d("LONGPRESS", e.getLocalizedMessage(), e);
            return super.onContextItemSelected(item);
        }

        switch (item.getItemId()) {

            // Single delete: removes the row by video id from the current mode's table, then
            // removes index position from favitems. position must be a valid index, because
            // ArrayList.remove throws for -1 or for an index past the end.
            case R.id.long_press_menu_delete:

                if (checkfromMain != null && checkfromMain.equals("Favoritebutton")) {
                    databaseAccessFA.open();
                    databaseAccessFA.deleteFavoriteItem(vidid);
                    databaseAccessFA.close();

                    favitems.remove(position);
                    // Both a remove notification and a full refresh are sent after the list has
                    // already shrunk, so the adapter reads the new size.
                    adapter.notifyItemRemoved(position);
                    adapter.notifyDataSetChanged();
                    // Keeps the "more than one" rule of onPrepareOptionsMenu. Deleting one of two
                    // entries leaves 1, so delete-all is hidden directly without rebuilding the
                    // menu.
                    if (favitems.size() == 1) {
                        if (deletebtn != null) {
                            deletebtn.setVisible(false);
                        }
                    }
                    // At zero entries the empty-state view replaces the list.
                    if (favitems.size() == 0) {
                        rlnoRecent.setVisibility(View.VISIBLE);
                        favhisttext.setText("No Favorite videos found!");
                        recentrecylcer.setVisibility(View.GONE);

                    } else {
                        recentrecylcer.setVisibility(View.VISIBLE);
                        rlnoRecent.setVisibility(View.GONE);
                    }

                }

                // Mirrors the favourites branch, with deleteHistoryItem and the recent-videos
                // empty message.
                if (checkfromMain != null && checkfromMain.equals("Recentbutton")) {
                    databaseAccessFA.open();
                    databaseAccessFA.deleteHistoryItem(vidid);
                    databaseAccessFA.close();

                    favitems.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyDataSetChanged();
                    if (favitems.size() == 1) {
                        if (deletebtn != null) {
                            deletebtn.setVisible(false);
                        }
                    }
                    if (favitems.size() == 0) {
                        rlnoRecent.setVisibility(View.VISIBLE);
                        favhisttext.setText("No Recent videos found!");

                        recentrecylcer.setVisibility(View.GONE);

                    } else {
                        recentrecylcer.setVisibility(View.VISIBLE);
                        rlnoRecent.setVisibility(View.GONE);
                    }

                }


                break;
            case R.id.long_press_menu_share:
              // videoPath is null here if the adapter did not exist when the menu item was chosen.
              LongPressOptions.shareFile(this,videoPath);
                break;

        }
        // Every case, including handled ones, returns the superclass's result.
        return super.onContextItemSelected(item);
    }

    /**
     * Loads favourites. onPreExecute shows the loading view, doInBackground refills favitems off
     * the UI thread, and onPostExecute builds the list UI.
     */
    private class LoadFavorites extends AsyncTask<Void, Integer, Void> {

        ProgressDialog progDailog;

        /**
         * Before starting background thread
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);


        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Clearing first keeps favitems limited to the rows of this load.
            favitems.clear();
            databaseAccessFA.open();
            favitems.addAll(databaseAccessFA.getFavoriteItems());
            databaseAccessFA.close();
            return null;

        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // INVISIBLE hides the loading view but keeps its layout space, unlike GONE.
            loadingView.setVisibility(View.INVISIBLE);

            if (favitems.size() == 0) {

                rlnoRecent.setVisibility(View.VISIBLE);
                favhisttext.setText(getString(R.string.nofav));
                recentrecylcer.setVisibility(View.GONE);

            }else {
                recentrecylcer.setVisibility(View.VISIBLE);
                rlnoRecent.setVisibility(View.GONE);
            }

            // Reverses in place before the adapter is built. Rows returned as [A, B, C] display as
            // C, B, A.
            Collections.reverse(favitems);
            adapter = new RecentAdapter(RecentVideos.this, favitems);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecentVideos.this);
            recentrecylcer.setLayoutManager(linearLayoutManager);

            // Each call adds another divider, so this depends on the task running once per
            // activity instance, as onCreate does.
            recentrecylcer.addItemDecoration(new DividerItemDecoration(RecentVideos.this, DividerItemDecoration.VERTICAL));
            recentrecylcer.setItemAnimator(new DefaultItemAnimator());
            recentrecylcer.setAdapter(adapter);
            // The menu may have been prepared before the list loaded, so delete-all is decided again.
            invalidateOptionsMenu();

        }
    }
    /**
     * Same sequence as LoadFavorites, reading getHistoryItems and using the no-recents message.
     */
    private class LoadRecents extends AsyncTask<Void, Integer, Void> {

        ProgressDialog progDailog;

        /**
         * Before starting background thread
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);


        }
        @Override
        protected Void doInBackground(Void... arg0) {

            // Cleared before refilling so only this load's history rows remain.
            favitems.clear();
            databaseAccessFA.open();
            favitems.addAll(databaseAccessFA.getHistoryItems());

            databaseAccessFA.close();

            return null;

        }
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            loadingView.setVisibility(View.INVISIBLE);

            if (favitems.size() == 0) {

                rlnoRecent.setVisibility(View.VISIBLE);
                favhisttext.setText(getString(R.string.norecents));
                recentrecylcer.setVisibility(View.GONE);

            }else {
                recentrecylcer.setVisibility(View.VISIBLE);
                rlnoRecent.setVisibility(View.GONE);
            }

            // Same in-place reversal as the favourites load: the last returned history row shows
            // at the top.
            Collections.reverse(favitems);
            adapter = new RecentAdapter(RecentVideos.this, favitems);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecentVideos.this);
            recentrecylcer.setLayoutManager(linearLayoutManager);

            recentrecylcer.addItemDecoration(new DividerItemDecoration(RecentVideos.this, DividerItemDecoration.VERTICAL));
            recentrecylcer.setItemAnimator(new DefaultItemAnimator());
            recentrecylcer.setAdapter(adapter);
            // The menu may have been prepared before the list loaded, so delete-all is decided again.
            invalidateOptionsMenu();

        }
    }

    /**
     * Wraps the ad view in GoogleAds and removes the view from the bottom layout when the stored
     * remove-ads flag is set. googleAds is created even when the view is removed, so the lifecycle
     * calls below always have an object to call.
     */
    private void initializeAds() {
        adviewm = findViewById(R.id.recent_adView);
        googleAds = new GoogleAds(getApplicationContext(), adviewm);
        RelativeLayout layout = findViewById(R.id.bottom_layout_rec);
        boolean removeLocker = pref.getRemoveAdsDialog();
        if (removeLocker) {
            layout.removeView(adviewm);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are resumed here and paused in onPause, keeping start and stop paired across the
        // lifecycle.
        googleAds.startAdsCall();

        if (pref == null) {
            pref = new SettingsSharedPref(this);
        }

        RelativeLayout layout = findViewById(R.id.bottom_layout_rec);
        // The flag is read again on every resume, so a change made while this activity was paused
        // takes effect when it comes back.
        boolean removeLocker = pref.getRemoveAdsDialog();
        if (removeLocker) {
            if (adviewm != null) {
                layout.removeView(adviewm);
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ad activity while the screen is not in the foreground.
        googleAds.stopAdsCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad resources when the activity is destroyed.
        googleAds.destroyAds();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
