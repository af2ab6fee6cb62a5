/*
 * Localizes text, dates, times, units and images through one lazily created LC instance.
 * Construction fills a table of seven built-in languages and picks the current one from the saved
 * "lang_string" preference or the system locale. It then loads that language's
 * assets/lang_string/<code>_strings.xml into a key-to-text map through applyLanguage. The static
 * getString, formatString, getDrawable and getBitmap helpers read that map or the per-language
 * image folder, falling back to the Android resource passed alongside. The unit helpers convert
 * between metric and imperial lengths, weights and volumes, and getUseImperialSystemType chooses
 * which system to show from a saved setting or the SIM country.
 */
package net.quavilin.calories.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.Obj.LocalDistance;
import net.quavilin.calories.Helper.Obj.LocalLength;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Utils;

import org.xmlpull.v1.XmlPullParser;

public class LC {
    private static final String TAG = "LocaleController";
    /**
     * Written only under the class lock in getInstance; volatile so a thread reading it outside
     * the lock sees a fully constructed instance.
     */
    private static volatile LC Instance = null;
    /**
     * Static and shared by every caller. It is set in the constructor, refreshed by
     * TimeZoneChangedReceiver on the application handler, and read by getTimeLocale to choose
     * between 24-hour and AM/PM output.
     */
    public static boolean is24HourFormat = false;
    /**
     * Key-to-text map for the current language. applyLanguage replaces the whole map instead of
     * merging, so keys from a previous language never linger.
     */
    private HashMap<String, String> localeValues = new HashMap<>();
    /**
     * Captured once at construction, so later changes to the device locale are not seen by
     * getLangSystemCode, applySystemLanguage or the startup lookup.
     */
    private Locale systemDefaultLocale;
    private boolean reloadLastFile;
    /**
     * Short code of the applied language; it drives getPathLang and the Locale used for date and
     * number formatting. It stays "en" until an applyLanguage call succeeds.
     */
    String langCode = "en";
    /**
     * Copied from LocaleInfo.pathToFile on each successful applyLanguage; an ad-hoc entry from
     * applySystemLanguage sets it to null.
     */
    String langPath = "en";
    /**
     * Describes one selectable language; the shown code fills name, nameEnglish, shortName,
     * pathToFile, builtIn and pluralLangCode.
     */
    public static class LocaleInfo {

        public String name;
        public String nameEnglish;
        /**
         * Lower-case code used both as the languagesDict key and as the prefix of the strings
         * asset name, so "de" loads de_strings.xml.
         */
        public String shortName;
        public String pathToFile;
        public boolean builtIn;
        public int version;
        public int baseVersion;
        public String pluralLangCode;
        public String baseLangCode;
        public boolean isRtl;
        public int serverIndex;
    }





