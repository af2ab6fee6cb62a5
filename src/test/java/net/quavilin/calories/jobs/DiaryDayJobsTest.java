package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.SpisokActivity;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The diary's day, from the app's start: entries by hand, notes, day and entry actions, norms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class, qualifiers = "w411dp-h2400dp")  // a tall screen, so all of the day's list is laid out
public class DiaryDayJobsTest {

    /** Food entered by hand goes to its meal; the B/G/U of the day and of one meal. */
    @Test
    public void manualFoodGoesToItsMealAndTheRatiosReadIt() {
        MainActivity a = Ui.start();
        meals(a, "Breakfast", "Dinner");
        AlertDialog d = manualInput(a);
        ((EditText) d.findViewById(R.id.TIb)).setText("ten");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid data specified", text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertTrue(d.isShowing());
        fill(d, "Oatmeal", "Breakfast", "100", "10", "5", "20");      // kcal from these: 40 + 45 + 80
        fill(manualInput(a), "Steak", "Dinner", "250", "30", "15", "0");  // 120 + 135, all for the 250 g
        AlertDialog juice = manualInput(a);
        ((EditText) juice.findViewById(R.id.TIkkal)).setText("150");
        fill(juice, "Juice", "Breakfast", "200", "4", "10", "12");      // the kcal typed for the 200 g

        View day = page(a, 500);
        Ui.waitFor(() -> "570".equals(text(day, R.id.tVPolucheno)));
        assertEquals("570", text(day, R.id.tVPolucheno));
        assertTrue(shows(day, "Oatmeal") && shows(day, "Steak"));
        // a plain entry row is short: the steps chart and the search rows' views stay hidden
        for (int id : new int[]{R.id.ll_chart, R.id.steps_pb, R.id.pb_load, R.id.tv_error, R.id.tv_title_online}) {
            assertFalse(row(day, "Oatmeal").findViewById(id).isShown());
        }
        shadowOf(a).clickMenuItem(R.id.action_bgu);
        assertEquals("Protein, g: 44g", text(Ui.dialog().getWindow().getDecorView(), R.id.tVb));
        assertEquals("Fat, g: 30g", text(Ui.dialog().getWindow().getDecorView(), R.id.tVg));
        tap(day, "Breakfast");
        assertEquals("Protein, g: 14g", text(Ui.dialog().getWindow().getDecorView(), R.id.tVb));
        assertEquals("Carbohydrates, g: 32g", text(Ui.dialog().getWindow().getDecorView(), R.id.tVu));
    }

    /** Food entered by hand in ounces keeps its weight in grams. */
    @Test
    public void manualFoodInOuncesKeepsItsWeightInGrams() {
        MainActivity a = Ui.start();
        SC.getInstance().saveLong("metricsTypeWeightSmall", 1L);
        fill(manualInput(a), "Oatmeal", null, "10", "10", "5", "20");
        assertEquals("283.5", ProductJobsTest.one("select gr from dnevnik where name='Oatmeal'"));
    }

    /** Burned calories entered by hand, and a load created and then found by the search. */
    @Test
    public void burnedCaloriesByHandAndACreatedLoad() {
        MainActivity a = Ui.start();
        Ui.click(a, R.id.fabSport);
        SpisokActivity s = Robolectric.buildActivity(SpisokActivity.class, StepsTest.nextActivity()).setup().get();
        Ui.idle();
        bar(s, R.id.bAddKkal);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter a value", ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.dialog().findViewById(R.id.tVName)).setText("Cycling");
        ((EditText) Ui.dialog().findViewById(R.id.TIval)).setText("250");
        Ui.press(DialogInterface.BUTTON_POSITIVE);

        bar(s, R.id.bAddSport);
        ((EditText) Ui.dialog().findViewById(R.id.TIname)).setText("Rowing");
        ((EditText) Ui.dialog().findViewById(R.id.TIkkal)).setText("480");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        AutoCompleteTextView field = s.findViewById(R.id.autoCompleteTextView);
        field.setText("Row");
        Ui.waitFor(() -> field.getAdapter().getCount() > 0);
        ListView found = new ListView(s);
        found.setAdapter(field.getAdapter());
        assertEquals("Rowing", ((Prod) found.getItemAtPosition(0)).name);
        field.getOnItemClickListener().onItemClick(found, null, 0, 0);
        Ui.idle();
        ((EditText) Ui.dialog().findViewById(R.id.TIval)).setText("30");
        Ui.press(DialogInterface.BUTTON_POSITIVE);

        View day = page(a, 500);
        Ui.waitFor(() -> shows(day, "Cycling") && shows(day, "Rowing"));
        assertEquals("490", text(day, R.id.tVPotrachebo));    // 250 + 480 / 2
        assertTrue(shows(day, "Cycling") && shows(day, "Rowing"));
    }

