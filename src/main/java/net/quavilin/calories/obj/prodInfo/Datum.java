package net.quavilin.calories.obj.prodInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data part of a product info reply: energy and macros per 100 g and the nutrient lists.
 */
public class Datum {
    @SerializedName("kkal")
    @Expose
    private double kkal;
    @SerializedName("b")
    @Expose
    private double b;
    @SerializedName("g")
    @Expose
    private double g;
    @SerializedName("u")
    @Expose
    private double u;
    @SerializedName("nutrients")
    @Expose
    private Nutrients nutrients;

    public double getKkal() {
        return kkal;
    }

    public double getB() {
        return b;
    }

    public double getG() {
        return g;
    }

    public double getU() {
        return u;
    }

    public Nutrients getNutrients() {
        return nutrients;
    }
}
