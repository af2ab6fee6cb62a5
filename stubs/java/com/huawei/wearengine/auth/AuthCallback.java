// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
package com.huawei.wearengine.auth;

public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
