/*
 * Hosts the app's settings screen. The activity applies the saved theme and font scale, then
 * places MyPreferenceFragment in the content area. The fragment wires each entry from
 * R.xml.preferences to a dialog, a system settings page or a background action. Values are kept in
 * default SharedPreferences (theme colour and type), SC (font size, step date) and the local
 * SQLite database (profile start date, diary rows). The pedometer toggle asks for activity
 * recognition through the activity: a denial opens a dialog that leads to app details settings,
 * and coming back rebuilds the fragment. Language and theme changes finish and restart the
 * activity so the new values are read at creation.
 */
package net.quavilin.calories;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.work.WorkManager;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.marcoscg.dialogsheet.DialogSheet;
import com.marcoscg.dialogsheet.DialogSheet2;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.XEDialog;
import net.quavilin.calories.fragments.CVF_Dnevnik_Spisok;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.services.HuaweiWatch;
import net.quavilin.calories.services.StepService;
import net.quavilin.calories.step.StepsHardware;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Deprecation warnings are suppressed because the screen uses the framework android.preference
 * classes and Resources.updateConfiguration alongside AppCompat.
 */
@SuppressWarnings("deprecation")
public class PrefActivity extends AppCompatActivity {

    /**
     * Log tag shared with the nested fragment, which reads it as a static member of this outer
     * class.
     */
    private final static String TAG = "PrefActivity";

    SensorManager sm;
    static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10;
    /**
     * Request code for the ACTIVITY_RECOGNITION request made by the step toggle.
     * onRequestPermissionsResult compares against it, so it has to stay distinct from
     * PERMISSION_REQUEST_CODE.
     */
    static final int MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 11;
    /**
     * Request code for the app details settings page. onActivityResult treats any result with this
     * code as a cue to rebuild the preference fragment, whatever the resultCode is.
     */
    private static final int PERMISSION_REQUEST_CODE = 6;
    private static final PrefActivity mInstance = null;
    private static final int REQUEST_AUTH_HUAWEI = 11080;

    /**
     * Samsung Health store and the permission keys checked against it on connect;
     * mConnectionListener reads both. mConnError keeps the last connection error so the dialog's
     * OK handler can reach it later.
     */
    private HealthDataStore mStore;
    private HealthConnectionErrorResult mConnError;
    private Set<HealthPermissionManager.PermissionKey> mKeySet;

    Context ctx;

    public static PrefActivity newInstance() {
        return new PrefActivity();
    }

    /**
     * Runs on every return to this screen, so Utility.startJobRepeat is called each time the
     * settings are shown, not only when the step toggle changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utility.startJobRepeat();
    }

    /**
     * Only PERMISSION_REQUEST_CODE is handled here. Coming back from the app details page replaces
     * the fragment with a new one, so its onCreate runs again and the step checkbox reflects the
     * permission as it is now. Other codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.Logd(TAG, "onActivityResult");

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                Utils.Logd(TAG, "onActivityResult PERMISSION_REQUEST_CODE");
                getFragmentManager().beginTransaction().replace(android.R.id.content, new MyPreferenceFragment()).commit();
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the outcome of the ACTIVITY_RECOGNITION request made by the step toggle. Only a
     * denial of the first requested permission shows the settings dialog. A grant, or an empty
     * result array from an interrupted request, does nothing more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showNoStoragePermissionSnackbar();
            }
        }
    }

    /**
     * Opens this app's system details page with startActivityForResult under
     * PERMISSION_REQUEST_CODE. The return therefore lands in onActivityResult, which rebuilds the
     * preferences.
     */
    public void openApplicationSettings() {
        Intent appSettingsIntent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(appSettingsIntent, PERMISSION_REQUEST_CODE);
    }

