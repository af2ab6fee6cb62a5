package net.quavilin.calories.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.quavilin.calories.MainActivity;
import net.quavilin.calories.OProActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the screen, for the job tests: start, open a drawer item, pick, press. */
public final class Ui {

    private static ActivityController<MainActivity> main;

    private Ui() {
    }

    /** The launcher's start of MainActivity, for a user who has been through the tour. */
    static MainActivity start() {
        Context ctx = RuntimeEnvironment.getApplication();
        Utils.saveText(ctx, "TOUR", "1");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(ctx, MainActivity.class.getName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return main.get();
    }

    /** The main screen comes back to the front, as after Back from another screen. */
    static void backToMain() {
        main.pause().resume();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's background loads run until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // A frame's time, so that lists filled in the background are laid out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /**
     * On the plans screen a gate has opened, the free "extended" plan: its button, then Activate
     * in the sheet.
     */
    static void activateFreeExtended() {
        Intent plans = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!OProActivity.class.getName().equals(plans.getComponent().getClassName())) {
            throw new AssertionError("the plans screen did not open: " + plans);
        }
        OProActivity o = Robolectric.buildActivity(OProActivity.class, plans).setup().get();
        // The screen a gate opens shows its notice after 0.9 s; the user reads it and taps OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog notice = dialog();
        if (notice instanceof AlertDialog && notice.isShowing() && o.getString(R.string.feature_in_extended_version)
                .contentEquals(((android.widget.TextView) notice.findViewById(android.R.id.message)).getText())) {
            ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        click(o, R.id.b_ext);
        for (Button b : find(dialog().getWindow().getDecorView(), Button.class)) {
            if (b.getText().toString().equals("Activate")) b.performClick();
        }
        idle();
        o.finish();
        idle();
    }

    static void drawer(MainActivity a, int itemId) {
        NavigationView nv = a.findViewById(R.id.nav_view);
        nv.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Turns a picker of the latest dialog to a value, as a swipe does. */
    static void pick(NumberPicker np, int value) {
        int old = np.getValue();
        np.setValue(value);
        NumberPicker.OnValueChangeListener l = shadowOf(np).getOnValueChangeListener();
        if (l != null) l.onValueChange(np, old, value);
    }

    static void pick(int pickerId, int value) {
        pick((NumberPicker) dialog().findViewById(pickerId), value);
    }

    /** Presses a button of the latest dialog (androidx or framework AlertDialog). */
    static void press(int which) {
        Dialog d = dialog();
        Button b = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        b.performClick();
        idle();
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }
}
