/*
 * Edits one recipe, kept as a prod row plus ingredient rows in the sostav table of a local SQLite
 * database. The screen shows the ingredient list and per-100 g protein, fat, carbohydrate and
 * calorie figures adjusted for the ticked heat treatments, along with a description and a photo.
 * onCreate opens the shared database, loads the recipe and its saved ingredients into mArrayList
 * and wires the controls. onResume merges the sostav rows read for recipe id 0, then StartData
 * rebuilds the list adapter and RefreshItog recomputes the totals. Manual edits, the weight
 * broadcast and AI answers all change mArrayList and call those same two methods, while removed
 * entries wait in mProdDel. SaveRecept writes everything back, flags the prod and sostav tables in
 * the version table, closes the screen and broadcasts a reload; photos are picked, captured or
 * generated, uploaded, and kept as a server path in mImg_url.
 */
package net.quavilin.calories;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.adapter.ProdReceptAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.obj.ObjProdImage;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.recipe.Ingredient;
import net.quavilin.calories.obj.recipe.ObjImageRecipeAI;
import net.quavilin.calories.obj.recipe.ObjRecipeAI;
import net.quavilin.calories.utils.IconizedMenu;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NotificationCenterDelegate is implemented only through didReceivedNotification at the end, which
 * just logs, so notifications never change the screen state.
 */
public class ReceptActivity extends AppCompatActivity implements NotificationCenter.NotificationCenterDelegate {

