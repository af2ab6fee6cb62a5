package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sendFeedback; id is the request number shown to the user.
 */
public class ObjFeedback {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("id")
    @Expose
    private int id;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public int getId() {
        return id;
    }
}
