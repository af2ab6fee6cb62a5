package net.quavilin.calories.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a coupon is bought on the web site: url is shown, click_url is opened.
 */
public class Pay {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("click_url")
    @Expose
    private String clickUrl;

    public String getUrl() {
        return url;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