    /**
     * Item ids for the ingredient context menu; onCreateContextMenu adds the EDIT and DEL items
     * with the list position as their group id, and onContextItemSelected dispatches on these
     * values.
     */
    public static final int CONTEXT_EDIT = 60;
    public static final int CONTEXT_DEL = 61;
    public static final int CONTEXT_COPY = 62;
    private final static int SELECT_PHOTO = 21;
    private final static int CAMERA_RESULT = 22;
    /**
     * Request code of the intro screen; onActivityResult turns off the ri1 flag only when that
     * screen comes back with RESULT_OK.
     */
    public static Integer REQUEST_CODE_INTRO = 123;
    private static final String TAG = "ReceptActivity";
    /**
     * Request code shared by the camera permission request and the pre-API-29 storage permission
     * request.
     */
    private static final int REQUEST_WRITE_STORAGE = 101;
    MenuItem menu_save;
    BroadcastReceiver br;
    FloatingActionButton BFadd;
    ListView lvMain;
    ProdReceptAdapter paf;
    Context ctx;
    CheckBox cBGaren, cBtush, cBvarka, cBzapekanie;
    EditText eTnote;
    TextView tVbelki, tVgiri, tVuglevodi, tVkkal, TIname, itogVes;
    SQLiteDatabase sqdb;
    /**
     * The recipe's prod _id. It stays 0 until SaveRecept creates the row, and it is passed as
     * id_recept to the product list and the list adapter.
     */
    int mId = 0;
    /**
     * Set right after the receiver is registered in onCreate, so onDestroy unregisters it at most
     * once.
     */
    Boolean isRegistered = false;
    ImageView imageSend, ibAIRecipe;
    ActivityResultLauncher<Uri> mGetContentCamera;
    ActivityResultLauncher<String> mGetContentImage;
    /**
     * Server-relative image path: ShowImage prefixes it with the HOST string and SaveRecept stores
     * it as img_url. An empty value means no photo.
     */
    String mImg_url = "";
    /**
     * Progress dialog of the latest upload; sendImage stores it here so that both Retrofit
     * callbacks can dismiss it.
     */
    ProgressDialog dialog;
    /**
     * Calories per 100 g of the dish after heat corrections; RefreshItog recomputes it and
     * SaveRecept writes it to the recipe row.
     */
    double mkkal = 0;
    float mgr_my = 0;// свой вес, задается вручную
    /**
     * mgr is the yield RefreshItog divided by (the ingredient gram sum, or mgr_my when that is
     * positive); mb, mg and mu are protein, fat and carbs per 100 g after heat corrections.
     */
    double mgr = 0, mb = 0, mg = 0, mu = 0;
    /**
     * Action the weight-change receiver listens for; senders put tip 10, the list position as id
     * and the new gram weight as gr.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.ReceptActivity";
    /**
     * mArrayList is the working ingredient list behind the adapter. mProdDel collects removed
     * entries that already had a sostav _id, so that SaveRecept can delete them or flag them as
     * deleted.
     */
    ArrayList<Prod> mArrayList = new ArrayList<>(), mProdDel = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.Logd(TAG, "onDestroy");
        // The isRegistered guard keeps a second pass through onDestroy from unregistering an
        // already removed receiver.
        if (isRegistered) {
            unregisterReceiver(br);
            isRegistered = false;
        }
        // Pairs with the openDatabase call in onCreate; sqdb must not be used after this point.
        DatabaseManager.getInstance().closeDatabase();// закрыть БД
        Utility.StartLoadSettings(ctx);// заново считать
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the views inflated
        // from activity_recept already use it.
        Utils.setNewTheme(this);
        Utils.Logd(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recept);
        ctx = this;
        // Both launchers are registered during onCreate because registerForActivityResult must run
        // before the activity is started. These calls cannot move into the click handlers that
        // launch them.
        getImageRequest();
        getCameraRequest();
        ((TextInputLayout) findViewById(R.id.ll_TIname)).setHint(LC.getString("recipe_name", R.string.recipe_name));
        LocalWeight localWeightGR = LC.getLocalWeightGR((float) 100);
        (((TextView) findViewById(R.id.textView2))).setText(LC.formatString("raschet_na_n", R.string.raschet_na_n, localWeightGR.getStringByTypeWeightSmall()));
        ((TextView) findViewById(R.id.tVtitNorma)).setText(LC.getString("d_belki", R.string.d_belki));
        ((TextView) findViewById(R.id.tVtitPolucheno)).setText(LC.getString("d_giri", R.string.d_giri));
        ((TextView) findViewById(R.id.tVtitPotrachebo)).setText(LC.getString("d_uglevodi", R.string.d_uglevodi));
        ((TextView) findViewById(R.id.tVtitRaznica)).setText(LC.getString("calories", R.string.calories));
        ((TextView) findViewById(R.id.tv_ingredients)).setText(LC.getString("ingredients", R.string.ingredients));
        ((TextView) findViewById(R.id.tv_heat_treatment)).setText(LC.getString("heat_treatment", R.string.heat_treatment));
        ((TextView) findViewById(R.id.title)).setText(LC.getString("description", R.string.description));
        ((TextView) findViewById(R.id.tv_photo)).setText(LC.getString("photo", R.string.photo));
        ((CheckBox) findViewById(R.id.cBGaren)).setText(LC.getString("roasting", R.string.roasting));
        ((CheckBox) findViewById(R.id.cBtush)).setText(LC.getString("stewing", R.string.stewing));
        ((CheckBox) findViewById(R.id.cBvarka)).setText(LC.getString("cooking", R.string.cooking));
        ((CheckBox) findViewById(R.id.cBzapekanie)).setText(LC.getString("baking", R.string.baking));
        ibAIRecipe = findViewById(R.id.ibAIRecipe);
        // The background is cast to AnimationDrawable, so the layout must give ibAIRecipe an
        // animation-list background, otherwise this cast throws at startup.
        AnimationDrawable animationDrawable = (AnimationDrawable) ibAIRecipe.getBackground();
        animationDrawable.start();// анимация вокруг иконки ИИ
        ibAIRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAiDialog(ctx);
            }
        });
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LC.getString("create_recept", R.string.create_recept));
        // Database setup precedes every sqdb use that follows: loading the ingredient list and
        // recipe row here, and later the merges in onResume and the writes in SaveRecept.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id, or an id of 0, means a new recipe. Its list then starts empty and is
            // filled only from the rows that onResume reads for id 0.
            mId = extras.getInt("id", 0);
            if (mId != 0) {
                mArrayList = UtilsDB.getSostav(sqdb, mId);
            }
        }
        itogVes = (TextView) findViewById(R.id.itogVes);
        itogVes.setBackgroundColor(Utils.getColorTheme(ctx));
        itogVes.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        itogVes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Logd(TAG, "itogVes onClick");

                final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle(LC.getString("exit_dishes", R.string.exit_dishes));
                builder
                        .setMessage(LC.getString("specif_weight_in_grams", R.string.specif_weight_in_grams));
                final EditText input = new EditText(ctx);
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // The stored metricsTypeWeightSmall value picks the unit shown in the field: 0
                // shows the gram figure, 1 the ounce figure, and any other value leaves the field
                // empty.
                int val = (int) SC.getInstance().loadLong("metricsTypeWeightSmall", 0);
                // A positive manual yield in mgr_my is offered first; otherwise the summed weight
                // from the last RefreshItog run is shown.
                if (mgr_my > 0) {
                    if (val == 0)
                        input.setText(String.valueOf(LC.getLocalWeightGR(mgr_my).getWeightGR()));
                    if (val == 1)
                        input.setText(String.valueOf(LC.getLocalWeightGR(mgr_my).getWeightOZ()));
                } else {
                    if (val == 0)
                        input.setText(String.valueOf(LC.getLocalWeightGR((float) mgr).getWeightGR()));
                    if (val == 1)
                        input.setText(String.valueOf(LC.getLocalWeightGR((float) mgr).getWeightOZ()));
                }
                input.setLayoutParams(lp);
                builder.setView(input);
                builder.setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text that fails Utils.isNumber only shows a toast. A parse failure
                        // inside the try also shows a toast, but RefreshItog still runs with the
                        // previous mgr_my.
                        if (Utils.isNumber(input.getText().toString())) {
                            int val = (int) SC.getInstance().loadLong("metricsTypeWeightSmall", 0);
                            try {
                                if (val == 0)
                                    mgr_my = Float.parseFloat(input.getText().toString());
                                // An ounce entry is turned into a LocalWeight built from ounces,
                                // and its getWeightGR result is stored, so mgr_my is kept as a
                                // gram figure whatever unit is shown.
                                if (val == 1) {
                                    LocalWeight localWeightOZ = LC.getLocalWeightOZ(Float.parseFloat(input.getText().toString()));
                                    mgr_my = localWeightOZ.getWeightGR();
                                }
                            } catch (Exception e) {
                                Toast.makeText(ctx, LC.getString("invalid_value_specified", R.string.invalid_value_specified), Toast.LENGTH_LONG).show();
                            }
                            RefreshItog();
                        } else
                            Toast.makeText(ctx, LC.getString("invalid_value_specified", R.string.invalid_value_specified), Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                // Reset sets mgr_my to 0, so RefreshItog falls back to the summed ingredient
                // weight as the divisor and as the displayed yield.
                builder.setNeutralButton(LC.getString("reset", R.string.reset), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mgr_my = 0;
                        RefreshItog();
                    }
                });
                builder.show();
            }
        });
        imageSend = (ImageView) findViewById(R.id.imageSend);
        imageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AI generation entry is added only when the stored is_admin value is 1. Every
                // item is handled in the switch below, and the listener returns true for any item.
                final IconizedMenu popupMenu = new IconizedMenu(ctx, v);
                popupMenu.getMenu().add(0, R.id.action_image, 0, LC.getString("gallery", R.string.gallery));
                popupMenu.getMenu().add(0, R.id.action_camera, 0, LC.getString("camera", R.string.camera));
                if (SC.getInstance().loadLong("is_admin", 0) == 1) {
                    popupMenu.getMenu().add(0, R.id.action_ai_generate, 0, "Сгенерировать при помощи ИИ");
                }
                popupMenu.getMenu().add(0, R.id.action_del, 0, LC.getString("delete_photo", R.string.delete_photo));
                popupMenu.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_camera:
                                // Without camera permission only the permission request runs; no
                                // capture starts on this tap.
                                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The picture goes to tmp/camera.jpg through the app's
                                    // FileProvider. getCameraRequest rebuilds the path with
                                    // inet.getPathChat30SD and the same camera.jpg name, so the
                                    // two directory helpers must point to the same folder.
                                    File photo = new File(inet.getPathChat30SDFileProvider("tmp", true), "camera.jpg");
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ctx, "net.quavilin.calories.fileprovider", photo));
                                    Uri photoURI = FileProvider.getUriForFile(ctx, "net.quavilin.calories.fileprovider", photo);
                                    mGetContentCamera.launch(photoURI);
                                } else {
                                    ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.CAMERA}, REQUEST_WRITE_STORAGE);
                                }
                                break;
                            case R.id.action_image:

                                // Below API 29 the gallery pick needs WRITE_EXTERNAL_STORAGE
                                // first; from API 29 on, the GetContent launcher runs with no
                                // permission check.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// если версия ниже 29
                                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                                        mGetContentImage.launch("image/*");
                                    } else {
                                        ActivityCompat.requestPermissions((Activity) ctx, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                                    }

                                } else { // если версия 29 и выше
                                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                                    mGetContentImage.launch("image/*");
                                }
                                break;
                            case R.id.action_del:
                                // Clearing mImg_url changes only the in-memory photo and the
                                // preview; the empty img_url reaches the database only when
                                // SaveRecept runs.
                                mImg_url = "";
                                ShowImage();
                                break;
                            case R.id.action_ai_generate:
                                // сгенерировать изображение при помощи ИИ
                                GenerateImage();
                                break;
                        }

                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // бродкаст для пересчета веса продукта в составе
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Get extra data included in the Intent
                int tip = intent.getIntExtra("tip", 0);
                // Only tip 10 is handled. The entry is first scaled back to per-100 g values using
                // its current gr, then scaled to the new weight dgr. For example, gr 50 with 100
                // kcal gives 200 per 100 g, and dgr 75 then gives 150 kcal.
                if (tip == 10) {
                    int id = intent.getIntExtra("id", -1);
                    // Falls back to 1 gram when the sender leaves out the gr extra.
                    float dgr = intent.getFloatExtra("gr", 1);//  реальный вес продукта
                    // id is a list position. It must lie inside mArrayList and the adapter must
                    // already exist; otherwise the broadcast is ignored.
                    if (id >= 0 && paf != null && id < mArrayList.size()) {
                        Prod p = paf.getItem(id);
                        if (p != null) {
                            p.kkal = (p.kkal * 100) / p.gr; // пересчитываем энергетическую ценность для 100 г

                            p.b = (p.b * 100) / p.gr; // пересчитываем белки для 100 г
                            p.g = (p.g * 100) / p.gr; // пересчитываем жиры для 100 г
                            p.u = (p.u * 100) / p.gr; // пересчитываем углеводы для 100 г

                            p.b = inet.round((p.b * dgr / 100), 2); // пересчитываем белки для  веса
                            p.g = inet.round((p.g * dgr / 100), 2); // пересчитываем жиры для  веса
                            p.u = inet.round((p.u * dgr / 100), 2); // пересчитываем углеводы для  веса
                            p.kkal = inet.round((p.kkal * dgr / 100), 2); // пересчитываем энергетическую ценность для веса
                            // gr is overwritten only after all four values are rescaled, because
                            // each per-100 g step divides by the old weight.
                            p.gr = dgr;
                            mArrayList.set(id, p);
                            // StartData rebuilds the adapter from mArrayList before RefreshItog
                            // recomputes and shows the totals.
                            StartData();// еще раз  стартуем чтобы показать пересчет
                            RefreshItog();
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(SOMETHING_HAPPENED);
        // регистрируем бродкаст
        // Only broadcasts sent from inside this app with the SOMETHING_HAPPENED action reach this
        // receiver.
        Utils.registerPrivateReceiver(this, br, filter);
        isRegistered = true;
        TIname = (TextView) findViewById(R.id.TIname);
        eTnote = (EditText) findViewById(R.id.eTnote);
        tVbelki = (TextView) findViewById(R.id.tVbelki);
        tVgiri = (TextView) findViewById(R.id.tVgiri);
        tVuglevodi = (TextView) findViewById(R.id.tVuglevodi);
        tVkkal = (TextView) findViewById(R.id.tVkkal);
        tVbelki.setTypeface(Utils.neoTypeface);
        tVgiri.setTypeface(Utils.neoTypeface);
        tVuglevodi.setTypeface(Utils.neoTypeface);
        tVkkal.setTypeface(Utils.neoTypeface);
        TIname.setTypeface(Utils.neoTypeface);
        // The stored recipe row supplies the name, note, photo path, heat code, saved totals and
        // manual yield used below; when mId is 0, this is whatever row UtilsDB.getMyProd returns
        // for id 0.
        Prod myProd = UtilsDB.getMyProd(sqdb, mId);
        TIname.setText(myProd.name);
        eTnote.setText(myProd.note);
        // A null or empty img_url leaves imageSend showing its layout image and keeps mImg_url
        // empty.
        if (myProd.img_url != null) {
            if (!myProd.img_url.equals("")) {
                mImg_url = myProd.img_url;
                ShowImage();
            }
        }
        //***переключатели*****//
        CompoundButton.OnCheckedChangeListener listen = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                Utils.Logd(TAG, "onCheckedChanged");
                RefreshItog();
            }
        };
        cBGaren = (CheckBox) findViewById(R.id.cBGaren);
        cBtush = (CheckBox) findViewById(R.id.cBtush);
        cBvarka = (CheckBox) findViewById(R.id.cBvarka);
        cBzapekanie = (CheckBox) findViewById(R.id.cBzapekanie);

        // Heat codes stand for checkbox combinations: roasting counts 1, stewing 2 and cooking 4,
        // and baking adds 7, except that baking alone is 15. So roasting plus baking is 8 and all
        // four boxes give 14. Codes outside 1 to 15, including 0, leave the layout's initial
        // states.
        if (myProd.heat == 1) {
            cBGaren.setChecked(true);
            cBtush.setChecked(false);
            cBvarka.setChecked(false);
            cBzapekanie.setChecked(false);
        }
        if (myProd.heat == 2) {
            cBGaren.setChecked(false);
            cBtush.setChecked(true);
            cBvarka.setChecked(false);
            cBzapekanie.setChecked(false);
        }
        if (myProd.heat == 3) {
            cBGaren.setChecked(true);
            cBtush.setChecked(true);
            cBvarka.setChecked(false);
            cBzapekanie.setChecked(false);
        }
        if (myProd.heat == 4) {
            cBGaren.setChecked(false);
            cBtush.setChecked(false);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(false);
        }
        if (myProd.heat == 5) {
            cBGaren.setChecked(true);
            cBtush.setChecked(false);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(false);
        }
        if (myProd.heat == 6) {
            cBGaren.setChecked(false);
            cBtush.setChecked(true);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(false);
        }
        if (myProd.heat == 7) {
            cBGaren.setChecked(true);
            cBtush.setChecked(true);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(false);
        }
        if (myProd.heat == 8) {
            cBGaren.setChecked(true);
            cBtush.setChecked(false);
            cBvarka.setChecked(false);
            cBzapekanie.setChecked(true);
        }
        if (myProd.heat == 9) {
            cBGaren.setChecked(false);
            cBtush.setChecked(true);
            cBvarka.setChecked(false);
            cBzapekanie.setChecked(true);
        }
        if (myProd.heat == 10) {
            cBGaren.setChecked(true);
            cBtush.setChecked(true);
            cBvarka.setChecked(false);
            cBzapekanie.setChecked(true);
        }
        if (myProd.heat == 11) {
            cBGaren.setChecked(false);
            cBtush.setChecked(false);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(true);
        }
        if (myProd.heat == 12) {
            cBGaren.setChecked(true);
            cBtush.setChecked(false);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(true);
        }
        if (myProd.heat == 13) {
            cBGaren.setChecked(false);
            cBtush.setChecked(true);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(true);
        }
        if (myProd.heat == 14) {
            cBGaren.setChecked(true);
            cBtush.setChecked(true);
            cBvarka.setChecked(true);
            cBzapekanie.setChecked(true);
        }
        if (myProd.heat == 15) {
            cBGaren.setChecked(false);
            cBtush.setChecked(false);
            cBvarka.setChecked(false);
            cBzapekanie.setChecked(true);
        }

        // The listeners are attached only after the boxes have been set from the stored code, so
        // restoring them does not trigger RefreshItog here; any later change by the user
        // recomputes the totals.
        cBGaren.setOnCheckedChangeListener(listen);
        cBtush.setOnCheckedChangeListener(listen);
        cBvarka.setOnCheckedChangeListener(listen);
        cBzapekanie.setOnCheckedChangeListener(listen);
        BFadd = (FloatingActionButton) findViewById(R.id.BFadd);
        BFadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product list with the current recipe id, which is still 0 for a recipe
                // that has never been saved.
                Intent intent = new Intent(ctx, SpisokActivity.class);
                intent.putExtra("id_recept", mId);
                intent.putExtra("recept", 1);
                intent.putExtra("tip", 1);// 0  продукты  1 рецепты (не имеют значения)
                intent.putExtra("dop", 0);
                startActivity(intent);
            }
        });
        lvMain = (ListView) findViewById(R.id.listView);
        // Registered for a context menu, so both a long press and the plain tap wired in StartData
        // open the edit and delete menu.
        registerForContextMenu(lvMain);
        // загружаем сохраненные данные
        tVbelki.setText(String.valueOf(myProd.b));
        tVgiri.setText(String.valueOf(myProd.g));
        tVuglevodi.setText(String.valueOf(myProd.u));
        tVkkal.setText(String.valueOf(myProd.kkal));
        // Restores the saved manual yield. SaveRecept stores mgr_my rather than the summed weight,
        // so a recipe saved without a manual yield comes back with 0 here, and RefreshItog then
        // uses the sum.
        mgr_my = myProd.gr;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs last, so BFadd and itogVes are already assigned when showIntro registers them as
        // intro targets.
        guidelines();
    }

    /**
     * Метод для генерации изображения ИИ
     */
    private void GenerateImage() {
        // Создаем LinearLayout, который будет содержать ProgressBar
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 40, 50, 10);
        ProgressBar progressBar = new ProgressBar(ctx);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        layout.addView(progressBar);
        // Создаем AlertDialog с ProgressBar
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // The user cannot cancel the dialog, so it closes only through the response and failure
        // callbacks, each of which dismisses it on every path.
        builder.setTitle("Создание изображения")
                .setCancelable(false)
                .setView(layout);

        AlertDialog dialog = builder.create();
        dialog.show();
        // формируем данные для вызова сервера для генерации изображения ИИ
        String token = Installation.id(App.applicationContext);
        String token_auth = Utils.getToken_auth();
        // The prompt is the recipe name and a dot, then the ingredient names one per line, then
        // the description. For example, name Soup with Carrot and Onion gives "Soup.
        // \nИнгредиенты\n Carrot\n Onion \n\nОписание\n " followed by the note text.
        String text = TIname.getText().toString() + ".";
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < mArrayList.size(); i++) {
            Prod p = mArrayList.get(i);
            // The separator is added only once str holds a name, so the first ingredient gets no
            // leading line break.
            if (str.toString().equals(""))
                str.append(p.name);
            else {
                str.append("\n ");
                str.append(p.name);
            }
        }
        text += " \nИнгредиенты\n " + str;
        text += " \n\nОписание\n " + eTnote.getText();
        Utils.Logd(TAG, "text=" + text);
        App.getApi().getImageRecipeAI(token, token_auth, text).enqueue(new Callback<ObjImageRecipeAI>() {
            @Override
            public void onResponse(Call<ObjImageRecipeAI> call, Response<ObjImageRecipeAI> response) {
                progressBar.setVisibility(View.GONE);
                // Only a body with code 0 replaces the photo. A non-zero code shows the server's
                // error text, and an unsuccessful HTTP response just closes the dialog.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getCode() == 0) {
                        // The returned getFile_min path replaces mImg_url only in memory; it
                        // reaches the recipe row when SaveRecept runs.
                        mImg_url = response.body().getFile_min();
                        ShowImage();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        Toast.makeText(ctx, response.body().getError(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ObjImageRecipeAI> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Старт туториала для рецепта
     */
    private void performIntro() {
        // Starts MyIntro with TIP set to Recept for a result; onActivityResult turns off the ri1
        // flag when that screen returns RESULT_OK.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(ctx, MyIntro.class);
                intent.putExtra("TIP", "Recept");
                startActivityForResult(intent, REQUEST_CODE_INTRO);
            }
        }).start();
    }

    public void guidelines() {// показываем только 1 раз
        // ri1 defaults to true, so the intro opens automatically on each visit until the intro
        // screen has once returned RESULT_OK.
        if (Utils.loadBool(ctx, "ri1", true)) {
            if (BFadd != null)
                showIntro();
        }
    }

    /**
     * создаем диалог для ввода текстового поля запроса при генерации рецепта
     */
    public void showAiDialog(Context context) {
        // Создаем LinearLayout, который будет содержать ProgressBar и текст
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 40, 50, 10);
        // Создаем TextView для текста
        TextView textView = new TextView(context);
        textView.setText(LC.getString("write_name_recipe_ai", R.string.write_name_recipe_ai));
        textView.setTextSize(16);
        layout.addView(textView);
        // Создаем EditText, который будет содержать текст, введенный пользователем
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setMaxLines(5);// для ограничения кол-ва строк в поле ввода
        editText.setVerticalScrollBarEnabled(true);// полоса прокрутки
        editText.setText("");
        editText.setHint("");
        layout.addView(editText);
        // Создаем ProgressBar
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Добавляем ProgressBar в LinearLayout
        layout.addView(progressBar);
        // Изначально ProgressBar невидим
        progressBar.setVisibility(View.GONE);
        // Создаем AlertDialog с ProgressBar
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(LC.getString("creating_a_recipe_with_ai", R.string.creating_a_recipe_with_ai))
                .setView(layout) // устанавливаем нашу лейаут в диалог

        .setPositiveButton(LC.getString("send", R.string.send), null) // Установите null здесь, чтобы настроить пользовательский обработчик позже
                .setNegativeButton(LC.getString("cancel", R.string.cancel), (dialog, which) -> dialog.dismiss());


        // The positive button gets no listener when the dialog is built. Its handler is attached
        // after show, because getButton returns the button only then, and a listener set this way
        // does not close the dialog by itself.
        AlertDialog dialog = builder.create();
        dialog.show();
        // Теперь установите пользовательский обработчик для кнопки "Позитив"
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            // Each tap shows the progress bar and sends a new request with the typed text, empty
            // text included, so repeated taps can start several requests.
            progressBar.setVisibility(View.VISIBLE);
            // строку запросва в сервер для генерации рецепта ИИ
            String str = editText.getText().toString();
            // формируем данные для вызова сервера для генерации рецепта ИИ
            String token = Installation.id(App.applicationContext);
            String token_auth = Utils.loadText(App.applicationContext, "token_auth");
            App.getApi().getRecipeAI(token, token_auth, str).enqueue(new Callback<ObjRecipeAI>() {
                @Override
                public void onResponse(Call<ObjRecipeAI> call, Response<ObjRecipeAI> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        // On code 0 the name and note are typed into their fields by animateText.
                        // The ingredients are processed, and the dialog closed, only when the
                        // returned data list is non-empty.
                        if (response.body().getCode() == 0) {
                            animateText(TIname, response.body().getNameRecipe());
                            animateText(eTnote, response.body().getNote());
                            // заполняем массив ингредиентов ответом ИИ
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // сначала очищаем временные записи состава с tip = -1
                                sqdb.execSQL("delete from sostav where tip = -1");
                                // The earlier delete of all tip -1 rows keeps rows from a previous
                                // AI answer from being merged back in below. start marks where
                                // this answer's new Prod objects begin in the list, so the cleanup
                                // loop can drop exactly those.
                                int start = mArrayList.size();
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    Ingredient rec = response.body().getData().get(i);
                                    Prod p = new Prod();
                                    p.kkal = rec.getK();
                                    p.b = rec.getB();
                                    p.g = rec.getG();
                                    p.u = rec.getU();
                                    p.name = rec.getName();
                                    p.gr = rec.getGr();
                                    mArrayList.add(p);
                                    // добавляем во временную базу данных с tip = -1, в дальнейшем при сохранении рецепта данные во временной базе обновяться необходимым столбцом
                                    ContentValues values = new ContentValues();
                                    values.put("name", rec.getName());
                                    values.put("id_prod", 0);
                                    values.put("id_recept", 0);
                                    values.put("tip", -1);// ВРЕМЕННАЯ ЗАПИСЬ Т.К. НЕТ ID РЕЦЕПТА
                                    // The Locale.US format keeps the digits and separators of the
                                    // stored timestamp independent of the device locale, the same
                                    // format SaveRecept uses.
                                    String date_create = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
                                    values.put("date_create", date_create);
                                    values.put("gr", inet.round(rec.getGr(), 2));
                                    values.put("b", inet.round(rec.getB(), 2));
                                    values.put("g", inet.round(rec.getG(), 2));
                                    values.put("u", inet.round(rec.getU(), 2));
                                    values.put("kkal", inet.round(rec.getK(), 2));
                                    values.put("version_out", -1);
                                    sqdb.insert("sostav", null, values);
                                    values.clear();
                                }
                                dialog.dismiss();
                                // Drops the Prod objects built in the loop above and earlier
                                // temporary rows, then appends the rows read back for id 0 that are
                                // not in the list yet, so each entry carries its database id for a
                                // later update or delete.
                                for (int i = mArrayList.size() - 1; i >= 0; i--) {
                                    // The loop runs from the end, so removing an entry does not
                                    // shift the indexes still to be checked.
                                    if (i >= start || mArrayList.get(i).tip == -1)
                                        mArrayList.remove(i);
                                }
                                // An entry is appended only if no list entry has the same id, the
                                // same merge onResume performs, so rows already shown are not
                                // added twice.
                                for (Prod mP : UtilsDB.getSostav(sqdb, 0)) {
                                    boolean isEdit = false;
                                    for (Prod mP2 : mArrayList) {
                                        if (mP2.id == mP.id) {
                                            isEdit = true;
                                            break;
                                        }
                                    }
                                    if (!isEdit)
                                        mArrayList.add(mP);
                                }
                                StartData();

                                //анимация списка
                                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(ctx, R.anim.layout_animation_slide_in);
                                lvMain.setLayoutAnimation(controller);
                                lvMain.scheduleLayoutAnimation();
                                RefreshItog();
                            }
                        } else {
                            // A non-zero code shows the server error in a Snackbar anchored to the
                            // input, and the dialog stays open for another attempt.
                            if (editText != null)
                                Snackbar.make(editText, response.body().getError(), Snackbar.LENGTH_SHORT)
                                        .setAnchorView(editText).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ObjRecipeAI> call, Throwable t) {
                    // A network failure only shows a toast; the dialog stays open.
                    Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        });
    }

    /**
     * Анимация посимвольной "печати"
     *
     * @param textView - элемент, который изменяем
     * @param fullText - текст для вывода на экран с анимацией
     */
    private void animateText(final TextView textView, final String fullText) {

        // Handler() binds to the calling thread's looper, so this must be called on the main
        // thread, as the Retrofit callbacks in this class are on Android.
        final Handler handler = new Handler();
        final char[] characters = fullText.toCharArray();
        textView.setText("");

        handler.post(new Runnable() {
            int index = 0;

            @Override
            public void run() {
                if (index < characters.length) {
                    // Each step appends one character to the field's current text and reposts
                    // itself 1 ms later until every character is out; text the user types
                    // meanwhile stays in front of the remaining characters.
                    textView.setText(textView.getText().toString() + characters[index]);
                    index++;
                    handler.postDelayed(this, 1);
                }
            }
        });
    }

    public void showIntro() {
        // Clears any earlier targets, then registers BFadd and itogVes as steps 1 and 2 before the
        // intro screen starts.
        Utils.clearIntro();
        Utils.addIntro(1, BFadd);
        Utils.addIntro(2, itogVes);
        performIntro();
    }

    private void StartData() {
        // Builds a new ProdReceptAdapter over mArrayList on every call. Code that replaces or adds
        // entries calls StartData again to show them, while the delete path refreshes the existing
        // adapter through setNewData.
        paf = new ProdReceptAdapter(ctx, 1, mId, true, mArrayList);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap opens the same context menu as a long press, so editing and deleting
                // need no separate item handler.
                lvMain.showContextMenuForChild(view);
            }
        });
        lvMain.setAdapter(paf);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        Utils.Logd(TAG, "onOptionsItemSelected");
        // Home closes the screen without calling SaveRecept, so the list changes and manual yield
        // are not written.
        if (itemId == android.R.id.home) {
            finish();
        }
        if (itemId == R.id.action_intro) {
            showIntro();
        }
        if (itemId == R.id.action_done) {
            SaveRecept();
        }
        return super.onOptionsItemSelected(item);
    }

    public void SaveRecept() {
        Prod mP;
        // A new recipe gets its prod row from inet.NewRecept with the current name, and the
        // returned id becomes mId for every ingredient row written below.
        if (mId == 0) // если создаем рецепт
            mId = inet.NewRecept(sqdb, TIname.getText().toString());

        // сохраняем состав рецепта
        int id;
        ContentValues values = new ContentValues();
        for (int i = 0; i < mArrayList.size(); i++) {
            mP = mArrayList.get(i);
            // id 0 means the entry has no sostav row yet, so it is inserted with its name, product
            // id and creation time. Any other id is updated in place, which also moves temporary
            // tip -1 rows to this recipe with tip 1.
            id = mP.id;
            values = new ContentValues();
            Utils.Logd(TAG, "name = " + mP.name);
            Utils.Logd(TAG, "id = " + mP.id);
            Utils.Logd(TAG, "id_prod = " + mP.id_prod);
            values.put("id_recept", mId);
            values.put("tip", 1);
            if (id == 0) {
                values.put("name", mP.name);
                values.put("id_prod", mP.id_prod);
                String date_create = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
                values.put("date_create", date_create);
            }
            values.put("gr", inet.round(mP.gr, 2));
            values.put("b", inet.round(mP.b, 2));
            values.put("g", inet.round(mP.g, 2));
            values.put("u", inet.round(mP.u, 2));
            values.put("kkal", inet.round(mP.kkal, 2));
            // Every ingredient row written here gets version_out 0, like the deleted-row flags and
            // the recipe row below.
            values.put("version_out", 0);

            if (id != 0) {
                String selection = "  _id = " + String.valueOf(id);
                sqdb.update("sostav", values, selection, null);
            } else
                sqdb.insert("sostav", null, values); //добавили данные
            values.clear();
        }
        // удаляем из БД удаленные ингредиенты
        for (int i = 0; i < mProdDel.size(); i++) {
            mP = mProdDel.get(i);
            // Only entries that had a sostav _id reach mProdDel, since onContextItemSelected
            // queues only those; unsaved entries need no database work.
            if (mP.tip == -1)// тип записи =-1 --- удаляем полностью запись из БД
                sqdb.execSQL("delete from sostav where _id = " + mP.id);
            else
                sqdb.execSQL("update sostav set del=1, version_out=0 where _id = " + mP.id);// отмечаем на удаление
        }

        // RefreshItog runs before the write, so mkkal, mb, mg and mu match the current checkboxes
        // and list when they are stored below.
        RefreshItog();
        // Encodes the checked boxes with the same code table onCreate decodes: roasting plus
        // stewing gives 3, baking alone gives 15, and no box checked leaves 0. Each branch tests
        // all four boxes, so at most one matches.
        int heat = 0;
        if (cBGaren.isChecked() && !cBtush.isChecked() && !cBvarka.isChecked() && !cBzapekanie
                .isChecked()) {
            heat = 1;
        }
        if (!cBGaren.isChecked() && cBtush.isChecked() && !cBvarka.isChecked() && !cBzapekanie
                .isChecked()) {
            heat = 2;
        }
        if (cBGaren.isChecked() && cBtush.isChecked() && !cBvarka.isChecked() && !cBzapekanie
                .isChecked()) {
            heat = 3;
        }
        if (!cBGaren.isChecked() && !cBtush.isChecked() && cBvarka.isChecked() && !cBzapekanie
                .isChecked()) {
            heat = 4;
        }
        if (cBGaren.isChecked() && !cBtush.isChecked() && cBvarka.isChecked() && !cBzapekanie
                .isChecked()) {
            heat = 5;
        }
        if (!cBGaren.isChecked() && cBtush.isChecked() && cBvarka.isChecked() && !cBzapekanie
                .isChecked()) {
            heat = 6;
        }
        if (cBGaren.isChecked() && cBtush.isChecked() && cBvarka.isChecked() && !cBzapekanie
                .isChecked()) {
            heat = 7;
        }
        if (cBGaren.isChecked() && !cBtush.isChecked() && !cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 8;
        }
        if (!cBGaren.isChecked() && cBtush.isChecked() && !cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 9;
        }
        if (cBGaren.isChecked() && cBtush.isChecked() && !cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 10;
        }
        if (!cBGaren.isChecked() && !cBtush.isChecked() && cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 11;
        }
        if (cBGaren.isChecked() && !cBtush.isChecked() && cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 12;
        }
        if (!cBGaren.isChecked() && cBtush.isChecked() && cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 13;
        }
        if (cBGaren.isChecked() && cBtush.isChecked() && cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 14;
        }
        if (!cBGaren.isChecked() && !cBtush.isChecked() && !cBvarka.isChecked() && cBzapekanie
                .isChecked()) {
            heat = 15;
        }
        // записываем результаты в БД
        Utils.Logd("TAG KKAL", "mkkal=" + mkkal);
        values = new ContentValues();
        // The recipe row keeps both the typed name and inet.transliterate of that name.
        String name = TIname.getText().toString();
        String name_translit = inet.transliterate(name);

        values.put("name", name);
        values.put("name_translit", name_translit);
        values.put("note", eTnote.getText().toString());
        // The stored gr is mgr_my, the manual yield, which stays 0 when none was set. The nutrient
        // values are the per-100 g figures after heat corrections.
        values.put("gr", inet.round(mgr_my, 2));
        values.put("b", inet.round(mb, 2));
        values.put("g", inet.round(mg, 2));
        values.put("u", inet.round(mu, 2));
        values.put("kkal", inet.round(mkkal, 2));
        values.put("heat", heat);
        values.put("img_url", mImg_url);
        values.put("version_out", 0);
        String selection = "  _id = " + String.valueOf(mId);
        sqdb.update("prod", values, selection, null);
        values.clear();
        //  для синхронизации с сервером делаем отметку что таблица prod обновлена
        ContentValues values1 = new ContentValues();
        // After the recipe and its ingredients are written, the version rows for prod and sostav
        // both get new_version 0 and is_load 1.
        values1.put("new_version", 0);
        values1.put("is_load", 1);
        sqdb.update("version", values1, "  name = 'prod'", null);
        values1.clear();
        // синхронизируем таблицу sostav
        ContentValues values2 = new ContentValues();
        values2.put("new_version", 0);
        values2.put("is_load", 1);
        sqdb.update("version", values2, "  name = 'sostav'", null);
        values2.clear();

        // finish() only schedules the close, so the broadcast below is still sent from this
        // context.
        finish();
        Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
        intent.putExtra("tip", 888);//даем команду на загрузку списка
        ctx.sendBroadcast(intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        int id = v.getId();
        if (id == R.id.listView) {
            // The list position is passed as the group id of both menu items;
            // onContextItemSelected reads it back with getGroupId to find the entry.
            AdapterContextMenuInfo acmi = (AdapterContextMenuInfo) menuInfo;
            Prod p = (Prod) lvMain.getItemAtPosition(acmi.position);
            Utils.Logd(TAG, "onCreateContextMenu id=" + p.id);
            menu.setHeaderTitle(p.name);
            menu
                    .add(acmi.position, CONTEXT_EDIT, 0, LC.getString("edit_spisok", R.string.edit_spisok));
            menu
                    .add(acmi.position, CONTEXT_DEL, 0, LC.getString("del_spisok", R.string.del_spisok));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Utils.Logd(TAG, "onContextItemSelected ID = " + item.getGroupId());
        if (item.getItemId() == CONTEXT_DEL) {
            Utils.Logd(TAG, "DELETE ID = " + item.getGroupId());
            // An entry with a sostav _id is queued in mProdDel for SaveRecept, and a tip -1 row is
            // also deleted from the database at once. An entry with id 0 exists only in the list
            // and is just removed.
            Prod mP = paf.getItem(item.getGroupId());
            if (mP.id != 0) {
                Utils.Logd(TAG, "DELETE mP.id = " + mP.id);
                mProdDel.add(mP);
                if (mP.tip == -1) // если тип записи =-1
                    sqdb.execSQL("delete from sostav where _id = " + mP.id);
            }
            mArrayList.remove(item.getGroupId());
            // setNewData refreshes the existing adapter rather than building a new one through
            // StartData.
            paf.setNewData(mArrayList);
            RefreshItog();
        }
        if (item.getItemId() == CONTEXT_EDIT) {
            Utils.Logd(TAG, "EDIT = " + item.getGroupId());
            Prod mP = paf.getItem(item.getGroupId());
            Utils.Logd(TAG, "EDIT = " + mP.id + " " + mP.name + " kkal=" + mP.kkal);
            // On success, the first list entry whose id equals the returned Prod's id is replaced,
            // then the adapter and totals are rebuilt.
            new AddEditProdDnevnikDialog(ctx, mP, -1, item
                    .getGroupId(), new AddEditProdDnevnikDialog.SuccessListener() {
                @Override
                public void onSuccess(Prod p) {
                    Utils.Logd(TAG, "onSuccess id=" + p.id);
                    for (int i = 0; i < mArrayList.size(); i++) {
                        if (mArrayList.get(i).id == p.id) {
                            mArrayList.set(i, p);
                            break;
                        }
                    }
                    StartData();
                    RefreshItog();
                }
            });
        }

        return super.onContextItemSelected(item);
    }

    public void RefreshItog() {
        // Sums the raw gram, calorie and nutrient values of all entries, then turns them into
        // per-100 g figures. For example, 200 g with 300 kcal plus 100 g with 150 kcal gives 300 g
        // and 450 kcal, which is 150 kcal per 100 g; with mgr_my set to 250, the same sum gives
        // 180.
        mkkal = 0;
        mgr = 0;
        mb = 0;
        mg = 0;
        mu = 0;
        for (int i = 0; i < mArrayList.size(); i++) {
            Prod mP = mArrayList.get(i);
            mkkal += mP.kkal;
            mgr += mP.gr;
            mb += mP.b;
            mg += mP.g;
            mu += mP.u;
        }
        if (mgr_my > 0)
            mgr = mgr_my;
        LocalWeight localWeightGR = LC.getLocalWeightGR((float) mgr);
        itogVes.setText(LC.formatString("vihod_bluda", R.string.vihod_bluda, localWeightGR.getStringByTypeWeightSmall()));
        mkkal = (mkkal * 100) / mgr; // пересчитываем энергетическую ценность для 100 г
        // калорийность на 100 г до учета термообработки, от нее считаются поправки калорий
        double kkal100 = mkkal;
        mb = (mb * 100) / mgr;  // пересчитываем белки для 100 г
        mg = (mg * 100) / mgr;  // пересчитываем  жиры для 100 г
        mu = (mu * 100) / mgr;  // пересчитываем углеводы для 100 г
        double b100 = mb, g100 = mg, u100 = mu;
        // Corrections are percentages of the values before heat treatment, so they add up: stewing
        // plus cooking take 150 to 150 - 22.5 - 30 = 97.5, and 10 g of protein to 6.5.
        if (cBGaren.isChecked()) {
            // Roasting adds 15 percent of the uncorrected value, so 150 kcal per 100 g becomes
            // 172.5.
            mkkal += (kkal100 * 15) / 100;
            mb += (b100 * 15) / 100;
            mg += (g100 * 15) / 100;
            mu += (u100 * 15) / 100;
        }
        if (cBtush.isChecked()) {
            mkkal -= (kkal100 * 15) / 100;
            mb -= (b100 * 15) / 100;
            mg -= (g100 * 15) / 100;
            mu -= (u100 * 15) / 100;
        }
        if (cBvarka.isChecked()) {
            mkkal -= (kkal100 * 20) / 100;
            mb -= (b100 * 20) / 100;
            mg -= (g100 * 20) / 100;
            mu -= (u100 * 20) / 100;
        }
        if (cBzapekanie.isChecked()) {
            // Baking takes off 18 percent, so 150 kcal per 100 g with only baking ticked becomes
            // 123.
            mkkal -= (kkal100 * 18) / 100;
            mb -= (b100 * 18) / 100;
            mg -= (g100 * 18) / 100;
            mu -= (u100 * 18) / 100;
        }
        // Only the displayed text is passed through inet.round with 2; the fields keep the
        // unrounded figures, which SaveRecept rounds again when it writes them.
        tVbelki.setText(String.valueOf(inet.round(mb, 2)));
        tVgiri.setText(String.valueOf(inet.round(mg, 2)));
        tVuglevodi.setText(String.valueOf(inet.round(mu, 2)));
        tVkkal.setText(String.valueOf(inet.round(mkkal, 2)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recept_save, menu);
        menu.findItem(R.id.action_done).setTitle(LC.getString("save", R.string.save));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.Logd(TAG, "onResume");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // добавляем если пришли записи из таблицы временных рецептов
        ArrayList<Prod> mArrTemp = UtilsDB.getSostav(sqdb, 0);
        // Rows read for recipe id 0 are appended when no list entry has the same id. This runs on
        // every resume, so rows added on other screens are merged without duplicates.
        for (Prod mP : mArrTemp) {
            boolean isEdit = false;
            for (Prod mP2 : mArrayList) {
                if (mP2.id == mP.id) {
                    isEdit = true;
                    break;
                }
            }
            if (!isEdit)// если записи еще нет в списке
                mArrayList.add(mP);// то добавляем
        }

        // The adapter and totals are first built here rather than in onCreate, so the first
        // display already includes the merged rows.
        StartData();

        RefreshItog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.Logd(TAG, "onPause");

    }

    private void getImageRequest() {
        mGetContentImage = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri selectedImage) {
                // Handle the returned Uri
                if (selectedImage != null) {
                    // The picked content is copied to the path from Utils.createTemporaryFile;
                    // Utils.getRotate, the preview and the upload all use that copy.
                    String g_filename = Utils.createTemporaryFile();
                    Utils.Logd(TAG, "ВСЕ ОК  g_filename=" + g_filename);

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
                    builder1.setTitle(LC.getString("send_photo", R.string.send_photo));
                    LinearLayout ll = (LinearLayout) ReceptActivity.this.getLayoutInflater().inflate(R.layout.chat_photo_dialog, null);
                    builder1.setView(ll);
                    SubsamplingScaleImageView image = ll.findViewById(R.id.iVimage);
                    EditText tVmsg = (EditText) ll.findViewById(R.id.tVmsg);
                    // The caption field of the shared dialog layout is hidden for recipe photos.
                    tVmsg.setVisibility(View.GONE);

                    image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                    try {

                        Utils.copyInputStreamToFile(getContentResolver().openInputStream(selectedImage), new File(g_filename));
                        int rotate = Utils.getRotate(g_filename);
                        Utils.Logd(TAG, "rotate=" + rotate);
                        // When the copy succeeds, the EXIF-based orientation set above is replaced
                        // by the value from Utils.getRotate; after a FileNotFoundException the
                        // EXIF setting stays.
                        image.setOrientation(rotate);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    image.setImage(ImageSource.uri(g_filename));

                    builder1.setPositiveButton(LC.getString("send", R.string.send), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface p1, int p2) {
                            String msg = tVmsg.getText().toString();
                            if (!g_filename.equals("")) {
                                // Delete flag 1 makes sendImage remove this temporary copy after
                                // an HTTP-successful upload response.
                                sendImage(g_filename, "1", msg);
                            }
                        }
                    });

                    builder1.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface p1, int p2) {
                        }
                    });
                    builder1.create();
                    builder1.show();
                }
            }
        });
    }


    // получаем результат съемки изображения с камеры
    private void getCameraRequest() {
        mGetContentCamera = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean serverCode) {
                // The TakePicture result is true only when the camera app reports success; the
                // image is then read from the camera.jpg file the launcher was given.
                if (serverCode) {
                    String g_filename = inet.getPathChat30SD("tmp/", false, false) + "camera.jpg";
                    Utils.Logd(TAG, "ВСЕ ОК Камера " + g_filename);
                    if (!g_filename.equals("")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
                        builder1.setTitle(LC.getString("send_photo", R.string.send_photo));
                        LinearLayout ll = (LinearLayout) ReceptActivity.this.getLayoutInflater().inflate(R.layout.chat_photo_dialog, null);
                        builder1.setView(ll);
                        SubsamplingScaleImageView image = ll.findViewById(R.id.iVimage);
                        EditText tVmsg = (EditText) ll.findViewById(R.id.tVmsg);
                        tVmsg.setVisibility(View.GONE);

                        image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                        int rotate = Utils.getRotate(g_filename);
                        Utils.Logd(TAG, "rotate=" + rotate);
                        image.setOrientation(rotate);
                        image.setImage(ImageSource.uri(g_filename));
                        builder1.setPositiveButton(LC.getString("send", R.string.send), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface p1, int p2) {
                                String msg = tVmsg.getText().toString();
                                if (!g_filename.equals("") && g_filename != null) {
                                    // camera.jpg is sent with delete flag 1, so it is removed
                                    // after an HTTP-successful upload response.
                                    sendImage(g_filename, "1", msg);
                                }

                            }
                        });

                        builder1.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface p1, int p2) {
                            }
                        });

                        builder1.create();
                        builder1.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        Utils.Logd(TAG, "onActivityResult");

        // The intro counts as seen only when it returns RESULT_OK, so guidelines keeps opening it
        // after a cancelled run.
        if (requestCode == REQUEST_CODE_INTRO && resultCode == Activity.RESULT_OK) {
            Utils.saveBool(ctx, "ri1", false);
        }

        // Handles the SELECT_PHOTO request code. inet.getPath tries to turn the Uri into a file
        // path, and the preview shows that path, or the Uri itself when the path is null.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            String g_filename = null;
            LinearLayout ll;
            Uri selectedImage = imageReturnedIntent.getData();
            g_filename = inet.getPath(ctx, selectedImage);
            Utils.Logd(TAG, "filepath=" + g_filename);
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle(LC.getString("send_photo", R.string.send_photo));
            ll = (LinearLayout) getLayoutInflater().inflate(R.layout.chat_photo_dialog, null);
            builder1.setView(ll);
            final SubsamplingScaleImageView image = ll.findViewById(R.id.iVimage);
            EditText tVmsg = (EditText) ll.findViewById(R.id.tVmsg);
            tVmsg.setVisibility(View.GONE);
            image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            Utils.Logd(TAG, "g_filename=" + g_filename);
            if (g_filename == null) {
                image.setImage(ImageSource.uri(imageReturnedIntent.getData()));
            } else {
                image.setImage(ImageSource.uri(g_filename));
            }
            String finalG_filename = g_filename;
            builder1.setPositiveButton(LC.getString("send", R.string.send), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface p1, int p2) {
                    String msg = tVmsg.getText().toString();
                    String filePath;
                    String delfile = "0";// получаем значение удалять файл или нет по умолчанию не удаляем
                    // Without a file path, the image is decoded from the Uri and written as PNG to
                    // image_chat.png in the cache directory, with delfile 1 so the copy is deleted
                    // after upload; the quality argument 0 is ignored for PNG. Any failure is
                    // reported to Crashlytics and nothing is sent.
                    if (finalG_filename == null) {
                        filePath = "";
                        File dir;
                        Bitmap bitmap;
                        InputStream inputstream = null;
                        OutputStream outputstream;
                        try {
                            dir = ctx.getCacheDir();
                            File zipFile = new File(dir, "image_chat.png");
                            zipFile.createNewFile();
                            try {
                                inputstream = getContentResolver().openInputStream(selectedImage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            bitmap = BitmapFactory.decodeStream(inputstream);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                            byte[] byteArray = stream.toByteArray();
                            outputstream = new FileOutputStream(zipFile);
                            outputstream.write(byteArray);
                            outputstream.flush();
                            outputstream.close();
                            filePath = zipFile.getAbsolutePath();
                            delfile = "1";
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            filePath = "";
                        }
                    } else
                        filePath = finalG_filename;
                    // A resolved file path keeps delfile 0, so the user's own file is not deleted
                    // after upload.
                    if (!filePath.equals("") && filePath != null) {
                        sendImage(filePath, delfile, msg);
                    }

                }
            });

            builder1.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface p1, int p2) {
                }
            });

            builder1.create();
            builder1.show();

        }


        // Handles the CAMERA_RESULT request code with the same tmp/camera.jpg path
        // getCameraRequest uses, sending the file with delete flag 1.
        if (requestCode == CAMERA_RESULT && resultCode == RESULT_OK) {
            String g_filename = null;
            LinearLayout ll;
            g_filename = inet.getPathChat30SD("tmp/", false, false) + "camera.jpg";
            Utils.Logd(TAG, "ВСЕ ОК Камера " + g_filename);
            if (!g_filename.equals("")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle(LC.getString("send_photo", R.string.send_photo));
                ll = (LinearLayout) getLayoutInflater().inflate(R.layout.chat_photo_dialog, null);
                builder1.setView(ll);
                final SubsamplingScaleImageView image = ll.findViewById(R.id.iVimage);
                EditText tVmsg = (EditText) ll.findViewById(R.id.tVmsg);
                tVmsg.setVisibility(View.GONE);
                image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                Utils.Logd(TAG, "g_filename=" + g_filename);
                if (g_filename == null) {
                    image.setImage(ImageSource.uri(imageReturnedIntent.getData()));
                } else {
                    image.setImage(ImageSource.uri(g_filename));
                }
                String finalG_filename = g_filename;
                builder1.setPositiveButton(LC.getString("send", R.string.send), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p1, int p2) {
                        String msg = tVmsg.getText().toString();
                        String filePath;
                        if (finalG_filename == null) {
                            filePath = "";
                            File dir;
                            Bitmap bitmap;
                            InputStream inputstream = null;
                            OutputStream outputstream;
                            try {
                                dir = ctx.getCacheDir();
                                File zipFile = new File(dir, "image_chat.png");
                                zipFile.createNewFile();
                                try {
                                    Uri selectedImage = Uri.parse(finalG_filename);
                                    inputstream = getContentResolver().openInputStream(selectedImage);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                bitmap = BitmapFactory.decodeStream(inputstream);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                                byte[] byteArray = stream.toByteArray();
                                outputstream = new FileOutputStream(zipFile);
                                outputstream.write(byteArray);
                                outputstream.flush();
                                outputstream.close();
                                filePath = zipFile.getAbsolutePath();
                            } catch (IOException e1) {
                                filePath = "";
                            }
                        } else
                            filePath = finalG_filename;
                        if (!filePath.equals("") && filePath != null) {
                            sendImage(filePath, "1", msg);
                        }

                    }
                });

                builder1.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface p1, int p2) {
                    }
                });

                builder1.create();
                builder1.show();
            }
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    /**
     * Uploads the file as the multipart part named file to setProdImage on the chat API, with a
     * progress dialog until the call ends. deleteFile "1" removes the local file after any
     * HTTP-successful response, whatever its code.
     */
    void sendImage(final String mName, final String deleteFile, String msg) {
        File file = new File(mName);
        String name = "File.png";
        try {
            // The part name is the file name URL-encoded as UTF-8; File.png is used if the
            // encoding throws.
            name = URLEncoder.encode(file.getName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The dialog is kept in the field so the callbacks can dismiss it; starting a second
        // upload replaces that reference.
        dialog = ProgressDialog.show(this, "", LC.getString("loading_image", R.string.loading_image) + " " + LC.getString("wait", R.string.wait), true);
        //создаем файл для загрузки
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", name, requestFile);
        // finally, execute the request
        Call<ObjProdImage> call = App.getApiChat().setProdImage(body);
        call.enqueue(new Callback<ObjProdImage>() {
            @Override
            public void onResponse(Call<ObjProdImage> call,
                                   Response<ObjProdImage> response) {
                try {
                    // Any exception thrown in this handler goes to Crashlytics instead of
                    // propagating out of the callback.
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        Utils.Logd(TAG, "sendImage =" + response.body().getCode());
                        // Code 0 sets mImg_url to getFile_min and refreshes the preview; the path
                        // is saved to the recipe only by SaveRecept.
                        if (response.body().getCode() == 0) {
                            mImg_url = response.body().getFile_min();
                            ShowImage();
                            Toast.makeText(ctx, LC.getString("image_uploaded_successfully", R.string.image_uploaded_successfully), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ctx, LC.getString("failed_load_image", R.string.failed_load_image), Toast.LENGTH_LONG).show();
                        }
                        Utils.Logd("LOG", "deleteFile=" + deleteFile);
                        if (deleteFile.equals("1")) { // удаляем исходный файл копию
                            Utils.Logd("LOG", "Удаляем кеш файла");
                            File fdelete = new File(mName);
                            fdelete.delete();
                        }
                    } else {
                        Toast.makeText(ctx, LC.getString("failed_load_image", R.string.failed_load_image), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            }

            @Override
            public void onFailure(Call<ObjProdImage> call, Throwable t) {
                try {
                    // Any exception from dismiss is swallowed, so the failure toast below is still
                    // shown.
                    dialog.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(ctx, LC.getString("chat_images_not_succes", R.string.chat_images_not_succes), Toast.LENGTH_LONG).show();
                Utils.Logd(TAG, "error sendImage =" + t.getMessage());

            }
        });
    }

    public void ShowImage() {
        // The image URL is the HOST string resource followed by mImg_url; a failed load shows
        // ic_attach_file in imageSend.
        Picasso.get().load(getString(R.string.HOST) + mImg_url).error(R.drawable.ic_attach_file).into(imageSend);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only logs the call; no notification changes the list, totals or photo.
        Utils.Logd(TAG, "didReceivedNotification");
    }
}
