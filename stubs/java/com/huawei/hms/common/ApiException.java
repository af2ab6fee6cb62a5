// Stand-in for Huawei Mobile Services (not the real SDK): HMS Core is not present on this
// device, so every call reports that.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    /** Status code for "HMS Core is not installed". */
    public static final int SERVICE_MISSING = 1;

    protected final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    public static ApiException serviceMissing() {
        return new ApiException(new Status(SERVICE_MISSING, "HMS Core is not available"));
    }

    public int getStatusCode() {
        return status.getStatusCode();
    }
}
