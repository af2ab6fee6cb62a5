// Stand-in for Huawei IAP (not the real SDK): HMS Core is not present, so nothing can be
// bought or found: every request fails and nothing counts as paid.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

public class Iap {
    /** Status code for "HMS Core is not installed". */
    private static final int SERVICE_MISSING = 1;
    /** Purchase result code for a purchase that did not happen. */
    private static final int ORDER_STATE_FAILED = -1;

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new NoServiceClient();
    }

    private static <T> Task<T> fail() {
        return Tasks.fromException(new IapApiException(new Status(SERVICE_MISSING, "HMS Core is not available")));
    }

    private static final class NoServiceClient implements IapClient {
        @Override
        public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
            return fail();
        }

        @Override
        public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
            return fail();
        }

        @Override
        public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
            return fail();
        }

        @Override
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
            return fail();
        }

        @Override
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
            return new PurchaseResultInfo(ORDER_STATE_FAILED, null, null);
        }
    }
}
