package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the backup calls. startBackup hands out the user_token that every later setBackup
 * upload sends back.
 */
public class ObjBackup {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("user_token")
    @Expose
    private String user_token;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getUser_token() {
        return user_token;
    }
}