    /**
     * Shown after the activity recognition denial. The dialog uses the physical sensors texts; its
     * positive button calls openApplicationSettings, and its negative button only closes it.
     */
    public void showNoStoragePermissionSnackbar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(LC.getString("physical_sensors_have_been_denied", R.string.physical_sensors_have_been_denied));
        builder.setMessage(LC.getString("in_system_settings_select_permissions_and_turn_on_hysical_activity", R.string.in_system_settings_select_permissions_and_turn_on_hysical_activity));
        builder.setPositiveButton(LC.getString("go_to_settings", R.string.go_to_settings), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                openApplicationSettings();
            }
        });
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builder.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The theme is applied before super.onCreate so that views created during creation already use
     * it. The font scale needs no step here because getResources applies it on every call. No
     * layout is set: the preference fragment fills android.R.id.content itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(LC.getString("action_settings", R.string.action_settings));
        getSupportActionBar().setHomeButtonEnabled(true);

        getFragmentManager().beginTransaction().replace(android.R.id.content, new MyPreferenceFragment()).commit();

    }


    /**
     * Callbacks for the Samsung Health store connection. On connect it checks the keys in mKeySet
     * and, only if at least one is not granted, requests the whole set with mPermissionListener as
     * the result handler. Any exception there is logged and otherwise ignored. A failed connection
     * goes to showConnectionFailureDialog.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
        @SuppressWarnings("unused")
        @Override
        public void onConnected() {
            Utils.Logd(TAG, "Health data service is connected.");
            HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
            try {
                // Check whether the permissions that this application needs are acquired
                Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(mKeySet);

                if (resultMap.containsValue(Boolean.FALSE)) {
                    // Request the permissions if they are not acquired
                    pmsManager.requestPermissions(mKeySet, PrefActivity.this)
                            .setResultListener(mPermissionListener);
                }
            } catch (Exception e) {
                Utils.Loge(TAG, e.getClass().getName() + " - " + e.getMessage());
                Utils.Loge(TAG, "Permission setting fails.");
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            Utils.Logd(TAG, "Health data service is not available.");
            showConnectionFailureDialog(error);
        }

        @Override
        public void onDisconnected() {
            Utils.Logd(TAG, "Health data service is disconnected.");
        }
    };
    /**
     * Receives the outcome of the Samsung Health permission request; it logs the callback and
     * reads the per-key result map.
     */
    private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener =
            new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {

                @Override
                public void onResult(HealthPermissionManager.PermissionResult result) {
                    Utils.Logd(TAG, "Permission callback is received.");
                    Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();

                    resultMap.containsValue(Boolean.FALSE);
                }
            };

    private void dumpDataSet(DataSet dataSet) {
        Log.i(TAG, "Data returned for Data type: ${dataSet.dataType.name}");
        for (DataPoint dp : dataSet.getDataPoints()) {
            Log.i(TAG, "Data point:");
            Log.i(TAG, "\tType: ${dp.dataType.name}");
            Log.i(TAG, "\tStart: ${dp.getStartTimeString()}");
            Log.i(TAG, "\tEnd: ${dp.getEndTimeString()}");
            for (Field field : dp.getDataType().getFields()) {
                Log.i(TAG, "\tField: ${field.name.toString()} Value: ${dp.getValue(field)}");
            }
        }
    }

    void getHuaweiHealtsSteps() {

    }

    /**
     * Picks the dialog text from the connection error. Without a resolution, the generic "not
     * available" text stays. With one, codes 2, 4, 6 and 9 select the install, upgrade, enable and
     * policy messages, and any other code selects the general "make available" message. For
     * example, a resolvable error with code 4 shows the upgrade message with both OK and Cancel.
     */
    @SuppressWarnings("ConstantConditions")
    private void showConnectionFailureDialog(HealthConnectionErrorResult error) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The OK click handler runs later and reads the error back from this field.
        mConnError = error;
        String message = "Connection with Samsung Health is not available";

        if (mConnError.hasResolution()) {
            switch (error.getErrorCode()) {
                case 2:
                    message = "Please install Samsung Health";
                    break;
                case 4:
                    message = "Please upgrade Samsung Health";
                    break;
                case 6:
                    message = "Please enable Samsung Health";
                    break;
                case 9:
                    message = "Please agree with Samsung Health policy";
                    break;
                default:
                    message = "Please make Samsung Health available";
                    break;
            }
        }

        alert.setMessage(message);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (mConnError.hasResolution()) {
                    mConnError.resolve(mInstance);
                }
            }
        });

        // Cancel is offered only for a resolvable error. Otherwise OK is the sole button, and its
        // handler does nothing because hasResolution is false.
        if (error.hasResolution()) {
            alert.setNegativeButton("Cancel", null);
        }

        alert.show();
    }

    /**
     * Every resource lookup in this activity passes through here. The configuration is copied, its
     * fontScale is replaced with the saved FONT_SIZE, and the Resources object is updated in
     * place, so sp sizes follow the app's own setting. FONT_SIZE is 1.0 when never saved and 1.0
     * to 1.5 when set from the theme dialog.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1.0f);
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    /**
     * Builds and wires the settings list. All setup happens in onCreate: it inflates
     * R.xml.preferences, localizes titles through LC, removes entries that do not apply and
     * attaches click or change listeners. The dialogs further down are opened from those
     * listeners. ctx is the hosting activity and is cast to PrefActivity for permission requests.
     */
    public static class MyPreferenceFragment extends PreferenceFragment {

        Context ctx;

        /**
         * Request code for the battery optimization settings list opened from OffDozeSnackbar.
         */
        public static final int DOZE_REQUEST_CODE = 1004;
        Preference steps_system_settings;
        Preference xe_settings;
        CheckBoxPreference step_action;
        CheckBoxPreference huawei_watch_settings;
        CheckBoxPreference huawei_health;
        Preference start_date;

        int nowYear = 2011;
        int nowMonth = 2;
        int nowDay = 3;
        /**
         * myYear, myMonth and myDay hold the profile start date with a one-based month. onCreate
         * fills them from the profile and the date picker writes them back. The literal starting
         * values remain when the stored date cannot be parsed.
         */
        int myYear = 2011;
        int myMonth = 2;
        int myDay = 3;

        /**
         * If the app is not yet exempt from battery optimizations, asks the system for the
         * exemption; otherwise a toast says it already is. Reached from the pedometer stability
         * entry.
         */
        public void NewOffDozeSnackbar() {

            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(ctx.getPackageName())) {
                requestIgnoreBatteryOptimizations(ctx);
            } else {
                Toast.makeText(ctx, LC.getString("app_already_excluded", R.string.app_already_excluded), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sends the per-package exemption request with a package: URI. resolveActivity guards
         * against devices with no handler, where startActivity would throw
         * ActivityNotFoundException, and shows a toast instead.
         */
        public void requestIgnoreBatteryOptimizations(Context context) {
            Utils.Logd(TAG, "package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, LC.getString("cannot_open_battery_optimization", R.string.cannot_open_battery_optimization), Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Shows a non-cancelable sheet about Doze. OK opens the system list of battery
         * optimization settings, with a toast if that fails to start; Cancel stores DOZE_CHECK as
         * false. Returns true once the sheet is shown, and false only when no PowerManager is
         * available.
         */
        public boolean OffDozeSnackbar() {
            String packageName = App.applicationContext.getPackageName();

            PowerManager pm = (PowerManager) App.applicationContext.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                DialogSheet2 dialogSheet2 = new DialogSheet2(getActivity())
                        .setTitle(LC.getString("vnimanie", R.string.vnimanie))
                        .setMessage(LC.getString("doze_text", R.string.doze_text))
                        .setCancelable(false)
                        .setButtonsColor(Color.BLUE)
                        .setPositiveButton("OK", new DialogSheet.OnPositiveClickListener() {
                            @Override
                            public void onClick(View v) {
                                //запускаем активити настроек экономии энергии
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                    startActivityForResult(intent, DOZE_REQUEST_CODE);
                                } catch (Exception ex) {
                                    Toast.makeText(ctx, R.string.error_open_dialog_doze, Toast.LENGTH_LONG).show();
                                }

                            }

                        })
                        .setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogSheet.OnNegativeClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.saveBool(ctx, "DOZE_CHECK", false);
                            }

                        });
                dialogSheet2.show();
                return true;
            }
            return false;

        }

        /**
         * Account deletion needs two confirmations, each in its own dialog. Only after the second
         * is the API called. An unsuccessful HTTP status or an empty body shows a general error
         * toast, and a network failure shows the internet error toast.
         */
        public void showDeleteAccount(Context c) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setTitle(LC.getString("vnimanie", R.string.vnimanie));
            builder.setMessage(LC.getString("together_with_account", R.string.together_with_account) + " \"" + LC.getString("delete_your_account", R.string.delete_your_account) + "\".");
            builder.setPositiveButton(LC.getString("delete_your_account", R.string.delete_your_account), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    builder.setTitle(LC.getString("vnimanie", R.string.vnimanie));
                    builder.setMessage(LC.getString("you_sure_you_want_delete_account", R.string.you_sure_you_want_delete_account));
                    builder.setPositiveButton(LC.getString("yes", R.string.yes), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The installation ID and token are read before the request, so the
                            // call names the current account even though a successful reply
                            // replaces both.
                            String installationId = Installation.id(c);
                            String token_auth = Utils.getToken_auth();

                            App.getApi().deleteAccount(installationId, token_auth).enqueue(new Callback<ObjChat0>() {
                                @Override
                                public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                                    if (response.isSuccessful() && response.body() != null) {
                                        // Both the zero and nonzero server codes lead to the same
                                        // local reset: a new installation ID, an emptied
                                        // token_auth, local data deleted by UtilsDB.DelDataNewAuth
                                        // and, last, an app restart.
                                        if (response.body().getCode() == 0) {
                                            Installation.newID(c);
                                            Utils.saveText(App.applicationContext, "token_auth", "");
                                            UtilsDB.DelDataNewAuth(c);
                                            Utils.restartApp();
                                        } else {
                                            Installation.newID(c);
                                            Utils.saveText(App.applicationContext, "token_auth", "");
                                            UtilsDB.DelDataNewAuth(c);
                                            Utils.restartApp();

                                        }
                                    } else {
                                        Toast.makeText(c, LC.getString("error_has_occurred", R.string.error_has_occurred), Toast.LENGTH_LONG).show();
                                    }

                                }

                                @Override
                                public void onFailure(Call<ObjChat0> call, Throwable t) {
                                    Toast.makeText(c, LC.getString("error_internet", R.string.error_internet), Toast.LENGTH_LONG).show();
                                }
                            });

                        }

                    });
                    builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                    builder.show();
                }

            });
            builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });


            builder.show();

        }

        /**
         * Opens the app's notification settings page on Android 8.0 and later; on older versions
         * the click does nothing.
         */
        private void askNotificationPermission(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());

                startActivity(intent);

            }
        }

        /**
         * Order matters: addPreferencesFromResource runs first so findPreference can return
         * entries, and ctx is set before any listener can fire. Every key looked up here must
         * exist in R.xml.preferences, because the results are used without null checks.
         */
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.preferences);
            ctx = getActivity();
            final PreferenceScreen screen = getPreferenceScreen();
            Preference delete_account = findPreference("delete_account");
            delete_account.setTitle(LC.getString("delete_your_account", R.string.delete_your_account));
            delete_account.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showDeleteAccount(ctx);
                    // Returning false lets the framework continue its normal click handling, such
                    // as starting an intent declared for the entry in XML. The listeners below
                    // that return true stop it at this point.
                    return false;
                }

            });

            Preference auth_site = findPreference("auth_site");
            auth_site.setTitle(LC.getString("login_on_site", R.string.login_on_site));
            auth_site.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(ctx, QRCodeActivity.class);
                    startActivity(intent);
                    return false;
                }
            });

            final Preference notification_settings = findPreference("notification_settings");
            notification_settings.setTitle(LC.getString("notification_settings", R.string.notification_settings));
            notification_settings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    askNotificationPermission(ctx);

                    return false;
                }

            });


            // Only the XEDialog constructor is called here, with an empty success callback.
            xe_settings = findPreference("xe_settings");
            xe_settings.setTitle(LC.getString("bu_settings", R.string.bu_settings));
            xe_settings.setSummary(LC.getString("bread_unit_bu", R.string.bread_unit_bu));
            xe_settings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new XEDialog(ctx, new XEDialog.SuccessListener() {
                        @Override
                        public void onSuccess(final Profile _mProfile) {

                        }
                    });
                    return false;
                }

            });


            // Removed from the screen straight after lookup, so this entry is not shown.
            huawei_health = (CheckBoxPreference) findPreference("huawei_health");
            screen.removePreference(huawei_health);
            huawei_health.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (huawei_health.isChecked()) {
                        initServiceHuawei();
                        requestAuthHuawei();
                    } else {
                        cancelAuthorizationHuawei();
                    }

                    return false;
                }
            });


            huawei_watch_settings = (CheckBoxPreference) findPreference("huawei_watch_settings");
            huawei_watch_settings.setTitle(LC.getString("working_with_huawei_watch", R.string.working_with_huawei_watch));
            huawei_watch_settings.setSummary(LC.getString("only_works_with_our_app", R.string.only_works_with_our_app));


            // Both pedometer entries exist only on devices with a hardware step counter. Elsewhere
            // they are removed and get no listeners.
            steps_system_settings = findPreference("steps_system_settings");
            step_action = (CheckBoxPreference) findPreference("step_action");
            if (!StepsHardware.isHardwareStepCounter()) {
                screen.removePreference(step_action);
                screen.removePreference(steps_system_settings);
            } else {
                steps_system_settings.setTitle(LC.getString("stable_operation_of_pedometer", R.string.stable_operation_of_pedometer));
                step_action.setTitle(LC.getString("count_steps_using_sensor", R.string.count_steps_using_sensor));
                step_action.setSummary(StepsHardware.nameHardwareSensor());

                // A checked state saved earlier is cleared when the activity recognition
                // permission is missing, so the box does not open as on without it.
                if (!StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) step_action.setChecked(false);

                step_action.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // The checkbox has already flipped when this listener runs, so isChecked()
                        // is the user's new choice. Turning it on depends on
                        // Utility.getExtended(). If that is true, the permission is requested on
                        // Android 10 and later when missing, and the repeating job starts without
                        // waiting for the answer. If it is false, Utility.OpenPay is called
                        // instead. Turning it off stops StepService, cancels the
                        // StepWorkerUniqueName work and clears STEP_DATE.
                        if (step_action.isChecked()) {
                            if (Utility.getExtended()) {
                                if (!StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                        // The cast requires the fragment to be hosted by
                                        // PrefActivity, whose onRequestPermissionsResult receives
                                        // the answer.
                                        ActivityCompat.requestPermissions(((PrefActivity) ctx),
                                                new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                                                MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
                                    }
                                }
                                Utility.startJobRepeat();

                            } else {
                                Utility.OpenPay(true, false);

                            }
                        } else {
                            // stop work step  StepWorkerUniqueName
                            Intent i = new Intent(App.applicationContext, StepService.class);
                            App.applicationContext.stopService(i);
                            WorkManager.getInstance(App.getInstance().getApplicationContext()).cancelUniqueWork("StepWorkerUniqueName");
                            SC.getInstance().saveString("STEP_DATE", "");
                        }

                        return false;
                    }
                });

                steps_system_settings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        NewOffDozeSnackbar();
                        return false;
                    }
                });
            }


            Preference kkal_sport_minus = findPreference("kkal_sport_minus");
            kkal_sport_minus.setTitle(LC.getString("subtract_sport_calories", R.string.subtract_sport_calories));
            kkal_sport_minus.setSummary(LC.getString("subtract_calories_nat_loads_from_rest_of_day", R.string.subtract_calories_nat_loads_from_rest_of_day));


            Preference show_bgu_dnevnik = findPreference("show_bgu_dnevnik");
            show_bgu_dnevnik.setTitle(LC.getString("show_bgu_in_diary", R.string.show_bgu_in_diary));

            Preference show_notice_meals = findPreference("show_notice_meals");
            show_notice_meals.setTitle(LC.getString("show_meal_reminders", R.string.show_meal_reminders));
            show_notice_meals.setSummary(LC.getString("summary_show_meal_reminders", R.string.summary_show_meal_reminders));

            Preference search_only_my_prod = findPreference("search_only_my_prod");
            search_only_my_prod.setTitle(LC.getString("search_only_for_my_products", R.string.search_only_for_my_products));
            search_only_my_prod.setSummary(LC.getString("summary_search_only_for_my_products", R.string.summary_search_only_for_my_products));
            screen.removePreference(search_only_my_prod);

            final Preference change_theme = findPreference("theme_color");
            change_theme.setTitle(LC.getString("themes_and_styling", R.string.themes_and_styling));
            change_theme.setSummary(LC.getString("\u0441olor_theme_fonts", R.string.сolor_theme_fonts));

            final Preference clearing_data_diary = findPreference("clear_data");
            clearing_data_diary.setTitle(LC.getString("clear_data_in_diary", R.string.clear_data_in_diary));
            clearing_data_diary.setSummary(LC.getString("selective_clearing_data_from_diary", R.string.selective_clearing_data_from_diary));

            start_date = findPreference("start_date");
            start_date.setTitle(LC.getString("start_day", R.string.start_day));

            final ListPreference lang = (ListPreference) findPreference("lang");

            // Index 0 always holds the device language with the value default. After it come the
            // entries of languagesDict in key order through the TreeMap: names are shown and keys
            // are stored. With three languages in the dictionary, both arrays have length 4, and
            // positions 1 to 3 hold those languages.
            CharSequence[] entries = new CharSequence[LC.getInstance().languagesDict.size() + 1];
            CharSequence[] entryValues = new CharSequence[LC.getInstance().languagesDict.size() + 1];

            entries[0] = LC.getString("device_language", R.string.device_language);
            entryValues[0] = "default";

            int a = 1;
            Map<String, LC.LocaleInfo> sortedMap = new TreeMap<String, LC.LocaleInfo>(LC.getInstance().languagesDict);
            for (Map.Entry<String, LC.LocaleInfo> entry : sortedMap.entrySet()) {
                entries[a] = entry.getValue().name;
                entryValues[a] = entry.getKey();
                a++;
            }
            lang.setEntries(entries);
            lang.setEntryValues(entryValues);
            lang.setTitle(LC.getString("LangTitle", R.string.LangTitle));
            lang.setSummary(LC.getString("LangSummary", R.string.LangSummary));
            lang.setDialogTitle(LC.getString("LangDialogTitle", R.string.LangDialogTitle));


            // Reads the start date from the profile as yyyy-MM-dd. Calendar months are zero-based,
            // so one is added before the month is stored: a month parsed as 2 is kept as 3. A
            // ParseException leaves the fields at their starting values and the calendar at the
            // current time, which then becomes the summary.
            final Profile profile = UtilsDB.getProfile(ctx);
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                calendar.setTime(dateFormat.parse(profile.json_fields.getStart_date()));

                myYear = calendar.get(Calendar.YEAR);
                myMonth = calendar.get(Calendar.MONTH);
                myMonth = myMonth + 1;
                myDay = calendar.get(Calendar.DAY_OF_MONTH);

            } catch (ParseException e) {
            }

            Utils.Logd(TAG, "SpinnerDatePicker year=" + myYear + " monthOfYear=" + myMonth + " dayOfMonth=" + myDay);
            start_date.setSummary(LC.getStringDateLocale(3, calendar.getTime()));
            // Returning true marks the click as handled once the date dialog is open.
            start_date.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    DialogStarDay();
                    return true;
                }

            });

            clearing_data_diary.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ClearHistory(ctx);
                    return true;
                }

            });

            change_theme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ChangeTheme(ctx);
                    return true;
                }

            });
            // Nothing happens when the chosen value equals the current one. Otherwise, default
            // switches LC to the system language, and any other value is applied as both shortName
            // and pluralLangCode. RELOADDB is then set, and the activity finishes and restarts
            // from its own intent with a fade so every label is read again. Returning true lets
            // the ListPreference store the new value.
            lang.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (!newValue.toString().equals(lang.getValue())) {
                        if (newValue.toString().equals("default")) {
                            LC.getInstance().applySystemLanguage();
                        } else {
                            LC.LocaleInfo mLocaleInfo = new LC.LocaleInfo();
                            mLocaleInfo.shortName = mLocaleInfo.pluralLangCode = newValue.toString();
                            LC.getInstance().applyLanguage(mLocaleInfo, true);
                        }
                        Utils.saveBool(ctx, "RELOADDB", true);
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    return true;
                }

            });

            // Only checking the box calls App.SendDataHuawei; unchecking sends nothing.
            huawei_watch_settings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    if (huawei_watch_settings.isChecked()) App.SendDataHuawei();
                    return false;
                }

            });


            // Availability check for the watch entry: on failure the entry is removed from the
            // screen, and on success nothing changes.
            new HuaweiWatch(new HuaweiWatch.SuccessCheckListener() {
                @Override
                public void onSuccess() {

                }
            }, new HuaweiWatch.FailureCheckListener() {
                @Override
                public void onFailure() {
                    screen.removePreference(huawei_watch_settings);
                }
            });
        }

        /**
         * Theme dialog seeded from THEME_APP (default 3, which checks green), THEME_TYPE (default
         * 0, which checks auto) and FONT_SIZE. The seek bar has six steps, 0 to 5, mapping to
         * scales 1.0 to 1.5. A saved 1.5 gives PG = 15 - 10 = 5 and a 150% label.
         */
        public void ChangeTheme(final Context c) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setTitle(LC.getString("themes_and_styling", R.string.themes_and_styling));
            final LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_theme, null);

            final RadioButton rBOrange = view.findViewById(R.id.rBOrange);
            final RadioButton rBBlue = view.findViewById(R.id.rBBlue);
            final RadioButton rBGreen = view.findViewById(R.id.rBGreen);

            final RadioButton rBAuto = view.findViewById(R.id.rBAuto);
            final RadioButton rBday = view.findViewById(R.id.rBday);
            final RadioButton rBnight = view.findViewById(R.id.rBnight);

            final SeekBar fontSizeSeekBar = view.findViewById(R.id.seekBarFontSize);
            final TextView tvSize = view.findViewById(R.id.tvSize);
            final TextView tvFontSizeTitle = view.findViewById(R.id.tvTSize);
            fontSizeSeekBar.setMax(5);
            final float font_size = SC.getInstance().loadFloat("FONT_SIZE", 1.0f);
            // Applies the saved scale to the dialog's own text first. It is passed as both the new
            // scale and the base scale, so the tags record unscaled sizes.
            adjustFontScale(view, font_size, font_size);
            int PG = (int) (10.0f * font_size);
            PG = PG - 10;
            Utils.Logd(TAG, "font_size=" + font_size + "  PG=" + PG);
            fontSizeSeekBar.setProgress(PG);

            tvSize.setText((int) (100.0f * font_size) + "%");


            // Preview only: the text sizes and the percentage change live, but nothing is saved
            // until the positive button. Progress 2 gives (2 + 10) / 10 = 1.2 and a 120% label.
            fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    Utils.Logd(TAG, "progress=" + progress);
                    float newFontScale = (progress + 10) / 10.0f;
                    Utils.Logd(TAG, "newFontScale=" + newFontScale);
                    tvSize.setText((int) (100.0f * newFontScale) + "%");
                    adjustFontScale(view, newFontScale, font_size);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            TextView tvTheme = view.findViewById(R.id.tvTheme);
            TextView tvColor = view.findViewById(R.id.tvColor);
            tvTheme.setText(LC.getString("theme", R.string.theme));
            tvColor.setText(LC.getString("color", R.string.color));

            rBOrange.setText(LC.getString("orange", R.string.orange));
            rBBlue.setText(LC.getString("blue", R.string.blue));
            rBGreen.setText(LC.getString("green", R.string.green));

            rBAuto.setText(LC.getString("theme_default", R.string.theme_default));
            rBday.setText(LC.getString("light", R.string.light));
            rBnight.setText(LC.getString("dark", R.string.dark));

            tvFontSizeTitle.setText(LC.getString("font_size", R.string.font_size));

            SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
            final int THEME = mySharedPreferences.getInt("THEME_APP", 3);
            rBOrange.setChecked(THEME == 1);
            rBBlue.setChecked(THEME == 2);
            rBGreen.setChecked(THEME == 3);


            int THEME_TYPE = mySharedPreferences.getInt("THEME_TYPE", 0);
            rBAuto.setChecked(THEME_TYPE == 0);
            rBday.setChecked(THEME_TYPE == 1);
            rBnight.setChecked(THEME_TYPE == 2);

            builder.setView(view);

            // Saves the font scale from the seek bar, then THEME_TYPE from the checked type
            // button; setNewThemeTypeApp runs after that commit. The colour goes to THEME,
            // THEME_SPLASH and THEME_APP with one value. commit() writes synchronously, so every
            // value is stored before the activity finishes and restarts, where onCreate and
            // getResources read them again.
            builder.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    int progress = fontSizeSeekBar.getProgress();
                    Utils.Logd(TAG, "progress=" + progress);
                    float newFontScale = (progress + 10) / 10.0f;
                    Utils.Logd(TAG, "newFontScale=" + newFontScale);
                    SC.getInstance().saveFloat("FONT_SIZE", newFontScale);


                    if (rBAuto.isChecked()) {
                        SharedPreferences.Editor mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(c).edit();
                        mySharedPreferences.putInt("THEME_TYPE", 0);
                        mySharedPreferences.commit();
                    }
                    if (rBday.isChecked()) {
                        SharedPreferences.Editor mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(c).edit();
                        mySharedPreferences.putInt("THEME_TYPE", 1);
                        mySharedPreferences.commit();
                    }
                    if (rBnight.isChecked()) {
                        SharedPreferences.Editor mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(c).edit();
                        mySharedPreferences.putInt("THEME_TYPE", 2);
                        mySharedPreferences.commit();
                    }

                    Utils.setNewThemeTypeApp(App.getInstance());

                    if (rBOrange.isChecked()) {
                        SharedPreferences.Editor mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(c).edit();
                        mySharedPreferences.putInt("THEME", 1);
                        mySharedPreferences.putInt("THEME_SPLASH", 1);
                        mySharedPreferences.putInt("THEME_APP", 1);
                        mySharedPreferences.commit();
                    }
                    if (rBBlue.isChecked()) {
                        SharedPreferences.Editor mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(c).edit();
                        mySharedPreferences.putInt("THEME", 2);
                        mySharedPreferences.putInt("THEME_SPLASH", 2);
                        mySharedPreferences.putInt("THEME_APP", 2);
                        mySharedPreferences.commit();
                    }
                    if (rBGreen.isChecked()) {
                        SharedPreferences.Editor mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(c).edit();
                        mySharedPreferences.putInt("THEME", 3);
                        mySharedPreferences.putInt("THEME_SPLASH", 3);
                        mySharedPreferences.putInt("THEME_APP", 3);
                        mySharedPreferences.commit();
                    }

                    getActivity().finish();
                    startActivity(getActivity().getIntent());
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                }

            });

            builder.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();
        }


        /**
         * Walks the view tree recursively and rescales every TextView, including subclasses such
         * as RadioButton. Each view's tag keeps its base pixel size. On the first visit the tag is
         * not a Float, the cast throws, and the current size divided by scaleFont is stored. Later
         * calls reuse that tag, so repeated previews never compound. For example, 36 px shown at
         * scale 1.2 stores about 30 px, and a preview at 1.5 then asks for about 45 px.
         */
        private void adjustFontScale(View view, float newScale, float scaleFont) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    adjustFontScale(group.getChildAt(i), newScale, scaleFont);
                }
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                float size = textView.getTextSize();
                try {
                    size = (float) textView.getTag();
                } catch (Exception ex) {
                    if (scaleFont != 1.0f) {
                        size = size / (scaleFont * 100.0f) * 100.0f;
                        textView.setTag(size);
                    } else {
                        textView.setTag(size);
                    }
                }


                // Divides the base pixels by scaledDensity to get sp. The SP unit multiplies by
                // scaledDensity again, so with the same display metrics the result is base ×
                // newScale pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (size / getResources().getDisplayMetrics().scaledDensity) * newScale);
            }
        }


        /**
         * Opens a spinner date picker seeded from myYear, myMonth - 1 (back to zero-based) and
         * myDay. On set, the one-based date goes into the fields, is formatted by Utils.getSQLDate
         * and is saved as the profile's start_date. It is then parsed again to refresh the
         * summary; a parse failure is recorded in Crashlytics and leaves the old summary.
         */
        public void DialogStarDay() {

            SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder().

                    context(ctx).callback(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Utils.Logd(TAG, "SpinnerDatePicker year=" + year + " monthOfYear=" + monthOfYear + " dayOfMonth=" + dayOfMonth);
                    myYear = year;
                    myMonth = monthOfYear + 1;
                    myDay = dayOfMonth;

                    String st = Utils.getSQLDate(myYear, myMonth, myDay);
                    // The profile is read again from the database, so this write does not depend
                    // on the copy loaded in onCreate.
                    final Profile profile = UtilsDB.getProfile(ctx);
                    profile.json_fields.setStart_date(st);
                    UtilsDB.SetProfile(ctx, profile);
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        calendar.setTime(dateFormat.parse(st));
                        start_date.setSummary(LC.getStringDateLocale(3, calendar.getTime()));
                    } catch (ParseException e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            }).showTitle(true).defaultDate(myYear, myMonth - 1, myDay).spinnerTheme(R.style.NumberPickerStyle);
            DatePickerDialog datePickerDialog = builder.build();
            datePickerDialog.show();

        }

        /**
         * Lets the user pick categories of diary data to clear; nothing changes until OK is
         * pressed.
         */
        public void ClearHistory(final Context c) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setTitle(LC.getString("you_sure_want_to_clear_selected_data", R.string.you_sure_want_to_clear_selected_data));

            final LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_settings, null);

            TextView text_title = view.findViewById(R.id.text_title);
            text_title.setText(LC.getString("this_action_will_entail_deleting_all_data_diary_without_possibility_recovery", R.string.this_action_will_entail_deleting_all_data_diary_without_possibility_recovery));

            final CheckBox cbinput_food = view.findViewById(R.id.cbinput_food);
            final CheckBox cbinput_sport = view.findViewById(R.id.cbinput_sport);
            final CheckBox cbinput_water = view.findViewById(R.id.cbinput_water);
            final CheckBox cbinput_param = view.findViewById(R.id.cbinput_param);
            final CheckBox cbinput_prize = view.findViewById(R.id.cbinput_prize);
            final CheckBox cbinput_note = view.findViewById(R.id.cbinput_note);

            cbinput_food.setText(LC.getString("clear_food_data", R.string.clear_food_data));
            cbinput_sport.setText(LC.getString("clear_load_data", R.string.clear_load_data));
            cbinput_water.setText(LC.getString("clear_water_data", R.string.clear_water_data));
            cbinput_param.setText(LC.getString("clear_data_on_body_parameters", R.string.clear_data_on_body_parameters));
            cbinput_prize.setText(LC.getString("clear_rewards", R.string.clear_rewards));
            cbinput_note.setText(LC.getString("clear_notes", R.string.clear_notes));

            builder.setView(view);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Rows are flagged with del=1 and version_out=0 rather than removed. Each
                    // checkbox maps to fixed tip values on dnevnik: food 1, 4, 41, 42 and 43;
                    // loads 2; water 3 and 5; body parameters 80 to 89; notes 6. The rewards box
                    // flags every prize_user row. update records whether any box was checked.
                    boolean update = false;
                    Log.d("TAG", "cbinput_water=" + cbinput_water.isChecked());

                    // The manager is initialized with a new DB_local on each confirmation before
                    // the database is opened. The matching closeDatabase runs at the end on both
                    // paths, after the updates or after the warning toast.
                    DatabaseManager.initializeInstance(new DB_local(c));
                    SQLiteDatabase db2 = DatabaseManager.getInstance().openDatabase();
                    if (cbinput_prize.isChecked()) {
                        update = true;
                        //удаляем призы
                        db2.execSQL(" update prize_user set del=1, version_out=0  ");
                    }
                    if (cbinput_food.isChecked()) {
                        update = true;
                        //удаляем пищу
                        db2.execSQL(" update dnevnik set del=1, version_out=0 where tip=1 ");
                        db2.execSQL(" update dnevnik set del=1, version_out=0 where tip in (4, 41, 42, 43) ");
                    }
                    if (cbinput_sport.isChecked()) {
                        //удаляем спорт-нагрузки
                        update = true;
                        db2.execSQL(" update dnevnik set del=1, version_out=0 where  tip=2 ");
                    }
                    if (cbinput_water.isChecked()) {
                        //удаляем воду
                        update = true;
                        db2.execSQL(" update dnevnik set del=1, version_out=0 where tip=3 ");
                        db2.execSQL(" update dnevnik set del=1, version_out=0 where tip=5 ");

                    }
                    if (cbinput_param.isChecked()) {
                        //удаляем данные о параметрах тела
                        update = true;
                        db2.execSQL(" update dnevnik set del=1, version_out=0 where tip in (80,81,82,83,84,85,86,87,88,89) ");
                    }
                    if (cbinput_note.isChecked()) {
                        //удаляем заметки
                        update = true;
                        db2.execSQL(" update dnevnik set del=1, version_out=0 where  tip=6 ");
                    }


                    // After any change, the version rows for dnevnik and prize_user get
                    // new_version 0 and is_load 1. The diary list is then told to refresh through
                    // the SOMETHING_HAPPENED broadcast with ACTION_BROADCAST_UPDATE, and
                    // Utility.StartLoadSettings runs. With no box checked, a toast only asks for a
                    // choice.
                    if (update) {
                        Toast.makeText(c, LC.getString("operation_complete", R.string.operation_complete), Toast.LENGTH_LONG).show();
                        ContentValues cv = new ContentValues();
                        cv.put("new_version", 0);
                        cv.put("is_load", 1);
                        db2.update("version", cv, "  name = 'dnevnik'", null);
                        cv.clear();

                        ContentValues cv2 = new ContentValues();
                        cv2.put("new_version", 0);
                        cv2.put("is_load", 1);
                        db2.update("version", cv2, "  name = 'prize_user'", null);
                        cv2.clear();

                        Intent intent = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
                        intent.putExtra("tip", CVF_Dnevnik_Spisok.ACTION_BROADCAST_UPDATE);
                        c.sendBroadcast(intent);

                        Utility.StartLoadSettings(c);
                    } else {
                        Toast.makeText(c, LC.getString("choose_one_or_more_options", R.string.choose_one_or_more_options), Toast.LENGTH_LONG).show();
                    }
                    DatabaseManager.getInstance().closeDatabase();

                }

            });

            builder.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            builder.show();

        }

        private void initServiceHuawei() {

        }

        private void requestAuthHuawei() {


        }

        public void cancelAuthorizationHuawei() {

        }

    }

}
