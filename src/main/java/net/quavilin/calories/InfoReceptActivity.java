/*
 * Shows one product or recipe, loaded from the local database by the "id" intent extra, inside a
 * custom dialog. The dialog lists nutrients, heat treatment, ingredients, total weight, note, code
 * and image. The share button picks a variant, and ShareRecept then resizes the dialog's layouts
 * through refreshMetaDataScrollViewHeight so the wanted content fits. After a short delay it
 * screenshots Lroot, sends the image through a chooser and reverses the resize. The resize and its
 * undo share dDopHeight and the saved widths, so they must run in that order. The database opened
 * in onCreate is closed in onDestroy.
 */
package net.quavilin.calories;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.adapter.InfoReceptProdAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.Prod;

public class InfoReceptActivity extends AppCompatActivity {
    private static final int STORAGE_REQUEST_CODE_BUTTON = 4;
    Context ctx;
    SQLiteDatabase sqdb;

    Prod mPP;

    ScrollView scrollV;
    RelativeLayout Lroot0;
    LinearLayout Lroot, Lroot2, Lroot3, InfoSostav, LInfoCode;
    int id_res_img;
    /**
     * Widths of Lroot0 and Lroot that refreshMetaDataScrollViewHeight saves when mReturn is false
     * and writes back when it is true, so the restore after a screenshot undoes any widening.
     */
    int Lroot0width, Lrootwidth;
    int active = 0;
    /**
     * Pixel amount the layouts were grown (positive) or shrunk (negative) for the screenshot; the
     * delayed restore in ShareRecept applies its negation, so it must not change between the two
     * calls.
     */
    int dDopHeight = 0;

    /**
     * Screenshot file name, set by the share click handlers just before ShareRecept; for id 42 and
     * the full variant it becomes 42_true_tmp_image.jpg, so each record and variant writes its own
     * file.
     */
    String tmp_image = "";

    /**
     * Ingredients of the shown recipe, filled in onCreate and read again by ShareRecept to build
     * the share text.
     */
    ArrayList<Prod> mArrayList = new ArrayList<Prod>();

    private Dialog mDialog;

