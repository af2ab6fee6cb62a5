/*
 * Keeps the app's settings in one private SharedPreferences file named "mainconfig", reached
 * through a single SC instance that is created when the class is initialised. The string constants
 * are the key names that callers pass to the typed save and load pairs, and getGlobalMainSettings
 * hands out the same file for any other use. Every save goes through the singleton's preferences
 * and commits at once, and every load falls back to the caller's default when the key is missing.
 * App.applicationContext must already be set when the class is first initialised, because the
 * constructor reads through it.
 */
package net.quavilin.calories.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import net.quavilin.calories.App;

public class SC {

    /**
     * Each constant's value is the name actually stored in the file, so changing a value leaves
     * data saved under the old name unreadable, while renaming only the Java identifier has no
     * effect on stored data.
     */
    public static final String metricsTypeWeight = "metricsTypeWeight";
    public static final String metricsTypeWeightSmall = "metricsTypeWeightSmall";
    public static final String metricsTypeLength = "metricsTypeLength";
    public static final String metricsTypeVolume = "metricsTypeVolume";

    /**
     * Created eagerly at class initialisation, which runs the constructor. Reading one of these
     * compile-time constant keys from another class is inlined by Java and does not start that
     * initialisation, but calling any method does.
     */
    private static volatile SC Instance = new SC();
    /**
     * Handle to "mainconfig". The save and load methods always use the singleton's handle, even
     * when called on another SC object.
     */
    private SharedPreferences mainPreferences;

    public final static String IS_ADMIN = "is_admin";
    public final static String NOW_DATE = "now_date";
    public final static String TYPE_PRICE = "type_price";
    public final static String TYPE_EDIT = "type_edit";

    public final static String TYPE_EDIT_VOLUME= "TYPE_EDIT_VOLUME";

    public final static String SPISOK_HISTORY_SORT = "SPISOK_HISTORY_SORT";


    public final static String BEDRO_LAST_VALUE = "BEDRO_LAST_VALUE";
    public final static String SHEYA_LAST_VALUE = "SHEYA_LAST_VALUE";
    public final static String GRUD_LAST_VALUE = "GRUD_LAST_VALUE";
    public final static String GIVOT_LAST_VALUE = "GIVOT_LAST_VALUE";
    public final static String TALIA_LAST_VALUE = "TALIA_LAST_VALUE";
    public final static String VES_LAST_VALUE = "VES_LAST_VALUE";
    public final static String RUKA_LAST_VALUE = "RUKA_LAST_VALUE";
    public final static String ZAPYASTIE_LAST_VALUE = "ZAPYASTIE_LAST_VALUE";
    public final static String NOGA_VERH_LAST_VALUE = "NOGA_VERH_LAST_VALUE";
    public final static String NOGA_IKRA_LAST_VALUE = "NOGA_IKRA_LAST_VALUE";


    public final static String LAST_STEP_WORKER_TIME= "LAST_STEP_WORKER_TIME";

    public final static String STEP_DATE = "STEP_DATE";
    public final static String STEP_FIRST_VALUE = "STEP_FIRST_VALUE";
    public final static String STEP_FIRST_HOUR_VALUE = "STEP_FIRST_HOUR_VALUE";
    public final static String STEP_BEFORE_REBOOT_VALUE = "STEP_BEFORE_REBOOT_VALUE";

    public final static String STEP_DAY_VALUE = "STEP_DAY_VALUE";
    public final static String STEP_RUN_DATE = "STEP_RUN_DATE";
    public final static String STEP_ID_FROM_DNEVNIK = "STEP_ID_FROM_DNEVNIK";

    public final static String STEP_HOUR_VALUE = "STEP_HOUR_VALUE";
    public final static String STEP_HOUR_REBOOT_DEVICE = "STEP_HOUR_REBOOT_DEVICE";
    public final static String STEP_REBOOT_DEVICE = "STEP_REBOOT_DEVICE";
    public final static String STEP_BEFORE_REBOOT_HOUR_VALUE = "STEP_BEFORE_REBOOT_HOUR_VALUE";
    public final static String STEP_DAY_SDVIG = "STEP_DAY_SDVIG";
    public final static String STEP_LOG_DATE = "STEP_LOG_DATE";

    public final static String STEP_LAST_HOUR = "STEP_LAST_HOUR";

    public  final static String PEREODIC_WORKER = "PEREODIC_WORKER";
    public final static String STEP_LAST_STEP_DATE = "STEP_LAST_STEP_DATE";
    public final static String IS_NEW_STEP_METHOD = "is_new_step_method";


