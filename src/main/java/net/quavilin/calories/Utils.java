/*
 * Static helpers shared across the app: date and number formatting, preference reads and writes,
 * theme and colour choice, daily nutrition targets, notification and foreground-service setup,
 * file copying and a rolling text log in the cache directory, and checks for Google or Huawei
 * mobile services before opening a payment screen. Most values persist in the private "SETTINGS"
 * preferences file through saveX/loadX, but theme choices are read from the default shared
 * preferences, so the two stores must not be mixed up. Static state is the Intros list and a
 * lazily loaded typeface, both living as long as the process. UpdateLanguage only does work after
 * something has set the RELOADDB flag to true, and it clears that flag at the end.
 */
package net.quavilin.calories;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.model.Intro;
import net.quavilin.calories.model.IntroObject;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.sql.first_create_db;

import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Hours;

public class Utils {
    public static final String TAG = "Utils";
    public static final int DEF_VALUE_THEME = 3;

    /**
     * Job ids must stay unique among scheduled jobs; they are not in order (10, 9 and 8 follow 6),
     * so check every existing value before adding one.
     */
    public static final int JOB_ID_Settings = 1;
    public static final int JOB_ID_GetProd = 2;
    public static final int JOB_ID_SYNCH = 3;
    public static final int JOB_ID_Midnight = 4;
    public static final int JOB_ID_ChatData = 5;
    public static final int JOB_ID_AlarmService = 6;
    public static final int JOB_ID_RepeatService = 10;
    public static final int JOB_ID_sendProdCode = 9;
    public static final int JOB_ID_setPrize = 8;

    /**
     * Notification ids passed to Service.startForeground; NOTIFY_SINCH_DNEVNIK is the id both
     * shorter showNotif overloads use.
     */
    public static final int NOTIFY_SINCH_DNEVNIK = 1;
    public static final int NOTIFY_RepeatService = 7;
    public static final int NOTIFY_STEPS_SERVICE = 8;

    /**
     * Boolean key in the "SETTINGS" preferences; when true, the next UpdateLanguage call rebuilds
     * the localized database rows and then resets it to false.
     */
    public static final String RELOADDB = "RELOADDB";

    /**
     * Filled on the first NeoSans call and reused afterwards; null until then.
     */
    public static Typeface neoTypeface;

    public static final String NOTIFY_CHANNEL_ID = "chat_notify";
    public static final String NOTIFY_CHANNEL_MUTE_ID = "chat_notify_mute";
    public static final String NOTIFY_CHANNEL_ID_SINCH = "CHANNEL_ID_SINCH";
    public static final String NOTIFY_CHANNEL_ID_STEPS = "SERVICE_STEPS";
    public static final String NOTIFY_CHANNEL_ID_SERVICE_STEPS = "status_service_steps";

    /**
     * Per-tab lists of intro views, keyed by tab id through Intro.getId; getIntroById returns the
     * first match, so each tab id should map to a single entry. clearIntro empties it.
     */
    private static ArrayList<Intro> Intros = new ArrayList<>();

    /**
     * Zero-pads month and day to two digits but leaves the year untouched: month 7 and day 4 give
     * "07" and "04", while 12 stays "12". Month is written as passed, so a Calendar month
     * (zero-based) has to be raised by one first.
     */
    public static String getSQLDate(int myYear, int myMonth, int myDay){
        String myMonth2 = 10 > myMonth ? "0" + String.valueOf(myMonth) : String.valueOf(myMonth);
        String myDay2 = 10 > myDay ? "0" + String.valueOf(myDay) : String.valueOf(myDay);
        return myYear + "-" + myMonth2  + "-" + myDay2;
    }

    /**
     * Narrows to float before formatting, so extra double precision is dropped before the
     * whole-number test runs.
     */
    public static String getStringIntElseFloat(double mGr){
        float f = (float) mGr;
        return getStringIntElseFloat(f);
    }
    /**
     * A value with no fractional part prints without a decimal point: 2.0f gives "2" and 2.5f
     * gives "2.5". The int cast truncates, which is exact here since the fraction is zero.
     */
    public static String getStringIntElseFloat(float mGr){
        return (mGr % 1) == 0 ? String.valueOf((int) mGr) : String.valueOf(mGr);
    }

    public static void Logd(String TAG_LOCAL, String message){
        // Goes to the Crashlytics breadcrumb log, which is attached to crash reports, rather than
        // to logcat.
        FirebaseCrashlytics.getInstance().log(TAG_LOCAL + ": " + message);
    }
    public static void Loge(String TAG, String message) {
    }

