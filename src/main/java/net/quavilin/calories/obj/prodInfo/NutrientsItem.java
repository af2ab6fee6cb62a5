package net.quavilin.calories.obj.prodInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One nutrient: id names it (see HNutrients), val is per 100 g, -1 when unknown.
 */
public class NutrientsItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("val")
    @Expose
    private double val;

    public String getId() {
        return id;
    }

    public double getVal() {
        return val;
    }
}
