package net.quavilin.calories;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

/**
 * The app as a phone installs it: Robolectric's package has no signing certificate, which a
 * phone's installed package always has (App reads it for VK), so this gives it one first.
 */
public class InstalledApp extends App {

    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature("30820101")};
        super.onCreate();
    }
}