    /**
     * Normalizes the key before lookup, so "RU" and "ru" both match and "pt-BR" becomes "pt_br".
     * Every built-in key is a bare two-letter code, so only plain language codes find an entry.
     * Returns null for a null or unknown key.
     */
    public LocaleInfo getLanguageFromDict(String key) {
        if (key == null) {
            return null;
        }
        Utils.Logd(TAG, "getLanguageFromDict key = "+key.toLowerCase().replace("-", "_"));
        return languagesDict.get(key.toLowerCase().replace("-", "_"));
    }
    /**
     * Built-in languages keyed by shortName, filled in the constructor alongside the ordered
     * languages list.
     */
    public HashMap<String, LocaleInfo> languagesDict = new HashMap<>();
    public ArrayList<LocaleInfo> languages = new ArrayList<>();
    /**
     * Private so getInstance is the only way in. The table must be filled before the language
     * lookup further down, which reads it.
     */
    private LC() {

        LocaleInfo localeInfo = new LocaleInfo();
        localeInfo.name = "English";
        localeInfo.nameEnglish = "English";
        localeInfo.pluralLangCode = "en";
        localeInfo.shortName = "en";
        localeInfo.pathToFile = localeInfo.shortName;
        localeInfo.builtIn = true;
        languages.add(localeInfo);
        languagesDict.put(localeInfo.shortName, localeInfo);

        localeInfo = new LocaleInfo();
        localeInfo.name = "Русский";
        localeInfo.nameEnglish = "Russian";
        localeInfo.pluralLangCode = "ru";
        localeInfo.shortName = "ru";
        localeInfo.pathToFile = localeInfo.shortName;
        localeInfo.builtIn = true;
        languages.add(localeInfo);
        languagesDict.put(localeInfo.shortName, localeInfo);

        localeInfo = new LocaleInfo();
        localeInfo.name = "Белорусский";
        localeInfo.nameEnglish = "Belarusian";
        localeInfo.pluralLangCode = "be";
        localeInfo.shortName = "be";
        localeInfo.pathToFile = localeInfo.shortName;
        localeInfo.builtIn = true;
        languages.add(localeInfo);
        languagesDict.put(localeInfo.shortName, localeInfo);

        localeInfo = new LocaleInfo();
        localeInfo.name = "Deutsch";
        localeInfo.nameEnglish = "Deutsch";
        localeInfo.pluralLangCode = "de";
        localeInfo.shortName = "de";
        localeInfo.pathToFile = localeInfo.shortName;
        localeInfo.builtIn = true;
        languages.add(localeInfo);
        languagesDict.put(localeInfo.shortName, localeInfo);

        // Ukrainian and Georgian keep their own shortName, so their own strings file is loaded,
        // but their pathToFile is "ru".
        localeInfo = new LocaleInfo();
        localeInfo.name = "Український";
        localeInfo.nameEnglish = "Ukrainian";
        localeInfo.pluralLangCode = "uk";
        localeInfo.shortName = "uk";
        localeInfo.pathToFile = "ru";
        localeInfo.builtIn = true;
        languages.add(localeInfo);
        languagesDict.put(localeInfo.shortName, localeInfo);

        localeInfo = new LocaleInfo();
        localeInfo.name = "Қазақ";
        localeInfo.nameEnglish = "Kazakh";
        localeInfo.pluralLangCode = "kk";
        localeInfo.shortName = "kk";
        localeInfo.pathToFile = "kk";
        localeInfo.builtIn = true;
        languages.add(localeInfo);
        languagesDict.put(localeInfo.shortName, localeInfo);

        localeInfo = new LocaleInfo();
        localeInfo.name = "ქართული";
        localeInfo.nameEnglish = "Georgian";
        localeInfo.pluralLangCode = "ka";
        localeInfo.shortName = "ka";
        localeInfo.pathToFile = "ru";
        localeInfo.builtIn = true;
        languages.add(localeInfo);
        languagesDict.put(localeInfo.shortName, localeInfo);


        // Read once here; TimeZoneChangedReceiver refreshes it whenever the time or time zone
        // changes.
        is24HourFormat = DateFormat.is24HourFormat(App.applicationContext);

        systemDefaultLocale = Locale.getDefault();

        // The choice falls through four lookups: the saved preference, the bare system language,
        // the full locale string such as "de_AT", then the getDefaultLang mapping. That mapping
        // always names a key in the table, so the last step cannot return null. For a fr_FR
        // device, "fr" and "fr_fr" both miss and getDefaultLang("fr") gives "en", so English is
        // applied.
        try {
            String lang = SC.getInstance().loadString("lang_string", null);
            LocaleInfo currentLanguageInfo = null;
            boolean userLanguageFound = false;
            // userLanguageFound is true only for a saved code that still matches the table. It
            // becomes applyLanguage's override flag, so a language picked from the system locale
            // is not written back to preferences.
            if (lang != null) {
                currentLanguageInfo = getLanguageFromDict(lang);
                if (currentLanguageInfo != null) {
                    userLanguageFound = true;
                }
            }

            Utils.Logd(TAG, "1 lang "+lang);
            Utils.Logd(TAG, "11 lang systemDefaultLocale "+systemDefaultLocale.getLanguage());
            Utils.Logd(TAG, "1 (currentInfo == null) = "+(currentLanguageInfo == null ));
            if (currentLanguageInfo == null && systemDefaultLocale.getLanguage() != null) {
                currentLanguageInfo = getLanguageFromDict(systemDefaultLocale.getLanguage());
            }
            Utils.Logd(TAG, "1 getLocaleString(systemDefaultLocale) = "+getLocaleString(systemDefaultLocale));
            if (currentLanguageInfo == null) {
                currentLanguageInfo = getLanguageFromDict(getLocaleString(systemDefaultLocale));
                if (currentLanguageInfo == null) {
                    currentLanguageInfo = getLanguageFromDict(getDefaultLang(systemDefaultLocale.getLanguage()));
                }
            }
            Utils.Logd(TAG, "2 currentInfo "+currentLanguageInfo.shortName);

            // An exception anywhere in this lookup is only logged. If it happens before
            // applyLanguage completes, the instance keeps langCode "en" and an empty map, so every
            // getString falls back to Android resources.
            applyLanguage(currentLanguageInfo, userLanguageFound);
        } catch (Exception e) {
            Utils.Logd(TAG, "Error "+e.getMessage());
        }

        // getInstance builds LC once per process, so one receiver is registered. On API 26 and
        // above the overload with an explicit exported flag is used.
        try {
            IntentFilter timezoneFilter = new IntentFilter();
            timezoneFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            timezoneFilter.addAction(Intent.ACTION_TIME_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                App.applicationContext.registerReceiver(new TimeZoneChangedReceiver(), timezoneFilter, Context.RECEIVER_EXPORTED);
            } else {
                App.applicationContext.registerReceiver(new TimeZoneChangedReceiver(), timezoneFilter);
            }
        } catch (Exception e) {
            Utils.Logd(TAG, "Error "+e.getMessage());
        }
        //получить метрическую/имперскую систему измерений
        if (getUseImperialSystemType()) {

            // When imperial units apply, each of the four unit-type preferences is seeded only if
            // it is still unset (-1). A stored value is never overwritten, and nothing is written
            // when metric applies.
            long w = SC.getInstance().loadLong("metricsTypeWeight", -1L);
            if (w == -1L) {
                SC.getInstance().saveLong("metricsTypeWeight", 2L);
            }
            long l = SC.getInstance().loadLong("metricsTypeLength", -1L);
            if (l == -1L) {
                SC.getInstance().saveLong("metricsTypeLength", 1L);
            }
            long wS = SC.getInstance().loadLong("metricsTypeWeightSmall", -1L);
            if (wS == -1L) {
                SC.getInstance().saveLong("metricsTypeWeightSmall", 1L);
            }
            long vol = SC.getInstance().loadLong("metricsTypeVolume", -1L);
            if (vol == -1L) {
                SC.getInstance().saveLong("metricsTypeVolume", 1L);
            }
        }
    }

