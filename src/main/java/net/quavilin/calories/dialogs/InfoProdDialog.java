/*
 * Fetches nutrition details for one product from the API and, when the reply succeeds, shows them
 * in a read-only dialog. The constructor starts the request; dialogStart runs from the callback
 * only when the HTTP call succeeds, the body is present and its code is 0. The dialog lists
 * calories, protein, fat and carbohydrates first, then fills five nutrient sections from the
 * reply. The two AddItem overloads each inflate one title/value row. A failed request or a
 * non-zero code shows nothing.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.HNutrients;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.prodInfo.NutrientsItem;
import net.quavilin.calories.obj.prodInfo.ObjProdInfo;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoProdDialog {
    private static final String TAG = "InfoProdDialog";

    AlertDialog.Builder alertDialog;
    AlertDialog dialog;
    LinearLayout view;
    TextInputEditText cal;
    TextView tvPercent;
    TextView tvRavno;
    RadioButton rbValue;
    RadioButton rbPercent;
    CheckBox cbDefault;
    CheckBox cbMy;
    LinearLayout ll_bgu;
    private Context ctx;
    private final int maxLength = 4;
    private final SuccessListener succesListener;
    boolean is_profile = false;
    /**
     * Provides id_out for the request and name for the dialog title.
     */
    Prod prod;

    public interface SuccessListener {
        void onSuccess();
    }


    public InfoProdDialog(Context context, final Prod _prod, SuccessListener onSuccesListener) {
        ctx = context;
        succesListener = onSuccesListener;

        prod = _prod;

        // The request identifies the installation and the signed-in user, alongside the product's
        // id_out and the locale JSON.
        String dateid = Installation.id(ctx);
        String hash_auth = Utils.getToken_auth();

        App.getApi().getInfoProd(dateid, hash_auth, prod.id_out, Utils.getJsonLocale(ctx)).enqueue(new Callback<ObjProdInfo>() {
            @Override
            public void onResponse(Call<ObjProdInfo> call, Response<ObjProdInfo> response) {

                // Each of the three checks must pass; any other outcome, including onFailure, ends
                // silently with no dialog and no listener call.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 0) {
                            dialogStart(response.body());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ObjProdInfo> call, Throwable t) {
            }
        });
    }

    public void dialogStart(ObjProdInfo infoProd) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(LC.getString("nutritional_value", R.string.nutritional_value));
        // The cast requires ctx to be an Activity, and the same cast is repeated at the
        // isFinishing check.
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();

        view = (LinearLayout) inflater.inflate(R.layout.dialog_info_prod, null);

        TextView title = view.findViewById(R.id.title);

        LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        LinearLayout ll_other = (LinearLayout) view.findViewById(R.id.other);
        LinearLayout ll_vitamins = (LinearLayout) view.findViewById(R.id.vitamins);
        LinearLayout ll_minerals = (LinearLayout) view.findViewById(R.id.minerals);
        LinearLayout ll_carb = (LinearLayout) view.findViewById(R.id.carb);
        LinearLayout ll_amino = (LinearLayout) view.findViewById(R.id.amino);
        LinearLayout ll_fat = (LinearLayout) view.findViewById(R.id.fat);

        TextView tv_vitamins = (TextView) view.findViewById(R.id.tv_vitamins);
        TextView tv_minerals = (TextView) view.findViewById(R.id.tv_minerals);
        TextView tv_carb = (TextView) view.findViewById(R.id.tv_carb);
        TextView tv_amino = (TextView) view.findViewById(R.id.tv_amino);
        TextView tv_fat = (TextView) view.findViewById(R.id.tv_fat);


        tv_vitamins.setText(LC.getString("vitamins", R.string.vitamins));
        tv_minerals.setText(LC.getString("minerals", R.string.minerals));
        tv_carb.setText(LC.getString("carbohydrates", R.string.carbohydrates));
        tv_amino.setText(LC.getString("amino_acids", R.string.amino_acids));
        tv_fat.setText(LC.getString("fat", R.string.fat));

        title.setText(prod.name);

        // The four top rows are fixed. The rows labelled protein, fat and carbohydrates take getB,
        // getG and getU. Each row gets a localized unit suffix; for example, a kkal of 250 shows
        // "250 " followed by the kkal string.
        AddItem(ll_root, LC.getString("calories", R.string.calories), infoProd.getData().getKkal() + " " + LC.getString("kkal", R.string.kkal));
        AddItem(ll_root, LC.getString("protein", R.string.protein), infoProd.getData().getB() + " " + LC.getString("grams", R.string.grams));
        AddItem(ll_root, LC.getString("fat", R.string.fat), infoProd.getData().getG() + " " + LC.getString("grams", R.string.grams));
        AddItem(ll_root, LC.getString("carbohydrates", R.string.carbohydrates), infoProd.getData().getU() + " " + LC.getString("grams", R.string.grams));

        // Basic nutrients go into the "other" section, which gets no heading here; the other five
        // lists go under the headings set above.
        for (NutrientsItem tn : infoProd.getData().getNutrients().getBasic()) {
            AddItem(ll_other, tn);
        }

        for (NutrientsItem tn : infoProd.getData().getNutrients().getVitamins()) {
            AddItem(ll_vitamins, tn);
        }

        for (NutrientsItem tn : infoProd.getData().getNutrients().getMinerals()) {
            AddItem(ll_minerals, tn);
        }

        for (NutrientsItem tn : infoProd.getData().getNutrients().getAmino()) {
            AddItem(ll_amino, tn);
        }

        for (NutrientsItem tn : infoProd.getData().getNutrients().getCarb()) {
            AddItem(ll_carb, tn);
        }

        for (NutrientsItem tn : infoProd.getData().getNutrients().getFat()) {
            AddItem(ll_fat, tn);
        }


        builder.setView(view);

        builder.setNegativeButton(LC.getString("ok", R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        dialog = builder.create();

        // Skips showing when the activity is already finishing, since the reply can arrive after
        // the user has left.
        if (!((Activity) ctx).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Adds one label/value row with already-formatted text, used for the four fixed rows.
     */
    private void AddItem(LinearLayout ll, String s_title, String s_value) {

        // Inflated without a parent, so layout_ attributes on the row's root view are ignored and
        // addView applies LinearLayout defaults.
        View item = LayoutInflater.from(ctx).inflate(R.layout.item_nut_prod, null);

        TextView title = item.findViewById(R.id.title);
        TextView value = item.findViewById(R.id.value);

        title.setText(s_title);
        value.setText(s_value);

        ll.addView(item);
    }

    /**
     * Adds one nutrient row. Name and unit come from HNutrients, keyed by the item id. For
     * example, a val of 12 with unit text "mg" shows "12 mg".
     */
    private void AddItem(LinearLayout ll, NutrientsItem i) {

        View item = LayoutInflater.from(ctx).inflate(R.layout.item_nut_prod, null);

        TextView title = item.findViewById(R.id.title);
        TextView value = item.findViewById(R.id.value);

        String s_hid = i.getId();
        String s_name = HNutrients.getNameHutrientById(s_hid);
        String u_name = HNutrients.getNameUnitById(s_hid);


        title.setText(s_name);

        // -1 means the value is unknown
        if (i.getVal() == -1) {
            // A dash with no unit is shown for the unknown marker.
            value.setText("-");
        } else {
            value.setText(i.getVal() + " " + u_name);
        }

        ll.addView(item);
    }


    private void setEnabledCustom(boolean t) {
        cal.setEnabled(t);
    }

}
