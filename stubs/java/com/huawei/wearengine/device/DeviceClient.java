// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;

import java.util.ArrayList;
import java.util.List;

public class DeviceClient {

    /** Without the wear service no watch can be looked for. */
    public Task<Boolean> hasAvailableDevices() {
        return Tasks.fromException(WearEngineException.noService());
    }

    /** No watch is paired. */
    public Task<List<Device>> getBondedDevices() {
        return Tasks.fromResult((List<Device>) new ArrayList<Device>());
    }
}
