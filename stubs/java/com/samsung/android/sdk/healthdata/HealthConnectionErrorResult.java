// Stand-in for the Samsung Health SDK (not the real SDK): Samsung Health is not installed, so
// there is no data source and no permission is ever granted.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

public class HealthConnectionErrorResult {
    private final int errorCode;

    public HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Nothing here can install Samsung Health. */
    public boolean hasResolution() {
        return false;
    }

    public void resolve(Activity activity) {
    }
}
