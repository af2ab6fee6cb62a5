/*
 * Follows an unpaid user from the settings screen, with a step counter reported, to the plans and
 * back. Clicking the step_action preference opens OProActivity with is_ext; its free activation is
 * confirmed in a dialog, turning extended mode and auto-renew on with no payment flag. The same
 * preference then starts no plans screen, and a run of taps on the title reveals a cancel button
 * that turns extended mode off again. The helpers click through real views: clickPreference finds
 * the preference's row in the fragment's list, and clickButton searches a dialog's view tree by
 * text.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An extended-only job sends an unpaid user to the plans, where free extended mode turns on and off. */
@RunWith(RobolectricTestRunner.class)
public class OProActivityTest {

    @Test
    public void guardedJobOpensPlansWhereFreeExtendedTurnsOnAndOff() {
        App app = (App) App.applicationContext;
        // A phone with a step counter, so the settings offer counting steps.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.sensor.stepcounter", true);
        PrefActivity settings = Robolectric.setupActivity(PrefActivity.class);
        idle();
        // The settings fragment is hosted in the activity's content view.
        PreferenceFragment prefs = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

        // The step counter is an extended feature: unpaid and not extended, it opens the plans.
        clickPreference(prefs, "step_action");
        Intent plans = shadowOf(app).getNextStartedActivity();
        assertEquals(OProActivity.class.getName(), plans.getComponent().getClassName());
        // The plans open on the extended offer.
        assertTrue(plans.getBooleanExtra("is_ext", false));

        OProActivity opro = Robolectric.buildActivity(OProActivity.class, plans).setup().get();
        TextView bExt = opro.findViewById(R.id.b_ext);
        assertEquals("Activate for free", bExt.getText().toString());
        bExt.performClick();
        // The latest dialog is the one the activate button just opened.
        clickButton(ShadowDialog.getLatestDialog(), "Activate");

        assertTrue(Utility.getExtended());
        // Free extended mode leaves the paid flag off.
        assertFalse(Utility.getPay(app));
        assertTrue(SC.getInstance().loadBool("EXTENDED_AUTO_RENEW", false));
        assertEquals(View.VISIBLE, opro.findViewById(R.id.tvActivExt).getVisibility());
        assertEquals(View.GONE, bExt.getVisibility());

        // Now extended, the same job passes the gate and opens no plans.
        clickPreference(prefs, "step_action");
        clickPreference(prefs, "step_action");
        // Drains every started intent; an intent with no component passes, and none may target the
        // plans screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !OProActivity.class.getName().equals(next.getComponent().getClassName()));
        }

        // The cancel button shows only after a quick run of 20 taps on the title.
        TextView title = opro.findViewById(R.id.tvTitleExt);
        // 21 taps run back to back with no delay, one more than the 20 the cancel button needs.
        for (int i = 0; i < 21; i++) title.performClick();
        assertEquals(View.VISIBLE, bExt.getVisibility());
        assertEquals("Cancel", bExt.getText().toString());
        bExt.performClick();

        assertFalse(Utility.getExtended());
        assertEquals(View.GONE, opro.findViewById(R.id.tvActivExt).getVisibility());
        // The button returns to its first text once extended mode is off.
        assertEquals("Activate for free", bExt.getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a preference the way a user would, through its row in the list.
     */
    private static void clickPreference(PreferenceFragment fragment, String key) {
        Preference pref = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compared by identity, since the list's items are the Preference objects themselves.
            if (adapter.getItem(i) == pref) {
                // Builds a fresh row view so the list's click listener gets the position and id it
                // would get from a real tap.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // The preference is not among the list's rows.
        throw new AssertionError("no preference " + key);
    }

    private static void clickButton(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no button " + text);
        button.performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; buttons match
     * too, since Button is a TextView.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
