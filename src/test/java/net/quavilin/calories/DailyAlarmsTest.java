/*
 * Sends BOOT_COMPLETED to the app and waits for the unique work MidnightWorkerUnique. It then
 * compares the alarms aimed at MidnightReceiver with the expected times, counted in whole minutes.
 * Firing the 00:00:05 alarm must move it a day on and replace the 23:45 alarm with a 13:50 one.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import net.quavilin.calories.services.MidnightReceiver;

import java.util.Calendar;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Daily rescheduling and restoring after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class DailyAlarmsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A shadow of the system AlarmManager, read afresh each time the scheduled alarms are listed.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void bootArmsTheDailyAlarmsAndMidnightReArmsThem() throws Exception {
        AppRun.startMain();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AppRun.awaitWork("MidnightWorkerUnique");
        // At 10:00, for example, next(23,45,0) is today at 23:45 and next(0,0,5) is tomorrow at
        // 00:00:05.
        assertEquals(times(next(0, 0, 5), next(23, 45, 0)), midnightAlarms());

        // The 00:00:05 alarm goes off.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Times are matched by minute, and the alarm is fired by sending its PendingIntent.
            if (a.triggerAtTime / 60000 == next(0, 0, 5) / 60000) a.operation.send();
        }
        AppRun.idle();
        // 86400001 ms is one day plus 1 ms, which falls in the same minute as exactly one day
        // after today's 00:00:05.
        assertEquals(times(today(0, 0, 5) + 86400001L, next(13, 50, 0)), midnightAlarms());
    }

    private TreeSet<Long> midnightAlarms() {
        TreeSet<Long> at = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // Only alarms whose saved intent targets MidnightReceiver are kept, stored as minute
            // numbers.
            if (MidnightReceiver.class.getName().equals(i.getComponent().getClassName())) at.add(a.triggerAtTime / 60000);
        }
        return at;
    }

    /**
     * Dividing by 60000 drops seconds and milliseconds, so times taken a moment apart still match.
     */
    private static TreeSet<Long> times(long... ms) {
        TreeSet<Long> s = new TreeSet<>();
        for (long m : ms) s.add(m / 60000);
        return s;
    }

    /**
     * Only the hour, minute and second are set, so the current millisecond is kept; the minute
     * comparison hides it.
     */
    private static long today(int h, int m, int s) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, s);
        return c.getTimeInMillis();
    }

    private static long next(int h, int m, int s) {
        long t = today(h, m, s);
        // A time that has already passed today moves a day ahead; at 10:00, next(0,0,5) gives
        // tomorrow's 00:00:05.
        return t < System.currentTimeMillis() ? t + 86400000L : t;
    }
}
