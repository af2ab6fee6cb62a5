// Stand-in for the Samsung Health SDK (not the real SDK): Samsung Health is not installed, so
// there is no data source and no permission is ever granted.
// Every permission asked about is reported as not acquired.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HealthPermissionManager {

    public static class PermissionKey {
        private final String dataType;

        public PermissionKey(String dataType) {
            this.dataType = dataType;
        }

        public String getDataType() {
            return dataType;
        }
    }

    public static class PermissionResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            this.resultMap = Collections.unmodifiableMap(resultMap);
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    public HealthPermissionManager(HealthDataStore store) {
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        Map<PermissionKey, Boolean> result = new HashMap<>();
        if (keys != null) {
            for (PermissionKey key : keys) {
                result.put(key, Boolean.FALSE);
            }
        }
        return result;
    }

    public HealthResultHolder<PermissionResult> requestPermissions(final Set<PermissionKey> keys, Activity activity) {
        final PermissionResult result = new PermissionResult(isPermissionAcquired(keys));
        return listener -> {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
            }
        };
    }
}
