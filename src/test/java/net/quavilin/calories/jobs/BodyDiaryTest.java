/*
 * Opens the diary's parameters dialog, types into its text fields by position, and reads today's
 * stored weight through BodyProfileTest.weightToday. A negative weight is refused with a toast and
 * nothing is stored. A valid weight and field 5 are saved, and reopening the dialog fills them
 * back while field 1 stays empty.
 */
package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import java.util.List;

import com.google.android.material.textfield.TextInputEditText;

import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Weight and girths recorded from the diary's button, and read back by the same dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class BodyDiaryTest {

    @Test
    public void weightAndWaistAreRecordedAndReadBack() {
        MainActivity a = Ui.start();

        Ui.click(a, R.id.fabParametrs);
        List<TextInputEditText> fields = Ui.find(Ui.dialog().getWindow().getDecorView(), TextInputEditText.class);
        fields.get(0).setText("-82");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid data specified", ShadowToast.getTextOfLatestToast());
        // -1 is what weightToday returns when no weight row exists for today.
        assertEquals(-1, BodyProfileTest.weightToday(a), 0);

        fields.get(0).setText("82.5");
        fields.get(5).setText("95");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(82.5, BodyProfileTest.weightToday(a), 0.001);

        Ui.click(a, R.id.fabParametrs);
        // Looked up again from the dialog shown by the second click, since its fields are filled
        // from the saved day.
        fields = Ui.find(Ui.dialog().getWindow().getDecorView(), TextInputEditText.class);
        assertEquals("82.5", fields.get(0).getText().toString());
        assertEquals("95", fields.get(5).getText().toString());
        assertEquals("", fields.get(1).getText().toString());
    }
}
