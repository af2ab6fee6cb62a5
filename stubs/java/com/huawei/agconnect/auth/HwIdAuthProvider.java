// Stand-in for Huawei AGConnect Auth (not the real SDK): no AppGallery Connect service here,
// so nobody is signed in and every sign-in fails.
package com.huawei.agconnect.auth;

public class HwIdAuthProvider {

    private HwIdAuthProvider() {
    }

    public static AGConnectAuthCredential credentialWithToken(String accessToken) {
        return new AGConnectAuthCredential(accessToken);
    }
}