    public final static String HUAWEI_ACTIVE = "HUAWEI_ACTIVE";
    public final static String HUAWEI_ASK  = "HUAWEI_ASK";
    public final static String HUAWEI_DEVICE_INFO = "HUAWEI_DEVICE_INFO";
    public final static String HUAWEI_PUSH_ID = "HUAWEI_PUSH_ID";

    public final static String UPDATE_CODE = "UPDATE_CODE";
    public final static String UPDATE_CODE_PREVIOS = "UPDATE_CODE_PREVIOS";
    public final static String UPDATE_CODE_MSG = "UPDATE_CODE_MSG";
    public final static String UPDATE_CODE_NOTE = "UPDATE_CODE_NOTE";
    public final static String UPDATE_VALUE = "UPDATE_VALUE";

    /**
     * GDPR_ITOG stores under "show_itog", so look up keys by their value rather than guessing from
     * the constant's name.
     */
    public final static String SHOW_GDPR = "show_gdpr";
    public final static String GDPR_ITOG = "show_itog";

    public final static String BLINK_EDIT_MEALS = "blink_edit_meals";

    public final static String DEFAULT_SERVICES = "default_services";


    /* Настроечные данные по рекламе */
    public final static String ADS_BANNER_LIST_CHAT = "ads_banner_list_chat";
    public final static String ADS_BANNER_LIST_DNEVNIK = "ads_banner_list_dnevnik";
    public final static String ADS_CNT_INFO = "ADS_CNT_INFO";
    public final static String TIP_ADS = "TIP_ADS";
    public final static String ID_CHAT_BANNER_YANDEX ="id_chat_banner_yandex";
    public final static String ID_CHAT_BANNER_LIST_YANDEX ="id_chat_banner_list_yandex";
    public final static String ID_DNEVNIK_BANNER_LIST_YANDEX ="id_dnevnik_banner_list_yandex";
    public final static String ID_FULL_CHAT_YANDEX ="id_full_chat_yandex";
    public final static String ID_SPISKI_FULL_YANDEX ="id_spiski_full_yandex";
    public final static String ID_BANNER_SPISKI_YANDEX ="id_banner_spiski_yandex";
    public final static String FILTER_PROD = "filter_prod";
    public final static String TIME_CHANGE_BANNER_ADS = "time_change_banner_ads";
    public final static String TIME_PAUSE_FOR_FULL_ADS = "time_pause_for_full_ads";
    public final static String BANNER_CHAT = "banner_chat";
    public final static String BANNER_CHAT_HSIZE = "banner_chat_hsize";
    public final static String BANNER_LIST_CHAT = "banner_list_chat";
    public final static String BANNER_DNEVNIK = "banner_dnevnik";
    public final static String BANNER_DNEVNIK_HSIZE = "banner_dnevnik_hsize";
    public final static String BANNER_DNEVNIK_MY_PROD = "banner_dnevnik_my_prod";
    public final static String BANNER_DNEVNIK_MY_PROD_HSIZE = "banner_dnevnik_my_prod_hsize";
    public final static String BANNER_LIST_DNEVNIK = "banner_list_dnevnik";
    public final static String BANNER_FULL_CHAT = "banner_full_chat";
    public final static String BANNER_FULL_DNEVNIK = "banner_full_dnevnik";




    /**
     * Unlike most keys here, the stored name is lowercase and differs from the identifier.
     */
    public static final String cntPoints = "cnt_points";
    /* Показывать диалог уведомления*/
    public final static String SHOW_NOTIF_DIALOG = "SHOW_NOTIF_DIALOG";

    /* Диалог перед запуском шагомера*/
    public final static String FIRTS_SHOW_STEPS_DIALOG = "FIRTS_SHOW_STEPS_DIALOG";

    // Подключение расширения.
    public final static String EXTENDED = "EXTENDED";
    public final static String EXTENDED_SERVER = "EXTENDED_SERVER";
    public final static String EXTENDED_AUTO_RENEW = "EXTENDED_AUTO_RENEW";
    public final static String EXTENDED_DATE_END = "EXTENDED_DATE_END";

    // Размер шрифта
    public final static String FONT_SIZE = "FONT_SIZE";

    // Размер шрифта при первом старте
    public final static String FIRST_START_FONT_SIZE = "FIRST_START_FONT_SIZE";



    public final static String LANG_STRING = "lang_string";


