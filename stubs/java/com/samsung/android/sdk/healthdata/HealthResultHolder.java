// Stand-in for the Samsung Health SDK (not the real SDK): Samsung Health is not installed, so
// there is no data source and no permission is ever granted.
package com.samsung.android.sdk.healthdata;

public interface HealthResultHolder<T> {

    interface ResultListener<T> {
        void onResult(T result);
    }

    void setResultListener(ResultListener<T> listener);
}
