/*
 * Signs the user in with Google or with a Firebase OAuth provider and turns the result into a
 * Firebase user and a fresh ID token. On the Google path, signIn starts the picker.
 * onActivityResult reads the account, firebaseAuthWithGoogle exchanges its ID token for a Firebase
 * credential, and handleSignInResult stores the profile and refreshed token before calling
 * GetAuth. signInApple either resumes a pending provider result or starts a new flow, and stores
 * the token under the same key before calling GetAuthFirebase. An auth-state listener that only
 * logs is attached in onStart and removed in onStop.
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;

import net.quavilin.calories.utils.Installation;

public class AuthActivity extends AppCompatActivity {

    /**
     * Request code passed to the Play services error dialog.
     */
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "AuthActivity";
    /**
     * Matched in onActivityResult to pick out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 1001;

    private GoogleSignInClient mGoogleSignInClient;
    GoogleSignInOptions gso;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    Context ctx;

    private static final int REQ_CHAT = 11;
    public static int RESULT_ERROR = 2;
    /**
     * Holds the "TIP" extra of the starting intent. It is never null after onCreate.
     */
    String mTIP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        ctx = this;
        Log.d(TAG, "Installation ID=" + Installation.id(ctx));

        // A missing extra becomes "", so the later uses can call string methods without a null
        // check.
        mTIP = getIntent().getStringExtra("TIP");
        if (mTIP == null) mTIP = "";
        Log.d(TAG,"AuthActivity mTIP="+mTIP);

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestProfile()
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        mAuth = FirebaseAuth.getInstance();

        // Logs only. Registration and removal follow onStart and onStop.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
            }
        };

    }

    /**
     * The result comes back through onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true only when Play services report SUCCESS. Otherwise it returns false, and it
     * first shows a resolution dialog when the error can be resolved by the user.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult Попали");
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in failed or was cancelled. In that
                // case nothing reaches Firebase and the failure is only logged.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Utils.Logd(TAG, "firebaseAuthWithGoogle:" + account.getId());
                Utils.Logd(TAG, "firebase getIdToken received:" + (account.getIdToken() != null));
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w(TAG, "Google sign in failed", e);
            }
        }
        // The superclass receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
/* SIGNIN OR SIGNUP SUCCESSFUL */

    private void handleSignInResult(FirebaseUser account) {
        // The account must be non-null. It saves the email under both "login" and "LOGIN" and the
        // display name under "name" before any token work starts.
        Log.d(TAG, "getEmail:" + account.getEmail());
        Log.d(TAG, "getDisplayName:" + account.getDisplayName());
        Log.d(TAG, "getId():" + account.getUid());
        String old_token = Utils.getToken_auth();

        Utils.saveText(ctx, "login", account.getEmail());
        Utils.saveText(ctx, "LOGIN", account.getEmail());
        Utils.saveText(ctx, "name", account.getDisplayName());
        // Passing true forces a token refresh instead of a cached token. On success the token is
        // saved as "token_auth_google" and passed to GetAuth. On failure it is only logged.
        account.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
            @Override
            public void onComplete(@NonNull Task<GetTokenResult> task) {
                if (task.isSuccessful()) {
                    String idToken = task.getResult().getToken();
                    Utils.saveText(ctx, "token_auth_google", idToken);
                    Utils.Logd(TAG, "idToken received");
                    GetAuth(idToken);
                } else {
                    Log.w(TAG, "getIdToken:failure", task.getException());
                }
            }
        });
    }

    /**
     * When a stored auth token exists, Installation.newID runs first. The installation id and the
     * stored "referrer" are read afterwards.
     */
    private void GetAuth(String idToken) {
        String auth_token = Utils.getToken_auth();
        if (!auth_token.equals("")) {
            String new_installation_id = Installation.newID(App.applicationContext);
        }
        String Installation_ID = Installation.id(ctx);
        String referrer = Utils.loadText(ctx, "referrer");
    }

    /**
     * Uses the "apple.com" provider id. A non-null pending result means a provider flow started
     * earlier is still running, so only its outcome is logged and no second flow starts.
     */
    private void signInApple(){
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");

        mAuth = FirebaseAuth.getInstance();

        Task<AuthResult> pendingResultTask = mAuth.getPendingAuthResult();
        if (pendingResultTask != null) {
            // A sign-in is already pending.
            pendingResultTask
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            Log.d(TAG, "checkPending:onSuccess:" + authResult);
                        }
                    })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.w(TAG, "checkPending:onFailure", e);
                                }
                            });
        } else {
            Log.d(TAG, "pending: null");
            // There's no pending result so you need to start the sign-in flow.

            mAuth
                    .startActivityForSignInWithProvider(/* activity= */ this, provider.build())
                    .addOnSuccessListener(
                            new OnSuccessListener<AuthResult>() {
                                @Override
                                public void onSuccess(AuthResult authResult) {
                                    String msg = "activitySignIn:onSuccess:" + authResult.getUser();
                                    Log.d(TAG, msg);
                                    // User is signed in.
                                    authResult.getUser().getIdToken(true).addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                                        @Override
                                        public void onSuccess(GetTokenResult getTokenResult) {
                                            Log.d(TAG, "APPLE GetTokenResult received");
                                            Utils.saveText(ctx, "token_auth_google", getTokenResult.getToken());
                                            GetAuthFirebase(getTokenResult.getToken());
                                        }
                                    });
                                    // The token request is asynchronous, so these profile logs
                                    // usually run before the token listener fires.
                                    FirebaseUser user = authResult.getUser();
                                    Log.d(TAG, "APPLE user:" + user.getDisplayName());
                                    Log.d(TAG, "APPLE user:" + user.getEmail());
                                    Log.d(TAG, "APPLE user:" + user.getPhotoUrl());
                                    Log.d(TAG, "APPLE user:" + user.getPhoneNumber());
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.w(TAG, "activitySignIn:onFailure", e);
                                }
                            });
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        // mAuth is set in onCreate, so it is non-null by the time onStart runs.
        mAuth.addAuthStateListener(mAuthListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {
        // The second argument, the access token, is null, so the credential is built from the
        // Google ID token alone.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, pass on the signed-in user's information
                        Log.d(TAG, "signInWithCredential:success");
                        // The user read right after a successful sign-in is the one just signed
                        // in, and it is passed on to store the profile and fetch the token.
                        FirebaseUser user = mAuth.getCurrentUser();
                        handleSignInResult(user);
                    } else {
                        Log.w(TAG, "signInWithCredential:failure", task.getException());

                    }
                });
    }
    /**
     * Takes the same steps as GetAuth, for the OAuth provider path.
     */
    private void GetAuthFirebase(String idToken){
        String auth_token = Utils.getToken_auth();
        if (!auth_token.equals("")) {
            String new_installation_id = Installation.newID(App.applicationContext);
        }
        String Installation_ID = Installation.id(ctx);
        String referrer = Utils.loadText(ctx, "referrer");
    }


    /**
     * Calls the overload with reloadProfile set to false.
     */
    private void GetPosts() {
        GetPosts(false);
    }

    private void GetPosts(final boolean reloadProfile) {

    }

    /**
     * Signs out of Firebase, then the Google client. A new sign-in starts only after the Google
     * sign-out completes, so the picker no longer has a default account.
     */
    private void signOutGoogle() {
        mAuth.signOut();
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        signIn();
                    }
                });
    }

    public static void GetRegUsers(String mMail, String mName, String mPhone) {

    }

}
