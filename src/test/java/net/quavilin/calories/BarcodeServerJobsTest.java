/*
 * Robolectric tests of barcode jobs that reach a ServerStandIn shared by the whole class. One test
 * scans a code the server knows and hands BarcodeActivity's result back to SpisokActivity. It then
 * waits for an online row in the search list. The other test stores a barcoded product of the
 * user's own locally and starts the app three times. It then runs the queued sendProdCode job by
 * reflection and checks that the code lookup returns the product's name.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.services.sendProdCode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** Jobs that need the app's server: the server stand-in answers at R.string.HOST (port 8089). */
@RunWith(RobolectricTestRunner.class)
public class BarcodeServerJobsTest {

    /**
     * As a class rule, it is set up once around both tests, not around each one.
     */
    @ClassRule
    public static final ServerStandIn server = new ServerStandIn();

    @Test
    public void knownCodeGoesBackIntoTheFoodSearch() throws Exception {
        SpisokActivity food = Robolectric.buildActivity(SpisokActivity.class, new Intent().putExtra("tip", 1)).setup().get();
        BarcodeActivity screen = BarcodeJobsTest.scan(food, "2660000000165");
        // A known code makes BarcodeActivity finish with a result instead of showing the not-found
        // text.
        RecipeJobsTest.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric passes no results between activities, so the test hands the screen's result
        // intent to food itself.
        shadowOf(food).receiveResult(new Intent(food, BarcodeActivity.class), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        AutoCompleteTextView search = food.findViewById(R.id.autoCompleteTextView);
        assertEquals("2660000000165", search.getText().toString());
        // After the field's typing pause the search asks the server, which finds the product by its code.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecipeJobsTest.until(() -> {
            for (int i = 0; i < search.getAdapter().getCount(); i++) {
                Prod row = (Prod) search.getAdapter().getItem(i);
                // Only rows marked online count, so a local product with the same name would not
                // end the wait.
                if (row.is_online && row.name.equals("Oatmeal, dry")) return true;
            }
            return false;
        });
    }

    @Test
    public void barcodedOwnProductOfAnUnpaidUserReachesTheServer() throws Exception {
        ContentValues own = new ContentValues();
        own.put("name", "Buckwheat kefir");
        own.put("kkal", 61);
        own.put("tip", 11);
        own.put("code", "2990000000012");
        new DB_local(App.applicationContext).getWritableDatabase().insert("prod", null, own);
        // MainActivity enqueues this as job 9 at each start; the JobScheduler jobs of WorkManager's
        // work of three starts leave it queued. Robolectric's JobScheduler runs no job, so the test
        // runs its work.
        for (int start = 0; start < 3; start++) {
            AppRun.launch();
            ServerStandIn.awaitAppWork();
        }
        // getPendingJob gives the JobInfo still queued under id 9, whose service must be
        // sendProdCode.
        JobInfo queued = ((JobScheduler) App.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(9);
        assertEquals(sendProdCode.class.getName(), queued.getService().getClassName());
        // onHandleWork is not public, so it is made accessible and called on a set-up service with
        // an empty intent.
        Method work = sendProdCode.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.setupService(sendProdCode.class), new Intent());
        // Getting the stored name back for this code shows that the job sent the product.
        assertEquals("Buckwheat kefir", BarcodeActivity.getStrihCode(App.applicationContext, "2990000000012").getName_new());
    }
}
