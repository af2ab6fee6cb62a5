// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
package com.huawei.wearengine;

public class WearEngineException extends Exception {

    public WearEngineException(String message) {
        super(message);
    }

    public static WearEngineException noService() {
        return new WearEngineException("Huawei Health wear service is not available");
    }
}
