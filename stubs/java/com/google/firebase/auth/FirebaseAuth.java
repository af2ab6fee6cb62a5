// Stand-in for Firebase Auth (not the real SDK): there is no Firebase sign-in service here, so
// nobody is signed in and every sign-in task fails (served gms Task, Tasks.forException).
// Auth-state listeners hear once, on the main thread, that nobody is signed in.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(noService());
    }

    /** No sign-in is pending. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        return Tasks.forException(noService());
    }

    /** Already signed out; the listeners hear it again. */
    public void signOut() {
        for (AuthStateListener l : listeners) {
            l.onAuthStateChanged(this);
        }
    }

    private static Exception noService() {
        return new IllegalStateException("Firebase Auth is not available in this build");
    }
}
