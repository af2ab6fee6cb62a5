package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One marathon purchase as the app stores it in the JSON_PAY_MARATHON list that setPay sends: the
 * purchase fields of ObjPay with the post and the month it pays for.
 */
public class ObjPayMarathon extends ObjPay {
    @SerializedName("id_post")
    @Expose
    private int id_post;
    @SerializedName("id_order_month")
    @Expose
    private int id_order_month;

    public void setId_post(int id_post) {
        this.id_post = id_post;
    }

    public void setId_order_month(int id_order_month) {
        this.id_order_month = id_order_month;
    }
}
