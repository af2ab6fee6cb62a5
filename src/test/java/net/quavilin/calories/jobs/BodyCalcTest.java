/*
 * Runs the app under FreshApp as a user without the paid version and opens two drawer items. The
 * calculations screen must read a stored profile for the water norm and the waist-to-hip ratio,
 * while showing a PRO notice instead of BMI. The visualisation item must start the plans screen
 * and never VisioActivity.
 */
package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.MainActivity;
import net.quavilin.calories.OProActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.VisioActivity;
import net.quavilin.calories.obj.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The calculations screen and the body visualisation, for an unpaid user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class BodyCalcTest {

    @Test
    public void calculationsReadTheProfileAndKeepBmiForPro() {
        MainActivity a = Ui.start();
        Profile p = UtilsDB.getProfile(a);
        p.sex = 1;
        p.rost = 180;
        p.ves = 80;
        p.talia = 95;
        p.bedro = 100;
        // Stored before the drawer opens the calculations screen, so the screen reads these values
        // rather than the fresh profile.
        UtilsDB.SetProfile(a, p);

        Ui.drawer(a, R.id.nav_raschet);

        assertEquals("2800 ml", BodyProfileTest.text(a, R.id.tvInd_water));
        // 0.95 is waist over hip, 95 / 100, taken from the profile just stored.
        assertEquals("0.95", BodyProfileTest.text(a, R.id.tvInd_tal_beder));
        assertEquals("Excess weight", BodyProfileTest.text(a, R.id.tvInd_tal_beder_text));
        assertEquals("Available in the PRO version only", BodyProfileTest.text(a, R.id.tvInd_imt_text));
    }

    @Test
    public void visualisationOpensThePlansWhenUnpaid() {
        MainActivity a = Ui.start();
        Ui.drawer(a, R.id.nav_visio);

        List<String> started = new ArrayList<>();
        Intent i;
        // getNextStartedActivity removes each intent it returns. The loop therefore drains every
        // activity start caused by the drawer tap and records each target class.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(i.getComponent().getClassName());
        }
        // The list is the failure message, so a failed check names what was started instead.
        assertTrue(started.toString(), started.contains(OProActivity.class.getName()));
        assertFalse(started.contains(VisioActivity.class.getName()));
    }
}
