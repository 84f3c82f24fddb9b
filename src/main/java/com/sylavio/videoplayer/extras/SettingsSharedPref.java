/*
 * Reads and writes four boolean flags in the private SharedPreferences file AllVideoPlayer. It
 * uses one preferences handle and one editor, both created in the constructor. Each setter puts
 * one value and calls commit, which writes synchronously before returning.
 */
package com.sylavio.videoplayer.extras;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSharedPref {

    public static final String MAIN_DIALOG = "alert_dialog";
    public static final String OVERLAY_DIALOG = "overlay_dialog";
    public static final String PURCHASED = "remove_ads";
    public static final String SHOW_INFO_CROP_TOUCH = "show_info_crop_touch";

    private static final String PREF_NAME = "AllVideoPlayer";
    private Context _context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    private SharedPreferences pref;
    /**
     * One editor is reused for every write; each setter commits right after its put, so no change
     * is left pending between calls.
     */
    private SharedPreferences.Editor editor;


    public SettingsSharedPref (Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor  = pref.edit();
    }

    public void setCropTouchCheck (boolean check) {
        editor.putBoolean(SHOW_INFO_CROP_TOUCH, check);
        editor.commit();
    }

    public boolean getCropTouchCheck () {
        // Defaults to true when the key was never written, as do the two dialog flags below.
        return pref.getBoolean(SHOW_INFO_CROP_TOUCH, true);
    }

    public void setMainDialogCheck (boolean check) {
        editor.putBoolean(MAIN_DIALOG, check);
        editor.commit();
    }

    public boolean getMainDialogCheck () {
        return pref.getBoolean(MAIN_DIALOG, true);
    }

    public void setOverlayDialogCheck (boolean check) {
        editor.putBoolean(OVERLAY_DIALOG, check);
        editor.commit();
    }

    public boolean getOverlayDialogCheck () {
        return pref.getBoolean(OVERLAY_DIALOG, true);
    }

    public void setRemoveAdsDialog (boolean check) {
        editor.putBoolean(PURCHASED, check);
        editor.commit();
    }

    public boolean getRemoveAdsDialog () {
        // Unlike the other flags, this one defaults to false until setRemoveAdsDialog stores a
        // value.
        return pref.getBoolean(PURCHASED, false);
    }
}
