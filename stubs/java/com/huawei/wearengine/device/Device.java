// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
// A watch as the service describes it; plain fields, so Gson can write and read it.
package com.huawei.wearengine.device;

public class Device {
    private String name;
    private String model;
    private String uuid;
    private String softwareVersion;
    private boolean connected;

    public Device() {
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isConnected() {
        return connected;
    }
}
