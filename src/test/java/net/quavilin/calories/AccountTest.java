/*
 * Robolectric tests of account actions against the ServerStandIn rule, which signs a user in and
 * lets the test query the server's tables. One test deletes the account through two confirmations
 * in PrefActivity, then checks the local token, the installation id, the server row and a
 * ProcessPhoenix restart. One feeds a scanned QR result to QRCodeActivity and polls the server for
 * the site session. One deletes the account through the API with another device argument, then
 * checks that loading settings sets CODEF and queues no GetProdWorker work.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkManager;

import com.google.zxing.client.android.Intents;
import com.jakewharton.processphoenix.ProcessPhoenix;

import net.quavilin.calories.services.GetProdWorker;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Account jobs of the settings screen against the server stand-in: SET6 and SET8. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    /** Lets the main looper run until the condition holds, as replies arrive on it. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of about 100 ms each, roughly ten seconds, and returns quietly
        // on timeout; the assertions that follow then report the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void deletingTheAccountAfterTwoConfirmsWipesItOnTheServerAndStartsAnew() throws Exception {
        String token = server.signIn("anna-google-id-token");
        String oldInstall = Installation.id(App.applicationContext);
        PrefActivity activity = Robolectric.buildActivity(PrefActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        Adapter adapter = list.getAdapter();
        // The preference is found by its key in the list adapter, and the click uses its position,
        // since the screen's rows are reached through the ListView.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("delete_account".equals(((Preference) adapter.getItem(i)).getKey())) list.performItemClick(null, i, i);
        }
        // Lets the click handler run so the first confirmation dialog exists before
        // getLatestDialog fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper must run again after the first positive click before the second confirmation
        // can be fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion completes on later looper turns; the test treats an empty auth token as the
        // sign that it has finished.
        waitFor(() -> Utils.getToken_auth().isEmpty());

        assertEquals("", Utils.getToken_auth());
        assertNotEquals(oldInstall, Installation.id(App.applicationContext));
        // The server's deleted column is compared as the text "1", the form in which query returns
        // it.
        assertEquals("1", server.query("select deleted from users where token='" + token + "'"));
        Intent restart = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void scannedSiteCodeSignsTheSiteSessionIn() throws Exception {
        server.signIn("anna-google-id-token");
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        activity.findViewById(R.id.bScan).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ToolbarCaptureActivity.class.getName(), scan.getComponent().getClassName());

        Intent result = new Intent().putExtra(Intents.Scan.RESULT, "site-session-7").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("site-session-7", ((TextView) activity.findViewById(R.id.tVCode)).getText().toString());
        // Polls the server table, not the looper, for up to about ten seconds; the assertion after
        // the loop then checks the exact session id.
        for (int i = 0; i < 100 && server.query("select count(*) from site_sessions").equals("0"); i++) {
            Thread.sleep(100);
        }

        assertEquals("1", server.query("select count(*) from site_sessions where session_id='site-session-7'"));
    }

    @Test
    public void anAccountDeletedOnAnotherDeviceStopsTheSettingsChainHere() throws Exception {
        String token = server.signIn("anna-google-id-token");
        // Deletes the account on the server outside the app's own flow, while the app keeps its
        // local token.
        App.getApi().deleteAccount("other-device", token).execute();

        Utility.StartLoadSettings(App.applicationContext);
        // Waits for the app's queued work from the settings load before its outcome is checked.
        ServerStandIn.awaitAppWork();

        assertTrue(Utility.getCODEF(App.applicationContext));
        // An empty list for the GetProdWorker tag means the chain enqueued no such work.
        assertTrue(WorkManager.getInstance(App.applicationContext).getWorkInfosByTag(GetProdWorker.class.getName()).get().isEmpty());
    }
}
