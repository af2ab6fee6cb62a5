package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One marathon purchase as the app stores it in the JSON_PAY_MARATHON list that setPay sends.
 */
public class ObjPayMarathon {
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("purchaseToken")
    @Expose
    private String purchaseToken;
    @SerializedName("tip")
    @Expose
    private String tip;
    @SerializedName("id_post")
    @Expose
    private int id_post;
    @SerializedName("id_order_month")
    @Expose
    private int id_order_month;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setId_post(int id_post) {
        this.id_post = id_post;
    }

    public void setId_order_month(int id_order_month) {
        this.id_order_month = id_order_month;
    }
}
