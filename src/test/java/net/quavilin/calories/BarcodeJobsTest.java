/*
 * Robolectric tests of barcode scanning from SpisokActivity, opened with tip 1. scan() clicks the
 * barcode button and builds the BarcodeActivity that the click started. It then answers that
 * screen's ToolbarCaptureActivity request with a zxing result and returns the screen to the
 * caller; BarcodeServerJobsTest reuses it. The tests check the not-found path, which saves a new
 * product into the local prod table. They also check that a scan started from inside the
 * new-product dialog fills that dialog's code field.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.zxing.client.android.Intents;

import net.quavilin.calories.db.DB_local;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Barcode jobs from the food search, where the barcode button is. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeJobsTest {

    /** Opens the scanner from the food search and returns the zxing result for code. */
    static BarcodeActivity scan(SpisokActivity food, String code) {
        food.findViewById(R.id.bBarcode).performClick();
        // Robolectric only records started intents, so the test builds the target activity itself
        // from the recorded intent.
        Intent toScreen = shadowOf(food).getNextStartedActivityForResult().intent;
        BarcodeActivity screen = Robolectric.buildActivity(BarcodeActivity.class, toScreen).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ToolbarCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // Delivers the scan as if the capture screen had returned RESULT_OK with the code and
        // format EAN_13.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, code).putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));
        return screen;
    }

    @Test
    public void unknownCodeIsOfferedAsANewProductWithThatCode() throws Exception {
        SpisokActivity food = Robolectric.buildActivity(SpisokActivity.class, new Intent().putExtra("tip", 1)).setup().get();
        BarcodeActivity screen = scan(food, "2000000012345");
        TextView answer = screen.findViewById(R.id.textView6);
        // Waits until the lookup writes its answer; for an unknown code that is the code, a
        // newline and the not-found string.
        RecipeJobsTest.until(() -> answer.getText().length() > 0);
        assertEquals("2000000012345\n" + screen.getString(R.string.prod_not_found), answer.getText().toString());

        screen.findViewById(R.id.bAdd).performClick();
        // Lets the bAdd handler run so its dialog exists before getLatestDialog fetches it.
        ShadowLooper.idleMainLooper();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("2000000012345", ((TextView) add.findViewById(R.id.TIcode)).getText().toString());
        ((EditText) add.findViewById(R.id.TIname)).setText("Kefir");
        ((EditText) add.findViewById(R.id.TIkkal)).setText("52");
        // The row is read back right after the click, so the save has to finish within the click
        // handling.
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Cursor c = new DB_local(App.applicationContext).getReadableDatabase()
                .rawQuery("select name, kkal, tip from prod where code=?", new String[]{"2000000012345"});
        c.moveToFirst();
        assertEquals("Kefir", c.getString(0));
        assertEquals(52.0, c.getDouble(1), 0.001);
        // The saved row carries tip 11, not the tip 1 the search screen was opened with.
        assertEquals(11, c.getInt(2));
    }

    @Test
    public void codeScannedInTheNewProductDialogFillsItsBarcode() {
        SpisokActivity food = Robolectric.buildActivity(SpisokActivity.class, new Intent().putExtra("tip", 1)).setup().get();
        BottomNavigationView nav = food.findViewById(R.id.bottom_navigation);
        // Selecting bAddProd opens the new-product dialog directly, without a scan first.
        nav.setSelectedItemId(R.id.bAddProd);
        ShadowLooper.idleMainLooper();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        add.findViewById(R.id.bBarcode).performClick();
        // The dialog's barcode button starts the capture from SpisokActivity, so the result goes
        // to food and ends up in the open dialog's TIcode field.
        ShadowActivity.IntentForResult capture = shadowOf(food).getNextStartedActivityForResult();
        assertEquals(ToolbarCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        shadowOf(food).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "2760000000261").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));
        assertEquals("2760000000261", ((TextView) add.findViewById(R.id.TIcode)).getText().toString());
    }
}
