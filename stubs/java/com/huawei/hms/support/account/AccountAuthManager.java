// Stand-in for Huawei Account Kit (not the real SDK): HMS Core is not present, so nobody can
// sign in: the sign-in screen closes at once and the result is a failed task.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(final Activity activity, AccountAuthParams params) {
        return () -> new Intent(activity, NoAccountActivity.class);
    }

    /** Always a failed task: no account was signed in. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Tasks.fromException(ApiException.serviceMissing());
    }
}
