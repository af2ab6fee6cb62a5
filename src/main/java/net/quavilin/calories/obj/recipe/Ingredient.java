package net.quavilin.calories.obj.recipe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ingredient of an AI recipe: gr grams holding k kcal and b, g, u grams of protein, fat and
 * carbohydrate.
 */
public class Ingredient {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("k")
    @Expose
    private double k;
    @SerializedName("b")
    @Expose
    private double b;
    @SerializedName("g")
    @Expose
    private double g;
    @SerializedName("u")
    @Expose
    private double u;
    @SerializedName("gr")
    @Expose
    private float gr;

    public String getName() {
        return name;
    }

    public double getK() {
        return k;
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

    public float getGr() {
        return gr;
    }
}
