package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The profile screen, from the drawer, to the norms it shows and the profile it stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class BodyProfileTest {

    @Test
    public void profileEnteredGivesTheNorms() {
        MainActivity a = Ui.start();
        Ui.drawer(a, R.id.nav_profile);

        Ui.click(a, R.id.rost);
        Ui.pick(R.id.numberPicker1, 180);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        Ui.click(a, R.id.ves);
        Ui.pick(R.id.numberPicker1, 80);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        // Born on 1 January thirty years ago: day, month and year spinners of the date dialog.
        Ui.click(a, R.id.vozrast);
        List<NumberPicker> date = Ui.find(Ui.dialog().getWindow().getDecorView(), NumberPicker.class);
        Ui.pick(date.get(2), Calendar.getInstance().get(Calendar.YEAR) - 30);
        Ui.pick(date.get(1), 0);
        Ui.pick(date.get(0), 1);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        ((Spinner) a.findViewById(R.id.spinner_sex)).setSelection(1);
        ((Spinner) a.findViewById(R.id.spinner_activ)).setSelection(2);
        Ui.idle();
        shadowOf(a).clickMenuItem(R.id.action_done);
        Ui.idle();

        // Male, 180 cm, 80 kg, 30 years: (9.99*80 + 6.25*180 - 4.92*30 + 5) * 1.4625 = 2605.6
        assertEquals("30", ((TextView) a.findViewById(R.id.vozrast)).getText().toString());
        assertEquals("Calorie norm: 2605 kcal", text(a, R.id.tvNoramKkal));
        assertEquals("Water norm: 2800 ml", text(a, R.id.tvNoramWater));
        assertEquals("Protein: 195 g (781 kcal)", text(a, R.id.tvNoramB));
        Profile p = UtilsDB.getProfile(a);
        assertEquals(180, p.rost, 0.001);
        assertEquals(80, p.ves, 0.001);
        assertEquals(30, p.let);
        assertEquals(1, p.sex);
        assertEquals(2, p.fis);
        // Saving also records today's weight in the diary.
        assertEquals(80, weightToday(a), 0.001);

        // Saved again: fast weight loss looked at, then building muscle; the gain speed stays the slow one.
        ((Spinner) a.findViewById(R.id.spinner_tip_norm)).setSelection(1);
        Ui.idle();
        ((Spinner) a.findViewById(R.id.spinner_speed)).setSelection(2);
        ((Spinner) a.findViewById(R.id.spinner_tip_norm)).setSelection(2);
        Ui.idle();
        shadowOf(a).clickMenuItem(R.id.action_done);
        Ui.idle();
        p = UtilsDB.getProfile(a);
        assertEquals(2, p.tip_norm);
        assertEquals(0, p.speed_nabor);
    }

    /** The calorie norm's rules for each goal, and its floor. */
    @Test
    public void normFollowsTheGoal() {
        Context ctx = RuntimeEnvironment.getApplication();
        Profile p = new Profile();
        p.sex = 1;
        p.rost = 180;
        p.ves = 80;
        p.ves_super = 70;
        p.let = 30;
        // Lose weight at normal speed from the current weight: 1781.6 * 1.2 * 0.8
        p.tip_norm = 1;
        p.speed_pohud = 1;
        assertEquals(1710.34, Utils.getmNormKkal(ctx, p), 0.01);
        // From the desired weight, with no speed cut: (9.99*70 + 1125 - 147.6 + 5) * 1.2
        p.tip_raschet = 1;
        assertEquals(2018.04, Utils.getmNormKkal(ctx, p), 0.01);
        // Build muscle: the desired weight and the gain factors (position 1 is 1.55)
        p.tip_norm = 2;
        p.ves_super = 85;
        p.fis = 1;
        assertEquals(2838.90, Utils.getmNormKkal(ctx, p), 0.01);
        // A small woman's norm stops at 1200
        p.sex = 0;
        p.rost = 150;
        p.ves = 40;
        p.let = 80;
        p.tip_norm = 0;
        p.tip_raschet = 0;
        p.fis = 0;
        assertEquals(1200, Utils.getmNormKkal(ctx, p), 0);
    }

    static double weightToday(MainActivity a) {
        DatabaseManager.initializeInstance(new DB_local(a.getApplicationContext()));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery("select gr from dnevnik where del=0 and tip=80 and date=?",
                new String[]{Utils.getTodayDate()});
        double v = c.moveToFirst() ? c.getDouble(0) : -1;
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return v;
    }

    static String text(MainActivity a, int id) {
        View v = a.findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
