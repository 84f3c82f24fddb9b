/*
 * Gives the app one shared object for a bundled SQLite database holding a favorites table and a
 * history table of video records. Callers get the instance, may call createDataBase to copy the
 * asset file when none can be opened yet, then call open to store a writable handle in the shared
 * database field. The add, delete, list and check methods all run against that field, and close
 * releases it. Both tables are written with the same seven HISTORY_ column names and read back by
 * position into DBVidModel.
 */
package com.sylavio.videoplayer.sqliteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sylavio.videoplayer.extras.DBVidModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseAccess {
    public String FAVORITE_NAME = "word";
    public String FAVORITE_TRANS = "meaning";
    public String FAVORITE_CONV = "conv";

    /**
     * Column names for both tables; favorites inserts, deletes and EXISTS checks use these
     * HISTORY_ names too.
     */
    public String HISTORY_PATH = "path";
    public String HISTORY_VIDEO_ID = "vidid";
    public String HISTORY_TITLE = "title";
    public String HISTORY_DURATION = "duration";
    public String HISTORY_SIZE = "size";
    public String HISTORY_WIDTH = "width";
    public String HISTORY_HEIGHT = "height";

    private String TBL_FAVORITES = "tbl_favorite";
    private String TBL_HISTORY = "tbl_history";

    /**
     * Created lazily by getInstance; every caller shares it and its one database handle.
     */
    private static DatabaseAccess instance;
    Context mContext;
    private SQLiteDatabase database;
    private DBHelper openHelper;


    private DatabaseAccess(Context context) {
        this.openHelper = new DBHelper(context);
        mContext = context;
    }


    /**
     * Only the context from the first call is kept; contexts passed later are ignored once
     * instance exists.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }


    /**
     * Must run before any query, insert or delete here, since they all use database, which stays
     * null until this runs.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }


    /**
     * The null check lets close be called before open; the instance remains, so open can be called
     * again later.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Copies the asset database to the app's database path only when checkDataBase finds no file
     * it can open, leaving an existing file untouched.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // Lets the helper create the database before the asset bytes are written over the same
            // path.
            openHelper.getReadableDatabase();

            try {
                copyDataBase();
            } catch (IOException e) {
                // Wraps the IOException in an Error, so a copy failure passes any IOException
                // handler in the caller.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Probes the app's database path with a read-only open; an SQLiteException leaves checkDB null
     * and the result false.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = mContext.getDatabasePath(DBHelper.DATABASE_NAME).getPath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }

        // The probe handle is closed right away; only whether it opened matters.
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Streams the asset named DATABASE_NAME into the database path, overwriting any file there.
     */
    public void copyDataBase() throws IOException {
        String outFileName = mContext.getDatabasePath(DBHelper.DATABASE_NAME).getPath();
        InputStream myInput = mContext.getAssets().open(DBHelper.DATABASE_NAME);

        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, ending the loop; a 2500-byte asset is written as 1024,
        // 1024, then 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * True when at least one row had this vidid; every row sharing that id is removed.
     */
    public boolean deleteFavoriteItem(long videoId) {
        return database.delete(TBL_FAVORITES, HISTORY_VIDEO_ID + "=" + videoId, null) > 0;
    }

    public boolean deleteHistoryItem(long videoId) {
        return database.delete(TBL_HISTORY, HISTORY_VIDEO_ID + "=" + videoId, null) > 0;
    }

    /**
     * A null where clause deletes every row of the table.
     */
    public void deleteAllHistory() {
        database.delete(TBL_HISTORY, null, null);
    }

    public void deleteAllFavorites() {
        database.delete(TBL_FAVORITES, null, null);
    }

    public ArrayList<DBVidModel> getFavoriteItems() {

        ArrayList<DBVidModel> list = new ArrayList<DBVidModel>();
        list.clear();

        Cursor c = database.query(TBL_FAVORITES, null, null, null, null, null, null, null);


        // On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
        // returned.
        c.moveToFirst();

        while (c.isAfterLast() == false) {

            // Columns are read by index 0 to 6, so the table's column order must be vidid, path,
            // title, duration, size, width, height.
            long vidid = c.getLong(0);
            String path = c.getString(1);
            String title = c.getString(2);
            int duration = c.getInt(3);
            int size = c.getInt(4);
            int width = c.getInt(5);
            int height = c.getInt(6);

            DBVidModel mModel = new DBVidModel(
                    vidid,
                    path,
                    title,
                    duration,
                    size,
                    width,
                    height
            );

            list.add(mModel);

            c.moveToNext();
        }

        c.close();

        return list;

    }

    public ArrayList<DBVidModel> getHistoryItems() {

        ArrayList<DBVidModel> list = new ArrayList<DBVidModel>();
        list.clear();

        Cursor c = database.query(TBL_HISTORY, null, null, null, null, null, null, null);


        c.moveToFirst();

        while (c.isAfterLast() == false) {

            // Same positional reading as the favorites list, so the history table needs that same
            // column order.
            long vidid = c.getLong(0);
            String path = c.getString(1);
            String title = c.getString(2);
            int duration = c.getInt(3);
            int size = c.getInt(4);
            int width = c.getInt(5);
            int height = c.getInt(6);

            DBVidModel mModel = new DBVidModel(
                    vidid,
                    path,
                    title,
                    duration,
                    size,
                    width,
                    height
            );

            list.add(mModel);

            c.moveToNext();
        }

        c.close();

        return list;

    }

    /**
     * Returns the new row id from insert, or -1 if the insert failed.
     */
    public long addFavoriteItem(long vidid, String path, String title, int duration, int size, int width, int height) {
        ContentValues cv = new ContentValues();
        cv.put(HISTORY_VIDEO_ID, vidid);
        cv.put(HISTORY_PATH, path);
        cv.put(HISTORY_TITLE, title);
        cv.put(HISTORY_DURATION, duration);
        cv.put(HISTORY_SIZE, size);
        cv.put(HISTORY_WIDTH, width);
        cv.put(HISTORY_HEIGHT, height);

        return database.insert(TBL_FAVORITES, null, cv);

    }

    public long addHistoryItem(long vidid, String path, String title, int duration, int size, int width, int height) {
        ContentValues cv = new ContentValues();
        cv.put(HISTORY_VIDEO_ID, vidid);
        cv.put(HISTORY_PATH, path);
        cv.put(HISTORY_TITLE, title);
        cv.put(HISTORY_DURATION, duration);
        cv.put(HISTORY_SIZE, size);
        cv.put(HISTORY_WIDTH, width);
        cv.put(HISTORY_HEIGHT, height);

        return database.insert(TBL_HISTORY, null, cv);

    }

    /**
     * SELECT EXISTS always yields exactly one row holding 0 or 1, so moveToFirst always lands on a
     * row.
     */
    public boolean checkHistory(long vidid) {

        String query = "SELECT EXISTS (SELECT * FROM " +
                TBL_HISTORY + " WHERE " +
                HISTORY_VIDEO_ID + " =" +
                vidid + ")";

        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();

        // Any value other than 1 counts as not present.
        if (cursor.getInt(0) == 1) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    public boolean checkFavorite(long vidid) {

        String query = "SELECT EXISTS (SELECT * FROM " +
                TBL_FAVORITES + " WHERE " +
                HISTORY_VIDEO_ID + " =" +
                vidid + ")";

        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();

        if (cursor.getInt(0) == 1) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * The argument is a path value, not a column name; the query compares it to the path column
     * through a bound parameter and stops at one row.
     */
    public boolean ExistsHistory(String column) {
        String[] columns = {HISTORY_PATH};
        String selection = HISTORY_PATH + " =?";
        String[] selectionArgs = {column};
        String limit = "1";

        Cursor cursor = database.query(TBL_HISTORY, columns, selection, selectionArgs, null, null, null, limit);
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    /**
     * Looks up favorites by the meaning column, not vidid or path, with LIMIT 1 so a match gives a
     * count of 1.
     */
    public boolean ExistsFav(String column) {
        String[] columns = {FAVORITE_TRANS};
        String selection = FAVORITE_TRANS + " =?";
        String[] selectionArgs = {column};
        String limit = "1";

        Cursor cursor = database.query(TBL_FAVORITES, columns, selection, selectionArgs, null, null, null, limit);
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    /**
     * Deletes every favorite row whose meaning column equals the argument, bound as a parameter.
     */
    public void removefavorite(String column) {
        database.delete(TBL_FAVORITES, "meaning=?",
                new String[]{String.valueOf(column)});
    }
}
