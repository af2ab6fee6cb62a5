package net.quavilin.calories.obj.recipe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getImageRecipeAI; file_min is the picture path relative to the host.
 */
public class ObjImageRecipeAI {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("file_min")
    @Expose
    private String file_min;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getFile_min() {
        return file_min;
    }
}
