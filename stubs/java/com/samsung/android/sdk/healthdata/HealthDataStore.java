// Stand-in for the Samsung Health SDK (not the real SDK): Samsung Health is not installed, so
// there is no data source and no permission is ever granted.
package com.samsung.android.sdk.healthdata;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }
}
