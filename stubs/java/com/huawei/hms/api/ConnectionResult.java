// Stand-in for Huawei Mobile Services (not the real SDK): HMS Core is not present on this
// device, so every call reports that.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
