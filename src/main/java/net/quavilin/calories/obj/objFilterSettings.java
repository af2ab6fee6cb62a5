/*
 * Gson model of a reply holding a numeric code and a list of objFilterList entries. filters stays
 * null when the key is absent, so callers must check it before iterating.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class objFilterSettings {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("filters")
    @Expose
    private List<objFilterList> filters = null;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<objFilterList> getFilters() {
        return filters;
    }

    public void setFilters(List<objFilterList> filters) {
        this.filters = filters;
    }


}
