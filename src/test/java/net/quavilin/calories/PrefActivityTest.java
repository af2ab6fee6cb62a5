/*
 * Drives the settings screen and the toolbar language screen under Robolectric by clicking list
 * rows, dialog controls and dialog buttons as a user would. After the clicks, the tests check
 * default shared preferences, SC and LC values, the local SQLite tables and the next started
 * activity. open builds and resumes PrefActivity. tap finds a preference row by its key in the
 * settings ListView and clicks it. db opens a writable handle through DB_local. Clicks are
 * followed by draining the main looper so posted work finishes before assertions. Tests that seed
 * tables insert their rows before the activity is opened, so the screen starts on that data.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.db.DB_local;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen (SET1-SET5, SET7) and the toolbar language screen (SET9), clicked as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PrefActivityTest {

    /**
     * setup() takes the activity through create, start, resume and the following lifecycle steps,
     * so the preference list is built before the helper returns.
     */
    private PrefActivity open() {
        PrefActivity activity = Robolectric.buildActivity(PrefActivity.class).setup().get();
        // Draining the main looper runs work posted during startup, such as removing preferences
        // this phone lacks, before a test reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the row of the preference with this key in the settings list. */
    private void tap(PrefActivity activity, String key) {
        // The preference screen keeps its rows in the ListView with the platform id
        // android.R.id.list, so rows are found through its adapter rather than through preference
        // objects.
        ListView list = activity.findViewById(android.R.id.list);
        Adapter adapter = list.getAdapter();
        // Scans every adapter row; rows that are not Preference objects, or whose key differs, are
        // passed over.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // performItemClick with a null view still calls the list's item click listener
                // with this position and id, which is how the row's preference receives the click.
                list.performItemClick(null, i, adapter.getItemId(i));
                // Clicks open dialogs and save values through posted work, so the looper is
                // drained before the helper returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A key missing from the list fails the test here, instead of letting the test go on as if
        // the row had been clicked.
        throw new AssertionError("No preference " + key + " on the settings screen");
    }

    /**
     * Tests open a new handle again after the screen has done its work and read the tables through
     * that handle.
     */
    private SQLiteDatabase db() {
        return new DB_local(App.applicationContext).getWritableDatabase();
    }

    @Test
    public void settingsListShowsWhatThisPhoneHasAndTogglesSaveTheirValues() {
        PrefActivity activity = open();
        ListView list = activity.findViewById(android.R.id.list);
        StringBuilder keys = new StringBuilder();
        // Every key is followed by one space, so the expected string below ends with a space too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            keys.append(((Preference) list.getAdapter().getItem(i)).getKey()).append(' ');
        }
        // No step sensor here, and the two preferences the code always removes. The watch check
        // finds no wear service, which removes the watch preference.
        assertEquals("lang theme_color notification_settings show_notice_meals show_bgu_dnevnik kkal_sport_minus "
                + "xe_settings start_date auth_site clear_data delete_account ", keys.toString());

        // Each tap flips a checkbox preference from its current state and stores the new value in
        // the default preferences.
        tap(activity, "show_bgu_dnevnik");
        tap(activity, "kkal_sport_minus");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each getBoolean default is the opposite of the expected value, so an assertion only
        // passes when the tap really stored a value.
        assertEquals(false, sp.getBoolean("show_bgu_dnevnik", true));
        assertEquals(true, sp.getBoolean("kkal_sport_minus", false));
    }

    @Test
    public void languagePickedFromTheListIsAppliedAndTheCatalogueIsDroppedOnTheNextStart() throws Exception {
        SQLiteDatabase db = db();
        // A settings row registers the prod catalogue, with is_load 0.
        db.execSQL("insert into settings (_id, name, value, version, new_version, my_version, is_load) values (1, 'prod', '1', 1, 1, 1, 0)");
        // Apple carries id_out 1 and stands for a catalogue product; the soup below has tip 11 and
        // no id_out, like a product the user made.
        db.execSQL("insert into prod (name, tip, id_out) values ('Apple', 1, 1)");
        db.execSQL("insert into prod (name, tip) values ('My soup', 11)");
        PrefActivity activity = open();
        tap(activity, "lang");
        // The language chooser is a framework android.app.AlertDialog, unlike the theme and
        // clear-data dialogs, which are androidx.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Eight languages are offered, and position 2 must read Deutsch so that the click below
        // picks German.
        assertEquals(8, choices.getAdapter().getCount());
        assertEquals("Deutsch", choices.getAdapter().getItem(2).toString());

        // The list position and id are both 2, the Deutsch row.
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a language sets LC's current code, stores it under lang_string in SC and
        // switches LC.getString to that language's texts, as the next three lines check.
        assertEquals("de", LC.getInstance().getLangCode());
        assertEquals("de", SC.getInstance().loadString("lang_string", null));
        assertEquals("Sprache", LC.getString("LangTitle", R.string.LangTitle));
        // The screen then restarts itself so that it is drawn again in the new language.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefActivity.class.getName(), restart.getComponent().getClassName());

        // What MainActivity.onCreate runs on the next start: the catalogue goes, to be loaded again.
        CountDownLatch done = new CountDownLatch(1);
        // updateLanguage reports through the callback. The latch counts down only in onSuccess,
        // and onError is empty, so a failure shows up as the await below returning false after 10
        // seconds.
        DBModel.updateLanguage(new DBModel.UpdateCallback() {
            public void onSuccess() { done.countDown(); }
            public void onError(Exception error) { }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // After the update, the RELOADDB flag reads false.
        assertEquals(false, Utils.loadBool(activity, Utils.RELOADDB));
        db = db();
        // A single query returns the number of settings rows named prod and the comma-joined names
        // of the prod rows that are left.
        try (Cursor c = db.rawQuery("select (select count(*) from settings where name='prod'), group_concat(name) from prod", null)) {
            c.moveToFirst();
            // The catalogue registration row is gone, so the catalogue will be loaded again. Only
            // the user's soup remains in prod, and the catalogue row Apple is dropped.
            assertEquals(0, c.getInt(0));
            assertEquals("My soup", c.getString(1));
        }
    }

    @Test
    public void themeDialogSavesColourModeAndFontSize() {
        PrefActivity activity = open();
        // The theme dialog is an androidx AlertDialog, which is why this cast differs from the
        // language test.
        tap(activity, "theme_color");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rBBlue)).performClick();
        ((RadioButton) dialog.findViewById(R.id.rBnight)).performClick();
        ((SeekBar) dialog.findViewById(R.id.seekBarFontSize)).setProgress(3);
        // The choices are written only when the positive button is pressed; without this click
        // nothing is saved.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // After choosing blue and night, each of the three theme keys is expected to hold 2, and
        // each getInt default of 0 keeps a missing key from passing.
        assertEquals(2, sp.getInt("THEME_APP", 0));
        assertEquals(2, sp.getInt("THEME", 0));
        assertEquals(2, sp.getInt("THEME_TYPE", 0));
        // A font seek bar progress of 3 is expected to store 1.3 under FONT_SIZE in SC.
        assertEquals(1.3f, SC.getInstance().loadFloat("FONT_SIZE", 0f), 0.001f);
        // As with a language change, saving the theme restarts PrefActivity.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void clearingDiaryDataDeletesOnlyTheTickedKinds() {
        SQLiteDatabase db = db();
        // Seeds seven diary rows, with tip 1 to 6 and 80. Each row has del 0 and version_out 7, so
        // changes made by the clear show up in both columns.
        for (int tip : new int[]{1, 2, 3, 4, 5, 6, 80}) {
            db.execSQL("insert into dnevnik (name, tip, del, version_out) values ('row', ?, 0, 7)", new Object[]{tip});
        }
        // The version row for dnevnik starts with new_version 5 and is_load 0, so the reset made
        // by the clear is visible.
        db.execSQL("insert into version (name, version, new_version, is_load) values ('dnevnik', 5, 5, 0)");
        PrefActivity activity = open();

        // A harmless mistake first: OK with nothing ticked only asks to choose.
        tap(activity, "clear_data");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no box ticked, OK only shows the choose_one_or_more_options toast, and the dialog
        // writes nothing to the diary.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LC.getString("choose_one_or_more_options", R.string.choose_one_or_more_options), ShadowToast.getTextOfLatestToast());

        // Reopens the dialog and ticks the food and water boxes on the two unnumbered lines before
        // OK.
        tap(activity, "clear_data");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cbinput_food)).performClick();
        ((CheckBox) dialog.findViewById(R.id.cbinput_water)).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        db = db();
        // Cleared rows are not deleted. They get del set to 1 and version_out reset to 0. Food and
        // water together account for tips 1, 3, 4 and 5.
        try (Cursor c = db.rawQuery("select group_concat(tip) from dnevnik where del=1 and version_out=0", null)) {
            c.moveToFirst();
            assertEquals("1,3,4,5", c.getString(0));
        }
        try (Cursor c = db.rawQuery("select count(*) from dnevnik where del=0", null)) {
            c.moveToFirst();
            // Rows with tips 2, 6 and 80 keep del 0, which makes 3 rows.
            assertEquals(3, c.getInt(0));
        }
        try (Cursor c = db.rawQuery("select new_version, is_load from version where name='dnevnik'", null)) {
            c.moveToFirst();
            // The dnevnik version row drops to new_version 0 with is_load 1, down from 5 and 0.
            assertEquals(0, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void dietStartDatePickedIsSavedInTheProfile() {
        PrefActivity activity = open();
        tap(activity, "start_date");
        // The start date dialog is a framework AlertDialog holding the spinner date picker from
        // the tsongkha library.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        com.tsongkha.spinnerdatepicker.DatePicker picker = findPicker(dialog.getWindow().getDecorView());
        // The picker's children are taken as year, month and day spinners. Month value 2 gives
        // March, so this sequence saves 2024-03-15.
        turn((android.widget.NumberPicker) picker.getChildAt(2), 2024);
        turn((android.widget.NumberPicker) picker.getChildAt(1), 2);
        turn((android.widget.NumberPicker) picker.getChildAt(0), 15);
        // The date reaches the profile only when the positive button is pressed.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2024-03-15", UtilsDB.getProfile(activity).json_fields.getStart_date());
    }

    /** Turns a spinner to value, as a swipe does: the value changes and its listener hears it. */
    private void turn(android.widget.NumberPicker spinner, int value) {
        // Calling NumberPicker.setValue alone does not notify the OnValueChangeListener. The
        // listener is fetched from the shadow and called with the old and new values, as a swipe
        // would do.
        int old = spinner.getValue();
        spinner.setValue(value);
        shadowOf(spinner).getOnValueChangeListener().onValueChange(spinner, old, value);
    }

    /**
     * Depth-first search from v: returns the first spinner date picker found among v and its
     * descendants, or null if there is none.
     */
    private com.tsongkha.spinnerdatepicker.DatePicker findPicker(android.view.View v) {
        if (v instanceof com.tsongkha.spinnerdatepicker.DatePicker) return (com.tsongkha.spinnerdatepicker.DatePicker) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                com.tsongkha.spinnerdatepicker.DatePicker p = findPicker(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void breadUnitsAreSwitchedOnWithTheirValue() {
        PrefActivity activity = open();
        // The bread unit dialog is androidx; its checkbox is ticked and 12 is typed on the two
        // unnumbered lines before OK.
        tap(activity, "xe_settings");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cbXE)).performClick();
        ((EditText) dialog.findViewById(R.id.xe_val)).setText("12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the on flag and the typed value end up in the profile's json_fields, with the text
        // "12" read back as the number 12.
        assertTrue(UtilsDB.getProfile(activity).json_fields.isXe_enable());
        assertEquals(12, UtilsDB.getProfile(activity).json_fields.getXe_value());
    }

    @Test
    public void toolbarLanguageScreenAppliesTheTappedLanguageAndReopensTheDiary() {
        // LangActivity is built on its own, without the settings screen in front of it.
        LangActivity activity = Robolectric.buildActivity(LangActivity.class).setup().get();
        // The language ListView is taken as the first child of the content frame; it has no id of
        // its own to look it up by.
        ListView rows = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Russian must be at position 6 so that the click below picks it.
        assertEquals("Русский", rows.getAdapter().getItem(6).toString());
        rows.performItemClick(null, 6, 6);
        shadowOf(Looper.getMainLooper()).idle();

        // This screen stores the code under the default-preferences key lang. It also sets
        // RELOADDB to true, whereas in the settings path updateLanguage is what leaves the flag
        // false. It then opens MainActivity and finishes itself.
        assertEquals("ru", LC.getInstance().getLangCode());
        assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(activity).getString("lang", ""));
        assertTrue(Utils.loadBool(activity, Utils.RELOADDB));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