    /** A note from the diary's button, listed under Notes. */
    @Test
    public void noteIsShownOnTheDiary() {
        MainActivity a = Ui.start();
        Ui.click(a, R.id.fabNote);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter a value", ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.dialog().findViewById(R.id.note)).setText("Slept badly");
        Ui.press(DialogInterface.BUTTON_POSITIVE);

        View day = page(a, 500);
        Ui.waitFor(() -> shows(day, "Slept badly"));
        assertTrue(shows(day, "Slept badly") && shows(day, "Notes"));
        assertEquals(1, rows(date(0), "6"));
    }

    /** An entry's menu copies it to another day (extended) and moves it to another. */
    @Test
    public void oneEntryIsCopiedAndMoved() {
        MainActivity a = Ui.start();
        fill(manualInput(a), "Oatmeal", null, "100", "10", "5", "20");
        View day = page(a, 500);
        Ui.waitFor(() -> shows(day, "Oatmeal"));

        entryMenu(day, "Oatmeal", "Copy");
        Ui.activateFreeExtended();
        entryMenu(day, "Oatmeal", "Copy");
        pickDate(1);
        assertEquals(1, rows(date(1), "1"));
        entryMenu(day, "Oatmeal", "Move");
        pickDate(-1);
        assertEquals(0, rows(date(0), "1"));
        Cursor c = StepsTest.diary("select kkal, name from dnevnik where del=0 and tip=1 and date='" + date(-1) + "'");
        assertEquals(165, c.getDouble(0), 0.001);
        assertEquals("Oatmeal", c.getString(1));
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        Ui.waitFor(() -> !shows(day, "Oatmeal"));
        assertFalse(shows(day, "Oatmeal"));
    }

    /** The toolbar copies the day (extended, without its norms), then the next day is moved. */
    @Test
    public void dayIsCopiedThenMoved() {
        MainActivity a = Ui.start();
        fill(manualInput(a), "Oatmeal", null, "100", "10", "5", "20");
        note(a, "Slept badly");
        shadowOf(a).clickMenuItem(R.id.action_copy_day);
        Ui.activateFreeExtended();
        shadowOf(a).clickMenuItem(R.id.action_copy_day);
        pickDate(1);
        assertEquals(2, rows(date(1), "1, 6"));
        assertEquals(0, rows(date(1), "4, 5, 41, 42, 43"));

        Ui.click(a, R.id.iBright);
        shadowOf(a).clickMenuItem(R.id.action_move_day);
        pickDate(-1);
        assertEquals(0, rows(date(1), "1, 6"));
        assertEquals(2, rows(date(-1), "1, 6"));
        assertEquals(2, rows(date(0), "1, 6"));
    }

    /** Moving the day takes its entries and leaves its norms on the day. */
    @Test
    public void movedDayKeepsItsNorms() {
        MainActivity a = Ui.start();
        fill(manualInput(a), "Oatmeal", null, "100", "10", "5", "20");
        norm(page(a, 500), R.id.lL2, R.id.cbMy, new int[]{R.id.cal}, "1800");
        shadowOf(a).clickMenuItem(R.id.action_move_day);
        Ui.activateFreeExtended();
        shadowOf(a).clickMenuItem(R.id.action_move_day);
        pickDate(-1);
        assertEquals(1, rows(date(-1), "1"));
        assertEquals(1, rows(date(0), "4"));
    }

