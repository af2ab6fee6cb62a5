// Stand-in for Yandex Mobile Ads (not the real SDK): no ad is ever loaded; every load reports
// a failure to its listener, so the app's own no-ad path runs.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    /** Code a failed load reports: no ad to show. */
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public static AdRequestError noAd() {
        return new AdRequestError(NO_FILL, "No ad: this build has no ad SDK");
    }
}
