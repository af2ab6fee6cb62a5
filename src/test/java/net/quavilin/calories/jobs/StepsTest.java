/*
 * Robolectric tests that drive the app's step counting as a user would and check the results. They
 * turn counting on through the settings screen, which first routes through the plans screen, then
 * add steps by hand or feed step-counter readings to StepService. Each result is checked in the
 * dnevnik table, WorkManager, the AlarmManager, the ServerStandIn server or the diary's hour
 * chart. Every test starts from phoneWithStepCounter; turnOnStepCounting returns the MainActivity
 * that countSteps brings back to the front before sending two readings. Each cursor from diary
 * must be closed by its caller, followed by DatabaseManager.closeDatabase.
 */
package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import androidx.work.WorkInfo;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.work.WorkManager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.PrefActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.ServerStandIn;
import net.quavilin.calories.SpisokActivity;
import net.quavilin.calories.adapter.MainAdapter;
import net.quavilin.calories.Utils;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.services.StepService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Step counting turned on from the settings, counted from the step sensor, by hand, by hour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class StepsTest {

    Application app;
    /**
     * The sensor registered in setup; every event the tests send names it, so it reaches the
     * listeners the app registered for this sensor.
     */
    Sensor counter;

    @Before
    public void phoneWithStepCounter() {
        app = RuntimeEnvironment.getApplication();
        // The feature flag and the sensor added below together make the emulated phone report a
        // step counter.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        // The phone's Settings app answers the battery-optimisation request.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "RequestIgnoreBatteryOptimizations";
        // Only this exact intent, the action plus the app's package URI, resolves to the Settings
        // activity, so the battery request can be started and later picked out by
        // turnOnStepCounting.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:net.quavilin.calories")), settingsApp);
    }

    /**
     * Each call removes and returns one recorded activity start, so it must follow the action that
     * opened the expected screen; other starts are simply consumed.
     */
    static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The drawer item only records an intent; a PrefActivity is built from it and taken through
     * setup (create, start, resume).
     */
    static ActivityController<PrefActivity> openSettings(MainActivity a) {
        Ui.drawer(a, R.id.nav_settings);
        return Robolectric.buildActivity(PrefActivity.class, nextActivity()).setup();
    }

    /**
     * Finds the preference's row position in the root adapter and clicks that position, which runs
     * the same handling as a tap on the row.
     */
    static void tapPreference(PrefActivity p, String key) {
        PreferenceFragment f = (PreferenceFragment) p.getFragmentManager().findFragmentById(android.R.id.content);
        PreferenceScreen screen = f.getPreferenceScreen();
        Preference pref = f.findPreference(key);
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) == pref) screen.onItemClick(null, null, i, 0);
        }
        Ui.idle();
    }

    /** Settings, the plans screen the gate opens, "activate free", settings again, permission. */
    MainActivity turnOnStepCounting() {
        MainActivity a = Ui.start();
        // This first tap meets the gate, which opens the plans screen instead of turning counting
        // on; activateFreeExtended consumes that screen's intent.
        tapPreference(openSettings(a).get(), "step_action");
        Ui.activateFreeExtended();

        // A new settings screen is opened after activation; the same tap now asks for the
        // activity-recognition permission, checked below.
        ActivityController<PrefActivity> settings = openSettings(a);
        tapPreference(settings.get(), "step_action");
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, shadowOf(settings.get()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // Pausing and resuming imitates the system permission dialog closing, so the screen can
        // pick up the grant before the next tap.
        settings.pause().resume();
        Ui.idle();
        tapPreference(settings.get(), "steps_system_settings");
        Intent battery;
        // Skips the other activities started meanwhile; if the battery request never started,
        // nextActivity returns null and getAction throws, failing the test.
        do {
            battery = nextActivity();
        } while (!Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(battery.getAction()));
        assertEquals("package:net.quavilin.calories", battery.getDataString());
        settings.pause().stop().destroy();
        return a;
    }

    /** Diary, "add activity", "add steps" in the bottom bar, a number, Add. */
    static void addStepsByHand(MainActivity a, String steps) {
        Ui.click(a, R.id.fabSport);
        SpisokActivity s = Robolectric.buildActivity(SpisokActivity.class, nextActivity()).setup().get();
        Ui.idle();
        ((BottomNavigationView) s.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bAddSteps);
        Ui.idle();
        ((EditText) Ui.dialog().findViewById(R.id.TIval)).setText(steps);
        Ui.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void stepsAddedByHandAreADiaryEntry() {
        MainActivity a = Ui.start();
        addStepsByHand(a, "3000");

        // tip=2 with tip_data=301 selects the hand-entered steps row; sensor steps use
        // tip_data=300 in the tests below.
        Cursor c = diary("select b, name, date from dnevnik where del=0 and tip=2 and tip_data=301");
        assertEquals(3000, c.getInt(0));
        assertEquals("Steps: 3000", c.getString(1));
        assertEquals(Utils.getTodayDate(), c.getString(2));
        // Exactly one row, so the Add press did not save twice.
        assertEquals(1, c.getCount());
        c.close();
        // Pairs the openDatabase call made inside diary.
        DatabaseManager.getInstance().closeDatabase();
    }

    /** Add with the field left empty saves no steps entry. */
    @Test
    public void stepsByHandWithAnEmptyFieldAddNoEntry() {
        MainActivity a = Ui.start();
        addStepsByHand(a, "");

        // count(*) over every tip=2 row, so neither a hand-entered nor a sensor steps entry may
        // exist.
        Cursor c = diary("select count(*) from dnevnik where del=0 and tip=2");
        assertEquals(0, c.getInt(0));
        c.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Re-initialises DatabaseManager with a new DB_local for the test application, runs the query
     * and asserts it has a first row. A count(*) query therefore always passes this check, even
     * when it counts 0. The cursor is left on that row.
     */
    static Cursor diary(String sql) {
        DatabaseManager.initializeInstance(new DB_local(RuntimeEnvironment.getApplication()));
        Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(sql, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void turningOnSchedulesTheStepWorkAndAlarm() throws Exception {
        turnOnStepCounting();

        // WorkManager runs the periodic work's first period at once; it is then queued again.
        // One look at the work for both the wait and the checks: it may start running between two.
        AtomicReference<List<WorkInfo>> seen = new AtomicReference<>();
        // If the condition never holds within waitFor's tries, the last list kept in seen still
        // feeds the assertions below, which then fail.
        Ui.waitFor(() -> { seen.set(stepWork()); return !seen.get().isEmpty() && seen.get().get(0).getState() != WorkInfo.State.RUNNING; });
        List<WorkInfo> work = seen.get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // Only the existence of a next alarm is checked, not its time.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    List<WorkInfo> stepWork() {
        try {
            // Blocks on the future for the work under this unique name; its checked exceptions are
            // rethrown unchecked so the method can be called inside a BooleanSupplier.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("StepWorkerUniqueName").get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void stepReadingsBufferedInTheBackgroundReachTheServer() throws Exception {
        ServerStandIn server = new ServerStandIn();
        // Started before counting is turned on, and stopped in finally so a failed assertion does
        // not leave it running.
        server.start();
        try {
            // Turning step counting on also queues the data storage work, which reads the counter once.
            turnOnStepCounting();
            SharedPreferences buffer = app.getSharedPreferences("data_storage_module_prefs", Context.MODE_PRIVATE);
            SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
            Ui.waitFor(() -> {
                // A reading is sent on every try because only listeners already registered receive
                // it, and the work may register its listener some time later.
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{4321}).build());
                return buffer.contains("key_stored_records");
            });
            // The main screen uploads the buffer when it comes back to the front.
            Ui.backToMain();
            // The key's removal marks that the buffer was uploaded; the server's table must then
            // hold the reading 4321, returned as text.
            Ui.waitFor(() -> !buffer.contains("key_stored_records"));
            assertEquals("4321", server.query("select steps from data_records"));
        } finally {
            server.stop();
        }
    }

    /** Step counting on, the main screen back, the step service started, two sensor readings. */
    MainActivity countSteps(float first, float second) {
        return countSteps(turnOnStepCounting(), first, second);
    }

    MainActivity countSteps(MainActivity a, float first, float second) {
        // Resuming the main screen starts StepService; Robolectric only records that start, so the
        // intent is looked up and the service is built by hand.
        Ui.backToMain();
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !service.getComponent().getClassName().equals(StepService.class.getName()));
        assertNotNull(service);
        // create then onStartCommand with flags 0 and start id 1, as the system would deliver
        // them.
        Robolectric.buildService(StepService.class, service).create().startCommand(0, 1);

        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{first}).build());
        Ui.idle();
        // Each reading is followed by idle so the service's main-thread handling runs before the
        // next one.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{second}).build());
        Ui.idle();
        return a;
    }

    @Test
    public void stepServiceCountsSensorStepsIntoTheDiary() throws Exception {
        // The service is declared with the type it starts in the foreground with (Android 14 checks it).
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH, app.getPackageManager()
                .getServiceInfo(new ComponentName(app, StepService.class), 0).getForegroundServiceType());
        // The first reading is the day's baseline; readings ending in 0 are saved at once.
        countSteps(1000, 1250);

        Cursor c = diary("select b, name from dnevnik where del=0 and tip=2 and tip_data=300");
        // 1250 − 1000 baseline = 250 steps in the diary row.
        assertEquals(250, c.getInt(0));
        assertEquals("Steps: 250", c.getString(1));
        assertEquals(1, c.getCount());
        c.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void correctingTheSensorStepsShiftsTheCount() {
        MainActivity a = countSteps(1000, 1250);
        Cursor c = diary("select _id from dnevnik where del=0 and tip=2 and tip_data=300");
        int id = c.getInt(0);
        c.close();
        DatabaseManager.getInstance().closeDatabase();

        // "Edit" in the entry's menu, 1000 steps instead of 250, Edit.
        RoboMenuItem edit = new RoboMenuItem(MainAdapter.CONTEXT_EDIT);
        // The group id carries the diary row's _id to the fragment's context-menu handler.
        edit.setGroupId(id);
        // Calls the fragment's handler directly instead of opening the context menu.
        a.getSupportFragmentManager().findFragmentById(R.id.frgmCont).onContextItemSelected(edit);
        Ui.idle();
        // The edit dialog starts with the row's current 250.
        assertEquals("250", ((EditText) Ui.dialog().findViewById(R.id.TIval)).getText().toString());
        ((EditText) Ui.dialog().findViewById(R.id.TIval)).setText("1000");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        // The counter reads the sensor again; 30 more steps are walked meanwhile.
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // 1280 − 1250 = 30 new steps on top of the corrected 1000, so the row must read 1030.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1280}).build());
        Ui.idle();

        c = diary("select b from dnevnik where _id=" + id);
        assertEquals(1030, c.getInt(0));
        c.close();
        DatabaseManager.getInstance().closeDatabase();

        // The phone restarts and its counter begins again; the day keeps its 1030 steps.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{40}).build());
        Ui.idle();
        c = diary("select b from dnevnik where _id=" + id);
        assertEquals(1030, c.getInt(0));
        c.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    /** The hour chart of the sensor's steps row in the diary list. */
    static CombinedChart stepsRowChart(MainActivity a) {
        // Walks every view under the diary container and takes the first shown chart with an
        // Integer tag as the steps row's chart. Returns null while the list is not laid out, which
        // hourChartShows waits past.
        for (CombinedChart chart : Ui.find(a.findViewById(R.id.frgmCont), CombinedChart.class)) {
            if (chart.isShown() && chart.getTag() instanceof Integer) return chart;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")  // a phone's screen, tall enough to show the diary's list
    public void stepsPerHourShowTheStepsOfThisHour() {
        // 2400 − 2000 = 400 steps expected in the row and the hour chart.
        hourChartShows(countSteps(2000, 2400), 400);
    }

    /** The server's new step method keeps the readings in the steps database and counts them the same. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void newStepMethodCountsTheSameReadings() throws Exception {
        ServerStandIn server = new ServerStandIn();
        server.start();
        try {
            JSONObject catalogue = new JSONObject(Files.readString(Paths.get("stubs/server/catalog.json")));
            // The catalogue file is read and served with is_new_step_method set to 1.
            catalogue.getJSONObject("settings").put("is_new_step_method", 1);
            server.restartWithCatalogue(catalogue.toString());
            MainActivity a = turnOnStepCounting();
            // Waits until loadLong for IS_NEW_STEP_METHOD gives 1, so the readings below are
            // handled after the flag has been loaded.
            Ui.waitFor(() -> SC.getInstance().loadLong(SC.IS_NEW_STEP_METHOD, 0) == 1);
            // Uses the same MainActivity returned by turnOnStepCounting rather than turning
            // counting on a second time.
            countSteps(a, 2000, 2400);

            String row = "select count(*) from dnevnik where del=0 and tip=2 and tip_data=300 and b=400 and name='Steps: 400'";
            // Polled because the row may be written off the main thread; each poll closes its
            // cursor and the database.
            Ui.waitFor(() -> {
                Cursor c = diary(row);
                boolean written = c.getInt(0) == 1;
                c.close();
                DatabaseManager.getInstance().closeDatabase();
                return written;
            });
            Cursor c = diary(row);
            assertEquals(1, c.getInt(0));
            c.close();
            DatabaseManager.getInstance().closeDatabase();
            // The steps database is opened read-only by path; its steps_raw rows must be at least
            // two and sum to the same 400 steps.
            try (SQLiteDatabase steps = SQLiteDatabase.openDatabase(app.getDatabasePath("steps_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor readings = steps.rawQuery("select count(*), sum(steps) from steps_raw", null)) {
                readings.moveToFirst();
                assertTrue(readings.getInt(0) >= 2);
                assertEquals(400, readings.getInt(1));
            }
            hourChartShows(a, 400);
        } finally {
            server.stop();
        }
    }

    static ProgressBar stepsRowProgress(MainActivity a) {
        // Two parents up from the chart is the row view that holds the steps_pb progress bar.
        return ((View) stepsRowChart(a).getParent().getParent()).findViewById(R.id.steps_pb);
    }

    /** The hour chart of the diary's steps row, opened: the steps of this hour (and the one before). */
    static void hourChartShows(MainActivity a, int steps) {
        Ui.waitFor(() -> stepsRowChart(a) != null);
        // above the chart, the day's steps towards the steps norm
        Ui.waitFor(() -> stepsRowChart(a) != null && stepsRowProgress(a).getProgress() == steps);
        assertTrue(stepsRowProgress(a).isShown());
        assertEquals(steps, stepsRowProgress(a).getProgress());
        // Clicking the row chart opens a dialog with the hourly chart.
        stepsRowChart(a).performClick();
        Ui.idle();

        CombinedChart hours = Ui.find(Ui.dialog().getWindow().getDecorView(), CombinedChart.class).get(0);
        // Bar index is taken as the hour of the day, as the assertion below uses it.
        List<BarEntry> bars = hours.getData().getBarData().getDataSetByIndex(0).getValues();
        // Steps read on both sides of an hour mark are shared between the two hours by minutes.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at 10:xx, bars[10] + bars[9] must equal 400; at hour 0 only bar 0 counts. The
        // delta 0 makes the comparison exact.
        assertEquals(steps, bars.get(hour).getY() + (hour > 0 ? bars.get(hour - 1).getY() : 0), 0);
    }
}
