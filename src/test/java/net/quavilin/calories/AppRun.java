package net.quavilin.calories;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;


import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a user does for the tests: starts MainActivity from the launcher after the
 * first-run tour (written by ProductTourActivity as TOUR "1"), picks drawer items, clicks views by
 * their text and waits for the app's WorkManager jobs.
 */
final class AppRun {

    private AppRun() {
    }

    static MainActivity startMain() {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() {
        App app = (App) RuntimeEnvironment.getApplication();
        Utils.saveText(app, "TOUR", "1");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return main;
    }

    static void drawer(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        idle();
    }

    /** Opens the activity the app started last, as the system would. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        if (!next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** Turns on the free extended mode the way the app offers it: OProActivity, "Activate". */
    static void activateExtended(OProActivity pro) {
        pro.findViewById(R.id.b_ext).performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), pro.getString(R.string.activate));
    }

    static void click(Dialog dialog, String text) {
        View v = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no view '" + text + "'", v);
        v.performClick();
        idle();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Lets the main looper run and waits until the unique work has finished. */
    static void awaitWork(String uniqueName) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            List<WorkInfo> infos = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork(uniqueName).get();
            if (!infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished()) {
                idle();
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(uniqueName + " did not finish");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
