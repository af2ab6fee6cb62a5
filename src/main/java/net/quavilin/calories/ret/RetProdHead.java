/*
 * Gson model for a product-list response close to ObjProd, but with an int code and "meals" left
 * untyped.
 */
package net.quavilin.calories.ret;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RetProdHead {
    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("count_prod")
    @Expose
    private int countProd;

    /**
     * Declared as Object, so Gson builds its own structure: a map for a JSON object, a list for an
     * array, a Double for a number.
     */
    @SerializedName("meals")
    @Expose
    private Object meals;

    @SerializedName("data")
    @Expose
    private List<RetProd> data = null;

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

    /**
     * getRetProd and setRetProd read and write the field bound to the "data" key.
     */
    public List<RetProd> getRetProd() {
        return data;
    }

    public void setRetProd(List<RetProd> data) {
        this.data = data;
    }

    public Object getMeals() {
        return meals;
    }

    public void setMeals(Object meals) {
        this.meals = meals;
    }
}
