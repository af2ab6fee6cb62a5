/*
 * Snapshots sixteen long values when an instance is created and serializes them to JSON with Gson.
 * Each field initializer calls Utils.loadLong with App.applicationContext as it stands at
 * construction and with a key equal to the field name, defaulting to 0. getJsonData writes every
 * field under its Java name, since none carries @SerializedName.
 */
package net.quavilin.calories.obj;

import com.google.gson.Gson;

import net.quavilin.calories.App;
import net.quavilin.calories.Utils;

public class ObjHuaweiWidget {

    long mEda = Utils.loadLong(App.applicationContext, "mEda", 0);
    long mSport = Utils.loadLong(App.applicationContext, "mSport", 0);
    long mWater = Utils.loadLong(App.applicationContext, "mWater", 0);
    long mItog = Utils.loadLong(App.applicationContext, "mItog", 0);

    long mGr = Utils.loadLong(App.applicationContext, "mGr", 0);
    long mB = Utils.loadLong(App.applicationContext, "mB", 0);

    long mG= Utils.loadLong(App.applicationContext, "mG", 0);
    long mU= Utils.loadLong(App.applicationContext, "mU", 0);

    long mNorma = Utils.loadLong(App.applicationContext, "mNorma", 0);
    long mNormaWater = Utils.loadLong(App.applicationContext, "mNormaWater", 0);

    long mMinNormaB= Utils.loadLong(App.applicationContext, "mMinNormaB", 0);
    long mMinNormaG= Utils.loadLong(App.applicationContext, "mMinNormaG", 0);
    long mMinNormaU= Utils.loadLong(App.applicationContext, "mMinNormaU", 0);

    long mMaxNormaB= Utils.loadLong(App.applicationContext, "mMaxNormaB", 0);
    long mMaxNormaG= Utils.loadLong(App.applicationContext, "mMaxNormaG", 0);
    long mMaxNormaU= Utils.loadLong(App.applicationContext, "mMaxNormaU", 0);







    /**
     * Values are read once per instance, so a later change to what Utils.loadLong returns needs a
     * new instance before this is called again.
     */
    public String getJsonData(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
