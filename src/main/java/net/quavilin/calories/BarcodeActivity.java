/*
 * Scans a product barcode with the ZXing capture screen, then asks the app's own server whether
 * the code is already known. When the server returns a non-empty new name, the code goes back to
 * the calling screen as the activity result. Scanning starts in onCreate and the result arrives in
 * onActivityResult. The server call runs on a worker thread, and its outcome is posted back to the
 * main thread through a Handler. A second path tries several external barcode lookups in a fixed
 * order, reports a hit to the server, then polls a flag and signals itself through a broadcast
 * that the receiver registered in onCreate picks up.
 */
package net.quavilin.calories;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditProdDialog;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.objDataProd;
import net.quavilin.calories.rx.rxShtrihcode;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.LollipopFixedWebView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarcodeActivity extends AppCompatActivity {
    final String TAG = "BarcodeActivity";
    Button bAdd;
    TextView textView6,tVCode;
    /**
     * Last scanned barcode text. It is set only in onActivityResult, and bAdd becomes visible in
     * the same step, so code is non-null whenever bAdd can be clicked.
     */
    String code;
    LinearLayout LLPoisk; //Строка поиск
    /**
     * Copied from the launching intent's extras. mTip is echoed back in the result intent; mTip,
     * mRecept and mId_recept go to the diary dialog.
     */
    int mTip,mRecept,mId_recept;
    Context ctx;
    /**
     * Set to 1 when the external lookup starts and to 2 when FinishQuery sees bLoad true;
     * onPageFinished only logs it.
     */
    int miVers=0;
    /**
     * isRegistered guards the single unregister in onDestroy. bLoad is the flag FinishQuery polls,
     * and it is reset to false at the start of each external lookup.
     */
    Boolean isRegistered=false,bLoad=false;
    /**
     * Headers passed to every WebView load made here. initWebView fills it, and
     * shouldOverrideUrlLoading reuses it so followed links carry the same headers.
     */
    Map<String, String> extraHeaders = new HashMap<String, String>();
    /**
     * Like mTip, read from the launching intent and sent back unchanged in the result intent.
     */
    int mDop=0;
    BroadcastReceiver receiver;
    LollipopFixedWebView webView2;
    LollipopFixedWebView wv;
    /**
     * Result of the external lookup. It is stored on the main thread just before FinishQuery runs,
     * so the tip 801 branch of the receiver can read its name.
     */
    objDataProd superGlobalResult;

    /**
     * Broadcast action shared by FinishQuery, which sends tip 801, and the receiver, which also
     * handles tip 802.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.WebView";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated
        // layout picks it up.
        Utils.setNewTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        ctx = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LC.getString("app_name", R.string.app_name));
        // getExtras() is dereferenced directly, so the activity must be started with an intent
        // that carries extras. Each missing key falls back to 0.
        mTip = this.getIntent().getExtras().getInt("tip", 0);
        mDop = this.getIntent().getExtras().getInt("dop", 0);
        mRecept=this.getIntent().getExtras().getInt("recept", 0);
        mId_recept=this.getIntent().getExtras().getInt("id_recept", 0);
        textView6=(TextView)findViewById(R.id.textView6);
        tVCode=(TextView)findViewById(R.id.tVCode);
        LLPoisk=(LinearLayout)findViewById(R.id.LLPoisk);
        Button bScan=(Button)findViewById(R.id.bScan);
        bScan.setText(LC.getString("scan_again", R.string.scan_again));
        bScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initScan();
            }
        });

        // Scanning starts as soon as the screen first opens; bScan only repeats it.
        if (savedInstanceState == null) {
            initScan();
        }
        bAdd=(Button)findViewById(R.id.bAdd);
        bAdd.setText(LC.getString("create_product_with_this_barcode", R.string.create_product_with_this_barcode));
        bAdd.setVisibility(View.GONE);
        bAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only type 1 callers get the create-product dialog. The scanned code is pushed to
                // rxShtrihcode after the dialog is constructed.
                if(mTip==1) {
                    new AddEditProdDialog(ctx, null, 0, 0, "");
                    rxShtrihcode.setValue(code);
                }
            }
        });
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Utils.Logd(TAG,"BroadcastReceiver");
                // Shadows the field mTip. This is the broadcast's own tip, 801 or 802.
                int mTip = intent.getIntExtra("tip", 0);
                Utils.Logd(TAG,"BroadcastReceiver mTip=" + mTip);

                // Tip 801 comes from FinishQuery. After a 100 ms delay it builds a script that
                // puts the found product name into the page's search field and submits the first
                // form. Each apostrophe becomes a space so the name cannot close the quoted
                // string: Baker's becomes 'Baker s'. Here the script is only logged.
                if (mTip == 801) {
                    new Handler()
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            Utils.Logd(TAG,
                                                    "Handler = ");
                                            String mJS="javascript:document.getElementById('search').value = '"+ superGlobalResult.getName().replace("'"," ")+ "'; javascript:document.forms[0].submit();";

                                            Utils.Logd(TAG,
                                                    "mJS = " +mJS);
                                        }
                                    },
                                    100);

                }

                // Tip 802 carries a file name. The file is read only to log its length, and the
                // result text is then cleared.
                if (mTip == 802) {
                    String filename = intent.getStringExtra("file");
                    Utils.Logd(TAG,
                            "LENGTH = " + Utils.readFromFile(ctx, filename).length());
                    textView6.setText("");
                }
            }
        };
        // Only broadcasts with exactly this action string reach the receiver.
        IntentFilter intentFilter = new IntentFilter(SOMETHING_HAPPENED);
        // Other apps can't deliver the SOMETHING_HAPPENED action to this receiver.
        Utils.registerPrivateReceiver(this, receiver, intentFilter);
        // Set after registration so onDestroy unregisters exactly once.
        isRegistered=true;
    }

    /**
     * Polls bLoad every 500 ms on the main thread. Each miss posts a fresh call instead of
     * recursing directly, so waiting does not grow the stack. Once bLoad is true, miVers becomes 2
     * and a tip 801 broadcast is sent; until then a new check is posted every 500 ms.
     */
    public void FinishQuery() {
        new Handler()
                .postDelayed(
                        new Runnable() {
                            public void run() {
                                Utils.Logd(TAG,
                                        "FinishQuery = " + bLoad);
                                if(bLoad) {
                                    miVers=2;
                                    Intent intent = new Intent(SOMETHING_HAPPENED);
                                    intent.putExtra("tip",801);
                                    sendBroadcast(intent);
                                }else {
                                    FinishQuery();
                                }
                            }
                        },
                        500);
    }

    /**
     * Inserts a user product row built from obj into the prod table and reads it back by its new
     * _id. The row gets tip 1, heat and del 0, version_out 0, id_out -1, an empty note and a
     * transliterated copy of the name. Any exception is logged and swallowed. The finally block
     * pairs every openDatabase here with one closeDatabase.
     */
    private void setNewValue(objDataProd obj){
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            String sql = "";
            ContentValues valuesx = new ContentValues();
            valuesx.put("name", obj.getName_new());
            valuesx.put("name_translit", inet.transliterate(obj.getName_new()));
            valuesx.put("note", "");
            valuesx.put("b",obj.getB());
            valuesx.put("g",obj.getG());
            valuesx.put("u",obj.getU());
            valuesx.put("kkal",obj.getKkal());
            valuesx.put("heat", "0");
            valuesx.put("del", "0");
            valuesx.put("tip", "1");
            valuesx.put("version_out", "0");
            valuesx.put("id_out", "-1");
            valuesx.put("code", obj.getCode());
            // insert returns the new row id, or -1 on failure. With -1 the select asks for _id=-1,
            // matches nothing, and moveToFirst returns false.
            long iii=db.insert("prod", null, valuesx);
            Utils.Logd(TAG, "iii = " + iii +" code= "+ obj.getCode());
            valuesx.clear();
            sql = "select * from prod where _id=" + iii;
            Cursor c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                UtilsDB.getProdObj0(c);
            }
            c.close();
        } catch (Exception e) {
            Utils.Logd(TAG,"ERROR setNewValue "+e.getMessage());
        }finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Adds the X-Requested-With header to extraHeaders. A second put with the same key replaces
     * the value, so repeated calls leave one entry.
     */
    private void initWebView() {
        extraHeaders.put("X-Requested-With", "Android WebBrowser");
    }

    /**
     * Starts the ZXing scan with the toolbar capture screen, product barcode formats only (the UPC
     * and EAN families), camera id 0 and no beep. The answer comes back through onActivityResult.
     */
    private void initScan(){
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(ToolbarCaptureActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.PRODUCT_CODE_TYPES);
        integrator.setPrompt(LC.getString("barcode_info_text", R.string.barcode_info_text));
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setPrompt(LC.getString("barcode_info_text", R.string.barcode_info_text));
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner; those
        // go to the superclass below.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (intentResult != null) {
            // Contents are null when the user backs out of the scanner, and the screen then stays
            // as it was.
            if (intentResult.getContents() != null) {
                bAdd.setVisibility(View.VISIBLE);
                code=intentResult.getContents();
                Utils.Logd(TAG,code);
                tVCode.setText(code);
                LLPoisk.setVisibility(View.VISIBLE);
                // Created on the main thread, so its posts run there. The server call runs on a
                // new thread because Android forbids network I/O on the main thread.
                final Handler myHandler = new Handler();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final objDataProd res=getStrihCode(ctx,code);
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Utils.Logd(TAG,
                                        "myHandler  = getName_new="+res.getName_new());
                                // A non-empty name_new means the server knows this code. The code,
                                // tip and dop then go back as RESULT_OK and the activity closes.
                                // Otherwise the search row is hidden and a not-found message is
                                // shown with the code, while bAdd stays visible for creating a
                                // product.
                                if(!res.getName_new().equals("")) {
                                        Utils.Logd(TAG,
                                                "Найден на нашем сервере: " + res.getName_new());
                                    Intent intent = new Intent();
                                    intent.putExtra("code", code);
                                    intent.putExtra("tip", mTip);
                                    intent.putExtra("dop", mDop);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }else{

                                    Utils.Logd(TAG,
                                           "myHandler  = else");
                                    LLPoisk.setVisibility(View.GONE);
                                    Toast.makeText(ctx, LC.getString("prod_not_found", R.string.prod_not_found), Toast.LENGTH_LONG).show();
                                    textView6.setText(code+"\n"+LC.getString("prod_not_found", R.string.prod_not_found));
                                }
                            }
                        });
                    }
                }).start();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Starts loading a chart page in the WebView on the calling thread, then runs the barcode
     * lookups on a worker thread. The order is getGoodsmatrix, getEan13, getBarcodeList,
     * getSabinka, then getOpenfoodfacts, and each is tried only while the previous result's name
     * is empty. A hit is reported to the server, and the outcome is posted back to the main
     * thread.
     */
    private void GetInetData(final String code){
        miVers=1;
        bLoad=false;
        String url="";
        url="http://www.myfitnesspal.com/ru/food/calorie-chart-nutrition-facts";

        Utils.Logd(TAG,url);
        wv.loadUrl(url, extraHeaders);

                final Handler myHandler = new Handler();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        objDataProd result;
                        result=getGoodsmatrix(code);
                        // If getGoodsmatrix and getEan13 both return an empty name, getBarcodeList
                        // is tried next. The chain stops at the first non-empty name, or ends with
                        // the getOpenfoodfacts result.
                        if(result.getName().equals("")) {
                            result=getEan13(code);
                            if(result.getName().equals("")) {
                                result = getBarcodeList(code);
                                if (result.getName().equals("")) {
                                    result=getSabinka(code);
                                    if (result.getName().equals("")) {
                                        result=getOpenfoodfacts(code);
                                    }
                                }
                            }
                        }
                        // Starts as the bare code. For a found product, each name in the server's
                        // data array is appended on its own line, so a code with two names gives
                        // three lines.
                        String GlobalResiultString=code;
                        if(!result.getName().equals("")){
                            // Reports the found product with tip 1, and the reply's code 0 means
                            // success. If the reply is not a JSON object, including the "-1"
                            // returned on a failed request, JSONObject throws, the error is only
                            // logged, and the string stays the bare code.
                            String res=setStrihCode(ctx,result,1);
                            try {
                                JSONObject ddd = new JSONObject(res);
                                int mCode = ddd.getInt("code");
                                if (mCode == 0) {
                                    final JSONArray jsonArray;
                                    jsonArray = ddd.getJSONArray("data");
                                    int iii = jsonArray.length();
                                    if (iii > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject j = jsonArray.getJSONObject(i);
                                            JSONObject o1 = new JSONObject(j.toString());
                                            GlobalResiultString = GlobalResiultString + "\n" + o1.getString("name");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Utils.Logd(TAG,"error="+e.getMessage());
                            }
                        }
                        Utils.Logd(TAG, "mName=" + result.getName() + " mImg=" + result.getImg_url() + "  url=" + result.getUrlSource());
                        final objDataProd GlobalResult=result;
                        final String finalResultString=GlobalResiultString;
                        // UI updates go back to the main thread
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On a hit, shows a toast with the name and code, shows the
                                // collected lines, stores the result for the receiver and starts
                                // polling. On a miss, hides the search row and shows the not-found
                                // text under the code.
                                if(!GlobalResult.getName().equals("")){
                                    Toast.makeText(ctx, LC.getString("prod_not_found", R.string.prod_not_found) + "\n" + GlobalResult.getName() + " \n " + GlobalResult.getCode(), Toast.LENGTH_LONG).show();
                                    textView6.setText(finalResultString);
                                    superGlobalResult = GlobalResult;
                                    FinishQuery();
                                }else {
                                    LLPoisk.setVisibility(View.GONE);
                                    Toast.makeText(ctx, LC.getString("prod_not_found", R.string.prod_not_found), Toast.LENGTH_LONG).show();
                                    textView6.setText(finalResultString + "\n" + LC.getString("prod_not_found", R.string.prod_not_found));
                                }
                            }
                        });
                    }
                }).start();
    }

    /**
     * Looks the code up in the local prod table, where an id of -1 marks a miss. On a hit it opens
     * the diary-entry dialog for that product with the caller's type, recipe flag and recipe id,
     * and returns true. The finally block closes the database even if the lookup throws; the
     * exception still reaches the caller.
     */
    private boolean SearchCodeLocalBase(String code){
        Prod prod = new Prod();
        try {
            DatabaseManager.initializeInstance(new DB_local(ctx));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            prod=UtilsDB.getMyProdCode(db,code);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        Utils.Logd(TAG,"SearchCodeLocalBase: prod.id="+prod.id);
        if(prod.id!=-1) {//Такой код есть
            new AddEditProdDnevnikDialog(ctx, prod, "TITLE", mTip, 0,mRecept,mId_recept);
            return true;
        }else
            return false;
    }

    //====================================== INET ==================================================
    public objDataProd getYandex(String code){
        // Each of the six site lookups has the same shape. It builds a URL from the code, fetches
        // it with getUrlData, and logs any exception with the code to Crashlytics and the debug
        // log. It then returns an objDataProd with that URL as source, the code, and an empty name
        // and image URL.
        objDataProd result=new objDataProd();
        String url="";
        url="https://yandex.ru/yandsearch?text="+code;
        try {
            getUrlData(ctx,url);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("code=" + code);
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd(TAG, "Error=" + e.getMessage());
        }
        result.setUrlSource(url);
        result.setName("");
        result.setImg_url("");
        result.setCode(code);
        return result;
    }

    public objDataProd getEan13(String code){
        objDataProd result=new objDataProd();
        String url="";
        url="http://ean13.info/"+code+".htm";
        try {
            getUrlData(ctx,url);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("code=" + code);
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd(TAG, "Error=" + e.getMessage());
        }
        result.setUrlSource(url);
        result.setName("");
        result.setImg_url("");
        result.setCode(code);
        return result;
    }

    public objDataProd getOpenfoodfacts(String code){
        objDataProd result=new objDataProd();
        String url="";
        url="https://ru.openfoodfacts.org/product/"+code+"/";
        try {
            getUrlData(ctx,url);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("code=" + code);
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd(TAG, "Error=" + e.getMessage());
        }
        result.setUrlSource(url);
        result.setName("");
        result.setImg_url("");
        result.setCode(code);
        return result;
    }

    public objDataProd getBarcodeList(String code){
        objDataProd result=new objDataProd();
        String url="";
        // The Cyrillic path segment is written as-is; OkHttp percent-encodes non-ASCII path
        // characters when it parses the URL.
        url="http://www.barcode-list.ru/barcode/RU/Поиск.htm?barcode="+code;
        try {
            getUrlData(ctx,url);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("code=" + code);
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd(TAG, "Error=" + e.getMessage());
        }
        result.setUrlSource(url);
        result.setName("");
        result.setImg_url("");
        result.setCode(code);
        return result;
    }

    public objDataProd getSabinka(String code){
        objDataProd result=new objDataProd();
        String url="";
        url="http://tovar.sabinka.info/barcode/"+code+"/";
        try {
            getUrlData(ctx,url);
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("code=" + code);
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd(TAG, "Error=" + e.getMessage());
        }
        result.setUrlSource(url);
        result.setName("");
        result.setImg_url("");
        result.setCode(code);
        return result;
    }

    public objDataProd getGoodsmatrix(String code){
        objDataProd result=new objDataProd();
        String url="";
        url="http://www.goodsmatrix.ru/mobile/"+code+".html";
        try {
            getUrlData(ctx,url);
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("code=" + code);
            FirebaseCrashlytics.getInstance().recordException(e);
            Utils.Logd(TAG, "Error=" + e.getMessage());
        }
        result.setUrlSource(url);
        result.setName("");
        result.setImg_url("");
        result.setCode(code);
        return result;
    }



    /**
     * Sends an empty-form POST to the URL on a new OkHttpClient and returns the response body as
     * text. It blocks until the response arrives. An IOException is printed and yields an empty
     * string.
     */
    public static String getUrlData(Context ctx, String url) {
        Utils.Logd("inet", "getUrlData="+url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        String s="";
        try {
            s=client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    private class MyCustomWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Utils.Logd(TAG,"WebView - onPageFinished, miVers="+miVers);
            wv.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.querySelector('.lmt__source_textarea').innerHTML+'</html>');");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed link in the same view with extraHeaders. Returning true stops
            // the WebView from also loading it on its own.
            view.loadUrl(url, extraHeaders);
            return true;
        }
    }

    class MyJavaScriptInterface
    {
        @JavascriptInterface
        public void processHTML(String html)
        {
            Utils.Logd(TAG,"WebView bLoad=" + html);
        }
    }

    //=========================== SHTRIHCODE =======================================================
    public static objDataProd getStrihCode(Context ctx,String code){
        // Asks the app's server, at HOST plus the GET_SHTRIHCODE path from string resources, about
        // a barcode, sending the install id and the code as form fields. A reply with code 0 fills
        // obj from the data array, and with several entries each overwrites the last, so the final
        // entry wins. Network failure, a non-zero code or an empty array leave obj as newly
        // constructed. A parse error keeps only the fields set before it. The call blocks, so run
        // it off the main thread.
        objDataProd obj=new objDataProd();
        String url = "";
        String android_id = "";
        OkHttpClient client = new OkHttpClient();
        url = ctx.getString(R.string.HOST);
        android_id = Installation.id(ctx);
        url += ctx.getString(R.string.GET_SHTRIHCODE);
        Utils.Logd("inet", "url " + url);
        Utils.Logd("inet", "android_id " + android_id);
        Utils.Logd("inet", "code " + code);
        FormBody formBody = new FormBody.Builder()
                .add("android_id_install",android_id)
                .add("code",code)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try {
            String s=client.newCall(request).execute().body().string();
            Utils.Logd("inet", "setStrihCode OkHttpClient response = " + s);
            try {
                JSONObject ddd = new JSONObject(s);
                int mCode = ddd.getInt("code");
                if (mCode == 0) {
                    final JSONArray jsonArray;
                    jsonArray = ddd.getJSONArray("data");
                    int iii = jsonArray.length();
                    if (iii > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject j = jsonArray.getJSONObject(i);
                            JSONObject o1 = new JSONObject(j.toString());
                            obj.setCode(o1.getString("code"));
                            obj.setName(o1.getString("name"));
                            obj.setName_new(o1.getString("name_new"));
                            obj.setKkal(o1.getDouble("kkal"));
                            obj.setB(o1.getDouble("b"));
                            obj.setG(o1.getDouble("g"));
                            obj.setU(o1.getDouble("u"));
                        }

                    }
                }
            } catch (Exception e) {
                Utils.Logd("inet", "error=" + e.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Posts a product record to the server at HOST plus SET_SHTRIHCODE, with tip and the numbers
     * sent as strings, so a kkal of 250.0 is sent as "250.0". FormBody.Builder.add rejects null,
     * so every String getter used here must return non-null. Returns the raw reply body, or "-1"
     * when the request throws IOException. The call blocks.
     */
    public static String setStrihCode(Context ctx, objDataProd obj, int tip){
        String url = "",s="-1";
        String android_id = "";
        OkHttpClient client = new OkHttpClient();
        url = ctx.getString(R.string.HOST);
        android_id = Installation.id(ctx);
        url += ctx.getString(R.string.SET_SHTRIHCODE);
        Utils.Logd("inet", "url " + url);
        Utils.Logd("inet", "android_id " + android_id);
        Utils.Logd("inet", "code " + obj.getCode());
        Utils.Logd("inet", "name " + obj.getName());
        FormBody formBody = new FormBody.Builder()
                .add("android_id_install",android_id)
                .add("code",obj.getCode())
                .add("name",obj.getName())
                .add("img_url",obj.getImg_url())
                .add("url_source",obj.getUrlSource())
                .add("tip",String.valueOf(tip))
                .add("name_new",String.valueOf(obj.getName_new()))
                .add("kkal",String.valueOf(obj.getKkal()))
                .add("b",String.valueOf(obj.getB()))
                .add("g",String.valueOf(obj.getG()))
                .add("u",String.valueOf(obj.getU()))
                .add("url_source_new",obj.getUrlSource_new())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try {
            s=client.newCall(request).execute().body().string();
            Utils.Logd("inet", "setStrihCode OkHttpClient response = " + s);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the activity without setting a result, so the caller
        // receives RESULT_CANCELED.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items beyond the
        // up arrow.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // flag prevents a second call.
        if (isRegistered) {
            unregisterReceiver(receiver);
            isRegistered=false;
        }

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        float mFontSize=SC.getInstance().loadFloat("FONT_SIZE",1);
        config.fontScale = mFontSize;
        res.updateConfiguration(config, res.getDisplayMetrics() );
        return res;
    }
}
