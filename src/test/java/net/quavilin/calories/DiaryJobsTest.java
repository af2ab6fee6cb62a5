/*
 * Drives the diary's add and edit dialogs on a SpisokActivity opened with tip 1, saves them
 * through their own buttons as a user would, and reads the day back two ways: the day summary,
 * delivered by callback, and the raw diary rows filtered by tip. setUp stores today under "gdate"
 * before any dialog opens, so the dialogs write to the same day the readers ask for. Each dialog
 * must be followed by shown, which idles the main looper so onShow attaches the save handler; save
 * then fills TIval and click asserts the dialog closed. summary waits for its callback, then for
 * the database open counter to reach zero.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.db.DnevnikSummary;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.dialogs.AddEditWaterDnevnikDialog;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.obj.Prod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Diary jobs through the add dialogs the search screen and the diary open, read
 * back through the diary page's day summary (DBModel.fetchDnevnikSummary) and UtilsDB.getAllDnevnik.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest {

    private Activity activity;
    private String today;

    @Before
    public void setUp() throws Exception {
        today = Utils.getTodayDate();
        activity = Robolectric.buildActivity(SpisokActivity.class,
                new Intent().putExtra("tip", 1)).setup().get();
        // The diary page saves the day it shows; the add dialogs write to that day.
        Utils.saveText(activity, "gdate", today);
    }

    @Test
    public void foodAddedToAMealShowsInTheDayTotals() throws Exception {
        // A fresh install has no meals until the server sends them; the user adds two.
        for (String name : new String[]{"Breakfast", "Dinner"}) {
            // Each pass opens the new-meal dialog, names the meal and saves it; click fails here
            // if the save leaves the dialog open.
            inet.NewMeals(activity, null, 0);
            AlertDialog m = shown();
            ((EditText) m.findViewById(R.id.TIname)).setText(name);
            click(m);
        }
        Prod prod = food();
        new AddEditProdDnevnikDialog(activity, prod, "TITLE", 1, 0, 0, 0);
        AlertDialog d = shown();
        Spinner meals = d.findViewById(R.id.spinner_meals);
        // Exactly the two meals made by the loop above, in the order they were added.
        assertEquals(2, meals.getCount());
        meals.setSelection(1);
        Meals dinner = (Meals) meals.getSelectedItem();
        save(d, "150");

        DnevnikSummary s = summary();
        // Values are per 100 g, so 150 g scales each by 1.5: 200 kcal gives 300, protein 10 gives
        // 15, fat 5 gives 7.5, carbs 30 gives 45.
        assertEquals(300, s.kkal_sum_plus);
        assertEquals(15, s.b_sum, 0.01);
        assertEquals(7.5, s.g_sum, 0.01);
        assertEquals(45, s.u_sum, 0.01);
        Prod row = rows(1).get(0);
        assertEquals("Dinner", dinner.name);
        // The row keeps the meal picked in the spinner and the product id 7 set in food.
        assertEquals(dinner.id, row.id_meals);
        assertEquals(prod.id_prod, row.id_prod);
    }

    @Test
    public void editAndDeleteOfAnEntryChangeTheDay() throws Exception {
        new AddEditProdDnevnikDialog(activity, food(), "TITLE", 1, 0, 0, 0);
        save(shown(), "150");
        // The id of the only food row, used below to reopen the entry and to delete it.
        int id = rows(1).get(0).id;

        // Edit from the diary menu: the row is reloaded, rescaled to 100 g and saved for 50 g.
        new AddEditProdDnevnikDialog(activity, null, "TITLE", -1, id, 0, 0);
        save(shown(), "50");
        // Editing replaces the row instead of adding a second one.
        assertEquals(1, rows(1).size());
        // 50 g of a 200 kcal per 100 g product gives 100.
        assertEquals(100, summary().kkal_sum_plus);

        // Deletion by id; both readers must then show an empty day.
        UtilsDB.DeleteDnevnik(activity, id);
        assertEquals(0, rows(1).size());
        assertEquals(0, summary().kkal_sum_plus);
    }

    @Test
    public void activityAddsBurnedCalories() throws Exception {
        Prod sport = new Prod();
        sport.name = "Running";
        sport.kkal = 600; // per 60 minutes
        inet.NewValueOld(activity, sport, 2, 0, 0, 0);
        AlertDialog d = shown();
        // An empty field saves nothing and keeps the dialog open with a hint.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(d.isShowing());
        assertEquals(LC.getString("enter_value", R.string.enter_value), ShadowToast.getTextOfLatestToast());
        // The refused save wrote no activity row.
        assertEquals(0, rows(2).size());
        save(d, "30");

        DnevnikSummary s = summary();
        // 600 kcal per 60 minutes for 30 minutes gives 300, counted as burned, not eaten.
        assertEquals(300, s.kkal_sum_minus);
        assertEquals(0, s.kkal_sum_plus);
    }

    @Test
    public void waterAddsToTheDay() throws Exception {
        new AddEditWaterDnevnikDialog(activity, null, "TITLE", 3, 0);
        save(shown(), "250");
        new AddEditWaterDnevnikDialog(activity, null, "TITLE", 3, 0);
        save(shown(), "200");

        DnevnikSummary s = summary();
        // 250 + 200 = 450, and water adds no calories.
        assertEquals(450, s.water_sum);
        assertEquals(0, s.kkal_sum_plus);
    }

    /** A product as the search list hands it over: values per 100 g. */
    private static Prod food() {
        Prod p = new Prod();
        p.name = "Buckwheat";
        // Checked against the saved row's id_prod in the first test.
        p.id_prod = 7;
        p.tip = 1;
        p.kkal = 200;
        p.b = 10;
        p.g = 5;
        p.u = 30;
        return p;
    }

    /** The dialog just opened, after its onShow has set the save handler. */
    private static AlertDialog shown() {
        // Runs queued main-thread work, including the dialog's onShow.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest dialog is returned, so each call must come right after the dialog it
        // expects.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fails when the save handler refuses the input and keeps the dialog open.
        assertFalse("dialog stays open", d.isShowing());
    }

    private static void save(AlertDialog d, String value) {
        ((EditText) d.findViewById(R.id.TIval)).setText(value);
        click(d);
    }

    private ArrayList<Prod> rows(int tip) {
        // Points DatabaseManager at a helper for this app's context before opening; open and close
        // are paired so the open counter returns to where it was.
        DatabaseManager.initializeInstance(new DB_local(activity.getApplicationContext()));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ArrayList<Prod> out = new ArrayList<>();
        // Tip tells the kinds apart as these tests use them: 1 food, 2 activity, 3 water.
        for (Prod p : UtilsDB.getAllDnevnik(today, db)) if (p.tip == tip) out.add(p);
        DatabaseManager.getInstance().closeDatabase();
        return out;
    }

    private DnevnikSummary summary() throws Exception {
        // One-element arrays let the anonymous callback hand back its result or error.
        final DnevnikSummary[] out = new DnevnikSummary[1];
        final Exception[] err = new Exception[1];
        DBModel.fetchDnevnikSummary(today, UtilsDB.getProfile(activity), new DBModel.DnevnikSummaryCallback() {
            @Override
            public void onSuccess(DnevnikSummary result) {
                out[0] = result;
            }

            @Override
            public void onError(Exception error) {
                err[0] = error;
            }
        });
        // Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each time so a
        // result posted to the main thread is delivered.
        for (int i = 0; i < 500 && out[0] == null && err[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A reader error fails the test with the cause attached.
        if (err[0] != null) throw new AssertionError(err[0]);
        assertNotNull(out[0]);
        // The reader closes its database after posting the result; let it, so that no close runs
        // into the next test.
        Field open = DatabaseManager.class.getDeclaredField("mOpenCounter");
        open.setAccessible(true);
        // Waits up to about 5 seconds more for the open counter, read by reflection, to fall to
        // zero.
        for (int i = 0; i < 500 && open.getInt(DatabaseManager.getInstance()) > 0; i++) Thread.sleep(10);
        return out[0];
    }
}
