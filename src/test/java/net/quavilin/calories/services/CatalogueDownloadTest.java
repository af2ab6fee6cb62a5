/*
 * Robolectric tests of the settings refresh started by Utility.StartLoadSettings and the catalogue
 * download it chains from the ServerStandIn rule. A successful load fills prod, records the
 * catalogue version in the settings row and sets the UPDATE_PROD text to "1". A newer catalogue
 * must update existing rows in place and add new ones. With the server stopped, an error broadcast
 * goes out and UPDATE_PROD stays empty.
 */
package net.quavilin.calories.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.ServerStandIn;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.utils.Utility;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings refresh chains the catalogue download from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueDownloadTest {
    /**
     * A JUnit rule instance for each test; the last test stops it before any request is made.
     */
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    /** Runs the settings refresh as the app does and waits until the catalogue row is loaded. */
    private void refreshSettings() throws Exception {
        // Cleared first so a "1" left by an earlier refresh, as in the update test that refreshes
        // twice, does not end the wait at once.
        Utils.saveText(App.applicationContext, "UPDATE_PROD", "");
        Utility.StartLoadSettings(App.applicationContext);
        // At most 300 polls of 100 ms, about 30 s; a timeout is not reported here, but the
        // callers' assertions on the loaded data then fail.
        for (int i = 0; i < 300 && !Utils.loadText(App.applicationContext, "UPDATE_PROD").equals("1"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Returns the first column of the first row as text, or null when the query returns no rows;
     * the cursor is closed by the try block.
     */
    private String one(String sql) {
        try (Cursor c = new DB_local(App.applicationContext).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void settingsRefreshDownloadsTheCatalogue() throws Exception {
        refreshSettings();
        assertEquals("1", Utils.loadText(App.applicationContext, "UPDATE_PROD"));

        SQLiteDatabase db = new DB_local(App.applicationContext).getReadableDatabase();
        // sum(name='Apple') adds SQLite's 1 or 0 per row, so exactly one of the 56 downloaded
        // products must be named Apple.
        try (Cursor c = db.rawQuery("select count(*), sum(name='Apple') from prod where id_out>0", null)) {
            c.moveToFirst();
            assertEquals(56, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
        try (Cursor c = db.rawQuery("select is_load, my_version from settings where name='prod'", null)) {
            assertTrue(c.moveToFirst());
            // is_load must be back to 0 and my_version positive once the load has finished.
            assertEquals(0, c.getInt(0));
            assertTrue(c.getInt(1) > 0);
        }
        try (Cursor c = db.rawQuery("select count(*) from meals", null)) {
            c.moveToFirst();
            assertTrue(c.getInt(0) > 0);
        }
    }

    @Test
    public void catalogueUpdateChangesRowsInPlaceAndAddsNewOnes() throws Exception {
        refreshSettings();
        // The local _id of product 1, kept to prove that the update does not re-insert the row.
        String appleId = one("select _id from prod where id_out=1");

        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")), StandardCharsets.UTF_8));
        catalogue.put("version", 2);
        catalogue.getJSONArray("products").getJSONObject(0).put("kkal", 60);
        // Version 2, product 0's kkal changed to 60, and a new product with id 999.
        catalogue.getJSONArray("products").put(new JSONObject().put("id", 999).put("name", "Kiwi").put("kkal", 61)
                .put("b", 1.1).put("g", 0.5).put("u", 14.7).put("tip", 1));
        server.restartWithCatalogue(catalogue.toString());
        refreshSettings();

        assertEquals("1", Utils.loadText(App.applicationContext, "UPDATE_PROD"));
        // Same _id with kkal 60, so the row was updated in place.
        assertEquals(appleId, one("select _id from prod where id_out=1 and kkal=60"));
        assertEquals("Kiwi", one("select name from prod where id_out=999"));
        // 56 existing products plus Kiwi = 57.
        assertEquals("57", one("select count(*) from prod where id_out>0"));
        assertEquals("2", one("select my_version from settings where name='prod' and is_load=0"));
    }

    @Test
    public void firstStartWithoutTheServerReportsTheErrorForTheRetrySnackbar() throws Exception {
        server.stop();
        List<Intent> heard = new ArrayList<>();
        // Records every SOMETHING_HAPPENED broadcast sent while the load fails.
        App.applicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(MainActivity.SOMETHING_HAPPENED), Context.RECEIVER_NOT_EXPORTED);

        Utility.StartLoadSettings(App.applicationContext);
        ServerStandIn.awaitAppWork();
        // Idling the main looper delivers the broadcasts queued during the load to the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // tip -10 marks the load-error broadcast among whatever else was heard.
        Intent error = heard.stream().filter(i -> i.getIntExtra("tip", 0) == -10).findFirst().orElse(null);
        assertNotNull("no error broadcast (tip -10)", error);
        assertEquals(LC.getString("error_get_prod", R.string.error_get_prod), error.getStringExtra("error"));
        // The flag stays empty, so the load is not recorded as done.
        assertEquals("", Utils.loadText(App.applicationContext, "UPDATE_PROD"));
    }
}
