// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
package com.huawei.wearengine.p2p;

public interface PingCallback {
    void onPingResult(int errCode);
}
