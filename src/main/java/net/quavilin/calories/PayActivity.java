/*
 * Shows the Google Play billing screen: it lists subscriptions and one-time products, marks the
 * ones the user owns, and starts purchase, upgrade or subscription-management flows. A refresh is
 * a chain of asynchronous calls. Subscription details are fetched, then subscription purchases,
 * then in-app details, then in-app purchases, and the same products list is filled along the way.
 * The last step filters that list, adds a coupon entry at the top and a store info row at the end,
 * and hands the result to the adapter on the main thread. Paid flags are cleared at the start of
 * each refresh and rebuilt from the purchases found, and every owned item is saved as JSON under
 * "JSON_PAY".
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.marcoscg.dialogsheet.DialogSheet;
import com.marcoscg.dialogsheet.DialogSheet2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.adapter.PayAdapter;
import net.quavilin.calories.obj.ObjPay;
import net.quavilin.calories.obj.SKU;
import net.quavilin.calories.utils.Utility;

/**
 * Activity that owns one billing client for its lifetime, one product list shared with the
 * adapter, and the click handling that turns a row into a billing flow or a browser link.
 */
public class PayActivity extends AppCompatActivity {

    public static final String INFO_PAY = "info_pay";
    public static final String INFO_PAY_CUPON = "info_pay_cupon";

    /**
     * Builds the marker "GPA" at run time; only purchases whose order id contains it set the paid
     * or ad-free flags.
     */
    static String ggga = "G".concat("P").concat("A");

    PayAdapter pad;
    public static final String TAG = "PayActivity";

    /**
     * Starts as the regular product and switches to PRODUCT_ID_SIT in onCreate when a saved site
     * login has tip "1".
     */
    String mProduct_itog = PRODUCT_ID;
    String mlogin, mtip;

    Context ctx;

    public static final String MERCHANT_ID = null;

    /**
     * Request code for the external subscription pages, so onActivityResult can tell the return
     * from those pages apart and show the wait text.
     */
    private static final int CODE_RES = 10;


    /**
     * Product ids as configured in the store; the lists sent to querySkuDetailsAsync and the
     * filtering in getPurchasesINAPP compare against these exact strings.
     */
    public static final String PRODUCT_ID = "pro";
    public static final String PRODUCT_ID_SIT = "pro_sit30";
    public static final String PRODUCT_ID_SUB_REKLAMA = "sub_reklama";
    public static final String PRODUCT_ID_SUB = "pro_sub";
    public static final String PRODUCT_ID_SUB_YEAR = "pro_sub_year";
    public static final String PRODUCT_ID_SUB_YEAR_600 = "pro_sub_year_600";
    public static final String PRODUCT1_ID_SUB_6MONTH = "pro1_sub_6month";
    public static final String PRODUCT1_ID_SUB_YEAR = "pro1_sub_year";
    public static final String PRODUCT1_ID_SUB_1MONTH = "pro1_sub_month";
    public static final String PRODUCT_ID_SEMY = "pro_semy";

    private boolean is_pay_reklama_old;
    private boolean is_pay_old;
    ListView list_pay;
    TextView tvInfo;

    ArrayList<SKU> products;

    /**
     * Static row appended as the last item of every rebuilt list; onCreate fills its productId and
     * billing response code and message, and because it is added by reference those values show
     * whenever the adapter draws it.
     */
    static SKU sk0_info_market = new SKU();
    List<ObjPay> lOP;

