// Stand-in for Firebase Auth (not the real SDK): there is no Firebase sign-in service here, so
// nobody is signed in and every sign-in task fails (served gms Task, Tasks.forException).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(final String idToken, final String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
