/*
 * Runs DatabaseAccess under Robolectric on a fresh app database that is opened before each test
 * and closed after it. Rows are added to history and favorites, read back, looked up and deleted,
 * with each table unaffected by the other's calls. createDataBase is checked both with and without
 * an existing database file.
 */
package com.sylavio.videoplayer.sqliteDB;

import android.database.sqlite.SQLiteDatabase;

import com.sylavio.videoplayer.AppTestSupport;
import com.sylavio.videoplayer.extras.DBVidModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

    private DatabaseAccess db;

    @Before
    public void openShippedDatabase() throws Exception {
        db = AppTestSupport.freshApp();
        db.open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void addedRowsComeBackWithEveryFieldAndAreFoundByIdAndPath() {
        db.addHistoryItem(7, "/sdcard/h.mp4", "History", 90000, 3000000, 1920, 1080);
        db.addFavoriteItem(8, "/sdcard/f.mp4", "Favorite", 1000, 2000, 640, 480);

        // History holds just one row, because the favorite goes to its own table.
        List<DBVidModel> history = db.getHistoryItems();
        assertEquals(1, history.size());
        DBVidModel row = history.get(0);
        assertEquals(7, row.getVidid());
        assertEquals("/sdcard/h.mp4", row.getPath());
        assertEquals("History", row.getTitle());
        assertEquals(90000, row.getDuration());
        assertEquals(3000000, row.getSize());
        assertEquals(1920, row.getWidth());
        assertEquals(1080, row.getHeight());
        assertEquals("Favorite", db.getFavoriteItems().get(0).getTitle());

        // Id 8 and path f.mp4 exist only as favorites and id 7 only as history, so each check
        // finds a row only in its own table.
        assertTrue(db.checkHistory(7));
        assertFalse(db.checkHistory(8));
        assertTrue(db.checkFavorite(8));
        assertFalse(db.checkFavorite(7));
        assertTrue(db.ExistsHistory("/sdcard/h.mp4"));
        assertFalse(db.ExistsHistory("/sdcard/f.mp4"));
    }

    @Test
    public void deletesTouchOnlyTheirTable() {
        db.addHistoryItem(1, "/a", "a", 0, 0, 0, 0);
        db.addHistoryItem(2, "/b", "b", 0, 0, 0, 0);
        db.addFavoriteItem(1, "/a", "a", 0, 0, 0, 0);
        db.addFavoriteItem(3, "/c", "c", 0, 0, 0, 0);

        assertTrue(db.deleteHistoryItem(1));
        // Deleting id 1 a second time returns false, so the result tells whether a row was
        // removed.
        assertFalse(db.deleteHistoryItem(1));
        assertEquals(1, db.getHistoryItems().size());
        // Favorite id 1 survives the history delete of the same id.
        assertEquals(2, db.getFavoriteItems().size());
        assertTrue(db.deleteFavoriteItem(3));
        // Id 2 exists only in history, so the favorite delete finds nothing to remove.
        assertFalse(db.deleteFavoriteItem(2));
        assertTrue(db.checkFavorite(1));

        db.deleteAllFavorites();
        assertEquals(0, db.getFavoriteItems().size());
        assertEquals(1, db.getHistoryItems().size());
        db.deleteAllHistory();
        assertEquals(0, db.getHistoryItems().size());
    }

    @Test
    public void meaningColumnLookupsRun() {
        db.addFavoriteItem(1, "/a", "a", 0, 0, 0, 0);
        // A favorite is stored under path /a, yet ExistsFav reports false and removefavorite
        // removes nothing, as the unchanged count shows.
        assertFalse(db.ExistsFav("/a"));
        db.removefavorite("/a");
        assertEquals(1, db.getFavoriteItems().size());
    }

    @Test
    public void createDataBaseCopiesTheAssetOnlyWhenThereIsNone() throws Exception {
        db.addHistoryItem(5, "/kept", "kept", 0, 0, 0, 0);
        // The database file still exists at this point, so createDataBase keeps it, and the row
        // added above is still there after reopening.
        db.close();
        db.createDataBase();
        db.open();
        assertTrue(db.checkHistory(5));
        db.close();

        File file = AppTestSupport.context().getDatabasePath(DBHelper.DATABASE_NAME);
        // Once the file is gone, createDataBase writes a new one, which is read here through its
        // own read-only connection and has both tables empty.
        assertTrue(file.delete());
        db = AppTestSupport.freshApp();
        db.createDataBase();
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(0, copy.rawQuery("SELECT * FROM tbl_history", null).getCount());
        assertEquals(0, copy.rawQuery("SELECT * FROM tbl_favorite", null).getCount());
        copy.close();
        // Reopened so that the @After close has an open database, as in the other tests.
        db.open();
    }
}
