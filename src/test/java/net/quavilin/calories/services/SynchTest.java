package net.quavilin.calories.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.quavilin.calories.App;
import net.quavilin.calories.ServerStandIn;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud sync of a signed-in user, unpaid and paid, after the settings refresh it follows. */
@RunWith(RobolectricTestRunner.class)
public class SynchTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void unpaidSyncSendsOnlyTheProfileAndBringsItBack() throws Exception {
        // The token returned here is used below to find this user's row in the server's users
        // table.
        String token = server.signIn("boris-google-id-token");
        Profile profile = UtilsDB.getProfile(App.applicationContext);
        profile.name = "Boris";
        UtilsDB.SetProfile(App.applicationContext, profile);
        SQLiteDatabase db = new DB_local(App.applicationContext).getWritableDatabase();
        // This diary row exists so that the unpaid sync has one to leave out.
        db.execSQL("insert into dnevnik (name, tip, del, version_out) values ('Apple', 1, 0, 0)");

        refreshAndSync();

        // The token is placed straight into a subquery that picks this user's id in the server
        // tables.
        String user = "(select id from users where token='" + token + "')";
        assertEquals("Boris", server.query("select json_extract(fields, '$.name') from sync_rows where tbl='profile' and user_id=" + user));
        // The count covers every user, so zero shows that no diary row reached the server at all.
        assertEquals("0", server.query("select count(*) from sync_rows where tbl='dnevnik'"));
        db = new DB_local(App.applicationContext).getReadableDatabase();
        try (Cursor c = db.rawQuery("select id_out, version_out from profile where name='Boris'", null)) {
            assertTrue(c.moveToFirst());
            // A positive id_out and version_out show that the sync wrote the server's id and
            // version back to the local profile row.
            assertTrue(c.getInt(0) > 0);
            assertTrue(c.getInt(1) > 0);
        }
        assertEquals("", Utils.loadText(App.applicationContext, "date_synch"));

        // Signed out and in again on a fresh copy: the profile comes back from the server.
        UtilsDB.DelDataNewAuth(App.applicationContext);
        // The name is empty after the wipe, so the later "Boris" must come from the server.
        assertEquals("", UtilsDB.getProfile(App.applicationContext).name);
        server.signIn("boris-google-id-token");
        refreshAndSync();
        assertEquals("Boris", UtilsDB.getProfile(App.applicationContext).name);
    }

    @Test
    public void paidSyncSendsTheDiaryAndBringsItBack() throws Exception {
        Utils.saveBool(App.applicationContext, "PAY", true);   // a purchase the store confirmed; set by the test alone
        String token = server.signIn("vera-google-id-token");
        SQLiteDatabase db = new DB_local(App.applicationContext).getWritableDatabase();
        db.execSQL("insert into dnevnik (name, tip, kkal, del, version_out) values ('Apple', 1, 52, 0, 0)");

        refreshAndSync();

        String user = "(select id from users where token='" + token + "')";
        // The uploaded row keeps its columns as JSON in fields, and json_extract reads the name
        // back out.
        assertEquals("Apple", server.query("select json_extract(fields, '$.name') from sync_rows where tbl='dnevnik' and user_id=" + user));

        // Signed out and in again on a fresh copy: the diary comes back from the server.
        UtilsDB.DelDataNewAuth(App.applicationContext);
        server.signIn("vera-google-id-token");
        refreshAndSync();
        db = new DB_local(App.applicationContext).getReadableDatabase();
        // Filtering on del=0 checks for a live copy of the row, not a deleted one.
        try (Cursor c = db.rawQuery("select kkal from dnevnik where name='Apple' and del=0", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(52, c.getInt(0));
        }
    }

    /** The settings refresh and the catalogue download it chains, then the sync that follows. */
    private void refreshAndSync() throws Exception {
        // The settings refresh must finish, with awaitAppWork waiting for it and the download it
        // chains, before the Synch job runs.
        Utility.StartLoadSettings(App.applicationContext);
        ServerStandIn.awaitAppWork();
        Robolectric.buildService(Synch.class).create().get().onHandleWork(new Intent());
    }
}
