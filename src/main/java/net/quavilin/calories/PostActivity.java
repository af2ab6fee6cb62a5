/*
 * Shows the server's list of chat topics and lets the user open one in ChatActivity, toggle its
 * notifications, edit it or delete it. GetPosts is the central refresh: onResume, the
 * SOMETHING_HAPPENED broadcast receiver, the retry snackbar, the return from app settings and the
 * alarm and delete callbacks all call it. Its callback merges the response into the posts list
 * that PostAdapter displays. Images shared into the app are held by getImagesIntent and sent with
 * the next topic opened. The static profile fields are shared between GetPosts, the static name
 * dialog and setUserData, and an avatar goes from a picker through a UCrop square crop to the
 * NewImage upload task.
 */
package net.quavilin.calories;

import static net.quavilin.calories.Utils.Logd;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.adapter.PostAdapter;
import net.quavilin.calories.base.PostActivityBase;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.ObjPosts;
import net.quavilin.calories.obj.PostsDatum;
import net.quavilin.calories.utils.IconizedMenu;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.MultipartUtility;
import net.quavilin.calories.utils.PermissionUtil;
import net.quavilin.calories.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most methods use ctx, actionBar, g_view and tVnotInet, which onCreate assigns, so no menu,
 * callback or dialog path may run before onCreate.
 */
public class PostActivity extends PostActivityBase
{
    /**
     * Request code for the image picker started from the action_image menu item; its result starts
     * the UCrop step in onActivityResult.
     */
    private static final int SELECT_PHOTO = 21;
    private static final String TAG = "PostActivity";
    /**
     * Passed to startActivityForResult by openApplicationSettings; onActivityResult matches this
     * return with the literal 6, so the two values must stay equal.
     */
    private static final int PERMISSION_REQUEST_CODE = 6;
    /**
     * Matched in onRequestPermissionsResult, where a denial or an empty result shows the settings
     * snackbar and a toast.
     */
    private static final int STORAGE_REQUEST_CODE = 4; // Write-External-Storage
    private static final int STORAGE_REQUEST_CODE_BUTTON = 5; // Write-External-Storage
    /**
     * Action the receiver br filters on; any broadcast with this action makes the activity call
     * GetPosts.
     */
    public static String SOMETHING_HAPPENED = "com.sit.sit30.newpost";
    /**
     * Request code for the POST_NOTIFICATIONS runtime request; its result runs notificationCheck
     * again, so the snackbar returns while the permission is still missing.
     */
    private static final int NOTIFY_PERMISSION = 103;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy; isRegistered makes sure
     * that happens only once.
     */
    BroadcastReceiver br;

    /**
     * Both are read once in onCreate and sent with every API call this instance makes; an empty
     * token_auth makes setMlogin show the sign-in panel.
     */
    String android_id, token_auth;
    int pager = 0;


    /**
     * This activity itself, set in onCreate; callbacks use it for toasts and dialogs, and GetPosts
     * casts it to Activity.
     */
    Context ctx;
    ProgressBar progressbar_loading;
     SwipeRefreshLayout mySwipeRefreshLayout;
    String mLogin;
    static SQLiteDatabase sqdb;

    ActionBar actionBar;
    Boolean isRegistered = false;
    /**
     * The list object PostAdapter is built with; GetPosts changes it in place and then notifies
     * the adapter, so replacing the reference after onCreate would detach it from what is shown.
     */
    List<PostsDatum> posts;
    PostAdapter adr;
    RecyclerView recyclerView;
    FloatingActionButton fabButton;
    /**
     * Holds the last notification snackbar; each call to message replaces it with a new one.
     */
    Snackbar sn_notyf;

    Boolean mInet = Boolean.TRUE;
    /**
     * Set only by a GetPosts response with code 0; until then all are false, so the add-post item
     * stays hidden and the long-press menu offers no admin or moderator entries.
     */
    Boolean mIsLoadMore = false, mIsAddPost = false, mIsAdmin = false, mIsModerator = false;
    /**
     * Anchor view for the storage and loading-error snackbars, found in onCreate.
     */
    RelativeLayout g_view;
    Button bAuth;
    /**
     * Panel holding the sign-in button; setMlogin shows it when token_auth is empty and hides it
     * otherwise.
     */
    LinearLayout tVnotInet;

    /**
     * The share intent whose EXTRA_STREAM is read when a topic is tapped; only assigned when
     * getImagesIntent sees an image share.
     */
    Intent gImageIntent;
    /**
     * Set by getImagesIntent and cleared once a topic is opened with them, so pending images go to
     * one chat; the PRO path without payment leaves them set for the next tap.
     */
    Boolean bSend_image = false;
    Boolean bSend_image_multiple = false;


