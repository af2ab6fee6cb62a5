package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import net.quavilin.calories.fragments.CVF_Notify;

import net.quavilin.calories.services.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reminders (N1-N3): added on the reminders screen, scheduled by setAlarmWorker, shown by
 * AlarmReceiver; a deleted one is taken off the alarms.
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
        assertEquals("Drink water", shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));

        alarm.operation.send();
        AppRun.idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Drink water", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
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
        AppRun.activateExtended(AppRun.follow(OProActivity.class));

        main.findViewById(R.id.fabEda).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.TIname)).setText(name);
        dialog.findViewById(R.id.tVtime).performClick();
        AppRun.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 59);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.awaitWork("UniqueSetAlarmWork");
    }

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
