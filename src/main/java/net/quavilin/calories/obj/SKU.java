package net.quavilin.calories.obj;

import com.android.billingclient.api.SkuDetails;
import com.huawei.hms.iap.entity.ProductInfo;

import java.util.Date;

/**
 * skuDetails holds a Google Play Billing SkuDetails and skuDetailsHuawei a Huawei IAP ProductInfo;
 * both start null until assigned.
 */
public class SKU {
    public boolean isPurchased;
    public String productId;
    public String title;
    public String description;
    public String currency;
    /**
     * priceValue is a boxed Double, so it stays null until set, while introductoryPriceValue
     * starts at 0.
     */
    public Double priceValue;
    public long priceLong;
    public String priceText;
    public boolean isSubscription;//если это true то это подписка

    public boolean haveIntroductoryPeriod;//есть ли у SKU вводный период
    public boolean haveTrialPeriod;//есть ли у SKU пробный период


    public String introductoryPriceText;//цена с пометкой что она будет действовать в какой то период
    public long introductoryPriceLong;
    public String introductoryPricePeriod;//сам пероид скольок дней действует цена
    public double introductoryPriceValue;//цена в числовом виде
    public int introductoryPriceCycles;


    public String subscriptionPeriod;//пероид действия подписки
    public String subscriptionFreeTrialPeriod;//пероид бесплатный
    public boolean isSubscribed;
    public Date purchaseTime;
    public String TimeEnded;
    /**
     * A fresh object reports code 0 and an empty message until a result is stored.
     */
    public int billingResponseCode=0;
    public String billingResponseMessage="";

    public boolean isAutoRenewing=false;
    public String orderId="";
    public SkuDetails skuDetails =null;

    public ProductInfo skuDetailsHuawei =null;

    public String purchaseToken="";

    public boolean isCuponPay=false;
    public String url_cupon_pay="";
    public boolean is_huawei=false;
}
