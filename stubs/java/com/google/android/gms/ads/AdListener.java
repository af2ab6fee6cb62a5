// Stand-in for Google Mobile Ads (not the real SDK): no ad is ever loaded; every load reports
// a failure to its listener, so the app's own no-ad path runs.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
