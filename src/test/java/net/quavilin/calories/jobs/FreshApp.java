package net.quavilin.calories.jobs;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.InstalledApp;
import net.quavilin.calories.db.AppDatabase;
import net.quavilin.calories.services.StepService;
import net.quavilin.calories.step.StepsHardware;
import net.quavilin.calories.steps.StepsModel;
import net.quavilin.calories.utils.Installation;

/**
 * The installed app as a fresh install for each test: Robolectric gives every test a new
 * application and data directory but keeps static fields, so the app's singletons are emptied
 * before it starts, as a new process has them.
 */
public class FreshApp extends InstalledApp {

    @Override
    public void onCreate() {
        // SC builds its instance when its class loads, from the application context.
        App.applicationContext = this;
        clear(SC.class, "Instance");
        clear(LC.class, "Instance");
        clear(Installation.class, "sID");
        // the start dialogs shown once a process, and JobIntentService's enqueuers (each holds the
        // job scheduler of the app it was made for)
        clear(net.quavilin.calories.dialogs.NotifStartDialog.class, "sfd");
        clear(net.quavilin.calories.dialogs.StepsFirstDialog.class, "sfd");
        clear(net.quavilin.calories.dialogs.HuaweiWatchFirstDialog.class, "sfd");
        try {
            Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
            // FileProvider's folders for each authority, read once: those of an earlier test's data directory
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // These classes need the app (Firebase) when they load.
        clear(AppDatabase.class, "INSTANCE");
        clear(StepsModel.class, "Instance");
        clear(StepsHardware.class, "globalInstance");
        // Earlier tests' step services stay observers of the app's event centre, and their
        // five-minute timers tick on RxJava's schedulers; a new process has neither.
        clear(NotificationCenter.class, "globalInstance");
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        StepService.objTimer = null;
        try {
            Field running = StepsHardware.class.getDeclaredField("isRunning");
            running.setAccessible(true);
            ((AtomicBoolean) running.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
