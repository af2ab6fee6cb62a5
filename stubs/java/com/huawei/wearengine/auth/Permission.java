// Stand-in for Huawei WearEngine (not the real SDK): no watch is paired with this device, and
// the wear service is absent.
package com.huawei.wearengine.auth;

public class Permission {
    public static final Permission DEVICE_MANAGER = new Permission("deviceManager");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
