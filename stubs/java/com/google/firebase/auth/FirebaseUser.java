// Stand-in for Firebase Auth (not the real SDK): there is no Firebase sign-in service here, so
// nobody is signed in and every sign-in task fails (served gms Task, Tasks.forException).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();

    public abstract String getPhoneNumber();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
