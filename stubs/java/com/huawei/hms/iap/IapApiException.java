// Stand-in for Huawei IAP (not the real SDK): HMS Core is not present, so nothing can be
// bought or found: every request fails and nothing counts as paid.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {

    public IapApiException(Status status) {
        super(status);
    }

    public Status getStatus() {
        return status;
    }
}
