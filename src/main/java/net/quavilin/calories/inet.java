/*
 * Gathers the static helpers the app's screens call directly: number, string and view utilities,
 * form POSTs to R.string.HOST, file paths, and the local writes to dnevnik, prod, meals and
 * notice, along with the dialogs that collect them. Most database writes follow one pattern. They
 * open the shared connection with openDb, set version_out 0 on the changed rows and mark the
 * table's version row through setSynch. Then they close the connection with closeDb and send a
 * broadcast or NotificationCenter post so the lists reload. Diary rows hold totals for the eaten
 * portion, while products and activities hold values per 100 g or per 60 minutes; saveDnevnik
 * scales one way and NewValueOld scales back. Each dialog loads the row it edits and leaves saving
 * to showDialog, whose SaveListener keeps the dialog open while the input is rejected.
 */
package net.quavilin.calories;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.adapter.MealsAdapter;
import net.quavilin.calories.databinding.DialogNewMealsBinding;
import net.quavilin.calories.databinding.DialogNewNoticeBinding;
import net.quavilin.calories.databinding.DialogNewSportBinding;
import net.quavilin.calories.databinding.DialogNewValueBinding;
import net.quavilin.calories.databinding.DialogNewValueKkalBinding;
import net.quavilin.calories.databinding.DialogNoteBinding;
import net.quavilin.calories.databinding.DialogParametrsBinding;
import net.quavilin.calories.databinding.ToastLayoutBinding;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.fragments.CVF_Dnevnik_Spisok;
import net.quavilin.calories.fragments.CVF_Meals;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.fragments.CVF_Notify;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.obj.Notify;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.services.setAlarmWorker;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Static helpers shared by most screens: number and view helpers, the diary writes and the dialogs
 * that collect them, the HTTP calls to the server of R.string.HOST and the storage paths.
 * Diary tips: 1 food, 2 sport, 3 water, 6 note, 4/5/7 daily kcal/water/steps norm,
 * 41/42/43 protein/fat/carb norm, 80-89 body parameters.
 */
public class inet {
    /**
     * Log tag passed to the Utils.Logd calls in this class.
     */
    static final String TAG = "inet";

    // Main diary entries and body parameter rows, put into "d.tip IN (..)" by DBModel.
    public static final String QTIPOSNOV = "1, 2, 3, 6";
    public static final String QTIPPARAM = "80, 81, 82, 83, 84, 85, 86, 87, 88, 89";

    // Server paths without an R.string of their own, relative to R.string.HOST.
    static final String PATH_SHARE_RECEPT = "api/ca_v1/get_share_recept.php";
    static final String PATH_AUTH_GOOGLE = "api/ca_v1/auth_google.php";
    /**
     * Folder under HOST to which Download appends the set name ("man" or "girl") and the file
     * name.
     */
    static final String PATH_IMG_BODY = "images/body/";

    //=========================== NUMBERS AND VIEWS ================================================

