/*
 * Hosts the main screen. A navigation drawer swaps fragments in one container, the options menu
 * acts on the day stored under "gdate", and sign-in goes through Google or Huawei account services
 * depending on which are present. Other components drive it by broadcasting SOMETHING_HAPPENED
 * with an integer "tip" extra; the receiver from getCreateBr turns these into snackbars, progress
 * updates, menu resets and profile reloads, and the activity sends similar broadcasts to the diary
 * fragments. Sign-in results return through onActivityResult, which stores login, name and token
 * in preferences and restarts the settings load. A stored font scale is applied in both
 * attachBaseContext and getResources.
 */
package net.quavilin.calories;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.HwIdAuthProvider;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditWaterDnevnikDialog;
import net.quavilin.calories.dialogs.BguDialog;
import net.quavilin.calories.dialogs.HuaweiWatchFirstDialog;
import net.quavilin.calories.dialogs.NotifStartDialog;
import net.quavilin.calories.dialogs.StepsFirstDialog;
import net.quavilin.calories.dialogs.UpdateNewVersionDialog;
import net.quavilin.calories.fragments.CVF_Dnevnik;
import net.quavilin.calories.fragments.CVF_Dnevnik_Spisok;
import net.quavilin.calories.fragments.CVF_Meals;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.fragments.CVF_Notify;
import net.quavilin.calories.fragments.CVF_Prize;
import net.quavilin.calories.fragments.CVF_Profile;
import net.quavilin.calories.fragments.CVF_Raschet;
import net.quavilin.calories.fragments.CVF_Statistic;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.obj.User;
import net.quavilin.calories.obj.auth.AuthHuawei;
import net.quavilin.calories.rx.rxShtrihcode;
import net.quavilin.calories.services.GetSettingsWorker;
import net.quavilin.calories.services.sendProdCode;
import net.quavilin.calories.services.setMidnightWorker;
import net.quavilin.calories.services.setPrize;
import net.quavilin.calories.step.StepsHardware;
import net.quavilin.calories.utils.DataStorageModule;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;
import net.quavilin.calories.widgets.NewAppWidget1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to NotificationCenter for actionAuth only, taking it from onCreate until onDestroy.
 * Handles drawer clicks itself and receives connection failures from the auto-managed Google API
 * client.
 */
