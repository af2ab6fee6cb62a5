package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of setProdImage; file_min is the stored image path relative to the host.
 */
public class ObjProdImage {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("file_min")
    @Expose
    private String file_min;

    public int getCode() {
        return code;
    }

    public String getFile_min() {
        return file_min;
    }
}
