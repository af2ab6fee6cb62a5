package net.quavilin.calories.obj.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device part of a sign-in reply; token is the user token the app keeps as token_auth.
 */
public class Device {
    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