public class MainActivity extends AppCompatActivity
        implements NotificationCenter.NotificationCenterDelegate, NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Action string that the private receiver filters on. Any sender in the app puts an integer
     * "tip" extra on it to choose the reaction. It is public and static but not final, so other
     * code could reassign it.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.MainActivity";
    private static final String EMAIL_SCOPE = "https://www.googleapis.com/auth/userinfo.email";
    private static final String USERINFO_SCOPE = "https://www.googleapis.com/auth/userinfo.profile";
    private static final String G_PLUS_SCOPE = "oauth2:https://www.googleapis.com/auth/plus.me";
    /**
     * Joins the three scopes with single spaces, with the "oauth2:"-prefixed scope first, giving
     * "oauth2:<plus scope> <profile scope> <email scope>".
     */
    private static final String SCOPES = G_PLUS_SCOPE + " "
            + USERINFO_SCOPE + " " + EMAIL_SCOPE;

    public static final String TAG = "MainActivity";
    /**
     * Request code for PrefActivity. When that activity returns, onActivityResult finishes this
     * activity and starts it again with the same intent, so new settings are read from scratch.
     */
    public static final int SETINGS_RESULT = 500;
    /**
     * When a result arrives with this request code, onActivityResult calls StartData to ask the
     * diary to reload.
     */
    public static final int SPISOK_RESULT = 701;
    /**
     * Reused holder for the latest fragment transaction. Each screen change starts a new
     * transaction and commits it right away, so no transaction stays open between calls.
     */
    FragmentTransaction ft;

    onEndLoadProdListener endLoadProdListener;

    DrawerLayout drawer;
    ActionBar actionBar;
    NavigationView navigationView;
    ImageView iVavatar;
    TextView left_name, left_login;
    CVF_Dnevnik dnv;
    RelativeLayout glav;
    LinearLayout adrl;
    ProgressDialog pd;
    Snackbar snackbar;
    ViewPager pager;
    /**
     * Id of the last drawer item chosen. It starts at the diary item and is only read for logging
     * in onBackPressed.
     */
    int global_id_menu;

    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialogNEW;

    /**
     * Implemented by the profile fragment. The toolbar save action calls SaveData(true) on
     * whichever fragment was registered last.
     */
    public interface FragmentListeners {
        void SaveData(boolean is_save);
    }

    /**
     * Options-menu items cached by onCreateOptionsMenu. They stay null until the menu is inflated.
     * setDnevnik checks for that, but the 808 broadcast and onNavigationItemSelected use them
     * directly, so those paths need the menu to exist first.
     */
    MenuItem mDone_menu, action_del_day, action_copy_day, action_move_day, action_share_day, action_bgu, action_intro, mAction_settings, mAction_chat;

    private FragmentListeners mFragmentListeners;
    /**
     * Called each time the profile fragment is created from the drawer, so the save action reaches
     * the fragment currently on screen rather than an earlier one.
     */
    public void setFragmentListener(CVF_Profile myFragment) {
        try {
            mFragmentListeners = myFragment;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Request code for the storage-write permission asked for before sharing a day on Android
     * versions below Q.
     */
    private static final int REQUEST_WRITE_STORAGE = 101;

    FloatingActionMenu menu1;
    //-- google
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Request codes that onActivityResult uses to tell a Google sign-in result from a Huawei ID
     * result.
     */
    private static final int RC_SIGN_IN = 1001;
    private static final int HW_SIGN_CODE = 1002;
    FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    GoogleApiClient mGoogleApiClient;
    GoogleSignInOptions gso;
    //-- google

    private static final int REQ_CHAT = 11;

    private AdView mAdView;
    Context ctx;

    /**
     * True only until the first onResume of this instance. That call sends
     * refresh_resume_first=true to the settings worker, and every later resume sends false. A
     * recreated activity starts at true again.
     */
    Boolean gFirstStartActivity = true;

    BroadcastReceiver br;
    /**
     * Set only after the receiver is registered in onCreate, so onDestroy skips unregistering when
     * onCreate left early for the product tour.
     */
    Boolean isRegistered = false;
    Boolean is_start = true;

    // Creating BillingClient
    private BillingClient billingClient = BillingClient.newBuilder(App.applicationContext)
            .setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                }
            }).enablePendingPurchases().build();

    /**
     * Connects asynchronously. Once setup returns OK, the connected client is passed to
     * PayActivity.GetInfoPays with the other arguments null. A dropped connection is only logged
     * and not retried.
     */
    private void initBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Utils.Logd(TAG," onBillingSetupFinished " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    Utils.Logd(TAG," onBillingSetupFinished OK" );
                    PayActivity.GetInfoPays(billingClient, null, null, null);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Utils.Logd(TAG, "billingClient onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Refreshes purchase state only when the "UPDATE_PROD" preference is "1". The stored
     * default_services picks the store: 1 uses Google billing but only with a network connection,
     * 2 queries Huawei, and 0 decides from the services found. For example, with 0 on a device
     * where isHuaweiSevicesOnly() is true, Huawei is queried even offline. Any other stored value
     * does nothing.
     */
    private void ChekPurchase() {

        String mUPDATE_PROD = Utils.loadText(ctx, "UPDATE_PROD");


        // Only logs. Each branch below checks the connection again for itself.
        Utils.Logd(TAG, "ChekPurchase hasConnection = " +  inet.hasConnection(this));

        if(mUPDATE_PROD.equals("1")) {
            long default_services = SC.getInstance().loadLong("default_services", 0);
            Utils.Logd(TAG, "ChekPurchase default_services = " +  default_services);

            if (default_services == 1 &&  inet.hasConnection(this)) {//GOOGLE
                initBilling();
            }

            if (default_services == 2) {//HUAWEI
                PayActivityHuawei.GetInfoPays(null, null, null);
            }

            //по умолчанию
            if (default_services == 0) {
                if (Utils.isHuaweiSevicesOnly()) {
                    PayActivityHuawei.GetInfoPays(null, null, null);
                } else {
                    if (Utils.isGooglePlayServicesAvailable() &&  inet.hasConnection(this)) {
                        initBilling();
                    }
                }
            }
        }




    }

    /**
     * Requests access token, email and ID token and opens the Huawei ID sign-in screen. The result
     * comes back to onActivityResult under HW_SIGN_CODE, which signs into AppGallery Connect and
     * then calls handleSignInResultHuawei.
     */
    private void authHuawei(){
        Utils.Logd(TAG, "HHH signOut" );
        AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAccessToken()
                .setEmail()
                .setIdToken()
                .createParams();

        // Create a service object.
        AccountAuthService mAuthService = AccountAuthManager.getService(MainActivity.this, mAuthParam);
        // Call the getSignInIntent method to obtain the authorization result.
        Intent intent = mAuthService.getSignInIntent();
        startActivityForResult(intent, HW_SIGN_CODE);
    }
    /**
     * Signs out of the connected Google client first, so the next sign-in is not tied to the
     * account chosen before. mGoogleApiClient exists only when Play services were available in
     * onCreate, so only call this in that case.
     */
    private void authGoogle() {
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }
        signIn();
    }

    /**
     * Starts MyIntro for request code 111 from a new worker thread rather than the UI thread.
     */
    private void performIntro() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, MyIntro.class);
                startActivityForResult(intent, 111);
            }
        }).start();
    }


    /**
     * The settings reload starts before a provider is chosen. If both services are present, the
     * user picks. If only Huawei services are present, Huawei ID is used; with Google's only,
     * Google sign-in; with neither, Huawei ID, as authAction does without Play services.
     */
    private void setLogIn(){
        // Runs whatever the user then chooses, so settings reload even if the chooser is dismissed
        // or sign-in fails.
        Utility.StartLoadSettings(ctx);
        if(Utils.isHuaweiSevicesOnly() && Utils.isGooglePlayServicesAvailable()){
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(LC.getString("what_services_should_use", R.string.what_services_should_use) );

            builder.setPositiveButton("Huawei", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    authHuawei();
                }
            });

            builder.setNegativeButton("Google", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    authGoogle();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }else
            if(Utils.isHuaweiSevicesOnly() && !Utils.isGooglePlayServicesAvailable()){//Huawei
                authHuawei();
            }else
            if(Utils.isGooglePlayServicesAvailable() && !Utils.isHuaweiSevicesOnly()){//Google
                authGoogle();
            }else {//neither: the Google client exists only with Play services, so Huawei ID as in authAction
                authHuawei();
            }

    }


    private boolean is_pay_old;
    private boolean is_pay_reklama_old;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.appendLog(" ==== MAIN CREATE ====");

        // The theme is applied before super.onCreate so that every view inflated afterwards uses
        // it.
        Utils.setNewTheme(this);
        super.onCreate(savedInstanceState);


        ctx = this;

        DBModel.updateNullDateCreate(null);
        DBModel.updateLanguage(null);

        // The messaging token is fetched only when Play services are available. It is stored as
        // "push_id", and handleSignInResultHuawei later sends it to the server as pid. A failed
        // fetch is only logged and leaves any earlier value in place.
        if(Utils.isGooglePlayServicesAvailable())
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Utils.Logd(TAG, "Fetching FCM registration token failed " + task.getException());
                }else {
                    Utils.saveText(App.applicationContext, "push_id", task.getResult());
                    Utils.Logd(TAG, "FirebaseMessaging getToken" + task.getResult());
                }
            }
        });


        // A builder with no detections enabled produces an empty VM policy. Installing it replaces
        // any VM-level StrictMode checks for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        //шорткаты для sdk 25 и выше
        if (Build.VERSION.SDK_INT >= 25) {
            final ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            Intent shortcut_add_eatE = new Intent(ctx, SpisokActivity.class);
            shortcut_add_eatE.setAction(Intent.ACTION_VIEW);
            shortcut_add_eatE.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            shortcut_add_eatE.putExtra("tip", 1);
            shortcut_add_eatE.putExtra("dop", 0);

            final ShortcutInfo add_eda = new ShortcutInfo.Builder(this, "shortcut_add_eat")
                    .setShortLabel(LC.getString("add_eat", R.string.add_eat) )
                    .setLongLabel(LC.getString("add_eat", R.string.add_eat) )
                    .setIcon(Icon.createWithResource(this, R.drawable.sit_calories_leftpanel_food_02))
                    .setIntent(shortcut_add_eatE)
                    .build();
            //-----------------------------------------------
            Intent shortcut_add_code = new Intent(ctx, BarcodeActivity.class);
            shortcut_add_code.setAction(Intent.ACTION_VIEW);
            shortcut_add_code.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            shortcut_add_code.putExtra("id_recept", 0);
            shortcut_add_code.putExtra("recept", 0);
            shortcut_add_code.putExtra("tip", 1);
            shortcut_add_code.putExtra("dop", 0);
            final ShortcutInfo add_eda_code = new ShortcutInfo.Builder(this, "shortcut_add_eat_code")
                    .setShortLabel(LC.getString("scan_code", R.string.scan_code))
                    .setLongLabel(LC.getString("scan_code", R.string.scan_code) )
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_barcode))
                    .setIntent(shortcut_add_code)
                    .build();
            //-----------------------------------------------
            Intent shortcut_add_spord = new Intent(ctx, SpisokActivity.class);
            shortcut_add_spord.setAction(Intent.ACTION_VIEW);
            shortcut_add_spord.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            shortcut_add_spord.putExtra("tip", 2);
            shortcut_add_spord.putExtra("dop", 0);
            final ShortcutInfo add_sport = new ShortcutInfo.Builder(this, "shortcut_add_sport")
                    .setShortLabel(LC.getString("add_fis", R.string.add_fis))
                    .setLongLabel(LC.getString("add_fis", R.string.add_fis) )
                    .setIcon(Icon.createWithResource(this, R.drawable.sit_calories_leftpanel_sport_02))
                    .setIntent(shortcut_add_spord)
                    .build();

            //-----------------------------------------------

            Intent shortcut_add_water = new Intent(ctx, MainActivity.class);
            shortcut_add_water.setAction(Intent.ACTION_VIEW);
            shortcut_add_water.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The water shortcut relaunches this activity with is_add_water=1. onCreate reads that
            // extra and opens the water dialog.
            shortcut_add_water.putExtra("is_add_water", 1);
            final ShortcutInfo add_water = new ShortcutInfo.Builder(this, "shortcut_add_water")
                    .setShortLabel(LC.getString("add_water_", R.string.add_water_))
                    .setLongLabel(LC.getString("add_water_", R.string.add_water_) )
                    .setIcon(Icon.createWithResource(this, R.drawable.sit_calories_leftpanel_water_02))
                    .setIntent(shortcut_add_water)
                    .build();

            // setDynamicShortcuts replaces the whole dynamic set, so every launch publishes
            // exactly these four. The call is made off the UI thread.
            if (shortcutManager != null) {
                // update the shortcuts here
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shortcutManager.setDynamicShortcuts(Arrays.asList(add_eda, add_eda_code, add_sport, add_water));
                    }
                }).start();
            }
        }

        global_id_menu = R.id.nav_dnevnik;

        // The Google sign-in client is built only when Play services are available.
        // enableAutoManage ties it to this activity's lifecycle and sends failures to
        // onConnectionFailed. onStart and onStop also connect and disconnect it under the same
        // check.
        if (Utils.isGooglePlayServicesAvailable()) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestProfile()
                    .requestEmail()
                    .build();
            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }


        // Any stored value other than "1", including none at all, is turned into "0". The tour
        // therefore shows on every launch until something saves "1".
        if (!Utils.loadText(ctx, "TOUR").equals("1")) {
            Utils.saveText(ctx, "TOUR", "0");
        }
        if (Utils.loadText(ctx, "TOUR").equals("0")) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("show_notice_meals", true).apply();

            // Calling finish() and returning inside onCreate sends the activity straight to
            // onDestroy. The receiver and the NotificationCenter observer are never registered,
            // and isRegistered stays false.
            is_start = false;
            Intent at = new Intent(ctx, ProductTourActivity.class);
            startActivityForResult(at, 1);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            return;
        } else {
            Intent intent = getIntent();
            // Remembered so that the first successful load broadcast (tip 10) opens the sign-in
            // chooser once.
            mIsLogin = intent.getBooleanExtra("isLogin", false);
            String mLogin = intent.getStringExtra("login");
            String mTip = intent.getStringExtra("tip");

            int is_add_water = intent.getIntExtra("is_add_water", 0);
            // The water dialog is built from the shortcut extra before the layout is set. The
            // reference is not kept.
            if (is_add_water == 1) {
                AddEditWaterDnevnikDialog diadddn = new AddEditWaterDnevnikDialog(ctx, null, "TITLE", 3, 0);
            }

            // Missing extras become empty strings before they are saved, so "login_sit" and
            // "tip_sit" are overwritten on every normal launch.
            if (mLogin == null)
                mLogin = "";
            if (mTip == null)
                mTip = "";

            Utils.Logd(TAG, "MainActivity login=" + mLogin + " tip=" + mTip);
            Utils.saveText(ctx, "login_sit", mLogin);
            Utils.saveText(ctx, "tip_sit", mTip);
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        UpdateNewVersionDialog upp = new UpdateNewVersionDialog(ctx);

        Utils.Logd(TAG, "mOld_token set=" + !Utils.loadText(ctx, "old_token_auth").equals(""));

        Utils.Logd(TAG, "isGooglePlayServicesAvailable=" + Utils.isGooglePlayServicesAvailable());
        // mAuth and its listener exist only with Play services. onStart, onStop and authAction use
        // them only under the same check. The listener only logs state changes.
        if (Utils.isGooglePlayServicesAvailable()) {
            mAuth = FirebaseAuth.getInstance();
            mAuthListener = new FirebaseAuth.AuthStateListener() {
                @Override
                public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    if (user != null) {
                        // User is signed in
                        Utils.Logd(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                    } else {
                        // User is signed out
                        Utils.Logd(TAG, "onAuthStateChanged:signed_out");
                    }
                }
            };
        }

        actionBar = getSupportActionBar();
        actionBar.setTitle(LC.getString("layout_dnevnik", R.string.layout_dnevnik));
        // Runs right after the action bar is fetched. updateSubtile needs actionBar to be set.
        updateSubtile();
        drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        glav = findViewById(R.id.glav);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);

        MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_about);
        menuItem.setIcon(new IconicsDrawable(ctx)
                .icon(GoogleMaterial.Icon.gmd_info_outline)
                .sizeDp(24));

        // Without a purchase, the visualisation item gets a PRO suffix and the API item is hidden.
        if (!Utility.getPay(ctx)) {
            navigationView.getMenu().findItem(R.id.nav_visio).setTitle(LC.getString("visualization", R.string.visualization) + " PRO");
            navigationView.getMenu().findItem(R.id.nav_api).setVisible(false);
        }
        // Hides the coupon item once the "PROCUPON" flag has been saved as true.
        if (Utils.loadBool(this, "PROCUPON")) {
            navigationView.getMenu().findItem(R.id.nav_cupon).setVisible(false);
        }

        //
        MenuItem itemSync = navigationView.getMenu().findItem(R.id.navi_item_sych);
        // The sync switch mirrors the payment state instead of a user choice. When unpaid, any
        // toggle opens the pay screen, turns the switch back off and closes the drawer. When paid,
        // it is forced back on.
        final SwitchCompat item = (SwitchCompat) itemSync.getActionView();
        //значение по умолчанию
        if (Utility.getPay(ctx))
            item.setChecked(true);
        try {
            item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Utils.Logd(TAG, "onCheckedChanged" + isChecked);
                    if (Utility.getPay(ctx) == false) {
                        Utility.OpenPay(false, true);
                        item.setChecked(false);
                        //при закрытии  закрыть дравер
                        DrawerLayout drawer = findViewById(R.id.drawer_layout);
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                        }
                    } else {
                        item.setChecked(true);
                    }
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        //
        LinearLayout lpanel = headerView.findViewById(R.id.LLUserPanel);
        lpanel.setBackgroundColor(Utils.getColorTheme(ctx));

        left_name = headerView.findViewById(R.id.left_name);
        left_login = headerView.findViewById(R.id.left_login);

        iVavatar = headerView.findViewById(R.id.iVavatar);

        ImageView left_logo = headerView.findViewById(R.id.imageViewTop);
        // Theme values 1, 2 and 3 each pick a header image. Any other value keeps the image set by
        // the layout.
        if (Utils.getColorThemeInt(ctx) == 1)
            left_logo.setImageResource(R.drawable.top);
        if (Utils.getColorThemeInt(ctx) == 2)
            left_logo.setImageResource(R.drawable.top_blue);
        if (Utils.getColorThemeInt(ctx) == 3)
            left_logo.setImageResource(R.drawable.top_green);

        ImageView left_logo2 = headerView.findViewById(R.id.imageViewTopLogo);
        left_logo2.setImageDrawable(LC.getDrawable("logo2_2", R.drawable.logo2_2));

        // Runs before the click listeners are attached. It fills the name and login asynchronously
        // and then loads the avatar.
        ReloadProfileData();
        iVavatar.setClickable(true);
        // Tapping the avatar, the name or the login line opens the same sign-in chooser, setLogIn.
        iVavatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogIn();
            }
        });

        left_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogIn();
            }
        });

        left_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogIn();
            }
        });

        br = getCreateBr();

        final IntentFilter filter = new IntentFilter(SOMETHING_HAPPENED);

        // Broadcasts from other apps are kept out, while this app's own SOMETHING_HAPPENED
        // broadcasts still arrive.
        Utils.registerPrivateReceiver(ctx, br, filter);


        isRegistered = true;

        // Reset to -1 each time the diary is shown. setDnevnik does the same before replacing the
        // fragment.
        Utils.saveLong(ctx, "year_cal", -1);


        // The first diary fragment is not stored in dnv. Only the 808 broadcast assigns dnv.
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frgmCont, CVF_Dnevnik.newInstance());
        ft.commit();

        // The same "UPDATE_PROD" == "1" gate also controls ChekPurchase and the sign-in snackbar.
        // Until it is set, no workers or first-run dialogs start.
        if (Utils.loadText(ctx, "UPDATE_PROD").equals("1")) {
            setMidnightWorker.startMidnightWorker(App.applicationContext);
            setPrize.startSetPrize(ctx, new Intent(ctx, setPrize.class));
            StepsFirstDialog.startStepsFirstDialog(this);
            NotifStartDialog.startNotifStartDialog(this);
            HuaweiWatchFirstDialog.startHuaweiWatchFirstDialog(this);
        }

        adrl = findViewById(R.id.adrl);
        mAdView = findViewById(R.id.adView);
        ReloadReklama();

        //delete copy
        DBModel.removeDuplicates(null);

        //Check payments
        ChekPurchase();

        // The product-code service is started on every create, without the UPDATE_PROD gate.
        sendProdCode.startSendProdCode(ctx, new Intent(this, sendProdCode.class));

        //Установим название меню
        navigationView.getMenu().findItem(R.id.nav_dnevnik).setTitle(LC.getString("layout_dnevnik", R.string.layout_dnevnik));
        navigationView.getMenu().findItem(R.id.nav_statistic).setTitle(LC.getString("statistic", R.string.statistic));
        navigationView.getMenu().findItem(R.id.nav_profile).setTitle(LC.getString("profile", R.string.profile));

        navigationView.getMenu().findItem(R.id.nav_raschet).setTitle(LC.getString("calculations", R.string.calculations));
        navigationView.getMenu().findItem(R.id.nav_my_sport).setTitle(LC.getString("my_sport", R.string.my_sport));
        navigationView.getMenu().findItem(R.id.nav_my_prod).setTitle(LC.getString("my_prod", R.string.my_prod));
        navigationView.getMenu().findItem(R.id.nav_my_recepts).setTitle(LC.getString("my_recepts", R.string.my_recepts));
        navigationView.getMenu().findItem(R.id.nav_meals).setTitle(LC.getString("title_meals", R.string.title_meals));
        navigationView.getMenu().findItem(R.id.nav_notyfy).setTitle(LC.getString("reminders", R.string.reminders));
        navigationView.getMenu().findItem(R.id.nav_visio).setTitle(LC.getString("visualization", R.string.visualization));
        navigationView.getMenu().findItem(R.id.nav_prize).setTitle(LC.getString("menu_prize", R.string.menu_prize));
        navigationView.getMenu().findItem(R.id.nav_chat).setTitle(LC.getString("chat", R.string.chat));
        navigationView.getMenu().findItem(R.id.nav_sit).setTitle(LC.getString("menu_sit30", R.string.menu_sit30));
        navigationView.getMenu().findItem(R.id.nav_send_share).setTitle(LC.getString("share_menu", R.string.share_menu));
        navigationView.getMenu().findItem(R.id.nav_api).setTitle(LC.getString("menu_api", R.string.menu_api));
        navigationView.getMenu().findItem(R.id.nav_faq).setTitle(LC.getString("menu_help", R.string.menu_help));
        navigationView.getMenu().findItem(R.id.nav_opro).setTitle(LC.getString("o_pro_title", R.string.o_pro_title));
        navigationView.getMenu().findItem(R.id.nav_cupon).setTitle(LC.getString("activation_cupon", R.string.activation_cupon));
        navigationView.getMenu().findItem(R.id.nav_settings).setTitle(LC.getString("action_settings", R.string.action_settings));
        navigationView.getMenu().findItem(R.id.nav_send_report).setTitle(LC.getString("feedback", R.string.feedback));
        navigationView.getMenu().findItem(R.id.nav_about).setTitle(LC.getString("title_about", R.string.title_about));
        navigationView.getMenu().findItem(R.id.navi_item_sych).setTitle(LC.getString("menu_synch", R.string.menu_synch));

        navigationView.getMenu().findItem(R.id.navi_item_sych).setTitle(LC.getString("menu_synch", R.string.menu_synch));


        TextView textView = headerView.findViewById(R.id.textView);
        textView.setText(LC.getString("global_name", R.string.global_name));




        Utils.isHuaweiMobileServicesAvailable();



        // Pairs with removeObserver in onDestroy. An actionAuth post from anywhere in the app
        // reaches didReceivedNotification and starts authAction.
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.actionAuth);

    }

    /**
     * Builds the receiver for SOMETHING_HAPPENED. Each tip value is tested in its own if, but the
     * values are all different, so one broadcast triggers at most one block. A broadcast without
     * "tip" reads 0 and does nothing.
     */
    private BroadcastReceiver getCreateBr() {

        BroadcastReceiver ret = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int mTip = intent.getIntExtra("tip", 0);

                // Tip -1 and tip -10 both end a load and hide the ad row. Tip -1 shows a short
                // generic error. Tip -10 shows the server's error text with no time limit, plus a
                // retry action that restarts the settings load.
                if (mTip == -1 || mTip == -10) {//загрузка закончилась
                    adrl.setVisibility(View.GONE);
                    String mError = intent.getStringExtra("error");

                    if(mTip == -1) {
                        snackbar = Snackbar
                                .make(glav, LC.getString("error_snackbar", R.string.error_snackbar), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                    // Any exception from building or showing the error snackbar is sent to
                    // Crashlytics instead of escaping onReceive.
                    try
                    {
                        if(mTip == -10) {
                            snackbar = Snackbar
                                    .make(glav, mError, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(LC.getString("return_snackbar", R.string.return_snackbar), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Utility.StartLoadSettings(ctx);
                                        }
                                    });
                            snackbar.show();
                        }
                    } catch(Exception e)  {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                //запустим прогресс бар при обновленнии
                if (mTip == -11) {
                    // Tip -11 creates a new non-cancelable dialog each time and replaces pd. It
                    // stays indeterminate until a tip 1 progress broadcast arrives.
                    pd = new ProgressDialog(ctx);
                    pd.setTitle(LC.getString("update_bar", R.string.update_bar));
                    pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    pd.setMax(100);
                    pd.setCancelable(false);
                    pd.setIndeterminate(true);
                    pd.show();
                }
                if (mTip == 11) {
                    int mCount = intent.getIntExtra("count", -1);
                    // Integer percentage: pos * 100 / count. For example, pos 3 and count 8 give
                    // 300 / 8 = 37.
                    int mPos = intent.getIntExtra("pos", -1) * 100 / mCount;
                    CharSequence progressText = LC.formatString("update_base", R.string.update_base, mPos, "100%");
                }
                //загрузка успешно закончилась
                if (mTip == 10) {
                    // Tip 10 ends a successful load. When the activity was opened with isLogin,
                    // the flag is cleared before setLogIn, so later loads do not prompt again.
                    if (pd != null) pd.dismiss();
                    if(mIsLogin) {
                        mIsLogin = false;
                        setLogIn();
                    }
                }
                //покажем прогресс загрузки
                if (mTip == 1) {
                    int mCount = intent.getIntExtra("count", -1);
                    // Same percentage as tip 11. For example, pos 25 and count 50 give 50, and the
                    // dialog switches to a determinate bar at that value.
                    int mPos = intent.getIntExtra("pos", -1) * 100 / mCount;
                    CharSequence progressText = LC.formatString("update_base", R.string.update_base, mPos, "100%");
                    if (pd != null) {
                        pd.setIndeterminate(false);
                        pd.setProgress(mPos);
                    }
                }
                //предложим авторизоваться
                if (mTip == 1000) {
                    String mUPDATE_PROD = Utils.loadText(ctx, "UPDATE_PROD");
                    Boolean one_auth = Utils.loadBool(ctx, "AUTH_SNACK", true);
                    Utils.Logd(TAG, mTip + "refresh_resume_first "
                            + " UPDATE_PROD=" + mUPDATE_PROD
                            + " pay=" + Utility.getPay(ctx));
                    // The sign-in offer appears only when the user has paid and UPDATE_PROD is
                    // "1". Its action uses Google sign-in when Play services exist and otherwise
                    // opens Huawei ID with the same parameters as authHuawei.
                    if (Utility.getPay(ctx)) {
                        if (mUPDATE_PROD.equals("1")) {
                            try {
                                Snackbar snackbar = Snackbar
                                        .make(glav, LC.getString("auth_shackbar", R.string.auth_shackbar), Snackbar.LENGTH_INDEFINITE)
                                        .setAction(LC.getString("enter_snackbar", R.string.enter_snackbar), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if(Utils.isGooglePlayServicesAvailable()) {
                                                    signIn();
                                                }else{
                                                    AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                                                            .setAccessToken()
                                                            .setEmail()
                                                            .setIdToken()
                                                            .createParams();

                                                    // Create a service object.
                                                    AccountAuthService mAuthService = AccountAuthManager.getService(MainActivity.this, mAuthParam);
                                                    // Call the getSignInIntent method to obtain the authorization result.
                                                    Intent intent = mAuthService.getSignInIntent();
                                                    startActivityForResult(intent, HW_SIGN_CODE);
                                                }
                                            }
                                        });
                                snackbar.addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                    }
                                    @Override
                                    public void onShown(Snackbar transientBottomBar) {
                                    }
                                });
                                snackbar.show();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                }
                if (mTip == 808) {
                    // Tip 808 restores the diary toolbar actions, hides save and shows chat, then
                    // shows a fresh diary fragment. The menu items must already exist for this to
                    // work.
                    mDone_menu.setVisible(false);
                    mAction_chat.setVisible(true);
                    action_del_day.setVisible(true);
                    action_copy_day.setVisible(true);
                    action_move_day.setVisible(true);
                    action_share_day.setVisible(true);
                    action_bgu.setVisible(true);
                    action_intro.setVisible(true);

                    try {
                        ft = getSupportFragmentManager().beginTransaction();
                        dnv = CVF_Dnevnik.newInstance();
                        ft.replace(R.id.frgmCont, dnv);
                        ft.commit();
                    } catch (Exception e) {
                        ft = getSupportFragmentManager().beginTransaction();
                        dnv = CVF_Dnevnik.newInstance();
                        ft.replace(R.id.frgmCont, dnv);
                        ft.commitAllowingStateLoss();
                    }
                }
                // Tip 888 is passed on to the diary fragment's own action by StartData.
                if (mTip == 888) {//если кто-то прислал обновлять список
                    StartData();
                }
                if (mTip == -1888) {
                    actionBar.setSubtitle(LC.getString("subtitle_synch", R.string.subtitle_synch));
                }
                // Tip 1888 saves the current time as the last sync date in the locale format LC
                // chooses, then rebuilds the subtitle. Tip 2888 only rebuilds it.
                if (mTip == 1888) {
                    Calendar c = Calendar.getInstance(Locale.getDefault());
                    String date = LC.getStringDateTimeLocale(3, 2, c.getTime());
                    Utils.saveText(ctx, "date_synch", date);
                    updateSubtile();
                }
                if (mTip == 2888) {
                    updateSubtile();
                }
                if (mTip == -888) {
                    ReloadReklama();
                }
                if (mTip == 12345) {//покажем загрузку
                    showProgressDialogNEW();
                }
                if (mTip == 54321) {//скроем загрузку
                    hideProgressDialogNEW();
                }
                if (mTip == 147) {
                    ReloadProfileData();
                }
                // INVISIBLE keeps the progress bar's space in the layout, so hiding it does not
                // shift the toolbar contents.
                if (mTip == 22) {
                    boolean show = intent.getBooleanExtra("visible", false);
                    ProgressBar pb = findViewById(R.id.pb_synch);
                    if(show) {
                        pb.setVisibility(View.VISIBLE);
                    }else{
                        pb.setVisibility(View.INVISIBLE);
                    }
                }

            }
        };
        return ret;
    }

    /**
     * Reads the stored sync date. An empty value shows the not-synchronised text; otherwise the
     * date is placed into the sync-subtitle format.
     */
    public void updateSubtile(){
        String date = Utils.loadText(ctx, "date_synch");
        if(!date.equals("")) {
            actionBar.setSubtitle(LC.formatString("synch_subtitle", R.string.synch_subtitle,date));
        }else{
            actionBar.setSubtitle(LC.getString("not_synch", R.string.not_synch));
        }
    }

    /**
     * The login is read once, when the call is made, and captured by the callback. The name comes
     * from the profile row. An empty login shows a prompt to sign in. On error only a log entry is
     * written, and the header keeps its old text.
     */
    private void ReloadProfileData() {
        String login = Utils.loadText(ctx, "login");
        DBModel.getProfile(new DBModel.ProfileCallback() {
            @Override
            public void onSuccess(Profile mProfile) {
                Utils.Logd(TAG, "getProfile Профиль получен: " + mProfile.name);
                left_name.setText(mProfile.name);
                if (login.equals("")) {
                    left_login.setText(LC.getString("\u0441lick_for_authorization", R.string.сlick_for_authorization));
                } else {
                    left_login.setText(login);
                }

                LoadAvatar();
            }

            @Override
            public void onError(Exception e) {
                Utils.Loge(TAG, "getProfile Ошибка получения профиля: " + e.getMessage());
            }
        });
    }

    private void ReloadReklama() {
        if (!Utility.getPayReklama(ctx)) {
            adrl.setVisibility(View.GONE);
        } else {
            adrl.setVisibility(View.GONE);
        }
    }

    /**
     * Sends tip 888 to the diary fragment's action, not to this activity's own receiver.
     */
    private void StartData() {
        Intent ii = new Intent(CVF_Dnevnik.SOMETHING_HAPPENED);
        ii.putExtra("tip", 888);
        sendBroadcast(ii);
    }

    /**
     * Needs mGoogleApiClient, which exists only when Play services were available in onCreate. The
     * result arrives in onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // From Android 8, a broadcast reaches a receiver declared in the manifest only when it
        // names its app. This one names this app and lists every placed widget of this provider,
        // so they refresh whenever the screen loses focus. With no widgets placed, the id array is
        // empty.
        Intent intent = new Intent();
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // From Android 8 a broadcast reaches a receiver declared in the manifest only when it names its app.
        intent.setPackage(getPackageName());
        // находим все добавленные пользователем виджеты
        int[] ids = AppWidgetManager.getInstance(getApplication()).
                getAppWidgetIds(new ComponentName(getApplication(), NewAppWidget1.class));
        // передаем их в явном виде
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        // уведомляем о том, что данные обновились
        sendBroadcast(intent);

        super.onPause();
    }

    @Override
    public void onResume() {
        // Pending local data is sent before super.onResume. The calls after it restart the steps
        // service and the hardware step reader on every resume.
        DataStorageModule.sendDataToServer(ctx);

        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
        App.SendDataHuawei();
        App.getCuponPay();
        Utility.startServiceSteps();
        StepsHardware.getInstance().stepsHardware(null, false);

        Handler handler = new Handler();
        //Delay in millis
        long delay = 5000;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        handler.postDelayed(runnable, delay);


        Utils.Logd(TAG, "onResume url  refresh_resume_first = " + gFirstStartActivity);
      //настройки и профиль
      Intent i = new Intent(ctx, GetSettingsWorker.class);
      // Only the first resume of this instance asks the settings worker for the first-resume
      // refresh. The flag is cleared right after it is read.
      i.putExtra("refresh_resume_first", gFirstStartActivity);
      gFirstStartActivity =false;
      Utility.StartLoadSettings(ctx, i);

    }

    /**
     * Works only when the "HUAWEI_ACTIVE" flag is set. With a stored auth token, it sends the
     * installation id, the token and the saved device info, and shows the reward dialog only for
     * response code 0. Without a token, it offers sign-in through setLogIn. Network failures show
     * nothing.
     */
    private void HuaweiCupon() {
        boolean huawei_active = SC.getInstance().loadBool("HUAWEI_ACTIVE", false);
        if (huawei_active) {
            if (!Utils.getToken_auth().equals("")) {
                String mAndroid_id = Installation.id(ctx);
                String mDeviceInfo = SC.getInstance().loadString("HUAWEI_DEVICE_INFO", "{}");
                App.getApi().setHuaweiWatch(mAndroid_id, Utils.getToken_auth(), mDeviceInfo).enqueue(new Callback<ObjChat0>() {
                    @Override
                    public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                        // A non-null body is required before the code is read. A successful HTTP
                        // response with any other code shows nothing.
                        if (response.isSuccessful() && response.body() != null)
                            if (response.body().getCode() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                                builder.setTitle("Поздравляем!");
                                builder.setMessage("Вам предоставлен 1 месяц версии ПРО, за покупку Huawei Watch GT 3!");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                    }

                    @Override
                    public void onFailure(Call<ObjChat0> call, Throwable t) {

                    }
                });
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("Внимание!");
                builder.setMessage("За покупку Huawei Watch GT 3 вам полагается 1 месяц версии ПРО!\nАвторизуйтесь в приложении, что бы его получить!");
                builder.setPositiveButton("Авторизоваться", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        setLogIn();
                    }
                });
                builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // endConnection is called only on a client that finished setup, since onCreate may have
        // left before billing started.
        if(billingClient.isReady())
        billingClient.endConnection();

        if (mAdView != null) {
            mAdView.destroy();
        }
        hideProgressDialog();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The receiver is unregistered after super.onDestroy and only if it was registered,
        // because the tour path in onCreate never registers it.
        super.onDestroy();
        if (isRegistered == true) {
            unregisterReceiver(br);
            isRegistered = false;
        }
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.actionAuth);
    }
    //----
    @Override
    protected void onStart() {
        super.onStart();
        if (Utils.isGooglePlayServicesAvailable()) {
            mAuth.addAuthStateListener(mAuthListener);
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Utils.isGooglePlayServicesAvailable()) {
            if (mAuthListener != null) {
                mAuth.removeAuthStateListener(mAuthListener);
            }
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        Utils.Logd(TAG, "onBackPressed " + (global_id_menu!=R.id.nav_dnevnik));

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Boolean nav_dnevnik_chest = navigationView.getMenu().findItem(R.id.nav_dnevnik).isChecked();
                if (!nav_dnevnik_chest) {
                    navigationView.getMenu().findItem(R.id.nav_dnevnik).setChecked(true);
                    setDnevnik();
                } else {
                    finish();
                }
            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        mDone_menu = menu.findItem(R.id.action_done);
        mAction_chat = menu.findItem(R.id.action_chat);
        mAction_settings = menu.findItem(R.id.action_settings);
        action_del_day = menu.findItem(R.id.action_del_day);
        action_copy_day = menu.findItem(R.id.action_copy_day);
        action_move_day = menu.findItem(R.id.action_move_day);
        action_share_day = menu.findItem(R.id.action_share_day);
        action_intro = menu.findItem(R.id.action_intro);
        action_bgu = menu.findItem(R.id.action_bgu);

        mAction_chat.setIcon(LC.getDrawable("button_chat", R.drawable.button_chat));


        mDone_menu.setTitle(LC.getString("save", R.string.save));
        action_intro.setTitle(LC.getString("notyf_categ_info", R.string.notyf_categ_info));
        mAction_chat.setTitle(LC.getString("chat_sit30", R.string.chat_sit30));
        action_share_day.setTitle(LC.getString("share_via", R.string.share_via));
        action_copy_day.setTitle(LC.getString("copy_all_spisok", R.string.copy_all_spisok));
        action_move_day.setTitle(LC.getString("move_all_day", R.string.move_all_day));
        action_del_day.setTitle(LC.getString("del_all_spisok", R.string.del_all_spisok));
        mAction_settings.setTitle(LC.getString("action_settings", R.string.action_settings));
        action_bgu.setTitle(LC.getString("sootnosh_bgu", R.string.sootnosh_bgu));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the macronutrient-ratio dialog for the day stored under "gdate".
        if (id == R.id.action_bgu) {
            String gdate = Utils.loadText(ctx, "gdate");
            BguDialog bg = new BguDialog(ctx, LC.getString("sootnosh_bgu", R.string.sootnosh_bgu) + " - "+LC.getString("day", R.string.day), gdate);
        }

        if (id == R.id.action_share_day) {
// Below Android Q, sharing needs write-storage permission. A check result of 0,
// PERMISSION_GRANTED, sends tip 505 to the diary list; otherwise the permission is requested. From
// Q onward the broadcast is sent without a check.
if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
    int permissionCheck = ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (permissionCheck == 0) {
        Intent ii = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
        ii.putExtra("tip", 505);
        ctx.sendBroadcast(ii);
    } else {
        ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }
}else{
    Intent ii = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
    ii.putExtra("tip", 505);
    ctx.sendBroadcast(ii);
}


        }


        // Tip 8000 goes to the diary list's action.
        if (id == R.id.action_intro) {
            Intent ii = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
            ii.putExtra("tip", 8000);
            ctx.sendBroadcast(ii);
        }

        // Copying requires the extended version; without it, the pay screen opens. The day's
        // entries are read once, before the dialog is shown, so entries added while the dialog is
        // open are not copied.
        if (id == R.id.action_copy_day) {
            if (Utility.getExtended()) {
                //CHEK
                DatabaseManager.initializeInstance(new DB_local(ctx));
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                final ArrayList<Prod> pp = UtilsDB.getAllDnevnik(Utils.loadText(ctx, "gdate"), db);
                DatabaseManager.getInstance().closeDatabase();
                Utils.Logd("TAG", "pp size= " + pp.size());
                //
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(LC.getString("title_copy", R.string.title_copy));
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.date_dialog, null);
                builder.setView(dialogView);
                final DatePicker dp = dialogView.findViewById(R.id.dp);
                builder.setPositiveButton(LC.getString("done", R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {

                        // DatePicker months start at 0, so one is added. Picking the third month
                        // gives getMonth() 2, which is passed as 3.
                        String ppdate1 = Utils.getSQLDate(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
                        Utils.Logd("TAG", "ppdate1=" + ppdate1);

                        DatabaseManager.initializeInstance(new DB_local(ctx));
                        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                        for (int i = 0; i < pp.size(); i++) {
                            // Entries whose tip is 41, 42, 43, 4 or 5 are left out. Each other
                            // entry gets the new date on the same Prod object and is then passed
                            // to ifCopyDnevnik.
                            if (pp.get(i).tip != 41 && pp.get(i).tip != 42 && pp.get(i).tip != 43 && pp.get(i).tip != 4 && pp.get(i).tip != 5) {
                                pp.get(i).date = ppdate1;
                                inet.ifCopyDnevnik(ctx, pp.get(i), db);
                            }
                        }

                        DatabaseManager.getInstance().closeDatabase();

                        dialog.dismiss();
                        Toast.makeText(ctx, LC.getString("copy_all_day", R.string.copy_all_day), Toast.LENGTH_LONG).show();
                        // The settings load restarts after the copy so that other screens receive
                        // the changed data.
                        Utility.StartLoadSettings(ctx);
                    }
                })
                        .setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            } else
                Utility.OpenPay(true, false);
        }

        // After confirmation, every entry for the current day is deleted, with no filter on tip
        // unlike copy and move. Then tip 888 is sent to the diary list and the settings load
        // restarts.
        if (id == R.id.action_del_day) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(LC.getString("title_vnimanie", R.string.title_vnimanie));
            builder.setMessage(LC.getString("do_you_really_want_delete_all_entries_for_day", R.string.do_you_really_want_delete_all_entries_for_day));
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    DatabaseManager.initializeInstance(new DB_local(ctx));
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    final ArrayList<Prod> pp = UtilsDB.getAllDnevnik(Utils.loadText(ctx, "gdate"), db);
                    for (int i = 0; i < pp.size(); i++) {
                        UtilsDB.DeleteDnevnik(ctx, pp.get(i).id, false);
                    }
                    DatabaseManager.getInstance().closeDatabase();
                    Intent ii = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
                    ii.putExtra("tip", 888);
                    ctx.sendBroadcast(ii);
                    Utility.StartLoadSettings(ctx);
                }
            });
            builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        // Same preconditions and read as copy. Each entry that is not skipped is copied to the
        // chosen date and then deleted from the source day.
        if (id == R.id.action_move_day) {
            if (Utility.getExtended()) {
                DatabaseManager.initializeInstance(new DB_local(ctx));
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                final ArrayList<Prod> pp = UtilsDB.getAllDnevnik(Utils.loadText(ctx, "gdate"), db);
                DatabaseManager.getInstance().closeDatabase();
                Utils.Logd("TAG", "pp size= " + pp.size());
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(LC.getString("title_move", R.string.title_move));
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.date_dialog, null);
                builder.setView(dialogView);
                final DatePicker dp = dialogView.findViewById(R.id.dp);
                builder.setPositiveButton(LC.getString("done", R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        String ppdate1 = Utils.getSQLDate(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
                        Utils.Logd("TAG", "ppdate1=" + ppdate1);

                        DatabaseManager.initializeInstance(new DB_local(ctx));
                        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

                        for (int i = 0; i < pp.size(); i++) {
                            if (pp.get(i).tip != 41 && pp.get(i).tip != 42 && pp.get(i).tip != 43 && pp.get(i).tip != 4 && pp.get(i).tip != 5) {
                                pp.get(i).date = ppdate1;
                                inet.ifCopyDnevnik(ctx, pp.get(i), db);
                                // Like the copy above, entries with the skipped tip values stay
                                // on the source day.
                                UtilsDB.DeleteDnevnik(ctx, pp.get(i).id, false);
                            }
                        }

                        DatabaseManager.getInstance().closeDatabase();

                        dialog.dismiss();
                        Toast.makeText(ctx, LC.getString("copy_all_day", R.string.copy_all_day), Toast.LENGTH_LONG).show();
                        Utility.StartLoadSettings(ctx);
                    }
                })
                        .setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else
                Utility.OpenPay(true, false);

        }

        // Returns right away, so the chat item never reaches super.onOptionsItemSelected.
        if (id == R.id.action_chat) {
            GoToChat();
            return true;
        }

        if (id == R.id.action_done) {
            // mFragmentListeners is set only when the profile fragment is opened from the drawer.
            // The save item is made visible only in that case.
            mFragmentListeners.SaveData(true);
        }
        // The toolbar settings item opens LangActivity, while the drawer's settings item opens
        // PrefActivity for a result.
        if (id == R.id.action_settings) {
            startActivity(new Intent(ctx, LangActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the web API page in a browser with the stored auth token as a query parameter. An
     * empty token sends an empty parameter.
     */
    public void GoToAPI() {
        String token_auth = Utils.getToken_auth();
        Log.i(TAG, "token_auth set = " + !token_auth.equals(""));
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/api/user/index.php?token=" + token_auth)));
    }

    /**
     * Opens a fixed activity in another installed app. A SecurityException when starting it leads
     * to a toast and its store page. If the app is missing, the store is opened through a market:
     * URI, and if no app can handle that, the store's web page is opened instead.
     */
    public void GoToSIT() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.sit.sit30");
        if (launchIntent != null) {
            try {
                launchIntent.setComponent(new ComponentName("com.sit.sit30", "com.sit.sit30.LoadActivity"));
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            } catch (SecurityException e) {
                Toast.makeText(ctx, LC.getString("update_or_install_to_sit", R.string.update_or_install_to_sit), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.sit.sit30"));
                startActivity(intent);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.sit.sit30"));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(ctx, LC.getString("update_or_install_to_sit", R.string.update_or_install_to_sit), Toast.LENGTH_LONG).show();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.sit.sit30")));
            }
        }
    }

    public void GoToChat() {
        // A result code of -8 for this request makes onActivityResult start authAction.
        startActivityForResult(new Intent(this, PostActivity.class), REQ_CHAT);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Every drawer choice first posts openItemMenu and hides the diary actions, including
        // choices that only open another activity. The diary branch shows them again.
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.openItemMenu);

        global_id_menu = id;
        mDone_menu.setVisible(false);
        action_del_day.setVisible(false);
        action_copy_day.setVisible(false);
        action_move_day.setVisible(false);
        action_share_day.setVisible(false);
        action_bgu.setVisible(false);
        action_intro.setVisible(false);
        mAction_chat.setVisible(true);

        if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        if (id == R.id.nav_api) {
            GoToAPI();
        }
        if (id == R.id.nav_send_share) {
            Intent si = new Intent(this, ShareActivity.class);
            startActivity(si);
        }

        if (id == R.id.nav_cupon) {
            SetCupon();
        }

        if (id == R.id.nav_send_report) {
            Intent i = new Intent(App.applicationContext, FeedbackActivity.class);
            startActivity(i);
        }


        if (id == R.id.nav_settings) {
            startActivityForResult(new Intent(this, PrefActivity.class), SETINGS_RESULT);
        }

        // Calculations is checked in its own if and not in the else-if chain. Its ids never match
        // the chain, so only one fragment replace happens per click.
        if (id == R.id.nav_raschet) {

            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, CVF_Raschet.newInstance("", ""));
            ft.commit();
        }

        if (id == R.id.nav_dnevnik) {
            setDnevnik();
        } else if (id == R.id.nav_statistic) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, CVF_Statistic.newInstance("", ""));
            ft.commit();
        } else if (id == R.id.nav_my_prod) {
            ft = getSupportFragmentManager().beginTransaction();
            // CVF_MyProd serves three drawer entries: products pass 11, recipes pass 111 and sport
            // passes 22.
            ft.replace(R.id.frgmCont, CVF_MyProd.newInstance(11, ""));
            ft.commit();
        } else if (id == R.id.nav_my_recepts) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, CVF_MyProd.newInstance(111, ""));
            ft.commit();
        } else if (id == R.id.nav_my_sport) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, CVF_MyProd.newInstance(22, ""));
            ft.commit();
        } else if (id == R.id.nav_meals) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, CVF_Meals.newInstance("", ""));
            ft.commit();
        } else if (id == R.id.nav_notyfy) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, CVF_Notify.newInstance("", ""));
            ft.commit();
        } else if (id == R.id.nav_sit) {
            GoToSIT();
        } else if (id == R.id.nav_chat) {
            GoToChat();
        } else if (id == R.id.nav_visio) {
            if (Utility.getPay(ctx)) {
                startActivity(new Intent(ctx, VisioActivity.class));
            } else {
                Utility.OpenPay(false, true);
            }
        } else if (id == R.id.nav_prize) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, CVF_Prize.newInstance());
            ft.commit();
        } else if (id == R.id.nav_profile) {
            // Only the profile screen shows save and hides chat. The fragment is registered as the
            // save target before the transaction commits.
            mDone_menu.setVisible(true);
            mAction_chat.setVisible(false);


            CVF_Profile pr = CVF_Profile.newInstance("", "");
            setFragmentListener(pr);

            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frgmCont, pr);
            ft.commit();
        }

        // Returning false before the drawer closes keeps the sync row from becoming the selected
        // item and leaves the drawer open, since its switch handles the tap.
        if (id == R.id.navi_item_sych) {
            return false;
        }

        if (id == R.id.nav_opro) {
            Utility.OpenPay(true, true);
        }

        if (id == R.id.nav_faq) {
            // The help page gets the app's current language as the lang parameter.
            String url = "https://app.example/w/helper/?app=1&lang=" + App.getLang();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        startActivity(intent);
        }

        String menu = item.getTitle().toString();
        Utils.Logd(TAG, "menu=" + menu);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);


        // Returning true marks the item as selected in the NavigationView, and onBackPressed
        // relies on that checked state.
        return true;
    }

    /**
     * Hides every diary action and then shows them all again with chat, so the net effect is that
     * all of them are visible and save stays hidden. The null check covers calls made before the
     * options menu exists. It returns a fixed name.
     */
    private String setDnevnik() {
        if (mDone_menu != null) {
            mDone_menu.setVisible(false);
            action_del_day.setVisible(false);
            action_copy_day.setVisible(false);
            action_move_day.setVisible(false);
            action_share_day.setVisible(false);
            action_bgu.setVisible(false);
            action_intro.setVisible(false);
            mAction_chat.setVisible(true);
            action_del_day.setVisible(true);
            action_copy_day.setVisible(true);
            action_move_day.setVisible(true);
            action_share_day.setVisible(true);
            action_bgu.setVisible(true);
            action_intro.setVisible(true);
        }
        Utils.saveLong(ctx, "year_cal", -1);
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frgmCont, CVF_Dnevnik.newInstance());
        ft.commit();

        return "CVF_Dnevnik";
    }

    /**
     * Without an auth token, it broadcasts tip 1000 to this activity and shows a toast. The
     * sign-in snackbar appears only for paid users with UPDATE_PROD "1". With a token, it asks for
     * the coupon code.
     */
    public void SetCupon() {
        if (Utils.getToken_auth().equals("")) {
            Intent ii = new Intent(MainActivity.SOMETHING_HAPPENED);
            ii.putExtra("tip", 1000);
            sendBroadcast(ii);
            Toast.makeText(ctx, LC.getString("to_activate_coupon_you_need_to_log_in", R.string.to_activate_coupon_you_need_to_log_in), Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
            alert.setTitle(LC.getString("enter_coupon_code", R.string.enter_coupon_code));

            alert.setMessage(LC.getString("to_activate_pro_mode_enter_coupon", R.string.to_activate_pro_mode_enter_coupon));

            // Set an EditText view to get user input
            final EditText input = new EditText(ctx);
            input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            float dpi = getResources().getDisplayMetrics().density;
            // Converts 20dp to pixels, rounding to nearest. At density 2.0 this gives (int) 40.5 =
            // 40, and at 1.5 it gives 30.
            int p1 = (int) (20.0f * dpi + 0.5f);
            alert.setView(input, p1, 0, p1, 0);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Blank input is ignored without a message. A sent code that returns code 0
                    // restarts the settings load; any other code shows the server's error text.
                    // Network failures show nothing.
                    if (!input.getText().toString().equals("")) {
                        String huid = Installation.id(ctx);
                        String lang = App.getLang();
                        String mDeviceInfo = SC.getInstance().loadString("HUAWEI_DEVICE_INFO", "{}");

                        //huid, my_id, coupon, device_info, lang
                        App.getApi().setCupon(huid, Utils.getToken_auth(), input.getText().toString(), mDeviceInfo, lang).enqueue(new Callback<ObjChat0>() {
                            @Override
                            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                                if (response.isSuccessful() && response.body() != null)
                                    if (response.body().getCode() == 0) {
                                        Utility.StartLoadSettings(ctx);
                                    } else {
                                        Toast.makeText(App.applicationContext, response.body().getError(), Toast.LENGTH_LONG).show();
                                    }
                            }

                            @Override
                            public void onFailure(Call<ObjChat0> call, Throwable t) {

                            }
                        });

                    }
                }
            });

            alert.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Canceled.
                    dialog.cancel();
                }
            });

            alert.show();


        }
    }

    /**
     * On success, signs into Firebase with the ID token. If a previous auth token exists, local
     * data is cleared for the new account. The email, name and ID token are then saved, and
     * GetAuth exchanges the ID token for the server profile. A failed result changes nothing.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Utils.Logd(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            //----
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            mAuth.signInWithCredential(credential);
            //----

            Utils.Logd(TAG, "getEmail:" + acct.getEmail());
            Utils.Logd(TAG, "getIdToken set:" + (acct.getIdToken() != null));

            Utils.Logd(TAG, "getDisplayName:" + acct.getDisplayName());
            Utils.Logd(TAG, "getId():" + acct.getId());
            Utils.Logd(TAG, "getServerAuthCode() set:" + (acct.getServerAuthCode() != null));


            if (Utils.getToken_auth().equals("") == false){
                UtilsDB.DelDataNewAuth(ctx);
            }

            Utils.saveText(ctx, "login", acct.getEmail());
            Utils.saveText(ctx, "name", acct.getDisplayName());
            // The Google ID token is stored as token_auth only for now. GetAuth later overwrites
            // it with the device token returned by the server.
            Utils.saveText(ctx, "token_auth", acct.getIdToken());

            left_login.setText(acct.getEmail());

            Utils.Logd(TAG, "result1 = " + acct.getEmail());
            GetAuth gt = new GetAuth(ctx);
            gt.execute(new String[]{acct.getIdToken()});
        }
    }

    /**
     * Clears local data if a token is already stored, saves email and name, then sends the ID
     * token, the AppGallery Connect uid, the installation id, the app version, device details,
     * time zone and push id to the server. When AppGallery sign-in failed, agcUser is null and the
     * uid is sent as an empty string.
     */
    private void handleSignInResultHuawei(AuthAccount authAccount, final AGConnectUser agcUser) {

        // Obtain the user's  Huawei info from the AuthAccount object.
        String accessToken = authAccount.getAccessToken();
        Log.i(TAG, "HUAWEI accessToken set:" + (accessToken != null));
        Log.i(TAG, "HUAWEI authAccount getEmail:"+authAccount.getEmail());
        Log.i(TAG, "HUAWEI authAccount getIdToken set:"+(authAccount.getIdToken() != null));

        Utils.Logd(TAG, "HUAWEI getEmail:"+authAccount.getEmail());
        Utils.Logd(TAG, "HUAWEI getIdToken set:"+(authAccount.getIdToken() != null));
        Utils.Logd(TAG, "HUAWEI getDisplayName:"+authAccount.getDisplayName());
        Utils.Logd(TAG, "HUAWEI getUid():"+authAccount.getUid());

        if (!Utils.getToken_auth().equals("")){
            UtilsDB.DelDataNewAuth(ctx);
        }

        Utils.saveText(ctx, "login", authAccount.getEmail());
        Utils.saveText(ctx, "name", authAccount.getDisplayName());

        left_login.setText(authAccount.getEmail());

        Utils.Logd(TAG, "result1 = " + authAccount.getEmail());

        //Устройство
        String huid = Installation.id(ctx);
        int v_code=0;
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // versionCode is read from the package info. If the lookup throws, 0 is sent instead.
            v_code = pInfo.versionCode;
        }catch (Exception e){}
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String osVersion = Build.VERSION.RELEASE;
        String pid = Utils.loadText(ctx, "push_id");
        String timezoneOffset = inet.timeZone();
        Utils.Logd(TAG, "OFFSET = " + timezoneOffset);

        String huuid = "";
        if(agcUser != null)
            huuid = agcUser.getUid();

        App.getApi().authHuawei(authAccount.getIdToken(), huuid, huid, String.valueOf(v_code), model, manufacturer,  timezoneOffset, osVersion, pid).enqueue(new Callback<AuthHuawei>() {
            @Override
            public void onResponse(Call<AuthHuawei> call, Response<AuthHuawei> response) {
                if (response.isSuccessful() && response.body() != null) {
                    User usr = new User();
                    AuthHuawei answer = response.body();

                    // A null user id means the server could not identify the account, and a toast
                    // asks the user to allow email access. Otherwise the returned profile and
                    // device token are stored, the header is refreshed and the settings load
                    // restarts.
                    if(answer.getIdUser() != null) {
                        usr.id = answer.getIdUser();
                        usr.name = answer.getMyName();
                        usr.login = answer.getLogin();
                        usr.token = answer.getDevice().getToken();
                        usr.avatar_img_path = answer.getImgPath();
                        Utils.Logd(TAG, " usr.name = " + usr.name);
                        Utils.Logd(TAG, " usr.login = " + usr.login);
                        Utils.Logd(TAG, " usr.token set = " + (usr.token != null));

                        String mOld_token = Utils.loadText(App.applicationContext, "old_token_auth");
                        Utils.Logd(TAG, "mOld_token set=" + !mOld_token.equals(""));
                        // A non-empty old token means another account signed in before, so its
                        // local data is cleared before the new token is stored.
                        if (!mOld_token.equals(""))//Новый вход
                            UtilsDB.DelDataNewAuth(App.applicationContext);
                        Utils.saveText(App.applicationContext, "old_token_auth", usr.token);
                        Utils.saveText(App.applicationContext, "avatar_img_path", usr.avatar_img_path);
                        Utils.saveText(App.applicationContext, "login", usr.login);
                        Utils.saveText(App.applicationContext, "name", usr.name);
                        Utils.saveText(App.applicationContext, "token_auth", usr.token);

                        left_name.setText(usr.name);
                        left_login.setText(usr.login);
                        LoadAvatar();

                        Utils.Logd(TAG, "result1 = " + usr.login);
                        StartNewUser(usr);
                    }else{
                        Toast.makeText(ctx, LC.getString("for_authorization_application_needs_to_receive_your_email", R.string.for_authorization_application_needs_to_receive_your_email), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthHuawei> call, Throwable t) {

            }
        });


    }

    /**
     * The barcode result is parsed first for every result. The integrator returns null for request
     * codes it did not issue, so only scanner results reach rxShtrihcode, and a cancelled scan
     * returns null contents.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Utils.Logd(TAG, "onActivityResult");

        // Результат сканера штрих-кода
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            if (scanningResult.getContents() != null) {//Пользователь выбрал штрих код
                String upc = scanningResult.getContents();
                Utils.Logd(TAG, "code=" + upc);
                rxShtrihcode.setValue(upc);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHAT && resultCode == -8) {
            authAction();
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == SPISOK_RESULT) {
            StartData();
        }
        if (requestCode == SETINGS_RESULT) {
            // The activity finishes and relaunches with its own intent, with a fade, so every
            // setting changed in PrefActivity is applied on a fresh start.
            finish();
            startActivity(getIntent());
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        if (requestCode == HW_SIGN_CODE) {
            // The Task returned from this call is always completed, no need to attach a listener.
            com.huawei.hmf.tasks.Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            // Only a successful Huawei ID result goes on to AppGallery Connect sign-in. Even when
            // that sign-in fails, the account is still passed on, with a null user.
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful, and the user's ID information and authorization code are obtained.
                final AuthAccount authAccount = authAccountTask.getResult();
                AGConnectAuthCredential mCredential = HwIdAuthProvider.credentialWithToken(authAccount.getAccessToken());//
                AGConnectAuth.getInstance().signIn(mCredential)
                        .addOnSuccessListener(new OnSuccessListener<SignInResult>() {
                            @Override
                            public void onSuccess(SignInResult signInResult) {
                                //Obtain user details.
                                final AGConnectUser user = signInResult.getUser();

                                handleSignInResultHuawei(authAccount, user);
                                Utils.Logd(TAG, "AGConnectAuthCredential HUAWEI getUid:"+user.getUid());
                                Utils.Logd(TAG, "AGConnectAuthCredential HUAWEI getEmail:"+user.getEmail());
                                Utils.Logd(TAG, "AGConnectAuthCredential HUAWEI getDisplayName:"+user.getDisplayName());
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                                handleSignInResultHuawei(authAccount, null);
                                Utils.Logd(TAG, "AGConnectAuthCredential HUAWEI onFailure:"+e.getMessage());
                            }
                        });
            }
        }

        if (requestCode == RC_SIGN_IN) {
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled Google result is ignored. On success, the Firebase sign-in
            // runs with its progress dialog before the profile exchange begins.
            if (result != null && result.isSuccess()) {
                firebaseAuthWithGoogle(result.getSignInAccount());
                handleSignInResult(result);
            }
        }


    }

    /**
     * Chooses the provider only by Play services availability. The Google path re-adds the auth
     * listener, connects and signs in, and any exception there is swallowed. The Huawei path
     * starts Huawei ID sign-in directly.
     */
    private void authAction() {
        Utils.Logd(TAG, "REQ_CHAT Попали");
        if (Utils.isGooglePlayServicesAvailable()) {
            try {
                mAuth.addAuthStateListener(mAuthListener);
                mGoogleApiClient.connect();
                signIn();
            } catch (Exception e) {
            }
        } else {
            AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setAccessToken()
                    .setEmail()
                    .setIdToken()
                    .createParams();

            // Create a service object.
            AccountAuthService mAuthService = AccountAuthManager.getService(MainActivity.this, mAuthParam);
            // Call the getSignInIntent method to obtain the authorization result.
            Intent intent = mAuthService.getSignInIntent();
            startActivityForResult(intent, HW_SIGN_CODE);
        }
    }

    /**
     * Shows the progress dialog and hides it when the task completes, whether it succeeded or not.
     * The listener is bound to this activity, so it is dropped if the activity stops first, and
     * the dialog then stays until onDestroy dismisses it.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Utils.Logd(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        showProgressDialog();

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        Utils.Logd(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * An inner class, so onPostExecute writes directly to this activity's header views.
     * doInBackground takes the Google ID token as its only argument.
     */
    class GetAuth extends AsyncTask<String, Void, User> {
        Context ctx;

        public GetAuth(Context context) {
            ctx = context;
        }

        @Override
        protected User doInBackground(String... arg) {
            // When a token is already stored, a new installation id is generated before the
            // profile request.
            if (!Utils.getToken_auth().equals("")){
                Installation.newID(App.applicationContext);
            }

            User usr = new User();
            // Fetches the server profile for the ID token. When the JSON cannot be parsed, nothing
            // is stored and the returned User keeps whatever it had before, but onPostExecute
            // still runs with it.
            String txt = inet.getSitProfile(App.applicationContext, arg[0]);
            JSONObject mJSONObject;
            try {
                mJSONObject = new JSONObject(txt);
                usr.id = mJSONObject.getInt("id_user");
                usr.name = mJSONObject.getString("my_name");
                usr.login = mJSONObject.getString("login");

                JSONObject mDevice = mJSONObject.getJSONObject("device");
                usr.token =  mDevice.getString("token");

                usr.avatar_img_path = mJSONObject.getString("img_path");

                Utils.Logd(TAG, " usr.name = " + usr.name);
                Utils.Logd(TAG, " usr.login = " + usr.login);
                Utils.Logd(TAG, " usr.token set = " + (usr.token != null));

                String mOld_token = Utils.loadText(App.applicationContext, "old_token_auth");
                Utils.Logd(TAG, "mOld_token set=" + !mOld_token.equals(""));
                // A non-empty old token means another account signed in before, so its local data
                // is cleared. The preferences are then written from this background thread.
                if (!mOld_token.equals(""))//Новый вход
                    UtilsDB.DelDataNewAuth(App.applicationContext);
                Utils.saveText(App.applicationContext, "old_token_auth", usr.token);
                Utils.saveText(App.applicationContext, "avatar_img_path", usr.avatar_img_path);
                Utils.saveText(App.applicationContext, "login", usr.login);
                Utils.saveText(App.applicationContext, "name", usr.name);
                Utils.saveText(App.applicationContext, "token_auth", usr.token);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return usr;
        }

        @Override
        protected void onPostExecute(User result) {
            left_name.setText(result.name);
            left_login.setText(result.login);

            // The avatar path was stored in doInBackground, so LoadAvatar reads the new value
            // here.
            LoadAvatar();
            Utils.Logd(TAG, "result1 = " + result.login);

            StartNewUser(result);
        }
    }

    /**
     * Prefixes the stored avatar path with the HOST string resource and loads it into the header.
     * The default app icon shows until the image arrives.
     */
    private void LoadAvatar() {
        String avatar = Utils.loadText(ctx, "avatar_img_path");

        String host = ctx.getString(R.string.HOST);

        Picasso.get()
                .load(host + avatar)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .into(iVavatar);
    }

    /**
     * Restarts the settings load after a sign-in. The user object is used only for the log line.
     */
    private void StartNewUser(User result) {

        Utility.StartLoadSettings(ctx);
        Utils.Logd(TAG, "result2 = " + result.login);
    }

    /**
     * The dialog is created once and reused. It is not shown while the activity is finishing, and
     * any exception from showing it is logged instead of thrown.
     */
    public void showProgressDialog() {
        Utils.Logd(TAG, "showProgressDialog");
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }
        try {
            if (!isFinishing())
                mProgressDialog.show();
        } catch (Exception e) {
            Utils.Logd(TAG, "mProgressDialog ERROR= " + e.getMessage());
        }
    }

    public void hideProgressDialog() {
        Utils.Logd(TAG, "hideProgressDialog");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide() keeps the dialog object so showProgressDialog can show it again. onDestroy
            // dismisses it.
            mProgressDialog.hide();
        }
    }

    /**
     * Set from the isLogin launch extra and cleared by the first tip 10 broadcast.
     */
    private boolean mIsLogin = false;

    /**
     * The 12345 and 54321 broadcasts reach only these two methods, which log and do nothing else.
     */
    public void showProgressDialogNEW() {
        Utils.Logd(TAG, "showProgressDialogNEW");
    }

    public void hideProgressDialogNEW() {
        Utils.Logd(TAG, "hideProgressDialogNEW");
    }

    /**
     * get token
     */
    private void getTokenHuawei() {
        // Create a thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Obtain the app ID from the agconnect-services.json file.
                    String appId = "YOUR_HUAWEI_APP_ID";
                    // Set tokenScope to HCM.
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, tokenScope);
                    Log.i(TAG, "HCM get token set: " + !TextUtils.isEmpty(token));
                    if(!TextUtils.isEmpty(token)) {
                        SC.getInstance().saveString("HUAWEI_PUSH_ID", token);
                    }
                } catch (ApiException e) {
                    Log.e(TAG, "get token failed, " + e);
                }
            }
        }.start();
    }


    /**
     * Sets fontScale directly on the configuration that getConfiguration returns, then builds a
     * context from it. A scale of 1.3 makes sp text 30% larger than the system default.
     */
    public static Context applyFontScale(Context context, float fontScale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = fontScale;
        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The scale is read before onCreate, when the context is attached, so SC must already work
        // at that point. The default is 1.0.
        final Context wrappedContext = applyFontScale(newBase, SC.getInstance().loadFloat("FONT_SIZE", 1.0f));
        super.attachBaseContext(wrappedContext);
    }

    @Override
    public Resources getResources() {
        // On every call, the stored scale is applied to a copy of the configuration and pushed
        // back into the resources. A scale changed at run time is then used without recreating the
        // context.
        Resources resources = super.getResources();

        // allow font scaling at run time
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1.0f);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only actionAuth is acted on. It comes from the observer added in onCreate.
        if (id == NotificationCenter.actionAuth) {
            authAction();
        }
    }

    /**
     * Callback type for the endLoadProdListener field.
     */
    public interface onEndLoadProdListener {
        void someEvent();
    }

    /**
     * Connection failures from the auto-managed Google client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    // upload an image
    public static class SignupWithImageTask extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        public SignupWithImageTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String result = null;
            try {
                String url = "https://app.example/report/report.php";
                OkHttpClient client = new OkHttpClient();
                String sourceFileUri = args[0];
                String sLogin = Utils.loadText(App.applicationContext, "login");
                File sourceFile = new File(sourceFileUri);

                Utils.Logd(TAG, "File...::::" + sourceFile + " : " + sourceFile.exists());

                MediaType MEDIA_TYPE = MediaType.parse("application/*");
                // The part's file name is the text after the last slash: "a/b/c.db" gives "c.db",
                // and a path with no slash is used whole.
                String filename = sourceFileUri.substring(sourceFileUri.lastIndexOf("/") + 1);

                RequestBody postBodyImage = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("database", filename, RequestBody.create(MEDIA_TYPE, sourceFile))
                        .addFormDataPart("result", "my_image")
                        .addFormDataPart("login", sLogin)
                        .build();


                Request request = new Request.Builder().url(url)
                        .post(postBodyImage)
                        .build();

                okhttp3.Response response = client.newCall(request).execute();
                result = response.body().string();

                Utils.Logd(TAG, "Response : " + result);

            } catch (UnknownHostException | UnsupportedEncodingException e) {
                Utils.Logd(TAG, "Error: " + e.getLocalizedMessage());
            } catch (Exception e) {
                Utils.Logd(TAG, "Other Error: " + e.getLocalizedMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utils.Logd(TAG, "onPostExecute response = " + result);

            if (result != null) {
                Utils.Logd(TAG, "onPostExecute not null ");
                // Success is judged only by the word "successfully" appearing anywhere in the
                // response body. Any other body counts as a failure.
                if (result.contains("successfully")) {
                    Utils.Logd(TAG, "onPostExecute successfully ");
                    Toast.makeText(App.applicationContext, LC.getString("data_successfully_sent", R.string.data_successfully_sent),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.applicationContext, LC.getString("data_not_sent", R.string.data_not_sent),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(App.applicationContext, LC.getString("data_not_sent", R.string.data_not_sent),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
