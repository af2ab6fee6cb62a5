package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture of a chat message, as listed in its img_chat_json; path is relative to the host.
 */
public class ObjImages implements Serializable {
    @SerializedName("path")
    @Expose
    private String path;

    public String getPath() {
        return path;
    }
}
