// Stand-in for Huawei Mobile Services (not the real SDK): HMS Core is not present on this
// device, so every call reports that.
// getToken never yields a push token.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw ApiException.serviceMissing();
    }
}
