package net.quavilin.calories;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.WindowManagerGlobal;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The app as a phone installs it: Robolectric's package has no signing certificate, which a
 * phone's installed package always has (App reads it for VK), so this gives it one first. A phone
 * also creates the content providers of the manifest (Picasso's among them) before the
 * application's onCreate; Robolectric does not, so this does. And a phone starts each process with
 * fresh statics, while the test JVM keeps those of the previous test's app (its database helper,
 * language, WorkManager over old files and AppCompat's list of live activities); they are
 * cleared first. Its process is named after the package, as a phone names the app's process, and
 * Retrofit, as on a phone, answers on the main thread. When the test ends its windows close, as
 * they do when a phone's process ends.
 */
public class InstalledApp extends App {

    @Override
    public void onCreate() {
        // An earlier test's background work still running may call initializeInstance with its own
        // (old) context at any time; this app's helper is set under the same lock, so the helper
        // kept is this app's.
        synchronized (DatabaseManager.class) {
            clearStatic(DatabaseManager.class, "instance");
            DatabaseManager.initializeInstance(new DB_local(this));
        }
        clearStatic(LC.class, "Instance");
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance");
        clearStatic(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance");
        clearAppCompatActivities();
        // On a phone the app's process is named after its package (Robolectric leaves the name
        // empty from SDK 28); WorkManager runs queued work only in that process.
        getApplicationInfo().processName = getPackageName();
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature("30820101")};
        try {
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Retrofit picks its platform by the VM's name once: on a phone ("Dalvik") it hands replies
        // to the main thread, where the app's callbacks touch views; here it would use OkHttp's threads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }

    /**
     * Robolectric ends each test's app here, but the test's windows stay attached: work of the
     * test still running can lay one out later, even while the next test is set up, when
     * Robolectric runs the main looper before the next app exists (the diary's coach mark then
     * fails for want of an application). So they close, as a phone's windows do with its process.
     */
    @Override
    public void onTerminate() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // null for a popup that closed with the window it hangs from
            View root = windows.getRootView(name);
            if (root != null) windows.removeView(root, true);
        }
        super.onTerminate();
    }

    /** AppCompat's list of live activities, which a theme change recreates. */
    private static void clearAppCompatActivities() {
        try {
            Field f = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            f.setAccessible(true);
            ((java.util.Collection<?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(Class<?> owner, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
