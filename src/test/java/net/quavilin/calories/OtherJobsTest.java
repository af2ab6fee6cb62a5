/*
 * Each test starts the main screen through AppRun and follows one job to its result: the drawer's
 * share item to a chooser around an ACTION_SEND with the share text, the four dynamic launcher
 * shortcuts and their intents, an INSTALL_REFERRER broadcast stored under "referrer", the about
 * screen's long-click to the log screen and its clear button, and a restart through ProcessPhoenix
 * when the saved date is behind today. byId, day and started are the lookups these tests share.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.processphoenix.ProcessPhoenix;

import net.quavilin.calories.Helper.SC;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Sharing the app, launcher shortcuts, the install referrer, the log screen and
 * the restart on a new day.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

    @Test
    public void shareOffersTheAppText() {
        MainActivity main = AppRun.startMain();
        AppRun.drawer(main, R.id.nav_send_share);
        ShareActivity share = AppRun.follow(ShareActivity.class);
        share.findViewById(R.id.b_share).performClick();
        // The share button starts a chooser rather than sending directly.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.getString(R.string.test_share), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void launcherShortcutsAreSet() throws Exception {
        MainActivity main = AppRun.startMain();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> list = shortcuts.getDynamicShortcuts();
        // The shortcuts may appear after startMain returns, so this polls up to 100 times at 50
        // ms, about 5 seconds, until four are set.
        for (int i = 0; i < 100 && list.size() < 4; i++) {
            Thread.sleep(50);
            list = shortcuts.getDynamicShortcuts();
        }
        assertEquals(4, list.size());
        Intent water = byId(list, "shortcut_add_water");
        assertEquals(MainActivity.class.getName(), water.getComponent().getClassName());
        // The water shortcut reopens the main screen with an is_add_water flag, while the sport
        // shortcut opens the list with tip 2.
        assertEquals(1, water.getIntExtra("is_add_water", 0));
        Intent sport = byId(list, "shortcut_add_sport");
        assertEquals(SpisokActivity.class.getName(), sport.getComponent().getClassName());
        assertEquals(2, sport.getIntExtra("tip", 0));
        assertEquals(BarcodeActivity.class.getName(), byId(list, "shortcut_add_eat_code").getComponent().getClassName());
        assertEquals(1, byId(list, "shortcut_add_eat").getIntExtra("tip", 0));
    }

    private static Intent byId(List<ShortcutInfo> list, String id) {
        for (ShortcutInfo s : list) {
            if (s.getId().equals(id)) return s.getIntent();
        }
        // Names the missing id in the failure.
        throw new AssertionError("no shortcut " + id);
    }

    @Test
    public void installReferrerIsKept() {
        MainActivity main = AppRun.startMain();
        // setPackage limits the broadcast to this app's own receivers.
        main.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(main.getPackageName())
                .putExtra("referrer", "utm_source=friend"));
        // Delivers the broadcast to the receiver on the main looper.
        AppRun.idle();
        assertEquals("utm_source=friend", Utils.loadText(main, "referrer"));
    }

    @Test
    public void logShowsTheAppLogAndClears() {
        MainActivity main = AppRun.startMain();
        AppRun.drawer(main, R.id.nav_about);
        AboutActivity about = AppRun.follow(AboutActivity.class);
        // Starts from the version label's parent and climbs until it reaches the row that takes
        // the long-click.
        View row = (View) AppRun.withText(about.getWindow().getDecorView(),
                main.getString(R.string.version)).getParent();
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        LogActivity log = AppRun.follow(LogActivity.class);
        TextView text = log.findViewById(R.id.tvlog);
        // The log text is the failure message, so a miss shows what was logged.
        assertTrue(text.getText().toString(), text.getText().toString().contains("MAIN CREATE"));
        log.findViewById(R.id.bClearLog).performClick();
        assertEquals("", text.getText().toString());
        // Clearing empties the stored log as well as the view.
        assertEquals("", Utils.readLog().trim());
    }

    @Test
    public void newDayRestartsTheAppOnce() {
        // The running app last saw yesterday's date.
        SC.getInstance().saveString("now_date", day(-1));
        ActivityController<MainActivity> run = AppRun.launch();
        // Runs main-thread work due within the next 100 ms, where the date check happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The saved date is moved on to today.
        assertEquals(day(0), SC.getInstance().loadString("now_date", ""));
        // ProcessPhoenix is asked to end this process and start the launcher's screen again.
        Intent phoenix = started(ProcessPhoenix.class);
        ArrayList<Intent> restart = phoenix.getParcelableArrayListExtra("phoenix_restart_intents");
        // The restart list's first intent reopens the main screen.
        assertEquals(MainActivity.class.getName(), restart.get(0).getComponent().getClassName());

        // A pause and resume runs the date check again; now that the saved date is today, no
        // second restart may start, hence "once".
        run.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(started(ProcessPhoenix.class));
    }

    /**
     * Formats today shifted by plus days as dd.MM.yyyy, the form stored under now_date; plus -1
     * gives yesterday.
     */
    private static String day(int plus) {
        return LocalDate.now().plusDays(plus).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    private static Intent started(Class<?> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the queue, so intents before the match are consumed; returns null when none
        // targets the given class.
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }
}