    /** The day is shared as a picture through the app's file provider, then all of it deleted. */
    @Test
    public void dayIsSharedThenDeleted() throws Exception {
        MainActivity a = Ui.start();
        note(a, "Slept badly");
        View day = page(a, 500);
        Ui.waitFor(() -> shows(day, "Slept badly"));
        shadowOf(a).clickMenuItem(R.id.action_share_day);
        Ui.idle();
        Intent chooser = StepsTest.nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("net.quavilin.calories.fileprovider", picture.getAuthority());
        assertTrue(a.getContentResolver().openInputStream(picture).read() != -1);

        shadowOf(a).clickMenuItem(R.id.action_del_day);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(date(0), "1, 2, 3, 6"));
        Ui.waitFor(() -> !shows(day, "Slept badly"));
        assertFalse(shows(day, "Slept badly"));
    }

    /** Calorie, B/G/U and water norms set from the day's summary go to the profile and the summary. */
    @Test
    public void normsSetFromTheSummaryAreSavedAndShown() {
        MainActivity a = Ui.start();
        View day = page(a, 500);
        norm(day, R.id.lL2, R.id.cbMy, new int[]{R.id.cal}, "1800");
        norm(day, R.id.lLB, R.id.cbMyBGU, new int[]{R.id.belki, R.id.giri, R.id.uglev}, "120", "60", "200");
        norm(day, R.id.lL1, R.id.cbMy, new int[]{R.id.water}, "2500");

        Ui.waitFor(() -> "1800".equals(text(day, R.id.tVNorma)) && text(day, R.id.tVWaterNorma).startsWith("2500"));
        assertEquals("1800", text(day, R.id.tVNorma));
        assertEquals(" 120g", text(day, R.id.tVSumBNorm));
        assertEquals("2500 ml", text(day, R.id.tVWaterNorma));
        Profile p = UtilsDB.getProfile(a);
        assertEquals(1800, p.my_norma_kkal);
        assertEquals(60, p.my_norma_g);
        assertEquals(2500, p.my_norma_water);
        assertEquals(1, p.my_cb_kkal * p.my_cb_b * p.my_cb_water);
    }

    /** The norm fields take whole numbers: a typed point is refused, so Save keeps a whole norm. */
    @Test
    public void normFieldsTakeWholeNumbersOnly() {
        MainActivity a = Ui.start();
        View day = page(a, 500);
        norm(day, R.id.lL2, R.id.cbMy, new int[]{R.id.cal}, "1750.5");
        norm(day, R.id.lL1, R.id.cbMy, new int[]{R.id.water}, "2.5");
        Profile p = UtilsDB.getProfile(a);
        assertEquals(17505, p.my_norma_kkal);
        assertEquals(25, p.my_norma_water);
    }

    /** An empty calorie norm is refused, and the day keeps the norm it was given. */
    @Test
    public void emptyCalorieNormKeepsTheDaysNorm() {
        MainActivity a = Ui.start();
        View day = page(a, 500);
        norm(day, R.id.lL2, R.id.cbMy, new int[]{R.id.cal}, "1800");
        norm(day, R.id.lL2, R.id.cbMy, new int[]{R.id.cal}, "");
        Cursor c = StepsTest.diary("select kkal from dnevnik where del=0 and tip=4");
        assertEquals(1800, c.getInt(0));
        c.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    /** Drawer "meals", the add button for each name, back to the diary. */
    static void meals(MainActivity a, String... names) {
        Ui.drawer(a, R.id.nav_meals);
        for (String name : names) {
            Ui.click(a, R.id.fabEda);
            ((EditText) Ui.dialog().findViewById(R.id.TIname)).setText(name);
            Ui.press(DialogInterface.BUTTON_POSITIVE);
        }
        Ui.drawer(a, R.id.nav_dnevnik);
    }

    /** Diary, "add food", "manual input" in the search screen's bottom bar. */
    static AlertDialog manualInput(MainActivity a) {
        Ui.click(a, R.id.fabEda);
        SpisokActivity s = Robolectric.buildActivity(SpisokActivity.class, StepsTest.nextActivity()).setup().get();
        Ui.idle();
        bar(s, R.id.bAddCustom);
        return (AlertDialog) Ui.dialog();
    }

    static void bar(SpisokActivity s, int item) {
        ((BottomNavigationView) s.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        Ui.idle();
    }

    /** The manual entry: name, meal, weight, protein, fat and carbs of that weight (the kcal follow), Add. */
    static void fill(AlertDialog d, String name, String meal, String weight, String b, String g, String u) {
        ((EditText) d.findViewById(R.id.TIname)).setText(name);
        ((EditText) d.findViewById(R.id.TIval)).setText(weight);
        Spinner meals = d.findViewById(R.id.spinner_meals);
        for (int i = 0; i < meals.getCount(); i++) {
            if (((Meals) meals.getItemAtPosition(i)).name.equals(meal)) meals.setSelection(i);
        }
        ((EditText) d.findViewById(R.id.TIb)).setText(b);
        ((EditText) d.findViewById(R.id.TIg)).setText(g);
        ((EditText) d.findViewById(R.id.TIu)).setText(u);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
    }

    static void note(MainActivity a, String text) {
        Ui.click(a, R.id.fabNote);
        ((EditText) Ui.dialog().findViewById(R.id.note)).setText(text);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
    }

    /** A block of the day's summary tapped; "my norm" ticked, the values typed, "save as default", Save. */
    static void norm(View day, int block, int my, int[] fields, String... values) {
        day.findViewById(block).performClick();
        Ui.idle();
        View d = Ui.dialog().getWindow().getDecorView();
        ((CheckBox) d.findViewById(my)).setChecked(true);
        for (int i = 0; i < fields.length; i++) {
            EditText field = d.findViewById(fields[i]);
            field.setText("");
            for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(values[i].toCharArray())) {
                field.dispatchKeyEvent(key);
            }
        }
        ((CheckBox) d.findViewById(R.id.cbDefault)).setChecked(true);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The diary page of a day (500 = the day the diary opened on). */
    static View page(MainActivity a, int number) {
        Fragment diary = a.getSupportFragmentManager().findFragmentById(R.id.frgmCont);
        for (Fragment f : diary.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && ("myview" + number).equals(f.getView().getTag())) return f.getView();
        }
        throw new AssertionError("no page " + number);
    }

    static boolean shows(View day, String text) {
        for (TextView t : Ui.find(day.findViewById(R.id.list), TextView.class)) {
            if (text.contentEquals(t.getText())) return true;
        }
        return false;
    }

    /** The list row (entry or meal header) that shows this text. */
    static View row(View day, String text) {
        RecyclerView list = day.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView t : Ui.find(list.getChildAt(i), TextView.class)) {
                if (text.contentEquals(t.getText())) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the list row (entry or meal header) that shows this text. */
    static void tap(View day, String text) {
        row(day, text).findViewById(R.id.osnov_layout).performClick();
        Ui.idle();
    }

    /** An entry tapped, an item of its menu picked. */
    static void entryMenu(View day, String entry, String item) {
        tap(day, entry);
        ListView items = ((android.app.AlertDialog) Ui.dialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                shadowOf(items).performItemClick(i);
                Ui.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** The date dialog set to today plus some days, Done. */
    static void pickDate(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        ((DatePicker) Ui.dialog().findViewById(R.id.dp)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
    }

    static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static int rows(String date, String tips) {
        Cursor c = StepsTest.diary("select count(*) from dnevnik where del=0 and date='" + date + "' and tip in (" + tips + ")");
        int n = c.getInt(0);
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return n;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
