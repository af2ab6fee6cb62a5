package net.quavilin.calories.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A coupon from the user reply. date_end stays null for a coupon without end.
 */
public class Cupon {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("date_end")
    @Expose
    private String dateEnd;

    public Integer getId() {
        return id;
    }

    public String getDateEnd() {
        return dateEnd;
    }
}
