// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
// Nothing can be sent to or heard from a watch.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;

public class P2pClient {
    private String peerPkgName;
    private String peerFingerPrint;

    public Task<Boolean> isAppInstalled(Device device, String pkgName) {
        return Tasks.fromException(WearEngineException.noService());
    }

    public void setPeerPkgName(String pkgName) {
        peerPkgName = pkgName;
    }

    public void setPeerFingerPrint(String fingerPrint) {
        peerFingerPrint = fingerPrint;
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        return Tasks.fromException(WearEngineException.noService());
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        return Tasks.fromException(WearEngineException.noService());
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        return Tasks.fromResult(null);
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        return Tasks.fromException(WearEngineException.noService());
    }
}
