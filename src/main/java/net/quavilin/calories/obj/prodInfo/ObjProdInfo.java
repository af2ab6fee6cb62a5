/*
 * Gson model for a single-product response: an int code, a product count from "count_prod", and
 * one Datum under "data".
 */
package net.quavilin.calories.obj.prodInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjProdInfo
{

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("count_prod")
    @Expose
    private int countProd;
    /**
     * Stays null when "data" is absent, while code and countProd fall back to 0.
     */
    @SerializedName("data")
    @Expose
    private Datum data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCountProd() {
        return countProd;
    }

    public void setCountProd(int countProd) {
        this.countProd = countProd;
    }

    public Datum getData() {
        return data;
    }

    public void setData(Datum data) {
        this.data = data;
    }

}
