/*
 * Static helpers shared across the app cover a day-change check that restarts the app, per-banner
 * cooldown timestamps, reflective reads of framework private fields, purchase and extended-status
 * flags, step-counting alarms and periodic work, and an instruction dialog shown a limited number
 * of times. Many methods keep their state only as persisted values under string keys through SC,
 * so callers share state through those keys rather than through fields. isShow_banner measures the
 * minutes elapsed since the timestamp that setDate_banner writes. getExtended combines a locally
 * expiring flag, a server flag and getPay, which itself folds in PROCUPON.
 */
package net.quavilin.calories.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.OProActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.cupon.SetUserData;
import net.quavilin.calories.services.AlarmRepeatReceiver;
import net.quavilin.calories.services.GetSettingsWorker;
import net.quavilin.calories.services.StepService;
import net.quavilin.calories.services.StepWorker;
import net.quavilin.calories.step.StepsHardware;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Utility {
    private static final String TAG = "Utility";
    /**
     * Unique work name used with the KEEP policy, so repeated calls to startJobRepeat leave an
     * already enqueued StepWorker in place instead of adding a second one.
     */
    public static final String StepWorkerUniqueName = "StepWorkerUniqueName";

    /**
     * Compares today's date in dd.MM.yyyy with the saved now_date and restarts the app when the
     * day has changed. The no-argument Handler binds to the calling thread's Looper, so this must
     * run on a thread that has one, such as the main thread.
     */
    public static void checkNowDate() {
        DateTimeFormatter dtf = DateTimeFormat.forPattern("dd.MM.yyyy");
        DateTime now = new DateTime();
        String save_date = SC.getInstance().loadString("now_date", "01.01.2000");
        // The default 01.01.2000 marks a first run: today is stored, so the comparison below
        // matches and no restart happens.
        if (save_date.equals("01.01.2000")) {
            save_date = now.toString(dtf);
            SC.getInstance().saveString("now_date", save_date);
        }

        String now_date = now.toString(dtf);

        // When the saved value comes from an earlier day, the new date is stored before the
        // restart is posted, so the restarted app sees a matching date and does not restart again.
        if (!now_date.equals(save_date)) {
            SC.getInstance().saveString("now_date", now_date);

            new Handler().postDelayed(() -> {
                Utils.restartApp();
            }, 100);
        }
    }

    /**
     * Returns true when at least time_pause_for_full_ads minutes have passed since the banner's
     * saved timestamp. A banner with no saved time falls back to an old default and returns true.
     * For example, saved 12:00:00, now 12:10:30 and a pause of 15 give 10 minutes and false.
     */
    public static boolean isShow_banner(String banner_name) {
        boolean bestDmNavigation = true;
        try {

            int time_pause = (int) SC.getInstance().loadLong("time_pause_for_full_ads", 0);
            String last_date = SC.getInstance().loadString(banner_name, "01.01.2022 14:00:00");
            final DateTimeFormatter dtf = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss");
            DateTime last_time = dtf.parseDateTime(last_date);

            DateTime now = new DateTime();
            // Total elapsed minutes, not just the minutes field of the period
            Period messagePeriod = new Period(last_time, now, PeriodType.minutes());
            int minutes = messagePeriod.getMinutes();

            Utils.Logd(TAG, banner_name + "  isShow_banner = " + (minutes >= time_pause) + "  minutes=" + minutes + "  time_pause=" + time_pause + " last_date=" + last_date);

            // With a pause of 0 or below, this is true for any elapsed time.
            if (minutes >= time_pause) {
                bestDmNavigation = true;
            } else {
                bestDmNavigation = false;
            }

        } catch (Exception ex) {
            // A saved string that fails to parse is overwritten with the current time, and the
            // method returns its initial true. Later calls then count from that rewrite.
            setDate_banner(banner_name);

            Log.d(TAG, "isShow_banner Exception=" + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        return bestDmNavigation;
    }

    /**
     * Writes the current time in the same dd.MM.yyyy HH:mm:ss pattern that isShow_banner parses,
     * so the two patterns must stay identical.
     */
    public static void setDate_banner(String banner_name) {
        final DateTimeFormatter dtf = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm:ss");
        DateTime now = new DateTime();
        SC.getInstance().saveString(banner_name, now.toString(dtf));

    }

    public static String hexString(Resources resources) {
        Object src = getPrivateField("android.content.res.Resources", "mResourcesImpl", resources);
        return "@" + Integer.toHexString((src != null ? src : resources).hashCode());
    }


    /**
     * Returns the text after the last '/' in the URI path, so "/a/b.txt" gives "b.txt" and a path
     * ending in '/' gives "". A path with no slash gives null.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }

        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Every Throwable, including a missing class or field, is printed and turned into a null
     * result, so callers must handle null. Passing a null object reads a static field.
     */
    public static Object getPrivateField(String className, String fieldName, Object object) {
        try {
            Class<?> clazz = Class.forName(className);

            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);

            return field.get(object);
        } catch (Throwable throwable) {

            throwable.printStackTrace();
        }

        return null;
    }

    public static void resetActivityTitle(Activity activity) {
        try {
            // A labelRes of 0 means the manifest gives no label resource, so the current title is
            // left as it is.
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info.labelRes != 0) {
                activity.setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getTitleCache() {
        // From API 28 a fixed message is returned and no reflection is attempted.
        if (isAtLeastVersion(28)) {
            return "Can't access title cache\nstarting from API 28";
        }

        // Static field read with a null target object. Failure gives null, and the method then
        // returns an empty string.
        Map<String, WeakReference<CharSequence>> sStringCache = (Map<String, WeakReference<CharSequence>>) getPrivateField("android.app.ApplicationPackageManager", "sStringCache", null);
        if (sStringCache == null)
            return "";
        StringBuilder text = new StringBuilder();

        text.append("Cache:\n");
        for (Map.Entry<String, WeakReference<CharSequence>> entry : sStringCache.entrySet()){
            // Entries whose weak reference has already been cleared return null here and are
            // skipped.
            CharSequence charSequence = entry.getValue().get();

            if (charSequence != null) {
                text.append(charSequence);
                text.append("\n");
            }
        }

        return text.toString();
    }

    public static Resources getTopLevelResources(Activity activity) {
        try {
            return activity.getPackageManager().getResourcesForApplication(activity.getApplicationInfo());
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, so callers get an exception rather
            // than null.
            throw new RuntimeException(e);
        }
    }

    public static boolean isAtLeastVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static SetUserData getScreenResolution(Context context) {
        SetUserData setuser = new SetUserData();
        try {
            // The metrics come from the application context's default display, and dimensions are
            // in pixels. On failure, the returned object keeps whatever width and height it was
            // constructed with.
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) App.applicationContext.
                    getSystemService(Context.
                    WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            setuser.setScreen_width(metrics.widthPixels);
            setuser.setScreen_height(metrics.heightPixels);
        } catch (Exception ex) {

            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return setuser;
    }

    /**
     * Runs only once: all WorkManager work is cancelled first and then FIX_BUG is set, so every
     * later call returns without cancelling anything.
     */
    public static void clearBugJob(){
        boolean is_endBug = SC.getInstance().loadBool("FIX_BUG", false);
        if (!is_endBug){
            stopAllJob();
            SC.getInstance().saveBool("FIX_BUG", true);
        }
    }

    public static void stopAllJob(){
        Utils.Logd(TAG, "stopAllJob");
        WorkManager.getInstance(App.getInstance().getApplicationContext()).cancelAllWork();
    }

    public static void setCODEF(Context ctx, Boolean is_codef){
        Utils.Logd(TAG, "setCODEF=" + is_codef);
        Utils.saveBool(ctx, "CODEF", is_codef);
    }

    public static boolean getCODEF(Context ctx){
        return Utils.loadBool(ctx, "CODEF", false);
    }

    public static void setPay(Context ctx, Boolean is_pay){
        Utils.Logd(TAG, "setPay getCODEF(ctx)=" + getCODEF(ctx) + "  is_pay=" + is_pay);

        // While CODEF is set, a true value is ignored and a false value is still saved. So
        // setPay(true) leaves PAY unchanged, but setPay(false) clears it.
        if (getCODEF(ctx) && is_pay)
            return;

        Utils.Logd(TAG, "setPay=" + is_pay);
        Utils.saveBool(ctx, "PAY", is_pay);
    }

    public static void setPayReklama(Context ctx, Boolean is_pay){

        // Follows the same CODEF rule as setPay, applied to PAY_REKLAMA.
        if (getCODEF(ctx)  && is_pay)
            return;

        Utils.Logd(TAG, "setPAY_REKLAMA=" + is_pay);
        Utils.saveBool(ctx, "PAY_REKLAMA", is_pay);
    }

    /**
     * True if PAY_REKLAMA is set; otherwise true if PAY or PROCUPON is set.
     */
    public static boolean getPayReklama(Context ctx){
        boolean pay_reklama = false;
        pay_reklama = Utils.loadBool(ctx, "PAY_REKLAMA");
        if (!pay_reklama){
            pay_reklama = Utils.loadBool(ctx, "PAY");
            if (Utils.loadBool(ctx, "PROCUPON"))
                pay_reklama = true;
        }
        Utils.Logd(TAG, "getReklama=" + pay_reklama);
        return pay_reklama;
    }

    public static Boolean getPay(Context ctx){
        Boolean getPay = Utils.loadBool(ctx, "PAY");
        // PROCUPON overrides a false PAY.
        if (Utils.loadBool(ctx, "PROCUPON"))
            getPay = true;
        Utils.Logd(TAG, "getPay=" + getPay);
        return getPay;
    }

    /**
     * Returns true if a local extended period is active, EXTENDED_SERVER is set, or getPay is
     * true. An expired local period either extends itself or clears EXTENDED.
     */
    public static Boolean getExtended() {
        boolean is_ext = SC.getInstance().loadBool("EXTENDED", false);

        if (is_ext) {
            DateTime now = new DateTime();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");

            // Загружаем сохранённое значение, либо формируем дату+5 минут по умолчанию
            String savedDateStr = SC.getInstance().loadString("EXTENDED_DATE_END", "");
            if (savedDateStr.isEmpty()) {
                // The five-minute default is only compared, never saved, so a missing end date
                // always counts as not yet expired.
                savedDateStr = formatter.print(now.plusMinutes(5));  // только формируем при необходимости
            }

            // Парсим сохранённую дату
            DateTime savedDate = formatter.parseDateTime(savedDateStr);

            // The end time has minute precision because the HH:mm pattern drops seconds.
            if (savedDate.isBefore(now)) {

                // Просрочено
                Utils.Logd("getExtended", "закончился срок! savedDateStr=" + savedDateStr);
                boolean EXTENDED_AUTO_RENEW = SC.getInstance().loadBool("EXTENDED_AUTO_RENEW", false);
                if(EXTENDED_AUTO_RENEW){
                    Utils.Logd("getExtended", "Продлеваем!");
                    // Auto-renew pushes the end only one minute past now, so the expiry check runs
                    // again on a call a minute later.
                    DateTime newDate = now.plusMinutes(1);
                    String updatedDateStr = formatter.print(newDate);  // Сохраняем строку в нужном формате
                    SC.getInstance().saveString("EXTENDED_DATE_END", updatedDateStr);
                }else{
                    Utils.Logd("getExtended", "Отключаем рекламу!");
                    // Only the stored flag is cleared here. The local is_ext stays true for the
                    // rest of this call, so the change shows from the next call.
                    SC.getInstance().saveBool("EXTENDED", false);
                }

            } else {
                // Дата ещё не пришла — всё в порядке
                Utils.Logd("getExtended", "Сохраненная дата больше или равна текущей. savedDateStr=" + savedDateStr);
            }
        }

        boolean EXTENDED_SERVER = SC.getInstance().loadBool("EXTENDED_SERVER", false);
        if(EXTENDED_SERVER){
            is_ext = true;
        }

        if (getPay(App.applicationContext)){
            is_ext = true;
        }

        Utils.Logd(TAG, "getExtended=" + is_ext);
        return is_ext;
    }

    public static void startJobRepeat(){
        // Requires all three step conditions: setting enabled, hardware counter present and
        // recognition permission granted. Otherwise nothing is scheduled.
        if (StepsHardware.isOnStepSettings() && StepsHardware.isHardwareStepCounter() && StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) {

            Intent alarmIntent = new Intent(App.applicationContext, AlarmRepeatReceiver.class);
            PendingIntent pendingIntent;
            // From Android S a mutability flag is mandatory for PendingIntent. Request code 0 with
            // the same receiver intent yields the same PendingIntent, so each call replaces the
            // previous repeating alarm rather than adding one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(App.applicationContext, 0, alarmIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(App.applicationContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            AlarmManager manager = (AlarmManager) App.applicationContext.getSystemService(Context.ALARM_SERVICE);
            // Inexact repeating alarm starting now, about every five minutes, which wakes the
            // device.
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, GregorianCalendar.getInstance().getTimeInMillis(), TimeUnit.MINUTES.toMillis(5), pendingIntent);

            // Fifteen minutes is WorkManager's minimum periodic interval.
            PeriodicWorkRequest workRequestAlarm = new PeriodicWorkRequest.Builder(StepWorker.class, 15, TimeUnit.MINUTES).build();
            WorkManager.getInstance(App.getInstance().getApplicationContext()).enqueueUniquePeriodicWork(StepWorkerUniqueName, ExistingPeriodicWorkPolicy.KEEP, workRequestAlarm);
            DataStorageModule.scheduleDataStorageWorker();
        }
    }

    public static void startServiceSteps() {
        // Uses the same three conditions as startJobRepeat. Any exception while starting the
        // foreground service is recorded instead of thrown.
        if (StepsHardware.isOnStepSettings() && StepsHardware.isHardwareStepCounter() && StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) {
            try {
                Intent intent = new Intent(App.applicationContext, StepService.class);
                ContextCompat.startForegroundService(App.applicationContext, intent);
            } catch (Exception ex) {

                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    public static void OpenPay(boolean is_ext, boolean is_pro){
        Intent mainAct = new Intent(App.applicationContext, OProActivity.class);
        mainAct.putExtra("is_ext", is_ext);
        mainAct.putExtra("is_pro", is_pro);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.applicationContext.startActivity(mainAct);
    }


    public static void StartLoadSettings(Context ctx, Intent intent){
        GetSettingsWorker.startGetSettingsWorker(ctx, intent);
    }

    public static void StartLoadSettings(Context ctx){
        // Builds a default intent targeting GetSettingsWorker and forwards it to the two-argument
        // overload.
        Intent intentbr = new Intent(ctx, GetSettingsWorker.class);
        StartLoadSettings(ctx, intentbr);
    }

    /**
     * Shows the instruction dialog while ADS_CNT_INFO is 3 or less. With a listener, counts 0
     * through 3 give four showings, and the fifth call skips the dialog and invokes the listener
     * at once with a null dialog.
     */
    public static void showAlertDialogAdsInstruction(Context ctx, DialogInterface.OnClickListener click){

        long cnt = SC.getInstance().loadLong("ADS_CNT_INFO", 0);

        Utils.Logd(TAG, "showAlertDialogAdsInstruction cnt=" + cnt);

        if (cnt > 3){
            if (click != null)
                click.onClick(null, 0);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View dialogView = inflater.inflate(R.layout.dialog_ads_info, null);

        TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
        dialogMessage.setText(LC.getString("skip_ad_button", R.string.skip_ad_button));

        new AlertDialog.Builder(ctx)
                .setTitle(LC.getString("vnimanie", R.string.vnimanie))
                .setView(dialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dismiss listener fires for OK as well as for cancel or back. Without a
                // listener the counter never grows, so the dialog keeps appearing.
                if (click != null){
                    click.onClick(dialog, 0);
                    // Stores the count read before showing the dialog plus one, not a fresh read.
                    SC.getInstance().saveLong("ADS_CNT_INFO", cnt + 1);
                }
            }
        }).show();
    }

}