    public static double round(double value, int places) {
        // BigDecimal cannot be built from NaN or an infinite double and throws
        // NumberFormatException, so these values are returned as they came.
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        // new BigDecimal(double) takes the exact binary value, and HALF_UP then rounds it to
        // places decimals: round(12.3456, 2) gives 12.35, and round(-2.5, 0) gives -3.0 because
        // HALF_UP rounds ties away from zero.
        return new BigDecimal(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Tints the line around the selected value with the theme colour by replacing the private
     * mSelectionDivider drawable through reflection. If the field is missing or not accessible,
     * the exception is only logged and the picker keeps its default divider.
     */
    public static void setDividerColor(NumberPicker picker) {
        try {
            Field f = NumberPicker.class.getDeclaredField("mSelectionDivider");
            f.setAccessible(true);
            f.set(picker, new ColorDrawable(Utils.getColorTheme(picker.getContext())));
            picker.invalidate();
        } catch (Exception e) {
            Utils.Logd(TAG, "setDividerColor " + e.getMessage());
        }
    }

    /**
     * color 0 means the default text colour of the app.
     */
    public static void setNumberPickerTextColor(Context ctx, NumberPicker picker, int color) {
        // 0 is taken as "use R.color.text_osnov", so a fully transparent black (value 0) cannot be
        // requested through this method.
        if (color == 0) color = ContextCompat.getColor(ctx, R.color.text_osnov);
        // From API 29 (Q) NumberPicker has a public setTextColor that colours the whole wheel, so
        // the reflection path below only runs on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
            return;
        }
        // On older versions the value being edited is an EditText child, coloured here. The values
        // above and below it are drawn with the private mSelectorWheelPaint, changed through
        // reflection next, and both are needed for one colour across the wheel.
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        try {
            Field f = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            f.setAccessible(true);
            ((Paint) f.get(picker)).setColor(color);
        } catch (Exception e) {
            Utils.Logd(TAG, "setNumberPickerTextColor " + e.getMessage());
        }
        // Redraws so the new paint colour shows at once rather than on the next scroll.
        picker.invalidate();
    }

    /**
     * Short-duration form of the custom toast built by the overload below.
     */
    public static void ShowToast(Context ctx, String text) {
        ShowToast(ctx, text, Toast.LENGTH_SHORT);
    }

    /**
     * Inflates the app's own toast layout from ctx and shows it as the custom view of a Toast
     * created with the application context.
     */
    public static void ShowToast(Context ctx, String text, int duration) {
        ToastLayoutBinding binding = ToastLayoutBinding.inflate(LayoutInflater.from(ctx));
        binding.text.setText(text);
        Toast toast = new Toast(ctx.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(binding.getRoot());
        toast.show();
    }

    /**
     * Returns false when the service is unavailable or there is no active network, and otherwise
     * whether that network reports a connection. It does not check that the server itself can be
     * reached.
     */
    public static boolean hasConnection(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Pairs of one lower-case Cyrillic letter and its Latin spelling, scanned in order by
     * transliterate. The hard and soft signs map to an empty string, so they are dropped from the
     * result.
     */
    static final String[][] TRANSLIT = {
            {"а", "a"}, {"б", "b"}, {"в", "v"}, {"г", "g"}, {"д", "d"}, {"е", "e"}, {"ё", "e"},
            {"ж", "zh"}, {"з", "z"}, {"и", "i"}, {"й", "y"}, {"к", "k"}, {"л", "l"}, {"м", "m"},
            {"н", "n"}, {"о", "o"}, {"п", "p"}, {"р", "r"}, {"с", "s"}, {"т", "t"}, {"у", "u"},
            {"ф", "f"}, {"х", "h"}, {"ц", "ts"}, {"ч", "ch"}, {"ш", "sh"}, {"щ", "sch"}, {"ъ", ""},
            {"ы", "y"}, {"ь", ""}, {"э", "e"}, {"ю", "yu"}, {"я", "ya"},
            {"і", "i"}, {"ї", "yi"}, {"є", "ye"}, {"ґ", "g"}, {"ў", "u"},
            {"ә", "a"}, {"ғ", "g"}, {"қ", "k"}, {"ң", "n"}, {"ө", "o"}, {"ұ", "u"}, {"ү", "u"},
            {"һ", "h"}
    };

    /**
     * Cyrillic to Latin, lower case; every other character is kept. Fills prod.name_translit and
     * the search text, which are compared with LIKE.
     */
    public static String transliterate(String text) {
        // null gives an empty string rather than throwing, so a missing product name still yields
        // a searchable value.
        if (text == null) return "";
        // Lower-casing first with the default locale means only lower-case letters need a table
        // entry.
        String s = text.toLowerCase();
        StringBuilder sb = new StringBuilder();
        // Each character is found by a linear scan of TRANSLIT; characters without an entry, such
        // as Latin letters, digits and spaces, pass through. Example: "Щи 2" becomes "щи 2", then
        // "sch" + "i" + " 2" = "schi 2".
        for (int i = 0; i < s.length(); i++) {
            String ch = String.valueOf(s.charAt(i));
            String tr = ch;
            for (String[] pair : TRANSLIT) {
                if (pair[0].equals(ch)) {
                    tr = pair[1];
                    break;
                }
            }
            sb.append(tr);
        }
        return sb.toString();
    }

    /**
     * Hex MD5 of the UTF-8 bytes of s: the 16 digest bytes become 32 lower-case hex digits, two
     * per byte through %02x. A null s throws inside the try and, like a missing algorithm, gives
     * an empty string.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format(Locale.US, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * UTC offset of the device, e.g. "+03:00".
     */
    public static String timeZone() {
        // Offset in minutes for the current instant, so any daylight saving in effect now is
        // included; integer division drops the milliseconds.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        // The sign is taken before Math.abs so the hour and minute parts are both non-negative: an
        // offset of -210 minutes gives "-" with hours 3 and minutes 30.
        String sign = offset < 0 ? "-" : "+";
        offset = Math.abs(offset);
        return sign + Utils.getTimeValueNolic(offset / 60) + ":" + Utils.getTimeValueNolic(offset % 60);
    }

    /**
     * Appends the short name of weekday day (1 Monday .. 7 Sunday, as in notice.days_week).
     */
    public static String getIfStringWeek(String acc, String day) {
        // Example: acc "Mon" and day " 3 " give "Mon, Wed" in an English locale. A day that is not
        // a number or lies outside 1..7 returns acc unchanged, and an empty or null acc returns
        // the name alone, so repeated calls build a comma-separated list.
        int d;
        try {
            d = Integer.parseInt(day.trim());
        } catch (Exception e) {
            return acc;
        }
        if (d < 1 || d > 7) return acc;
        String name = getWeekdayName(d);
        if (acc == null || acc.equals("")) return name;
        return acc + ", " + name;
    }

    static String getWeekdayName(int d) {
        // Calendar numbers Sunday 1 .. Saturday 7
        int cal = d == 7 ? Calendar.SUNDAY : d + 1;
        // getShortWeekdays is indexed by the Calendar constants, with index 0 holding an empty
        // string. d 1..6 (Monday..Saturday) map to 2..7 and d 7 to Calendar.SUNDAY, which is 1.
        // The callers pass 1..7: getIfStringWeek checks the range and NewNotify loops over it.
        return new DateFormatSymbols(Locale.getDefault()).getShortWeekdays()[cal];
    }

    //=========================== HTTP ==============================================================

    static String getUrl(Context ctx, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String host = ctx.getString(R.string.HOST);
        if (host.endsWith("/") && path.startsWith("/")) path = path.substring(1);
        if (!host.endsWith("/") && !path.startsWith("/")) host = host + "/";
        return host + path;
    }

    /**
     * Form request without an extra key/value field.
     */
    public static String getPost(Context ctx, String url, String params) {
        return getPost(ctx, url, params, null, null);
    }

    /**
     * POSTs a form to HOST + url and returns the reply body, or "" when the request fails. Every
     * request carries android_id_install, token, lang and params; key/value adds one more field.
     */
    public static String getPost(Context ctx, String url, String params, String key, String value) {
        // Relative paths are resolved against R.string.HOST; absolute ones are used as given.
        String link = getUrl(ctx, url);
        Utils.Logd(TAG, "url " + link);
        // The identity and language fields come from Installation.id, Utils.getToken_auth and
        // Utils.getJsonLocale. A null params is sent as an empty string, so the field is always
        // present.
        FormBody.Builder form = new FormBody.Builder()
                .add("android_id_install", Installation.id(ctx))
                .add("token", Utils.getToken_auth())
                .add("lang", Utils.getJsonLocale(ctx))
                .add("params", params == null ? "" : params);
        // The extra field is added only when both key and value are non-null; if either is null,
        // the field is silently left out.
        if (key != null && value != null) form.add(key, value);
        return post(link, form.build());
    }

    /**
     * Runs the request synchronously with execute(), so it blocks the calling thread and has to be
     * called off the Android main thread. The try-with-resources closes the response after the
     * body has been read into a String.
     */
    static String post(String link, FormBody body) {
        OkHttpClient client = App.getOkHttpClient();
        Request request = new Request.Builder().url(link).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            // Non-2xx codes and a missing body both give "", the same as a network error below, so
            // callers cannot tell a failure from an empty reply.
            if (!response.isSuccessful() || response.body() == null) {
                Utils.Logd(TAG, "getPost code " + response.code());
                return "";
            }
            return response.body().string();
        } catch (Exception e) {
            Utils.Logd(TAG, "getPost " + e.getMessage());
            return "";
        }
    }

    /**
     * Asks the server to add the shared recipe with code id_recept to the signed-in user's
     * recipes. The reply holds "code": 0 added, -1 not found.
     */
    public static String getShareRecept(Context ctx, String id_recept) {
        // params is empty; the code travels in its own id_recept field through the key/value
        // overload.
        return getPost(ctx, PATH_SHARE_RECEPT, "", "id_recept", id_recept);
    }

    /**
     * Signs in on the site with a Google id token. The reply holds id_user, my_name, login,
     * device.token and img_path.
     */
    public static String getSitProfile(Context ctx, String id_token) {
        // versionCode stays 0 when the package lookup fails; the empty catch lets sign-in go on
        // without it.
        int v_code = 0;
        try {
            v_code = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        // Builds its own form rather than using getPost, so this request carries no token, lang or
        // params field. The push token is read from the saved text "push_id".
        FormBody body = new FormBody.Builder()
                .add("id_token", id_token == null ? "" : id_token)
                .add("android_id_install", Installation.id(ctx))
                .add("vers_app", String.valueOf(v_code))
                .add("phone_model", String.valueOf(Build.MODEL))
                .add("manufacturer", String.valueOf(Build.MANUFACTURER))
                .add("timezone", timeZone())
                .add("vers_android", String.valueOf(Build.VERSION.RELEASE))
                .add("gcm_token", Utils.loadText(ctx, "push_id"))
                .build();
        return post(getUrl(ctx, PATH_AUTH_GOOGLE), body);
    }

    //=========================== FILES =============================================================

    /**
     * Ensures and returns a folder path ending with a separator. shared true puts it under the
     * app's Pictures folder (images the user keeps), otherwise under the app's files folder, which
     * the FileProvider covers. nomedia true adds a .nomedia file.
     */
    public static String getPathChat30SD(String sub, boolean shared, boolean nomedia) {
        // Uses the application context, so it can be called without an Activity at hand.
        Context ctx = App.applicationContext;
        File base = null;
        // getExternalFilesDir returns null when external storage is unavailable. In that case, and
        // when shared is false, the path falls back to the internal files folder.
        if (shared) base = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) base = ctx.getFilesDir();
        File dir = new File(base, sub);
        if (!dir.exists()) dir.mkdirs();
        if (nomedia) {
            try {
                // createNewFile does nothing when .nomedia already exists, so repeated calls are
                // harmless; a failure is only logged.
                new File(dir, ".nomedia").createNewFile();
            } catch (Exception e) {
                Utils.Logd(TAG, "nomedia " + e.getMessage());
            }
        }
        String path = dir.getAbsolutePath();
        // Guarantees the trailing separator so callers can append a file name directly:
        // ".../images" becomes ".../images/".
        if (!path.endsWith(File.separator)) path = path + File.separator;
        return path;
    }

    /**
     * The folder filesDir/sub, the same as getPathChat30SD(sub + "/", false, false).
     */
    public static String getPathChat30SDFileProvider(String sub, boolean mkdirs) {
        // The folder is always under the internal files folder and the path comes back without a
        // trailing separator, unlike getPathChat30SD. With mkdirs false the folder may not exist
        // yet.
        File dir = new File(App.applicationContext.getFilesDir(), sub);
        if (mkdirs && !dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * File path of a picked image, or null when the Uri has none.
     */
    public static String getPath(Context ctx, Uri uri) {
        // A null Uri returns null, and a file: Uri already carries the path.
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        Cursor c = null;
        try {
            // For other schemes the MediaStore DATA column is queried. A provider without that
            // column gives index -1, and an empty cursor or any exception also ends in null. The
            // finally block closes the cursor on every path, including the early return.
            c = ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(MediaStore.Images.Media.DATA);
                if (i != -1) return c.getString(i);
            }
        } catch (Exception e) {
            Utils.Logd(TAG, "getPath " + e.getMessage());
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    public static boolean isExternalStorageWritable() {
        // True only when the primary external storage is mounted read-write; the read-only state
        // returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    static File getDirImgBody(Context ctx) {
        // Folder named by R.string.path_img_body inside the app's external Documents folder;
        // readFileSD and Download both resolve their files against it.
        return new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), ctx.getString(R.string.path_img_body));
    }

    /**
     * Reads a text file of the body image folder; "" when it is missing.
     */
    public static String readFileSD(Context ctx, String name) {
        File file = new File(getDirImgBody(ctx), name);
        // A missing file returns "" without opening anything.
        if (!file.exists()) return "";
        StringBuilder sb = new StringBuilder();
        // Lines are appended without their line breaks, so a two-line file "a\nb" reads as "ab".
        // On a read error the text read so far is returned, then trimmed.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) sb.append(line);
        } catch (Exception e) {
            Utils.Logd(TAG, "readFileSD " + e.getMessage());
        }
        return sb.toString().trim();
    }

    /**
     * Downloads the body image set ("man" for sex 1, "girl" for 0) from HOST/images/body/<set>/
     * into the body image folder as body/*.pngtmp, writes tip.txttmp and tells VisioActivity.
     */
    public static void Download(final Context ctx, final int sex) {
        // The thread keeps only the application context, so a closing Activity is not held by the
        // download.
        final Context app = ctx.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // sex 1 selects the "man" set, and any other value selects "girl".
                String tip = sex == 1 ? "man" : "girl";
                File dir = new File(getDirImgBody(app), "body");
                if (!dir.exists()) dir.mkdirs();
                OkHttpClient client = App.getOkHttpClient();
                boolean ok = true;
                // Fetches numbers 3 through 49 with two layers each, so a complete run saves 94
                // files. The file names are the same for both sets; only the server folder
                // differs.
                for (int n = 3; n <= 49 && ok; n++) {
                    String num = Utils.getTimeValueNolic(n);
                    for (String layer : new String[]{"shadow", "base"}) {
                        String name = "sit_visio_girl_layers_" + layer + "_" + num;
                        Request request = new Request.Builder()
                                .url(getUrl(app, PATH_IMG_BODY + tip + "/" + name + ".png")).build();
                        // The first failed response or exception sets ok to false. The break
                        // leaves the layer loop, and the ok test in the outer for condition ends
                        // that loop too. Files already written stay in place.
                        try (Response response = client.newCall(request).execute()) {
                            if (!response.isSuccessful() || response.body() == null) {
                                ok = false;
                                break;
                            }
                            InputStream in = response.body().byteStream();
                            // Each image is saved with the .pngtmp suffix next to the others in
                            // the body folder; nothing in this method renames them.
                            Utils.copyInputStreamToFile(in, new File(dir, name + ".pngtmp"));
                        } catch (Exception e) {
                            Utils.Logd(TAG, "Download " + e.getMessage());
                            ok = false;
                            break;
                        }
                    }
                }
                // tip.txttmp is written only after every file has arrived, so its presence marks a
                // complete set of the named sex.
                if (ok) {
                    try (FileOutputStream out = new FileOutputStream(new File(getDirImgBody(app), "tip.txttmp"))) {
                        out.write(tip.getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        Utils.Logd(TAG, "Download tip " + e.getMessage());
                    }
                }
                // The broadcast is sent whether or not the download succeeded; the receiver has to
                // check for tip.txttmp to tell the outcome.
                app.sendBroadcast(new Intent(VisioActivity.SOMETHING_HAPPENED));
            }
        }).start();
    }

