package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.utils.Utility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A coupon and the server's settings through the server stand-in (stubs/server/server.py) on the port
 * R.string.HOST names, with a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    @Rule
    public final ServerStandIn server = new ServerStandIn();
    private App app;

    @Before
    public void signedInUser() throws Exception {
        app = (App) App.applicationContext;
        Utils.saveText(app, "TOUR", "1");
        server.signIn("user-17");
    }

    /** A signed-in user's coupon goes to the server, which refuses an unknown one; the app stays unpaid. */
    @Test
    public void unknownCouponIsRefusedByTheServer() throws Exception {
        MainActivity main = start();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_cupon));
        idle();

        AlertDialog coupon = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(coupon)).setText("SPRING-2026");
        coupon.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "SPRING-2026 0".equals(query("select cupon || ' ' || ok from coupon_tries")), "the coupon at the server");
        idle();

        assertFalse(Utility.getPay(app));
        assertFalse(Utils.loadBool(app, "PROCUPON"));
    }

    /** Each start asks the server for its settings; the answer sets the ad type and grants no coupon PRO. */
    @Test
    public void startLoadsTheServerSettings() throws Exception {
        Utils.saveBool(app, "PROCUPON", true);   // a coupon PRO the server no longer grants
        start();

        runSettingsWork();

        assertEquals("adsense", Utils.loadText(app, "reklama_type"));
        assertEquals(0, SC.getInstance().loadLong("type_price", -1));
        assertFalse(Utility.getCODEF(app));
        assertFalse(Utility.getPay(app));
    }

    /** An account deleted elsewhere (server code -1111) turns every paid flag off, and PAY stays off. */
    @Test
    public void deletedAccountTurnsPaidFlagsOff() throws Exception {
        App.getApi().deleteAccount("other-device", Utils.getToken_auth()).execute();   // from another phone
        start();

        runSettingsWork();

        assertTrue(Utility.getCODEF(app));
        assertFalse(Utils.loadBool(app, "PROCUPON"));
        Utility.setPay(app, true);   // what a store answering "paid" would write
        assertFalse(Utility.getPay(app));
    }

    /** MainActivity.onResume enqueues GetSettingsWorker; WorkManager runs it, and it succeeds. */
    private void runSettingsWork() throws Exception {
        AppRun.awaitWork("GetSettingsWork");
        List<WorkInfo> done = WorkManager.getInstance(app).getWorkInfosForUniqueWork("GetSettingsWork").get();
        assertEquals(1, done.size());
        assertEquals(WorkInfo.State.SUCCEEDED, done.get(0).getState());
        idle();
    }

    private MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return main;
    }

    private static android.view.View find(AlertDialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    private static android.view.View find(android.view.View view) {
        if (view instanceof EditText) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private String query(String sql) {
        try {
            return server.query(sql);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        fail("timed out waiting for " + what);
    }
}
