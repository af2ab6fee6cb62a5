// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.P2pClient;

public class HiWear {

    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }
}
