package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common server reply of the calls that only report success: code 0 means done, any other
 * code comes with the server text in error.
 */
public class ObjChat0 {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
