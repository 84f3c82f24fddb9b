/*
 * Binds recently played videos to a RecyclerView, showing title, size, hh:mm:ss duration,
 * resolution and a Glide thumbnail for each. Tapping a row opens AlbumVideoPlayer with every path
 * in the list and the tapped position, unless the SimpleWindow service is running. From the third
 * tap on, an interstitial ad may show first, and then the player opens only once the ad is closed.
 * A long press stores the row's position, id and path in the adapter, so the context menu built by
 * the view holder can be acted on through the getters.
 */
package com.sylavio.videoplayer.extras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylavio.videoplayer.R;
import com.sylavio.videoplayer.activitees.main.AlbumVideoPlayer;
import com.sylavio.videoplayer.services.SimpleWindow;
import com.sylavio.videoplayer.utils.Converters;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {

    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime(), shared by all rows for the
     * one-second debounce.
     */
    private long mLastClickTime = 0;
    private ArrayList<DBVidModel> recentList;
    private InterstitialAd mInterstitialAd;
    private Context mContext;
    RequestOptions cropOptions;
    private SettingsSharedPref pref;
    private String identifier;
    private Bitmap bmp;
    /**
     * Filled by the long-press listener and exposed through the getters below for the row the
     * context menu was opened on.
     */
    private long vidid;
    private int position;
    private String vidpath;


    public RecentAdapter(Context context, ArrayList<DBVidModel> recentList) {
        this.recentList = recentList;
        this.mContext = context;
        this.pref = new SettingsSharedPref(mContext);
        this.cropOptions = new RequestOptions().centerCrop();
        // Loading starts here, so an ad may already be loaded by the time the tap counter reaches
        // 3.
        Load_InterstitialAdmob();
    }


    @NonNull
    @Override
    public RecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_item, parent, false);
        return new RecentViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecentViewHolder holder, int position) {

        // Every bind collects all paths in list order. The click handler passes this whole list to
        // the player together with the row position, so the indices line up.
        ArrayList<CharSequence> fpaths = new ArrayList<>();
        for (int i = 0; i < recentList.size(); i++) {
            fpaths.add(recentList.get(i).getPath());
        }

        DBVidModel video = recentList.get(position);
        final String path = video.getPath();
        final long vidid = video.getVidid();
        final String title = video.getTitle();
        int duration = video.getDuration();
        int size = video.getSize();
        int width = video.getWidth();
        int height = video.getHeight();
        String finalsize = Converters.BytesToMb(String.valueOf(size));
        String resolution = width + "X" + height;

        holder.title.setText(title);
        holder.size.setText(finalsize);
        // Splits the millisecond duration into hours, leftover minutes and leftover seconds:
        // 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, shown as 01:02:05.
        holder.duration.setText(String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        holder.resolution.setText(resolution);

        Glide.with(mContext).load(path).transition(GenericTransitionOptions.with(R.anim.zoomin)).apply(cropOptions).into(holder.thumbnail);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Uses the holder's current adapter position rather than the bound one, so it
                // stays right after items move. Returning false leaves the long press unconsumed,
                // so the view goes on to show its context menu.
                setPosition(holder.getAdapterPosition());
                setVidid(vidid);
                setVidPath(path);
                return false;
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The counter is static on AppController, so it is shared by every instance. The
                // ad needs it to reach 3 (a tap after that still shows it once it has loaded), and
                // this class resets it to 0 only when the ad closes.
                AppController.interstitialCounter = AppController.interstitialCounter + 1;
                if (AppController.interstitialCounter >= 3 && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // This listener replaces the one set at load time. The player is opened only
                    // when the ad is dismissed, and the next ad is requested right after.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AppController.interstitialCounter = 0;

                            if (!ServiceUtils.isServiceRunning(SimpleWindow.class)) {
                                Intent intent = new Intent(mContext, AlbumVideoPlayer.class);
                                intent.putExtra("mediapaths", fpaths);
                                // The position is read when the ad closes, not when the row was
                                // tapped.
                                intent.putExtra("pos", holder.getAdapterPosition());
                                mContext.startActivity(intent);
                            } else {
                                ToastUtils.showShort("Please close the floating window first!");
                            }
                            requestNewInterstitial();

                        }
                    });

                } else {
                    // With fewer than 3 taps, or no ad loaded yet, the player opens at once. While
                    // the floating SimpleWindow service runs, a toast asks to close it instead.
                    if (!ServiceUtils.isServiceRunning(SimpleWindow.class)) {
                        Intent intent = new Intent(mContext, AlbumVideoPlayer.class);
                        intent.putExtra("mediapaths", fpaths);
                        intent.putExtra("pos", holder.getAdapterPosition());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort("Please close the floating window first!");
                    }
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull RecentViewHolder holder) {
        // Drops the long-press listener, which holds this row's path and id; onBindViewHolder sets
        // a new one when the holder is reused.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    public class RecentViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        TextView title, resolution, size, duration;
        ImageView thumbnail;

        public RecentViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.VideoTitleNew);
            resolution = itemView.findViewById(R.id.VideoResolutionNew);
            size = itemView.findViewById(R.id.VideoSizeNew);
            thumbnail = itemView.findViewById(R.id.VideoThumbnailNew);
            duration = itemView.findViewById(R.id.VideoDurationNew);
            // The holder supplies the Remove and Share entries whenever its item view's context
            // menu opens.
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.add(Menu.NONE, R.id.long_press_menu_delete, Menu.NONE, "Remove");
            menu.add(Menu.NONE, R.id.long_press_menu_share, Menu.NONE, "Share");
        }
    }

    public int getPosition() {
        return position;
    }

    public long getVidid() {
        return vidid;
    }

    public String getVideoPath() {
        return vidpath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVidid(long vidid) {
        this.vidid = vidid;
    }

    public void setVidPath(String path) {
        this.vidpath = path;
    }


    @Override
    public int getItemCount() {
        return recentList.size();
    }

    private void Load_InterstitialAdmob() {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a fresh ad; it is called once at construction and again after each closed ad.
        mInterstitialAd.loadAd(adRequest);
    }

}
