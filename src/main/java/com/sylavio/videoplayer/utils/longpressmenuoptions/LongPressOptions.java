/*
 * Long-press actions for a video row: share turns the file into a content uri and hands it to a
 * chooser.
 */
package com.sylavio.videoplayer.utils.longpressmenuoptions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class LongPressOptions {

    /**
     * Offers the video at path to another app through a chooser, as a content uri that the
     * chosen app is allowed to read.
     */
    public static void shareFile(Context context, String path) {
        // getUriForFile fails unless a provider with this package-based authority is declared and
        // covers the file's folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share video"));
    }
}
