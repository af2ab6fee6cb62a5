/*
 * Models a purchase or subscription record parsed from JSON by Gson, with one private field per
 * key and a plain getter and setter for each. Every @SerializedName value equals its field name,
 * so the annotations pin the wire keys and a Java rename would not change them. All numbers are
 * boxed Long and both flags boxed Boolean, so any key missing from the JSON leaves its field null,
 * and callers must null-check before unboxing. No field is validated or derived from another.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayHuawei {

    /**
     * autoRenewing and subIsvalid are the only Boolean fields; Gson's Boolean adapter also accepts
     * the string "true", but a missing key gives null, not false.
     */
    @SerializedName("autoRenewing")
    @Expose
    private Boolean autoRenewing;
    /**
     * orderId and lastOrderId are separate strings; the class holds both and never links or
     * compares them.
     */
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("lastOrderId")
    @Expose
    private String lastOrderId;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    /**
     * applicationId is a Long; a JSON number with a fraction or outside the long range makes Gson
     * fail the parse of the whole object.
     */
    @SerializedName("applicationId")
    @Expose
    private Long applicationId;
    @SerializedName("productId")
    @Expose
    private String productId;
    /**
     * kind is kept as a raw Long; no constants for its values exist here, so any meaning is
     * applied by the caller.
     */
    @SerializedName("kind")
    @Expose
    private Long kind;
    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("productGroup")
    @Expose
    private String productGroup;
    /**
     * purchaseTime and oriPurchaseTime are stored with no unit conversion: a JSON value 1000 stays
     * 1000, and a missing key stays null rather than 0.
     */
    @SerializedName("purchaseTime")
    @Expose
    private Long purchaseTime;
    @SerializedName("oriPurchaseTime")
    @Expose
    private Long oriPurchaseTime;
    @SerializedName("purchaseState")
    @Expose
    private Long purchaseState;
    /**
     * developerPayload and purchaseToken are copied through unchanged; nothing here trims, decodes
     * or checks them.
     */
    @SerializedName("developerPayload")
    @Expose
    private String developerPayload;
    @SerializedName("purchaseToken")
    @Expose
    private String purchaseToken;
    /**
     * purchaseType is a nullable Long; comparing two boxed Longs with == tests identity, so
     * callers use equals or unbox after a null check.
     */
    @SerializedName("purchaseType")
    @Expose
    private Long purchaseType;
    /**
     * price is not combined with currency, country or quantity anywhere in this class.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("price")
    @Expose
    private Long price;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Being boxed, subIsvalid has three states: true, false, and null when the key is absent.
     */
    @SerializedName("subIsvalid")
    @Expose
    private Boolean subIsvalid;
    /**
     * subscriptionId and oriSubscriptionId are independent strings; the class keeps both without
     * relating them.
     */
    @SerializedName("subscriptionId")
    @Expose
    private String subscriptionId;
    /**
     * quantity, daysLasted, numOfPeriods and numOfDiscount are separate Long values; none is
     * derived from another or from the time fields.
     */
    @SerializedName("quantity")
    @Expose
    private Long quantity;
    @SerializedName("daysLasted")
    @Expose
    private Long daysLasted;
    @SerializedName("numOfPeriods")
    @Expose
    private Long numOfPeriods;
    @SerializedName("numOfDiscount")
    @Expose
    private Long numOfDiscount;
    /**
     * The class never compares expirationDate with any time, so deciding whether it has passed is
     * the caller's job.
     */
    @SerializedName("expirationDate")
    @Expose
    private Long expirationDate;
    /**
     * retryFlag, introductoryFlag and trialFlag are Long, not Boolean, so they hold whatever
     * number the JSON sends, or null when absent.
     */
    @SerializedName("retryFlag")
    @Expose
    private Long retryFlag;
    @SerializedName("introductoryFlag")
    @Expose
    private Long introductoryFlag;
    @SerializedName("trialFlag")
    @Expose
    private Long trialFlag;
    @SerializedName("renewStatus")
    @Expose
    private Long renewStatus;
    @SerializedName("renewPrice")
    @Expose
    private Long renewPrice;
    @SerializedName("cancelledSubKeepDays")
    @Expose
    private Long cancelledSubKeepDays;

    /**
     * payType stays text even when the JSON holds a number, since Gson's String adapter reads
     * numbers as their text.
     */
    @SerializedName("payOrderId")
    @Expose
    private String payOrderId;
    @SerializedName("payType")
    @Expose
    private String payType;
    /**
     * confirmed is a Long, so it holds the number sent, or null if the key is absent.
     */
    @SerializedName("confirmed")
    @Expose
    private Long confirmed;

    @SerializedName("oriSubscriptionId")
    @Expose
    private String oriSubscriptionId;

    @SerializedName("sdkChannel")
    @Expose
    private String sdkChannel;

    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public Boolean getSubIsvalid() {
        return subIsvalid;
    }

    public void setSubIsvalid(Boolean subIsvalid) {
        this.subIsvalid = subIsvalid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Long getKind() {
        return kind;
    }

    public void setKind(Long kind) {
        this.kind = kind;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public Long getOriPurchaseTime() {
        return oriPurchaseTime;
    }

    public void setOriPurchaseTime(Long oriPurchaseTime) {
        this.oriPurchaseTime = oriPurchaseTime;
    }

    public Long getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(Long purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Long getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(Long purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Long getDaysLasted() {
        return daysLasted;
    }

    public void setDaysLasted(Long daysLasted) {
        this.daysLasted = daysLasted;
    }

    public Long getNumOfPeriods() {
        return numOfPeriods;
    }

    public void setNumOfPeriods(Long numOfPeriods) {
        this.numOfPeriods = numOfPeriods;
    }

    public Long getNumOfDiscount() {
        return numOfDiscount;
    }

    public void setNumOfDiscount(Long numOfDiscount) {
        this.numOfDiscount = numOfDiscount;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getRetryFlag() {
        return retryFlag;
    }

    public void setRetryFlag(Long retryFlag) {
        this.retryFlag = retryFlag;
    }

    public Long getIntroductoryFlag() {
        return introductoryFlag;
    }

    public void setIntroductoryFlag(Long introductoryFlag) {
        this.introductoryFlag = introductoryFlag;
    }

    public Long getTrialFlag() {
        return trialFlag;
    }

    public void setTrialFlag(Long trialFlag) {
        this.trialFlag = trialFlag;
    }

    public Long getRenewStatus() {
        return renewStatus;
    }

    public void setRenewStatus(Long renewStatus) {
        this.renewStatus = renewStatus;
    }

    public Long getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(Long renewPrice) {
        this.renewPrice = renewPrice;
    }

    public Long getCancelledSubKeepDays() {
        return cancelledSubKeepDays;
    }

    public void setCancelledSubKeepDays(Long cancelledSubKeepDays) {
        this.cancelledSubKeepDays = cancelledSubKeepDays;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public Long getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Long confirmed) {
        this.confirmed = confirmed;
    }

    public String getOriSubscriptionId() {
        return oriSubscriptionId;
    }

    public void setOriSubscriptionId(String oriSubscriptionId) {
        this.oriSubscriptionId = oriSubscriptionId;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }
}