    /**
     * Registers a receiver that broadcasts from other apps can't reach. RECEIVER_NOT_EXPORTED
     * counts from Android 13; older releases ignore that flag, so there the receiver takes only
     * broadcasts from holders of the app's own signature permission (declared in the manifest).
     */
    public static void registerPrivateReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter, ctx.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Gathers the language, clock format and unit settings into an Lc and serialises it with Gson.
     * Unit types default to -1 when SC holds no value; sysLanguageTag is never set here, so it
     * stays the empty string. If serialisation throws, the exception goes to Crashlytics and an
     * empty string is returned instead of JSON.
     */
    public static String getJsonLocale(Context mContext){
        Lc lc = new Lc();
        lc.langApp = LC.getInstance().getLangCode();
        lc.sysLanguage = LC.getInstance().getLangSystemCode();
        lc.is24HourFormat = LC.is24HourFormat;
        lc.imperialSystemType = LC.getInstance().getUseImperialSystemType();
        // SC stores these as longs; the int cast keeps small codes such as -1 intact.
        lc.metricsTypeWeight = (int) SC.getInstance().loadLong("metricsTypeWeight", -1);
        lc.metricsTypeLength = (int) SC.getInstance().loadLong("metricsTypeLength", -1);
        lc.metricsTypeWeightSmall = (int) SC.getInstance().loadLong("metricsTypeWeightSmall", -1);

        String json;
        try {
            Gson gson = new GsonBuilder().create();
            json = gson.toJson(lc);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            json = "";
        }
        return json;
    }

    public static void UpdateLanguage(Context mContext){
        // Runs only once the flag was set elsewhere; with the flag false the method returns at
        // once.
        if (Utils.loadBool(mContext, RELOADDB)) //если зменили язык приложения
        {
            Utils.Logd(TAG, "RELOADDB = ");
            LC.getInstance();
            // Re-initialises the database manager before opening, so the connection is bound to
            // this context.
            DatabaseManager.initializeInstance(new DB_local(mContext));
            SQLiteDatabase db_local = DatabaseManager.getInstance().openDatabase();
            String[] resSQL = first_create_db.updateGroups(mContext);
            Logd(TAG, "resSQL.length = "+resSQL.length);
            // Each group statement runs in its own try, so one failing statement is logged and
            // skipped while the rest still commit with the transaction.
            db_local.beginTransaction();
            for (int i = 0; i < resSQL.length; i++) {
                try {
                    db_local.execSQL(resSQL[i]);
                } catch (Exception e) {
                    Logd(TAG, resSQL[i]);
                    Logd(TAG, "Error = " + e.getMessage());
                }
            }
            db_local.setTransactionSuccessful();
            db_local.endTransaction();

            // Same pattern for the prize rows, in a second, separate transaction.
            resSQL = first_create_db.updatePrize(mContext);
            Logd(TAG, "resSQL.length = "+resSQL.length);
            db_local.beginTransaction();
            for (int i = 0; i < resSQL.length; i++) {
                try {
                    db_local.execSQL(resSQL[i]);
                } catch (Exception e) {
                    Logd(TAG, resSQL[i]);
                    Logd(TAG, "Error = " + e.getMessage());
                }
            }
            db_local.setTransactionSuccessful();
            db_local.endTransaction();

            // Removes the stored 'prod' setting and every product row whose tip is not 11, 22 or
            // 111, so only those kinds survive the reload.
            db_local.beginTransaction();
            db_local.execSQL("delete from settings where name='prod' ");
            db_local.execSQL("delete from prod where tip not in (11, 22, 111)");
            db_local.setTransactionSuccessful();
            db_local.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
            // Cleared only after all three transactions and the close; if anything above throws,
            // the flag stays true and the whole rebuild runs again on the next call.
            saveBool(mContext, RELOADDB, false);
        }
    }
    
    public static final Typeface NeoSans(Context mContext) {
        // The first caller's context loads the asset; every later call returns the same Typeface
        // whatever context it passes.
        if (neoTypeface==null) neoTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/NeoSansProRegular.ttf");
        return neoTypeface;
    }
    
    public static void restartApp(){
        // ProcessPhoenix kills the current process and relaunches the app from the application
        // context.
        ProcessPhoenix.triggerRebirth(App.applicationContext);
    }

