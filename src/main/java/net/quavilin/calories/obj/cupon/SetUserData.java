package net.quavilin.calories.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Screen size sent as the user_data JSON of the user request.
 */
public class SetUserData {
    @SerializedName("screen_width")
    @Expose
    private int screen_width;
    @SerializedName("screen_height")
    @Expose
    private int screen_height;

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }
}
