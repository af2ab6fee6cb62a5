/*
 * Drives the reminders feature through the UI under Robolectric. Each test starts MainActivity,
 * adds a reminder with addReminder, and waits for the unique SetAlarm work to finish before it
 * looks at alarms. reminderAlarm picks the reminder's alarm out of the shadow AlarmManager, and
 * sending its PendingIntent by hand takes the place of waiting for the set time. active() and a
 * raw query read the notice table in DB_local directly, keyed by the id_base extra that the alarm
 * carries.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import net.quavilin.calories.fragments.CVF_Notify;

import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.services.AlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reminders: added or edited on the reminders screen, scheduled by setAlarmWorker, shown
 * by AlarmReceiver (a one-off reminder is then switched off, a weekday one stays on); a deleted one
 * is taken off the alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void addedReminderIsScheduledAndShown() throws Exception {
        MainActivity main = AppRun.startMain();
        addReminder(main, "Drink water");

        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarm();
        assertNotNull("no reminder alarm", alarm);
        // The alarm's saved intent carries the reminder's name as "title" and its notice row _id
        // as "id_base", and the later checks use both.
        assertEquals("Drink water", shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));

        // Sending the PendingIntent runs AlarmReceiver straight away; idle() lets the main looper
        // deliver it and post the notification.
        alarm.operation.send();
        AppRun.idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Drink water", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("inform_notify", n.getChannelId());
        // addReminder ticks no weekday, so this is the one-off kind and its row reads active 0
        // after firing.
        assertEquals(0, active(shadowOf(alarm.operation).getSavedIntent().getIntExtra("id_base", 0)));
    }

    @Test
    public void editedReminderIsSavedAndShownUnderItsNewName() throws Exception {
        MainActivity main = AppRun.startMain();
        addReminder(main, "Walk");
        int id = shadowOf(reminderAlarm().operation).getSavedIntent().getIntExtra("id_base", 0);

        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.frgmCont);
        // The reminder's _id goes in as the menu item's group id and CONTEXT_EDIT as its item id.
        list.onContextItemSelected(new RoboMenu(main).add(id, CVF_Notify.CONTEXT_EDIT, 0, "edit"));
        AppRun.idle();
        // The edit dialog (the plans screen's notice may open over it later).
        AlertDialog dialog = null;
        // Of the shown dialogs, the last one holding a tVtitle view is kept, so a dialog without
        // it, such as a notice from the plans screen, is passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tVtitle) != null) dialog = (AlertDialog) d;
        }
        assertEquals("Editing", ((TextView) dialog.findViewById(R.id.tVtitle)).getText().toString());
        EditText name = dialog.findViewById(R.id.TIname);
        assertEquals("Walk", name.getText().toString());
        // An empty name is refused and the dialog stays.
        name.setText("");
        // OK with an empty name only shows the enter_value toast; the dialog must still be showing
        // so the second attempt below can reuse it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals(main.getString(R.string.enter_value), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // New name, and today's weekday (Monday 1 .. Sunday 7) ticked.
        name.setText("Walk the dog");
        // Calendar counts Sunday 1 to Saturday 7, and adding 5, taking mod 7 and adding 1 shifts
        // that to Monday 1 to Sunday 7: Sunday 1 gives 6%7+1 = 7, Monday 2 gives 7%7+1 = 1,
        // Saturday 7 gives 12%7+1 = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        int[] days = {R.id.cTV1, R.id.cTV2, R.id.cTV3, R.id.cTV4, R.id.cTV5, R.id.cTV6, R.id.cTV7};
        dialog.findViewById(days[today - 1]).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving hands scheduling to the unique work named UniqueSetAlarmWork; waiting for it
        // makes sure the row and the new alarm exist before they are read.
        AppRun.awaitWork("UniqueSetAlarmWork");

        try (Cursor c = new DB_local(app).getReadableDatabase()
                .rawQuery("select name, h, m, days_week from notice where _id = ?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            // h and m hold the 23:59 set in addReminder as plain integers, and days_week holds the
            // one ticked day, e.g. "Walk the dog 23:59 1" on a Monday.
            assertEquals("Walk the dog 23:59 " + today, c.getString(0) + " " + c.getInt(1) + ":" + c.getInt(2) + " " + c.getString(3));
        }
        reminderAlarm().operation.send();
        AppRun.idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Walk the dog", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With a weekday ticked the reminder repeats, so firing leaves active at 1.
        assertEquals(1, active(id));
    }

    @Test
    public void deletedReminderIsNoLongerScheduled() throws Exception {
        MainActivity main = AppRun.startMain();
        addReminder(main, "Walk");
        int id = shadowOf(reminderAlarm().operation).getSavedIntent().getIntExtra("id_base", 0);

        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.frgmCont);
        list.onContextItemSelected(new RoboMenu(main).add(id, CVF_Notify.CONTEXT_DEL, 0, "delete"));
        AppRun.awaitWork("UniqueSetAlarmWork");
        assertNull(reminderAlarm());
    }

    /** Reminders screen, "add reminder" (first through the plans screen), a name and 23:59. */
    private void addReminder(MainActivity main, String name) throws Exception {
        AppRun.drawer(main, R.id.nav_notyfy);
        // Behind the gate: the add button opens the plans screen; activate the free extended mode.
        main.findViewById(R.id.fabEda).performClick();
        AppRun.idle();
        // follow picks up the OProActivity that the first tap started; once extended mode is
        // active, the same add button opens the reminder dialog.
        AppRun.activateExtended(AppRun.follow(OProActivity.class));

        main.findViewById(R.id.fabEda).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.TIname)).setText(name);
        // The time field opens a TimePickerDialog, which becomes the latest shown dialog and is
        // fetched the same way as the editor.
        dialog.findViewById(R.id.tVtime).performClick();
        AppRun.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 59);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.awaitWork("UniqueSetAlarmWork");
    }

    /**
     * The moveToFirst result is not checked, so a missing row makes getInt throw and the test
     * fail.
     */
    private int active(int id) {
        try (Cursor c = new DB_local(app).getReadableDatabase()
                .rawQuery("select active from notice where _id = ?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Returns the first scheduled alarm whose intent targets AlarmReceiver with a tip extra of 1,
     * or null when none does; alarms with another tip or receiver are skipped.
     */
    private ShadowAlarmManager.ScheduledAlarm reminderAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (AlarmReceiver.class.getName().equals(i.getComponent().getClassName()) && i.getIntExtra("tip", 0) == 1) {
                return a;
            }
        }
        return null;
    }
}
