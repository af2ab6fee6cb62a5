/*
 * Shows a weight-progress picture. It reads the first and latest weigh-ins since the profile's
 * start date from the local database, turns each into a numbered body image frame, and shows the
 * change with its sign and units. start_image_body does this work: it runs on creation, on each
 * SOMETHING_HAPPENED broadcast received after StartLoad, and from the weight dialog. StartLoad
 * registers that receiver and calls inet.Download, either from the load button or after the
 * storage permission is granted below Android 10. A share button takes a screenshot of the layout
 * and offers it through a FileProvider URI, and onDestroy releases the database and any receiver.
 */
package net.quavilin.calories;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Profile;

public class VisioActivity extends AppCompatActivity {
    /**
     * Broadcast action that StartLoad listens for; each broadcast with it redraws the body images.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.VisioActivity";
    private static final int STORAGE_REQUEST_CODE_BUTTON = 4;
    Context ctx;
    Profile mProfile;
    int real_day;
    Button bAddVes;
    Button bLoadMan;
    /**
     * Static, so every instance of this activity shares it; onDestroy closes the database it came
     * from.
     */
    static SQLiteDatabase sqdb;
    /**
     * start_image_body sets these from the tip file: true when it reads "man" or "girl"
     * respectively. They decide whether the body layers are loaded and whether the load button is
     * shown.
     */
    Boolean mIs_tip_man = false;
    Boolean mIs_tip_girl = false;
    inet mInet;
    BroadcastReceiver br;
    /**
     * Guards unregisterReceiver, which throws for a receiver that is not registered.
     */
    Boolean isRegistered = false;
    private static final int STORAGE_REQUEST_CODE = 3;