    /**
     * Receives the result of any billing flow started from this screen, including purchases,
     * upgrades and pending purchases.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            Utils.Logd(TAG, " onPurchasesUpdated");
            // Anything other than OK with a non-null list, such as a user cancel or an error,
            // skips all flag updates and the refresh.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                Utils.Logd(TAG, "onProductPurchased= " + "Произошла оплата");

                Toast toast = Toast.makeText(ctx,
                        LC.getString("paid", R.string.paid), Toast.LENGTH_SHORT);
                toast.show();

                // Every purchase is acknowledged first, before any flags change, so an
                // unacknowledged purchase is not left behind even if a later step throws.
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }

                // Only the first SKU of each purchase is read, so a purchase that covers several
                // SKUs is classified by its first one.
                for (Purchase purchase : purchases) {
                    String sku = purchase.getSkus().get(0);

                    // Purchases whose order id lacks the marker, for example pending purchases
                    // that have no final order id yet, leave every flag unchanged.
                    if (purchase.getOrderId().contains(ggga)) {
                        if (sku.equals(PRODUCT_ID_SUB_REKLAMA)) {
                            Utility.setPayReklama(ctx, true);
                        } else {
                            Utils.saveText(ctx, "type_pay", sku);
                            // The SKU is still stored as "type_pay" for "test_sub", but that
                            // product does not turn on the paid flag here.
                            if (!sku.equals("test_sub")) {
                                Utility.setPay(ctx, true);
                            }
                        }
                    }
                }

                // Reloads the whole list so the new purchase shows as owned; GetInfoPays clears
                // the flags just set above and the purchase queries set them again.
                GetInfoPays(billingClient, products, pad, tvInfo);


            } else {
                billingResult.getResponseCode();
            }

        }
    };

    /**
     * Created when the activity object is built, using the application context, with pending
     * purchases enabled; the connection itself starts in onCreate.
     */
    private BillingClient billingClient = BillingClient.newBuilder(App.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();

    /**
     * Acknowledges a completed purchase that has not been acknowledged yet; pending or already
     * acknowledged purchases are skipped, and the response is only logged.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken());
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                        Utils.Logd(TAG, " onAcknowledgePurchaseResponse " + billingResult.getResponseCode());
                    }
                });
            }
        }
    }


    private void StartBilling() {

    }

    /**
     * Entry point of the refresh chain, called after setup, after a purchase and after returning
     * from an external page. It reads the current paid flag, empties the list, clears both flags
     * and starts the subscription query; the rest runs in the callbacks.
     */
    public static void GetInfoPays(BillingClient billingClient, ArrayList<SKU> products, PayAdapter pad, TextView tvInfo) {

        // Read before the flags are cleared, so ChangeStatusPay can compare the state before the
        // refresh with the purchases it finds.
        boolean is_pay = Utility.getPay(App.applicationContext);
        // When null is passed, the new list lives only in this chain and the caller's field still
        // holds null.
        if (products != null) {
            products.clear();
        } else {
            products = new ArrayList<>();
        }

        // Both flags start false on each refresh, so a subscription that has ended stops counting
        // as paid once the purchase queries no longer return it.
        Utility.setPayReklama(App.applicationContext, false);
        Utility.setPay(App.applicationContext, false);

        // Starts the chain: getListsSub, then getPurchasesSubs, then getListsINAPP, then
        // getPurchasesINAPP, each step started from the previous step's callback.
        getListsSub(billingClient, products, is_pay, pad, tvInfo);

    }

    // ПОЛУЧЕНИЕ СПИСКА ПОКУПОК
    private static void getListsINAPP(BillingClient billingClient, ArrayList<SKU> products,
                                      List<ObjPay> payList, boolean is_pay, PayAdapter pad, TextView tvInfo) {
        //ПОЛУЧАЕМ СПИСОК ПРОДАВАЕМЫХ ТОВАРОВ
        List<String> productIds = new ArrayList<>();
        // Only these two one-time products are requested; PRODUCT_ID_SIT is shown later only when
        // it has been bought.
        productIds.add(PRODUCT_ID);
        productIds.add(PRODUCT_ID_SIT);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // INAPP type keeps these ids apart from the subscription query made in getListsSub.
        params.setSkusList(productIds).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Utils.Logd(TAG, "onSkuDetailsResponse INAPP");
                // A null details list, for example after a billing error, adds no rows, but the
                // chain still goes on to the purchase query.
                if (skuDetailsList != null) {

                    for (SkuDetails skuDetails : skuDetailsList) {
                        Log.d(TAG, "onSkuDetailsResponse INAPP =" + skuDetails.getSku() + " " + skuDetails.getPrice());

                        SKU sku = new SKU();

                        sku.skuDetails = skuDetails;
                        sku.productId = skuDetails.getSku();
                        sku.priceText = skuDetails.getPrice();
                        sku.title = skuDetails.getTitle();
                        sku.description = skuDetails.getDescription();
                        sku.isSubscription = false;

                        // One-time rows go after the subscription rows already in the list, since
                        // this query runs after the subscription steps.
                        if (products != null)
                            products.add(sku);

                    }
                }
                // Called outside the null check, so the final list is built even when no in-app
                // details came back.
                getPurchasesINAPP(billingClient, products, is_pay, payList, pad, tvInfo);
            }
        });
    }

    /**
     * Adds the coupon row when App holds coupon data. An active coupon gives a purchased row with
     * its id and end date, or the "forever" text when it has no end date. When only an old coupon
     * is present the row is shown as not purchased. Nothing is added when neither is present.
     */
    private static void setCuponInfo(ArrayList<SKU> products) {
        if (products != null && App.getmObjCupon() != null) {
            // Both branches read getPay() for the site link, so the pay object must be set
            // whenever a coupon or old coupon exists.
            if (App.getmObjCupon().getCupon() != null) {
                SKU sku = new SKU();

                sku.skuDetails = null;
                sku.orderId = String.valueOf(App.getmObjCupon().getCupon().getId());
                sku.productId = INFO_PAY_CUPON;
                sku.isPurchased = true;
                sku.isSubscribed = false;
                sku.priceText = "";
                sku.title = LC.getString("version", R.string.version) + " PRO";
                sku.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                sku.isCuponPay = true;
                // A null end date means the coupon has no expiry, so the localized "forever" text
                // takes its place.
                if (App.getmObjCupon().getCupon().getDateEnd() != null) {
                    sku.TimeEnded = App.getmObjCupon().getCupon().getDateEnd();
                } else {
                    sku.TimeEnded = LC.getString("forever", R.string.forever);
                }
                sku.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                if (products != null)
                    products.add(sku);

            } else if (App.getmObjCupon().getCuponOld() != null) {
                // Old-coupon row: it has no order id or end date and is not purchased, but still
                // opens the coupon pay link on click.
                SKU sku = new SKU();

                sku.skuDetails = null;
                sku.productId = INFO_PAY_CUPON;
                sku.isPurchased = false;
                sku.isSubscribed = false;
                sku.priceText = "";
                sku.title = LC.getString("version", R.string.version) + " PRO";
                sku.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                sku.isCuponPay = true;
                sku.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                if (products != null)
                    products.add(sku);
            }

        }
    }

    /**
     * First step of the chain: asks the store for details of the six subscription ids and appends
     * one row per returned id, marked as a subscription. It creates the payList that the following
     * steps fill with owned items.
     */
    private static void getListsSub(BillingClient billingClient, ArrayList<SKU> products,
                                    boolean is_pay, PayAdapter pad, TextView tvInfo) {

        // ПОЛУЧАЕМ СПИСОК ПОДПИСОК
        List<String> productIds = new ArrayList<>();
        // A new list on each refresh, so the saved JSON only holds purchases found by this run.
        List<ObjPay> payList = new ArrayList<>();

        // Two sets of subscription ids, the "pro_" ones and the "pro1_" ones; both are always
        // requested, and the "type_price" setting later decides which set stays visible.
        productIds.add(PRODUCT_ID_SUB);
        productIds.add(PRODUCT_ID_SUB_YEAR);
        productIds.add(PRODUCT_ID_SUB_YEAR_600);

        productIds.add(PRODUCT1_ID_SUB_6MONTH);
        productIds.add(PRODUCT1_ID_SUB_1MONTH);
        productIds.add(PRODUCT1_ID_SUB_YEAR);


        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(productIds).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                Utils.Logd(TAG, "onSkuDetailsResponse");
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        Log.d(TAG, "onSkuDetailsResponse SUB =" + skuDetails.getSku() + " " + skuDetails.getPrice());

                        SKU sku = new SKU();

                        sku.skuDetails = skuDetails;
                        sku.productId = skuDetails.getSku();
                        sku.priceText = skuDetails.getPrice();
                        sku.title = skuDetails.getTitle();
                        sku.description = skuDetails.getDescription();
                        sku.isSubscription = true;

                        if (products != null)
                            products.add(sku);

                    }
                }

                // Purchases are matched against the rows added above, so details must be loaded
                // before the purchase query runs.
                getPurchasesSubs(billingClient, products, is_pay, payList, pad, tvInfo);

            }
        });
    }

    /**
     * Gives the finished list to the adapter and shows the no-internet message in tvInfo, or hides
     * tvInfo when there is a connection.
     */
    private static void setAdapterLists(ArrayList<SKU> products, PayAdapter pad, TextView tvInfo) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //если вызов из другого потока то нужно так
                Utils.Logd(TAG, "(pad != null)=" + (pad != null));
                Utils.Logd(TAG, "products=" + products.size());
                if (pad != null)
                    pad.setItems(products);

                // Connectivity is checked after the list is set, so offline users still see the
                // coupon and info rows plus a visible error line.
                if (!inet.hasConnection(App.applicationContext)) {
                    if (tvInfo != null) {
                        tvInfo.setVisibility(View.VISIBLE);
                        tvInfo.setText(LC.getString("error_internet", R.string.error_internet));

                    }
                } else {
                    if (tvInfo != null) {
                        tvInfo.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Last step of the chain. It marks owned one-time products, records them for the server and
     * sets the flags. It then filters subscription rows by the "type_price" setting and rebuilds
     * the list in this order: coupon row, filtered rows, info row.
     */
    private static void getPurchasesINAPP(BillingClient billingClient, ArrayList<SKU> products,
                                          boolean is_pay, List<ObjPay> payList, PayAdapter pad, TextView tvInfo) {

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> queryPurchases) {
                Log.d(TAG, "onQueryPurchasesResponse");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // On a non-OK result no purchases are marked, but the filtering and rebuild
                    // below still run.
                    for (Purchase purchase : queryPurchases) {
                        Log.d(TAG, "onQueryPurchasesResponse=" + purchase.getSkus().get(0) + " " + purchase.getOrderId() + " " + purchase.getPurchaseTime());

                        // "type_pay" is set to empty for each purchase returned, and set again
                        // below when a purchase with the marker matches a known row.
                        Utils.saveText(App.applicationContext, "type_pay", "");

                        // A purchase whose SKU matches no loaded row, for example because its
                        // details failed to load, adds nothing to payList and sets no flag.
                        for (SKU sku : products) {
                            String id = purchase.getSkus().get(0);
                            if (id.equals(sku.productId)) {
                                sku.orderId = purchase.getOrderId();
                                sku.purchaseTime = new Date(purchase.getPurchaseTime());
                                sku.isPurchased = true;
                                sku.isAutoRenewing = purchase.isAutoRenewing();
                                sku.purchaseToken = purchase.getPurchaseToken();

                                ObjPay pay = new ObjPay();

                                pay.setPlatform("Google");
                                pay.setOrderId(purchase.getOrderId());
                                pay.setProductId(sku.productId);
                                pay.setPurchaseToken(purchase.getPurchaseToken());
                                // тип покупки / подписка
                                pay.setTip("purch");

                                payList.add(pay);
                                savePaysForServer(payList);


                                Utils.Logd(TAG, "productId=" + sku.productId);
                                Utils.Logd(TAG, "purchaseToken=" + purchase.getPurchaseToken());
                                Utils.Logd(TAG, "orderId=" + purchase.getOrderId());
                                Utils.Logd(TAG, "purchaseInfo=" + sku.purchaseTime);
                                Utils.Logd(TAG, "autoRenewing=" + purchase.isAutoRenewing());

                                // Same rules as in onPurchasesUpdated: the ad-free product sets
                                // only the ad flag, and any other product stores its id as
                                // "type_pay" and turns on the paid flag.
                                if (purchase.getOrderId().contains(ggga)) {
                                    if (sku.productId.equals(PRODUCT_ID_SUB_REKLAMA)) {
                                        Utility.setPayReklama(App.applicationContext, true);
                                    } else {
                                        Utils.saveText(App.applicationContext, "type_pay", sku.productId);
                                        // Both branches set the paid flag and post ChangeStatusPay
                                        // to the main thread, because it may restart the app.
                                        if (sku.productId.equals("test_sub")) {
                                            Utility.setPay(App.applicationContext, true);
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ChangeStatusPay(App.applicationContext, is_pay, pad);
                                                }
                                            });

                                        } else {
                                            Utility.setPay(App.applicationContext, true);
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ChangeStatusPay(App.applicationContext, is_pay, pad);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //СОЗДАЁМ СПИСОК ПРОДАВАЕМЫХ ТОВАРОВ
                ArrayList<SKU> skuSubscribedList = new ArrayList<>();
                // Subscriptions stay according to "type_price". With 0, "test_sub",
                // PRODUCT_ID_SUB_YEAR and the three "pro1_" ids appear only when subscribed, and
                // all other subscriptions always appear. With 1, "test_sub", PRODUCT_ID_SUB_YEAR,
                // PRODUCT_ID_SUB and PRODUCT_ID_SUB_YEAR_600 appear only when subscribed. With any
                // other value no subscription row is kept.
                for (SKU sku : products) {
                    if (sku.isSubscription) {

                        // Example with "type_price" 0: an unsubscribed PRODUCT_ID_SUB row is kept,
                        // while an unsubscribed PRODUCT1_ID_SUB_1MONTH row is dropped.
                        if (SC.getInstance().loadLong("type_price", 0) == 0) {
                            if (sku.productId.equals("test_sub") || sku.productId.equals(PRODUCT_ID_SUB_YEAR) ||
                                    sku.productId.equals(PRODUCT1_ID_SUB_1MONTH) ||
                                    sku.productId.equals(PRODUCT1_ID_SUB_6MONTH) ||
                                    sku.productId.equals(PRODUCT1_ID_SUB_YEAR)) {
                                if (sku.isSubscribed)
                                    skuSubscribedList.add(sku);
                            } else
                                skuSubscribedList.add(sku);
                        }

                        // Two separate ifs rather than else-if; because the value can equal only
                        // one of 0 or 1, each subscription row is added at most once.
                        if (SC.getInstance().loadLong("type_price", 0) == 1) {
                            if (sku.productId.equals("test_sub") || sku.productId.equals(PRODUCT_ID_SUB_YEAR) ||
                                    sku.productId.equals(PRODUCT_ID_SUB) ||
                                    sku.productId.equals(PRODUCT_ID_SUB_YEAR_600)) {
                                if (sku.isSubscribed)
                                    skuSubscribedList.add(sku);
                            } else
                                skuSubscribedList.add(sku);
                        }
                    }

                    // One-time rows: PRODUCT_ID_SIT is kept only when bought, and every other
                    // in-app row is always kept.
                    if (!sku.isSubscription) {
                        if (sku.productId.equals(PRODUCT_ID_SIT)) {
                            if (sku.isPurchased) {
                                skuSubscribedList.add(sku);
                            }
                        } else
                            skuSubscribedList.add(sku);
                    }
                }


                // Clearing is safe here because the kept rows are already copied into
                // skuSubscribedList.
                products.clear();

                // Coupon row goes first so it sits at the top of the list, before the store
                // products.
                setCuponInfo(products);

                products.addAll(skuSubscribedList);
                // The shared info row is always last; a click on it is recognized by its INFO_PAY
                // product id.
                products.add(sk0_info_market);

                // Saves the final list of owned subscriptions and one-time products for later
                // sending to the server.
                savePaysForServer(payList);

                // Billing callbacks may not run on the main thread, so the adapter update is
                // posted there.
                setAdapterLists(products, pad, tvInfo);


            }
        });
    }


    /**
     * Second step: marks every loaded subscription row that has a matching active purchase as
     * subscribed, copies its order data, adds a "subs" record to payList and sets the paid or ad
     * flags. It then starts the in-app details query.
     */
    private static void getPurchasesSubs(BillingClient billingClient, ArrayList<SKU> products, boolean is_pay, List<ObjPay> payList, PayAdapter pad, TextView tvInfo) {
        //заполняю окончательно завершённые платежи
        //чтобы гарантировать заполнение данных сначала завершённые, потом закончим формирование списка

        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> queryPurchases) {
                Log.d(TAG, "onQueryPurchasesResponse");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : queryPurchases) {
                        Log.d(TAG, "onQueryPurchasesResponse=" + purchase.getSkus().get(0) + " " + purchase.getOrderId() + " " + purchase.getPurchaseTime());

                        Utils.saveText(App.applicationContext, "type_pay", "");

                        for (SKU sku : products) {
                            String id = purchase.getSkus().get(0);
                            if (id.equals(sku.productId)) {
                                sku.orderId = purchase.getOrderId();
                                sku.purchaseTime = new Date(purchase.getPurchaseTime());
                                // isSubscribed is what keeps a row through the type_price filter
                                // and, on click, opens the store's manage page instead of a
                                // purchase flow.
                                sku.isSubscribed = true;
                                sku.isAutoRenewing = purchase.isAutoRenewing();
                                sku.purchaseToken = purchase.getPurchaseToken();

                                ObjPay pay = new ObjPay();

                                pay.setPlatform("Google");
                                pay.setOrderId(purchase.getOrderId());
                                pay.setProductId(sku.productId);
                                pay.setPurchaseToken(purchase.getPurchaseToken());
                                // тип покупки / подписка
                                pay.setTip("subs");


                                // JSON is written after each addition, so the saved text always
                                // matches the records found so far even if a later step fails.
                                payList.add(pay);
                                savePaysForServer(payList);


                                Utils.Logd(TAG, "productId=" + sku.productId);
                                Utils.Logd(TAG, "purchaseToken=" + purchase.getPurchaseToken());
                                Utils.Logd(TAG, "orderId=" + purchase.getOrderId());
                                Utils.Logd(TAG, "purchaseInfo=" + sku.purchaseTime);
                                Utils.Logd(TAG, "autoRenewing=" + purchase.isAutoRenewing());

                                if (purchase.getOrderId().contains(ggga)) {
                                    if (sku.productId.equals(PRODUCT_ID_SUB_REKLAMA)) {
                                        Utility.setPayReklama(App.applicationContext, true);
                                    } else {
                                        Utils.saveText(App.applicationContext, "type_pay", sku.productId);
                                        if (sku.productId.equals("test_sub")) {
                                            Utility.setPay(App.applicationContext, true);
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ChangeStatusPay(App.applicationContext, is_pay, pad);
                                                }
                                            });

                                        } else {
                                            Utility.setPay(App.applicationContext, true);
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ChangeStatusPay(App.applicationContext, is_pay, pad);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Saves again after the loop so that an OK result with no matching subscriptions
                // still writes the list, possibly empty.
                savePaysForServer(payList);

                // Passes the same products and payList on, so one-time purchases are added to the
                // records gathered from subscriptions.
                getListsINAPP(billingClient, products, payList, is_pay, pad, tvInfo);
            }
        });

    }

    /**
     * Serializes the whole list to JSON under "JSON_PAY", replacing the previous value; any error
     * is sent to Crashlytics and the stored text is left as it was.
     */
    private static void savePaysForServer(List<ObjPay> payList) {
        //сохраняю платежи для передачи серверу
        try {
            Gson gson = new GsonBuilder().create();
            Utils.Logd(TAG, "JSON_PAY=" + gson.toJson(payList));
            Utils.saveText(App.applicationContext, "JSON_PAY", gson.toJson(payList));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Builds the list UI, connects to billing and sets the click handling; the list stays empty
     * with the wait text until the billing callbacks fill it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the views inflate
        // with it.
        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Kept as a field so the anonymous listeners can reach the activity; launchBillingFlow
        // later casts it back to PayActivity.
        ctx = PayActivity.this;

        // Asks App for coupon data, which setCuponInfo reads when the list is built.
        App.getCuponPay();

        //осуществляем подключение модулей к коду
        list_pay = findViewById(R.id.list_pay);

        tvInfo = findViewById(R.id.tvInfo);

        tvInfo.setText(LC.getString("wait", R.string.wait));


        products = new ArrayList<SKU>();

        // The adapter and the billing callbacks share this same list instance, so the refresh
        // chain clears it and fills it in place.
        pad = new PayAdapter(ctx, products, 0);
        list_pay.setAdapter(pad);
        list_pay.setDivider(null);
        list_pay.setDividerHeight(10);

        // When setup succeeds the full refresh chain runs; otherwise only the coupon row and the
        // info row, holding the failure code and message, are shown.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Utils.Logd(TAG, " onBillingSetupFinished " + billingResult.getDebugMessage());
                Utils.Logd(TAG, " onBillingSetupFinished getResponseCode = " + billingResult.getResponseCode());


                // On OK the chain starts before the info row is filled in, but because the row is
                // shared by reference it shows these values once drawn.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Utils.Logd(TAG, " onBillingSetupFinished OK");
                    GetInfoPays(billingClient, products, pad, tvInfo);

                    sk0_info_market.productId = INFO_PAY;
                    sk0_info_market.billingResponseCode = billingResult.getResponseCode();
                    sk0_info_market.billingResponseMessage = billingResult.getDebugMessage();

                } else {
                    // Failure path: any old rows are dropped so a failed connection does not show
                    // stale products.
                    if (products != null) {
                        products.clear();
                    } else {
                        products = new ArrayList<>();
                    }

                    setCuponInfo(products);

                    sk0_info_market.productId = INFO_PAY;
                    sk0_info_market.billingResponseCode = billingResult.getResponseCode();
                    sk0_info_market.billingResponseMessage = billingResult.getDebugMessage();

                    // The info row is not added on this path, so the list holds at most the coupon
                    // row.
                    setAdapterLists(products, pad, tvInfo);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; there is no reconnect, so later clicks rely on the
                // client still being connected.
                Utils.Logd(TAG, "billingClient onBillingServiceDisconnected");
            }
        });


        ActionBar mActionBar = getSupportActionBar();


        mActionBar.setTitle(LC.getString("payment_options", R.string.payment_options));


        mActionBar.setDisplayHomeAsUpEnabled(true);


        // A non-empty saved site login with tip "1" switches the target product to PRODUCT_ID_SIT.
        mlogin = Utils.loadText(ctx, "login_sit");
        mtip = Utils.loadText(ctx, "tip_sit");

        if (!mlogin.equals("")) {

            if (mtip.equals("1")) {
                mProduct_itog = PRODUCT_ID_SIT;
            }
        }



        // Rows are handled by type: the info row opens the Play subscriptions page, the coupon row
        // needs login and then opens its pay link, and an owned subscription opens its manage
        // page. Any other row starts a purchase, or an upgrade from the current paid SKU.
        list_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                //если нажимаем на кнопку RUP  то запускаем окно https://play.google.com/store/account/subscriptions

                if (products.get(i).productId.equals(INFO_PAY)) {


                    // Opened with a result code so that coming back triggers a list refresh in
                    // onActivityResult.
                    String url = "https://play.google.com/store/account/subscriptions";

                    Utils.Logd(TAG, url);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivityForResult(intent, CODE_RES);

                    return;
                }

                // The coupon row is handled here and never reaches the billing code, since its
                // skuDetails is null.
                if (products.get(i).productId.equals(INFO_PAY_CUPON)) {

                    // Without an auth token a sheet asks the user to log in; choosing to log in
                    // posts the auth action and closes this screen.
                    if (Utils.getToken_auth().equals("")) {
                        new DialogSheet2(ctx)
                                .setTitle(LC.getString("vnimanie", R.string.vnimanie))
                                .setMessage(LC.getString("for_application_to_work_you_must_pass_authorization", R.string.for_application_to_work_you_must_pass_authorization))
                                .setTitleTextSize(20)
                                .setCancelable(true)
                                .setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogSheet.OnNegativeClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .setButtonsColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen))
                                .setPositiveButton(LC.getString("enter_snackbar", R.string.enter_snackbar), new DialogSheet.OnPositiveClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.actionAuth);
                                        finish();
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                })

                                .show();
                    } else {
                        // url_cupon_pay comes from the coupon's click URL and is opened in a
                        // browser with no result code, so returning does not mark the list as
                        // loading.
                        String url = products.get(i).url_cupon_pay;

                        Utils.Logd(TAG, url);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return;
                }

                if (tvInfo != null) {
                    tvInfo.setVisibility(View.GONE);
                }

                Utils.Logd(TAG, "onItemClick = " + products.get(i).title);

                // The price text is parsed with the default locale's currency format; a parse
                // failure is caught and printed, so it never blocks the purchase flow.
                Locale loc = Locale.getDefault();
                double priceClean = 0;
                try {

                    NumberFormat format = NumberFormat.getCurrencyInstance(loc);
                    priceClean = format.parse(products.get(i).priceText).doubleValue();
                    Utils.Logd(TAG, "priceClean=" + priceClean);
                } catch (Exception e) {
                    e.printStackTrace();

                }


                // Already subscribed: the store page for that SKU and this package opens so the
                // user can manage or cancel it, with no new purchase.
                if (products.get(i).isSubscribed) {
                    Utils.Logd(TAG, "0000");

                    // Example: for PRODUCT_ID_SUB the query becomes "?sku=pro_sub&package=" plus
                    // the app's package name.
                    String fff = "https://play.google.com/store/account/subscriptions?sku=" + products.get(i).productId + "&package=" + getPackageName();
                    Utils.Logd(TAG, fff);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(fff));
                    startActivityForResult(intent, CODE_RES);

                } else {

                    // "type_pay" holds the product id of the last owned item with the marker, as
                    // stored by the purchase queries.
                    String oldSku = Utils.loadText(ctx, "type_pay");

                    Utils.Logd(TAG, "1111");

                    // An upgrade is started only when the paid flag is on and a previous SKU is
                    // known; otherwise a plain purchase flow is launched.
                    if (Utility.getPay(ctx) && !oldSku.equals("")) {
                        Utils.Logd(TAG, "2222");
                        String purchaseTokenOLD = "";
                        // The old token comes from the loaded rows; if no row has the saved id,
                        // the empty starting token is passed.
                        for (SKU skuSku : products) {
                            if (skuSku.productId.equals(oldSku)) {
                                purchaseTokenOLD = skuSku.purchaseToken;
                                break;
                            }
                        }

                        // Subscription update params tell the store to replace the purchase
                        // identified by the old token with the chosen SKU.
                        BillingFlowParams purchaseParams =
                                BillingFlowParams.newBuilder()
                                        .setSkuDetails(products.get(i).skuDetails)
                                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                .setOldSkuPurchaseToken(purchaseTokenOLD)
                                                .build())
                                        .build();


                        int responseCode = billingClient.launchBillingFlow((PayActivity) ctx, purchaseParams).getResponseCode();

                    } else {
                        Utils.Logd(TAG, "333");
                        // New purchase of the chosen row; the result arrives in
                        // purchasesUpdatedListener, not here.
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(products.get(i).skuDetails)
                                .build();

                        int responseCode = billingClient.launchBillingFlow((PayActivity) ctx, billingFlowParams).getResponseCode();
                    }
                }
            }
        });

        StartBilling();
    }

    /**
     * Restarts the app when the getCODEF flag is off and the user was not paid when the refresh
     * began. Example: is_pay false, and a purchase with the marker is found, so the app restarts
     * to apply the paid state. With is_pay already true nothing happens.
     */
    public static void ChangeStatusPay(Context ctx, boolean is_pay, PayAdapter pad) {
        // The getCODEF check comes first; when it is true no restart happens whatever is_pay is.
        if (!Utility.getCODEF(ctx))
            if (!is_pay) {
                Utils.restartApp();
            }

    }

    @Override
    protected void onDestroy() {
        // The connection is ended only when the client is ready; the field is then set to null, so
        // later code that uses billingClient must not run after this.
        if (billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // CODE_RES marks a return from a store subscriptions page, so the wait text shows while
        // the list reloads.
        if (requestCode == CODE_RES) {
            //RUP нажата
            if (tvInfo != null) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(LC.getString("wait", R.string.wait));
            }
        }

        // Any returned result, not only CODE_RES, triggers a full refresh when the client is
        // connected.
        if (billingClient.isReady())
            GetInfoPays(billingClient, products, pad, tvInfo);

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();


        Utils.Logd(TAG, "onOptionsItemSelected");


        // The action bar's up arrow closes this screen.
        if (id == android.R.id.home) {

            finish();

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Applies the app's own font scale to every resource lookup, so text on this screen follows
     * the in-app setting instead of the system one.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // A missing "FONT_SIZE" value gives 1.0, the normal scale; updateConfiguration is called
        // on each getResources call.
        configuration.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1.0f);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
