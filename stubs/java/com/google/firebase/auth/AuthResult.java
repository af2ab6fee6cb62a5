// Stand-in for Firebase Auth (not the real SDK): there is no Firebase sign-in service here, so
// nobody is signed in and every sign-in task fails (served gms Task, Tasks.forException).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