    /**
     * Requests storage permission on older Android; the callback only unboxes the result, so after
     * a grant the user has to tap share again.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> isGranted.booleanValue());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_prize);
        ctx = this;
        DatabaseManager.initializeInstance(new DB_local(ctx));
        // This open is paired with closeDatabase in onDestroy.
        sqdb = DatabaseManager.getInstance().openDatabase();
        Utils.Logd("TAG", "InfoReceptActivity CREATE");

        Intent intent = getIntent();
        // A missing extra yields id 0, which also skips the ingredient query further down.
        int id = intent.getIntExtra("id", 0);

        mPP = UtilsDB.getMyProd(sqdb, id);
        Utils.Logd("TAG", "InfoReceptActivity id=" + mPP.id);

        final Dialog dialog = new Dialog(this);
        // The whole screen lives in this dialog; the reference is kept so onDestroy can dismiss it
        // before the activity goes away and avoid a leaked window.
        mDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_recept_info);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitleTable = ((TextView) dialog.findViewById(R.id.tv_global_name));
        tvTitleTable.setText(LC.getString("global_name", R.string.global_name));

        LocalWeight w100 = LC.getLocalWeightGR(100.0f);
        ((TextView) dialog.findViewById(R.id.textView2)).setText(LC.formatString("raschet_na_n", R.string.raschet_na_n, w100.getStringByTypeWeightSmall()));
        ((TextView) dialog.findViewById(R.id.tVtitNorma)).setText(LC.getString("d_belki", R.string.d_belki));
        ((TextView) dialog.findViewById(R.id.tVtitPolucheno)).setText(LC.getString("d_giri", R.string.d_giri));
        ((TextView) dialog.findViewById(R.id.tVtitPotrachebo)).setText(LC.getString("d_uglevodi", R.string.d_uglevodi));
        ((TextView) dialog.findViewById(R.id.tVtitRaznica)).setText(LC.getString("calories", R.string.calories));
        ((TextView) dialog.findViewById(R.id.tv_ingredients_in_grams)).setText(LC.getString("ingredients", R.string.ingredients));
        ((TextView) dialog.findViewById(R.id.tv_heat_treatment)).setText(LC.getString("heat_treatment", R.string.heat_treatment));
        ((TextView) dialog.findViewById(R.id.title)).setText(LC.getString("description", R.string.description));
        ((TextView) dialog.findViewById(R.id.title_share)).setText(LC.getString("tile_code_recept", R.string.tile_code_recept));

        ((ImageView) dialog.findViewById(R.id.ivLogo)).setImageDrawable(LC.getDrawable("logo1_2_min", R.drawable.logo1_2_min));

        ((TextView) dialog.findViewById(R.id.tVtitle)).setText(mPP.name);
        ((TextView) dialog.findViewById(R.id.eTnote)).setText(mPP.note);

        scrollV = ((ScrollView) dialog.findViewById(R.id.scrollV));
        Lroot0 = ((RelativeLayout) dialog.findViewById(R.id.Lroot0));
        Lroot = ((LinearLayout) dialog.findViewById(R.id.Lroot));
        Lroot2 = ((LinearLayout) dialog.findViewById(R.id.Lroot2));
        Lroot3 = ((LinearLayout) dialog.findViewById(R.id.Lroot3));
        InfoSostav = ((LinearLayout) dialog.findViewById(R.id.InfoSostav));
        LInfoCode = ((LinearLayout) dialog.findViewById(R.id.LInfoCode));
        TextView tv_title_share = ((TextView) dialog.findViewById(R.id.title_share));
        final ImageView imageSend = ((ImageView) dialog.findViewById(R.id.imageSend));

        Utils.Logd("TAG", "mPP.img_url=" + mPP.img_url);
        // An empty image path hides the image view instead of loading a bare host URL.
        if (!mPP.img_url.equals("")) {
            ShowImage(imageSend, mPP.img_url);
        } else
            imageSend.setVisibility(View.GONE);

        // Records with tip 11 get the product-code title and no ingredient block; all others keep
        // the recipe-code title.
        if (mPP.tip == 11) {
            tv_title_share.setText(LC.getString("code_for_prod", R.string.code_for_prod));
            InfoSostav.setVisibility(View.GONE);
        } else
            tv_title_share.setText(LC.getString("tile_code_recept", R.string.tile_code_recept));

        Button iBshare = ((Button) dialog.findViewById(R.id.iBshare));
        iBshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below Android 10, writing the screenshot file needs the storage permission;
                // without it this click only launches the request and shares nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        if (mPP.tip == 111) {//выбор вариата рецепта
                            View v1 = View.inflate(ctx, R.layout.recipe_share_dialog, null);
                            final CheckBox cb_text_sostav = (CheckBox) v1.findViewById(R.id.cb_text_sostav);
                            cb_text_sostav.setText(LC.getString("add_description_text_and_ingredients", R.string.add_description_text_and_ingredients));
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
                            builder.setMessage(LC.getString("check_type_screen", R.string.check_type_screen));
                            builder.setView(v1);
                            builder
                                    .setPositiveButton(LC.getString("info_recept_full", R.string.info_recept_full),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The full variant captures the whole scroll
                                                    // content; the checkbox decides whether ingredients
                                                    // and note are added to the shared message.
                                                    tmp_image = mPP.id + "_true_tmp_image.jpg";
                                                    ShareRecept(true, cb_text_sostav.isChecked());
                                                }
                                            })
                                    .setNegativeButton(LC.getString("info_recept_small", R.string.info_recept_small),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    tmp_image = mPP.id + "_false_tmp_image.jpg";
                                                    ShareRecept(false, cb_text_sostav.isChecked());
                                                }
                                            });
                            builder.show();
                        } else {
                            // Records other than tip 111 always share the compact screenshot with
                            // no text body, only the link.
                            tmp_image = mPP.id + "_false_tmp_image.jpg";
                            ShareRecept(false, false);
                        }
                    }
                } else {
                    // From Android 10 on no permission check is made; the variant choice is the
                    // same as in the branch above.
                    if (mPP.tip == 111) {//выбор вариата рецепта
                        View v1 = View.inflate(ctx, R.layout.recipe_share_dialog, null);
                        final CheckBox cb_text_sostav = (CheckBox) v1.findViewById(R.id.cb_text_sostav);
                        cb_text_sostav.setText(LC.getString("add_description_text_and_ingredients", R.string.add_description_text_and_ingredients));
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
                        builder.setMessage(LC.getString("check_type_screen", R.string.check_type_screen));
                        builder.setView(v1);
                        builder
                                .setPositiveButton(LC.getString("info_recept_full", R.string.info_recept_full),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                tmp_image = mPP.id + "_true_tmp_image.jpg";
                                                ShareRecept(true, cb_text_sostav.isChecked());
                                            }
                                        })
                                .setNegativeButton(LC.getString("info_recept_small", R.string.info_recept_small),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                tmp_image = mPP.id + "_false_tmp_image.jpg";
                                                ShareRecept(false, cb_text_sostav.isChecked());
                                            }
                                        });
                        builder.show();
                    } else {

                        tmp_image = mPP.id + "_false_tmp_image.jpg";
                        ShareRecept(false, false);
                    }
                }
            }
        });

        final TextView tVbelki = ((TextView) dialog.findViewById(R.id.tVbelki));
        final TextView tVgiri = ((TextView) dialog.findViewById(R.id.tVgiri));
        final TextView tVuglevodi = ((TextView) dialog.findViewById(R.id.tVuglevodi));
        final TextView tVkkal = ((TextView) dialog.findViewById(R.id.tVkkal));

        final TextView eTnoteCode = ((TextView) dialog.findViewById(R.id.eTnoteCode));


        eTnoteCode.setText(String.valueOf(mPP.id_out));
        // Values are shown as whole numbers when they have no fraction, otherwise as floats, via
        // Utils.getStringIntElseFloat.
        tVbelki.setText(Utils.getStringIntElseFloat(mPP.b));
        tVgiri.setText(Utils.getStringIntElseFloat(mPP.g));
        tVuglevodi.setText(Utils.getStringIntElseFloat(mPP.u));
        tVkkal.setText(Utils.getStringIntElseFloat(mPP.kkal));

        final TextView tvHeat = ((TextView) dialog.findViewById(R.id.tvHeat));
        // The default text stays visible for any heat value outside 0 to 15; 0 hides both the
        // value and its title.
        tvHeat.setText(LC.getString("not", R.string.not));
        if (mPP.heat == 0) {
            tvHeat.setVisibility(View.GONE);
            ((TextView) dialog.findViewById(R.id.tv_heat_treatment)).setVisibility(View.GONE);
        }
        // Each code from 1 to 15 maps to a fixed list of methods joined by commas, e.g. 3 shows
        // roasting and stewing and 15 shows baking alone.
        if (mPP.heat == 1) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting));

        }
        if (mPP.heat == 2) {
            tvHeat.setText(LC.getString("stewing", R.string.stewing));

        }
        if (mPP.heat == 3) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting) + ", " + LC.getString("stewing", R.string.stewing));

        }
        if (mPP.heat == 4) {
            tvHeat.setText(LC.getString("cooking", R.string.cooking));

        }
        if (mPP.heat == 5) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting) + ", " + LC.getString("cooking", R.string.cooking));
        }

        if (mPP.heat == 6) {
            tvHeat.setText(LC.getString("stewing", R.string.stewing) + ", " + LC.getString("cooking", R.string.cooking));

        }
        if (mPP.heat == 7) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting) + ", " + LC.getString("stewing", R.string.stewing) + ", " + LC.getString("cooking", R.string.cooking));

        }
        if (mPP.heat == 8) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting) + ", " + LC.getString("baking", R.string.baking));

        }
        if (mPP.heat == 9) {
            tvHeat.setText(LC.getString("stewing", R.string.stewing) + ", " + LC.getString("baking", R.string.baking));

        }
        if (mPP.heat == 10) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting) + ", " + LC.getString("stewing", R.string.stewing) + ", " + LC.getString("baking", R.string.baking));

        }
        if (mPP.heat == 11) {
            tvHeat.setText(LC.getString("cooking", R.string.cooking) + ", " + LC.getString("baking", R.string.baking));

        }
        if (mPP.heat == 12) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting) + ", " + LC.getString("cooking", R.string.cooking) + ", " + LC.getString("baking", R.string.baking));

        }
        if (mPP.heat == 13) {
            tvHeat.setText(LC.getString("stewing", R.string.stewing) + ", " + LC.getString("cooking", R.string.cooking) + ", " + LC.getString("baking", R.string.baking));

        }
        if (mPP.heat == 14) {
            tvHeat.setText(LC.getString("roasting", R.string.roasting) + ", " + LC.getString("stewing", R.string.stewing) + ", " + LC.getString("cooking", R.string.cooking) + ", " + LC.getString("baking", R.string.baking));

        }
        if (mPP.heat == 15) {
            tvHeat.setText(LC.getString("baking", R.string.baking));

        }
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        mArrayList = new ArrayList<Prod>();
        // With id 0 the list stays empty, so the adapter shows no rows and the weight sum below
        // adds nothing.
        if (mPP.id != 0)
            mArrayList = UtilsDB.getSostav(sqdb, mPP.id);
        InfoReceptProdAdapter iadapter = new InfoReceptProdAdapter(ctx, 1, mPP.id, true, mArrayList);
        listView.setAdapter(iadapter);

        // Cancelling the dialog ends the activity, so the activity never stays open behind a
        // closed dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        ((Button) dialog.findViewById(R.id.bclose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismiss comes before finish so the dialog window is gone when the activity is
                // destroyed.
                dialog.dismiss();
                finish();
            }
        });

        TextView itogVes = ((TextView) dialog.findViewById(R.id.itogVes));
        // A stored weight is used as is; only when it is 0 are ingredient weights summed, e.g. 150
        // and 250 give 400.
        float grItog = mPP.gr;
        if (mPP.gr == 0)
            for (int i = 0; i < mArrayList.size(); i++)
                grItog += mArrayList.get(i).gr;
        itogVes.setText(LC.formatString("vihod_bluda", R.string.vihod_bluda, LC.getLocalWeightGR(grItog).getStringByTypeWeightSmall()));


        dialog.show();
    }

    /**
     * Overflow of the scroll content beyond the visible viewport, e.g. content 2400 and viewport
     * 1600 give 800; growing the layouts by this lets one screenshot hold everything.
     */
    private void getDopHeight() {
        //отстуды расчет
        dDopHeight = scrollV.getChildAt(0).getHeight() - scrollV.getHeight();
    }