    /**
     * Registered as a field initializer, because launchers must be registered before the activity
     * starts. A granted storage permission goes straight to StartLoad, and a denial does nothing.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    StartLoad();
                }
            });
    @SuppressLint({"SetTextI18n", "UnspecifiedRegisterReceiverFlag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.girl_layout);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
        ctx = VisioActivity.this;
        // The notice comes back on every visit until the user presses OK, because the dialog is
        // not cancelable and only that button stores "1" under FIRST_VISIO.
        String visio = Utils.loadText(this, "FIRST_VISIO");
        if (!visio.equals("1") ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(LC.getString("vnimanie", R.string.vnimanie))
                    .setMessage(LC.formatString("visio_alert_mesg", R.string.visio_alert_mesg
                            , LC.getString("add_parametrs_body", R.string.add_parametrs_body)))
                    .setCancelable(false)
                    .setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Utils.saveText(ctx,"FIRST_VISIO", "1");
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Must come before any database read below, including the profile, the real day and
        // start_image_body.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        sqdb = DatabaseManager.getInstance().openDatabase();
        // Writing to shared storage needs a runtime permission only below Android 10; when it is
        // granted, the launcher callback starts the load.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        mProfile = UtilsDB.getProfile(ctx);
        real_day = UtilsDB.getRealDay(ctx);
        ((TextView)findViewById(R.id.tv_visualization)).setText(LC.getString("visualization", R.string.visualization));
        ((TextView)findViewById(R.id.textView17)).setText(LC.getString("your_current_weight", R.string.your_current_weight));
        ((TextView)findViewById(R.id.textView18)).setText(LC.getString("your_starting_weight", R.string.your_starting_weight));
        ((TextView)findViewById(R.id.textView16)).setText(LC.getString("this_day", R.string.this_day));
        ((Button)findViewById(R.id.bAddVes)).setText(LC.getString("share_via", R.string.share_via));

        ((ImageView)findViewById(R.id.imageView15)).setImageDrawable(LC.getDrawable("sit_headline_visio_white"
                , R.drawable.sit_headline_visio_white));

        bLoadMan = ((Button) findViewById(R.id.bLoadMan));
        // Stays hidden until start_image_body finds that the image set for the profile's sex is
        // missing.
        bLoadMan.setVisibility(View.GONE);
        bLoadMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 10 the load needs WRITE_EXTERNAL_STORAGE; if it is not granted
                // yet, the request's callback starts the load instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        StartLoad();
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    StartLoad();
                }
            }
            });

        bAddVes = ((Button) findViewById(R.id.bAddVes));
        bAddVes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden while the screenshot is taken so that it does not appear in
                // the shared image, and it is shown again at the end.
                bAddVes.setVisibility(View.GONE);
                FrameLayout flRoot = (FrameLayout)findViewById(R.id.flRoot);
                Bitmap screen = Utils.screenShot(flRoot );
                File filePath = Utils.saveBitmap(screen, "mantis_image.png");
                Utils.Logd("chase", "filepath: " + filePath.getAbsolutePath());
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(ctx, "net.quavilin.calories.fileprovider", filePath);
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // Lets the receiving app read the file behind the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, ctx.getContentResolver().getType(uri));
                    intent.putExtra(Intent.EXTRA_TEXT, LC.getString("test_share", R.string.test_share) );
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent,  LC.getString("share_via", R.string.share_via)));
                }
                bAddVes.setVisibility(View.VISIBLE);
            }
        });
        // First drawing, using whatever images are already on storage.
        start_image_body ();
    }
    /**
     * Unregisters a receiver left from an earlier call, so at most one is registered; it stays
     * until the next call or onDestroy. The new receiver redraws on SOMETHING_HAPPENED, and the
     * download is then started for the profile's sex.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void StartLoad () {
        if (isRegistered) {
            unregisterReceiver(br);
        }
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                start_image_body ();
            }};
        final IntentFilter filter = new IntentFilter(SOMETHING_HAPPENED);
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(br, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(br, filter);
        }

        isRegistered = true;
        // The profile is read again here, not taken from the field, so a sex changed since
        // onCreate is the one used.
        Profile mProfile = UtilsDB.getProfile(ctx);
        int miSex = mProfile.sex;
        inet.Download(ctx, miSex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE_BUTTON) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                StartLoad();
            }
        }
    }

    /**
     * Recomputes the whole view from the tip file, the profile and the database. Every view it may
     * hide is first reset, so a repeated call does not keep the visibility left by an earlier one.
     */
    public void start_image_body () {
        ImageView iw_hair_back = (ImageView) findViewById(R.id.iw_hair_back);
        iw_hair_back.setVisibility(View.VISIBLE);
        ImageView iw_hair_front = (ImageView) findViewById(R.id.iw_hair_front);
        iw_hair_front.setVisibility(View.VISIBLE);
        ImageView iw_face = (ImageView) findViewById(R.id.iw_face);
        iw_face.setVisibility(View.VISIBLE);
        // Below Android 10 the tip file is read only when external storage is writable; otherwise
        // both flags keep their previous values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (inet.isExternalStorageWritable()) {
                String mTip = inet.readFileSD(ctx, "tip.txttmp");
                mIs_tip_man = mTip.equals("man");
                mIs_tip_girl = mTip.equals("girl");
                Utils.Logd("TAG", "Доступ к карте есть mTip=" + mTip);
            }
        } else {
            String mTip = inet.readFileSD(ctx, "tip.txttmp");
            mIs_tip_man = mTip.equals("man");
            mIs_tip_girl = mTip.equals("girl");
            Utils.Logd("TAG", "Доступ к карте есть mTip=" + mTip);
        }

        int miSex = UtilsDB.getProfile(ctx).sex;
        bLoadMan.setVisibility(View.GONE);
        // The button offers the set that matches the profile: sex 1 with no "man" set, or sex 0
        // with no "girl" set, and only on writable storage.
        if (miSex == 1 && !mIs_tip_man && inet.isExternalStorageWritable()) {
            bLoadMan.setVisibility(View.VISIBLE);
            bLoadMan.setText(LC.getString("load_man", R.string.load_man));
        }
        if (miSex == 0 && !mIs_tip_girl && inet.isExternalStorageWritable()) {
            bLoadMan.setVisibility(View.VISIBLE);
            bLoadMan.setText(LC.getString("load_girl", R.string.load_girl));
        }

        // Uses a local handle that shadows the static field; both come from DatabaseManager.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();
        String add_str_graf = "";
