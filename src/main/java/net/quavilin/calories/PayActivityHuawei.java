/*
 * Lists paid subscription options from Huawei In-App Purchases and handles buying, managing and
 * changing them. onCreate binds one shared products list to a PayAdapter, then GetInfoPays clears
 * that list and the stored paid flags, adds a coupon row if the app holds a coupon, and starts a
 * chain of two asynchronous IAP queries. The first query loads subscription product info. The
 * second loads owned purchases, marks matching SKUs as subscribed, saves purchase records as JSON
 * and sets the paid flags again. The finished list is posted to the main thread. A tap opens a
 * system subscription screen, a coupon URL or a purchase flow, and the purchase result returns
 * through onActivityResult under CODE_PAY, which records the purchase and reloads the list.
 */
package net.quavilin.calories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.adapter.PayAdapter;
import net.quavilin.calories.obj.ObjPay;
import net.quavilin.calories.obj.PayHuawei;
import net.quavilin.calories.obj.SKU;
import net.quavilin.calories.utils.Utility;

/**
 * Screen-level state lives in instance fields, while the loading chain is static and receives the
 * list, adapter and info view as arguments, so it can also be started through the public
 * GetInfoPays.
 */
public class PayActivityHuawei extends AppCompatActivity {


    /**
     * Store product ids of the subscriptions; getListsSub asks the store for exactly these three,
     * including the ad-removal one below.
     */
    public static final String PRODUCT_ID_SUB = "pro_sub";
    public static final String PRODUCT_ID_SUB_YEAR_600 = "pro_sub_year_600";
    // reklama
    public static final String PRODUCT_ID_SUB_REKLAMA = "sub_reklama";
    /**
     * Pseudo product id for the row appended after the store products; tapping it opens the system
     * subscription management screen instead of buying.
     */
    public static final String INFO_PAY = "info_pay";
    /**
     * Pseudo product id for the coupon row built by setCuponInfo; tapping it opens the coupon's
     * click URL in a browser.
     */
    public static final String INFO_PAY_CUPON = "info_pay_cupon";

    public static final String TAG = "PayActivityHuawei";

    String mlogin;
    String mtip;
    String mProduct_itog = "";
    ListView list_pay;
    TextView tvInfo;
    Context ctx;
    /**
     * The same list instance is held by the adapter; GetInfoPays clears it in place and the IAP
     * callbacks append to it, so the adapter sees every change without being given a new list.
     */
    ArrayList<SKU> products;
    PayAdapter pad;

    /**
     * Holds only purchases completed while this activity is open; each success in onActivityResult
     * appends to it, and the whole list is saved as JSON.
     */
    List<ObjPay> pays = new ArrayList<>();

    private boolean is_pay_old;
    private boolean is_pay_reklama_old;
    /**
     * Request code passed to startResolutionForResult, so the checkout result is recognised in
     * onActivityResult.
     */
    private static final int CODE_PAY = 8888;
    /**
     * onActivityResult shows the wait message for results that come back with this request code.
     */
    private static final int CODE_RES = 10;


