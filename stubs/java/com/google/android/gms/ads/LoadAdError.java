// Stand-in for Google Mobile Ads (not the real SDK): no ad is ever loaded; every load reports
// a failure to its listener, so the app's own no-ad path runs.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noAd() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad: this build has no ad SDK", "com.google.android.gms.ads");
    }
}
