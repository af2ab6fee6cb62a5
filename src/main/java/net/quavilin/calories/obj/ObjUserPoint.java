package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the user lists of a chat (viewers, points, favourites, likes).
 */
public class ObjUserPoint {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("data")
    @Expose
    private List<ObjUserPointDatum> data = null;

    public int getCode() {
        return code;
    }

    public List<ObjUserPointDatum> getData() {
        return data;
    }
}
