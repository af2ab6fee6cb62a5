/*
 * Gson model for a product-list response. It holds code, max_version and pages_prod as longs,
 * count_prod as an int, RetProd entries under "data" and Meal entries under "meals".
 */
package net.quavilin.calories.obj_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.quavilin.calories.ret.RetProd;

public class ObjProd {
    @SerializedName("code")
    @Expose
    private long code;

    /**
     * These are long, unlike the int count_prod, so values above Integer.MAX_VALUE still parse.
     */
    @SerializedName("max_version")
    @Expose
    private long maxVersion;

    @SerializedName("pages_prod")
    @Expose
    private long pagesProd;

    @SerializedName("count_prod")
    @Expose
    private int countProd;

    /**
     * Unlike the lists in Nutrients, data and meals start as null. Callers must null-check them
     * when the response lacks these keys.
     */
    @SerializedName("data")
    @Expose
    private List<RetProd> data = null;

    @SerializedName("meals")
    @Expose
    private List<Meal> meals = null;


    public int getCountProd() {
        return countProd;
    }

    public void setCountProd(int countProd) {
        this.countProd = countProd;
    }


    public List<RetProd> getData() {
        return data;
    }

    public void setData(List<RetProd> data) {
        this.data = data;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public long getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(long maxVersion) {
        this.maxVersion = maxVersion;
    }

    public long getPagesProd() {
        return pagesProd;
    }

    public void setPagesProd(long pagesProd) {
        this.pagesProd = pagesProd;
    }

    public List<Meal> getMeals() {
        return meals;
    }

    public void setMeals(List<Meal> meals) {
        this.meals = meals;
    }

}