    /**
     * Posts the refresh to App.applicationHandler instead of updating inline, so the static flag
     * is written on that handler's thread.
     */
    private class TimeZoneChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            App.applicationHandler.post(new Runnable() {
                @Override
                public void run() {
                    LC.is24HourFormat = DateFormat.is24HourFormat(App.applicationContext);
                }
            });
        }
    }

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second read
     * inside the lock stops two threads that both saw null from building two instances and
     * registering two receivers.
     */
    public static LC getInstance() {
        LC localInstance = Instance;
        if (localInstance == null) {
            synchronized (LC.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new LC();
                }
            }
        }
        return localInstance;
    }
    public String getLangCode() {
        return langCode;
    }
    public String getLangSystemCode() {
        return systemDefaultLocale.getLanguage();
    }
    /**
     * Folder name for localized images: the current langCode mapped through getDefaultLang, so
     * "be" uses "ru" and any code outside the table uses "en".
     */
    public String getPathLang() {
        return getInstance().getDefaultLang(getInstance().getLangCode());
    }
    /**
     * ru, ka, uk, kk and de map to themselves, be maps to ru, and every other code maps to en. A
     * null argument throws NullPointerException at the first equals call.
     */
    private String getDefaultLang(String lang) {
        String l = "ru";
        if (lang.equals("ru")) {
            l = "ru";
        } else if (lang.equals("ka")) {
            l = "ka";
        } else if (lang.equals("be")) {
            l = "ru";
        } else if (lang.equals("uk")) {
            l = "uk";
        } else if (lang.equals("kk")) {
            l = "kk";
        } else if (lang.equals("de")) {
            l = "de";
        } else {
            l = "en";
        }

        Utils.Logd(TAG, "getDefaultLang lang="+l);
        return l;
    }

    /**
     * Applies the device language even when it is not in the built-in table, by building a
     * throw-away LocaleInfo; override true saves the code as "lang_string". A French device loads
     * fr_strings.xml, and because this entry has no pathToFile, langPath becomes null. If that
     * asset is absent, the map ends up empty and lookups fall back to resources.
     */
    public void applySystemLanguage() {
        LocaleInfo systemLang = new LocaleInfo();
        if (systemDefaultLocale.getLanguage() != null) {
            Utils.Logd(TAG, "applySystemLanguage 1 "+systemDefaultLocale.getLanguage());
            systemLang.shortName = systemDefaultLocale.getLanguage();
            systemLang.pluralLangCode = systemDefaultLocale.getLanguage();
            Utils.Logd(TAG, "applySystemLanguage localeInfo.shortName "+systemLang.shortName);
        } else {
            Utils.Logd(TAG, "applySystemLanguage 2");
            systemLang.shortName = "en";
            systemLang.pluralLangCode = "en";
        }
        getInstance().applyLanguage(systemLang, true);
    }

    /**
     * Builds the new map before touching any other state; only afterwards are the preference (when
     * override is true), langCode and langPath updated. A missing asset does not stop this:
     * ReadFromfile returns an empty string, the parser yields an empty map, and that map replaces
     * the old one.
     */
    public void applyLanguage(final LocaleInfo localeInfo, boolean override) {
        if (localeInfo == null) {
            return;
        }
        // For example, shortName "kk" reads assets/lang_string/kk_strings.xml.
        final String databaseName = localeInfo.shortName + "_strings.xml";

        try {
            String langStrings = ReadFromfile(databaseName, App.applicationContext);

            InputStream is = new ByteArrayInputStream(langStrings.getBytes(StandardCharsets.UTF_8));
            final HashMap<String, String> localeValuesT = getLocaleStringStrings(is,false);
            localeValues = localeValuesT;

        } catch (Exception e) {
            Log.d(TAG, "Error = " + e.getMessage());
            return;
        }

        // Only explicit choices are persisted; the constructor passes false when the language came
        // from the system locale.
        if (override) {
            SC.getInstance().saveString("lang_string", localeInfo.shortName);
        }
        langCode = localeInfo.shortName;
        langPath = localeInfo.pathToFile;


    }

    /**
     * Parses Android-style <string name="key">value</string> entries, taking attribute 0 as the
     * key whatever that attribute is called. With allowDifferent false, a literal "\n" becomes a
     * newline, every remaining backslash is dropped and "&lt;" becomes "<", so Don\'t\nstop turns
     * into Don't, a newline, then stop.
     */
    private HashMap<String, String> getLocaleStringStrings(InputStream file, boolean allowDifferent) {
        reloadLastFile = false;
        try {
            HashMap<String, String> stringMap = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(file, "UTF-8");
            int eventType = parser.getEventType();
            String name = null;
            String value = null;
            // name, value and attrName carry state across parser events. A START_TAG sets name and
            // key, the following TEXT sets value, and the check after each event stores the pair
            // as soon as all three are present.
            String attrName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    int c = parser.getAttributeCount();
                    if (c > 0) {
                        // Only the first attribute is read. A tag with no attributes keeps
                        // whatever attrName was left, which is null after any END_TAG or stored
                        // entry.
                        attrName = parser.getAttributeValue(0);
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text outside a keyed element, such as whitespace between entries, is skipped
                    // because attrName is null there.
                    if (attrName != null) {
                        value = parser.getText();
                        if (value != null) {
                            if (allowDifferent) {
                                // This branch escapes the text for writing back as XML source: <
                                // and > become entities, ' gets a backslash, and "& " becomes
                                // "&amp; ".
                                value = value.replace("<", "&lt;").replace(">", "&gt;").replace("'", "\\'").replace("& ", "&amp; ");
                            } else {
                                String newValue = value.replace("\\n", "\n").replace("\\", "");
                                value = newValue.replace("&lt;", "<");

                                // reloadLastFile becomes true only when an "&lt;" was actually
                                // replaced, or when parsing fails.
                                if (!reloadLastFile && !value.equals(newValue)) {
                                    reloadLastFile = true;
                                }

                            }
                        }
                    }
                } else if(eventType == XmlPullParser.END_TAG) {
                    name = null;
                    value = null;
                    attrName = null;
                }

                // Requires a <string> element with a non-empty key and non-empty text. Empty
                // strings are left out of the map, so their lookups fall back to the Android
                // resource. A repeated key keeps the later value.
                if (name != null && name.equals("string") && value != null && attrName != null && value.length() != 0 && attrName.length() != 0) {

                    stringMap.put(attrName, value);
                    attrName = null;
                    name = null;
                    value = null;
                }
                eventType = parser.next();
            }
            return stringMap;

        } catch (Exception e) {
            // Any parse failure drops the entries collected so far; the method returns an empty
            // map after the finally block closes the stream.
            reloadLastFile = true;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }

            } catch (Exception e) {
                Utils.Logd(TAG, "Error = " + e.getMessage());
            }
        }
        return new HashMap<String, String>();
    }
    /**
     * Reads an asset under lang_string/ as UTF-8 and joins its lines with no separator, so line
     * breaks in the file vanish. Newlines in values must therefore be written as the \n escape
     * that getLocaleStringStrings expands. A read failure is swallowed, and an asset that cannot
     * be opened yields an empty string.
     */
    public String ReadFromfile(String fileName, Context context) {
        BufferedReader reader = null;
        InputStream is = null;
        InputStreamReader inputreader = null;

        StringBuilder returnString = new StringBuilder();
        try {
            is = context.getAssets().open("lang_string/"+fileName);
            inputreader = new InputStreamReader(is,StandardCharsets.UTF_8);
            reader = new BufferedReader(inputreader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (inputreader != null) {
                    inputreader.close();
                }
                if(is != null){
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return returnString.toString();
    }
    /**
     * Builds language_country_variant and leaves out empty trailing parts. de/AT gives "de_AT", en
     * with only the variant "POSIX" gives "en__POSIX", and an empty language and country give
     * "en".
     */
    private String getLocaleString(Locale locale) {
        if (locale == null) {
            return "en";
        }
        String languageCode = locale.getLanguage();
        String countryCode = locale.getCountry();
        String variantCode = locale.getVariant();
        if (languageCode.length() == 0 && countryCode.length() == 0) {
            return "en";
        }
        StringBuilder result = new StringBuilder(11);
        result.append(languageCode);
        if (countryCode.length() > 0 || variantCode.length() > 0) {
            result.append('_');
        }
        result.append(countryCode);
        if (variantCode.length() > 0) {
            result.append('_');
        }
        result.append(variantCode);
        return result.toString();
    }

    /**
     * Returns the current language's text for key, else the Android string resourceId, else
     * "LOC_ERR:" plus the key.
     */
    public static String getString(final String key, final int resourceId) {
        return getInstance().getStringInternal(key, resourceId);
    }


    /**
     * The key's template, or the resource string when the key is absent, goes to String.format
     * with the default locale. A missing resource or a format mismatch returns "LOC_ERR: " plus
     * the key, with a space, unlike getString.
     */
    public static String formatString(String key, int resourceId, Object... args) {
        try {
            String res = getInstance().localeValues.get(key);
            if (res == null) {
                res = App.applicationContext.getString(resourceId);
            }
            return String.format(res, args);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return "LOC_ERR: " + key;
        }
    }
    /**
     * Both strings must be decimal integers; otherwise Integer.parseInt throws
     * NumberFormatException, which is not caught here. A null in either argument gives an empty
     * string.
     */
    public static String getTimeLocale(String slHOUR, String slMINUTE) {
        if (slHOUR != null && slMINUTE != null) {
            return getTimeLocale(Integer.parseInt(slHOUR), Integer.parseInt(slMINUTE));
        } else {
            return "";
        }
    }
    /**
     * Starts with the 24-hour text and rebuilds it from a Calendar when the device uses 12-hour
     * time. 13:05 gives HOUR 1 and AM_PM 1, so "PM"; 0:30 gives HOUR 0, shown as "12" with "AM".
     * Any exception keeps the 24-hour text and is reported to Crashlytics.
     */
    public static String getTimeLocale(int slHOUR, int slMINUTE) {
        String slTimeLocale = Utils.getTimeValueNolic(slHOUR) + ":" + Utils.getTimeValueNolic(slMINUTE);
        try {
            if (!is24HourFormat) {
                Calendar calendar = Calendar.getInstance();
                // Only hour and minute are set on today's date; the remaining fields do not affect
                // AM_PM or HOUR.
                calendar.set(Calendar.HOUR_OF_DAY, slHOUR);
                calendar.set(Calendar.MINUTE, slMINUTE);
                String slH = "";
                String slT = "";
                if (calendar.get(Calendar.AM_PM) == 0) {
                    slT = "AM";
                } else if (calendar.get(Calendar.AM_PM) == 1) {
                    slT = "PM";
                }
                if (calendar.get(Calendar.HOUR) == 0) {
                    slH = "12";
                } else {
                    slH = "" + calendar.get(Calendar.HOUR);
                }
                slTimeLocale = Utils.getTimeValueNolic(Integer.parseInt(slH)) + ":" + Utils.getTimeValueNolic(calendar.get(Calendar.MINUTE)) + " " + slT;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return slTimeLocale;
    }
    /**
     * Formats with java.text.DateFormat styles in the current langCode's Locale. If that throws,
     * it retries with the default locale, and an exception there reaches the caller.
     */
    public static String getStringDateTimeLocale(int format1, int format2, Date date){
        String slDateTime = "";
        try {
            slDateTime = java.text.DateFormat.getDateTimeInstance(format1,format2, new Locale(getInstance().getLangCode()) ).format(date);
        } catch (Exception e) {
            slDateTime = java.text.DateFormat.getDateTimeInstance(format1,format2, Locale.getDefault() ).format(date);
        }
        return slDateTime;
    }
    /**
     * Same as getStringDateTimeLocale for the date alone, but a second failure returns an empty
     * string.
     */
    public static String getStringDateLocale(int format1, Date date){
        String slDateTime = "";
        try {
            slDateTime = java.text.DateFormat.getDateInstance(format1, new Locale(getInstance().getLangCode())).format(date);
        } catch (Exception e) {
            try {
                slDateTime = java.text.DateFormat.getDateInstance(format1, Locale.getDefault() ).format(date);
            } catch (Exception ex) {

            }
        }
        return slDateTime;
    }
    /**
     * Formats in the current language's Locale, so decimal separators follow it: "%.1f" of 2.5
     * gives "2,5" for "ru". On failure it retries with the default locale, then returns "LOC_ERR:
     * " plus the format.
     */
    public static String getStringFormatLocale(String format,Object... args) {
        String slTimeLocale = "";
        try {
            slTimeLocale = String.format(new Locale(getInstance().getLangCode()),format, args);
        } catch (Exception e) {
            try {
                slTimeLocale = String.format(format, args);
            } catch (Exception e1) {
                slTimeLocale = "LOC_ERR: " + format;
            }
        }
        return slTimeLocale;
    }
    private String getStringInternal(String key, int res) {
        String value = localeValues.get(key);
        if (value == null) {
            // Resources.getString throws for an unknown id; the exception is swallowed so the
            // LOC_ERR text is returned instead.
            try {
                value = App.applicationContext.getString(res);
            } catch (Exception ignore) {

            }
        }
        if (value == null) {
            value = "LOC_ERR:" + key;
        }
        return value;
    }


    /**
     * Imperial output is whole feet plus inches rounded up. 180 cm is 5.905 ft, so 5 ft with 27.6
     * cm left, which is 10.87 in, rounded up to 11, giving "5' 11\" ". Metric output appends "см."
     * to the float, as in "180.0см.".
     */
    public static String formatLength(float hCM) {
        if (getInstance().getUseImperialSystemType()) {
            String str = "";
            float val = hCM / 30.48f;
            int fut = (int) val;//сколько целых футов

            Log.d(TAG, "fut="+fut);

            val = (val - fut) * 30.48f;

            Log.d(TAG, "val="+val);

            int inch = (int)Math.ceil( val / 2.54f );

            Log.d(TAG, "inch="+inch);

            str = fut + "' " + inch + "\" ";

            return str;
        } else {
            return hCM + "см.";
        }
    }


    public static String getLocalDistanceKM(int distance) {
        LocalDistance localDistance = new LocalDistance();
        localDistance.setDistanceMeter(distance);
        return localDistance.getStringByTypeDistance();
    }

    public static LocalLength getLocalLengthCM(float length) {
        return getLocalLengthCM(length, false);
    }

    /**
     * Fills every length field from centimetres: whole feet, the leftover in inches rounded to two
     * decimals, and unrounded total inches. 180 cm gives 5 ft, 10.87 in and 70.866 in in total.
     * isdefval is passed unchanged to setDefValues.
     */
    public static LocalLength getLocalLengthCM(float length, boolean isdefval) {
        LocalLength localLength = new LocalLength();
        localLength.setLengthCM(length);
        float val = length / 30.48f;
        float fut = (int) val;//сколько целых футов


        //возьмем остаток и переведем в дюймы
        val = val - fut;

        //переведем остаток в cм
        float cmInch = val * 30.48f;

        //переведем в дюймы
        float inInch = cmInch / 2.54f;

        // Rounding the value times 100 and dividing by 100 keeps two decimals, so 10.866 becomes
        // 1087 and then 10.87.
        inInch = Math.round(inInch * 100) / 100f;
        localLength.setLengthFT(fut);
        localLength.setLengthFTIN(inInch);
        localLength.setLengthIN(length/2.54f);

        localLength.setDefValues(isdefval);

        return localLength;
    }

    /**
     * Inverse of the centimetre split: 5 ft 11 in is 152.4 + 27.94 = 180.34 cm and 71 in in total.
     * Inch values above 12 are accepted and simply added.
     */
    public static LocalLength getLocalLengthFTIN(float ft, float in) {
        LocalLength localLength = new LocalLength();
        localLength.setLengthFT(ft);
        localLength.setLengthFTIN(in);

        float valFTInCM = ft * 30.48f;
        float valINCM = in * 2.54f;

        valFTInCM = valFTInCM + valINCM;
        localLength.setLengthCM(valFTInCM);
        localLength.setLengthIN(valFTInCM/2.54f);

        return localLength;
    }

    /**
     * Converts total inches to centimetres and splits them into feet and inches with the same
     * two-decimal rounding: 71 in is 180.34 cm, 5 ft and 11.0 in.
     */
    public static LocalLength getLocalLengthIN(float in) {
        LocalLength localLength = new LocalLength();
        localLength.setLengthIN(in);

        float inCM = in * 2.54f;

        localLength.setLengthCM(inCM);

        float val = inCM / 30.48f;
        float fut = (int) val;//сколько целых футов

        //возьмем остаток и переведем в дюймы
        val = val - fut;

        //переведем остаток в cм
        float cmInch = val * 30.48f;

        //переведем в дюймы
        float inInch = cmInch / 2.54f;
        inInch = Math.round(inInch * 100) / 100f;
        Log.d(TAG, "inch="+inInch);
        localLength.setLengthFT(fut);
        localLength.setLengthFTIN(inInch);
        return localLength;
    }
    /**
     * Uses 0.15747 stone per kilogram, 14 pounds per stone and 28.35 g per ounce. 70000 g gives 70
     * kg and 11.0229 st, so 11 whole stone plus 0.32 lb, 154.32 lb in total and about 2469.1 oz.
     */
    public static LocalWeight getLocalWeightGR(float weightG) {
        LocalWeight localWeight = new LocalWeight();

        localWeight.setWeightGR(weightG);
        float wBase = weightG / 1000f;//kg
        float va = 0.157470f * wBase;

        float vValStoneFull = (int) va;

        localWeight.setWeightKG(wBase);

        localWeight.setWeightOZ( weightG / 28.35f );

        localWeight.setWeightST( vValStoneFull );

        float z = va - vValStoneFull;

        float vStLb = z * 14;

        localWeight.setWeightSTLB( vStLb );

        localWeight.setWeightLB( va * 14 );

        return localWeight;
    }

    /**
     * Starts from ounces: 100 oz is 2835 g and 2.835 kg, which is 0.446 st, so 0 whole stone and
     * 6.25 lb.
     */
    public static LocalWeight getLocalWeightOZ(float weight) {
        LocalWeight localWeight = new LocalWeight();

        localWeight.setWeightOZ(weight);

        float grBase = weight * 28.35f;

        localWeight.setWeightGR(grBase);

        float wBase = grBase / 1000f;//kg
        float va = 0.157470f * wBase;

        float vValStoneFull = (int) va;

        localWeight.setWeightKG(wBase);

        localWeight.setWeightOZ( weight );

        localWeight.setWeightST( vValStoneFull );

        float z = va - vValStoneFull;

        float vStLb = z * 14;

        localWeight.setWeightSTLB( vStLb );

        localWeight.setWeightLB( va * 14 );

        return localWeight;
    }

    public static LocalWeight getLocalWeightKG(float weight) {
        return getLocalWeightKG(weight, false);
    }

    /**
     * Same conversion starting from kilograms. Grams and ounces come directly from weightKG, and
     * isdefval is passed to setDefValues.
     */
    public static LocalWeight getLocalWeightKG(float weightKG, boolean isdefval) {
        LocalWeight localWeight = new LocalWeight();

        localWeight.setWeightKG(weightKG);

        float va = 0.157470f * weightKG;

        float vValStoneFull = (int) va;

        float z = va - vValStoneFull;

        float vStLb = z * 14;

        localWeight.setWeightGR( weightKG * 1000 );

        localWeight.setWeightOZ( weightKG * 1000 / 28.35f );

        localWeight.setWeightST( vValStoneFull );

        localWeight.setWeightSTLB( vStLb );

        localWeight.setWeightLB( va * 14 );
        localWeight.setDefValues(isdefval);
        return localWeight;
    }

    /**
     * Takes whole stone w and extra pounds wl. 11 st 7 lb is 11.5 st and 161 lb. Kilograms are
     * 11.5 / 0.15747 = 73.0298, truncated rather than rounded to 73.02, and grams and ounces are
     * derived from that truncated value.
     */
    public static LocalWeight getLocalWeightKG(float w, float wl) {
        LocalWeight localWeight = new LocalWeight();

        localWeight.setWeightST(w);
        localWeight.setWeightSTLB(wl);

        float va = (w + (wl / 14));
        localWeight.setWeightLB( va *  14);

        float wBase = (int) ((va / 0.157470f) * 100) / 100f;

        localWeight.setWeightGR( wBase * 1000 );

        localWeight.setWeightOZ( wBase * 1000 / 28.35f );

        localWeight.setWeightKG( wBase );
        return localWeight;
    }

    /**
     * Pounds are divided by 14 to get stone: 161 lb is 11.5 st, so 11 st and 7 lb, and 73.02 kg
     * after the same truncation to two decimals.
     */
    public static LocalWeight getLocalWeightLB(float weightlb) {
        LocalWeight localWeight = new LocalWeight();
        localWeight.setWeightLB(weightlb);

        float vLB = weightlb/14f;
        float vValStoneFull = (int) vLB;

        localWeight.setWeightST(vValStoneFull);


        float z = vLB - vValStoneFull;

        float vStLb = z * 14;

        localWeight.setWeightSTLB(vStLb);

        float wBase = (int) ((vLB / 0.157470f)*100) /100f;

        localWeight.setWeightGR( wBase * 1000 );

        localWeight.setWeightOZ( wBase * 1000 / 28.35f );

        localWeight.setWeightKG(wBase);

        return localWeight;
    }

    /**
     * Uses 29.57353 ml per fluid ounce, so 500 ml gives about 16.907 fl oz.
     */
    public static LocalVolume getLocalVolumeML(float volumeML) {
        LocalVolume localVolume = new LocalVolume();
        localVolume.setVolumeML(volumeML);
        localVolume.setVolumeFLOZ(volumeML/29.57353f);
        return localVolume;
    }

    /**
     * Inverse of getLocalVolumeML: 8 fl oz gives about 236.59 ml.
     */
    public static LocalVolume getLocalVolumeFLOZ(float volumeFLOZ) {
        LocalVolume localVolume = new LocalVolume();
        localVolume.setVolumeFLOZ(volumeFLOZ);
        localVolume.setVolumeML(volumeFLOZ * 29.57353f);
        return localVolume;
    }
    /**
     * commit() writes synchronously, and the cached SC field is updated too, so
     * getUseImperialSystemType sees the new value at once. 2 selects imperial, 0 the SIM-country
     * rule, and any other value metric.
     */
    public void applySystemType(int system) {
        SharedPreferences preferences = SC.getGlobalMainSettings();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("imperialSystemType", system);
        editor.commit();
        SC.getInstance().imperialSystemType = system;
    }
    /**
     * Returns the SIM's country ISO code in upper case, or "EN" when there is no TelephonyManager
     * or the call throws.
     */
    public String getUseSimcardLang() {
        String countryUser  = "EN";
        try {
            TelephonyManager tm = (TelephonyManager)App.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String countryKod = tm.getSimCountryIso().toUpperCase();
                Utils.Logd(TAG, "country = "+countryKod);
                countryUser = countryKod;
            }
        } catch (Exception e) {
            Log.d(TAG,"ERROR: "+e.getMessage());
        }
        return countryUser;
    }
    /**
     * Reads the cached setting: 2 means imperial, any other non-zero value means metric, and 0
     * falls back to the SIM country. The country is queried on every call and is not cached.
     */
    public boolean getUseImperialSystemType() {


        if (SC.getInstance().imperialSystemType == 2) {
            return SC.getInstance().imperialSystemType == 2;
        } else if (SC.getInstance().imperialSystemType != 0){
            return false;
        }

        //узнаем какая страна
        boolean useImperialSystem  = false;
        // Any exception leaves the result false, which means metric.
        try {
            TelephonyManager tm = (TelephonyManager) App.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String countryKod = tm.getSimCountryIso().toUpperCase();

                if ("US".equals(countryKod) || "GB".equals(countryKod) || "MM".equals(countryKod) || "LR".equals(countryKod)) {
                    // these countries use imperial system
                    useImperialSystem = true;
                } else {
                    // all other countries and regions use metric system (i.e. celsius, milliliters and kg)
                    useImperialSystem = false;
                }

                Log.d(TAG, "country = " + countryKod);
            }
        } catch (Exception e) {
            Log.d(TAG, "ERROR: " + e.getMessage());
        }


        return useImperialSystem;
    }
    /**
     * Looks for images/<path>/<key>.png in assets, where path is getPathLang(); for langCode "be"
     * that is images/ru/<key>.png. If the asset is missing or cannot be decoded, the resourceId
     * drawable is used.
     */
    private Drawable getDrawableInternal(final String key, int resourceId) {
        Drawable dr  = null;
        try {
            Bitmap b = getBitmapFromAsset(App.applicationContext, "images/" + getInstance().getPathLang()+ "/" +key+".png");
            if (b != null) dr = new BitmapDrawable(App.applicationContext.getResources(), b);
            else dr = App.applicationContext.getResources().getDrawable(resourceId);
        } catch (Exception ignore) {
            dr = App.applicationContext.getResources().getDrawable(resourceId);
        }
        return dr;
    }
    public static  Drawable getDrawable(final String key, int resourceId) {
        return getInstance().getDrawableInternal(key, resourceId);
    }

    /**
     * Same lookup as getDrawableInternal, but returns a Bitmap. The fallback casts the resource to
     * BitmapDrawable, so resourceId must name a bitmap drawable.
     */
    private Bitmap getBitmapInternal(final String key, int resourceId) {
        Bitmap b;
        try {
            b = getBitmapFromAsset(App.applicationContext, "images/" + getInstance().getPathLang() + "/" + key + ".png");
            Utils.Logd(TAG, "value=" + (b == null));
            if (b == null) {
                BitmapDrawable d = (BitmapDrawable) App.applicationContext.getResources().getDrawable(resourceId);
                b = d.getBitmap();
            }
            Utils.Logd(TAG, "value2=" + (b == null));
        } catch (Exception ignore) {
            BitmapDrawable d = (BitmapDrawable) App.applicationContext.getResources().getDrawable(resourceId);
            b = d.getBitmap();
            Utils.Logd(TAG, "value3=" + (b == null));
        }

        return b;
    }
    public static  Bitmap getBitmap(final String key, int resourceId) {
        return getInstance().getBitmapInternal(key, resourceId);
    }

    /**
     * Returns null when the asset is missing or BitmapFactory cannot decode it; try-with-resources
     * closes the stream either way.
     */
    private Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        Bitmap bitmap = null;
        try {

            try (InputStream in = assetManager.open(filePath)) {
                bitmap =  BitmapFactory.decodeStream(in);
            }
        } catch (Exception ex) {
            Utils.Logd(TAG, "getBitmapFromAsset="+ex.getMessage());
        }

        return bitmap;
    }

    /**
     * Checks that the localized image exists by opening and closing it. Returns the asset-relative
     * path, such as images/en/<key>.png, or null when the file is absent.
     */
    public static  String getImagePathFromAsset(final String key) {

        AssetManager assetManager = App.applicationContext.getAssets();

        String pathFile = null;
        try {

            String path_check = "images/" + getInstance().getPathLang() + "/" + key + ".png";

            Utils.Logd(TAG, "getImagePathFromAsset path_check="+path_check);
            assetManager.open(path_check).close();
            pathFile = path_check;
        } catch (Exception ex) {
            Utils.Logd(TAG, "getImagePathFromAsset="+ex.getMessage());
        }

        return pathFile;
    }

    /**
     * Scales to a fixed 144 x 123 pixels with filtering off, regardless of screen density; the
     * input must be a BitmapDrawable.
     */
    private Drawable resize(Drawable image) {
        Bitmap d = ((BitmapDrawable)image).getBitmap();
        DisplayMetrics metrics = App.applicationContext.getResources().getDisplayMetrics();
        Utils.Logd(TAG, "scaledDensity=" + metrics.scaledDensity+" density="+metrics.density);
        Utils.Logd(TAG, "getIntrinsicHeight="+image.getIntrinsicHeight()+" getIntrinsicWidth="+image.getIntrinsicWidth());
        Bitmap bitmapResized = Bitmap.createScaledBitmap(d, 144, 123, false);
        Drawable res =  new BitmapDrawable(App.applicationContext.getResources(), bitmapResized);
        return res;
    }
}