    /**
     * For an activity that is already running, a new share arrives here rather than in onCreate,
     * so the new intent is read again to replace or clear the pending images.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logd(TAG, "onNewIntent PostActivity");
        getImagesIntent(intent);

    }

    /**
     * On API 33 and later, asks for POST_NOTIFICATIONS at runtime when it is not granted, and the
     * answer arrives in onRequestPermissionsResult under NOTIFY_PERMISSION. On API 26 to 32 it
     * opens this app's notification settings page instead, and below API 26 it does nothing.
     */
    private void askNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Logd(TAG, "askNotificationPermission requestPermissions");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFY_PERMISSION);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());
            startActivity(intent);
        }
    }


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; onCreate launches it for WRITE_EXTERNAL_STORAGE, and a
     * refusal shows the settings snackbar plus a long toast.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    showNoStoragePermissionSnackbar();
                    Toast.makeText(this, LC.getString("access_to_memory_card_is_prohibited", R.string.access_to_memory_card_is_prohibited), Toast.LENGTH_LONG).show();
                }
            });


    /**
     * Shows an indefinite snackbar whose action depends on tip: 0 asks for the permission again
     * through askNotificationPermission, and any other value opens the notification settings
     * screen directly on API 26 and later, doing nothing below that.
     */
    private void message(Activity activity, String message, int tip)
    {
        sn_notyf = Snackbar
                .make(activity.getWindow().getDecorView().findViewById(android.R.id.content), LC.getString("notifications_disabled", R.string.notifications_disabled)  , Snackbar.LENGTH_INDEFINITE)
                .setAction(LC.getString("turn_on", R.string.turn_on), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        if (tip == 0) askNotificationPermission();
                        else
                        {

                            // 26 is the Android O level, where the app-notification settings
                            // action is available.
                            if (Build.VERSION.SDK_INT >= 26)
                            {
                                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());
                                startActivity(intent);
                            }
                        }
                    }
                });


        sn_notyf.show();
    }
    /**
     * PermissionUtil chooses which callback runs. The ask and previously-denied cases pass tip 0
     * so the in-app request is offered again, the disabled case passes tip 1 to send the user to
     * system settings, and the granted case shows nothing.
     */
    private void notificationCheck()
    {
        // Keeps the activity reference for the anonymous listener, inside which this would mean
        // the listener.
        PostActivity thisActivity = this;
        PermissionUtil.checkPermission(ctx, Manifest.permission.POST_NOTIFICATIONS, new PermissionUtil.PermissionAskListener()
        {
            @Override
            public void onPermissionAsk()
            {
                Logd(TAG, "notificationCheck onPermissionAsk");
                message(thisActivity, LC.getString("notifications_disabled", R.string.notifications_disabled), 0);
            }
            @Override
            public void onPermissionPreviouslyDenied()
            {
                Logd(TAG, "notificationCheck onPermissionPreviouslyDenied");
                message(thisActivity, LC.getString("notifications_disabled", R.string.notifications_disabled), 0);
            }
            @Override
            public void onPermissionDisabled()
            {
                Logd(TAG, "notificationCheck onPermissionDisabled");
                message(thisActivity,  LC.getString("notifications_disabled", R.string.notifications_disabled), 1);
            }
            @Override
            public void onPermissionGranted()
            {
            }
        });
    }

    /**
     * Anchored on g_view, which onCreate assigns before it launches the storage request that can
     * lead here; the action opens this app's settings page and a toast tells the user which option
     * to turn on.
     */
    public void showNoStoragePermissionSnackbar()
    {
        Snackbar.make(g_view, LC.getString("access_to_memory_card_is_denied", R.string.access_to_memory_card_is_denied) , Snackbar.LENGTH_INDEFINITE)
                .setAction(LC.getString("action_settings", R.string.action_settings), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openApplicationSettings();
                        Toast.makeText(ctx, LC.getString("in_settings_select_permissions_and_then_turn_on_memory_option", R.string.in_settings_select_permissions_and_then_turn_on_memory_option) , Toast.LENGTH_LONG).show();
                    }
                })
                .show();
    }

    // Navigates to the application's page on device Application Settings
    public void openApplicationSettings() {
        // The package: URI selects this app's own details page in system settings.
        Intent appSettingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        // Started for a result, so coming back from settings reaches case 6 of onActivityResult,
        // which reloads the login and the posts.
        startActivityForResult(appSettingsIntent, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_REQUEST_CODE: {
                // An empty grantResults array means the request was interrupted, so the else
                // branch treats it as a denial too.
                if (grantResults.length>0) { // PackageManager.PERMISSION_GRANTED > +1, PackageManager.PERMISSION_DENIED > -1
                    if( grantResults[0] == PackageManager.PERMISSION_DENIED )
                    {
                        showNoStoragePermissionSnackbar();
                        Toast.makeText(this, LC.getString("access_to_memory_card_is_prohibited", R.string.access_to_memory_card_is_prohibited) , Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    showNoStoragePermissionSnackbar();
                    Toast.makeText(this, LC.getString("access_to_memory_card_is_prohibited", R.string.access_to_memory_card_is_prohibited) , Toast.LENGTH_LONG).show();
                }
                break;
            }
            // The button variant only reports the outcome with a short toast.
            case STORAGE_REQUEST_CODE_BUTTON: {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "Storage Permissions not granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Storage Permissions granted", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Checks again after the user's answer, so the snackbar returns if notifications are
            // still not allowed.
            case NOTIFY_PERMISSION: {
                notificationCheck();
                break;
            }
        }
    }

    /**
     * Requests the topic list together with device, locale, time zone and push identifiers, and
     * merges the result into posts. The subtitle shows the updating text meanwhile. On an HTTP
     * success setMlogin runs whatever the code is, but only code 0 updates the role flags, the
     * static profile fields and the list. An HTTP error or a transport failure goes to errorPosts.
     */
    private void GetPosts()
    {
        String zn = inet.timeZone();
        // Carries the app's versionCode to the server despite its name, and stays 0 if the package
        // lookup throws.
        int cnt_points=0;

        // setMlogin replaces this subtitle with mLogin once a response arrives, but only when
        // token_auth is not empty.
        actionBar.setSubtitle(LC.getString("updating", R.string.updating));

        String push_id = Utils.loadText(this, "push_id");
        // A second push token, read from its own stored key with an empty default, sent along with
        // push_id.
        String huawei_token = SC.getInstance().loadString("HUAWEI_PUSH_ID", "");

        try {
            cnt_points = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {}

        String deviceModel = android.os.Build.MODEL;
        String deviceMan = android.os.Build.MANUFACTURER;
        String osVersion = Build.VERSION.RELEASE;


        // Retrofit's enqueue runs the call off the main thread and on Android delivers the
        // callbacks on the main thread, which is why they may touch views directly.
        App.getApiChat().getPostsList(android_id, token_auth,push_id, huawei_token, Utils.getJsonLocale(ctx),zn, deviceMan, deviceModel, osVersion, cnt_points).enqueue(new Callback<ObjPosts>()
        {
            @Override
            public void onResponse(Call<ObjPosts> call, Response<ObjPosts> response) {
                if (response.isSuccessful()) {

                        // Runs before the code check, so the subtitle leaves the updating state
                        // even when the server returns a non-zero code.
                        setMlogin();
                        if (response.body().getCode() == 0) {
                            SC.getInstance().saveLong("cnt_points", response.body().getCntPoints());

                            Utils.saveText(ctx, "my_name", my_name);

                            // Only a value of exactly 1 grants each right; any other value clears
                            // it.
                            mIsAddPost = (response.body().getIsAddPost() == 1);
                            mIsAdmin = (response.body().getIsAdmin() == 1);
                            mIsModerator = (response.body().getIsModerator() == 1);

                            my_name = response.body().getMyName();
                            my_city = response.body().getMyCity();
                            is_show_ves = response.body().isIsShowVes();
                            is_show_rost = response.body().isIsShowRost();
                            mBottomText = response.body().getBottomText();
                            Utils.saveText(ctx, "my_name", my_name);
                            Utils.saveText(ctx, "my_city", my_city);


                            // Merges by id: a new id that is not deleted is appended, a known id
                            // that is not deleted is replaced in place, a known id with del not 0
                            // is removed, and a new id that is deleted is ignored. For example,
                            // posts with ids [5, 7] and data [{7, del 1}, {9, del 0}] become [5,
                            // 9]. Posts missing from the response stay in the list.
                            PostsDatum mp;
                            int item_new = -1;
                            for (int i = 0; i < response.body().getData().size(); i++)
                            {
                                mp = response.body().getData().get(i);

                                // findItem's result is kept in item_new so the replace and remove
                                // branches can use the index.
                                if (((item_new = findItem(mp)) == -1)) {
                                    if (response.body().getData().get(i).getDel() == 0) {
                                        posts.add(mp);
                                    }
                                } else {
                                    if (response.body().getData().get(i).getDel() == 0) {
                                        posts.set(item_new, mp);
                                    } else {
                                        posts.remove(item_new);
                                    }
                                }
                            }

                            // A full refresh is used because removals shift positions, so
                            // single-item notifications would need their own index bookkeeping.
                            recyclerView.getAdapter().notifyDataSetChanged();

                            // mMenu stays null until onCreateOptionsMenu has run, and a response
                            // may arrive before that; onCreateOptionsMenu hides the add-post item
                            // by default, and this line shows it when the server allows.
                            if (mMenu!=null) {
                                if (mMenu.findItem(R.id.action_add_post) != null) {
                                    if (mIsAddPost) mMenu.findItem(R.id.action_add_post).setVisible(true);
                                    else mMenu.findItem(R.id.action_add_post).setVisible(false);
                                }
                            }


                            Logd(TAG, "my_name = " + Utils.loadText(ctx, "my_name"));
                            // ask for a chat name when none is saved yet
                            if (Utils.loadText(ctx, "my_name").equals(""))
                            {
                                if (!((Activity) ctx).isFinishing())
                                {
                                    PostActivity.Start_change_name(ctx, mIsAdmin, mIsModerator);
                                }
                            }

                        }

                } else {
                    // Load Error
                    errorPosts();
                }

            }
            @Override
            public void onFailure(Call<ObjPosts> call, Throwable t) {
                errorPosts();
            }
        });
    }
    /**
     * Restores the subtitle and shows an indefinite snackbar whose action calls GetPosts again; a
     * new failure replaces it with a fresh snackbar.
     */
    private void errorPosts()
    {
        setMlogin();
        Snackbar.make(g_view, LC.getString("loading_error", R.string.loading_error), Snackbar.LENGTH_INDEFINITE)
                .setAction(LC.getString("replay", R.string.replay), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        GetPosts();
                    }
                })
                .show();
    }

    /**
     * Linear search that returns the index of the first post with the same id, or -1; the merge in
     * GetPosts calls it once per received post, so its cost grows with both list sizes.
     */
    private int findItem(PostsDatum mp)
    {
        int result = -1;
        for (int i=0; i<posts.size(); i++)
        {
            if (mp.getId() == posts.get(i).getId())
            {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so it applies when the base class builds the
        // layout; the findViewById calls below rely on that layout already being inflated.
        Utils.setNewThemeApp(PostActivity.this);
        super.onCreate(savedInstanceState);
        ctx=this;

        Logd(TAG, "onCreate Intent PostActivity");

        TextView auth_title = (TextView) findViewById(R.id.tv_auth_title);
        auth_title.setText(LC.getString("for_application_to_work_you_must_pass_authorization", R.string.for_application_to_work_you_must_pass_authorization));


        // Picks the language folder for the legal pages: "ru" and "de" map to themselves and any
        // other language maps to "en", so "fr" gives "en".
        String lang2 = App.getLang();

        String langfile = "ru";
        if (lang2.equals("ru")) langfile= "ru";
        else langfile= "en";

        if (lang2.equals("de")) langfile= "de";

        TextView PP = (TextView) findViewById(R.id.pp);
        // Builds an HTML sentence with links to the terms and privacy pages in the chosen
        // language; LinkMovementMethod makes the links clickable.
        PP.setText (Html.fromHtml(LC.getString("by_continuing_you_agree_to", R.string.by_continuing_you_agree_to)+" <a href=\"https://app-legal.example/privacy/"+langfile+"/tnc.php\">"+LC.getString("terms_of_use_", R.string.terms_of_use_)+"</a>, <a href=\"https://app-legal.example/privacy/"+langfile+"/policy.php\">"+LC.getString("privacy_policy_", R.string.privacy_policy_)+"</a>"));
        PP.setMovementMethod(LinkMovementMethod.getInstance());

        // Both values are read once here and used by every instance call; setNotifDevice and the
        // static methods read their own copies.
        android_id = Installation.id(ctx);
        token_auth = Utils.getToken_auth();
        if (token_auth.equals("")) {
        }

        progressbar_loading = (ProgressBar) findViewById(R.id.progressbar_loading);

        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mySwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1);




        // Created before the adapter, which receives this same list object.
        posts = new ArrayList<>();
        recyclerView = findViewById(R.id.chat_list_view);
        LinearLayoutManager llm = new LinearLayoutManager(PostActivity.this);
        recyclerView.setLayoutManager(llm);
        //Логика обработки нажатий

        adr = new PostAdapter(ctx, posts, Utility.getPay(ctx), new PostAdapter.ItemClickListener()

                {
            // Tapping a topic opens ChatActivity with its title, id, message and the role flags. A
            // PRO topic (getIsPro of 1) opens only when Utility.getPay is true, and otherwise
            // Utility.OpenPay is called. Pending shared images go along as extras, and the
            // interstitial ad is shown only on the non-PRO path.
            @Override
            public void onItemClick(PostsDatum item)
            {
                Logd(TAG, "getTitle= " + item.getTitle());

                if (item.getIsPro()==1)
                {
                    if (Utility.getPay(ctx))
                    {
                        Intent intent = new Intent(ctx, ChatActivity.class);
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("id_post", item.getId());
                        intent.putExtra("post_msg", item.getMsg());
                        intent.putExtra("is_admin", mIsAdmin);
                        intent.putExtra("is_moderator", mIsModerator);



                        // A single shared image goes along as the "URI" extra with is_image set.
                        if (bSend_image)
                        {
                            Uri imageUri
                            = gImageIntent.getParcelableExtra(Intent.EXTRA_STREAM);

                            intent.putExtra("is_image", true);
                            intent.putExtra("URI", imageUri);
                        }
                        // Several shared images go along as the "URIS" list with is_image_multiple
                        // set.
                        if (bSend_image_multiple)
                        {
                            ArrayList<Uri> uris_list
                                    = gImageIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                            Logd(TAG, "InputImage 1 uris_list="+uris_list.size());

                            intent.putExtra("is_image_multiple", true);
                            intent.putParcelableArrayListExtra("URIS",  uris_list);
                        }

                        startActivity(intent);
                        // Cleared after the chat starts, so going back and opening another topic
                        // does not send the same images again.
                        bSend_image = false;
                        bSend_image_multiple = false;

                    }
                    else
                    {
                        // открываем PRO версию по нажатию
                        Utility.OpenPay(false, true);
                    }

                }
                else
                {

                    Logd(TAG, "InputImage 1 bSend_image="+bSend_image);
                    Logd(TAG, "InputImage 1 bSend_image_multiple="+bSend_image_multiple);
                    Intent intent = new Intent(ctx, ChatActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("id_post", item.getId());
                    intent.putExtra("post_msg", item.getMsg());
                    intent.putExtra("is_admin", mIsAdmin);
                    intent.putExtra("is_moderator", mIsModerator);

                    if (bSend_image)
                    {

                        Uri imageUri
                            = gImageIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                        String patch_to=imageUri.getPath();

                        intent.putExtra("is_image", true);
                        intent.putExtra("URI", imageUri);
                    }


                    if (bSend_image_multiple)
                    {
                        ArrayList<Uri> uris_list
                            = gImageIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                        Logd(TAG, "InputImage 1 uris_list="+uris_list.size());

                        intent.putExtra("is_image_multiple", true);
                        intent.putParcelableArrayListExtra("URIS",  uris_list);
                    }



                    // The extras are already copied into the intent, so clearing the flags before
                    // startActivity has the same effect as clearing them after.
                    bSend_image = false;
                    bSend_image_multiple = false;

                    startActivity(intent);


                    ShowInterstitialAd();
                }

            }
        },
        itemLongClickListener ) ;

        recyclerView.setAdapter(adr);

        // The home button is handled in onOptionsItemSelected, which brings MainActivity to the
        // front and finishes this activity.
        getSupportActionBar().setHomeButtonEnabled(true); //for back button

        g_view = (RelativeLayout) findViewById(R.id.g_view);
        // Runs on every creation, so a missing notification permission is offered again each time
        // the screen is built.
        notificationCheck(); // check for notifications permission

        // The storage permission is requested only below Android 10 (Q); the launcher's callback
        // handles a refusal.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission( this.ctx,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                      != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        tVnotInet = (LinearLayout) findViewById(R.id.tVnotInet);

        bAuth = (Button) findViewById(R.id.bAuth);
        bAuth.setText(LC.getString("sign_in", R.string.sign_in));

        bAuth.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
                // Finishes with result code -8 and an empty intent, leaving the sign-in step to
                // the activity that started this one.
                Intent returnIntent = new Intent();
                setResult(-8, returnIntent);
                finish();
            }
        });

        actionBar = getSupportActionBar();
        actionBar.setTitle(LC.getString("chat_topics", R.string.chat_topics));
        // Stays as the subtitle until setMlogin finds a token and shows the saved login instead.
        actionBar.setSubtitle(LC.getString("login_not_found", R.string.login_not_found));

        mLogin = Utils.loadText(ctx, "login");
        Logd(TAG, "login= "+mLogin);


        setMlogin();

        // is app launched in response to a shared image?
        getImagesIntent(getIntent());

        // The listener only logs, and the layout is disabled right after, so a pull gesture never
        // reloads; reloads come from onResume and the broadcast.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i(TAG, "onRefresh called from SwipeRefreshLayout");
                    }
                }
        );
        mySwipeRefreshLayout.setEnabled(false);

        // Any SOMETHING_HAPPENED broadcast reloads the list; getResultExtras(true) returns the
        // broadcast's result extras and creates an empty bundle when there are none.
        br = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                getResultExtras(true);
                GetPosts();
            }
        };

        IntentFilter intFilt = new IntentFilter(SOMETHING_HAPPENED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
            // RECEIVER_EXPORTED allows broadcasts from other apps to reach br as well.
            registerReceiver(br, intFilt, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(br, intFilt);
        }
        // Lets onDestroy know that the receiver needs unregistering.
        isRegistered = true;

    }

    /**
     * The parameter shadows the field of the same name, so this. is needed to store it. Both flags
     * are reset first, so an intent that is not an image share clears any pending images, and the
     * field is replaced only on a match. For example, ACTION_SEND with type image/png sets
     * bSend_image, while text/plain leaves both flags false.
     */
    private void getImagesIntent(Intent gImageIntent) {
        String action = gImageIntent.getAction();
        String type = gImageIntent.getType();

        bSend_image=false;
        if (Intent.ACTION_SEND.equals(action) && type != null)
        {
            if (type.startsWith("image/"))
            {
                bSend_image = true;
                this.gImageIntent =  gImageIntent;
                Logd(TAG,"IMAGE");
            }
        }

        bSend_image_multiple=false;
        if (Intent.ACTION_SEND_MULTIPLE.equals(action)  && type != null) {
            if (type.startsWith("image/")) {
                bSend_image_multiple = true;
                this.gImageIntent = gImageIntent;
                Logd(TAG, "IMAGE");
            }
        }
    }


    /**
     * With a token, hides the sign-in panel and shows the saved login as the subtitle; without
     * one, shows the panel and leaves the subtitle as it is.
     */
    private void setMlogin()
    {
        if  (!token_auth.isEmpty())
        {
            tVnotInet.setVisibility(View.GONE);
            actionBar.setSubtitle(mLogin);
        }
        else
        {
            tVnotInet.setVisibility(View.VISIBLE);
        }

    }
    private void setGetEmail()
    {
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of cls forward instead of
     * creating another, and finish then removes this screen.
     */
    private void startActivityAfterCleanup(Class<?> cls)
    {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the new notification state for one topic: the long-press menu passes 0 for "off" and 1
     * for "on". Code 0 shows a toast and reloads, so the topic's enabled value, which picks the
     * next menu label, comes fresh from the server; any other code, HTTP error or failure shows
     * the failure toast.
     */
    private void SetAlarmChat(PostsDatum item_ph, int mTip)
    {

        App.getApiChat().setAlarmChat(android_id, token_auth, item_ph.getId(), mTip).enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response)
            {
                if (response.isSuccessful())
                {
                    if (response.body().getCode() == 0)
                    {
                        Toast.makeText(ctx, LC.getString("alert_changed", R.string.alert_changed) , Toast.LENGTH_LONG).show();
                        GetPosts();
                    }
                    else
                        Toast.makeText(ctx, LC.getString("failed_change_alert", R.string.failed_change_alert) , Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(ctx, LC.getString("failed_change_alert", R.string.failed_change_alert) , Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                Toast.makeText(ctx, LC.getString("failed_change_alert", R.string.failed_change_alert) , Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On code 0 it starts an asynchronous GetPosts and at once removes the item through the
     * adapter, so the row disappears before the reload's merge arrives.
     */
    private void DelPost(PostsDatum item_ph)
    {

        App.getApiChat().delPost(android_id, token_auth, item_ph.getId()).enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response)
            {
                if (response.isSuccessful())
                {
                    if (response.body().getCode() == 0) {
                        Toast.makeText(ctx, LC.getString("chat_removed", R.string.chat_removed) , Toast.LENGTH_LONG).show();
                        GetPosts(); // all data
                        adr.deleteItem(item_ph); // delete only 1 item
                    }
                    else
                        Toast.makeText(ctx, LC.getString("failed_to_delete_chat", R.string.failed_to_delete_chat) , Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(ctx, LC.getString("failed_to_delete_chat", R.string.failed_to_delete_chat) , Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                Toast.makeText(ctx, LC.getString("failed_to_delete_chat", R.string.failed_to_delete_chat) , Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Initialized as a field so it already exists when onCreate passes it to the PostAdapter
     * constructor.
     */
    PostAdapter.ItemLongClickListener itemLongClickListener = new PostAdapter.ItemLongClickListener() {
        @Override
        public void onItemLongClick(PostsDatum item) {
            Logd(TAG, "onItemLongClick item = "+item.getMsg());
            actionItems(item);
        }
    };

    /**
     * Builds two parallel lists, labels and action ids, in a fixed order: a notification entry (1
     * turns off when enabled is 1, 2 turns on otherwise), then edit (4) for admins or for
     * moderators whose topic flag allows it, then delete (3) for admins or whenever
     * getIs_edit_user_moderator is true. For example, a regular user with enabled 1 and the flag
     * true gets the off and delete entries with ids [1, 3].
     */
    private void actionItems(PostsDatum item_ph)
    {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Integer> itemsID = new ArrayList<>();

        if (item_ph.getEnabled()==1)
        {
            items.add(LC.getString("off_notyf", R.string.off_notyf));
            itemsID.add(1);
         }
        else
        {
            items.add(LC.getString("on_notyf", R.string.on_notyf));
            itemsID.add(2);
        }


        if (mIsAdmin)
        {
            items.add(LC.getString("edit_spisok", R.string.edit_spisok));
            itemsID.add(4);
        }
        else
        {
            if (mIsModerator && item_ph.getIs_edit_user_moderator())
            {
                items.add(LC.getString("edit_spisok", R.string.edit_spisok));
                itemsID.add(4);
            }
        }


        if (mIsAdmin) {
            items.add(LC.getString("delete_record", R.string.delete_record));
            itemsID.add(3);
        }
        else
        {
            if (mIsModerator && item_ph.getIs_edit_user_moderator())
            {
                items.add(LC.getString("delete_record", R.string.delete_record));
                itemsID.add(3);
            }
            else
            {
                if (item_ph.getIs_edit_user_moderator())
                {
                    items.add(LC.getString("delete_record", R.string.delete_record));
                    itemsID.add(3);
                }
            }
        }



        // Arrays of the same length keep each dialog position paired with its action id.
        final CharSequence[] itemsCS = items.toArray(new String[items.size()]);
        final Integer[] itemsCS_ID = itemsID.toArray(new Integer[itemsID.size()]);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ctx);
        mBuilder.setTitle(item_ph.getTitle());
        mBuilder.setItems(itemsCS, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int item) {
                // The tapped position is looked up in itemsCS_ID to get the action, so the label
                // order can change without changing the dispatch.
                if (itemsCS_ID[item]==1)
                {
                     SetAlarmChat(item_ph, 0);
                }
                if (itemsCS_ID[item]==2)
                {
                    SetAlarmChat(item_ph, 1);
                }

                // Deletion asks for confirmation first; the negative button has no listener and
                // only closes the dialog.
                if (itemsCS_ID[item]==3)
                {
                    AlertDialog.Builder mBuilder2 = new AlertDialog.Builder(ctx);
                    mBuilder2.setTitle(item_ph.getTitle());
                    mBuilder2.setMessage(LC.getString("quest_del", R.string.quest_del));

                    mBuilder2.setPositiveButton(LC.getString("yes", R.string.yes), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            DelPost(item_ph);
                        }
                    });
                    mBuilder2.setNegativeButton(LC.getString("not", R.string.not), null);
                    AlertDialog mDialog2 = mBuilder2.create();
                    mDialog2.show();
                }

                // Opens NewPostActivity in edit mode (tip 2) filled with the topic's current
                // fields, whereas the add-post menu item opens it without extras.
                if (itemsCS_ID[item]==4)
                {
                    Intent intent = new Intent(ctx, NewPostActivity.class);
                    intent.putExtra("tip", 2); // edit
                    intent.putExtra("id_post", item_ph.getId());
                    intent.putExtra("title", item_ph.getTitle());
                    intent.putExtra("msg", item_ph.getMsg());
                    intent.putExtra("is_pro", item_ph.getIsPro());
                    startActivity(intent);
                }

            }
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The flag keeps unregisterReceiver from running twice, since it throws for a receiver
        // that is not registered.
        if (isRegistered)
        {
            unregisterReceiver(br);
            isRegistered =false;
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the foreground, including after ChatActivity or
        // NewPostActivity, so edits, deletions and new topics appear.
        GetPosts();

        super.onResume();
    }

    /**
     * Reads a key from the "SETTINGS" preferences file and returns an empty string when the key is
     * absent.
     */
    public String loadText(String param)
    {
        SharedPreferences mPref;
        final String SAVED_TEXT="";
        mPref = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String savedText = mPref.getString(param, SAVED_TEXT);
        return savedText;
    }


    /**
     * Static so the static name dialog and setUserData can read and write them without an
     * activity; GetPosts fills them on a code 0 response, and they last as long as the process.
     */
    public static String my_name="";
    public static String my_city="";
    public static boolean is_show_ves=false;
    public static boolean is_show_rost=false;
    public static String mBottomText="";

    /**
     * Builds the profile dialog inside a plain FrameLayout and fills it from the static fields.
     * The bottom text field is shown and filled only for admins and moderators; for others it
     * stays hidden and empty, and that empty text is still sent on save.
     */
    public static void Start_change_name(Context ctx, boolean mIsAdmin, boolean mIsModerator)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        FrameLayout container = new FrameLayout(ctx);
        builder.setView(container);

        final AlertDialog dlg = builder.create();

        dlg.setTitle(LC.getString("posts_name", R.string.posts_name));

        LayoutInflater li = dlg.getLayoutInflater();
        // With a non-null root, inflate attaches the layout to the container, so the lookups below
        // find the dialog's views.
        View view = li.inflate(R.layout.dialog_chat_person, container);


        TextView textView25 =  view.findViewById(R.id.textView25);
        textView25.setText(LC.getString("your_chat_name", R.string.your_chat_name));

        TextView textView26 =  view.findViewById(R.id.textView26);
        textView26.setText(LC.getString("your_town", R.string.your_town));

        final EditText input =  view.findViewById(R.id.eTname);
        input.setHint(LC.getString("enter_your_name", R.string.enter_your_name));
        input.setText(my_name);

        final EditText eTcity =  view.findViewById(R.id.eTcity);
        eTcity.setHint(LC.getString("enter_a_city", R.string.enter_a_city));
        eTcity.setText(my_city);

        final CheckBox cBves =  view.findViewById(R.id.cBves);
        cBves.setText(LC.getString("show_everyone_my_weight", R.string.show_everyone_my_weight));
        cBves.setChecked(is_show_ves);

        final CheckBox cBrost =  view.findViewById(R.id.cBrost);
        cBrost.setText(LC.getString("show_all_my_height", R.string.show_all_my_height));
        cBrost.setChecked(is_show_rost);

        final EditText eBottom =  view.findViewById(R.id.eBottom);
        eBottom.setVisibility(View.GONE);

        if (mIsAdmin || mIsModerator)
        {
            eBottom.setVisibility(View.VISIBLE);
            eBottom.setText(mBottomText);
        }



        // An empty name makes the save handler return without a request; the dialog still closes
        // because AlertDialog buttons dismiss after their listener runs.
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                if (input.getText().toString().equals("")) return;

                setUserData(ctx, input.getText().toString(), eTcity.getText().toString(), cBves.isChecked(), cBrost.isChecked(), eBottom.getText().toString());

            }
        });

        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });

        dlg.show();
    }

    /**
     * Null until onCreateOptionsMenu runs; GetPosts and setNotifDevice both reach it.
     */
    private Menu mMenu;

    /**
     * Sets the item titles, hides add-post until a response allows it, and picks the alarm icon
     * and title from the stored GALARM value: "1" (the default) means sound on, "0" muted, "-1"
     * all notifications off. Any other stored value leaves the icon from the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_posts, menu);

        mMenu = menu;

        mMenu.findItem(R.id.action_name).setTitle(LC.getString("posts_name", R.string.posts_name));
        mMenu.findItem(R.id.action_image).setTitle(LC.getString("action_image", R.string.action_image));
        mMenu.findItem(R.id.action_settings).setTitle(LC.getString("action_settings", R.string.action_settings));

        mMenu.findItem(R.id.action_add_post).setVisible(false);

        mMenu.findItem(R.id.action_politycs).setTitle(LC.getString("privacy_policy", R.string.privacy_policy));
        mMenu.findItem(R.id.action_terms).setTitle(LC.getString("terms_of_use", R.string.terms_of_use));


        // The toolbar copies are tinted white; the popup in onOptionsItemSelected loads its own
        // copies with colored tints.
        Drawable drawable_up = AppCompatResources.getDrawable(ctx, R.drawable.ic_volume_up);
        Drawable drawable_off = AppCompatResources.getDrawable(ctx, R.drawable.ic_volume_off);
        Drawable drawable_notyf_off = AppCompatResources.getDrawable(ctx, R.drawable.ic_speaker_notes_off);

        DrawableCompat.setTint(drawable_up, ContextCompat.getColor(ctx, R.color.white));
        DrawableCompat.setTint(drawable_off, ContextCompat.getColor(PostActivity.this, R.color.white));
        DrawableCompat.setTint(drawable_notyf_off, ContextCompat.getColor(PostActivity.this, R.color.white));

        String GALARM = Utils.loadText(ctx, "GALARM", "1");

        if (GALARM.equals("1"))
        {
            mMenu.findItem(R.id.action_alarm).setIcon(drawable_up);
            mMenu.findItem(R.id.action_alarm).setTitle(LC.getString("vibration_and_sound_included", R.string.vibration_and_sound_included));
        }
        if (GALARM.equals("0"))
        {
            mMenu.findItem(R.id.action_alarm).setIcon(drawable_off);
            mMenu.findItem(R.id.action_alarm).setTitle(LC.getString("vibration_and_sound_off", R.string.vibration_and_sound_off));
        }
        if (GALARM.equals("-1"))
        {
            mMenu.findItem(R.id.action_alarm).setIcon(drawable_notyf_off);
            mMenu.findItem(R.id.action_alarm).setTitle(LC.getString("turn_off_all_notifications", R.string.turn_off_all_notifications));
        }

        return true;
    }




    @Override protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        switch (requestCode)
        {
            // back from the application settings screen
            case 6:
            {

                setGetEmail();
                actionBar.setSubtitle(LC.getString("login_not_found", R.string.login_not_found));

                mLogin = Utils.loadText(ctx, "login");
                Logd(TAG, "login= "+mLogin);
                setMlogin();
                GetPosts();

                break;
            }
            // Change Avatar
            case SELECT_PHOTO:
            {
                // Only an accepted pick is cropped; a cancelled picker does nothing.
                if (resultCode == RESULT_OK)
                {
                    final Uri imageUri = imageReturnedIntent.getData();

                    // The crop writes into a fresh temporary file so the picked original stays
                    // untouched.
                    String newImageFileName=Utils.createTemporaryFile();

                    // UCrop forces a 1:1 crop no larger than 512 by 512 pixels and returns with
                    // UCrop.REQUEST_CROP.
                    UCrop.of(imageUri, Uri.fromFile(new File(newImageFileName)))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(512, 512)
                            .start(this);
                }
                break;
            }
            case UCrop.REQUEST_CROP:
            {
                if (resultCode == RESULT_OK)
                {
                    final Uri resultUri = UCrop.getOutput(imageReturnedIntent);
                    // The destination was built with Uri.fromFile, so the output URI's path is a
                    // local file path.
                    String imageFileName = resultUri.getPath();
                    Logd(TAG, "ВСЕ ОК ресайз " + imageFileName);
                    // The upload runs in a background task because setImage does blocking network
                    // I/O.
                    if (!imageFileName.equals(""))
                        new NewImage(ctx).execute(imageFileName);
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                break;
        }
    }

    // Uploads the cropped avatar in the background
    public static class NewImage extends AsyncTask<String, Void, Void>
    {
        /**
         * Result of setImage, where "1" means success and anything else a failure; it starts
         * empty.
         */
        String mData="";
        /**
         * A static nested class with a weak reference keeps a running upload from holding the
         * activity; the toasts are skipped once the context has been collected.
         */
        private WeakReference<Context> contextRef;
        public NewImage (Context context)
        {
            contextRef = new WeakReference<>(context);
        }
        @Override protected void onPreExecute()
        {
            super.onPreExecute();
        }
        /**
         * Runs on a worker thread and uploads the first path passed to execute, with an empty
         * avatar argument.
         */
        @Override protected Void doInBackground(String... details)
        {
            String image=details[0];
            mData = setImage(image, "");
            return null;
        }

        /**
         * Runs on the main thread, so it may show a toast.
         */
        @Override protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            Context context = contextRef.get();
            if (mData.equals("1"))
            {
                if (context != null)
                {
                    Toast.makeText(context, LC.getString("avatar_changed_successfully", R.string.avatar_changed_successfully), Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                if (context != null)
                {
                    Toast.makeText(context, LC.getString("failed_change_avatar", R.string.failed_change_avatar), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Same language-to-folder rule as in onCreate: "ru" and "de" stay, everything else becomes
        // "en".
        final String lang2 = App.getLang();
        String langfile = "ru";
        if (lang2.equals("ru")) langfile= "ru";
        else langfile= "en";

        if (lang2.equals("de")) langfile= "de";

        // The policy and terms items open the chosen page in a browser.
        if (id == R.id.action_politycs)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-legal.example/privacy/"+langfile+"/policy.php"));
            startActivity(browserIntent);
            return true;
        }
        if (id==R.id.action_terms)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-legal.example/privacy/"+langfile+"/tnc.php"));
            startActivity(browserIntent);
            return true;
        }
        if (id == android.R.id.home)
        {
            startActivityAfterCleanup(MainActivity.class);
            return true;
        }

        // This branch has no return, so control goes on through the later checks and ends in
        // super.onOptionsItemSelected.
        if (id==R.id.action_add_post)
        {
            startActivity(new Intent(ctx, NewPostActivity.class));
        }


        if (id == R.id.action_name)
        {
            Start_change_name(ctx, mIsAdmin, mIsModerator);
            return true;
        }

        if (id == R.id.action_image)
        {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(photoPickerIntent, SELECT_PHOTO);
            return true;
        }
        if (id==R.id.action_alarm)
        {
            // The popup is anchored on the toolbar view of the alarm item.
            final View menuItemView = findViewById(R.id.action_alarm);
            IconizedMenu popupMenu = new IconizedMenu(this, menuItemView);


            Drawable drawable_up = AppCompatResources.getDrawable(ctx, R.drawable.ic_volume_up);
            Drawable drawable_off = AppCompatResources.getDrawable(ctx, R.drawable.ic_volume_off);
            Drawable drawable_notyf_off = AppCompatResources.getDrawable(ctx, R.drawable.ic_speaker_notes_off);

            DrawableCompat.setTint(drawable_up, ContextCompat.getColor(ctx, R.color.colorAccentGreen));
            DrawableCompat.setTint(drawable_off, ContextCompat.getColor(PostActivity.this, R.color.colorAccent));
            DrawableCompat.setTint(drawable_notyf_off, ContextCompat.getColor(PostActivity.this, R.color.red_calendar_dot));

            //public abstract MenuItem add(int groupId, int itemId, int order, CharSequence title);
            MenuItem turn_on = popupMenu.getMenu().add(0, 11, 0, LC.getString("turn_on_vibration_and_sound", R.string.turn_on_vibration_and_sound)).setIcon(drawable_up);
            MenuItem mute = popupMenu.getMenu().add(0, 12, 0, LC.getString("mute_vibration_and_sound", R.string.mute_vibration_and_sound)).setIcon(drawable_off);
            MenuItem notyf_off = popupMenu.getMenu().add(0, 13, 0, LC.getString("turn_off_all_notifications", R.string.turn_off_all_notifications)).setIcon(drawable_notyf_off);

            // Marks the entry that matches the stored GALARM value as checked, so the popup shows
            // the current mode.
            String GALARM = Utils.loadText(ctx, "GALARM", "1");

            if (GALARM.equals("1"))
            {
                turn_on.setCheckable(true);
                turn_on.setChecked(true);
            }
            if (GALARM.equals("0"))
            {
                mute.setCheckable(true);
                mute.setChecked(true);
            }
            if (GALARM.equals("-1"))
            {
                notyf_off.setCheckable(true);
                notyf_off.setChecked(true);
            }




            // Each choice maps to a stored GALARM value and a server tip: 11 gives "1" and 1, 12
            // gives "0" and 1, 13 gives "-1" and 0. The server therefore sees only notifications
            // on or off, and sound versus mute lives in GALARM.
            popupMenu.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    switch (item.getItemId()) {
                        case 11: {
                            setNotifDevice(LC.getString("vibration_and_sound_included", R.string.vibration_and_sound_included), "1", 1);
                            break;
                        }
                        case 12: {
                            setNotifDevice(LC.getString("vibration_and_sound_off", R.string.vibration_and_sound_off), "0", 1);
                            break;
                        }
                        case 13: {
                            setNotifDevice(LC.getString("turn_off_all_notifications", R.string.turn_off_all_notifications), "-1", 0);
                            break;
                        }

                    }
                    return true;
                }
            });

            //display the popup menu
            popupMenu.show();
            return true;
        }


        if (id==R.id.action_settings)
        {
            // Opens the chat preferences screen.
            startActivity(new Intent(this, PrefChatActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the device notification mode (tip 1 or 0). On code 0 it stores tip_settings as GALARM
     * and updates the toolbar alarm icon and title, so onCreateOptionsMenu shows the same state
     * next time; otherwise it shows a failure toast.
     */
    private void setNotifDevice(String msg_success, String tip_settings, int tip)
    {


        Drawable drawable_up = AppCompatResources.getDrawable(ctx, R.drawable.ic_volume_up);
        Drawable drawable_off = AppCompatResources.getDrawable(ctx, R.drawable.ic_volume_off);
        Drawable drawable_notyf_off = AppCompatResources.getDrawable(ctx, R.drawable.ic_speaker_notes_off);

        DrawableCompat.setTint(drawable_up, ContextCompat.getColor(ctx, R.color.white));
        DrawableCompat.setTint(drawable_off, ContextCompat.getColor(PostActivity.this, R.color.white));
        DrawableCompat.setTint(drawable_notyf_off, ContextCompat.getColor(PostActivity.this, R.color.white));


        final Drawable finalDrawable_up = drawable_up;
        final Drawable finalDrawable_off = drawable_off;
        final Drawable finalDrawable_notyf_off = drawable_notyf_off;

        // Fresh local reads that shadow the fields of the same names.
        String android_id = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();

        App.getApiChat().setNotifDevice(android_id, token_auth, tip ).enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response)
            {
                // Retrofit gives a null body for a non-2xx response, so such a response also takes
                // the failure toast.
                if (response.body()!=null)
                {
                    if (response.body().getCode() == 0)
                    {

                        Utils.saveText(ctx, "GALARM", tip_settings);

                            // mMenu is set by now, because this popup is opened from a menu item.
                            if (tip_settings.equals("1"))
                            {
                                mMenu.findItem(R.id.action_alarm).setIcon(finalDrawable_up);
                                mMenu.findItem(R.id.action_alarm).setTitle(LC.getString("turn_on_vibration_and_sound", R.string.turn_on_vibration_and_sound));
                              }
                            if (tip_settings.equals("0"))
                            {
                                mMenu.findItem(R.id.action_alarm).setIcon(finalDrawable_off);
                                mMenu.findItem(R.id.action_alarm).setTitle(LC.getString("mute_vibration_and_sound", R.string.mute_vibration_and_sound));
                            }
                            if (tip_settings.equals("-1"))
                            {
                                mMenu.findItem(R.id.action_alarm).setIcon(finalDrawable_notyf_off);
                                mMenu.findItem(R.id.action_alarm).setTitle(LC.getString("turn_off_all_notifications", R.string.turn_off_all_notifications));
                            }

                        Toast.makeText(ctx, msg_success, Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(ctx, LC.getString("chat_not_change_data", R.string.chat_not_change_data) , Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(ctx, LC.getString("chat_not_change_data", R.string.chat_not_change_data) , Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) { Toast.makeText(ctx, LC.getString("chat_not_change_data", R.string.chat_not_change_data) , Toast.LENGTH_LONG).show(); }
        });
    }

    // Загрузка аватара
    public static String setImage(String image, String avatar)
    {
        // Starts as success and becomes "-1" on an IOException, a JSON parse error or a code other
        // than "0". The call blocks, so it has to run off the main thread, as NewImage does.
        String result="1";
        // The upload URL is the HOST string resource followed by the SET_PHOTO path.
        String ChtHOST = App.applicationContext.getString(R.string.HOST);
        String ChtSET_PHOTO = App.applicationContext.getString(R.string.SET_PHOTO);

        String android_id = Installation.id(App.applicationContext);
        String token_auth = Utils.getToken_auth();

        String android_id_encoded=android_id;
        try {
             // URLEncoder accepts "UTF8" as an alias of UTF-8; if encoding throws, the raw value
             // is kept.
             android_id_encoded = URLEncoder.encode (android_id, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        String token_auth_encoded=token_auth;
        try {
            token_auth_encoded = URLEncoder.encode (token_auth, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The file is sent as the "file" part, and its full path, encoded, goes in the "name"
        // field.
        File uploadFile1 = new File(image);
        String file_name=image;

        String file_name_encoded=file_name;
        try {
            file_name_encoded = URLEncoder.encode (file_name, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String requestURL = ChtHOST+ChtSET_PHOTO;

        try {

            /** Use a post method to send DATA & recieve response  */
            MultipartUtility multipart = new MultipartUtility(requestURL, "UTF-8");

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            // Form fields sent with the file: the install id, the encoded token, the encoded name
            // and tip 1.
            multipart.addFormField("android_id_install", android_id);
            multipart.addFormField("token", token_auth_encoded);
            multipart.addFormField("name", file_name_encoded);

            multipart.addFormField("tip", "1");

            multipart.addFilePart("file", uploadFile1);
            // finish sends the request and returns the response lines, which are joined without
            // separators before parsing.
            List<String> response = multipart.finish();
            StringBuilder sb = new StringBuilder();
            for (String line : response) {
                sb.append(line);
            }

            Logd(TAG, "response = " + sb);


                try
                {
                    JSONObject jsObj = new JSONObject(sb.toString());
                    // getString returns a numeric code as text, so {"code":0} succeeds while
                    // {"code":2} returns "-1"; a missing code or invalid JSON throws
                    // JSONException, which also gives "-1".
                    if (!jsObj.getString("code").toString().equals("0"))
                        return "-1";
                }
                catch (JSONException e)
                {   e.printStackTrace();
                    return "-1";
                }

            Logd(TAG, "Успешно!!! ");

        } catch (IOException ex) { Logd(TAG, "ERROR PHOTO: " + ex.getMessage());result="-1";}

        return result;
    }

    /**
     * Static so the static name dialog can call it with its own context. On code 0 only the name
     * (in saved text) and the two show flags are written back here; my_city and mBottomText change
     * on the next GetPosts. Any other code, HTTP error or failure shows the failure toast.
     */
    public static void setUserData(Context ctx, final String name, String city, final boolean mis_show_ves, final  boolean mis_show_rost, String mBottomText)
    {
        String android_id = Installation.id(App.applicationContext);
        String token_auth = Utils.getToken_auth();

        App.getApiChat().setUser(android_id, token_auth,name ,city, mis_show_ves ,mis_show_rost, mBottomText).enqueue(new Callback<ObjChat0>()
        {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response)
            {
                // Logs the body before the success check; for an HTTP error the body is null and
                // the log shows "null".
                Logd(TAG, "setUserData0 "+ response.body());

                if (response.isSuccessful())
                {
                    if (response.body().getCode() == 0)
                    {
                        Logd(TAG, "setUserData1 "+ response.body().toString());

                        Utils.saveText(ctx, "my_name", name);
                        is_show_ves=mis_show_ves;
                        is_show_rost=mis_show_rost;
                        Toast.makeText(ctx, LC.getString("data_saved_successfully", R.string.data_saved_successfully) , Toast.LENGTH_SHORT).show();
                    }
                    else
                        Toast.makeText(ctx, LC.getString("failed_change_data", R.string.failed_change_data) , Toast.LENGTH_SHORT).show();

                }
                else
                {
                    Toast.makeText(ctx, LC.getString("failed_change_data", R.string.failed_change_data) , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t)
            {
                Toast.makeText(ctx, LC.getString("failed_change_data", R.string.failed_change_data) , Toast.LENGTH_SHORT).show();
            }
        });
    }

}
