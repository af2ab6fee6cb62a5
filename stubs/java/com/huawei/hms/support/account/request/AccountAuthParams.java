// Stand-in for Huawei Account Kit (not the real SDK): HMS Core is not present, so nobody can
// sign in: the sign-in screen closes at once and the result is a failed task.
package com.huawei.hms.support.account.request;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(new HashSet<String>());

    private final Set<String> scopes;

    AccountAuthParams(Set<String> scopes) {
        this.scopes = Collections.unmodifiableSet(new HashSet<>(scopes));
    }

    /** What the sign-in asks for: "accessToken", "email", "idToken". */
    public Set<String> getRequestedScopes() {
        return scopes;
    }
}
