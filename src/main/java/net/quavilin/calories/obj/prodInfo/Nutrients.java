/*
 * Gson model for a JSON object with six arrays of NutrientsItem, under the keys basic, minerals,
 * vitamins, amino, carb and fat. Each list starts out empty, so a new instance returns non-null
 * lists, and Gson, which calls the no-argument constructor, leaves that empty list in place when a
 * key is missing. The getters return the stored list itself, so callers that change it change this
 * object.
 */
package net.quavilin.calories.obj.prodInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Nutrients
{

    @SerializedName("basic")
    @Expose
    private List<NutrientsItem> basic = new ArrayList<NutrientsItem>();
    @SerializedName("minerals")
    @Expose
    private List<NutrientsItem> minerals = new ArrayList<NutrientsItem>();
    @SerializedName("vitamins")
    @Expose
    private List<NutrientsItem> vitamins = new ArrayList<NutrientsItem>();
    @SerializedName("amino")
    @Expose
    private List<NutrientsItem> amino = new ArrayList<NutrientsItem>();
    @SerializedName("carb")
    @Expose
    private List<NutrientsItem> carb = new ArrayList<NutrientsItem>();
    @SerializedName("fat")
    @Expose
    private List<NutrientsItem> fat = new ArrayList<NutrientsItem>();

    public List<NutrientsItem> getFat() {
        return fat;
    }

    /**
     * Stores the given reference without copying it, so passing null replaces the empty default
     * and later getFat() returns null.
     */
    public void setFat(List<NutrientsItem> fat) {
        this.fat = fat;
    }

    public List<NutrientsItem> getCarb() {
        return carb;
    }

    public void setCarb(List<NutrientsItem> carb) {
        this.carb = carb;
    }

    public List<NutrientsItem> getAmino() {
        return amino;
    }

    public void setAmino(List<NutrientsItem> amino) {
        this.amino = amino;
    }

    public List<NutrientsItem> getBasic() {
        return basic;
    }

    public void setBasic(List<NutrientsItem> basic) {
        this.basic = basic;
    }

    public List<NutrientsItem> getMinerals() {
        return minerals;
    }

    public void setMinerals(List<NutrientsItem> minerals) {
        this.minerals = minerals;
    }

    public List<NutrientsItem> getVitamins() {
        return vitamins;
    }

    public void setVitamins(List<NutrientsItem> vitamins) {
        this.vitamins = vitamins;
    }

}
