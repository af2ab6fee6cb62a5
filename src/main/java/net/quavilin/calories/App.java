/*
 * Sets up the process when the app starts: crash reporting, Joda time data, the ad SDK, emoji,
 * fonts, locale, theme and the VK SDK. It then builds one OkHttp client and two Retrofit
 * interfaces on the same host and keeps them in static fields for the rest of the app. The static
 * context, handler, singleton and API fields stay null until onCreate has run, so the static
 * helpers here depend on that call having finished. getCuponPay fetches ad and feature settings in
 * the background. A reply with code 0 goes through setmObjCupon, which writes every value into SC
 * storage before it publishes the object. The class also supplies the WorkManager configuration.
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;
import androidx.startup.AppInitializer;
import androidx.work.Configuration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.huawei.wearengine.device.Device;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;
import com.vk.sdk.VKSdk;
import com.vk.sdk.util.VKUtil;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeInitializer;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.api.Api;
import net.quavilin.calories.api_chat.ChatApi;
import net.quavilin.calories.obj.ObjHuaweiWidget;
import net.quavilin.calories.obj.cupon.ObjCuponPay;
import net.quavilin.calories.obj.cupon.SetUserData;
import net.quavilin.calories.services.HuaweiWatch;
import net.quavilin.calories.utils.FontsOverride;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends MultiDexApplication implements Configuration.Provider {

    private static final String TAG = "App";
    /**
     * Assigned in onCreate and read by the request interceptor, SendDataHuawei and getCuponPay, so
     * none of them may run before the application is created.
     */
    public static volatile Context applicationContext = null;
    /**
     * Created in onCreate on the main looper, so work posted to it runs on the UI thread.
     */
    public static volatile Handler applicationHandler = null;
    public static GoogleAnalytics analytics;
    public static Tracker mTracker;
    /**
     * A single thread runs the step tasks one at a time, in the order they are submitted. onCreate
     * creates it, and getExecutorSteps returns this static even though that getter is an instance
     * method.
     */
    private static volatile Executor executorSteps;

    private static App singleton;
    /**
     * Filled at the end of onCreate from the second Retrofit instance. getApi returns null before
     * that.
     */
    private static Api Api;
    private static ChatApi chatApi;
    /**
     * Stays null until a settings reply with code 0 has been applied. It is volatile so that a
     * thread reading it sees the object after it is assigned.
     */
    private static volatile ObjCuponPay mObjCupon = null;

    public static ObjCuponPay getmObjCupon() {
        return mObjCupon;
    }

    /**
     * Copies each setting into SC storage so the values outlast a restart. objCupon and its
     * getAds() must be non-null, because intValue() is called on the ads value and a null would
     * throw. The int result is widened again when it is saved with saveLong.
     */
    public static void setmObjCupon(ObjCuponPay objCupon) {
        Utils.Logd(TAG, "ads_type 000="+objCupon.getAds());
        SC.getInstance().saveLong("TIP_ADS",objCupon.getAds().intValue());
        SC.getInstance().saveLong("is_admin",objCupon.getIs_admin());
        SC.getInstance().saveLong("banner_chat",objCupon.getBannerСhat());
        SC.getInstance().saveLong("banner_full_chat",objCupon.getBannerFulChat());
        SC.getInstance().saveLong("banner_list_chat",objCupon.getBannerListChat());
        SC.getInstance().saveLong("ads_banner_list_chat",objCupon.getAdsBannerListChat());
        SC.getInstance().saveLong("time_pause_for_full_ads",objCupon.getTime_pause_for_full_ads());
        SC.getInstance().saveLong("time_change_banner_ads",objCupon.getTime_change_banner_ads());
        SC.getInstance().saveLong("banner_dnevnik_my_prod",objCupon.getBanner_dnevnik_my_prod());
        SC.getInstance().saveLong("banner_dnevnik",objCupon.getBannerDnevnik());
        SC.getInstance().saveLong("banner_full_dnevnik",objCupon.getBannerFullDnevnik());
        SC.getInstance().saveLong("banner_list_dnevnik",objCupon.getBannerListDnevnik());
        SC.getInstance().saveLong("ads_banner_list_dnevnik",objCupon.getAdsBannerListDnevnik());

        SC.getInstance().saveLong("banner_chat_hsize",objCupon.getBanner_chat_hsize());
        SC.getInstance().saveLong("banner_dnevnik_hsize",objCupon.getBanner_dnevnik_hsize());
        SC.getInstance().saveLong("banner_dnevnik_my_prod_hsize",objCupon.getBanner_dnevnik_my_prod_hsize());

        // The ad unit ids are stored as strings under their own keys. Every other value from the
        // reply is stored as a long.
        SC.getInstance().saveString("id_banner_spiski_yandex",objCupon.getSpiskiBannerYandex());
        SC.getInstance().saveString("id_spiski_full_yandex",objCupon.getSpiskiFullYandex());
        SC.getInstance().saveString("id_full_chat_yandex",objCupon.getChatFullYandex());
        SC.getInstance().saveString("id_chat_banner_yandex",objCupon.getChatBannerYandex());

        SC.getInstance().saveString("id_chat_banner_list_yandex",objCupon.getChatBannerListYandex());
        SC.getInstance().saveString("id_dnevnik_banner_list_yandex",objCupon.getDnevnikBannerListYandex());

        SC.getInstance().saveLong("is_new_step_method", objCupon.getIs_new_step_method());

        SC.getInstance().saveLong("show_gdpr", objCupon.getShow_gdpr());

        // The object is assigned only after every SC write, so a caller that reads the volatile
        // field also sees the stored preferences.
        mObjCupon = objCupon;
    }

    /**
     * The empty initial value is always overwritten. The method returns whatever language code LC
     * reports.
     */
    public static String getLang() {
        String result = "";
        result = LC.getInstance().getLangCode();
        return result;
    }

    public Executor getExecutorSteps() {
        return executorSteps;
    }

    public static volatile HuaweiWatch hw;

    /**
     * Reads "huawei_watch_settings", which defaults to false. When it is on, any previous watch
     * receiver is unregistered and a new HuaweiWatch replaces hw, so each call keeps one instance
     * in the field. When it is off, the receiver is only unregistered and hw keeps its old
     * reference. applicationContext must already be set.
     */
    public static void SendDataHuawei(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        boolean huawei_watch_settings = sp.getBoolean("huawei_watch_settings", false);
        if (huawei_watch_settings) {
            if (hw != null) hw.unregReceiver();
            Utils.Logd(TAG, "HuaweiWatch SendDataHuawei hw==null");
            hw = new HuaweiWatch(new HuaweiWatch.SuccessListener() {
                @Override
                public void onSuccess(Device device) {
                    ObjHuaweiWidget widget = new ObjHuaweiWidget();
                    String json_data = widget.getJsonData();
                    Utils.Logd(TAG, "HuaweiWatch App set json_data=" + json_data);
                    // Reads the static field when the device callback fires. The JSON therefore
                    // goes through whichever instance hw holds at that moment.
                    hw.sendMessageToWatch(json_data);
                }
            },null);
        } else {
            if (hw != null) hw.unregReceiver();
        }
    }

    public static App getInstance() {
        return singleton;
    }

    public static ChatApi getApiChat() {
        return chatApi;
    }

    public static Api getApi() {
        return Api;
    }

    @Override
    public void onCreate() {

        FirebaseApp.initializeApp(this);

        AppInitializer.getInstance(this).initializeComponent(JodaTimeInitializer.class);
        executorSteps = Executors.newSingleThreadExecutor();
        //Задаем дефолтные значения
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Turns "search_only_my_prod" back off on every start. It writes only when the value is
        // currently true.
        if (sp.getBoolean("search_only_my_prod",false)) sp.edit().putBoolean("search_only_my_prod",false).apply();

        Utils.setNewThemeTypeApp(this);

        // Initialize the SDK before loading ads.
        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                // The SDK is initialized.
                Utils.Logd(TAG, "SDK MobileAds initialized");
            }
        });

        // Errors here are swallowed. The null check after super.onCreate fills the context if this
        // attempt failed.
        try {
            applicationContext = getApplicationContext();
        }catch (Throwable e){
        }

        try{
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            String in_id;
            // An empty installation id sets no Crashlytics user at all. Otherwise the MD5 hash is
            // used and tagged "MD5", and the raw id is used with the tag "Origin" only when the
            // hash comes back empty. Any exception is ignored, so crash-report setup cannot stop
            // startup.
            in_id = Installation.id(this);
            if (!in_id.equals("")){
                String in_id_hash = inet.md5(in_id);
                if (in_id_hash.equals("")){
                    crashlytics.setCustomKey("ID", "Origin");
                    crashlytics.setUserId(in_id);
                } else {
                    crashlytics.setCustomKey("ID", "MD5");
                    crashlytics.setUserId(in_id_hash);
                }
            }

        }catch (Exception e){
        }

        //Задаем локаль
        LC.getInstance();

        Utils.setNewThemeApp(this);

        super.onCreate();
        // This guarantees a context before the Handler and the log calls below use it.
        if (applicationContext == null) applicationContext = getApplicationContext();

        Utils.initHuawei();
        //Установка библиотеки эмодзи
        EmojiManager.install(new IosEmojiProvider());

        // "CLEAR_LOG1" defaults to true, so the log is cleared once and the flag then stays false.
        boolean fDel = Utils.loadBool(applicationContext,"CLEAR_LOG1",true);
        if (fDel){
            Utils.saveBool(applicationContext,"CLEAR_LOG1",false);
            Utils.clearLog();
        }

        // The version code stays 0 if the package lookup fails. The log line is still written with
        // that 0.
        int v_code = 0;
        try {
            v_code = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        Utils.appendLog("###==== APP CREATE " + " " +v_code+ "====###\n");
        applicationHandler = new Handler(applicationContext.getMainLooper());

        // This is the only place singleton is set, so getInstance returns null until onCreate
        // reaches this line.
        singleton = this;

        // The install date is written only while the stored value is empty, which makes it the
        // date of the first start.
        String install_day = Utils.loadText(this, "install_day");
        if (install_day.equals("")) {
            install_day = Utils.getTodayDate();
            Utils.saveText(this, "install_day", install_day);
        }

        // The same font file replaces all four default typeface slots.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/NeoSansProRegular.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/NeoSansProRegular.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/NeoSansProRegular.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/NeoSansProRegular.ttf");

        VKSdk.initialize(this);

        Utils.Logd(TAG, "fingerprints="+VKUtil.getCertificateFingerprint(this,getPackageName())[0]);

        OkHttpClient client = getOkHttpClient();

        // Both Retrofit instances share one client, so the interceptor and the 5-minute timeouts
        // apply to chat and main API calls alike.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(getString(R.string.HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        chatApi = retrofit.create(ChatApi.class);

        Retrofit r_api = new Retrofit.Builder()
                .client(client)
                .baseUrl(getString(R.string.HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api = r_api.create(Api.class);

        // Runs on the first start only. It clamps the system font scale to the range 1.0 to 1.5:
        // 0.85 becomes 1.0, 1.3 stays 1.3 and 2.0 becomes 1.5. The flag is then cleared so that
        // later starts do not overwrite FONT_SIZE.
        boolean first_start_font_size = SC.getInstance().loadBool("FIRST_START_FONT_SIZE",true);
        if (first_start_font_size){
            float fSize = Resources.getSystem().getConfiguration().fontScale;
            if (fSize < 1) SC.getInstance().saveFloat("FONT_SIZE", 1.0f);
            if (fSize > 1.5f) SC.getInstance().saveFloat("FONT_SIZE", 1.5f);
            if (fSize >= 1 && fSize <= 1.5f) SC.getInstance().saveFloat("FONT_SIZE", fSize);
            SC.getInstance().saveBool("FIRST_START_FONT_SIZE",false);
            Utils.Logd(TAG, "fSize="+fSize);
        }
        // clearBugJob runs before startJobRepeat schedules the repeating job.
        Utility.clearBugJob();
        Utility.startJobRepeat();
    }

    // Adds the common query parameters to every request
    static Interceptor iDefaultParam =  new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            HttpUrl originalHttpUrl = original.url();

            // Reads applicationContext, so requests must not be sent before onCreate. A failed
            // package lookup sends version_code=0.
            String package_name = applicationContext.getPackageName();
            int version_code = 0;
            try {
                version_code = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
            } catch (Exception e) {
            }

            String use_ext = "0";
            // "is_ext" is "1" only when the stored EXTENDED flag is true. In every other case it
            // is "0".
            if (SC.getInstance().loadBool("EXTENDED",false)) use_ext = "1";

            // addQueryParameter appends the parameters, so a request that already carries one of
            // these names ends up with two values for it.
            HttpUrl url = originalHttpUrl.newBuilder()
                    .addQueryParameter("package_name", package_name)
                    .addQueryParameter("version_code", String.valueOf(version_code))
                    .addQueryParameter("huawei_version", "1")
                    .addQueryParameter("rustore_version", "1")
                    .addQueryParameter("is_ext", use_ext)
                    .build();
            Request.Builder requestBuilder = original.newBuilder()
                    .url(url);

            Request request = requestBuilder.build();

            return chain.proceed(request);
        }
    };

    /**
     * Builds a new client on every call. The parameter interceptor comes before the logger, so the
     * logger would see the final URL, but with Level.NONE it logs nothing.
     */
    public static OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(iDefaultParam)
                .addInterceptor(interceptor)
                .build();
        return client;
    }

    /**
     * Sends the installation id, the auth token, the screen data as JSON and the locale JSON
     * asynchronously. getApi must already be non-null.
     */
    public static void getCuponPay(){
        SetUserData mObj = Utility.getScreenResolution(App.applicationContext);
        Gson gson = new Gson();
        String resx = gson.toJson(mObj);

        String Installation_ID = Installation.id(App.applicationContext);

        Call<ObjCuponPay> call = App.getApi().getCuponPay(Installation_ID,Utils.getToken_auth(),resx,Utils.getJsonLocale(App.applicationContext));
        call.enqueue(new
                         Callback<ObjCuponPay>() {
                             @Override
                             public void onResponse(Call<ObjCuponPay> call, retrofit2.Response<ObjCuponPay> response) {
                                 // The settings are applied only for an HTTP success with a
                                 // non-null body and code 0. Any other code is dropped without a
                                 // log line.
                                 if (response.isSuccessful() && response.body() != null) {
                                     if (response.body().getCode() == 0) {
                                         App.setmObjCupon(response.body());
                                     }
                                 }
                             }

                             @Override
                             public void onFailure(Call<ObjCuponPay> call, Throwable t) {
                                 // Network or parsing failures are reported to Crashlytics and
                                 // logged. They are not retried.
                                 FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                 crashlytics.recordException(t);

                                 Utils.Logd(TAG, "getCuponPay Error = " +t.getMessage());
                             }
                         }
        );
    }

    @Override
    public void onConfigurationChanged(@NonNull android.content.res.Configuration newConfig) {
        // Only hands the change to the superclass.
        super.onConfigurationChanged(newConfig);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager logs only at INFO level and above. Its JobScheduler ids keep clear of the
        // fixed ids (1-10) of the app's own services.
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .setJobSchedulerJobIdRange(1000, 20000)
                .build();
    }

}
