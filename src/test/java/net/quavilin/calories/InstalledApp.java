package net.quavilin.calories;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The app as a phone installs it: Robolectric's package has no signing certificate, which a
 * phone's installed package always has (App reads it for VK), so this gives it one first.
 */
public class InstalledApp extends App {

    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature("30820101")};
        // A phone also creates the manifest's content providers (Picasso's among them) before
        // Application.onCreate; Robolectric leaves them out by default.
        try {
            for (ProviderInfo p : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProvider provider = (ContentProvider) Class.forName(p.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, p);
                ShadowContentResolver.registerProviderInternal(p.authority, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
