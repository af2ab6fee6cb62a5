// Stand-in for Huawei IAP (not the real SDK): HMS Core is not present, so nothing can be
// bought or found: every request fails and nothing counts as paid.
package com.huawei.hms.iap.entity;

import android.app.Activity;

public class StartIapActivityResult {

    /** There is no subscription screen to open here. */
    public void startActivity(Activity activity) {
    }
}
