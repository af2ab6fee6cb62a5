// Stand-in for Huawei IAP (not the real SDK): HMS Core is not present, so nothing can be
// bought or found: every request fails and nothing counts as paid.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private String subscribeProductId;
    private int type;

    public void setSubscribeProductId(String productId) {
        subscribeProductId = productId;
    }

    public String getSubscribeProductId() {
        return subscribeProductId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
