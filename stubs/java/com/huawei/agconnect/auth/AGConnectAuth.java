// Stand-in for Huawei AGConnect Auth (not the real SDK): no AppGallery Connect service here,
// so nobody is signed in and every sign-in fails.
package com.huawei.agconnect.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class AGConnectAuth {
    private static final AGConnectAuth INSTANCE = new AGConnectAuth();

    private AGConnectAuth() {
    }

    public static AGConnectAuth getInstance() {
        return INSTANCE;
    }

    public Task<SignInResult> signIn(AGConnectAuthCredential credential) {
        return Tasks.fromException(new IllegalStateException("AppGallery Connect is not available"));
    }
}