    //=========================== DATABASE HELPERS ==================================================

    static String getDateDnevnik(Context ctx) {
        // Working diary date: the saved text "gdate", or today when it is empty or unset.
        // SetNowDate resets it to today.
        String d = Utils.loadText(ctx, "gdate");
        if (d == null || d.equals("")) d = Utils.getTodayDate();
        return d;
    }

    /**
     * Locale.US keeps ASCII digits in the stored yyyy-MM-dd HH:mm:ss timestamps used for
     * date_create of prod, meals and favourites.
     */
    static String nowDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
    }

    /**
     * Time part appended to a date to build a diary row's date_create; it uses the default locale.
     */
    static String nowTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * Registers a new DB_local on the application context with DatabaseManager and opens it. Every
     * caller in this class pairs it with closeDb, mostly in a finally block, so the open is
     * matched even when a write throws.
     */
    static SQLiteDatabase openDb(Context ctx) {
        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        return DatabaseManager.getInstance().openDatabase();
    }

    static void closeDb() {
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Sets new_version 0 and is_load 1 on the version row whose name equals table. The writers in
     * this class do this after changing rows with version_out 0; a name without a version row
     * updates nothing.
     */
    static void setSynch(SQLiteDatabase sqdb, String table) {
        ContentValues cv = new ContentValues();
        cv.put("new_version", 0);
        cv.put("is_load", 1);
        sqdb.update("version", cv, " name = ?", new String[]{table});
    }

    public static void SetSynchDenvnik(SQLiteDatabase sqdb) {
        setSynch(sqdb, "dnevnik");
    }

    public static void SetSynchPrize(SQLiteDatabase sqdb) {
        setSynch(sqdb, "prize_user");
    }

    public static void SetSynchProfile(SQLiteDatabase sqdb) {
        setSynch(sqdb, "profile");
    }

    public static void SetSynchNotice(SQLiteDatabase sqdb) {
        setSynch(sqdb, "notice");
    }

    /**
     * Broadcast addressed by CVF_Dnevnik_Spisok's action with tip ACTION_BROADCAST_UPDATE; it is
     * sent after diary writes so the list reloads.
     */
    static void sendUpdateDnevnik(Context ctx) {
        Intent intent = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
        intent.putExtra("tip", CVF_Dnevnik_Spisok.ACTION_BROADCAST_UPDATE);
        ctx.sendBroadcast(intent);
    }

    /**
     * Same pattern for CVF_MyProd, with the fixed tip value 888 that NewMeals and NewNotify also
     * send to their screens.
     */
    static void sendUpdateMyProd(Context ctx) {
        Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
        intent.putExtra("tip", 888);
        ctx.sendBroadcast(intent);
    }

    /**
     * Working diary date used by the next add: the current day.
     */
    public static void SetNowDate(Context ctx) {
        Utils.saveText(ctx, "gdate", Utils.getTodayDate());
    }

    //=========================== NORMS =============================================================

    public static void SetNormKkal(int value, Context ctx) {
        // Each wrapper passes value unchanged to SetNorm for one fixed tip. afterDnevnik calls all
        // of them except SetNormSteps with -1.
        SetNorm(4, value, ctx);
    }

    public static void SetNormB(int value, Context ctx) {
        SetNorm(41, value, ctx);
    }

    public static void SetNormG(int value, Context ctx) {
        SetNorm(42, value, ctx);
    }

    public static void SetNormU(int value, Context ctx) {
        SetNorm(43, value, ctx);
    }

    public static void SetNormWater(int value, Context ctx) {
        SetNorm(5, value, ctx);
    }

    public static void SetNormSteps(int value, Context ctx) {
        SetNorm(7, value, ctx);
    }

    /**
     * Reads the profile once and derives the kcal norm first, because the protein, fat and carb
     * minimums are computed from it. The (int) casts truncate, so 1999.7 becomes 1999.
     */
    static int getNormProfile(int tip, Context ctx) {
        Profile mProfile = UtilsDB.getProfile(ctx);
        double normKkal = Utils.getmNormKkalForDnevnik(ctx, mProfile);
        switch (tip) {
            case 4:
                return (int) normKkal;
            case 41:
                return (int) Utils.getmMinNormB(ctx, normKkal, mProfile);
            case 42:
                return (int) Utils.getmMinNormG(ctx, normKkal, mProfile);
            case 43:
                return (int) Utils.getmMinNormU(ctx, normKkal, mProfile);
            case 5:
                return (int) Utils.getmNormWaterForDnevnik(mProfile);
            case 7:
                // Steps come straight from the profile's json_fields, 0 when it is missing; any
                // tip not listed also gives 0.
                return mProfile.json_fields != null ? mProfile.json_fields.getNorma_steps() : 0;
        }
        return 0;
    }

    /**
     * Writes the norm of the working day as one dnevnik row of this tip, value in kkal. -1 keeps
     * a norm already stored for the day and fills a missing one from the profile.
     */
    static void SetNorm(int tip, int value, Context ctx) {
        // The day is the working diary date, not necessarily today.
        String mDate = getDateDnevnik(ctx);
        SQLiteDatabase sqdb = openDb(ctx);
        try {
            int id = 0;
            // Newest first, so when a day holds more than one norm row of this tip only the latest
            // is changed.
            Cursor c = sqdb.rawQuery("select _id from dnevnik where del=0 and tip=? and date=? order by date_create desc",
                    new String[]{String.valueOf(tip), mDate});
            if (c.moveToFirst()) id = c.getInt(0);
            c.close();
            // With -1 a stored norm wins, and the method returns here while the finally still
            // closes the database; only a missing norm is computed from the profile.
            if (value == -1) {
                if (id != 0) return;
                value = getNormProfile(tip, ctx);
            }
            // Every norm, including water and steps, is stored in the kkal column; an update
            // touches only kkal and version_out.
            ContentValues cv = new ContentValues();
            cv.put("kkal", value);
            cv.put("version_out", 0);
            if (id != 0) {
                sqdb.update("dnevnik", cv, " _id = ?", new String[]{String.valueOf(id)});
            } else {
                // A new row gets the fixed fields a diary row needs, with date_create made of the
                // working date and the current time.
                cv.put("date", mDate);
                cv.put("name", "");
                cv.put("tip", tip);
                cv.put("gr", 0);
                cv.put("id_meals", 0);
                cv.put("date_create", mDate + " " + nowTime());
                sqdb.insert("dnevnik", null, cv);
            }
            SetSynchDenvnik(sqdb);
        } finally {
            closeDb();
        }
    }

    /**
     * Stores today's weight in kg as the parameter row tip 80.
     */
    public static void SetParamVesDate(Context ctx, double ves) {
        // Uses today's date directly, unlike SetNorm and NewParametrs, which use the working diary
        // date.
        String mDate = Utils.getTodayDate();
        SQLiteDatabase sqdb = openDb(ctx);
        try {
            setParam(sqdb, mDate, 80, ves);
            SetSynchDenvnik(sqdb);
        } finally {
            closeDb();
        }
        // Broadcast after closeDb, so the list reloads data that is already written.
        sendUpdateDnevnik(ctx);
    }

    /**
     * Writes one body parameter into gr, rounded to 2 places, on the newest row of that tip and
     * day. A zero value with no row inserts nothing, while a zero value with an existing row sets
     * its gr to 0 and keeps the row. The caller owns sqdb and the sync mark.
     */
    static void setParam(SQLiteDatabase sqdb, String mDate, int tip, double value) {
        int id = 0;
        Cursor c = sqdb.rawQuery("select _id from dnevnik where del=0 and tip=? and date=? order by date_create desc",
                new String[]{String.valueOf(tip), mDate});
        if (c.moveToFirst()) id = c.getInt(0);
        c.close();
        ContentValues cv = new ContentValues();
        cv.put("gr", round(value, 2));
        cv.put("version_out", 0);
        if (id != 0) {
            sqdb.update("dnevnik", cv, " _id = ?", new String[]{String.valueOf(id)});
        } else if (value != 0) {
            cv.put("date", mDate);
            cv.put("name", "");
            cv.put("tip", tip);
            cv.put("kkal", 0);
            cv.put("id_meals", 0);
            cv.put("date_create", mDate + " " + nowTime());
            sqdb.insert("dnevnik", null, cv);
        }
    }

    //=========================== DIARY WRITES ======================================================

    /**
     * Diary tip of a list tip: my products and recipes are food, my activities are sport.
     */
    static int getTipDnevnik(int tip) {
        // Any other tip, including 1, 2 and 3, passes through unchanged, so applying it twice
        // gives the same result.
        if (tip == 11 || tip == 111) return 1;
        if (tip == 22) return 2;
        return tip;
    }

    /**
     * Inserts (id 0) or updates a food, sport or water diary row for the chosen meal. prod holds
     * values per 100 g for food and per 60 minutes for sport; weight is grams or minutes.
     */
    public static void ifEdaSportWater(float weight, Context ctx, int id, int tip, Prod prod, MealsAdapter adapter, Spinner meals, SQLiteDatabase sqdb) {
        // Only food rows carry a meal; for sport and water id_meals stays 0.
        int mTip = getTipDnevnik(tip);
        int id_meals = 0;
        if (mTip == 1 && adapter != null && meals != null) {
            int pos = meals.getSelectedItemPosition();
            // getSelectedItemPosition is -1 when nothing is selected. The range check then leaves
            // id_meals at 0 and does not save the choice.
            if (pos >= 0 && pos < adapter.getCount()) {
                id_meals = adapter.getItem(pos).id;
                // The add dialog picks this meal again for entries made within 5 minutes.
                Utils.saveLong(ctx, "meals_id_vib", id_meals);
                Utils.saveLong(ctx, "meals_date_vib", Calendar.getInstance().getTimeInMillis());
            }
        }
        saveDnevnik(ctx, sqdb, id, mTip, prod, weight, id_meals);
    }

    /**
     * factor turns per-100 g or per-60-minute values into the portion's totals. Example: 150 g of
     * a food with kkal 200 gives 200 × 1.5 = 300, and 30 minutes of a sport with kkal 400 gives
     * 400 × 0.5 = 200. An edited -201 row is scaled by weight like any other.
     */
    static void saveDnevnik(Context ctx, SQLiteDatabase sqdb, int id, int mTip, Prod prod, float weight, int id_meals) {
        // A new manual entry (tip_data -201) holds the values of its portion already.
        double factor = id == 0 && prod.tip_data == -201 ? 1 : mTip == 2 ? weight / 60.0 : weight / 100.0;
        // An edit keeps the row's own date when prod carries one; a new entry goes to the working
        // diary date.
        String mDate = id != 0 && prod.date != null && !prod.date.equals("") ? prod.date : getDateDnevnik(ctx);
        String time = nowTime();
        // The chosen hour and minute replace the current time, with the seconds then always 00;
        // both HH and MM must be non-empty.
        if (prod.HH != null && prod.MM != null && !prod.HH.equals("") && !prod.MM.equals(""))
            time = prod.HH + ":" + prod.MM + ":00";

        ContentValues cv = new ContentValues();
        cv.put("name", prod.name);
        cv.put("gr", round(weight, 2));
        // Water rows get kkal 0 and no b, g or u values at all; gr holds the amount.
        if (mTip == 3) {
            cv.put("kkal", 0);
        } else {
            cv.put("kkal", round(prod.kkal * factor, 2));
            cv.put("b", round(prod.b * factor, 2));
            cv.put("g", round(prod.g * factor, 2));
            cv.put("u", round(prod.u * factor, 2));
        }
        cv.put("id_meals", id_meals);
        cv.put("date_create", mDate + " " + time);
        String json = "{}";
        try {
            // Extra fields are stored as JSON, and as "{}" when prod has none or serialising
            // fails.
            if (prod.getD_json_fields() != null) json = new Gson().toJson(prod.getD_json_fields());
        } catch (Exception e) {
            Utils.Logd(TAG, "json_fields " + e.getMessage());
        }
        cv.put("json_fields", json);
        cv.put("version_out", 0);

        // An update leaves date, tip, tip_data, id_prod and name_translit as they were; only a new
        // row gets them.
        if (id != 0) {
            sqdb.update("dnevnik", cv, " _id = ?", new String[]{String.valueOf(id)});
        } else {
            cv.put("date", mDate);
            cv.put("tip", mTip);
            cv.put("tip_data", prod.tip_data);
            cv.put("id_prod", prod.id_prod);
            cv.put("name_translit", transliterate(prod.name));
            sqdb.insert("dnevnik", null, cv);
            // The product goes to the recent list of the search screen.
            if (prod.id_prod != 0 && (mTip == 1 || mTip == 2))
                addFavorites(sqdb, prod.id_prod, 0);
        }
        cv.clear();
        // Runs after the write so the norms, sync mark and broadcast reflect the new row.
        afterDnevnik(ctx, sqdb);
    }

    /**
     * Fills the day's kcal, protein, fat, carb and water norms when they are missing (value -1),
     * then marks dnevnik for sync and broadcasts. Each SetNorm call opens and closes the database
     * itself while the caller still holds sqdb.
     */
    static void afterDnevnik(Context ctx, SQLiteDatabase sqdb) {
        SetNormKkal(-1, ctx);
        SetNormB(-1, ctx);
        SetNormG(-1, ctx);
        SetNormU(-1, ctx);
        SetNormWater(-1, ctx);
        SetSynchDenvnik(sqdb);
        sendUpdateDnevnik(ctx);
    }

    /**
     * Inserts a copy of a diary row read by UtilsDB.getAllDnevnik / getProdDnevnik, on pp.date.
     */
    public static void ifCopyDnevnik(Context ctx, Prod pp, SQLiteDatabase sqdb) {
        // Keeps the source's time of day: a dc of "<date> 12:30:00" yields "12:30:00". A dc
        // without an inner space keeps the current time.
        String time = nowTime();
        if (pp.dc != null && pp.dc.indexOf(' ') > 0) time = pp.dc.substring(pp.dc.indexOf(' ') + 1);
        ContentValues cv = new ContentValues();
        cv.put("date", pp.date);
        cv.put("date_create", pp.date + " " + time);
        cv.put("name", pp.name);
        cv.put("name_translit", transliterate(pp.name));
        cv.put("gr", pp.gr);
        cv.put("b", pp.b);
        cv.put("g", pp.g);
        cv.put("u", pp.u);
        cv.put("kkal", pp.kkal);
        cv.put("tip", pp.tip);
        cv.put("tip_data", pp.tip_data);
        cv.put("id_meals", pp.id_meals);
        cv.put("id_prod", pp.id_prod);
        cv.put("note", pp.note);
        String json = "{}";
        try {
            if (pp.getD_json_fields() != null) json = new Gson().toJson(pp.getD_json_fields());
        } catch (Exception e) {
            Utils.Logd(TAG, "json_fields " + e.getMessage());
        }
        cv.put("json_fields", json);
        // id_out 0 is written instead of the source's value, so the copy starts as a new local
        // row. The other columns are taken from pp as they are, without rescaling.
        cv.put("id_out", 0);
        cv.put("version_out", 0);
        sqdb.insert("dnevnik", null, cv);
        // Unlike saveDnevnik, no norms are filled here; only the sync mark and the broadcast
        // follow.
        SetSynchDenvnik(sqdb);
        sendUpdateDnevnik(ctx);
    }

    //=========================== PRODUCTS AND RECIPES ==============================================

    /**
     * tip_my 0 = recent, 1 = favourite. A product already listed moves to the top.
     */
    public static void addFavorites(SQLiteDatabase sqdb, int id_prod, int tip_my) {
        // Updates first: refreshing date_create of an existing (id_prod, tip_my) pair moves it up
        // a list sorted by that time and avoids a second row for the pair.
        ContentValues cv = new ContentValues();
        cv.put("date_create", nowDateTime());
        cv.put("version_out", 0);
        int n = sqdb.update("prod_last_or_favorites", cv, " id_prod = ? and tip_my = ?",
                new String[]{String.valueOf(id_prod), String.valueOf(tip_my)});
        // No row matched, so the pair is inserted with the same date_create and version_out.
        if (n == 0) {
            cv.put("id_prod", id_prod);
            cv.put("tip_my", tip_my);
            sqdb.insert("prod_last_or_favorites", null, cv);
        }
    }

    /**
     * Removes the pair's rows outright; no del flag or version_out is written for them.
     */
    public static void removeFavorites(SQLiteDatabase sqdb, int id_prod, int tip_my) {
        sqdb.delete("prod_last_or_favorites", " id_prod = ? and tip_my = ?",
                new String[]{String.valueOf(id_prod), String.valueOf(tip_my)});
    }

    /**
     * Keeps a product found online in the local prod table (once per online id) and returns the
     * local row.
     */
    public static Prod setNewProdOnline(Prod prod) {
        // Opens and closes the database itself through the application context, so it takes no
        // SQLiteDatabase argument.
        SQLiteDatabase sqdb = openDb(App.applicationContext);
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", prod.name);
            cv.put("name_translit", transliterate(prod.name));
            cv.put("kkal", round(prod.kkal, 2));
            cv.put("b", round(prod.b, 2));
            cv.put("g", round(prod.g, 2));
            cv.put("u", round(prod.u, 2));
            cv.put("code", prod.code == null ? "" : prod.code);
            cv.put("is_nut", prod.is_nut);
            cv.put("is_check", prod.is_check);
            cv.put("del", 0);
            int id = 0;
            // An online product is identified by id_online together with tip_online_data. A null
            // tip_online_data is both matched and stored as "", so lookup and insert use the same
            // key.
            Cursor c = sqdb.rawQuery("select _id from prod where is_online=1 and id_online=? and tip_online_data=?",
                    new String[]{String.valueOf(prod.id_online), prod.tip_online_data == null ? "" : prod.tip_online_data});
            if (c.moveToFirst()) id = c.getInt(0);
            c.close();
            // A known product gets its name, values and flags refreshed; tip, the online key,
            // id_out and date_create are set only on insert.
            if (id != 0) {
                sqdb.update("prod", cv, " _id = ?", new String[]{String.valueOf(id)});
            } else {
                // A tip of 0 on the incoming product is stored as 1.
                cv.put("tip", prod.tip != 0 ? prod.tip : 1);
                cv.put("is_online", 1);
                cv.put("id_online", prod.id_online);
                cv.put("tip_online_data", prod.tip_online_data == null ? "" : prod.tip_online_data);
                cv.put("id_out", prod.id);
                cv.put("date_create", nowDateTime());
                // insert returns -1 on failure. getMyProd is then asked for -1, and the check
                // below falls back to the incoming prod.
                id = (int) sqdb.insert("prod", null, cv);
            }
            Prod local = UtilsDB.getMyProd(sqdb, id);
            // getMyProd signals a missing row with id -1; the caller then gets back the product it
            // passed in.
            if (local.id == -1) return prod;
            return local;
        } finally {
            closeDb();
        }
    }

    /**
     * Inserts an empty recipe row (prod tip 111) and returns its _id.
     */
    public static int NewRecept(SQLiteDatabase sqdb, String name) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("name_translit", transliterate(name));
        cv.put("tip", 111);
        cv.put("date_create", nowDateTime());
        cv.put("version_out", 0);
        // The new row holds only name, name_translit, tip 111 and its timestamp, with values
        // filled later by UpdateProdRecept. The result is the insert's row id, or -1 when the
        // insert failed.
        int id = (int) sqdb.insert("prod", null, cv);
        setSynch(sqdb, "prod");
        return id;
    }

    /**
     * Recomputes the per-100 g values of recipe id_recept from its live sostav rows, the manual
     * yield (prod.gr) and the heat treatment, as ReceptActivity.RefreshItog does.
     */
    public static void UpdateProdRecept(SQLiteDatabase sqdb, int id_recept) {
        double kkal = 0, gr = 0, b = 0, g = 0, u = 0, gr_my = 0;
        int heat = 0;
        Cursor c = sqdb.rawQuery("select sum(kkal) as kkal, sum(gr) as gr, sum(b) as b, sum(g) as g, sum(u) as u from sostav where del=0 and id_recept=?",
                new String[]{String.valueOf(id_recept)});
        if (c.moveToFirst()) {
            kkal = c.getDouble(0);
            gr = c.getDouble(1);
            b = c.getDouble(2);
            g = c.getDouble(3);
            u = c.getDouble(4);
        }
        c.close();
        c = sqdb.rawQuery("select gr, heat from prod where _id=?", new String[]{String.valueOf(id_recept)});
        if (c.moveToFirst()) {
            gr_my = c.getDouble(0);
            heat = c.getInt(1);
        }
        c.close();
        // A manual yield in the recipe's gr overrides the summed ingredient weight, for example
        // 500 g of ingredients cooked down to 400 g.
        if (gr_my > 0) gr = gr_my;
        // Without a weight no per-100 g value can be computed, so the recipe row is left
        // unchanged.
        if (gr <= 0) return;

        // Example: 300 g of ingredients with 600 kcal give 600 × 100 / 300 = 200 kcal per 100 g.
        kkal = kkal * 100 / gr;
        double kkal100 = kkal;
        b = b * 100 / gr;
        g = g * 100 / gr;
        u = u * 100 / gr;
        // The untreated values are kept so that every heat adjustment is a percentage of them, and
        // the adjustments add up rather than compound.
        double b100 = b, g100 = g, u100 = u;
        // heat: roasting 1 + stewing 2 + cooking 4, plus 7 with baking; baking alone is 15
        boolean baking = heat >= 8;
        // heat 15 means baking with no other bit. From 8 upward the 7 added for baking is
        // subtracted to recover the other bits. Examples: 3 gives roasting and stewing, 9 gives
        // stewing and baking, and 15 gives baking only.
        int bits = heat == 15 ? 0 : (baking ? heat - 7 : heat);
        // Percent change per treatment, in the order of on[]: roasting +15, stewing -15, cooking
        // -20, baking -18.
        int[] percent = {15, -15, -20, -18};
        boolean[] on = {(bits & 1) != 0, (bits & 2) != 0, (bits & 4) != 0, baking};
        // Worked through: 200 kcal per 100 g with heat 3 becomes 200 + 30 - 30 = 200, and with
        // heat 15 it becomes 200 - 36 = 164.
        for (int i = 0; i < 4; i++) {
            if (!on[i]) continue;
            kkal += kkal100 * percent[i] / 100;
            b += b100 * percent[i] / 100;
            g += g100 * percent[i] / 100;
            u += u100 * percent[i] / 100;
        }
        // The rounded results replace kkal, b, g and u of the recipe row, and both prod and sostav
        // get their sync mark.
        ContentValues cv = new ContentValues();
        cv.put("kkal", round(kkal, 2));
        cv.put("b", round(b, 2));
        cv.put("g", round(g, 2));
        cv.put("u", round(u, 2));
        cv.put("version_out", 0);
        sqdb.update("prod", cv, " _id = ?", new String[]{String.valueOf(id_recept)});
        setSynch(sqdb, "prod");
        setSynch(sqdb, "sostav");
    }

    //=========================== DIALOG HELPERS ====================================================

    static void initPickers(Context ctx, NumberPicker[] np) {
        // Each picker shows one decimal digit 0..9; four of them form a value up to 9999 for
        // setPickers and getPickers.
        for (NumberPicker p : np) {
            p.setMinValue(0);
            p.setMaxValue(9);
            setDividerColor(p);
            setNumberPickerTextColor(ctx, p, 0);
        }
    }

    static void setPickers(NumberPicker[] np, int value) {
        // Negative values become 0 and values above 9999 keep only their last four digits.
        // Left-padding with zeros then gives one digit per picker: 250 becomes "0250", that is 0,
        // 2, 5, 0, and 12345 becomes "2345".
        String s = String.valueOf(Math.max(0, value) % 10000);
        while (s.length() < 4) s = "0" + s;
        // np must hold at least four pickers, most significant digit first.
        for (int i = 0; i < 4; i++) np[i].setValue(s.charAt(i) - '0');
    }

    static int getPickers(NumberPicker[] np) {
        // Inverse of setPickers: the digits 0, 2, 5, 0 give 250. The pickers hold whole numbers
        // only, so any fraction is lost in this mode.
        return np[0].getValue() * 1000 + np[1].getValue() * 100 + np[2].getValue() * 10 + np[3].getValue();
    }

    static float parseFloat(String s) {
        try {
            // Accepts a comma as the decimal separator: " 1,5 " gives 1.5. Empty, non-numeric or
            // null input gives 0, which the dialogs then reject as not positive.
            return Float.parseFloat(s.trim().replace(',', '.'));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Switches between the digit pickers and the text field, like the add dialogs (pref
     * "type_edit").
     */
    static void showEditMode(LinearLayout linSpin, EditText tIval, boolean pickers) {
        // Exactly one of the two inputs is visible; the save handlers check LinSpin's visibility
        // to know which one holds the value.
        linSpin.setVisibility(pickers ? View.VISIBLE : View.GONE);
        tIval.setVisibility(pickers ? View.GONE : View.VISIBLE);
    }

    /**
     * hm is shared with the caller. The time picker writes the chosen hour and minute back into
     * it, so the save handler reads the latest choice from the same array.
     */
    static void setTimeField(final Context ctx, final TextInputEditText tVtime, final int[] hm) {
        tVtime.setText(LC.getTimeLocale(hm[0], hm[1]));
        tVtime.setTextColor(Utils.getColorTheme(ctx));
        // Not focusable, so a tap opens the time picker instead of the keyboard.
        tVtime.setFocusable(false);
        tVtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        hm[0] = hourOfDay;
                        hm[1] = minute;
                        tVtime.setText(LC.getTimeLocale(hourOfDay, minute));
                    }
                }, hm[0], hm[1], LC.is24HourFormat).show();
            }
        });
    }

    /**
     * Current hour (0..23) and minute as a two-element array, the form setTimeField and the save
     * handlers use.
     */
    static int[] nowHM() {
        Calendar cal = Calendar.getInstance();
        return new int[]{cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)};
    }

    static int[] rowHM(Prod p) {
        int[] hm = nowHM();
        try {
            // HH and MM of the row replace the current time one at a time. If HH parses and MM
            // does not, the hour comes from the row and the minute stays the current one; a null
            // or non-numeric HH keeps both current.
            hm[0] = Integer.parseInt(p.HH);
            hm[1] = Integer.parseInt(p.MM);
        } catch (Exception e) {
        }
        return hm;
    }

    /**
     * Shows the dialog with its positive button replaced, so onSave decides whether it closes.
     */
    static void showDialog(AlertDialog.Builder builder, final SaveListener onSave) {
        // The builder's positive button has a null listener, and an AlertDialog still dismisses on
        // such a tap by default. The OnShowListener replaces the button's click handler, which can
        // only be reached once the dialog is shown.
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes only when onSave returns true; a false result keeps
                        // the input on screen for correction.
                        if (onSave.onSave()) dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Returns true when the input was accepted and saved, false to keep the dialog open.
     */
    interface SaveListener {
        boolean onSave();
    }

    /**
     * Posts toastSpisokActivity and then updateSpisokActivity on the global NotificationCenter.
     */
    static void notifySpisok() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.toastSpisokActivity);
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);
    }

    //=========================== DIARY DIALOGS =====================================================

    /**
     * Fills a value dialog's meal spinner for food (tip 1), selecting the entry's meal when editing
     * and the current meal when adding; hides it for other tips and returns null.
     */
    private static MealsAdapter mealsSpinner(Context ctx, Spinner spinner, int mTip, int id, Prod mProd) {
        // Food only: tips 2 and 3 hide the spinner and return null, which ifEdaSportWater and
        // NewValueKkal treat as no meal.
        if (mTip != 1) {
            spinner.setVisibility(View.GONE);
            return null;
        }
        // Reads the meals in its own open/close pair before the dialog is shown.
        SQLiteDatabase sqdb = openDb(ctx);
        ArrayList<Meals> list = UtilsDB.getMealses(sqdb);
        closeDb();
        MealsAdapter adapter = new MealsAdapter(ctx, list);
        spinner.setAdapter(adapter);
        for (int i = 0; i < list.size(); i++) {
            // Every match calls setSelection, so the last matching meal wins; with no match the
            // spinner keeps its first item.
            if (id != 0 ? list.get(i).id == mProd.id_meals : list.get(i).sel) spinner.setSelection(i);
        }
        return adapter;
    }

    /**
     * Adds (id 0) or edits (id = dnevnik _id, tip -1) an entry by amount: minutes for sport (prod
     * kkal per 60 minutes), grams for food (per 100 g).
     */
    public static void NewValueOld(final Context ctx, Prod prod, int tip, final int id, int recept, int id_recept) {
        Prod p = prod;
        float weight0 = 0;
        // Editing reloads the row from the diary and takes the tip and the amount from it,
        // replacing the prod and tip arguments.
        if (id != 0) {
            SQLiteDatabase sqdb = openDb(ctx);
            p = UtilsDB.getProdDnevnik(sqdb, id);
            closeDb();
            tip = p.tip;
            weight0 = p.gr;
            // Diary rows store totals for the portion, so they are turned back into per-60-minute
            // or per-100 g values for display and for saveDnevnik. For example, 150 g with 300
            // kcal gives 300 × 100 / 150 = 200. A row with gr 0 keeps its totals.
            double per = tip == 2 ? 60.0 : 100.0;
            if (p.gr != 0) {
                p.kkal = p.kkal * per / p.gr;
                p.b = p.b * per / p.gr;
                p.g = p.g * per / p.gr;
                p.u = p.u * per / p.gr;
            }
        }
        if (p == null) p = new Prod();
        final Prod mProd = p;
        final int mTip = getTipDnevnik(tip);

        final DialogNewValueBinding v = DialogNewValueBinding.inflate(LayoutInflater.from(ctx));
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(v.getRoot());
        builder.setCancelable(false);

        String title = mTip == 2 ? LC.getString("add_fis", R.string.add_fis) : LC.getString("add_eda", R.string.add_eda);
        if (id != 0) title = LC.getString("editing", R.string.editing);
        v.tVtitle.setText(title);
        v.tVtitleProd.setText(mProd.name);
        String per = mTip == 2 ? "60 " + LC.getString("time_lower", R.string.time_lower) : "100 " + LC.getString("gr", R.string.gr);
        v.tVtitleInfo.setText(Utils.getStringIntElseFloat(round(mProd.kkal, 2)) + " " + LC.getString("kkal", R.string.kkal) + " / " + per);
        v.tvVes.setText((mTip == 2 ? LC.getString("time", R.string.time) : LC.getString("ves", R.string.ves)) + ":");
        v.TIval.setHint(LC.getString("enter_value", R.string.enter_value));
        v.TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        v.llTVtime.setHint(LC.getString("time", R.string.time));

        final NumberPicker[] np = {v.numberPicker1, v.numberPicker2, v.numberPicker3, v.numberPicker4};
        initPickers(ctx, np);
        // Only an edit pre-fills the amount; the pickers get its whole-number part.
        if (weight0 != 0) {
            v.TIval.setText(Utils.getStringIntElseFloat(weight0));
            setPickers(np, (int) weight0);
        }
        // The saved "type_edit" choice decides which input opens: the pickers when true, the text
        // field when false.
        showEditMode(v.LinSpin, v.TIval, Utils.loadBool(ctx, "type_edit"));
        v.bSmena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling flips the saved choice and copies the current value to the newly shown
                // input. Moving to the pickers drops any fraction: "12.5" becomes 12.
                boolean pickers = !Utils.loadBool(ctx, "type_edit");
                Utils.saveBool(ctx, "type_edit", pickers);
                if (pickers) setPickers(np, (int) parseFloat(v.TIval.getText().toString()));
                else v.TIval.setText(String.valueOf(getPickers(np)));
                showEditMode(v.LinSpin, v.TIval, pickers);
            }
        });

        // Editing starts from the row's time, adding from the current time.
        final int[] hm = id != 0 ? rowHM(mProd) : nowHM();
        setTimeField(ctx, v.tVtime, hm);

        final MealsAdapter adapter = mealsSpinner(ctx, v.spinnerMeals, mTip, id, mProd);

        builder.setPositiveButton(id != 0 ? LC.getString("edit", R.string.edit) : LC.getString("add", R.string.add), null);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        showDialog(builder, new SaveListener() {
            @Override
            public boolean onSave() {
                // Reads whichever input is visible; zero, negative or unreadable amounts keep the
                // dialog open with a hint.
                float weight = v.LinSpin.getVisibility() == View.VISIBLE ? getPickers(np) : parseFloat(v.TIval.getText().toString());
                if (weight <= 0) {
                    Toast.makeText(ctx, LC.getString("enter_value", R.string.enter_value), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The chosen time goes into prod as HH and MM, so saveDnevnik uses it instead of
                // the current time.
                mProd.HH = Utils.getTimeValueNolic(hm[0]);
                mProd.MM = Utils.getTimeValueNolic(hm[1]);
                SQLiteDatabase sqdb = openDb(ctx);
                try {
                    ifEdaSportWater(weight, ctx, id, mTip, mProd, adapter, v.spinnerMeals, sqdb);
                } finally {
                    closeDb();
                }
                // After closeDb, the list screens are notified and Utility.StartLoadSettings is
                // called with ctx.
                notifySpisok();
                Utility.StartLoadSettings(ctx);
                return true;
            }
        });
    }

    /**
     * Adds (id 0) or edits a manual calorie entry (tip_data -200): a name and the calories only.
     */
    public static void NewValueKkal(final Context ctx, Prod prod, int tip, final int id, int recept, int id_recept) {
        // Editing reloads the row and takes its tip; name, calories and meal are the only fields
        // this dialog changes.
        Prod p = prod;
        if (id != 0) {
            SQLiteDatabase sqdb = openDb(ctx);
            p = UtilsDB.getProdDnevnik(sqdb, id);
            closeDb();
            tip = p.tip;
        }
        if (p == null) p = new Prod();
        final Prod mProd = p;
        final int mTip = getTipDnevnik(tip);

        final DialogNewValueKkalBinding v = DialogNewValueKkalBinding.inflate(LayoutInflater.from(ctx));
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(v.getRoot());
        builder.setCancelable(false);

        v.tVtitle.setText(id != 0 ? LC.getString("editing", R.string.editing) : LC.getString("enter_your_calories", R.string.enter_your_calories));
        v.tVtitleProd.setText(LC.getString("manual_input", R.string.manual_input));
        v.tVtitleInfo.setVisibility(View.GONE);
        v.tVName.setHint(LC.getString("name", R.string.name));
        if (id != 0) v.tVName.setText(mProd.name);
        v.tvVes.setText(LC.getString("kkal", R.string.kkal) + ":");
        v.TIval.setHint(LC.getString("enter_value", R.string.enter_value));
        v.TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        final NumberPicker[] np = {v.numberPicker1, v.numberPicker2, v.numberPicker3, v.numberPicker4};
        initPickers(ctx, np);
        // The pickers get only the whole kcal, and the text field gets the value rounded to 2
        // places.
        if (id != 0) {
            v.TIval.setText(Utils.getStringIntElseFloat(round(mProd.kkal, 2)));
            setPickers(np, (int) mProd.kkal);
        }
        showEditMode(v.LinSpin, v.TIval, Utils.loadBool(ctx, "type_edit"));
        v.bSmena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean pickers = !Utils.loadBool(ctx, "type_edit");
                Utils.saveBool(ctx, "type_edit", pickers);
                if (pickers) setPickers(np, (int) parseFloat(v.TIval.getText().toString()));
                else v.TIval.setText(String.valueOf(getPickers(np)));
                showEditMode(v.LinSpin, v.TIval, pickers);
            }
        });

        final MealsAdapter adapter = mealsSpinner(ctx, v.spinnerMeals, mTip, id, mProd);

        builder.setPositiveButton(id != 0 ? LC.getString("edit", R.string.edit) : LC.getString("add", R.string.add), null);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        showDialog(builder, new SaveListener() {
            @Override
            public boolean onSave() {
                // The entered value is the entry's calories directly, with no per-100 g scaling;
                // zero or less is rejected.
                float kkal = v.LinSpin.getVisibility() == View.VISIBLE ? getPickers(np) : parseFloat(v.TIval.getText().toString());
                if (kkal <= 0) {
                    Toast.makeText(ctx, LC.getString("enter_value", R.string.enter_value), Toast.LENGTH_SHORT).show();
                    return false;
                }
                String name = v.tVName.getText() == null ? "" : v.tVName.getText().toString().trim();
                // An empty name falls back to the localised manual-input label, so the row always
                // has a visible name.
                if (name.equals("")) name = LC.getString("manual_input", R.string.manual_input);
                int id_meals = 0;
                if (adapter != null) {
                    int pos = v.spinnerMeals.getSelectedItemPosition();
                    if (pos >= 0 && pos < adapter.getCount()) id_meals = adapter.getItem(pos).id;
                }
                ContentValues cv = new ContentValues();
                cv.put("name", name);
                cv.put("name_translit", transliterate(name));
                cv.put("kkal", round(kkal, 2));
                cv.put("id_meals", id_meals);
                cv.put("version_out", 0);
                SQLiteDatabase sqdb = openDb(ctx);
                try {
                    // An update rewrites name, name_translit, kkal, id_meals and version_out only,
                    // keeping the row's date, time and tip.
                    if (id != 0) {
                        sqdb.update("dnevnik", cv, " _id = ?", new String[]{String.valueOf(id)});
                    } else {
                        String mDate = getDateDnevnik(ctx);
                        cv.put("date", mDate);
                        cv.put("date_create", mDate + " " + nowTime());
                        cv.put("tip", mTip);
                        // -200 marks the row as a manual calorie entry with no amount, hence gr 0
                        // and id_prod 0.
                        cv.put("tip_data", -200);
                        cv.put("gr", 0);
                        cv.put("id_prod", 0);
                        sqdb.insert("dnevnik", null, cv);
                    }
                    // Norms, sync mark and diary broadcast follow the write, as for the other food
                    // entries.
                    afterDnevnik(ctx, sqdb);
                } finally {
                    closeDb();
                }
                notifySpisok();
                Utility.StartLoadSettings(ctx);
                return true;
            }
        });
    }

    /**
     * Adds (id 0) or edits a note (tip 6); the text goes to name, as the diary and statistics
     * read it.
     */
    public static void NewNote(final Context ctx, Prod prod, final int id) {
        // A new note starts from an empty Prod; editing reloads the row, whose name holds the note
        // text.
        Prod p = new Prod();
        if (id != 0) {
            SQLiteDatabase sqdb = openDb(ctx);
            p = UtilsDB.getProdDnevnik(sqdb, id);
            closeDb();
        }
        final Prod mProd = p;
        final DialogNoteBinding v = DialogNoteBinding.inflate(LayoutInflater.from(ctx));
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(v.getRoot());
        builder.setTitle(id != 0 ? LC.getString("editing", R.string.editing) : LC.getString("add_note", R.string.add_note));
        v.llNote.setHint(LC.getString("notes", R.string.notes));
        v.llTVtime.setHint(LC.getString("time", R.string.time));
        if (id != 0) v.note.setText(mProd.name);
        final int[] hm = id != 0 ? rowHM(mProd) : nowHM();
        setTimeField(ctx, v.tVtime, hm);

        builder.setPositiveButton(LC.getString("save", R.string.save), null);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        showDialog(builder, new SaveListener() {
            @Override
            public boolean onSave() {
                String text = v.note.getText() == null ? "" : v.note.getText().toString().trim();
                if (text.equals("")) {
                    Toast.makeText(ctx, LC.getString("enter_value", R.string.enter_value), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Notes store the chosen hour and minute with the seconds always 00.
                String time = Utils.getTimeValueNolic(hm[0]) + ":" + Utils.getTimeValueNolic(hm[1]) + ":00";
                ContentValues cv = new ContentValues();
                cv.put("name", text);
                cv.put("name_translit", transliterate(text));
                cv.put("version_out", 0);
                SQLiteDatabase sqdb = openDb(ctx);
                try {
                    if (id != 0) {
                        // An edited note keeps its date and only changes its time and text; the
                        // row's tip and values stay.
                        cv.put("date_create", mProd.date + " " + time);
                        sqdb.update("dnevnik", cv, " _id = ?", new String[]{String.valueOf(id)});
                    } else {
                        String mDate = getDateDnevnik(ctx);
                        cv.put("date", mDate);
                        cv.put("date_create", mDate + " " + time);
                        cv.put("tip", 6);
                        cv.put("gr", 0);
                        cv.put("kkal", 0);
                        cv.put("id_meals", 0);
                        sqdb.insert("dnevnik", null, cv);
                    }
                    // Notes carry no calories, so afterDnevnik is not run; only the sync mark and
                    // the broadcast follow.
                    SetSynchDenvnik(sqdb);
                } finally {
                    closeDb();
                }
                sendUpdateDnevnik(ctx);
                Utility.StartLoadSettings(ctx);
                return true;
            }
        });
    }

    /**
     * Index i holds tip 80 + i. NewParametrs relies on this when it fills values[tip - 80] and
     * pairs fields with tips.
     */
    static final int[] PARAM_TIPS = {80, 81, 82, 83, 84, 85, 86, 87, 88, 89};

    /**
     * Field hint for a parameter: the measurement name and its unit, kg for weight (80) and cm for
     * the girths.
     */
    static String getParamName(int tip) {
        switch (tip) {
            case 80: return LC.getString("ves", R.string.ves) + ", " + LC.getString("kg", R.string.kg);
            case 81: return LC.getString("sheya", R.string.sheya) + ", " + LC.getString("cm", R.string.cm);
            case 82: return LC.getString("grud", R.string.grud) + ", " + LC.getString("cm", R.string.cm);
            case 83: return LC.getString("ruka", R.string.ruka) + ", " + LC.getString("cm", R.string.cm);
            case 84: return LC.getString("zapyastie", R.string.zapyastie) + ", " + LC.getString("cm", R.string.cm);
            case 85: return LC.getString("talia", R.string.talia) + ", " + LC.getString("cm", R.string.cm);
            case 86: return LC.getString("givot", R.string.givot) + ", " + LC.getString("cm", R.string.cm);
            case 87: return LC.getString("bedro", R.string.bedro) + ", " + LC.getString("cm", R.string.cm);
            case 88: return LC.getString("noga_verh", R.string.noga_verh) + ", " + LC.getString("cm", R.string.cm);
            // 89 and any other tip fall through to the last girth label.
            default: return LC.getString("noga_ikra", R.string.noga_ikra) + ", " + LC.getString("cm", R.string.cm);
        }
    }

    /**
     * Weight (kg) and girths (cm) of the working day, one dnevnik row per tip 80-89 in gr.
     */
    public static void NewParametrs(final Context ctx) {
        // The date and the values are fixed when the dialog opens, and saving writes to that same
        // date.
        final String mDate = getDateDnevnik(ctx);
        final double[] values = new double[PARAM_TIPS.length];
        SQLiteDatabase db = openDb(ctx);
        try {
            // Rows come oldest first, so when a day has several rows of one tip the newest value
            // overwrites the others in values.
            Cursor c = db.rawQuery("select tip, gr from dnevnik where del=0 and tip between 80 and 89 and date=? order by date_create",
                    new String[]{mDate});
            if (c.moveToFirst()) {
                do {
                    values[c.getInt(0) - 80] = c.getDouble(1);
                } while (c.moveToNext());
            }
            c.close();
        } finally {
            closeDb();
        }

        DialogParametrsBinding v = DialogParametrsBinding.inflate(LayoutInflater.from(ctx));
        LinearLayout root = v.getRoot();
        // The ten fields are built in code and added to the inflated root, which is forced to
        // vertical.
        root.setOrientation(LinearLayout.VERTICAL);
        final TextInputEditText[] fields = new TextInputEditText[PARAM_TIPS.length];
        for (int i = 0; i < PARAM_TIPS.length; i++) {
            TextInputLayout til = new TextInputLayout(ctx);
            TextInputEditText et = new TextInputEditText(til.getContext());
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            til.addView(et);
            til.setHint(getParamName(PARAM_TIPS[i]));
            // Zero counts as unset and shows an empty field.
            if (values[i] != 0) et.setText(Utils.getStringIntElseFloat(round(values[i], 2)));
            fields[i] = et;
            root.addView(til, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(LC.getString("add_parametrs_body", R.string.add_parametrs_body));
        // Ten fields may not fit on one screen, so the root is placed inside a ScrollView.
        android.widget.ScrollView sv = new android.widget.ScrollView(ctx);
        sv.addView(root);
        builder.setView(sv);
        builder.setPositiveButton(LC.getString("save", R.string.save), null);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        showDialog(builder, new SaveListener() {
            @Override
            public boolean onSave() {
                double[] nv = new double[PARAM_TIPS.length];
                for (int i = 0; i < PARAM_TIPS.length; i++) {
                    String s = fields[i].getText() == null ? "" : fields[i].getText().toString().trim();
                    // An empty field is taken as 0, and any negative value rejects the whole save
                    // and keeps the dialog open.
                    if (!s.equals("")) {
                        nv[i] = parseFloat(s);
                        if (nv[i] < 0) {
                            Toast.makeText(ctx, LC.getString("invalid_data_specified", R.string.invalid_data_specified), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }
                SQLiteDatabase sqdb = openDb(ctx);
                try {
                    for (int i = 0; i < PARAM_TIPS.length; i++) {
                        // Only values that changed are written. Clearing a field that had a value
                        // writes 0 into that row's gr through setParam, which keeps the row; a
                        // cleared field without a row writes nothing.
                        if (nv[i] != values[i]) setParam(sqdb, mDate, PARAM_TIPS[i], nv[i]);
                    }
                    SetSynchDenvnik(sqdb);
                } finally {
                    closeDb();
                }
                sendUpdateDnevnik(ctx);
                Utility.StartLoadSettings(ctx);
                return true;
            }
        });
    }

    //=========================== MY ACTIVITIES, MEALS, REMINDERS ===================================

    /**
     * Creates (id 0) or edits one of "my activities": prod tip 22, kkal per 60 minutes.
     */
    public static void NewSport(final Context ctx, Prod prod, int tip, final int id) {
        // Editing loads the activity from the prod table, not from the diary.
        Prod p = new Prod();
        if (id != 0) {
            SQLiteDatabase sqdb = openDb(ctx);
            p = UtilsDB.getMyProd(sqdb, id);
            closeDb();
        }
        final DialogNewSportBinding v = DialogNewSportBinding.inflate(LayoutInflater.from(ctx));
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(v.getRoot());
        v.tVtitle.setText(id != 0 ? LC.getString("editing", R.string.editing) : LC.getString("create_load", R.string.create_load));
        v.llTIname.setHint(LC.getString("name", R.string.name));
        v.llTIkkal.setHint(LC.getString("kkal", R.string.kkal) + " / 60 " + LC.getString("time_lower", R.string.time_lower));
        v.TIkkal.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (id != 0) {
            v.TIname.setText(p.name);
            v.TIkkal.setText(Utils.getStringIntElseFloat(round(p.kkal, 2)));
        }
        builder.setPositiveButton(LC.getString("save", R.string.save), null);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        showDialog(builder, new SaveListener() {
            @Override
            public boolean onSave() {
                String name = v.TIname.getText() == null ? "" : v.TIname.getText().toString().trim();
                float kkal = v.TIkkal.getText() == null ? 0 : parseFloat(v.TIkkal.getText().toString());
                // Both a name and a positive kcal per 60 minutes are required.
                if (name.equals("") || kkal <= 0) {
                    Toast.makeText(ctx, LC.getString("invalid_data_specified", R.string.invalid_data_specified), Toast.LENGTH_SHORT).show();
                    return false;
                }
                ContentValues cv = new ContentValues();
                cv.put("name", name);
                cv.put("name_translit", transliterate(name));
                cv.put("kkal", round(kkal, 2));
                cv.put("version_out", 0);
                SQLiteDatabase sqdb = openDb(ctx);
                try {
                    // An update rewrites name, name_translit, kkal and version_out only; tip 22
                    // and date_create are set on insert.
                    if (id != 0) {
                        sqdb.update("prod", cv, " _id = ?", new String[]{String.valueOf(id)});
                    } else {
                        cv.put("tip", 22);
                        cv.put("date_create", nowDateTime());
                        sqdb.insert("prod", null, cv);
                    }
                    setSynch(sqdb, "prod");
                } finally {
                    closeDb();
                }
                // The my-products screen and the list screen are told separately after the
                // database is closed.
                sendUpdateMyProd(ctx);
                NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);
                Utility.StartLoadSettings(ctx);
                return true;
            }
        });
    }

    /**
     * Adds (id 0) or edits a meal and its reminder time. A base meal (tip 0) is never changed; its
     * replacement row has tip 1000 + its id, as UtilsDB.getMealses reads it.
     */
    public static void NewMeals(final Context ctx, Meals meals, final int id) {
        Meals m = new Meals();
        if (id != 0) {
            SQLiteDatabase sqdb = openDb(ctx);
            m = UtilsDB.getMeals(sqdb, id);
            closeDb();
        }
        final Meals mMeals = m;
        final DialogNewMealsBinding v = DialogNewMealsBinding.inflate(LayoutInflater.from(ctx));
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(v.getRoot());
        v.tVtitle.setText(id != 0 ? LC.getString("editing", R.string.editing) : LC.getString("add_new_meals", R.string.add_new_meals));
        v.llTIname.setHint(LC.getString("name", R.string.name));
        v.tvSetTimeToStartAction.setText(LC.getString("time", R.string.time));
        v.timePicker1.setIs24HourView(LC.is24HourFormat);
        // The default time is now. An edit replaces it with the meal's time_vib "HH:mm", and a
        // value that cannot be split and parsed keeps the current time.
        int[] hm = nowHM();
        if (id != 0) {
            v.TIname.setText(mMeals.name);
            try {
                String[] t = mMeals.time_vib.split(":");
                hm[0] = Integer.parseInt(t[0].trim());
                hm[1] = Integer.parseInt(t[1].trim());
            } catch (Exception e) {
            }
        }
        v.timePicker1.setCurrentHour(hm[0]);
        v.timePicker1.setCurrentMinute(hm[1]);

        builder.setPositiveButton(LC.getString("save", R.string.save), null);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        showDialog(builder, new SaveListener() {
            @Override
            public boolean onSave() {
                String name = v.TIname.getText() == null ? "" : v.TIname.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(ctx, LC.getString("enter_value", R.string.enter_value), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The picker returns the hour as 0..23 in both 12- and 24-hour display.
                int h = v.timePicker1.getCurrentHour();
                int min = v.timePicker1.getCurrentMinute();
                ContentValues cv = new ContentValues();
                cv.put("name", name);
                // time_vib is stored as text together with the numeric h and m, so both forms come
                // from the same picker values.
                cv.put("time_vib", Utils.getTimeValueNolic(h) + ":" + Utils.getTimeValueNolic(min));
                cv.put("h", h);
                cv.put("m", min);
                cv.put("version_out", 0);
                SQLiteDatabase sqdb = openDb(ctx);
                try {
                    // Only a user meal (tip not 0) is updated in place. Editing a base meal
                    // inserts a new row with tip 1000 + its id, so base meal 3 gets a row with tip
                    // 1003. A brand-new meal gets tip 1.
                    if (id != 0 && mMeals.tip != 0) {
                        sqdb.update("meals", cv, " _id = ?", new String[]{String.valueOf(id)});
                    } else {
                        cv.put("tip", id != 0 ? id + 1000 : 1);
                        cv.put("del", 0);
                        cv.put("date_create", nowDateTime());
                        sqdb.insert("meals", null, cv);
                    }
                    setSynch(sqdb, "meals");
                } finally {
                    closeDb();
                }
                Intent intent = new Intent(CVF_Meals.SOMETHING_HAPPENED);
                intent.putExtra("tip", 888);
                ctx.sendBroadcast(intent);
                // After the meals change, setAlarmWorker.startAlarmWorker is called with ctx.
                setAlarmWorker.startAlarmWorker(ctx);
                Utility.StartLoadSettings(ctx);
                return true;
            }
        });
    }

    /**
     * Adds (id 0) or edits a reminder: name, time and weekdays (days_week "1,3,5", Monday 1; empty
     * means once).
     */
    public static void NewNotify(final Context ctx, Notify notify, final int id) {
        Notify n = new Notify();
        // A new reminder starts active.
        n.active = 1;
        if (id != 0) {
            SQLiteDatabase sqdb = openDb(ctx);
            n = UtilsDB.getNotify(sqdb, id);
            closeDb();
        }
        final Notify mNotify = n;
        final DialogNewNoticeBinding v = DialogNewNoticeBinding.inflate(LayoutInflater.from(ctx));
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setView(v.getRoot());
        v.tVtitle.setText(id != 0 ? LC.getString("editing", R.string.editing) : LC.getString("add_reminders", R.string.add_reminders));
        v.llTIname.setHint(LC.getString("name", R.string.name));
        v.llTVtime.setHint(LC.getString("time", R.string.time));
        v.tvSelectWeekdayRepeat.setText(LC.getString("choose_one_or_more_options", R.string.choose_one_or_more_options));
        if (id != 0) v.TIname.setText(mNotify.name);
        // Editing starts from the stored h and m, adding from the current time.
        final int[] hm = id != 0 ? new int[]{mNotify.h, mNotify.m} : nowHM();
        setTimeField(ctx, v.tVtime, hm);

        final CheckedTextView[] days = {v.cTV1, v.cTV2, v.cTV3, v.cTV4, v.cTV5, v.cTV6, v.cTV7};
        // days_week "1,3,5" checks boxes 1, 3 and 5, with entries trimmed. A null or empty value
        // leaves every box unchecked.
        String[] checked = mNotify.days_week == null ? new String[0] : mNotify.days_week.split(",");
        for (int i = 0; i < 7; i++) {
            final CheckedTextView ctv = days[i];
            // Box i shows the short name of weekday i + 1, Monday first.
            ctv.setText(getWeekdayName(i + 1));
            for (String d : checked) {
                if (d.trim().equals(String.valueOf(i + 1))) ctv.setChecked(true);
            }
            // CheckedTextView does not toggle itself on a tap, hence the explicit toggle.
            ctv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ctv.toggle();
                }
            });
        }

        builder.setPositiveButton(LC.getString("save", R.string.save), null);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
        showDialog(builder, new SaveListener() {
            @Override
            public boolean onSave() {
                String name = v.TIname.getText() == null ? "" : v.TIname.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(ctx, LC.getString("enter_value", R.string.enter_value), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Checked boxes are joined in ascending order without spaces: Monday, Wednesday
                // and Friday give "1,3,5", and no box gives "".
                StringBuilder dw = new StringBuilder();
                for (int i = 0; i < 7; i++) {
                    if (days[i].isChecked()) {
                        if (dw.length() > 0) dw.append(",");
                        dw.append(i + 1);
                    }
                }
                ContentValues cv = new ContentValues();
                cv.put("name", name);
                cv.put("h", hm[0]);
                cv.put("m", hm[1]);
                cv.put("days_week", dw.toString());
                // Saving always sets active 1, so editing also re-enables a reminder that was
                // switched off.
                cv.put("active", 1);
                cv.put("version_out", 0);
                SQLiteDatabase sqdb = openDb(ctx);
                try {
                    if (id != 0) {
                        sqdb.update("notice", cv, " _id = ?", new String[]{String.valueOf(id)});
                    } else {
                        cv.put("tip", 0);
                        cv.put("id_obj", 0);
                        cv.put("del", 0);
                        sqdb.insert("notice", null, cv);
                    }
                    SetSynchNotice(sqdb);
                } finally {
                    closeDb();
                }
                Intent intent = new Intent(CVF_Notify.SOMETHING_HAPPENED);
                intent.putExtra("tip", 888);
                ctx.sendBroadcast(intent);
                // As in NewMeals, setAlarmWorker.startAlarmWorker is called with ctx after the
                // save.
                setAlarmWorker.startAlarmWorker(ctx);
                Utility.StartLoadSettings(ctx);
                return true;
            }
        });
    }
}
