// Stand-in for Huawei Account Kit (not the real SDK): HMS Core is not present, so nobody can
// sign in: the sign-in screen closes at once and the result is a failed task.
package com.huawei.hms.support.account.service;

import android.content.Intent;

public interface AccountAuthService {
    /** Intent of the sign-in screen. */
    Intent getSignInIntent();
}
