/*
 * Write-only Gson model of one purchase. The app fills it through the setters and serializes it,
 * with each @SerializedName key equal to its field name. There are no getters, so the values are
 * read back only from the JSON. A setter that is never called leaves its field null, and payHuawei
 * nests a PayHuawei object under its own key. ObjPayMarathon adds two int fields on top.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchase as the app stores it in the JSON_PAY list for the server; tip is "purch" or
 * "subs".
 */
public class ObjPay {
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
    @SerializedName("payHuawei")
    @Expose
    private PayHuawei payHuawei;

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

    public void setPayHuawei(PayHuawei payHuawei) {
        this.payHuawei = payHuawei;
    }
}