    public static void showNotif(Context mContext, String NotifText, Service myService){
        showNotif(NOTIFY_SINCH_DNEVNIK, mContext, NotifText, myService, NOTIFY_CHANNEL_ID_SINCH);
    }
    /**
     * The fourth parameter shadows the class constant of the same name, so the channel id comes
     * from the caller while the notification id is still NOTIFY_SINCH_DNEVNIK.
     */
    public static void showNotif(Context mContext, String NotifText, Service myService, String NOTIFY_CHANNEL_ID_SINCH){
        showNotif(NOTIFY_SINCH_DNEVNIK, mContext, NotifText, myService, NOTIFY_CHANNEL_ID_SINCH);
    }
    /**
     * Posts the persistent notification that keeps a service in the foreground. Everything sits
     * inside the API 26 check, so on older releases the method does nothing and the service is
     * never promoted.
     */
    public static void showNotif(int id_task, Context mContext, String NotifText, Service myService, String NOTIFY_CHANNEL_ID_SINCH){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this on every start is harmless; vibration and sound are switched off for the
            // channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFY_CHANNEL_ID_SINCH,
                    "Service",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setVibrationPattern(new long[]{0L});
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);

            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            String textTitle = LC.getString("subtitle_synch", R.string.subtitle_synch);
            int icon = R.drawable.cal_icon_export;
            // The repeat service gets the step-counting title and icon; every other id keeps the
            // sync title and export icon.
            if (id_task == NOTIFY_RepeatService) {
                textTitle = LC.getString("\u0441ollecting_data_by_number_steps", R.string.сollecting_data_by_number_steps);
                icon = R.drawable.ic_step_human;
            }
            Notification notif =  new NotificationCompat.Builder(mContext, NOTIFY_CHANNEL_ID_SINCH)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setVibrate(new long[]{0l})
                    .setContentTitle(textTitle)
                    .setSmallIcon(icon)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setShowWhen(false)
                    .setContentText(NotifText)
                    .build();
            // From API 29 the foreground type must be given, here data sync. A refused start (for
            // example when the app is not allowed to start a foreground service) is caught and
            // only logged, so callers keep running without foreground status.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    myService.startForeground(id_task, notif, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    myService.startForeground(id_task, notif);
                }
            } catch (Exception e) {
                Log.e(TAG, "Foreground service not allowed", e);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTodayDate() {
        //получаем текущую дату и время
        Calendar now = Calendar.getInstance();
        // Same "yyyy-MM-dd" shape as getSQLDate, taken from the device clock in its default time
        // zone.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateformat.format(now.getTime());
    }

    /**
     * Wraps the view in an IntroObject and appends it to the tab's Intro, creating and registering
     * the Intro the first time that tab id is seen.
     */
    public static void addIntro(int tab_id, View luuIntro){
        IntroObject introObject = new IntroObject();
        introObject.setView(luuIntro);

        Intro intro = getIntroById(tab_id);
        if (intro == null) {
            intro = new Intro();
            intro.setId(tab_id);
            intro.addObject(introObject);
            Intros.add(intro);
        } else {
            intro.addObject(introObject);
            Intros.set(Intros.indexOf(intro), intro);
        }
    }
    public static void clearIntro() {
        Intros.clear();
    }
    /**
     * Linear scan; returns null when no Intro has this id, which addIntro uses to decide whether
     * to create one.
     */
    public static Intro getIntroById(int id) {
        Intro result = null;
        for (int i = 0; i < Intros.size(); i++)
            if (Intros.get(i).getId() == id)
            {
                result = Intros.get(i);
                break;
            }
        return result;
    }

    /**
     * Returns the date the day list last showed, or today when no year was ever saved (stored -1).
     * Month and day are passed to Calendar.set unchanged, so month_cal is zero-based; its fallback
     * 11 means December, and day falls back to 1.
     */
    public static Calendar getDateDaySpisok(Context mContext){
        Calendar c = Calendar.getInstance();
        int year_cal = (int) Utils.loadLong(mContext, "year_cal", -1);
        if (year_cal!=-1){
            c.set(year_cal, (int) Utils.loadLong(mContext, "month_cal", 12 - 1), (int) Utils.loadLong(mContext, "day_cal", 1));
        }

        return c;
}

    /**
     * Copies the content behind the URI into the cache directory under its last path segment and
     * returns that copy's absolute path. The path is returned even if the copy failed or the
     * stream was null, so the file may be missing or partial; null comes back only when no name
     * could be taken.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        String filename = getFileName(uri);
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(context.getCacheDir().getPath() + File.separator + filename);
            copy(context, uri, file);
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the text after the last '/': a path of "/docs/a.pdf" gives "a.pdf". A null URI or a
     * path with no '/' gives null, a path ending in '/' gives "", and a URI without a path gives
     * "tmp".
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String fileName = null;
        String path = uri.getPath();
        if (path != null) {
            int cut = path.lastIndexOf('/');
            if (cut != -1) {
                fileName = path.substring(cut + 1);
            }
        } else {
            fileName = "tmp";
        }
        return fileName;
    }

    /**
     * Both streams close through try-with-resources. A null input stream returns before the
     * destination is created; an IOException is printed and may leave a partial destination file.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(srcUri)) {
            if (inputStream == null) return;
            try (OutputStream outputStream = new FileOutputStream(dstFile)) {
                IOUtils.copy(inputStream, outputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjusts only the music stream; flag 0 means no volume panel is shown. Failures go to
     * Crashlytics rather than to the caller.
     */
    public static void _unmuteSound(Context mContext){
        try {
            AudioManager amanager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (amanager != null)
                amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    public static void _muteSound(Context mContext){
        try {
            AudioManager amanager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (amanager != null)
                amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Maps THEME_TYPE 0, 1 and 2 to follow-system, always light and always dark. Any other stored
     * value leaves the current night mode as it was.
     */
    public static void setNewThemeTypeApp(Context mContext) {
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME_TYPE", 0);
        if (theme == 0)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        if (theme == 1)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        if (theme == 2)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }
    /**
     * The style setters below share one mapping: 3 picks the green style, 2 the blue, anything
     * else the base style. With nothing saved, DEF_VALUE_THEME (3) selects green. They call
     * setTheme, which takes effect only if it runs before the activity inflates its views.
     */
    public static void setNewThemeChatApp(Context mContext) {
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME_APP", DEF_VALUE_THEME);
        mContext.setTheme(theme == 3 ? R.style.ChatActivityThemeGreen : theme == 2 ? R.style.ChatActivityThemeBlue : R.style.ChatActivityTheme);
    }
    public static void setNewThemeApp(Context mContext) {
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME_APP", DEF_VALUE_THEME);
        mContext.setTheme(theme == 3 ? R.style.AppThemeGreen : theme == 2 ? R.style.AppThemeBlue : R.style.AppTheme);
    }
    public static void setNewSplashTheme(Context mContext) {
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME_SPLASH", DEF_VALUE_THEME);
        mContext.setTheme(theme == 3 ? R.style.SplashThemeGreen : theme == 2 ? R.style.SplashThemeBlue : R.style.SplashTheme);
    }
    public static void setNewTheme(Context mContext) {
        // setNewTheme and setNewThemeAbout read the "THEME" key, unlike the others, which each
        // read their own key.
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);
        mContext.setTheme(theme == 3 ? R.style.AppThemeGreenNoActionBar : theme == 2 ? R.style.AppThemeBlueNoActionBar : R.style.AppTheme_NoActionBar);
    }

    public static void setNewThemeAbout(Context mContext) {
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);
        mContext.setTheme(theme == 3 ? R.style.MaterialAboutActivityGreen : theme == 2 ? R.style.MaterialAboutActivityBlue : R.style.MaterialAboutActivity);
    }

    /**
     * The colour getters below start from the base colour and replace it when THEME is 2 (blue) or
     * 3 (green); any other value keeps the base colour.
     */
    public static int getColorThemeDark(Context mContext){
        int colorTheme = ContextCompat.getColor(mContext, R.color.colorPrimaryDark);
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);

        colorTheme = theme == 2 ? ContextCompat.getColor(mContext, R.color.colorPrimaryDarkBlue) : colorTheme;
        colorTheme = theme == 3 ? ContextCompat.getColor(mContext, R.color.colorPrimaryDarkGreen) : colorTheme;

        return colorTheme;
    }
    /**
     * Returns the raw THEME code (3 when unset) for callers that branch on it themselves.
     */
    public static int getColorThemeInt(Context mContext){
        int res = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);
        return res;
    }
    public static int getColorTheme(Context mContext){
        int colorThemeDark = ContextCompat.getColor(mContext, R.color.colorPrimary);
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);

        colorThemeDark = theme == 2 ? ContextCompat.getColor(mContext, R.color.colorPrimaryBlue) : colorThemeDark;
        colorThemeDark = theme == 3 ? ContextCompat.getColor(mContext, R.color.colorPrimaryGreen) : colorThemeDark;

        return colorThemeDark;
    }
    public static int getColorThemeSport(Context mContext){
        int colorThemeDark = ContextCompat.getColor(mContext, R.color.sport);
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);
        colorThemeDark = theme == 2 ? ContextCompat.getColor(mContext, R.color.sport_blue) : colorThemeDark;
        colorThemeDark = theme == 3 ? ContextCompat.getColor(mContext, R.color.sport_green) : colorThemeDark;
        return colorThemeDark;
    }

    public static int getColorThemeEda(Context mContext){
        int colorThemeDark = ContextCompat.getColor(mContext, R.color.eda);
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);
        colorThemeDark = theme == 2 ? ContextCompat.getColor(mContext, R.color.eda_blue) : colorThemeDark;
        colorThemeDark = theme == 3 ? ContextCompat.getColor(mContext, R.color.eda_green) : colorThemeDark;
        return colorThemeDark;
    }
    public static int getColorThemeDelimeter(Context mContext){
        int colorThemeDelimeter = ContextCompat.getColor(mContext, R.color.delimeter_colorPrimary);
        int theme = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("THEME", DEF_VALUE_THEME);
        colorThemeDelimeter = theme == 2 ? ContextCompat.getColor(mContext, R.color.delimeter_colorPrimary_blue) : colorThemeDelimeter;
        colorThemeDelimeter = theme == 3 ? ContextCompat.getColor(mContext, R.color.delimeter_colorPrimary_green) : colorThemeDelimeter;
        return colorThemeDelimeter;
    }

    /**
     * A user-set water target (my_cb_water == 1) wins; otherwise it is computed from weight.
     */
    public static double getmNormWaterForDnevnik(Profile mProfile){
        return mProfile.my_cb_water == 1 ? mProfile.my_norma_water : getmNormWater(mProfile);
    }
    /**
     * Weight times 31 when sex is 0, otherwise times 35: 70 gives 2450 for sex 1. A negative
     * result is raised to 0.
     */
    public static double getmNormWater(Profile mProfile){
        double val = mProfile.sex == 0 ? mProfile.ves * 31.0 : mProfile.ves * 35.0;
        return (val < 0) ? 0 : val;
    }
    /**
     * A user-set calorie target (my_cb_kkal == 1) wins over the computed one.
     */
    public static double getmNormKkalForDnevnik(Context mContext, Profile mProfile){
        return mProfile.my_cb_kkal == 1 ? mProfile.my_norma_kkal : getmNormKkal(mContext, mProfile);
    }
    /**
     * Computes the daily calorie target from weight, height (rost), age (let) and sex, then scales
     * it. For sex 1, weight 70, height 175 and age 30: 699.3 + 1093.75 - 147.6 + 5 = 1650.45
     * before any factor. The result is raised to a floor of 1200 for sex 0 and 1400 otherwise,
     * which also applies when tip_norm matches none of 0, 1 or 2 and result stays 0.
     */
    public static double getmNormKkal(Context mContext, Profile mProfile){
        double result = 0;
        // Activity factors come from a resource array indexed by fis; a negative fis skips the
        // factor, and a missing entry falls back to 1. The array is recycled before returning.
        TypedArray ar_item_activ_value = mContext.getResources().obtainTypedArray(R.array.item_activ_value);
        double ves = mProfile.ves;
        if (mProfile.tip_raschet == 0) ves = mProfile.ves;
        // tip_raschet 1 switches the weight used by tip_norm 0 and 1 to ves_super; any other value
        // keeps ves.
        if (mProfile.tip_raschet == 1) ves = mProfile.ves_super;
        Logd("TAG", "mProfile.fis=" + mProfile.fis + " mKoef=" + (mProfile.fis >= 0 ? ar_item_activ_value.getFloat(mProfile.fis, 1) : 1));
        Logd(TAG, "ves_super=" + ves + " rost=" + mProfile.rost + " let=" + mProfile.let);
        if (mProfile.tip_norm == 0) {
            result = (mProfile.sex == 0) ? (ves * 9.99) + (mProfile.rost * 6.25) - (mProfile.let * 4.92) - 161 : (ves * 9.99) + (mProfile.rost * 6.25) - (mProfile.let * 4.92) + 5;
            if (mProfile.fis >= 0) result = result * ar_item_activ_value.getFloat(mProfile.fis, 1);
        }
        if (mProfile.tip_norm == 1) {
            result = (mProfile.sex == 0) ? (ves * 9.99) + (mProfile.rost * 6.25) - (mProfile.let * 4.92) - 161 : (ves * 9.99) + (mProfile.rost * 6.25) - (mProfile.let * 4.92) + 5;
            if (mProfile.fis >= 0) result = result * ar_item_activ_value.getFloat(mProfile.fis, 1);
            // Weight-loss reduction is applied only when tip_raschet is 0: speed_pohud 0, 1 and 2
            // keep 90%, 80% and 70%, so 2000 with speed 1 becomes 1600. Other speeds leave the
            // value unchanged.
            if (mProfile.tip_raschet == 0) {
                if (mProfile.speed_pohud == 0) {
                    result = result * 0.9;
                }
                if (mProfile.speed_pohud == 1) {
                    result = result * 0.8;
                }
                if (mProfile.speed_pohud == 2) {
                    result = result * 0.7;
                }
            }
        }
        // The gain branch always uses ves_super, whatever tip_raschet holds, and scales by a
        // separate factor array; an error reading that factor is reported to Crashlytics and the
        // unscaled value is kept.
        if (mProfile.tip_norm == 2) {
            TypedArray ar_item_activ_nabor = mContext.getResources().obtainTypedArray(R.array.item_activ_nabor);
            result = (mProfile.sex == 0) ? (mProfile.ves_super * 9.99) + (mProfile.rost * 6.25) - (mProfile.let * 4.92) - 161 : (mProfile.ves_super * 9.99) + (mProfile.rost * 6.25) - (mProfile.let * 4.92) + 5;
            if (mProfile.fis >= 0) {
                try {
                    result = result * ar_item_activ_nabor.getFloat(mProfile.fis, 1);
                } catch (Exception e) { FirebaseCrashlytics.getInstance().recordException(e); }
            }
            Logd(TAG, "mNormKkal mKoef_nabor=" + ar_item_activ_nabor);
            ar_item_activ_nabor.recycle();
        }
        Logd(TAG, "mNormKkal ИТОГ=" + result);
        // The floor is applied after every branch, so no computed target ends below 1200 (sex 0)
        // or 1400 (other).
        result = result < (mProfile.sex == 0 ? 1200 : 1400) ? (mProfile.sex == 0 ? 1200 : 1400) : result;
        ar_item_activ_value.recycle();
        return result;
    }

    /**
     * Protein bounds: 30% and 32% of calories at 4 kcal per gram, so 2000 kcal gives 150 to 160. A
     * user-set value (my_cb_b == 1) is returned for both bounds.
     */
    public static double getmMinNormB(Context mContext, double mNormKkal, Profile mProfile){
        return mProfile.my_cb_b == 1 ? mProfile.my_norma_b : (mNormKkal * 0.3) / 4;
    }
    public static double getmMaxNormB(Context mContext, double mNormKkal, Profile mProfile){
        return mProfile.my_cb_b == 1 ? mProfile.my_norma_b : (mNormKkal * 0.32) / 4;
    }

    /**
     * Fat bounds use 9 kcal per gram: 30% and 31% of 2000 kcal give about 66.7 and 68.9. A
     * user-set my_norma_g replaces both.
     */
    public static double getmMinNormG(Context mContext, double mNormKkal, Profile mProfile){
        return mProfile.my_cb_g == 1 ? mProfile.my_norma_g : (mNormKkal * 0.3) / 9;
    }
    public static double getmMaxNormG(Context mContext, double mNormKkal, Profile mProfile){
        return  mProfile.my_cb_g == 1 ? mProfile.my_norma_g : (mNormKkal * 0.31) / 9;
    }

    /**
     * Carbohydrate bounds: 40% and 41% at 4 kcal per gram, so 2000 kcal gives 200 to 205. A
     * user-set my_norma_u replaces both.
     */
    public static double getmMinNormU(Context mContext, double mNormKkal, Profile mProfile){
        return mProfile.my_cb_u == 1 ? mProfile.my_norma_u : (mNormKkal * 0.4) / 4;
    }
    public static double getmMaxNormU(Context mContext, double mNormKkal, Profile mProfile){
        return mProfile.my_cb_u == 1 ? mProfile.my_norma_u : (mNormKkal * 0.41) / 4;
    }

    /**
     * Only rejects null, empty and a lone "."; no parsing happens, so text such as "1a" returns
     * true.
     */
    public static boolean isNumber(String s) {
        return (s != null && !s.isEmpty() && !s.equals("."));
    }

    /**
     * Pads single-digit values with a leading zero: 7 gives "07", 12 stays "12".
     */
    public static String getTimeValueNolic(int value_hour){
        String value = String.valueOf(value_hour);
        value = value_hour < 10 ? "0" + value : value;
        return value;
    }

    /**
     * Shape of the JSON getJsonLocale returns; Gson uses the field names as keys, so renaming a
     * field changes the JSON.
     */
    public static class Lc {
        String langApp = "";
        String sysLanguage = "";
        String sysLanguageTag = "";
        boolean is24HourFormat = true;
        boolean imperialSystemType = false;
        int metricsTypeWeight = -1;
        int metricsTypeLength = -1;
        int metricsTypeWeightSmall = -1;

    }

    /**
     * Reads a UTF-8 asset, under the language folder from LC when isLang is true, and joins its
     * lines with no separator, so line breaks are lost. Any error yields whatever was read so far,
     * possibly an empty string.
     */
    public static String ReadFromfile(String fileName, Context context, boolean isLang) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        String pathLang = "";
        if (isLang) {
            pathLang = LC.getInstance().getPathLang();
        }
        Logd(TAG, "ReadFromfile pathLang=" + pathLang);
        try {
            fIn = context.getResources().getAssets().open(pathLang + "/" + fileName);
            isr = new InputStreamReader(fIn, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(isr);
            String input;
            while ((input = bufferedReader.readLine()) != null) {
                returnString.append(input);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    /**
     * commit writes synchronously to the "SETTINGS" file, so a following load on any thread sees
     * the new value.
     */
    public static void saveBool(Context mContext, String name, Boolean value){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }
    public static Boolean loadBool(Context mContext, String name, boolean value_def){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return pref.getBoolean(name, value_def);
    }
    public static Boolean loadBool(Context mContext, String name){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return pref.getBoolean(name, false);
    }

    public static void saveLong(Context mContext, String name, long value){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(name, value);
        editor.commit();
    }
    /**
     * Without a default, an absent key reads as -1000000, which callers can test as "never saved".
     */
    public static long loadLong(Context mContext, String name){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return pref.getLong(name, -1000000);
    }
    /**
     * The int default is widened to long; getDateDaySpisok passes -1 here to detect an unset year.
     */
    public static long loadLong(Context mContext, String name, int defaultValue){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return pref.getLong(name, defaultValue);
    }

    /**
     * An absent key reads as the empty string rather than null.
     */
    public static String loadText(Context mContext, String name){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return pref.getString(name, "");
    }
    public static String loadText(Context mContext, String name, String value_def){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return pref.getString(name, value_def);
    }
    public static void saveText(Context mContext, String name, String value){
        SharedPreferences pref = mContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * The view must already have a non-zero size, since Bitmap.createBitmap rejects a zero width
     * or height. layout re-places the view at the origin with its current size before drawing.
     */
    public static Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Writes a PNG (lossless, so the quality argument does not change output) into the cache's
     * sh_images folder, creating it if needed. The File is returned even when writing failed, so
     * it may not exist.
     */
    public static File saveBitmap(Bitmap bm, String fileName){
        final String path = new File(App.applicationContext.getCacheDir(), "sh_images").getAbsolutePath();
        File dir = new File(path);
        if(!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }
    /**
     * Reads a file from the app's private files directory with the platform default charset and
     * joins the lines without separators. A missing or unreadable file is logged and gives an
     * empty string.
     */
    public static String readFromFile(Context context, String filename) {

        String ret = "";

        try {
            InputStream inputStream = context.openFileInput(filename);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return ret;
    }
    /**
     * MODE_PRIVATE replaces any existing content instead of appending; failures are logged only.
     */
    public static void writeToFile(Context context, String filename, String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Reads from the "SETTINGS" preferences; an empty string means no token was stored.
     */
    public static String getToken_auth() {
        return loadText(App.applicationContext, "token_auth");
    }

    /**
     * Copies in 1 KB chunks and then closes both streams, including the caller's input stream, so
     * the caller must not reuse it afterwards.
     */
    public static void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;

        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the InputStreams are closed even if there's an exception.
            try {
                if ( out != null ) {
                    out.close();
                }

                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a fresh uniquely named "image_*.jpg" in the cache directory; only when creating it
     * throws does the path built from inet.getPathChat30SD come back instead.
     */
    public static String createTemporaryFile() {
        String path = inet.getPathChat30SD("tmp/",false, false) + "photo.jpg";
        File storageDir = App.applicationContext.getCacheDir();
        try {
            File image = File.createTempFile(
                    "image_",  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            path = image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }
    /**
     * Same scheme as createTemporaryFile with a "file_" prefix and ".pdf" suffix.
     */
    public static String createTemporaryPdfFile() {
        String path = inet.getPathChat30SD("tmp/",false, false) + "file.pdf";
        File storageDir = App.applicationContext.getCacheDir();
        try {
            File image = File.createTempFile(
                    "file_",  /* prefix */
                    ".pdf",         /* suffix */
                    storageDir      /* directory */
            );

            path = image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Turns the EXIF orientation into clockwise degrees: 90, 180 or 270. Normal, flipped or
     * missing orientation and an unreadable file all give 0.
     */
    public static int getRotate(String pathPhoto) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(pathPhoto);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Logd(TAG, "exifOrientation="+exifOrientation);
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotate = 90;
            }
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotate = 180;
            }
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotate = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Appends a timestamped line to Log/Logs_file.txt in the cache, first starting the file over
     * when more than 48 hours have passed since the stored STEP_LOG_DATE.
     */
    public static void appendLog(String text)
    {
        DateTimeZone DateTimeTimeZone = DateTimeZone.forTimeZone(Calendar.getInstance().getTimeZone());
        long date_save_long = SC.getInstance().loadLong("STEP_LOG_DATE", 0);
        // The saved time is moved to 03:00 of its day before measuring: saved at 10:00 on one day,
        // the log is cleared from 04:00 two days later (49 hours). An unset date (0) gives a huge
        // gap, so the first call always clears and stores the current time.
        Hours diff = Hours.hoursBetween(new DateTime(DateTimeTimeZone).withMillis(date_save_long).withTime(3, 0, 0, 0), new DateTime(DateTimeTimeZone));
        int hours = diff.getHours();
        if (hours > 48) {
            clearLog();
            long timeMillis = Calendar.getInstance().getTimeInMillis();
            SC.getInstance().saveLong("STEP_LOG_DATE", timeMillis);
        }
        Logd(TAG, "appendLog: " + text);
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd.MM HH:mm:ss", Locale.getDefault());
        // The prefix carries no year, only day, month and time, for example "04.07 13:05:09 -
        // text".
        text = dataFormat.format(Calendar.getInstance().getTime()) + " - " + text;
        File logFile = new File(App.applicationContext.getCacheDir().getAbsolutePath()+"/Log");
        // Directory and file are created on demand so the append below has a target.
        if (!logFile.exists())
            logFile.mkdir();
        logFile = new File(App.applicationContext.getCacheDir().getAbsolutePath()+"/Log/Logs_file.txt");
        if (!logFile.exists())
        {
            try
            {
                logFile.createNewFile();
            }
            catch (IOException e)
            {
                Loge("appendLog", e.getMessage());
                e.printStackTrace();
            }
        }
        try
        {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        }
        catch (IOException e) {
            Loge(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Truncates the log to a single empty line rather than deleting it, creating the folder and
     * file first if they are missing.
     */
    public static void clearLog(){
        Logd(TAG, "appendLog call");
        File logFile = new File(App.applicationContext.getCacheDir().getAbsolutePath()+"/Log");
        if (!logFile.exists())
            logFile.mkdir();
        logFile = new File(App.applicationContext.getCacheDir().getAbsolutePath()+"/Log/Logs_file.txt");
        if (!logFile.exists())
        {
            try
            {
                logFile.createNewFile();
            }
            catch (IOException e)
            {
                Log.e("appendLog", e.getMessage());
                e.printStackTrace();
            }
        }
        try
        {
            //BufferedWriter, false to overwrite the file
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, false));
            buf.append("");
            buf.newLine();
            buf.close();
        }
        catch (IOException e)
        {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Returns the log with '\n' after every line; a missing file is printed and gives an empty
     * string.
     */
    public static String readLog(){
        File sdcard = Environment.getExternalStorageDirectory();
        //Get the text file
        File logFile = new File(App.applicationContext.getCacheDir().getAbsolutePath()+"/Log/Logs_file.txt");

        //Read text from file
        StringBuilder text = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new FileReader(logFile)))
        {
            String line;

            while ((line = br.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return text.toString();
    }

    private boolean checkPlayServices() {
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.applicationContext);
        return availability == ConnectionResult.SUCCESS;
    }

    /**
     * True only when Play services report SUCCESS; missing, disabled or outdated all give false.
     */
    public static boolean isGooglePlayServicesAvailable() {
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.applicationContext);
        return availability == ConnectionResult.SUCCESS;
    }

    /**
     * Same check against Huawei Mobile Services and its own SUCCESS code.
     */
    public static boolean isHuaweiMobileServicesAvailable() {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(App.applicationContext) == com.huawei.hms.api.ConnectionResult.SUCCESS;
    }

    /**
     * Returns the HMS check alone, so it is also true on devices that have Google services too.
     */
    public static boolean isHuaweiSevicesOnly() {
        return isHuaweiMobileServicesAvailable();
    }
    /**
     * HMS without Google services gives true; both present gives true only when LC reports the SIM
     * language as "RU"; every other case gives false.
     */
    public static boolean isAdsHuawei() {
        Logd(TAG, "getUseSimcardLang="+LC.getInstance().getUseSimcardLang());
        if (isHuaweiMobileServicesAvailable() && !isGooglePlayServicesAvailable()) {
            Logd(TAG, "1 isAdsHuawei=true");
            return true;
        } else if (isHuaweiMobileServicesAvailable() && isGooglePlayServicesAvailable()) {
            Logd(TAG, "2 isAdsHuawei=" + (LC.getInstance().getUseSimcardLang().equals("RU")));
            return (LC.getInstance().getUseSimcardLang().equals("RU"));
        }
        Logd(TAG, "3 isAdsHuawei=false");
        return false;
    }

    public static void initHuawei() {
        Logd(TAG, "isHuaweiMobileServicesAvailable()="+isHuaweiMobileServicesAvailable());
    }

    /**
     * NEW_TASK is needed because the activity is started from the application context, not from an
     * activity.
     */
    public static void startHuaweiPay() {
        Intent intent = new Intent(App.applicationContext, PayActivityHuawei.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.applicationContext.startActivity(intent);
    }

    /**
     * Chooses the payment screen by available services and records the choice in default_services:
     * 2 for Huawei, 1 for Google. With both present the user picks in a dialog and the value is
     * saved on the click. HMS alone opens the Huawei screen. Every other case, including neither
     * service present, opens PayActivity and saves 1.
     */
    public static void OpenPay(Context mContext) {
        if (isHuaweiSevicesOnly() && isGooglePlayServicesAvailable()) {
            // The dialog needs mContext to be an activity context to be shown; the started
            // activities themselves use the application context.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(LC.getString("what_services_should_use", R.string.what_services_should_use));
            builder.setPositiveButton("Huawei", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startHuaweiPay();
                    SC.getInstance().saveLong("default_services", 2);
                }
            });
            builder.setNegativeButton("Google", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(App.applicationContext, PayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.applicationContext.startActivity(intent);
                    SC.getInstance().saveLong("default_services", 1);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else if (isHuaweiSevicesOnly() && !isGooglePlayServicesAvailable()) {
            startHuaweiPay();
            SC.getInstance().saveLong("default_services", 2);
        } else if (isGooglePlayServicesAvailable() && !isHuaweiSevicesOnly()) {
            Intent intent = new Intent(App.applicationContext, PayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.applicationContext.startActivity(intent);
            SC.getInstance().saveLong("default_services", 1);
        } else {
            Intent intent = new Intent(App.applicationContext, PayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.applicationContext.startActivity(intent);
            SC.getInstance().saveLong("default_services", 1);
        }
    }

    /**
     * Returns the constant "huawei" on every call.
     */
    public static String huaweiType() {
        String type = "huawei";
        return type;
    }
}
