// Stand-in for Huawei Account Kit (not the real SDK): HMS Core is not present, so nobody can
// sign in: the sign-in screen closes at once and the result is a failed task.
package com.huawei.hms.support.account.request;

import java.util.HashSet;
import java.util.Set;

public class AccountAuthParamsHelper {
    private final Set<String> scopes = new HashSet<>();

    public AccountAuthParamsHelper(AccountAuthParams params) {
        if (params != null) {
            scopes.addAll(params.getRequestedScopes());
        }
    }

    public AccountAuthParamsHelper setAccessToken() {
        scopes.add("accessToken");
        return this;
    }

    public AccountAuthParamsHelper setEmail() {
        scopes.add("email");
        return this;
    }

    public AccountAuthParamsHelper setIdToken() {
        scopes.add("idToken");
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(scopes);
    }
}
