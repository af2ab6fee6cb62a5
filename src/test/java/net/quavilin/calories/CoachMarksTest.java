/*
 * Starts MainActivity through AppRun, selects the toolbar's intro item, and polls for about two
 * seconds for the started intent, which must target MyIntro with TIP "Dnevnik". It then builds
 * MyIntro, taps the view that carries the skip button's text, and expects the activity to finish
 * with RESULT_CANCELED.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coach marks: the toolbar's intro item walks the diary page's blocks in MyIntro. */
@RunWith(RobolectricTestRunner.class)
public class CoachMarksTest {

    @Test
    public void introItemOpensTheDiaryCoachMarks() throws Exception {
        MainActivity main = AppRun.startMain();
        Toolbar toolbar = main.findViewById(R.id.my_toolbar);
        // The item is passed to onOptionsItemSelected directly instead of being clicked in the
        // toolbar.
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_intro));
        AppRun.idle();
        Intent intro = null;
        // Up to 100 tries, each 20 ms apart, idling the looper in between, since the intro may
        // start after other queued work.
        for (int i = 0; i < 100 && intro == null; i++) {
            Thread.sleep(20);
            AppRun.idle();
            intro = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("MyIntro not started", intro);
        assertEquals(MyIntro.class.getName(), intro.getComponent().getClassName());
        assertEquals("Dnevnik", intro.getStringExtra("TIP"));
        MyIntro coach = Robolectric.buildActivity(MyIntro.class, intro).setup().get();
        AppRun.idle();
        assertFalse(coach.isFinishing());
        AppRun.withText(coach.getWindow().getDecorView(), coach.getString(R.string.app_intro_skip_button)).performClick();
        assertTrue(coach.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(coach).getResultCode());
    }
}
