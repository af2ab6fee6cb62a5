/*
 * Shows a weight-entry dialog for one food item and saves the result. The seven-argument
 * constructor runs NewValue, which adds or edits a diary entry (or a sostav row when mIs_Recept is
 * 1) with meal, time, live totals and optional nutrients. The five-argument constructor runs
 * EditRecept, a smaller dialog that rescales a component and hands it back through
 * SuccessListener. Both paths first turn the product's stored totals into per-100 g values and
 * multiply them by the entered weight when saving. Weight comes either from a text field or from
 * four digit pickers, in grams or ounces, and both choices are kept in preferences. Each
 * constructor opens the shared database, and each dialog closes it again when dismissed.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.HNutrients;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adapter.MealsAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.DnevnikJsonFields;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.obj.prodInfo.Nutrients;
import net.quavilin.calories.obj.prodInfo.NutrientsItem;
import net.quavilin.calories.obj.prodInfo.ObjProdInfo;
import net.quavilin.calories.utils.IconizedMenu;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.SerialUtils;
import net.quavilin.calories.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one dialog per instance: the constructor builds and shows it, and the fields tie the views
 * to the listeners that run later. Many fields are assigned in both NewValue and EditRecept, so
 * helpers such as setbType, getmWeight and SetItogo work in either dialog.
 */
public class AddEditProdDnevnikDialog {
    private static final String TAG = "AddEditProdDnevnikDialog";
    AlertDialog.Builder alertDialog;
    LinearLayout other, vitamins, minerals, amino, carb, fat, ll_nut;
    ProgressBar pb_nut;
    Button b_hut;
    private SuccessListener succesListener;
    private Context ctx;
    private Prod prod;
    private MealsAdapter adapter;
    private Spinner spinner_meals;
    /**
     * An id of 0 means a new entry. A non-zero id is the row that NewValue loads from the diary or
     * sostav and then updates. mTip is replaced by the loaded product's tip when editing.
     */
    private int id, mTip;
    /**
     * Decides where NewValue saves: 0 goes through inet.ifEdaSportWater, 1 goes to ifRecept. It
     * also shows the meals spinner only when it is 0.
     */
    private int mIs_Recept;
    private int mId_recept;
    private String title;
    private NumberPicker np1, np2, np3, np4;
    private CountDownTimer cdt;
    private EditText TIval;
    private CancelListener cancelListener;
    private LinearLayout LinSpin;
    private SQLiteDatabase sqdb;
    private TextInputEditText tVtime;
    private TextView tVItogo;
    private LinearLayout linarc;
    private Profile mProfile = null;


