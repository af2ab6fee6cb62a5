package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.ServerStandIn;
import net.quavilin.calories.fragments.CVF_Meals;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.obj.Prod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The drawer's lists of own products, own activities and meal types. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {

    /** An own product is created, edited, copied, deleted and eaten from "My products". */
    @Test
    public void myProductIsKeptEditedCopiedDeletedAndEaten() {
        MainActivity main = Ui.start();
        Ui.drawer(main, R.id.nav_my_prod);
        Ui.click(main, R.id.fabEda);
        AlertDialog add = (AlertDialog) Ui.dialog();
        type(add, R.id.TIname, "Granola bar");
        type(add, R.id.TIb, "10");
        type(add, R.id.TIg, "20");
        type(add, R.id.TIu, "60");
        // An empty weight is refused: the OK click below is made directly rather than through
        // press, because the dialog is expected to stay open.
        type(add, R.id.TIves, "");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(add.isShowing());
        // With a weight filled in the same dialog can now be saved, and press checks that it
        // closes.
        type(add, R.id.TIves, "100");
        press(add);
        assertEquals(List.of("Granola bar"), names(main));
        // Calories follow from B/G/U at 4, 9 and 4 kcal per gram: 10×4 + 20×9 + 60×4 = 40 + 180 +
        // 240 = 460; the own product is the only row with tip 11 at this point.
        assertEquals("460", ProductJobsTest.one("select kkal from prod where tip=11"));

        // The database _id is the group id that menu puts on the item, so the fragment can tell
        // which row was chosen.
        int id = Integer.parseInt(ProductJobsTest.one("select _id from prod where tip=11"));
        menu(main, CVF_MyProd.CONTEXT_EDIT, id);
        AlertDialog edit = (AlertDialog) Ui.dialog();
        type(edit, R.id.TIname, "Granola bar light");
        type(edit, R.id.TIkkal, "400");
        press(edit);
        menu(main, CVF_MyProd.CONTEXT_COPY, id);
        // The copy keeps the edited name with " copy" appended and is listed after the original.
        assertEquals(List.of("Granola bar light", "Granola bar light copy"), names(main));
        int copy = Integer.parseInt(ProductJobsTest.one("select _id from prod where name='Granola bar light copy'"));
        menu(main, CVF_MyProd.CONTEXT_DEL, copy);
        // Deleting asks for confirmation, and the list changes only after the positive button.
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Granola bar light"), names(main));

        menu(main, CVF_MyProd.CONTEXT_ADD, id);
        AlertDialog eat = (AlertDialog) Ui.dialog();
        type(eat, R.id.TIval, "50");
        press(eat);
        // The product now has 400 kcal per 100 g, so 50 g give 400 × 50 / 100 = 200.0 in the
        // diary, where food rows have tip 1.
        assertEquals("Granola bar light 200.0", ProductJobsTest.one("select name || ' ' || kkal from dnevnik where tip=1"));
    }

    /** An own product entered for 50 g is kept per 100 g, its calories following its B/G/U. */
    @Test
    public void myProductForAnotherWeightIsKeptPer100g() {
        MainActivity main = Ui.start();
        Ui.drawer(main, R.id.nav_my_prod);
        Ui.click(main, R.id.fabEda);
        AlertDialog add = (AlertDialog) Ui.dialog();
        type(add, R.id.TIname, "Granola bar");
        type(add, R.id.TIves, "50");
        type(add, R.id.TIb, "10");
        type(add, R.id.TIg, "20");
        type(add, R.id.TIu, "60");
        press(add);
        // The 460 kcal from B/G/U belong to the 50 g entered, and the stored value is per 100 g:
        // 460 × 100 / 50 = 920.
        assertEquals("920", ProductJobsTest.one("select kkal from prod where tip=11"));
    }

    /** An own activity is created, copied, deleted and added to the diary from "My activities". */
    @Test
    public void myActivityIsKeptCopiedDeletedAndAdded() {
        MainActivity main = Ui.start();
        Ui.drawer(main, R.id.nav_my_sport);
        Ui.click(main, R.id.fabEda);
        AlertDialog add = (AlertDialog) Ui.dialog();
        type(add, R.id.TIkkal, "480");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Calories without a name are refused with a toast, and the same dialog then takes the
        // name.
        assertEquals("Invalid data specified", ShadowToast.getTextOfLatestToast());
        type(add, R.id.TIname, "Skating");
        press(add);
        assertEquals(List.of("Skating"), names(main));

        // Own activities are stored in the prod table too, but with tip 22.
        int id = Integer.parseInt(ProductJobsTest.one("select _id from prod where tip=22"));
        menu(main, CVF_MyProd.CONTEXT_COPY, id);
        assertEquals(List.of("Skating", "Skating copy"), names(main));
        // The copy is expected to have taken the next _id, so id + 1 names it without another
        // query.
        menu(main, CVF_MyProd.CONTEXT_DEL, id + 1);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Skating"), names(main));

        menu(main, CVF_MyProd.CONTEXT_ADD, id);
        AlertDialog minutes = (AlertDialog) Ui.dialog();
        type(minutes, R.id.TIval, "30");
        press(minutes);
        // 480 kcal and 30 minutes give 240.0, half the value, so the activity's calories count per
        // 60 minutes; activity rows in the diary have tip 2.
        assertEquals("Skating 240.0", ProductJobsTest.one("select name || ' ' || kkal from dnevnik where tip=2"));
    }

    /** The server's meal types are renamed with a new reminder time and deleted, a base one by a marker row. */
    @Test
    public void mealTypeIsRenamedAndDeleted() throws Exception {
        // Started by hand here, unlike ProductJobsTest's rule, so the finally block must stop it
        // even when an assertion fails.
        ServerStandIn server = new ServerStandIn();
        server.start();
        try {
            MainActivity main = Ui.start();
            // The meal types come from the server during the first start, so the list is read only
            // after that work ends.
            ServerStandIn.awaitAppWork();
            Ui.drawer(main, R.id.nav_meals);
            assertEquals(List.of("Breakfast", "Lunch", "Snack", "Dinner"), names(main));

            // Row id 2 is the one shown as "Lunch", and it is replaced in place by "Brunch".
            menu(main, CVF_Meals.CONTEXT_EDIT, 2);
            AlertDialog edit = (AlertDialog) Ui.dialog();
            // An empty name is refused with a toast before any save.
            type(edit, R.id.TIname, "");
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("Enter a value", ShadowToast.getTextOfLatestToast());
            type(edit, R.id.TIname, "Brunch");
            TimePicker time = edit.findViewById(R.id.timePicker1);
            time.setHour(11);
            time.setMinute(30);
            press(edit);
            assertEquals(List.of("Breakfast", "Brunch", "Snack", "Dinner"), names(main));
            // The renamed type keeps its tip of 1002, and the picked time is stored as text in
            // hours and minutes.
            assertEquals("11:30", ProductJobsTest.one("select time_vib from meals where name='Brunch' and tip=1002"));

            // Row id 4 is "Snack"; it leaves the list while the other three keep their order.
            menu(main, CVF_Meals.CONTEXT_DEL, 4);
            Ui.press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(List.of("Breakfast", "Brunch", "Dinner"), names(main));
            // A base type is not removed: a row named with " DEL" appended, del set to 1 and the
            // same tip 1004 marks it deleted.
            assertEquals("1 1004", ProductJobsTest.one("select del || ' ' || tip from meals where name='Snack DEL'"));
        } finally {
            server.stop();
        }
    }

    private static void type(AlertDialog d, int field, String text) {
        ((EditText) d.findViewById(field)).setText(text);
    }

    private static void press(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so that a save has reached the database and the dialog
        // has been dismissed before the assertion.
        Ui.idle();
        assertTrue("dialog stays open", !d.isShowing());
    }

    /** A row's context menu item, as the system hands it to the list's fragment. */
    private static void menu(MainActivity main, int item, int rowId) {
        RoboMenuItem picked = new RoboMenuItem(item);
        // The fragment reads the chosen row from the item's group id, so the row's database _id is
        // passed there.
        picked.setGroupId(rowId);
        main.getSupportFragmentManager().findFragmentById(R.id.frgmCont).onContextItemSelected(picked);
        Ui.idle();
    }

    private static List<String> names(MainActivity main) {
        // Only the list inside the main container is read, so another list elsewhere in the
        // activity cannot be picked up.
        ListView list = main.findViewById(R.id.frgmCont).findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // The meal types page holds Meals objects; the product and activity pages hold Prod
            // objects.
            out.add(row instanceof Meals ? ((Meals) row).name : ((Prod) row).name);
        }
        return out;
    }
}
