/*
 * Runs the purchase screen for one in-app product whose id, name and related ids arrive in the
 * launching intent, using the Play Billing client. onCreate leads to startBilling, whose
 * connection callback loads the product details into mSkuDetailsMap, then checks owned purchases
 * and opens the pay dialog; the dialog launches the billing flow and closes the activity when it
 * goes away. Owned purchases found by queryPurchases are recorded and consumed, while new ones
 * from the purchase listener are recorded and acknowledged. Recording goes through handlePurchase,
 * which saves orders as JSON under JSON_PAY_MARATHON, and sendPay then posts that stored JSON to
 * the server.
 */
package net.quavilin.calories;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.ObjPayMarathon;
import net.quavilin.calories.utils.Installation;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarathonPayActivity extends AppCompatActivity
{
    private static final String TAG = "MarathonPayActivity";
    Context ctx;
    private BillingClient mBillingClient;
    /**
     * Product details keyed by SKU id, filled only by querySkuDetails; openDialogPay,
     * launchBilling and the price lookup in handlePurchase all read from it, so they rely on that
     * query having returned productId.
     */
    private Map<String, SkuDetails> mSkuDetailsMap= new LinkedHashMap<>();
    /**
     * Both ids are 0 when the launching intent lacks the extra; they are copied into every order
     * record built in handlePurchase.
     */
    int id_post=0;
    int id_order_month=0;
    /**
     * Null when the intent has no productId extra. It is the only entry put in products, so it
     * decides which SKU is queried and offered, and it is written as the product of every stored
     * order whatever SKU the purchase itself reports.
     */
    String productId="";
    /**
     * Shown under the product description in the pay dialog.
     */
    String productName="";
    /**
     * SKU ids passed to the details query; onCreate adds exactly one.
     */
    private List<String> products = new ArrayList<>();
    /**
     * Sets the theme before super.onCreate, titles the action bar with an up arrow, reads the four
     * extras, then starts billing; productId must be in products before startBilling, because the
     * details query it leads to reads that list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marathon_pay);
        ctx=this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(LC.getString("paid_features",R.string.paid_features));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent= getIntent();
        id_post=intent.getIntExtra("id_post",0);
        id_order_month=intent.getIntExtra("id_order_month",0);
        productId=intent.getStringExtra("productId");
        productName=intent.getStringExtra("productName");

        Utils.Logd(TAG,"productId=" + productId);
        Utils.Logd(TAG,"id_order_month=" + id_order_month);
        Utils.Logd(TAG,"id_post=" + id_post);
        Utils.Logd(TAG,"productName=" + productName);
        products.add(productId);
        startBilling();
    }
    /**
     * Builds a confirmation dialog from the queried SKU: the message is its description plus
     * productName, and the positive button joins the localized pay label and the formatted price,
     * so a label of Pay and a price of $1.99 give "Pay $1.99". Called on the UI thread after
     * querySkuDetails has filled mSkuDetailsMap.
     */
    private void openDialogPay()
    {
        final SkuDetails sku= mSkuDetailsMap.get(productId);
        Utils.Logd(TAG,"openDialogPay");
        String message=sku.getDescription()+ "\n" + productName;
        String price=sku.getPrice();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message);
        builder.setTitle(LC.getString("payment_information",R.string.payment_information));
        builder.setPositiveButton(LC.getString("pay",R.string.pay)+" "+price, new  DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // Starts the Play purchase flow for this SKU; the outcome arrives later in the
                // PurchasesUpdatedListener set up in startBilling.
                launchBilling(sku.getSku());
                dialog.dismiss();
            }
        });
        // Fires on every dismissal, whether from the pay button or from the user backing out, so
        // the activity finishes as soon as the dialog goes away.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                finish();
            }
        });

        // The details callback can arrive after the user has left the screen, and a window cannot
        // be shown for a finishing activity, so the dialog is skipped then.
        if (!isFinishing())
            builder.show();
    }
    /**
     * Creates the billing client with a listener for purchase results and connects it; every query
     * in this class runs only after the connection reports OK.
     */
    private void startBilling()
    {
        mBillingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener()
        {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases)
            {
                // A successful purchase is first recorded and sent to the server, then each one is
                // acknowledged; pending or already acknowledged purchases are filtered out inside
                // handlePurchaseAcknowledged.
                if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
                {
                    handlePurchase(purchases);
                    for (Purchase purchase : purchases)
                    {
                        handlePurchaseAcknowledged(purchase);
                    }
                }
                else if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
                {
                    Utils.Logd(TAG,"User Canceled");
                }
                else if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                {
                    Utils.Logd(TAG,"User ITEM_ALREADY_OWNED");
                    // When Play reports the item as already owned, the given purchases are
                    // consumed so the product can be bought again; the list may be null here,
                    // which ConsumeOrder only logs.
                    ConsumeOrder(purchases);
                }
                else if (billingResult != null)
                {
                    Utils.Logd(TAG,"User Other code = " + billingResult.getResponseCode());
                }
            }
        }).enablePendingPurchases().build();

        mBillingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult)
            {
                if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // Details are requested first; their callback goes on to queryPurchases and
                    // the pay dialog.
                    querySkuDetails();
                    // Purchase history is only logged, one line per record with its first SKU and
                    // its token; nothing else reads it.
                    mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener()
                    {
                        @Override
                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList)
                        {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesList != null)
                            {
                                for (int i = 0; i < purchasesList.size(); i++)
                                {
                                    String skuId_all = purchasesList.get(i).getSkus().get(0);
                                    Utils.Logd(TAG,"onBilling PAY= " + skuId_all+ " "+purchasesList.get(i).getPurchaseToken());
                                }
                            }
                        }
                    });
                }
            }
            // Left empty, so nothing retries the connection after a disconnect.
            @Override
            public void onBillingServiceDisconnected()
            {
            }
        });
    }

    /**
     * Asks Play for in-app details of the ids in products and stores each returned SKU under its
     * id. On OK with a list it then checks owned purchases and opens the dialog through
     * runOnUiThread, so the dialog is built on the UI thread whichever thread delivers the
     * response; on any other result no dialog appears and the screen stays empty.
     */
    private void querySkuDetails()
    {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(products).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
        {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
            {
                if (skuDetailsList != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    for (SkuDetails sku : skuDetailsList)
                    {
                        Utils.Logd(TAG,"onSkuDetailsResponse=" + sku.getSku()+ " "+sku.getPrice());
                        // A repeated id replaces the earlier entry.
                        mSkuDetailsMap.put(sku.getSku(), sku);
                    }
                    queryPurchases();
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            Utils.Logd(TAG,"I am the UI thread");
                            openDialogPay();
                        }
                    });


                }

            }
        });

    }

    /**
     * Reads purchases Play still holds as owned. On OK each is recorded, sent, then consumed; on
     * failure handlePurchase(null) still runs, which records nothing but resends whatever JSON an
     * earlier save left in storage.
     */
    private void queryPurchases()
    {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener()
        {

            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list)
            {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    handlePurchase(list);
                    ConsumeOrder(list);
                }
                else
                {
                    handlePurchase(null);
                }
            }
        });

    }

    /**
     * The id must already be a key of mSkuDetailsMap; the dialog passes the id of the SkuDetails
     * it was built from, which is the key that entry was stored under.
     */
    public void launchBilling(String skuId)
    {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(mSkuDetailsMap.get(skuId)).build();
        mBillingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * Turns each purchase into an ObjPayMarathon order carrying the intent's ids plus the Play
     * order id and token, saves the list built so far after each one, then calls sendPay once.
     * With a null or empty list nothing is saved, so sendPay sends the JSON left from a previous
     * save.
     */
    public void handlePurchase(List<Purchase> purchases)
    {
        String tip="purch";
        JSONArray jsonArrayOrders = new JSONArray();
        Log.i("TAG", "Оплачено = да" );
        ArrayList<ObjPayMarathon> marathonOrders=new ArrayList<>();
        if (purchases != null)
        {
            for (Purchase purchase : purchases)
            {
                final String skuId = purchase.getSkus().get(0);
                Utils.Logd(TAG,"getOrderId ="+purchase.getOrderId()+ " getSkus="+skuId);

                // Parses the displayed price back to a number only to log it; in a US locale
                // "$1.99" parses to 1.99. A price in another format, or a locale with no country
                // for Currency.getInstance, throws here and is caught and logged so the order is
                // still built.
                try
                {
                    final Locale locale=Locale.getDefault();
                    Currency currency = Currency.getInstance(locale);
                    String currencyCode = currency.getCurrencyCode();
                    NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
                    Number s = nf.parse(mSkuDetailsMap.get(skuId).getPrice());
                    Utils.Logd(TAG,"currency ="+currencyCode+ " priceClean="+s.doubleValue());

                }
                catch (Exception exc)
                {
                    Utils.Logd(TAG,"Error send PurchaseEvent ="+exc.getMessage());
                }
                try
                {
                    Date purchaseTime = new Date(purchase.getPurchaseTime());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String strDate = sdf.format(purchaseTime.getTime());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


                // Every order gets platform Google and tip purch; the product id is the intent's
                // productId, not the SKU on the purchase.
                ObjPayMarathon marathonOrderTMP=new ObjPayMarathon();
                marathonOrderTMP.setPlatform("Google");
                marathonOrderTMP.setOrderId(purchase.getOrderId());
                marathonOrderTMP.setProductId(productId);
                marathonOrderTMP.setPurchaseToken(purchase.getPurchaseToken());
                marathonOrderTMP.setId_post(id_post);
                marathonOrderTMP.setId_order_month(id_order_month);
                marathonOrderTMP.setTip(tip);
                marathonOrders.add(marathonOrderTMP);

                // Runs inside the loop, so each save overwrites the stored value with the whole
                // list so far; after two purchases the stored JSON is an array of two orders.
                savePaysForServer(marathonOrders);
            }
        }
        sendPay();
    }

    /**
     * Acknowledges only completed purchases that Play does not yet list as acknowledged; the
     * response code is only logged.
     */
    private void handlePurchaseAcknowledged(Purchase purchase)
    {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged())
        {
            AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
            mBillingClient.acknowledgePurchase(params.build(), new AcknowledgePurchaseResponseListener()
            {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                {
                    Utils.Logd(TAG," onAcknowledgePurchaseResponse " + billingResult.getResponseCode());
                }
            });
        }
    }

    /**
     * Sends one asynchronous consume request per purchase token; each result is logged and a toast
     * is shown on OK. A null list only logs.
     */
    private void ConsumeOrder(List<Purchase> purchases)
    {
        if (purchases != null)
        {
            Utils.Logd(TAG,"ConsumeOrder purchasesList.size="+purchases.size());
            for (final Purchase purchase : purchases)
            {
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                ConsumeResponseListener listener = new ConsumeResponseListener()
                {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
                    {
                        Utils.Logd(TAG,"onConsumeResponse  getResponseCode="+billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        {
                            Utils.Logd(TAG,"onConsumeResponse  getDeveloperPayload="+purchase.getDeveloperPayload());
                            Toast.makeText(ctx,"R.string.msg_item_consumed",Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                mBillingClient.consumeAsync(consumeParams, listener);
            }
        }
        else
        {
            Utils.Logd(TAG,"purchasesList = null");
        }

    }

    /**
     * Posts the stored JSON_PAY_MARATHON text to the server with the installation id and the app
     * auth token. The body is whatever the last savePaysForServer call wrote, not only the orders
     * from the current call; the reply's code is read but nothing follows from it, and a network
     * failure is only logged.
     */
    private void sendPay()
    {
        Utils.Logd(TAG,"sendPay");
        final String token= Installation.id(ctx);
        final String PUBLIC_TOKEN_APP =Utils.getToken_auth();
        String JSON_WORKOUTS= Utils.loadText(App.applicationContext,"JSON_PAY_MARATHON");

        App.getApi().setPay(token,PUBLIC_TOKEN_APP,JSON_WORKOUTS).enqueue(new
                                                                                   Callback<ObjChat0>()
                                                                                   {
                                                                                       @Override
                                                                                       public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response)
                                                                                       {
                                                                                           if (response.isSuccessful() && response.body() != null) {
                                                                                               if (response.body() != null)
                                                                                               {
                                                                                                   ObjChat0 objResponce = response.body();
                                                                                                   if(objResponce.getCode()!=0)
                                                                                                   {
                                                                                                       objResponce.getCode();
                                                                                                   }
                                                                                               }
                                                                                           }
                                                                                       }

                                                                                       @Override
                                                                                       public void onFailure(Call<ObjChat0> call, Throwable t)
                                                                                       {
                                                                                           Utils.Logd(TAG,"sendPay onFailure = "+t.getMessage());
                                                                                       }
                                                                                   }
                );



    }
    /**
     * List adapter over SKU details with one row per map entry in the map's iteration order, which
     * for a LinkedHashMap like mSkuDetailsMap is insertion order. Each row shows the description
     * and, bold in the accent colour, the price; getItemId returns 0 for every row.
     */
    class MyAdapter extends BaseAdapter
    {
        private List<SkuDetails> sku = new ArrayList<>();
        private Context context;

        /**
         * Copies the map's values once, so later changes to the map show only in a new adapter.
         */
        public MyAdapter(Context context, Map<String, SkuDetails> skuin)
        {
            this.context = context;
            sku.clear();
            for (Map.Entry<String, SkuDetails> entry : skuin.entrySet())
            {
                sku.add(entry.getValue());
            }
        }

        @Override
        public int getCount()
        {
            return sku.size();
        }

        @Override
        public SkuDetails getItem(int position)
        {
            return sku.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View vi = convertView;
            // A recycled row is reused and only a missing one is inflated; the texts are set in
            // both cases.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.row_item_pay_marathon, null);
            }
            TextView text1 = vi.findViewById(R.id.text1);
            TextView text2 = vi.findViewById(R.id.text2);
            text2.setTypeface(null, Typeface.BOLD);
            text1.setText(sku.get(position).getDescription());
            text2.setText("" + sku.get(position).getPrice());
            // getResources is the activity's override, so the colour is read from resources
            // carrying the stored font scale.
            text2.setTextColor(getResources().getColor(R.color.accent));
            return vi;
        }
    }

    //Обработчик нажатий на пункты меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        Utils.Logd(TAG,"onOptionsItemSelected");
        switch (id)
        {
            // Назад
            case android.R.id.home:
                // The up arrow closes this screen; the item is still passed to super afterwards.
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Serializes the orders with Gson and stores the text under JSON_PAY_MARATHON, the key sendPay
     * reads; an exception is reported to Crashlytics instead of being thrown, so handlePurchase
     * goes on to the next purchase.
     */
    private void savePaysForServer(ArrayList<ObjPayMarathon> marathonOrders)
    {
        try
        {
            final Gson gson  = new GsonBuilder().create();
            Utils.Logd(TAG,"JSON_PAY="+gson.toJson(marathonOrders));
            Utils.saveText(App.applicationContext,"JSON_PAY_MARATHON",gson.toJson(marathonOrders));

        }
        catch(Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    /**
     * Every call copies the current configuration, sets fontScale to the stored FONT_SIZE, or 1.0
     * when none is saved, and applies it to the shared Resources before returning them; with 1.2
     * stored, scaled text is drawn 20% larger than at the default.
     */
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.fontScale = SC.getInstance().loadFloat( "FONT_SIZE", 1.0f);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
