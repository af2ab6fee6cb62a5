/*
 * Exercises ReceptActivity, the recipe editor, both when it is opened from the food list's bottom
 * navigation and when it is opened on a stored recipe id. The tests check the per-100 g kcal in
 * its totals bar and the rows written to prod and sostav. The helpers are static and
 * package-visible, and RecipeMoreJobsTest reuses until and kkal. until polls the main looper while
 * other threads work, catalogue inserts a product straight into prod, and addIngredient goes
 * through SpisokActivity search and the weight dialog.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.quavilin.calories.db.DB_local;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Recipe jobs from the screens that start them. */
@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {

    /** Runs the main looper until the condition holds, while HTTP calls and filters run on their threads. */
    static void until(BooleanSupplier done) throws Exception {
        // Checks the condition before each round and runs at most 250 rounds of a 20 ms sleep plus
        // a looper drain, about 5 seconds in all.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // If the condition never held, this final check fails the test. This is how a timeout is
        // reported.
        assertTrue(done.getAsBoolean());
    }

    static void catalogue(String name, double kkal, double b, double g, double u) {
        SQLiteDatabase db = new DB_local(App.applicationContext).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        // Catalogue rows carry a lower-case transliterated name next to name; the searches below
        // type lower-case text such as "apple".
        cv.put("name_translit", inet.transliterate(name).toLowerCase());
        cv.put("kkal", kkal);
        cv.put("b", b);
        cv.put("g", g);
        cv.put("u", u);
        db.insert("prod", null, cv);
    }

    /** The dish's kcal per 100 g, in the totals bar under the ingredient list. */
    static String kkal(ReceptActivity recept) {
        // The lookup is scoped to the totals bar linearLayout, so tVkkal is read from the bar and
        // not from another view with the same id.
        return ((TextView) recept.findViewById(R.id.linearLayout).findViewById(R.id.tVkkal)).getText().toString();
    }

    /** Search the product, pick the first row and enter its weight in the dialog that opens. */
    static void addIngredient(ReceptActivity recept, String text, String grams) throws Exception {
        recept.findViewById(R.id.BFadd).performClick();
        // Robolectric only records the search screen start, so SpisokActivity is built by hand
        // from the recorded intent.
        Intent search = shadowOf(recept).getNextStartedActivity();
        SpisokActivity spisok = Robolectric.buildActivity(SpisokActivity.class, search).setup().get();
        AutoCompleteTextView field = spisok.findViewById(R.id.autoCompleteTextView);
        field.setText(text);
        // Advancing the main looper by one second lets delayed work posted by the typing run
        // before polling for results.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        until(() -> field.getAdapter().getCount() > 0);
        // A fresh ListView is given the field's adapter so that the click listener receives a
        // parent whose adapter holds the search rows.
        ListView rows = new ListView(spisok);
        rows.setAdapter(field.getAdapter());
        // Position 0 picks the first search result, which opens the weight dialog.
        field.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog weight = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) weight.findViewById(R.id.TIval)).setText(grams);
        // The typed grams reach the recipe when OK is pressed; finishing the search screen then
        // returns to ReceptActivity.
        weight.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        spisok.finish();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recipeFromSearchedIngredientsIsSavedPer100g() throws Exception {
        // Apple gives 50 kcal per 100 g and oats 350.
        catalogue("Apple", 50, 0.4, 0.4, 10);
        catalogue("Oat flakes", 350, 12, 6, 60);
        SpisokActivity food = Robolectric.buildActivity(SpisokActivity.class, new Intent().putExtra("tip", 1)).setup().get();
        BottomNavigationView nav = food.findViewById(R.id.bottom_navigation);
        // Choosing bAddRecept in the bottom navigation starts ReceptActivity, which is built from
        // the recorded intent.
        nav.setSelectedItemId(R.id.bAddRecept);
        ActivityController<ReceptActivity> c = Robolectric.buildActivity(ReceptActivity.class, shadowOf(food).getNextStartedActivity()).setup();
        ReceptActivity recept = c.get();
        ((TextView) recept.findViewById(R.id.TIname)).setText("Porridge");
        addIngredient(recept, "apple", "200");
        addIngredient(recept, "oat", "100");
        // The pause and resume cycle makes the screen recompute its totals after the ingredients
        // came back from the search screen.
        c.pause().resume();
        // The per-100 g total is the sum of ingredient kcal divided by total weight: 200 g apple
        // gives 100 kcal and 100 g oats gives 350 kcal, so 450 kcal over 300 g is 150.0.
        assertEquals("150.0", kkal(recept));
        ((CheckBox) recept.findViewById(R.id.cBvarka)).setChecked(true);
        ((EditText) recept.findViewById(R.id.eTnote)).setText("Boil 5 min");
        shadowOf(recept).clickMenuItem(R.id.action_done);

        SQLiteDatabase db = new DB_local(App.applicationContext).getReadableDatabase();
        Cursor p = db.rawQuery("select _id, kkal, b, heat, note from prod where tip=111 and name='Porridge'", null);
        assertEquals(1, p.getCount());
        p.moveToFirst();
        // The saved value is 120, not the 150 shown before boiling was ticked.
        assertEquals(120.0, p.getDouble(1), 0.001);
        // Each ingredient is saved as a sostav row with tip 1 that points to the recipe's _id.
        Cursor s = db.rawQuery("select count(*) from sostav where tip=1 and id_recept=" + p.getInt(0), null);
        s.moveToFirst();
        assertEquals(2, s.getInt(0));
        // Ticking cBvarka saves heat 4, and the note is stored alongside.
        assertEquals(4, p.getInt(3));
        assertEquals("Boil 5 min", p.getString(4));
    }

    @Test
    public void editedRecipeDropsARemovedIngredientAndKeepsItsHeatTreatment() {
        SQLiteDatabase db = new DB_local(App.applicationContext).getWritableDatabase();
        ContentValues dish = new ContentValues();
        dish.put("name", "Roast tomatoes");
        dish.put("tip", 111);
        dish.put("heat", 1);
        // The dish is stored with heat 1, and its id is used as id_recept in the two ingredient
        // rows: 200 g tomato at 40 kcal and 10 g oil at 90 kcal.
        int id = (int) db.insert("prod", null, dish);
        for (Object[] part : new Object[][]{{"Tomato", 200, 40}, {"Oil", 10, 90}}) {
            ContentValues row = new ContentValues();
            row.put("name", (String) part[0]);
            row.put("gr", (Integer) part[1]);
            row.put("kkal", (Integer) part[2]);
            row.put("id_recept", id);
            db.insert("sostav", null, row);
        }
        // Opening the editor with this id loads the stored recipe and its ingredients.
        ReceptActivity recept = Robolectric.buildActivity(ReceptActivity.class, new Intent().putExtra("id", id)).setup().get();
        // heat 1 shows up as the cBGaren box ticked, and the two ingredients total 71.19 per 100 g
        // on screen.
        assertTrue(((CheckBox) recept.findViewById(R.id.cBGaren)).isChecked());
        assertEquals("71.19", kkal(recept));

        ListView list = recept.findViewById(R.id.listView);
        // Tapping the first row opens a framework dialog; its entry 1 removes the ingredient,
        // which brings the total down to 23.0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        android.app.AlertDialog rowMenu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        rowMenu.getListView().performItemClick(null, 1, 0);
        assertEquals("23.0", kkal(recept));
        shadowOf(recept).clickMenuItem(R.id.action_done);

        Cursor oil = db.rawQuery("select del from sostav where name='Oil'", null);
        oil.moveToFirst();
        // The removed ingredient is kept in sostav but marked del 1.
        assertEquals(1, oil.getInt(0));
        Cursor saved = db.rawQuery("select kkal, heat from prod where _id=" + id, null);
        saved.moveToFirst();
        assertEquals(23.0, saved.getDouble(0), 0.001);
        // The saved kcal is the edited total, and heat stays 1 although the recipe was saved
        // again.
        assertEquals(1, saved.getInt(1));
    }
}
