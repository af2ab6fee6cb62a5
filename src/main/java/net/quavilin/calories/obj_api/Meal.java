/*
 * Read-only Gson model of one meal, with every field set from JSON and read only through getters.
 */
package net.quavilin.calories.obj_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the meals array of the product list reply.
 */
public class Meal {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * id, del, sort and tip read as 0 when their key is absent, while name and timeVib stay null,
     * having no initializer.
     */
    @SerializedName("del")
    @Expose
    private int del;
    @SerializedName("sort")
    @Expose
    private int sort;
    @SerializedName("tip")
    @Expose
    private int tip;
    @SerializedName("time_vib")
    @Expose
    private String timeVib;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDel() {
        return del;
    }

    public int getSort() {
        return sort;
    }

    public int getTip() {
        return tip;
    }

    public String getTimeVib() {
        return timeVib;
    }
}
