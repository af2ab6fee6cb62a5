// Stand-in for Google Mobile Ads (not the real SDK): no ad is ever loaded; every load reports
// a failure to its listener, so the app's own no-ad path runs.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
