/*
 * Opens the app's SQLite database file fvpdb.sqlite at schema version 1 through SQLiteAssetHelper,
 * which provides it from the packaged assets.
 */
package com.sylavio.videoplayer.sqliteDB;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "fvpdb.sqlite";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