    /**
     * Adds total pixels to the heights of scrollV and the four root layouts, where total may be
     * negative to shrink. With mReturn false it first saves the widths of Lroot0 and Lroot; with
     * true it restores them. kvadrat widens a layout to at least its new height; otherwise, on the
     * first pass only, width is raised to height minus InfoSostav's height.
     */
    private void refreshMetaDataScrollViewHeight(int total, boolean mReturn, boolean kvadrat) {
        Utils.Logd("TAG", "scrollV=" + scrollV.getChildAt(0).getHeight() + " InfoSostav=" + InfoSostav.getHeight() + " getHeight=" + scrollV.getHeight() + " total=" + total);
        // Sizes are only requested here; the new values take effect on the next layout pass, which
        // is why ShareRecept waits before the screenshot.
        scrollV.getLayoutParams().height = scrollV.getHeight() + total;
        scrollV.requestLayout();
        if (!mReturn) {
            Lroot0width = Lroot0.getLayoutParams().width;
            Lrootwidth = Lroot.getLayoutParams().width;
        } else {
            Lroot0.getLayoutParams().width = Lroot0width;
            Lroot.getLayoutParams().width = Lrootwidth;
        }

        int h, d;
        // Example: height 800 and total 400 give h 1200; if InfoSostav is 300 high, d is 900.
        h = Lroot0.getHeight() + total;
        d = h - InfoSostav.getHeight();
        Lroot0.getLayoutParams().height = h;
        if (kvadrat) {
            // With width 1000 and h 1200 the width becomes 1200, making the captured area at least
            // square.
            if (h > Lroot0.getWidth())
                Lroot0.getLayoutParams().width = h;
        } else if (!mReturn && Lroot0.getWidth() < d)
            Lroot0.getLayoutParams().width = d;
        Lroot0.requestLayout();

        h = Lroot.getHeight() + total;
        d = h - InfoSostav.getHeight();
        Lroot.getLayoutParams().height = h;
        if (kvadrat) {
            if (h > Lroot.getWidth()) {
                Lroot.getLayoutParams().width = h;
            }
        } else if (!mReturn && Lroot.getWidth() < d)
            Lroot.getLayoutParams().width = d;
        Lroot.requestLayout();

        // Lroot2 and Lroot3 only get their heights adjusted; their widths are left as they are.
        h = Lroot2.getHeight() + total;
        Lroot2.getLayoutParams().height = h;
        Lroot2.requestLayout();

        h = Lroot3.getHeight() + total;
        Lroot3.getLayoutParams().height = h;
        Lroot3.requestLayout();
    }

