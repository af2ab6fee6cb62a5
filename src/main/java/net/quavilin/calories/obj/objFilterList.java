package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One filter offered by the server. type "checkbox" gets a switch; true and false are the values
 * stored for its on and off state.
 */
public class objFilterList {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("true")
    @Expose
    private int _true;
    @SerializedName("false")
    @Expose
    private int _false;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getTrue() {
        return _true;
    }

    public int getFalse() {
        return _false;
    }
}
