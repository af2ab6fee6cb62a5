package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of uploadImage for a chat picture. file and file_min are the paths relative to the host
 * that sendMessageImagesChat then sends as img and img_min.
 */
public class ObjChatImage {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("file_min")
    @Expose
    private String file_min;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getFile() {
        return file;
    }

    public String getFile_min() {
        return file_min;
    }
}
