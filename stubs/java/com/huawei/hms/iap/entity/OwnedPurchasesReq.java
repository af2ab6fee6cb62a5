// Stand-in for Huawei IAP (not the real SDK): HMS Core is not present, so nothing can be
// bought or found: every request fails and nothing counts as paid.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPriceType() {
        return priceType;
    }
}
