// Stand-in for Huawei Account Kit (not the real SDK): HMS Core is not present, so nobody can
// sign in: the sign-in screen closes at once and the result is a failed task.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private String accessToken;
    private String idToken;
    private String email;
    private String displayName;
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUid() {
        return uid;
    }
}