    private static void setItemsToAdapter(final ArrayList<SKU> products, final PayAdapter pad) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Utils.Logd(TAG, "(pad != null)=" + (pad != null));
                Utils.Logd(TAG, "products=" + products.size());
                if (pad != null) {
                    pad.setItems(products);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ctx = this;

        App.getCuponPay();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(LC.getString("payment_options", R.string.payment_options));
        actionBar.setDisplayHomeAsUpEnabled(true);

        mlogin = Utils.loadText(ctx, "login_sit");
        mtip = Utils.loadText(ctx, "tip_sit");


        list_pay = (ListView) findViewById(R.id.list_pay);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        // The wait text stays visible until setAdapterLists hides it or replaces it with the
        // internet error.
        tvInfo.setText(LC.getString("wait", R.string.wait));


        products = new ArrayList<SKU>();
        // The adapter starts with the empty list; rows appear only after the asynchronous chain
        // started at the end of onCreate posts them.
        pad = new PayAdapter(ctx, products, 1);

        list_pay.setAdapter(pad);
        list_pay.setDivider(null);
        // setDivider resets the divider height, so the 10-pixel height has to be set after it.
        list_pay.setDividerHeight(10);

        list_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each row is dispatched by productId: the management pseudo row, the coupon
                // pseudo row, and otherwise a real store subscription.
                if (products.get(position).productId.equals(INFO_PAY)) {
                    // переход в системное управление подписками

                    openSystemSubs();

                } else if (products.get(position).productId.equals(INFO_PAY_CUPON)) {
                    // сделать переход в рекомендуемый сайт с покупкой

                    String url_cupon_pay = products.get(position).url_cupon_pay;
                    // This URL is the coupon click URL copied into the row by setCuponInfo.
                    Utils.Logd(TAG, url_cupon_pay);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_cupon_pay));
                    startActivity(browserIntent);

                } else {

                    // покупка
                    if (tvInfo != null) {
                        // The info text is hidden once a purchase is started, so no stale wait or
                        // error message stays over the list.
                        tvInfo.setVisibility(View.GONE);
                    }

                    Utils.Logd(TAG, "onItemClick = " + products.get(position).title + " priceText=" + products.get(position).priceText);

                    // The price is parsed with the device's currency format. For example, under a
                    // US locale "$4.99" parses to 4.99. When the store's price text does not fit
                    // the locale's format, the parse throws, the exception is caught, and
                    // priceClean stays 0.
                    double priceClean = 0;
                    Locale locale = Locale.getDefault();
                    try {
                        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
                        Number number = format.parse(products.get(position).priceText);
                        priceClean = number.doubleValue();
                        Utils.Logd(TAG, "priceClean=" + priceClean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // isSubscribed is set only by getPurchasesSubs for products the store reports
                    // as owned, so an owned subscription opens the change-level screen instead of
                    // a second purchase.
                    if (products.get(position).isSubscribed) {
                        // есть уже подписка - изменить уровень подписки
                        Utils.Logd(TAG, "0000");
                        openEditSystemSubs(position);

                    } else {

                        // type_pay holds the last non-ad subscription id saved by getPurchasesSubs
                        // or onActivityResult, and is empty when nothing was saved.
                        String s_type_pay = Utils.loadText(ctx, "type_pay");
                        Utils.Logd(TAG, "1111");

                        if (Utility.getPay(ctx) && !s_type_pay.equals("")) {

                            Utils.Logd(TAG, "2222");

                            // Takes the purchase token from the listed SKU whose id matches the
                            // stored type_pay. It stays empty when no listed SKU matches.
                            String purchaseToken = "";
                            for (SKU sku : products) {
                                if (sku.productId.equals(s_type_pay)) {
                                    purchaseToken = sku.purchaseToken;
                                    break;
                                }
                            }

                            // The request names the tapped product and marks it as a subscription
                            // price type, which has to match how the product is configured in the
                            // store.
                            PurchaseIntentReq req = new PurchaseIntentReq();
                            req.setProductId(products.get(position).productId);
                            req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);

                            final Activity activity = (Activity) ctx;

                            // createPurchaseIntent runs asynchronously. On success, a status
                            // carrying a resolution starts the store's checkout screen, and its
                            // outcome returns to onActivityResult with CODE_PAY.
                            Iap.getIapClient(activity).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                                public void onSuccess(PurchaseIntentResult result) {
                                    Status status = result.getStatus();
                                    if (status.hasResolution()) {
                                        try {
                                            status.startResolutionForResult(activity, CODE_PAY);
                                        } catch (IntentSender.SendIntentException exp) {
                                        }
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {

                                public void onFailure(Exception e) {
                                    if (e instanceof IapApiException) {
                                        IapApiException apiException = (IapApiException)e;
                                        Status status = apiException.getStatus();
                                        int returnCode = apiException.getStatusCode();
                                    }
                                }
                            });

                            // Returning here ends the click handler, so the request built below is
                            // not also sent for the same tap.
                            return;
                        }

                        Utils.Logd(TAG, "333");

                        // This path runs when the stored paid flag is off or no subscription type
                        // has been saved.
                        PurchaseIntentReq req = new PurchaseIntentReq();
                        req.setProductId(products.get(position).productId);
                        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);

                        final Activity activity = (Activity) ctx;

                        Iap.getIapClient(activity).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                            public void onSuccess(PurchaseIntentResult result) {
                                Status status = result.getStatus();
                                if (status.hasResolution()) {

                                    try {
                                        status.startResolutionForResult(activity, CODE_PAY);
                                    } catch (IntentSender.SendIntentException exp) {
                                    }

                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            public void onFailure(Exception e) {
                                if (e instanceof IapApiException) {
                                    IapApiException apiException = (IapApiException)e;
                                    Status status = apiException.getStatus();
                                    int returnCode = apiException.getStatusCode();
                                }
                            }
                        });
                    }

                }

            }
        });
        GetInfoPays(products, pad, tvInfo);
    }

    // поменять уровень подписки
    private void openEditSystemSubs(int position) {

        // Opens the store's change-subscription screen (type 3) for the tapped product. It is
        // reached only for rows already marked as subscribed.
        StartIapActivityReq req = new StartIapActivityReq();
        req.setSubscribeProductId(products.get(position).productId);
        // экран изменения подписки
        req.setType(3);

        Activity activity = (Activity) ctx;

        // startIapActivity is asynchronous. The returned result launches the store screen itself,
        // a null result does nothing, and a failure is only logged.
        Iap.getIapClient(activity).startIapActivity(req)
                .addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
                    @Override
                    public void onSuccess(StartIapActivityResult result) {
                        Log.i("startIapActivity", "onSuccess");
                        if (result != null) {
                            result.startActivity(activity);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("startIapActivity", "onFailure");
                    }
                });
    }

    // открыть системное управление подписками
    private void openSystemSubs() {

        // Same flow as openEditSystemSubs, but with no product id, because the management screen
        // (type 2) covers every subscription of the account.
        StartIapActivityReq req = new StartIapActivityReq();
        // экран управления подписками
        req.setType(2);

        Activity activity = (Activity) ctx;

        Iap.getIapClient(activity).startIapActivity(req)
                .addOnSuccessListener(new OnSuccessListener<StartIapActivityResult>() {
                    @Override
                    public void onSuccess(StartIapActivityResult result) {
                        Log.i("startIapActivity", "onSuccess");
                        if (result != null) {
                            result.startActivity(activity);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("startIapActivity", "onFailure");
                    }
                });
    }


    /**
     * First step of the loading chain. It asks the store for the three subscription products,
     * turns each returned ProductInfo into a SKU appended to products, then hands over to
     * getPurchasesSubs with a fresh, empty purchase record list.
     */
    private static void getListsSub(final ArrayList<SKU> products, final boolean is_pay, final PayAdapter pad, final TextView tvInfo) {

        List<ObjPay> pays = new ArrayList<>();

        List<String> productIds = new ArrayList<>();
        productIds.add(PRODUCT_ID_SUB);
        productIds.add(PRODUCT_ID_SUB_YEAR_600);
        productIds.add(PRODUCT_ID_SUB_REKLAMA);

        ProductInfoReq req = new ProductInfoReq();

        // Only subscription-type products are requested, matching the price type used for
        // purchases and owned-purchase queries.
        req.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);

        req.setProductIds(productIds);

        // The application context is used because this method is static and has no activity.
        Task<ProductInfoResult> task = Iap.getIapClient(App.applicationContext).obtainProductInfo(req);
        task.addOnCompleteListener(new OnCompleteListener<ProductInfoResult>() {
            @Override
            public void onComplete(Task<ProductInfoResult> task) {
                // If the query fails or returns no result, no store rows are added, but the
                // management row is still appended and the chain still continues, so the screen
                // always gets a list.
                if (task.isSuccessful() && task.getResult() != null) {
                    ProductInfoResult result = task.getResult();

                    for (ProductInfo sku : result.getProductInfoList()) {
                        Log.d(TAG, "onSkuDetailsResponse SUB =" + sku.getProductId() + " " + sku.getPrice());
                        SKU new_sku = new SKU();
                        new_sku.is_huawei = true;
                        new_sku.skuDetailsHuawei = sku;
                        new_sku.productId = sku.getProductId();
                        new_sku.priceText = sku.getPrice();
                        new_sku.title = sku.getProductName();
                        new_sku.description = sku.getProductDesc();
                        new_sku.isSubscription = true;
                        if (products != null) {
                            products.add(new_sku);
                        }
                    }

                }
                if (products != null) {
                    // The row order ends up as: the coupon row added earlier by setCuponInfo, then
                    // the store products in the order returned, then this management row.
                    SKU info_pay = new SKU();
                    info_pay.productId = INFO_PAY;
                    products.add(info_pay);
                }

                // The purchase query starts only after product info has arrived, because it marks
                // SKUs that must already be in the list.
                getPurchasesSubs(products, is_pay, pays, pad, tvInfo);
            }
        });

    }


    /**
     * Second step of the chain. It reads the account's owned subscriptions, copies order, time,
     * renewal and token data onto each SKU with the same product id, records each match, restores
     * the paid flags, and finally posts the list to the adapter.
     */
    private static void getPurchasesSubs(final ArrayList<SKU> listSKUSub, final boolean is_pay, final List<ObjPay> pays, final PayAdapter pad, final TextView tvInfo) {

        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(IapClient.PriceType.IN_APP_SUBSCRIPTION);

        Task<OwnedPurchasesResult> task = Iap.getIapClient(App.applicationContext).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnCompleteListener(new OnCompleteListener<OwnedPurchasesResult>() {
            @Override
            public void onComplete(Task<OwnedPurchasesResult> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    OwnedPurchasesResult result = task.getResult();

                    // Each owned purchase arrives as a JSON string and is mapped onto PayHuawei
                    // with Gson.
                    for (String inAppPurchaseData : result.getInAppPurchaseDataList()) {
                        PayHuawei payHuawei = new Gson().fromJson(inAppPurchaseData, PayHuawei.class);

                        Utils.Logd(TAG, "ownedPurchasesResult getOrderId=" + payHuawei.getSubscriptionId());
                        Utils.Logd(TAG, "ownedPurchasesResult getProductId=" + payHuawei.getProductId());
                        Utils.Logd(TAG, "ownedPurchasesResult PayHuawei=" + inAppPurchaseData);

                        for (SKU sku : listSKUSub) {
                            if (payHuawei.getProductId().equals(sku.productId)) {
                                sku.orderId = payHuawei.getSubscriptionId();
                                // The purchase time is a millisecond timestamp, which is why it is
                                // wrapped directly in a Date.
                                sku.purchaseTime = new Date(payHuawei.getPurchaseTime());
                                sku.isSubscribed = true;
                                sku.isAutoRenewing = payHuawei.getAutoRenewing();
                                sku.purchaseToken = payHuawei.getPurchaseToken();

                                // Each matching SKU adds one record, so N owned subscriptions that
                                // match listed products give N records.
                                ObjPay obj = new ObjPay();
                                obj.setPlatform("Huawei");
                                obj.setOrderId(payHuawei.getSubscriptionId());
                                obj.setProductId(sku.productId);
                                obj.setPurchaseToken(payHuawei.getPurchaseToken());
                                obj.setTip("subs");
                                obj.setPayHuawei(payHuawei);
                                pays.add(obj);

                                // сохранить лист в формате JSON
                                savePaysForServer(pays);

                                // Re-saving after every match means the stored JSON holds all
                                // matches once the loop ends.
                                Utils.Logd(TAG, "productId=" + sku.productId);
                                Utils.Logd(TAG, "purchaseToken=" + payHuawei.getPurchaseToken());
                                Utils.Logd(TAG, "orderId=" + payHuawei.getSubscriptionId());
                                Utils.Logd(TAG, "purchaseInfo=" + sku.purchaseTime);
                                Utils.Logd(TAG, "autoRenewing=" + payHuawei.getAutoRenewing());

                                // оплачено отключение рекламы
                                if (sku.productId.equals(PRODUCT_ID_SUB_REKLAMA)) {
                                    Utility.setPayReklama(App.applicationContext, true);

                                } else {

                                    // сохранить в памяти тип оплаты
                                    Utils.saveText(App.applicationContext, "type_pay", sku.productId);

                                    if (sku.productId.equals("test_sub")) {
                                        Utility.setPay(App.applicationContext, true);
                                        // is_pay is the paid flag read before GetInfoPays reset
                                        // it. Example: if is_pay was false, a found pro_sub sets
                                        // the flag to true, and ChangeStatusPay, running on the
                                        // main thread, restarts the app unless Utility.getCODEF
                                        // returns true. If is_pay was true, nothing restarts.
                                        final Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            public void run() {
                                                ChangeStatusPay(App.applicationContext, is_pay, pad);
                                            }
                                        });
                                    } else {

                                        Utility.setPay(App.applicationContext, true);
                                        final Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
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

                // Runs after both a successful and a failed query, so the list and the info text
                // are always refreshed.
                setAdapterLists(listSKUSub, pad, tvInfo);
            }
        });

    }


    /**
     * Adapter and view updates are posted to the main looper because views must be changed on the
     * UI thread and the IAP callbacks are not tied to this activity.
     */
    private static void setAdapterLists(final ArrayList<SKU> listSKUSub, final PayAdapter pad, final TextView tvInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Utils.Logd(TAG, "(pad != null)=" + (pad != null));
                Utils.Logd(TAG, "products=" + listSKUSub.size());
                if (pad != null) {
                    // The adapter is given the list it already holds, which makes it redraw the
                    // rows added by the chain.
                    pad.setItems(listSKUSub);
                }

                // With no connection the info text stays up and shows the internet error above
                // whatever rows were loaded; otherwise it is hidden.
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


    // сохранить лист покупок
    private static void savePaysForServer(List<ObjPay> pays) {

        try {
            Gson gson_new = new GsonBuilder().create();
            Utils.Logd(TAG, "JSON_PAY=" + gson_new.toJson(pays));
            // сохраняем массив
            Utils.saveText(App.applicationContext, "JSON_PAY", gson_new.toJson(pays));
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }


    /**
     * Entry point of the loading chain, used by onCreate and after purchase results. It returns at
     * once, and the list is filled later by the asynchronous callbacks.
     */
    public static void GetInfoPays(ArrayList<SKU> products, final PayAdapter pad, final TextView tvInfo) {

        // The flag is read before it is reset below, so ChangeStatusPay can tell a new payment
        // from one that was already known.
        final boolean is_pay = Utility.getPay(App.applicationContext);

        // Clearing in place keeps the adapter's list instance. A null argument instead gets a new
        // list that no adapter shows.
        if (products != null) {
            products.clear();
        } else {
            products = new ArrayList<>();
        }

        // Both flags are cleared before the query, so they end up true only when getPurchasesSubs
        // finds an owned matching subscription. Until then, and also if the query fails, they read
        // false.
        Utility.setPayReklama(App.applicationContext, false);
        Utility.setPay(App.applicationContext, false);

        // проверить ЕСТЬ ЛИ КУППОН
        setCuponInfo(products);

        // The coupon row is added before the store query, so it comes first in the list.
        getListsSub(products, is_pay, pad, tvInfo);

    }


    /**
     * Restarts the app only when Utility.getCODEF(ctx) is false and is_pay is false. For example,
     * is_pay true means the paid state was already known before this refresh, so nothing happens.
     */
    public static void ChangeStatusPay(final Context ctx, boolean is_pay, final PayAdapter pad) {
        // сработала оплата приложения - нужно перезайти в прогу
        if (!Utility.getCODEF(ctx)) {
            if (!is_pay) {

                Utils.restartApp();

            }
        }
    }


    private void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_PAY:
                // A missing intent ends handling at once, before the purchase result is parsed.
                if (data == null) {
                    Utils.Logd(TAG, " onActivityResult data is null");
                    return;
                }
                // The IAP client decodes the return code and purchase data from the result intent.
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);

                switch (purchaseResultInfo.getReturnCode()) {

                    case 60000:
                        // Пользователь отменяет оплату
                        Utils.Logd(TAG, "ORDER_STATE_CANCEL");
                        break;
                    // For these codes nothing is recorded locally; the list is reloaded so the
                    // owned state comes back from the store through getPurchasesSubs.
                    case -1:
                    case 60051:
                        // Продукт уже оплачен
                        String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                        Utils.Logd(TAG, "ORDER_PRODUCT_OWNED Уже куплен!");
                        Utils.Logd(TAG, "inAppPurchaseData1=" + inAppPurchaseData);
                        Utils.Logd(TAG, "inAppPurchaseDataSignature1=" + inAppDataSignature);
                        Utils.Logd(TAG, "getReturnCode1=" + purchaseResultInfo.getReturnCode());
                        GetInfoPays(products, pad, tvInfo);
                        break;
                    // Return code 0 is the successful purchase case, logged as
                    // ORDER_STATE_SUCCESS.
                    case 0:
                        Utils.Logd(TAG, "ORDER_STATE_SUCCESS");

                        inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();

                        Utils.Logd(TAG, "ORDER_STATE_SUCCESS Успешная покупка! ");
                        Utils.Logd(TAG, "inAppPurchaseData = " + inAppPurchaseData);

                        // записать покупку
                        PayHuawei payHuawei = new Gson().fromJson(inAppPurchaseData, PayHuawei.class);

                        ObjPay obj = new ObjPay();
                        obj.setPlatform("Huawei");
                        obj.setOrderId(payHuawei.getSubscriptionId());
                        obj.setProductId(payHuawei.getProductId());
                        obj.setPurchaseToken(payHuawei.getPurchaseToken());
                        obj.setTip("subs");
                        obj.setPayHuawei(payHuawei);

                        // нужно покупку передать в массив покупок
                        pays.add(obj);

                        // сохранить лист в формате JSON
                        savePaysForServer(pays);

                        // Read before setPay(true) below, so ChangeStatusPay sees the state from
                        // before this purchase.
                        final boolean is_pay = Utility.getPay(App.applicationContext);
                        final String type_pay = payHuawei.getProductId();

                        // оплачено отключение рекламы
                        if (type_pay.equals(PRODUCT_ID_SUB_REKLAMA)) {
                            Utility.setPayReklama(App.applicationContext, true);

                        } else {
                            // сохранить в памяти тип оплаты
                            Utils.saveText(App.applicationContext, "type_pay", type_pay);

                            if (type_pay.equals("test_sub")) {
                                Utility.setPay(App.applicationContext, true);
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        ChangeStatusPay(App.applicationContext, is_pay, pad);
                                    }
                                });
                            } else {

                                Utility.setPay(App.applicationContext, true);
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    public void run() {
                                        ChangeStatusPay(App.applicationContext, is_pay, pad);
                                    }
                                });
                            }

                        }


                        // The reload clears both paid flags again and sets them back
                        // asynchronously from the owned purchases, so for a short time after a
                        // purchase the flags read false.
                        GetInfoPays(products, pad, tvInfo);

                        Utils.Logd(TAG, "getProductId()=" + payHuawei.getProductId());
                        Utils.Logd(TAG, "inAppPurchaseData1=" + inAppPurchaseData);
                        Utils.Logd(TAG, "inAppPurchaseDataSignature1=" + inAppPurchaseDataSignature);
                        Utils.Logd(TAG, "getReturnCode1=" + purchaseResultInfo.getReturnCode());
                        break;
                    default:
                }
                break;
        }

        // после покупки ожидать обновление для полного вписывания информации
        if (requestCode == CODE_RES) {
            if (tvInfo != null) {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(LC.getString("wait", R.string.wait));
            }
        }


    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Utils.Logd(TAG, "onOptionsItemSelected");

        // The action-bar up arrow closes this screen; the event is still passed to super
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds at most one coupon row. A current coupon gives a row marked as purchased, with the
     * coupon id and an end date, or the "forever" text when there is no end date. Otherwise an old
     * coupon gives a row marked as not purchased, with no id or end date. Both rows use
     * INFO_PAY_CUPON, so a tap opens the coupon's click URL.
     */
    private static void setCuponInfo(ArrayList<SKU> products) {
        if (products != null) {
            if (App.getmObjCupon() != null) {
                if (App.getmObjCupon().getCupon() != null) {
                    // пункт покупки по скидочному коду
                    SKU my_promo_code_pay = new SKU();
                    my_promo_code_pay.skuDetails = null;
                    // The coupon id is kept in orderId as text, since this row has no store order.
                    my_promo_code_pay.orderId = String.valueOf(App.getmObjCupon().getCupon().getId());
                    my_promo_code_pay.productId = INFO_PAY_CUPON;
                    my_promo_code_pay.isPurchased = true;
                    my_promo_code_pay.isSubscribed = false;
                    my_promo_code_pay.priceText = "";
                    my_promo_code_pay.title = LC.getString("version", R.string.version) + " PRO";
                    my_promo_code_pay.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                    my_promo_code_pay.isCuponPay = true;

                    // A missing end date is shown as the localized "forever" text instead of a
                    // date.
                    if (App.getmObjCupon().getCupon().getDateEnd() != null) {
                        my_promo_code_pay.TimeEnded = App.getmObjCupon().getCupon().getDateEnd();
                    } else {
                        my_promo_code_pay.TimeEnded = LC.getString("forever", R.string.forever);
                    }

                    my_promo_code_pay.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                    if (products != null) {
                        products.add(my_promo_code_pay);
                    }

                } else if (App.getmObjCupon().getCuponOld() != null) {

                    // пункт покупки по скидочному коду
                    SKU my_promo_code_pay = new SKU();
                    my_promo_code_pay.skuDetails = null;
                    my_promo_code_pay.productId = INFO_PAY_CUPON;
                    my_promo_code_pay.isPurchased = false;
                    my_promo_code_pay.isSubscribed = false;
                    my_promo_code_pay.priceText = "";
                    my_promo_code_pay.title = LC.getString("version", R.string.version) + " PRO";
                    my_promo_code_pay.description = LC.getString("purchase_site", R.string.purchase_site) + " " + App.getmObjCupon().getPay().getUrl();
                    my_promo_code_pay.isCuponPay = true;
                    my_promo_code_pay.url_cupon_pay = App.getmObjCupon().getPay().getClickUrl();

                    if (products != null) {
                        products.add(my_promo_code_pay);
                    }

                }

            }

        }
    }

    /**
     * Every call copies the current configuration, sets fontScale to the stored FONT_SIZE (default
     * 1.0), and updates the resources in place. For example, a stored 1.25 makes sp-sized text 25%
     * larger on this screen.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1.00f);
        res.updateConfiguration(configuration, res.getDisplayMetrics());

        return res;
    }


}
