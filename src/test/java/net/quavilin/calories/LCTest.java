/*
 * Checks that LC.getTimeLocale follows the static is24HourFormat flag: in 12-hour form the hour is
 * padded to two digits and hour 0 shows as 12 AM.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;

import net.quavilin.calories.Helper.LC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LC's time formatting, which the diary and the reminders show. */
@RunWith(RobolectricTestRunner.class)
public class LCTest {

    @Test
    public void timeFollowsTheClockFormat() {
        // A static flag, so it stays set for later code in the same JVM.
        LC.is24HourFormat = false;
        assertEquals("01:05 PM", LC.getTimeLocale(13, 5));
        assertEquals("12:30 AM", LC.getTimeLocale(0, 30));
        LC.is24HourFormat = true;
        assertEquals("13:05", LC.getTimeLocale(13, 5));
    }
}