    public void ShowImage(ImageView imageSend, String mImg_url) {
        // Picasso loads asynchronously from the HOST string resource plus the stored path and
        // fills the view when the download is done.
        Picasso.get().load(getString(R.string.HOST) + mImg_url).into(imageSend);
    }


    /**
     * Prepares and shares a screenshot of the dialog. all selects the full variant over the
     * compact one, and b_text_sostav adds ingredients and note to the message. The layout is
     * changed now and restored inside the delayed task after sharing. tmp_image must already be
     * set by the caller.
     */
    public void ShareRecept(boolean all, boolean b_text_sostav) {

        String url_repice = "https://recipes.example/recipe/" + mPP.id_out;
        if (mPP.tip == 111) {
            if (!all) {
                // Compact size: shrink by the part of the viewport not taken by the code block,
                // e.g. viewport 1000 and LInfoCode 300 give -700. The ingredient block is also
                // hidden.
                dDopHeight = -(scrollV.getHeight() - LInfoCode.getHeight());
                Utils.Logd("TAG", "InfoSostav=" + LInfoCode.getHeight());
                InfoSostav.setVisibility(View.GONE);
                InfoSostav.requestLayout();
            } else
                getDopHeight();
            // Only the compact variant is squared; the full one keeps widths except for the d
            // floor.
            refreshMetaDataScrollViewHeight(dDopHeight, false, !all ? true : false);
        } else {
            // Other tips always use the compact size, with no ingredient block to hide.
            dDopHeight = -(scrollV.getHeight() - LInfoCode.getHeight());
            refreshMetaDataScrollViewHeight(dDopHeight, false, !all ? true : false);
        }

        final boolean g_mReturn = true;
        String g_text_sostav = "";
        // The text block is built only when requested and there are ingredients, one "name -
        // weight" line each, followed by the description and note.
        if (b_text_sostav && mArrayList != null && mArrayList.size() > 0) {
            g_text_sostav = LC.getString("ingredients", R.string.ingredients) + "\n";
            for (Prod prod : mArrayList) {
                String gr = LC.getLocalWeightGR(prod.gr).getStringByTypeWeightSmall();
                g_text_sostav += "\n" + prod.name + " - " + gr;
            }
            g_text_sostav += "\n\n" + LC.getString("description", R.string.description);
            g_text_sostav += "\n\n" + mPP.note;
        }
        final String g_url_repice = url_repice, g_text_sostav2 = g_text_sostav;


        Handler handler = new Handler();
        // The 100 ms delay lets the requested sizes apply before the view is drawn into a bitmap.
        handler.postDelayed(new Runnable() {
            public void run() {
                // Only Lroot is captured; the bitmap is written under the per-record tmp_image
                // name.
                File file = Utils.saveBitmap(Utils.screenShot(Lroot), tmp_image);
                Log.i("chase", "filepath: " + file.getAbsolutePath());
                // The file is exposed through the app's FileProvider authority, so the receiving
                // app reads it via a content URI and the read grant flag.
                Uri uriPath = FileProvider.getUriForFile(ctx, "net.quavilin.calories.fileprovider", file);
                if (uriPath != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uriPath, ctx.getContentResolver().getType(uriPath));
                    // The message always ends with the recipe link built from id_out, after any
                    // ingredient text.
                    intent.putExtra(Intent.EXTRA_TEXT, g_text_sostav2 + " \n\n "+g_url_repice);
                    intent.putExtra(Intent.EXTRA_STREAM, uriPath);
                    InfoReceptActivity.this.startActivity(Intent.createChooser(intent, LC.getString("share_via", R.string.share_via)));

                }
                // restore the layout after the screenshot
                if (mPP.tip == 111) {
                    // Passing -dDopHeight with mReturn true reverses the height change and
                    // restores the saved widths; kvadrat is false so no width is raised again.
                    refreshMetaDataScrollViewHeight(-dDopHeight, g_mReturn, false);
                    // The ingredient block hidden for the compact variant is shown again; in the
                    // full variant it was never hidden.
                    InfoSostav.setVisibility(View.VISIBLE);
                } else {
                    refreshMetaDataScrollViewHeight(-dDopHeight, g_mReturn, false);
                }
            }
        }, 100);
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, then the database opened in
        // onCreate is closed.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        super.onDestroy();
        DatabaseManager.getInstance().closeDatabase();
    }

    @Override
    public Resources getResources() {

        // Every resource lookup applies the saved FONT_SIZE preference, default 1.0, as font scale
        // by updating the shared Resources in place.
        Resources res = super.getResources();
        {
            Configuration config = new Configuration(res.getConfiguration());
            config.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1.0f);
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        }
    }
}
