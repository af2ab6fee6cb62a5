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

import net.quavilin.calories.services.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Reminders (N1-N3): added on the reminders screen, scheduled by setAlarmWorker, shown by AlarmReceiver. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void addedReminderIsScheduledAndShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = AppRun.startMain();
        AppRun.drawer(main, R.id.nav_notyfy);

        // Behind the gate: the add button opens the plans screen; activate the free extended mode.
        main.findViewById(R.id.fabEda).performClick();
        AppRun.idle();
        AppRun.activateExtended(AppRun.follow(OProActivity.class));

        main.findViewById(R.id.fabEda).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.TIname)).setText("Drink water");
        dialog.findViewById(R.id.tVtime).performClick();
        AppRun.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 59);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.awaitWork("UniqueSetAlarmWork");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (AlarmReceiver.class.getName().equals(i.getComponent().getClassName()) && i.getIntExtra("tip", 0) == 1) {
                alarm = a;
            }
        }
        assertNotNull("no reminder alarm", alarm);
        assertEquals("Drink water", shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));

        alarm.operation.send();
        AppRun.idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Drink water", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
