package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One picture of a chat message, as listed in its img_chat_json; path is relative to the host.
 */
public class ObjImages {
    @SerializedName("path")
    @Expose
    private String path;

    public String getPath() {
        return path;
    }
}