    /**
     * Takes the edit path. It works on the object returned by SerialUtils.cloneObject, so prod
     * must hold totals for a non-zero prod.gr before EditRecept divides by it. The database opened
     * here is closed by the dismiss listener that EditRecept sets up.
     */
    public AddEditProdDnevnikDialog(Context ctx, Prod prod, int tip, int id, SuccessListener succesListener) {

        this.ctx = ctx;
        this.succesListener = succesListener;
        this.prod = (Prod) SerialUtils.cloneObject(prod);
        this.title = title;
        this.mTip = tip;
        this.id = id;
        mProfile = UtilsDB.getProfile(ctx);

        DatabaseManager.initializeInstance(new DB_local(this.ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();

        EditRecept();
    }

    /**
     * Takes the add/edit path through NewValue. No SuccessListener is set here, so results reach
     * the rest of the app only through database writes, notifications and broadcasts.
     */
    public AddEditProdDnevnikDialog(Context ctx, Prod prod, String title, int tip, int id, int is_receipt, int id_recept) {
        this.ctx = ctx;
        this.prod = prod;
        this.title = title;
        this.mTip = tip;
        this.id = id;
        mIs_Recept = is_receipt;
        mId_recept = id_recept;
        mProfile = UtilsDB.getProfile(ctx);

        DatabaseManager.initializeInstance(new DB_local(this.ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();

        NewValue();
    }

    /**
     * Holds the unit currently used for entry. It is loaded from and saved to the
     * "metricsTypeWeightSmall" setting, and getmWeight, the positive buttons, setbType and the
     * text watcher all branch on it.
     */
    int metricsTypeWeightSmall = 0; // 0 - grams, 1 - oz
    Button bType;
    Spinner s_type_weight;
    /**
     * Builds and shows the add/edit dialog. In order, it loads the row when id is non-zero,
     * rescales to per-100 values, wires the views, picks the time and meal, fills the weight, and
     * hooks the buttons up in onShow so the positive button can refuse a zero weight.
     */
    private void NewValue() {

        if (id != 0) {
            if (mIs_Recept == 0) {
                // Diary rows come from getProdDnevnik and recipe component rows from
                // getProdSostav. Both replace the prod passed to the constructor.
                prod = UtilsDB.getProdDnevnik(sqdb, id);
                DnevnikJsonFields djf = prod.getD_json_fields();
                Utils.Logd(TAG, "DnevnikJsonFields=" + new Gson().toJson(djf));
            } else {
                prod = UtilsDB.getProdSostav(sqdb, id);
            }

            Utils.Logd(TAG, "prod.kkal= " + prod.kkal);

            // Stored values are totals for prod.gr grams, and this turns them into per-100 g
            // values. For example, kkal 300 at gr 150 becomes 300 * 100 / 150 = 200. SetItogo and
            // the save path later multiply by weight / 100 again.
            prod.kkal = prod.kkal * 100 / prod.gr;
            prod.b = prod.b * 100 / prod.gr;
            prod.g = prod.g * 100 / prod.gr;
            prod.u = prod.u * 100 / prod.gr;

            mTip = prod.tip;
        } else {
            // A new entry starts with no weight, so setbType leaves the field empty and SetItogo
            // shows zero totals.
            prod.gr = 0;
        }
        Utils.Logd(TAG, "prod prod.id_out = " + prod.id_out + "   prod prod.tip = " + prod.tip);
        Utils.Logd(TAG, "prod prod.is_online = " + prod.is_online
                + "   prod prod.id_online = " + prod.id_online);

        if (prod == null) {
            prod = new Prod();
        }
        final ArrayList<Meals> list = UtilsDB.getMealses(sqdb);

        alertDialog = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_add_edit_prod_dnevnik, null);

        alertDialog.setCancelable(false);

        ((TextView) dialogLayout.findViewById(R.id.tv_vitamins)).setText(LC.getString("vitamins", R.string.vitamins));
        ((TextView) dialogLayout.findViewById(R.id.tv_minerals)).setText(LC.getString("minerals", R.string.minerals));
        ((TextView) dialogLayout.findViewById(R.id.tv_carb)).setText(LC.getString("carbohydrates", R.string.carbohydrates));
        ((TextView) dialogLayout.findViewById(R.id.tv_amino)).setText(LC.getString("amino_acids", R.string.amino_acids));
        ((TextView) dialogLayout.findViewById(R.id.tv_fat)).setText(LC.getString("fat", R.string.fat));

        other = dialogLayout.findViewById(R.id.other);
        vitamins = dialogLayout.findViewById(R.id.vitamins);
        minerals = dialogLayout.findViewById(R.id.minerals);
        amino = dialogLayout.findViewById(R.id.amino);
        carb = dialogLayout.findViewById(R.id.carb);
        fat = dialogLayout.findViewById(R.id.fat);

        pb_nut = dialogLayout.findViewById(R.id.pb_nut);
        b_hut = dialogLayout.findViewById(R.id.b_hut);
        ll_nut = dialogLayout.findViewById(R.id.ll_nut);
        ll_nut.setVisibility(View.GONE);
        b_hut.setText(LC.getString("nutrients", R.string.nutrients));

        // Runs before the weight is filled in, so the nutrient rows first show per-100 values.
        // SetItogo then rescales them once prod.gr is known.
        initNutrients();

        TextInputLayout tIL_tVtime = dialogLayout.findViewById(R.id.ll_tVtime);
        tIL_tVtime.setHint(LC.getString("time", R.string.time));

        ImageButton ibAlert = dialogLayout.findViewById(R.id.ibAlert);
        // The appeal button stays usable only for new entries whose prod.tip is 1 or for online
        // products; it opens AppealProdDialog for the product. Otherwise it is hidden.
        if ((id == 0 && prod.tip == 1) || prod.is_online) {
            TypedValue outValue = new TypedValue();
            ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            ibAlert.setBackgroundResource(outValue.resourceId);
            ibAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AppealProdDialog(ctx, prod, null, null);
                }
            });
        } else
            ibAlert.setVisibility(View.GONE);

        linarc = (LinearLayout) dialogLayout.findViewById(R.id.linarc);
        TIval = (EditText) dialogLayout.findViewById(R.id.TIval);
        TIval.setHint(LC.getString("enter_value", R.string.enter_value));
        adapter = new MealsAdapter(ctx, list);
        spinner_meals = (Spinner) dialogLayout.findViewById(R.id.spinner_meals);
        spinner_meals.setVisibility(View.GONE);
        if (mIs_Recept == 0) {
            spinner_meals.setAdapter(adapter);
            spinner_meals.setVisibility(View.VISIBLE);
        }

        // Reads the saved unit before setbType, because setbType uses it to choose between grams
        // and ounces when filling TIval and labelling bType.
        metricsTypeWeightSmall = (int) SC.getInstance().loadLong("metricsTypeWeightSmall", 0);

        bType = (Button) dialogLayout.findViewById(R.id.bType);
        setbType();
        bType.setOnClickListener(getbTypeListenner());

        Calendar cal1 = Calendar.getInstance();
        int HH = cal1.get(Calendar.HOUR_OF_DAY);
        int MM = cal1.get(Calendar.MINUTE);

        // Time defaults to the current hour and minute. When editing, the stored strings are
        // parsed instead. If they fail to parse, the failure is recorded in Crashlytics and the
        // current time is kept.
        if (id != 0)
            try {
                HH = Integer.parseInt(prod.HH);
                MM = Integer.parseInt(prod.MM);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        // Writes the time back as strings so the time picker below can parse prod.HH and prod.MM
        // as its starting value. The diary save reads the same fields.
        prod.HH = Utils.getTimeValueNolic(HH);
        prod.MM = Utils.getTimeValueNolic(MM);

        tVtime = (TextInputEditText) dialogLayout.findViewById(R.id.tVtime);
        tVtime.setTextColor(Utils.getColorTheme(ctx));
        String msg = LC.getTimeLocale(HH, MM);
        tVtime.setText(msg);
        tVtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen time updates both prod and the field text at once. The dialog shows
                // LC's locale format while prod keeps the getTimeValueNolic form.
                TimePickerDialog mTimePicker = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        prod.HH = Utils.getTimeValueNolic(selectedHour);
                        prod.MM = Utils.getTimeValueNolic(selectedMinute);
                        String msg = LC.getTimeLocale(selectedHour, selectedMinute);
                        tVtime.setText(msg);
                    }
                }, Integer.parseInt(prod.HH), Integer.parseInt(prod.MM), LC.is24HourFormat);
                mTimePicker.show();
            }
        });

        TextView tvVes = (TextView) dialogLayout.findViewById(R.id.tvVes);
        TextView tVtitle = (TextView) dialogLayout.findViewById(R.id.tVtitle);
        TextView tVtitleProd = (TextView) dialogLayout.findViewById(R.id.tVtitleProd);
        TextView tVtitleInfo = (TextView) dialogLayout.findViewById(R.id.tVtitleInfo);
        tVItogo = (TextView) dialogLayout.findViewById(R.id.tVItogo);
        tVtitleInfo.setVisibility(View.GONE);

        tvVes.setText(LC.getString("ves", R.string.ves) + ":");
        String title = LC.getString("add_eda", R.string.add_eda);
        if (id != 0)
            title = LC.getString("editing", R.string.editing);


        alertDialog.setTitle(title);
        tVtitleProd.setVisibility(View.VISIBLE);

        tVtitleProd.setText(prod.name);

        tVtitleInfo.setVisibility(View.VISIBLE);
        double b = inet.round(prod.b, 2);
        double g = inet.round(prod.g, 2);
        double u = inet.round(prod.u, 2);
        double kcal = inet.round(prod.kkal, 2);

        LocalWeight localWeight = LC.getLocalWeightGR(100);

        String strkcal = Utils.getStringIntElseFloat(kcal);
        String strB = Utils.getStringIntElseFloat(b);
        String strZ = Utils.getStringIntElseFloat(g);
        String strA = Utils.getStringIntElseFloat(u);

        // With xe enabled, carbohydrates are divided by the profile's xe value and rounded to one
        // decimal. For example, u 36 with xe value 12 gives round(30) / 10.0 = 3.0.
        if (mProfile.json_fields.isXe_enable()) {
            double xe = Math.round(u / mProfile.json_fields.getXe_value() * 10) / 10.0;
            String strXE = Utils.getStringIntElseFloat(xe);
            tVtitleInfo.setText(LC.formatString("info_prod_xe_values_inNgram", R.string.info_prod_xe_values_inNgram,
                    localWeight.getStringByTypeWeightSmall(), strkcal, strB, strZ, strA, strXE));
        } else
            tVtitleInfo.setText(LC.formatString("info_prod_values_inNgram", R.string.info_prod_values_inNgram,
                    localWeight.getStringByTypeWeightSmall(), strkcal, strB, strZ, strA));


        // The blink timer exists only when the meals spinner shows and "blink_edit_meals" is still
        // true. It runs three seconds with a tick each second, each time pressing linarc to draw
        // attention. The first touch on the spinner clears the flag for good.
        if (spinner_meals.getVisibility() == View.VISIBLE)
            if (SC.getInstance().loadBool("blink_edit_meals", true))
                cdt = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Utils.Logd(TAG, "onTick");
                        linarc.performClick();
                        linarc.setPressed(true);
                        linarc.invalidate();
                        linarc.setPressed(false);
                        linarc.invalidate();
                    }

                    @Override
                    public void onFinish() {
                        linarc.performClick();
                        linarc.setPressed(true);
                        linarc.invalidate();
                        linarc.setPressed(false);
                        linarc.invalidate();
                    }
                };

        LinSpin = (LinearLayout) dialogLayout.findViewById(R.id.LinSpin);
        // Restores the input mode from "type_edit": true shows the digit pickers, false shows the
        // text field. SpinnerEntered and NormalEntered change the same setting.
        boolean type_edit = Utils.loadBool(ctx, "type_edit");
        if (type_edit) {
            LinSpin.setVisibility(View.VISIBLE);
            TIval.setVisibility(View.GONE);
        } else {
            LinSpin.setVisibility(View.GONE);
            TIval.setVisibility(View.VISIBLE);


            // Posting delays the focus and keyboard request until the view is attached. Otherwise
            // showSoftInput would run before the dialog exists on screen.
            TIval.post(new Runnable() {
                public void run() {
                    TIval.requestFocus();
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(TIval, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }

        spinner_meals.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On the first touch down the keyboard is hidden so the spinner's dropdown is not
                // covered. Returning false lets the spinner handle the touch as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SC.getInstance().saveBool("blink_edit_meals", false);

                    Utils.Logd(TAG, "onClick   ");
                    TIval.clearFocus();
                    try {
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(TIval.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });

        np1 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker1);
        np2 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker2);
        np3 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker3);
        np4 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker4);

        // The text watcher and the four picker listeners each recompute the total line on every
        // change. The pickers always give whole grams.
        TIval.addTextChangedListener(getInfo_prod_values_inNgram());

        np1.setMaxValue(9);
        np1.setMinValue(0);
        inet.setDividerColor(np1);
        inet.setNumberPickerTextColor(ctx, np1, 0);
        np1.setOnValueChangedListener(getOnValueChangedListener());

        np2.setMaxValue(9);
        np2.setMinValue(0);
        inet.setDividerColor(np2);
        inet.setNumberPickerTextColor(ctx, np2, 0);
        np2.setOnValueChangedListener(getOnValueChangedListener());

        np3.setMaxValue(9);
        np3.setMinValue(0);
        inet.setDividerColor(np3);
        inet.setNumberPickerTextColor(ctx, np3, 0);
        np3.setOnValueChangedListener(getOnValueChangedListener());

        np4.setMaxValue(9);
        np4.setMinValue(0);
        inet.setDividerColor(np4);
        inet.setNumberPickerTextColor(ctx, np4, 0);
        np4.setOnValueChangedListener(getOnValueChangedListener());

        // When editing, the spinner selects the meal whose id matches prod.id_meals. If several
        // items share that id, the last one wins.
        if (id != 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                int d = adapter.getItem(i).id;
                if (prod.id_meals == d) {
                    spinner_meals.setSelection(i);
                }
            }
            // The whole grams are split into the four pickers from the right. For example, gr
            // 250.7 becomes "250", giving np2 = 2, np3 = 5 and np4 = 0 while np1 keeps its value.
            // Only the last four digits fit, and fractions are dropped.
            String s = String.valueOf((int) prod.gr);
            int len = s.length();

            if (len >= 4) {
                int i = Integer.parseInt(String.valueOf(s.charAt(len - 4)));
                np1.setValue(i);
            }

            if (len >= 3) {
                int i = Integer.parseInt(String.valueOf(s.charAt(len - 3)));
                np2.setValue(i);
            }

            if (len >= 2) {
                int i = Integer.parseInt(String.valueOf(s.charAt(len - 2)));
                np3.setValue(i);
            }

            if (len >= 1) {
                int i = Integer.parseInt(String.valueOf(s.charAt(len - 1)));
                np4.setValue(i);
            }
        } else {
            long mdate_old = Utils.loadLong(ctx, "meals_date_vib");
            long mdate_new = Calendar.getInstance().getTimeInMillis();
            // This is elapsed whole minutes. It decides whether the meal picked
            // last time is reused for this new entry.
            long minutes = (mdate_new - mdate_old) / 1000 / 60;
            Utils.Logd(TAG, "mdate_old=" + mdate_old + " mdate_new=" + mdate_new + " minutes=" + minutes);
            long id_meals = Utils.loadLong(ctx, "meals_id_vib");

            // A negative gap, such as after the clock moved back, is treated as 10 minutes, so the
            // code falls back to the adapter's sel item.
            if (minutes < 0) minutes = 10;

            for (int i = 0; i < adapter.getCount(); i++) {
                // Within five minutes the meal saved in "meals_id_vib" is reselected; otherwise an
                // item marked sel is used. In both branches the loop keeps going, so the last
                // match wins.
                if (minutes <= 5) {
                    int d = adapter.getItem(i).id;
                    if (id_meals == d) {
                        spinner_meals.setSelection(i);
                    }
                } else if (adapter.getItem(i).sel) {
                    spinner_meals.setSelection(i);
                }
            }
        }

        String neg = LC.getString("add", R.string.add);
        if (id != 0)
            neg = LC.getString("edit", R.string.edit);

        // Fills the total line and scales the nutrient rows for the starting weight. For a new
        // entry this is 0.
        SetItogo(prod.gr);

        alertDialog.setView(dialogLayout);
        // A null listener here, with the real click handler attached in onShow, stops the builder
        // from closing the dialog on its own. A zero weight can then show a toast and keep the
        // dialog open.
        alertDialog.setPositiveButton(neg, null);
        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel),
                null);
        // A non-empty label makes AlertDialog create the neutral button. onShow then turns it into
        // the icon toggle between text and picker entry.
        alertDialog.setNeutralButton(" ", null);

        final AlertDialog dialog = alertDialog.create();


        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog1) {
                if (cdt != null)
                    cdt.start();

                // dialog_ch is assigned only here, after the dialog is shown. NormalEntered checks
                // it for null because the type menu can run in the EditRecept dialog, where it is
                // never set.
                dialog_ch = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                if (metricsTypeWeightSmall == 1)
                    dialog_ch.setVisibility(View.GONE);

                Drawable img;
                if (Utils.loadBool(ctx, "type_edit"))
                    img = ctx.getResources().getDrawable(R.drawable.ic_dialog_edit);
                else
                    img = ctx.getResources().getDrawable(R.drawable.ic_spinner_edit);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                img.setColorFilter(Utils.getColorTheme(ctx), PorterDuff.Mode.SRC_ATOP);
                dialog_ch.setCompoundDrawables(img, null, null, null);
                dialog_ch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle flips to the opposite of the saved mode, and each method
                        // saves the new mode and swaps the icon.
                        if (Utils.loadBool(ctx, "type_edit"))
                            NormalEntered();
                        else
                            SpinnerEntered();
                    }
                });


                Button b_exit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b_exit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Grams are taken as entered. Ounces are converted to grams through
                        // LocalWeight, so storage always gets grams.
                        float weight = 0;
                        if (metricsTypeWeightSmall == 0)
                            weight = getmWeight();

                        if (metricsTypeWeightSmall == 1) {
                            LocalWeight localWeight = LC.getLocalWeightOZ(getmWeight());
                            weight = localWeight.getWeightGR();
                        }


                        if (weight != 0) {
                            Utils.Logd(TAG, "YYYY = " + weight);
                            // With mIs_Recept 0 the entry goes to the diary through
                            // inet.ifEdaSportWater. With 1 it is written to sostav.
                            if (mIs_Recept == 0)
                                inet.ifEdaSportWater(weight, ctx, id, mTip, prod, adapter, spinner_meals, sqdb);
                            if (mIs_Recept == 1)
                                ifRecept(weight);

                            // After a successful save the listeners are notified and settings
                            // reload. cancel then dismisses the dialog, which stops the timer and
                            // closes the database.
                            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.toastSpisokActivity);
                            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);
                            Utility.StartLoadSettings(ctx);
                            dialog.cancel();


                        } else {
                            Toast.makeText(ctx,
                                    LC.getString("enter_value", R.string.enter_value),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Dismissal is where the timer stops and the database opened in the constructor is
                // closed. This runs however the dialog ends.
                try {
                    if (cdt != null)
                        cdt.cancel();
                } catch (Exception e) {
                }

                DatabaseManager.getInstance().closeDatabase();
                Utils.Logd(TAG, "setOnDismissListener");
            }
        });

        // The dialog is shown only while the activity is alive. If it is finishing, the database
        // is closed right away because the dismiss listener will never run.
        if (!((Activity) ctx).isFinishing())
            dialog.show();
        else
            DatabaseManager.getInstance().closeDatabase();
    }

    Button dialog_ch;

    /**
     * Shows the nutrients button only when the product is flagged is_nut or already carries
     * nutrients. Expanding the list requires Utility.getExtended; otherwise the button opens the
     * payment screen.
     */
    private void initNutrients() {

        if (prod.is_nut == 1 || prod.getD_json_fields().getNutrients() != null) {
            Drawable img = ContextCompat.getDrawable(ctx, R.drawable.chevron_right_24_regular);
            img.setBounds(0, 0, 60, 60);
            b_hut.setCompoundDrawables(null, null, img, null);
            b_hut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.getExtended()) {
                        if (ll_nut.getVisibility() == View.GONE) {
                            ll_nut.setVisibility(View.VISIBLE);
                            Drawable img = ContextCompat.getDrawable(ctx, R.drawable.chevron_down_24_regular);
                            img.setBounds(0, 0, 60, 60);
                            b_hut.setCompoundDrawables(null, null, img, null);
                        } else {
                            ll_nut.setVisibility(View.GONE);
                            Drawable img = ContextCompat.getDrawable(ctx, R.drawable.chevron_right_24_regular);
                            img.setBounds(0, 0, 60, 60);
                            b_hut.setCompoundDrawables(null, null, img, null);
                        }
                    } else
                        Utility.OpenPay(true, false);
                }
            });


            // New entries fetch nutrients by prod.id_out while the button is disabled and the
            // progress bar shows. Only a successful body with code 0 enables the button. Any other
            // response, or a failure, leaves both as they are.
            if (id == 0) {
                b_hut.setEnabled(false);
                pb_nut.setVisibility(View.VISIBLE);
                String auth = Installation.id(ctx);
                String token = Utils.getToken_auth();
                Call<ObjProdInfo> call = App.getApi().getInfoProd(auth, token, prod.id_out, Utils.getJsonLocale(ctx));
                call.enqueue(new Callback<ObjProdInfo>() {
                    @Override
                    public void onResponse(Call<ObjProdInfo> call, Response<ObjProdInfo> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getCode() == 0) {
                                    pb_nut.setVisibility(View.GONE);
                                    b_hut.setEnabled(true);

                                    // The fetched nutrients go into a fresh DnevnikJsonFields that
                                    // replaces the product's json fields. setNutData then draws
                                    // them as per-100 values.
                                    DnevnikJsonFields d = new DnevnikJsonFields();
                                    d.setNutrients(response.body().getData().getNutrients());
                                    prod.setD_json_fields(d);

                                    setNutData(100, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ObjProdInfo> call, Throwable t) {
                    }
                });
            } else {
                pb_nut.setVisibility(View.GONE);
                b_hut.setEnabled(true);
                setNutData(100, true);
            }

        } else {
            pb_nut.setVisibility(View.GONE);
            b_hut.setVisibility(View.GONE);
        }
    }


    /**
     * Draws each nutrient group into its container. Each container is emptied before it is
     * refilled, so calling this again on every weight change replaces rows instead of adding to
     * them. is_start shows raw values, and otherwise values are scaled to mGR.
     */
    private void setNutData(float mGR, boolean is_start) {
        if (prod.is_nut == 1 || prod.getD_json_fields().getNutrients() != null) {
            Nutrients nutrients;

            nutrients = prod.getD_json_fields().getNutrients();

            if (nutrients != null) {
                if (nutrients.getBasic() != null) {
                    other.removeAllViews();
                    for (NutrientsItem nutrientsItem : nutrients.getBasic()) {
                        AddItem(mGR, is_start, other, nutrientsItem);
                    }
                }

                if (nutrients.getVitamins() != null) {
                    vitamins.removeAllViews();
                    for (NutrientsItem nutrientsItem : nutrients.getVitamins()) {
                        AddItem(mGR, is_start, vitamins, nutrientsItem);
                    }
                }

                if (nutrients.getMinerals() != null) {
                    minerals.removeAllViews();
                    for (NutrientsItem nutrientsItem : nutrients.getMinerals()) {
                        AddItem(mGR, is_start, minerals, nutrientsItem);
                    }
                }

                if (nutrients.getAmino() != null) {
                    amino.removeAllViews();
                    for (NutrientsItem nutrientsItem : nutrients.getAmino()) {
                        AddItem(mGR, is_start, amino, nutrientsItem);
                    }
                }

                if (nutrients.getCarb() != null) {
                    carb.removeAllViews();
                    for (NutrientsItem nutrientsItem : nutrients.getCarb()) {
                        AddItem(mGR, is_start, carb, nutrientsItem);
                    }
                }

                if (nutrients.getFat() != null) {
                    fat.removeAllViews();
                    for (NutrientsItem nutrientsItem : nutrients.getFat()) {
                        AddItem(mGR, is_start, fat, nutrientsItem);
                    }
                }
            }
        }
    }

    /**
     * Builds the gram/ounce popup. Each choice converts the value currently entered into the new
     * unit, saves the unit, changes the input type and rewrites TIval.
     */
    private View.OnClickListener getbTypeListenner() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IconizedMenu popup = new IconizedMenu(ctx, v);
                popup.getMenu().add(0, 0, 0, LC.getString("gr_title", R.string.gr_title));
                popup.getMenu().add(0, 1, 0, LC.getString("oz_title", R.string.oz_title));

                popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        LocalWeight lw = new LocalWeight();

                        int id = item.getItemId();
                        switch (id) {
                            case 0:
                                float w = 0;

                                // The value already in grams is cut to a whole number, so 250.7
                                // becomes 250 before being written back.
                                if (metricsTypeWeightSmall == 0)
                                    w = (int) getmWeight();

                                if (metricsTypeWeightSmall == 1) {
                                    LocalWeight localWeight = LC.getLocalWeightOZ(getmWeight());
                                    w = localWeight.getWeightGR();
                                }

                                bType.setText(LC.getString("gr", R.string.gr) + "  ▼");
                                metricsTypeWeightSmall = 0;
                                SC.getInstance().saveLong("metricsTypeWeightSmall", metricsTypeWeightSmall);
                                // Gram entry here allows digits only. setbType, by contrast,
                                // allows decimals in both units.
                                TIval.setInputType(InputType.TYPE_CLASS_NUMBER);
                                if (w != 0)
                                    TIval.setText("" + w);

                                if (dialog_ch != null)
                                    dialog_ch.setVisibility(View.VISIBLE);

                                break;
                            case 1:
                                float w1 = 0;
                                if (metricsTypeWeightSmall == 0) {
                                    LocalWeight localWeight = LC.getLocalWeightGR(getmWeight());
                                    w1 = localWeight.getWeightOZ();
                                }

                                if (metricsTypeWeightSmall == 1)
                                    w1 = getmWeight();


                                bType.setText(LC.getString("oz", R.string.oz) + "  ▼");
                                metricsTypeWeightSmall = 1;
                                SC.getInstance().saveLong("metricsTypeWeightSmall", metricsTypeWeightSmall);
                                // Ounces allow decimals and hide the picker toggle. NormalEntered
                                // then forces text entry, since the pickers hold only whole
                                // digits.
                                TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                if (w1 != 0)
                                    TIval.setText("" + w1);

                                if (dialog_ch != null)
                                    dialog_ch.setVisibility(View.GONE);
                                NormalEntered();
                                break;
                        }
                        return true;
                    }
                });


                popup.show();
            }
        };
    }


    /**
     * Writes prod.gr into TIval in the current unit and labels bType. A zero weight leaves the
     * field empty so the hint shows. The cursor is then moved to the end of the text.
     */
    private void setbType() {

        LocalWeight localWeightVIB = new LocalWeight();
        // 0 - grams, 1 - ounces
        if (metricsTypeWeightSmall == 0) {
            TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (prod.gr != 0)
                TIval.setText(Utils.getStringIntElseFloat(prod.gr));

            bType.setText(LC.getString("gr", R.string.gr) + "  ▼");
        }

        if (metricsTypeWeightSmall == 1) {
            LocalWeight localWeight = LC.getLocalWeightGR(prod.gr);

            TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (localWeight.getWeightOZ() != 0)
                TIval.setText(Utils.getStringIntElseFloat(localWeight.getWeightOZ()));
            bType.setText(LC.getString("oz", R.string.oz) + "  ▼");
        }

        try {
            TIval.setSelection(TIval.length());
        } catch (Exception e) {
        }


    }

    /**
     * Saves picker mode so later dialogs open the same way, hides the keyboard and sets the icon.
     * It is reached only from the neutral button's click, after dialog_ch has been assigned.
     */
    private void SpinnerEntered() {
        Utils.saveBool(ctx, "type_edit", true);
        LinSpin.setVisibility(View.VISIBLE);
        TIval.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(ctx.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(TIval.getWindowToken(), 0);

        Drawable img = ctx.getResources().getDrawable(R.drawable.ic_dialog_edit);
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        img.setColorFilter(Utils.getColorTheme(ctx), PorterDuff.Mode.SRC_ATOP);
        dialog_ch.setCompoundDrawables(img, null, null, null);
    }

    /**
     * Saves text mode and brings up the keyboard on TIval. It updates the toggle icon only when
     * the neutral button exists.
     */
    private void NormalEntered() {
        Utils.saveBool(ctx, "type_edit", false);
        LinSpin.setVisibility(View.GONE);
        TIval.setVisibility(View.VISIBLE);
        TIval.requestFocus();

        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(ctx.INPUT_METHOD_SERVICE);
        imm.showSoftInput(TIval, InputMethodManager.SHOW_IMPLICIT);

        Drawable img = ctx.getResources().getDrawable(R.drawable.ic_spinner_edit);
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        if (dialog_ch != null) {
            img.setColorFilter(Utils.getColorTheme(ctx), PorterDuff.Mode.SRC_ATOP);
            dialog_ch.setCompoundDrawables(img, null, null, null);
        }
    }


    /**
     * In picker mode the four digits are joined and parsed, so 0, 2, 5, 0 gives 250. In text mode
     * a parse failure, including an empty field, shows a toast and returns 0, which every caller
     * treats as no weight.
     */
    private float getmWeight() {
        float m = 0;
        if (Utils.loadBool(ctx, "type_edit"))
            m = Integer.parseInt(
                    String.valueOf(np1.getValue()) +
                            String.valueOf(np2.getValue()) +
                            String.valueOf(np3.getValue()) +
                            String.valueOf(np4.getValue()));
        else
            try {
                m = Float.parseFloat(TIval.getText().toString());
            } catch (Exception e) {
                inet.ShowToast(ctx, "Incorrect value!");
            }

        return m;
    }

    /**
     * Builds the recipe component edit dialog. It hides the meals spinner, time, appeal and
     * nutrient views. The positive button rescales prod to the entered weight, may update its
     * sostav row, and passes it to succesListener.
     */
    private void EditRecept() {
        metricsTypeWeightSmall = (int) SC.getInstance().loadLong("metricsTypeWeightSmall", 0);

        Utils.Logd(TAG, "EditRecept id=" + id + "   prod.gr=" + prod.gr + "  prod.kkal=" + prod.kkal);

        // Turns totals into per-100 values the same way as NewValue. For example, b 12 at gr 240
        // gives 5. Zero-weight entries are refused below before these values are used again.
        prod.kkal = prod.kkal * 100 / prod.gr;
        prod.b = prod.b * 100 / prod.gr;
        prod.g = prod.g * 100 / prod.gr;
        prod.u = prod.u * 100 / prod.gr;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_add_edit_prod_dnevnik, null);
        alertDialog.setCancelable(false);

        ((TextView) dialogLayout.findViewById(R.id.tv_vitamins)).setText(LC.getString("vitamins", R.string.vitamins));
        ((TextView) dialogLayout.findViewById(R.id.tv_minerals)).setText(LC.getString("minerals", R.string.minerals));
        ((TextView) dialogLayout.findViewById(R.id.tv_carb)).setText(LC.getString("carbohydrates", R.string.carbohydrates));
        ((TextView) dialogLayout.findViewById(R.id.tv_amino)).setText(LC.getString("amino_acids", R.string.amino_acids));
        ((TextView) dialogLayout.findViewById(R.id.tv_fat)).setText(LC.getString("fat", R.string.fat));

        other = dialogLayout.findViewById(R.id.other);
        vitamins = dialogLayout.findViewById(R.id.vitamins);
        minerals = dialogLayout.findViewById(R.id.minerals);
        amino = dialogLayout.findViewById(R.id.amino);
        carb = dialogLayout.findViewById(R.id.carb);
        fat = dialogLayout.findViewById(R.id.fat);

        pb_nut = dialogLayout.findViewById(R.id.pb_nut);
        b_hut = dialogLayout.findViewById(R.id.b_hut);
        ll_nut = dialogLayout.findViewById(R.id.ll_nut);
        ll_nut.setVisibility(View.GONE);
        b_hut.setText(LC.getString("nutrients", R.string.nutrients));
        b_hut.setVisibility(View.GONE);
        pb_nut.setVisibility(View.GONE);

        spinner_meals = (Spinner) dialogLayout.findViewById(R.id.spinner_meals);
        spinner_meals.setVisibility(View.GONE);

        ImageButton ibAlert = dialogLayout.findViewById(R.id.ibAlert);
        ibAlert.setVisibility(View.GONE);

        TextView tvVes = (TextView) dialogLayout.findViewById(R.id.tvVes);
        TextView tVtitleProd = (TextView) dialogLayout.findViewById(R.id.tVtitleProd);
        tVtime = (TextInputEditText) dialogLayout.findViewById(R.id.tVtime);
        tVtime.setVisibility(View.GONE);
        TextView tVtitleInfo = (TextView) dialogLayout.findViewById(R.id.tVtitleInfo);
        tVItogo = (TextView) dialogLayout.findViewById(R.id.tVItogo);

        tvVes.setText(LC.getString("ves", R.string.ves) + ":");
        String title = LC.getString("add_eda", R.string.add_eda);

        double b = inet.round(prod.b, 2);
        double g = inet.round(prod.g, 2);
        double u = inet.round(prod.u, 2);
        double kcal = inet.round(prod.kkal, 2);

        LocalWeight localWeight = LC.getLocalWeightGR(100);

        String strkcal = Utils.getStringIntElseFloat(kcal);
        String strB = Utils.getStringIntElseFloat(b);
        String strZ = Utils.getStringIntElseFloat(g);
        String strA = Utils.getStringIntElseFloat(u);

        tVtitleInfo.setText(LC.formatString("info_prod_values_inNgram", R.string.info_prod_values_inNgram,
                localWeight.getStringByTypeWeightSmall(), strkcal, strB, strZ, strA));

        tVtitleProd.setText(prod.name);


        TypedValue outValue = new TypedValue();
        ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        TIval = (EditText) dialogLayout.findViewById(R.id.TIval);
        TIval.setHint(LC.getString("enter_value", R.string.enter_value));

        LinSpin = (LinearLayout) dialogLayout.findViewById(R.id.LinSpin);
        boolean type_edit = Utils.loadBool(ctx, "type_edit");
        if (type_edit) {
            LinSpin.setVisibility(View.VISIBLE);
            TIval.setVisibility(View.GONE);
        } else {
            LinSpin.setVisibility(View.GONE);
            TIval.setVisibility(View.VISIBLE);
        }

        bType = (Button) dialogLayout.findViewById(R.id.bType);
        setbType();
        bType.setOnClickListener(getbTypeListenner());

        np1 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker1);
        np1.setMaxValue(9);
        np1.setMinValue(0);
        inet.setDividerColor(np1);
        inet.setNumberPickerTextColor(ctx, np1, 0);
        np1.setOnValueChangedListener(getOnValueChangedListener());

        np2 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker2);
        np2.setMaxValue(9);
        np2.setMinValue(0);
        inet.setDividerColor(np2);
        inet.setNumberPickerTextColor(ctx, np2, 0);
        np2.setOnValueChangedListener(getOnValueChangedListener());

        np3 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker3);
        np3.setMaxValue(9);
        np3.setMinValue(0);
        inet.setDividerColor(np3);
        inet.setNumberPickerTextColor(ctx, np3, 0);
        np3.setOnValueChangedListener(getOnValueChangedListener());

        np4 = (NumberPicker) dialogLayout.findViewById(R.id.numberPicker4);
        np4.setMaxValue(9);
        np4.setMinValue(0);
        inet.setDividerColor(np4);
        inet.setNumberPickerTextColor(ctx, np4, 0);
        np4.setOnValueChangedListener(getOnValueChangedListener());

        TIval.addTextChangedListener(getInfo_prod_values_inNgram());

        // Fills the pickers from prod.gr using the same right-to-left digit split as NewValue. For
        // example, gr 80 gives np3 = 8 and np4 = 0.
        String s = String.valueOf((int) prod.gr);
        int len = s.length();

        if (len >= 4) {
            int i = Integer.parseInt(String.valueOf(s.charAt(len - 4)));
            np1.setValue(i);
        }

        if (len >= 3) {
            int i = Integer.parseInt(String.valueOf(s.charAt(len - 3)));
            np2.setValue(i);
        }

        if (len >= 2) {
            int i = Integer.parseInt(String.valueOf(s.charAt(len - 2)));
            np3.setValue(i);
        }

        if (len >= 1) {
            int i = Integer.parseInt(String.valueOf(s.charAt(len - 1)));
            np4.setValue(i);
        }


        String neg = LC.getString("edit", R.string.edit);

        alertDialog.setView(dialogLayout);
        // The builder's listener closes this dialog on every click, so a zero weight closes it
        // without saving.
        alertDialog.setPositiveButton(neg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                float w = 0;

                LocalWeight localWeight = null;

                // Converting ounces to grams mirrors NewValue's positive button. The catch blocks
                // leave w at 0, so the zero check below also covers conversion failures.
                if (metricsTypeWeightSmall == 0)
                    try {
                        w = getmWeight();
                    } catch (Exception e) {
                    }


                if (metricsTypeWeightSmall == 1)
                    try {
                        localWeight = LC.getLocalWeightOZ(getmWeight());
                        w = localWeight.getWeightGR();
                    } catch (Exception e) {
                    }

                Utils.Logd(TAG, "YYYY = " + w);

                if (w == 0) {
                    Toast.makeText(ctx,
                            LC.getString("enter_value", R.string.enter_value),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // This turns the per-100 values back into totals for the entered weight, e.g. b =
                // 10 per 100 g at w = 250 gives 25.
                prod.b = inet.round(prod.b * w / 100, 2);
                prod.g = inet.round(prod.g * w / 100, 2);
                prod.u = inet.round(prod.u * w / 100, 2);
                prod.kkal = inet.round(prod.kkal * w / 100, 2);
                prod.gr = w;

                Utils.Logd(TAG, "name = " + prod.name);
                Utils.Logd(TAG, "id = " + prod.id);
                Utils.Logd(TAG, "id_prod = " + prod.id_prod);
                Utils.Logd(TAG, "tip = " + prod.tip);

                // Only products with tip -1 write their new totals straight to sostav. The row is
                // keyed by prod.id and skipped when that id is 0. version_out is set to -1 as in
                // ifRecept.
                if (prod.tip == -1) {
                    ContentValues values = new ContentValues();
                    values.put("gr", inet.round(prod.gr, 2));
                    values.put("b", inet.round(prod.b, 2));
                    values.put("g", inet.round(prod.g, 2));
                    values.put("u", inet.round(prod.u, 2));
                    values.put("kkal", inet.round(prod.kkal, 2));
                    values.put("version_out", -1);

                    if (prod.id != 0) {
                        String where = "  _id = " + prod.id;
                        sqdb.update("sostav", values, where, null);
                    }
                    values.clear();
                }

                // The callback receives prod with totals for the new weight and prod.gr set to it,
                // whether or not a row was updated.
                if (succesListener != null)
                    succesListener.onSuccess(prod);

            }
        });
        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // Whether the user edits or cancels, the database opened in the constructor is closed
        // here.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DatabaseManager.getInstance().closeDatabase();
            }
        });

        alertDialog.show();
    }

    /**
     * This inserts a new sostav row for w grams with id_recept 0, tip -1 and version_out -1, or
     * updates the loaded row when id is non-zero.
     * Nutrients are stored as totals, e.g. u = 20 per 100 g at w = 150 gives 30.
     */
    private void ifRecept(float w) {
        Utils.Logd(TAG, "name = " + prod.name);
        Utils.Logd(TAG, "id = " + prod.id);
        Utils.Logd(TAG, "id_prod = " + prod.id_prod);

        prod.gr = w;

        ContentValues values = new ContentValues();

        Utils.Logd(TAG, "name = " + prod.name);
        Utils.Logd(TAG, "id = " + prod.id);
        Utils.Logd(TAG, "id_prod = " + prod.id_prod);

        values.put("name", prod.name);
        values.put("id_prod", prod.id_prod);
        values.put("id_recept", 0);
        values.put("tip", -1);

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(
                Calendar.getInstance().getTime());
        values.put("date_create", date);

        prod.b = inet.round(prod.b * w / 100, 2);
        prod.g = inet.round(prod.g * w / 100, 2);
        prod.u = inet.round(prod.u * w / 100, 2);
        prod.kkal = inet.round(prod.kkal * w / 100, 2);

        values.put("gr", inet.round(prod.gr, 2));
        values.put("b", inet.round(prod.b, 2));
        values.put("g", inet.round(prod.g, 2));
        values.put("u", inet.round(prod.u, 2));
        values.put("kkal", inet.round(prod.kkal, 2));
        values.put("version_out", -1);

        // When editing, id_recept and date_create are removed before the update, so the row keeps
        // its original values and only name, id_prod, tip, weight and nutrients change.
        if (id != 0) {
            values.remove("id_recept");
            values.remove("date_create");
            sqdb.update("sostav", values, "_id = ?", new String[]{String.valueOf(id)});
        } else
            sqdb.insert("sostav", null, values);
        values.clear();
        // After the write, a broadcast with CVF_MyProd.SOMETHING_HAPPENED and tip 888 tells
        // receivers that sostav changed.
        Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
        intent.putExtra("tip", 888);
        ctx.sendBroadcast(intent);
    }

    /**
     * Refreshes the total line and the nutrient rows for w grams from the per-100 values in prod.
     * For example, kkal 200 at w 150 gives 300. The xe part follows the same one-decimal rule as
     * the header.
     */
    private void SetItogo(float w) {


        setNutData(w, false);


        double b = inet.round(prod.b * w / 100, 2);
        double g = inet.round(prod.g * w / 100, 2);
        double u = inet.round(prod.u * w / 100, 2);
        double kcal = inet.round(prod.kkal * w / 100, 2);

        LocalWeight localWeight = LC.getLocalWeightGR(w);

        String strkcal = Utils.getStringIntElseFloat(kcal);
        String strB = Utils.getStringIntElseFloat(b);
        String strZ = Utils.getStringIntElseFloat(g);
        String strA = Utils.getStringIntElseFloat(u);

        if (mProfile.json_fields.isXe_enable()) {
            double xe = Math.round(u / mProfile.json_fields.getXe_value() * 10) / 10.0;
            String strXE = Utils.getStringIntElseFloat(xe);
            tVItogo.setText(LC.formatString("info_prod_xe_values_inNgram", R.string.info_prod_xe_values_inNgram,
                    localWeight.getStringByTypeWeightSmall(), strkcal, strB, strZ, strA, strXE));
        } else
            tVItogo.setText(LC.formatString("info_prod_values_inNgram", R.string.info_prod_values_inNgram,
                    localWeight.getStringByTypeWeightSmall(), strkcal, strB, strZ, strA));

    }

    /**
     * Each change reads all four pickers, not only the one that moved, and passes the joined whole
     * number as grams to SetItogo. For example, 0, 1, 2, 5 gives 125.
     */
    private NumberPicker.OnValueChangeListener getOnValueChangedListener() {
        return new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int i = Integer.parseInt(
                        String.valueOf(np1.getValue()) +
                                String.valueOf(np2.getValue()) +
                                String.valueOf(np3.getValue()) +
                                String.valueOf(np4.getValue()));

                SetItogo(i);
            }

        };
    }

    private TextWatcher getInfo_prod_values_inNgram() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit parses the whole field. Text that is not a number, such as "" or ".",
            // clears the total line instead of showing stale values. Ounces are converted to grams
            // before SetItogo.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float w;

                if (metricsTypeWeightSmall == 0)
                    try {
                        w = Float.parseFloat(TIval.getText().toString());
                        SetItogo(w);
                    } catch (Exception e) {
                        tVItogo.setText("");
                    }

                if (metricsTypeWeightSmall == 1)
                    try {
                        LocalWeight localWeight = LC.getLocalWeightOZ(Float.parseFloat(TIval.getText().toString()));
                        w = localWeight.getWeightGR();
                        SetItogo(w);
                    } catch (Exception e) {
                        tVItogo.setText("");
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Adds one nutrient row, naming it by id through HNutrients. A value of -1 shows "-". On the
     * first draw the stored value is shown as is. Later draws scale it to mGR and round to three
     * places, so 12 at 250 g gives 30.0.
     */
    private void AddItem(float mGR, boolean is_start, LinearLayout ll, NutrientsItem nutrientsItem) {

        LayoutInflater ltInflater = LayoutInflater.from(ctx);
        View item = ltInflater.inflate(R.layout.item_nut_prod, null);
        TextView title = item.findViewById(R.id.title);
        TextView value = item.findViewById(R.id.value);
        String id = nutrientsItem.getId();
        String title_ = HNutrients.getNameHutrientById(id);
        String unit = HNutrients.getNameUnitById(id);

        title.setText(title_);
        if (nutrientsItem.getVal() == -1)
            value.setText("-");
        else if (is_start)
            value.setText(nutrientsItem.getVal() + " " + unit);
        else {
            double val = 0;
            try {
                val = nutrientsItem.getVal();
                double scaled = mGR * val / 100;
                val = inet.round(scaled, 3);
            } catch (Exception e) {
            }

            value.setText(val + " " + unit);
        }


        ll.addView(item);
    }

    /**
     * Used only by the edit path. It receives the product after rescaling to the newly entered
     * weight.
     */
    public interface SuccessListener {
        void onSuccess(Prod prod);
    }

    public interface CancelListener {
        void onCancel();
    }


}
