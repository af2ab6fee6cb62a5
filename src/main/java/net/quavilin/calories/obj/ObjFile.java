package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sendFeedbackFile; file_name is the name the server keeps the upload under.
 */
public class ObjFile {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("file_name")
    @Expose
    private String file_name;

    public int getCode() {
        return code;
    }

    public String getFile_name() {
        return file_name;
    }
}
