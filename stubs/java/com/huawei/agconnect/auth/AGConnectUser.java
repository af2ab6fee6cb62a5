// Stand-in for Huawei AGConnect Auth (not the real SDK): no AppGallery Connect service here,
// so nobody is signed in and every sign-in fails.
package com.huawei.agconnect.auth;

public class AGConnectUser {
    private String uid;
    private String email;
    private String displayName;

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