/*Заполняем экран по датам начала веса*/
        String start_date = mProfile.json_fields.getStart_date();
        Cursor cursor ;
        // Returns one row with two scalar subqueries over weight entries (tip 80, not deleted,
        // non-zero gr) dated on or after the start date. start_kg is gr at the earliest such date
        // and this_kg is gr at the latest, and the start date is bound once for each subquery.
        cursor = sqdb.rawQuery( "select   " +
                "(select  d.gr  from dnevnik d where  d.del=0 and d.tip =80  and d.date=(select min(date)  from dnevnik where del=0 and tip=80" +
                 " and gr<>0 and date>=?)) as start_kg " +
                " , " +
                "(select  d.gr  from dnevnik d where  d.del=0 and d.tip =80  and d.date=" +
                "(select max(date)  from dnevnik where del=0 and tip=80 and gr<>0  and date>=?))  as  this_kg ",
                new String[]{String.valueOf(start_date), String.valueOf(start_date)});
        float start_kg = 0;
        float this_kg= 0;
        // Both weights stay 0 if no row comes back.
        if (cursor.moveToFirst()) {

                start_kg = cursor.getFloat(cursor.getColumnIndex("start_kg"));
                this_kg = cursor.getFloat(cursor.getColumnIndex("this_kg"));

        }
        cursor.close();
        // The raw values are kept for the displayed text; start_kg and this_kg are shifted and
        // capped below only to pick frames.
        float startWeight = start_kg;
        float thisWeight = this_kg;
        float mVes = start_kg-this_kg;
        float weightDiff = mVes;
        // Shifts by 7 and caps at 132, so the frame index tops out at (132 - 0) / 2 - 17 = 49.
        start_kg = start_kg + 7;
        if(start_kg>=132) start_kg = 132;
        this_kg= this_kg + 7;
        // When the current weight also reaches the cap, it is set below the cap by the raw loss so
        // that the difference survives. Start 150 and now 140 give start 132 and now 132 - 10 =
        // 122.
        if(this_kg>=132){
            if(mVes>0) this_kg = 132-mVes;
            else this_kg = 132;
        }
        // Subtracting the remainder rounds down to an even number, so each frame covers 2 kg. Raw
        // 80 becomes 87, then (87 - 1) / 2 - 17 = 26, written "26".
        float ost = start_kg % 2;
        Utils.Logd("TAG", " OST=" + ost);
        int mImgStart = (int) ((start_kg - ost) / 2 - 17);
        // Frames run from 03 to 49; the padding below always gives a two-digit file suffix.
        if(mImgStart>49) mImgStart = 49;
        if(mImgStart<3) mImgStart = 3;
        String mSstartVes = String.valueOf(mImgStart);
        if(mSstartVes.length()==1){
            mSstartVes = "0"+mSstartVes;
        }
       // The loss is recomputed from the shifted and capped values, and it is 0 when there is no
       // loss.
       if(this_kg<start_kg) mVes = start_kg-this_kg;
       else mVes=0;
        Utils.Logd("TAG", "mVes="+mVes+" start_kg="+start_kg+"  this_kg="+this_kg);
        /* до 15 кг сброса - кадр на каждый кг,
        с 16 по 31 - кадр на 2 кг,
        с 32 по 38 - кадр на 3 кг
        */
        int mImgThis = 0;
        int j = 0;
        // The current frame steps back from the start frame by j frames: one per kg up to 15 kg,
        // one per 2 kg up to 31 kg and one per 3 kg up to 38 kg. Beyond 38 kg, j stays at 28. A 10
        // kg loss gives j 10, 20 kg gives 20 / 2 + 10 = 20, and 32 kg gives 30 / 3 + 16 = 26.
        if(this_kg<start_kg && start_kg - this_kg >= 1) {
            mVes = start_kg - this_kg;
            // Math.round means a loss of 9.6 kg counts as 10 steps, while 0.4 kg still enters the
            // branch only if it is at least 1.
            for (int i = 1; i <= Math.round(mVes); i++) {
                if (i <= 15) j = j + 1;
                if (i > 15 && i <= 31) j = ((i - i % 2) / 2) + 10;
                if (i > 31 && i <= 38) j = ((i - i % 3) / 3) + 16;
                mImgThis = mImgStart - j;
            }
        }
        else {
            // For a gain or a loss under 1 kg, the frame comes from the current weight by the same
            // formula as the start frame.
            mImgThis = (int) ((this_kg-(this_kg%2))/2-17);
        }
        Utils.Logd("TAG", "mImgStart=" + mImgStart + " mImgThis=" + (mImgStart - j));
        // Same 03..49 range as the start frame.
        if (mImgThis > 49) mImgThis = 49;
        if (mImgThis < 3) mImgThis = 3;

        String mSthisVes = String.valueOf(mImgThis);
        if(mSthisVes.length()==1){
            mSthisVes = "0"+mSthisVes;
        }
        Utils.Logd("TAG", " mSthisVes="+mSstartVes+" start_kg="+start_kg+"  this_kg = "+this_kg+"  mSthisVes="+mSthisVes);

        TextView textView17 = (TextView) findViewById(R.id.textView17);
        TextView textView18 = (TextView) findViewById(R.id.textView18);
        TextView textView16 = (TextView) findViewById(R.id.textView16);
        TextView tvkgt = (TextView) findViewById(R.id.tvkgt);
        tvkgt.setVisibility(View.GONE);
        tvkgt.setText(add_str_graf);

        TextView tvkg = (TextView) findViewById(R.id.tvkg);
        String minus_day = " ";
        ((TextView) findViewById(R.id.et_this_ves)).setText(LC.getLocalWeightKG(thisWeight).getStringByTypeWeight());
        ((TextView) findViewById(R.id.tVstartVes)).setText(LC.getLocalWeightKG(startWeight).getStringByTypeWeight());
        // Sign prefix: "-" for a loss, shown with the raw difference; "+" for a gain, with the
        // value made positive; a space when the weights are equal, where mVes is already 0.
        if (weightDiff > 0) {
            minus_day = "-";
            mVes = weightDiff;
        } else minus_day = " ";
        if (weightDiff < 0) {
            mVes = weightDiff * -1;
            minus_day = "+";
        }

        ((TextView) findViewById(R.id.et_minus_day)).setText("" + real_day);
        LocalWeight localWeight = LC.getLocalWeightKG(mVes);
        String str =  localWeight.getStringByTypeWeight();
        // Units setting. With 0 or 2, each space-separated part goes on its own line, and the text
        // is enlarged past 9 kg or 9 lb. With 1, the text is always enlarged and breaks only at
        // the second space, so "a b c d" shows as "a b" over "c d".
        int metricsType = (int)SC.getInstance().loadLong("metricsTypeWeight", 0);
        if (metricsType==0) {
            if (localWeight.getWeightKG()>9) tvkg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            str = str.replace(" ", "\n");
        }
        if (metricsType==1) {
            tvkg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            int sFiRst = str.indexOf(" ");
            int sSeconD = str.indexOf(" ",sFiRst+1);
            int sThirD = str.length();
            String substring1 = str.substring(0, sSeconD);
            String substring2 = str.substring(sSeconD+1, sThirD);
            Utils.Logd("TAG"," substring1="+substring1);
            Utils.Logd("TAG"," substring2="+substring2);
            str = substring1+"\n"+substring2;
        }
        if (metricsType==2) {
            if (localWeight.getWeightLB()>9) tvkg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            str = str.replace(" ", "\n");
        }
        tvkg.setText(minus_day + str );

        ImageView iw_back = (ImageView) findViewById(R.id.iw_back);
        ImageView iw_body = (ImageView) findViewById(R.id.iw_body);
        /*читаем на лету из sd*/
        try {
            // Frames are read straight from the app's external Documents folder as .pngtmp files:
            // the shadow layer uses the start frame and the base layer uses the current one. A
            // missing or unreadable file is only logged and leaves that ImageView unchanged.
            if (mIs_tip_man || mIs_tip_girl) {
                String dirToGetPic = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + ctx.getString(R.string.path_img_body);
                File directory = new File(dirToGetPic + "/");
                File sdFile = new File(directory, "body/sit_visio_girl_layers_shadow_" + mSstartVes + ".pngtmp");
                Utils.Logd("TAG", "sdFile=" + sdFile.getAbsolutePath());
                FileInputStream fis = new FileInputStream(sdFile);
                Drawable dr = Drawable.createFromStream(fis, null);
                fis.close();
                iw_back.setImageDrawable(dr);
                // The size comes from dimension resources, looked up through the getResources
                // override below.
                iw_back.getLayoutParams().width = (int) getResources().getDimension(R.dimen.visio_body_width);
                iw_back.getLayoutParams().height = (int) getResources().getDimension(R.dimen.visio_body_height);
            }
        } catch (IOException e) {
            Utils.Logd("TAG", "" + e.getMessage());
        }
        try {
            if (mIs_tip_man || mIs_tip_girl) {
                String dirToGetPic = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + ctx.getString(R.string.path_img_body);
                File directory = new File(dirToGetPic + "/");
                File sdFile = new File(directory, "body/sit_visio_girl_layers_base_" + mSthisVes + ".pngtmp");
                FileInputStream fis = new FileInputStream(sdFile);
                Drawable dr = Drawable.createFromStream(fis, null);
                fis.close();
                iw_body.setImageDrawable(dr);
                iw_body.getLayoutParams().width = (int) getResources().getDimension(R.dimen.visio_body_width);
                iw_body.getLayoutParams().height = (int) getResources().getDimension(R.dimen.visio_body_height);
            }
        } catch (IOException e) {
            Utils.Logd("TAG", "" + e.getMessage());
        }
        // Hair and face layers are hidden for a male profile with the "man" set, and for a female
        // profile when only the "man" set is present. Otherwise they stay visible from the start
        // of this method.
        if (miSex == 1 && mIs_tip_man) {
            iw_hair_back.setVisibility(View.GONE);
            iw_hair_front.setVisibility(View.GONE);
            iw_face.setVisibility(View.GONE);
        }
        Utils.Logd("TAG", "miSex=" + miSex + " mIs_tip_girl=" + mIs_tip_girl + " mIs_tip_man=" + mIs_tip_man);
        if (miSex == 0 && !mIs_tip_girl && mIs_tip_man) {
            iw_hair_back.setVisibility(View.GONE);
            iw_hair_front.setVisibility(View.GONE);
            iw_face.setVisibility(View.GONE);
        }
    }
    public void Start_add_ves(){

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Добавление веса");
        builder.setMessage("Введите ваш текущий вес:");

// Set up the input
        final EditText input = new EditText(ctx);
// Decimal number input
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);
        builder.setPositiveButton("Добавить", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!input.getText().toString().equals("")&&!input.getText().toString().equals(".")){
                    start_image_body ();
                }
            }
        });
        builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Closes the database opened in onCreate and removes any receiver StartLoad registered, so the
     * receiver does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DatabaseManager.getInstance().closeDatabase();
        if (isRegistered) {
            unregisterReceiver(br);
            isRegistered = false;
        }
    }

    /**
     * Every resource lookup through this activity applies the font scale stored under FONT_SIZE,
     * with 1 as the default, so sp text sizes follow that setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1);
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

}
