package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product filter the user switched on: a prod column name and the value it must hold. The
 * list is kept as JSON in the filter_prod setting.
 */
public class FilterProd {
    @SerializedName("param")
    @Expose
    private String param;
    @SerializedName("value")
    @Expose
    private String value;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
