package net.quavilin.calories.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import net.quavilin.calories.App;
import net.quavilin.calories.ServerStandIn;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SY2 + SY3: the settings refresh chains the catalogue download from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueDownloadTest {
    private final ServerStandIn server = new ServerStandIn();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void settingsRefreshDownloadsTheCatalogue() throws Exception {
        Utility.StartLoadSettings(App.applicationContext);
        for (int i = 0; i < 300 && !Utils.loadText(App.applicationContext, "UPDATE_PROD").equals("1"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("1", Utils.loadText(App.applicationContext, "UPDATE_PROD"));

        SQLiteDatabase db = new DB_local(App.applicationContext).getReadableDatabase();
        try (Cursor c = db.rawQuery("select count(*), sum(name='Apple') from prod where id_out>0", null)) {
            c.moveToFirst();
            assertEquals(56, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
        try (Cursor c = db.rawQuery("select is_load, my_version from settings where name='prod'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
            assertTrue(c.getInt(1) > 0);
        }
        try (Cursor c = db.rawQuery("select count(*) from meals", null)) {
            c.moveToFirst();
            assertTrue(c.getInt(0) > 0);
        }
    }
}
