// Stand-in for Huawei AGConnect Auth (not the real SDK): no AppGallery Connect service here,
// so nobody is signed in and every sign-in fails.
package com.huawei.agconnect.auth;

public interface SignInResult {
    AGConnectUser getUser();
}
