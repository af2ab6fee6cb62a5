// Stand-in for Google Mobile Ads (not the real SDK): no ad is ever loaded; every load reports
// a failure to its listener, so the app's own no-ad path runs.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code a failed load reports: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
