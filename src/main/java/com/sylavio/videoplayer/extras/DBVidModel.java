/*
 * Holds one video's stored details, fixed at construction and read back through getters for the
 * list screens to show.
 */
package com.sylavio.videoplayer.extras;

/**
 * One row of tbl_history or tbl_favorite: duration in milliseconds, size in bytes.
 */
public class DBVidModel {

    private long vidid;
    private String path;
    private String title;
    private int duration;
    private int size;
    private int width;
    private int height;

    public DBVidModel(long vidid, String path, String title, int duration, int size, int width, int height) {
        this.vidid = vidid;
        this.path = path;
        this.title = title;
        // Milliseconds: the list shows 3725000 as 01:02:05, since 3725 seconds are 1 h 2 min 5 s.
        this.duration = duration;
        this.size = size;
        // Width and height in pixels, shown together as "1280X720".
        this.width = width;
        this.height = height;
    }

    public long getVidid() {
        return vidid;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
