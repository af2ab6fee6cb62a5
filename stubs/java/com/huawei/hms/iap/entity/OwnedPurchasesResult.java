// Stand-in for Huawei IAP (not the real SDK): HMS Core is not present, so nothing can be
// bought or found: every request fails and nothing counts as paid.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList = new ArrayList<>();

    /** Purchase records as JSON texts; always empty here. */
    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }
}
