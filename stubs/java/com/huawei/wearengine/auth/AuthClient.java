// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
// Without the wear service no permission is held, and asking for one fails.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;

public class AuthClient {

    public Task<Boolean> checkPermission(Permission permission) {
        return Tasks.fromResult(Boolean.FALSE);
    }

    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        return Tasks.fromException(WearEngineException.noService());
    }
}
