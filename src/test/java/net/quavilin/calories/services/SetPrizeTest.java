package net.quavilin.calories.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.app.Dialog;
import android.widget.TextView;

import net.quavilin.calories.Activity_prize;
import net.quavilin.calories.App;
import net.quavilin.calories.R;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** setPrize earns the prizes whose rules the diary meets, and opens the congratulation. */
@RunWith(RobolectricTestRunner.class)
public class SetPrizeTest {

    @Test
    public void diaryEarnsThePrizesItsRulesMeet() {
        App app = (App) App.applicationContext;
        DatabaseManager.initializeInstance(new DB_local(app));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        eat(db, -1, 400);   // yesterday, under 500
        eat(db, -2, 1250);
        eat(db, -3, 1100);
        eat(db, -4, 1400);  // over 1300: no run of five days
        eat(db, 0, 3000);   // today does not count yet
        DatabaseManager.getInstance().closeDatabase();

        setPrize job = Robolectric.buildService(setPrize.class).create().get();
        job.onHandleWork(new Intent(app, setPrize.class));

        // 1 and 2: one and two days in the diary (five days with today), 3: five days;
        // 35: three days under 1300; 37: one day under 500. Not 5 (20 days), 36 (five days under 1300).
        assertEquals(List.of(1, 2, 3, 35, 37), earned(app));
        Intent congrats = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_prize.class.getName(), congrats.getComponent().getClassName());

        // The congratulation shows the first unseen prize; closing it marks it seen and opens the next.
        Robolectric.buildActivity(Activity_prize.class, congrats).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.prize_pod_prize_1), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.bclose).performClick();
        assertEquals(List.of(1), seen());
        assertEquals(Activity_prize.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void eat(SQLiteDatabase db, int day, double kkal) {
        ContentValues v = new ContentValues();
        v.put("name", "meal");
        v.put("kkal", kkal);
        v.put("tip", 1);
        db.insert("dnevnik", null, v);
        db.execSQL("update dnevnik set date=date('now', 'localtime', ? || ' day') where _id=last_insert_rowid()",
                new Object[]{String.valueOf(day)});
    }

    private static List<Integer> earned(App app) {
        return ids("select id_prize from prize_user where is_success=1 and del=0 order by id_prize");
    }

    private static List<Integer> seen() {
        return ids("select id_prize from prize_user where is_show=1 order by id_prize");
    }

    private static List<Integer> ids(String sql) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<Integer> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) ids.add(c.getInt(0));
        }
        DatabaseManager.getInstance().closeDatabase();
        return ids;
    }
}
