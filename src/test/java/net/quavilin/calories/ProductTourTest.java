/*
 * Runs the first start end to end. MainActivity, launched from a launcher intent, forwards to
 * ProductTourActivity. The test walks the tour pages and fills the profile through spinners, a
 * spinner date dialog and number picker dialogs. It then starts MainActivity from the tour's
 * outgoing intent and checks the diary norm against the same formula worked out in the test. pick
 * and pickAndSave turn dialog pickers the way a finger would, find searches a view tree for a
 * type, and idle drains the main looper after a step so listeners and posted work run in order.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first start: the tour asks for the profile and the diary then shows the norm from it. */
@RunWith(RobolectricTestRunner.class)
public class ProductTourTest {

    @Test
    public void tourValuesGiveTheDiaryNorm() throws Exception {
        // A launcher intent with an explicit class makes MainActivity see a start from the home
        // screen, which is what leads it to the tour when there is no profile yet.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("net.quavilin.calories", MainActivity.class.getName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductTourActivity.class.getName(), next.getComponent().getClassName());
        // The tour is built from the intent MainActivity started, so any extras it carries reach
        // the tour.
        Activity tour = Robolectric.buildActivity(ProductTourActivity.class, next).setup().get();
        idle();

        // three intro pages, then register on the login-or-register page
        for (int i = 0; i < 3; i++) {
            // Three presses on next pass the intro pages. Each press is followed by idle so the
            // page change completes.
            tour.findViewById(R.id.next).performClick();
            idle();
        }
        // start registers, which opens the profile fields.
        tour.findViewById(R.id.start).performClick();
        idle();

        ((EditText) tour.findViewById(R.id.tVName)).setText("Anna");
        ((Spinner) tour.findViewById(R.id.spinner_sex)).setSelection(1);
        // Spinner selection listeners run through posted messages, so the looper is drained before
        // the next selection depends on them.
        idle();
        // fast weight loss looked at, then building muscle chosen
        ((Spinner) tour.findViewById(R.id.spinner_tip_norm)).setSelection(1);
        // The speed spinner is set while the first goal is shown, then the goal changes to
        // building muscle; the final assertion checks that this speed is not kept.
        idle();
        ((Spinner) tour.findViewById(R.id.spinner_speed)).setSelection(2);
        ((Spinner) tour.findViewById(R.id.spinner_tip_norm)).setSelection(2);
        idle();
        ((Spinner) tour.findViewById(R.id.spinner_activ)).setSelection(2);
        idle();

        // birth date: year 1990 on the date dialog (the day and month stay at 3 February)
        tour.findViewById(R.id.vozrast).performClick();
        // The birth date dialog is a framework AlertDialog; the picker's child 2 is used as the
        // year spinner.
        android.app.AlertDialog dateDialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) ((ViewGroup) find(dateDialog.getWindow().getDecorView(),
                com.tsongkha.spinnerdatepicker.DatePicker.class)).getChildAt(2);
        // Only the year is turned. The listener call inside pick is what makes the dialog take the
        // new year.
        pick(year, 1990);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Height and weight each open a number picker dialog, in which 180 and 80 are chosen and
        // saved.
        tour.findViewById(R.id.rost).performClick();
        pickAndSave(180);
        tour.findViewById(R.id.ves).performClick();
        pickAndSave(80);

        tour.findViewById(R.id.done).performClick();
        idle();
        // Finishing the tour starts MainActivity, which is built from that intent to show the
        // diary.
        next = shadowOf(tour).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        Calendar today = Calendar.getInstance();
        // Age starts as the year difference minus one and goes up by one once today's date is on
        // or after 3 February. For example, on 1 March 2025 the age is 2025 - 1990 - 1 = 34, and
        // since March is after February it becomes 35.
        int age = today.get(Calendar.YEAR) - 1990 - 1;
        if (today.get(Calendar.MONTH) > Calendar.FEBRUARY
                || today.get(Calendar.MONTH) == Calendar.FEBRUARY && today.get(Calendar.DAY_OF_MONTH) >= 3) {
            age++;
        }
        // man: 9.99 kg + 6.25 cm - 4.92 years + 5, times the gain's 1.725 for intensive workouts 4-5 times a week
        int norm = (int) ((80 * 9.99 + 180 * 6.25 - age * 4.92 + 5) * 1.725);
        TextView shown = null;
        // The norm text appears after setup, so this polls up to 50 times with a 100 ms pause and
        // a looper drain, about 5 seconds, until the view exists and has text.
        for (int i = 0; i < 50 && (shown == null || shown.getText().length() == 0); i++) {
            Thread.sleep(100);
            idle();
            shown = main.findViewById(R.id.tVNorma);
        }
        assertNotNull(shown);
        // The shown norm must equal the truncated integer exactly, written with no decimals.
        assertEquals(String.valueOf(norm), shown.getText().toString());
        assertEquals("Anna", ((TextView) main.findViewById(R.id.left_name)).getText().toString());
        // speed_nabor is 0 even though speed position 2 was picked while the first goal was shown.
        assertEquals(0, UtilsDB.getProfile(main).speed_nabor);
    }

    /** Turns a picker to the value as a finger would, which tells its listener. */
    private static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        // setValue does not call the listener, so the shadow's listener is called with the old and
        // new values.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** Picks the whole number on the tour's length or weight dialog and saves it. */
    private static void pickAndSave(int value) {
        // The height and weight dialogs are androidx AlertDialogs, unlike the framework date
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pick((NumberPicker) dialog.findViewById(R.id.numberPicker1), value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first: returns view itself if it is an instance of type, otherwise the first match
     * among its descendants, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