    /**
     * Double-checked locking: the unsynchronised read returns the existing instance. Only a null
     * field leads into the lock, where a second read stops two threads from each building an
     * instance.
     */
    public static SC getInstance()
    {
        SC localInstance = Instance;
        if (localInstance == null)
        {
            synchronized (SC.class)
            {
                //Это для того, чтобы если инстанцированный объект быть может создат несколько потоков, то его создание произошло только один раз.
                localInstance = Instance;
                if (localInstance == null)
                {
                    Instance = localInstance = new SC();
                }
            }
        }
        return localInstance;
    }

    /**
     * The constructor is public, so new SC() builds a separate object that reads the same file;
     * the cached fields below reflect the file only at that moment.
     */
    public SC()
    {
        // MODE_PRIVATE keeps the file readable by this app alone; a null App.applicationContext
        // here throws a NullPointerException during class initialisation.
        mainPreferences = App.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
        // Each getter returns its default when the key is absent; for example, a fresh install
        // yields imperialSystemType 0 and exampleString "".
        imperialSystemType = mainPreferences.getInt("imperialSystemType", 0);
        exampleBoolean = mainPreferences.getBoolean("exampleBoolean", false);
        exampleInteger = mainPreferences.getInt("exampleBoolean", 0);
        exampleString = mainPreferences.getString("exampleString", "");
    }

    /**
     * Gives callers the raw preferences for anything the typed helpers do not cover, such as int
     * values or change listeners, backed by the same file.
     */
    public static SharedPreferences getGlobalMainSettings()
    {
        return getInstance().mainPreferences;
    }

    /**
     * Package-private snapshot fields; the save methods never update them, so they can go stale
     * after a save.
     */
    int imperialSystemType;
    boolean exampleBoolean;
    int exampleInteger;
    String exampleString;



    /**
     * Opens a new editor per call and uses commit(), which writes to disk synchronously on the
     * calling thread. Saving three keys therefore means three separate writes, and the boolean
     * success result is discarded. Passing a null value removes the key under SharedPreferences
     * rules.
     */
    public void saveString(String param,String value )
    {
        SharedPreferences.Editor shedPreferencesEditor = SC.getInstance().mainPreferences.edit();
        shedPreferencesEditor.putString(param, value);
        shedPreferencesEditor.commit();
    }


    /**
     * Returns value_default when the key was never saved; a key that holds another type makes
     * getString throw ClassCastException instead of returning the default.
     */
    public String loadString(String param,String value_default )
    {
        SC sc = SC.getInstance();
        return sc.mainPreferences.getString(param,value_default);
    }

    /**
     * Same single-key synchronous commit as saveString, for long values.
     */
    public void saveLong(String param,long value )
    {
        SharedPreferences.Editor shedPreferencesEditor = SC.getInstance().mainPreferences.edit();
        shedPreferencesEditor.putLong(param, value);
        shedPreferencesEditor.commit();
    }

    /**
     * For example, loadLong(STEP_DATE, 0L) returns 0 until saveLong(STEP_DATE, ...) has run. A key
     * saved with saveFloat or saveString makes getLong throw ClassCastException.
     */
    public long loadLong(String param,long value_default )
    {
        SC sc = SC.getInstance();
        return sc.mainPreferences.getLong(param,value_default);
    }

    /**
     * Float keeps about seven significant digits, so large or precise values may not come back
     * exactly as they were before storing.
     */
    public void saveFloat(String param,float value )
    {
        SharedPreferences.Editor shedPreferencesEditor = SC.getInstance().mainPreferences.edit();
        shedPreferencesEditor.putFloat(param, value)  ;
        shedPreferencesEditor.commit();
    }

    /**
     * A key written as long or int is not converted; getFloat throws ClassCastException for it.
     */
    public float loadFloat(String param,float value_default )
    {
        SC sc = SC.getInstance();
        return sc.mainPreferences.getFloat(param,value_default);
    }


    /**
     * Synchronous single-key commit like the other savers; the commit result is ignored.
     */
    public void saveBool(String param,boolean value )
    {
        SharedPreferences.Editor shedPreferencesEditor = SC.getInstance().mainPreferences.edit();
        shedPreferencesEditor.putBoolean(param, value)  ;
        shedPreferencesEditor.commit();
    }

    /**
     * For example, loadBool(SHOW_GDPR, true) returns true on first run and whatever saveBool last
     * wrote afterwards.
     */
    public boolean loadBool(String param,boolean value_default )
    {
        SC sc = SC.getInstance();
        return sc.mainPreferences.getBoolean(param,value_default);
    }
}
