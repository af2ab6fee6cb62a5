/*
 * Builds and shows a modal dialog for entering a food item by hand into the diary, or for editing
 * an existing diary entry when a nonzero id is given. The constructor opens the shared database
 * and builds the dialog straight away. The dialog's dismiss listener closes the database again, or
 * NewProd closes it at once if the host activity is finishing. While the user types protein, fat
 * and carbohydrate, a shared watcher fills the calorie field with a per-100 g figure until the
 * user types calories themselves. The positive button validates and rounds the values, converts an
 * ounce weight to grams, hands the product to inet.ifEdaSportWater and then posts update
 * notifications.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;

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
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Meals;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.rx.rxShtrihcode;
import net.quavilin.calories.utils.IconizedMenu;
import net.quavilin.calories.utils.SerialUtils;
import net.quavilin.calories.utils.Utility;

/**
 * One instance drives one dialog: the constructor builds it, and the widgets and flags below are
 * shared between NewProd, its listeners and the helper methods.
 */
public class AddEditProdCusomDnevnikDialog {

    private static final String TAG = "AddEditProdCusomDnevnikDialog";
    /**
     * Holds the result of SerialUtils.cloneObject on the caller's product rather than the caller's
     * reference; in edit mode NewProd replaces it with the row read from the database.
     */
    private Prod prod = null;

    private TextInputEditText tVtime;

    private MealsAdapter adapter;
    private Spinner spinner_meals;
    private rxShtrihcode rxShtrih;
    /**
     * Must be an Activity, because NewProd casts it both for the layout inflater and for the
     * isFinishing check.
     */
    private Context ctx;
    private SQLiteDatabase sqdb;
    private String title;
    /**
     * Diary row id: 0 means a new entry, while any other value loads that row in NewProd and
     * labels the positive button as edit.
     */
    private int id;
    /**
     * Always 1 here; it is passed through to inet.ifEdaSportWater when saving.
     */
    private int mTip;

    /**
     * Unit of the weight field: 0 for grams, 1 for ounces. It is read from and written back to the
     * SC setting metricsTypeWeightSmall.
     */
    int metricsTypeWeightSmallInNewProd = 0;

    Button bType; //Weight button
    boolean is_auto_kcal = true; //Flag to track if calories should be auto-calculated
    /**
     * Consumed by the calorie watcher on the very next change, so it must be set immediately
     * before each programmatic setText on TIkkal.
     */
    private boolean isTextSetProgrammatically = false; // Флаг для контроля изменения текста программно

    /**
     * The database opened here is closed either by the dialog's dismiss listener or, if the
     * activity is finishing, directly in NewProd, so each construction is paired with one close on
     * the dialog path.
     */
    public AddEditProdCusomDnevnikDialog(Context context, Prod prod_is, int id, String title) {
        this.ctx = context;
        if (prod_is != null) {
            this.prod = (Prod) SerialUtils.cloneObject(prod_is);
        } //End of if
        this.title = title;
        this.mTip = 1;
        this.id = id;
        //Database
        DB_local db = new DB_local(ctx.getApplicationContext());
        // initializeInstance runs on every construction before getInstance, so the manager is set
        // up before openDatabase is called.
        DatabaseManager.initializeInstance(db);
        sqdb = DatabaseManager.getInstance().openDatabase();
        this.NewProd();
    }//End of constructor

    AlertDialog ad;
    TextInputLayout ll_TIkkal;
    TextInputLayout ll_TIb;
    TextInputLayout ll_TIg;
    TextInputLayout ll_TIu;

    ImageButton bBarcode;

    TextInputEditText TIval;
    TextInputEditText TIname;
    TextInputEditText TIkkal;
    TextInputEditText TIb;
    TextInputEditText TIg;
    TextInputEditText TIu;
    TextInputEditText TIcode;

    public void NewProd() {

        // In edit mode the stored row replaces any product passed to the constructor.
        if (this.id != 0) {
            prod = UtilsDB.getProdDnevnik(sqdb, this.id); //This is edit prod and it's data get from DB by Prod-id
            // A stored weight of 0 is treated as 100 g, which leaves the per-100 g values
            // unscaled.
            if (prod.gr == 0.0f) {
                prod.gr = 100.0f;
            } else {
                //Scale the per-100 g values to the stored weight
                prod.kkal = inet.round(prod.kkal * prod.gr / 100.0, 2);
                // The same scaling applies to protein, fat and carbohydrate; for example, 12 g
                // protein per 100 g with gr 40 becomes 12 * 40 / 100 = 4.8.
                prod.b = inet.round(prod.b * prod.gr / 100.0, 2);
                prod.g = inet.round(prod.g * prod.gr / 100.0, 2);
                prod.u = inet.round(prod.u * prod.gr / 100.0, 2);
            } //End of if
        } //End of if

        //Current prod
        if (prod == null) {
            // A new product starts at 100 g with tip_data -201, so the time and weight code below
            // always has a non-null product.
            prod = new Prod();
            prod.gr = 100.0f;
            prod.tip_data = -201;
        } //End of if

        //rxJava
        rxShtrihcode.dest();
        rxShtrih = new rxShtrihcode();

        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.dialog_add_edit_prod_cusom_dnevnik, null);

        TextView tVtitle = ll.findViewById(R.id.tVtitle);
        tVtitle.setText(LC.getString("manual_input", R.string.manual_input));

        TextInputLayout ll_TIname = ll.findViewById(R.id.ll_TIname);
        ll_TIname.setHint(LC.getString("product_name", R.string.product_name));
        TextInputLayout ll_TIval = ll.findViewById(R.id.ll_TIval);
        ll_TIval.setHint(LC.getString("calculation_for_specified_weight", R.string.calculation_for_specified_weight));
        TextInputLayout ll_tVtime = ll.findViewById(R.id.ll_tVtime);
        ll_tVtime.setHint(LC.getString("time", R.string.time));


        ll_TIkkal = ll.findViewById(R.id.ll_TIkkal);
        ll_TIb = ll.findViewById(R.id.ll_TIb);
        ll_TIg = ll.findViewById(R.id.ll_TIg);
        ll_TIu = ll.findViewById(R.id.ll_TIu);

        //Spinner
        ArrayList<Meals> arrayMael = UtilsDB.getMealses(sqdb);
        adapter = new MealsAdapter(ctx, arrayMael);
        spinner_meals = ll.findViewById(R.id.spinner_meals);
        spinner_meals.setAdapter(adapter);
        // If several meals have sel set, the last match wins because each one overwrites the
        // selection; if none does, the spinner keeps its default first item.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).sel == true) {
                spinner_meals.setSelection(i);
            } //End of if
        } //End of for

        //Time widget
        Calendar calendar = Calendar.getInstance();
        int HH = calendar.get(Calendar.HOUR_OF_DAY);
        int MM = calendar.get(Calendar.MINUTE);
        if (this.id != 0) {
            try {
                HH = Integer.parseInt(prod.HH);
                MM = Integer.parseInt(prod.MM);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            } //End try
        } //End of if
        // HH and MM are rewritten through Utils.getTimeValueNolic, and the picker later parses
        // them back with Integer.parseInt, so they must stay numeric strings.
        prod.HH = Utils.getTimeValueNolic(HH);
        prod.MM = Utils.getTimeValueNolic(MM);
        tVtime = ll.findViewById(R.id.tVtime);
        tVtime.setTextColor(Utils.getColorTheme(ctx));
        tVtime.setText(LC.getTimeLocale(HH, MM));
        tVtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog mTimePicker;
                // The picker opens at the currently stored time and, on confirmation, updates both
                // prod and the displayed locale-formatted time.
                mTimePicker = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        prod.HH = Utils.getTimeValueNolic(selectedHour);
                        prod.MM = Utils.getTimeValueNolic(selectedMinute);

                        String time = LC.getTimeLocale(selectedHour, selectedMinute);
                        tVtime.setText(time);
                    }//End of onTimeSet
                }, Integer.parseInt(prod.HH), Integer.parseInt(prod.MM), LC.is24HourFormat);
                mTimePicker.show();
            }//End of onClick
        });//End of OnClickListener

        // Read before the weight field is filled, so the edit branch can show ounces when that
        // unit was last chosen.
        metricsTypeWeightSmallInNewProd = (int) SC.getInstance().loadLong("metricsTypeWeightSmall", 0L);
        LocalWeight lwm = LC.getLocalWeightGR(prod.gr);
        setHints(lwm);

        //TextInputEditEdit
        TIval = ll.findViewById(R.id.TIval);
        TIname = ll.findViewById(R.id.TIname);
        TIkkal = ll.findViewById(R.id.TIkkal);
        TIb = ll.findViewById(R.id.TIb);
        TIg = ll.findViewById(R.id.TIg);
        TIu = ll.findViewById(R.id.TIu);

        TIcode = ll.findViewById(R.id.TIcode);
        bBarcode = ll.findViewById(R.id.bBarcode);

        // These fields are filled before any watcher is attached, so loading them triggers no
        // recalculation.
        if (this.id != 0) {
            TIname.setText(prod.name);
            TIkkal.setText(Utils.getStringIntElseFloat((float) prod.kkal));
            TIb.setText(Utils.getStringIntElseFloat((float) prod.b));
            TIg.setText(Utils.getStringIntElseFloat((float) prod.g));
            TIu.setText(Utils.getStringIntElseFloat((float) prod.u));
            // In ounce mode the stored grams are converted for display; the save handler converts
            // them back to grams.
            TIval.setText(Utils.getStringIntElseFloat(metricsTypeWeightSmallInNewProd == 1 ? LC.getLocalWeightGR(prod.gr).getWeightOZ() : prod.gr));
            // The stored calories fill a non-empty field, so they are kept as the user's value.
            is_auto_kcal = false;
        } //End of if

        // Tracks whether calories are automatic: clearing the field turns the
        // protein/fat/carbohydrate calculation back on, and typing any value turns it off.
        TIkkal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Не используется
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // если текст был изменен программно, пропускаем дальнейшие действия
                if (isTextSetProgrammatically) {
                    isTextSetProgrammatically = false; // сбрасываем флаг
                    return;
                }

                if (TIkkal.getText().toString().equals("")) {
                    is_auto_kcal = true;
                } else {
                    is_auto_kcal = false;
                } //End of if
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Не используется
            }
        });

        // Shared by the protein, fat and carbohydrate fields. The weight is re-read on each
        // keystroke, so an empty or invalid weight field shows a toast from getmWeight and is
        // treated as 100.
        TextWatcher infoProdValuesInNgram = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Не используется
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (is_auto_kcal == false) return;//We will not recalculate
                //Here we will pick up old(weight from edit) weight
                float weight = 0;
                // Ounces are converted to grams, so the scaling below always works in grams.
                if (metricsTypeWeightSmallInNewProd == 0)
                    weight = getmWeight();
                if (metricsTypeWeightSmallInNewProd == 1) {
                    LocalWeight temp = LC.getLocalWeightOZ(getmWeight());
                    weight = temp.getWeightGR();
                }
                if (weight == 0) return;//No weight to calculate for

                double kkal;
                double b;
                double g;
                double u;
                try {
                    //Here we will pickup data from all Editext
                    b = 0.0;
                    if (TIb.getText().toString().equals("") == false) {
                        b = Float.parseFloat(TIb.getText().toString());
                        // Example: at 50 g, 10 g protein, 5 g fat and 20 g carbohydrate become 20,
                        // 10 and 40 per 100 g, giving 4*40 + 4*20 + 9*10 = 330 kcal in the field.
                        if (weight != 100) b = b * 100 / weight;
                    } //End of if
                    //Values are converted to 100 g, nothing to convert for 100 g

                    g = 0.0;
                    if (TIg.getText().toString().equals("") == false) {
                        g = Float.parseFloat(TIg.getText().toString());
                        if (weight != 100) g = g * 100 / weight;
                    } //End of if

                    u = 0.0;
                    if (TIu.getText().toString().equals("") == false) {
                        u = Float.parseFloat(TIu.getText().toString());
                        if (weight != 100) u = u * 100 / weight;
                    } //End of if

                    //Now calculate new value calories
                    kkal = 4 * u + (4 * b + 9 * g);

                    //Set in EditText
                    isTextSetProgrammatically = true; // устанавливаем флаг
                    // The flag must be set before setText because the calorie watcher runs inside
                    // this call; without it, the non-empty text would switch is_auto_kcal off
                    // after the first calculation.
                    TIkkal.setText(String.valueOf(kkal));
                } catch (Exception e) {
                    // A number that fails to parse puts 0 in the calorie field, still marked as
                    // programmatic so automatic mode stays on.
                    isTextSetProgrammatically = true; // устанавливаем флаг
                    TIkkal.setText(String.valueOf(kkal = 0));
                } //End try
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Не используется
            }
        };// End of TextWatcher

        // Only these three fields trigger recalculation; editing the weight alone leaves the
        // calorie field unchanged until one of them changes.
        TIb.addTextChangedListener(infoProdValuesInNgram);
        TIg.addTextChangedListener(infoProdValuesInNgram);
        TIu.addTextChangedListener(infoProdValuesInNgram);

        //Set Widgets--------------------------------
        builder.setCancelable(false);
        builder.setView(ll);
        builder.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        String s_positiveButton = LC.getString("add", R.string.add);
        if (this.id != 0) s_positiveButton = LC.getString("edit", R.string.edit);
        // A null listener here, with the real one attached in onShow, keeps the dialog open when
        // validation fails; the builder's own handler would dismiss on every click.
        builder.setPositiveButton(s_positiveButton, null);//Here null!

        // Every dismissal, whether by cancel or after a successful save, releases the database
        // opened in the constructor.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DatabaseManager.getInstance().closeDatabase();
            }
        });

        ad = builder.create();

        //On positive button
        ad.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // The button exists only once the dialog is shown, which is why the listener is
                // attached in onShow.
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = TIname.getText().toString();
                        inet.transliterate(name);
                        // The entered weight is converted to grams here, so prod.gr is always
                        // stored in grams.
                        float etalonWeight = getmWeight();
                        if (metricsTypeWeightSmallInNewProd == 1) etalonWeight = LC.getLocalWeightOZ(etalonWeight).getWeightGR();
                        //Check calories
                        double kkal;
                        double b;
                        double g;
                        double u;
                        // Empty fields count as 0. Any field that does not parse shows a toast and
                        // returns without dismissing, leaving the user's input in place.
                        try {
                            //Calories
                            kkal = 0.0;
                            if (TIkkal.getText().toString().equals("") == false) kkal = Float.parseFloat(TIkkal.getText().toString());
                            b = 0.0;
                            if (TIb.getText().toString().equals("") == false) b = Float.parseFloat(TIb.getText().toString());
                            g = 0.0;
                            if (TIg.getText().toString().equals("") == false) g = Float.parseFloat(TIg.getText().toString());
                            u = 0.0;
                            if (TIu.getText().toString().equals("") == false) u = Float.parseFloat(TIu.getText().toString());
                        } catch (Exception e) {
                            inet.ShowToast(ctx, LC.getString("invalid_data_specified", R.string.invalid_data_specified));
                            return;
                        } //End try

                        prod.name = name;
                        // The kcal field's own figure is per 100 g; the portion's follows from its B/G/U.
                        prod.kkal = inet.round(is_auto_kcal ? 4 * u + (4 * b + 9 * g) : kkal, 2);
                        prod.b = inet.round(b, 2);
                        prod.g = inet.round(g, 2);
                        prod.u = inet.round(u, 2);
                        prod.gr = (float) inet.round(etalonWeight, 2);

                        // Receives the gram weight, the row id, mTip, the filled product, and the
                        // meal spinner with its adapter and the database.
                        inet.ifEdaSportWater(etalonWeight, ctx, id, mTip, prod, adapter, spinner_meals, sqdb);

                        //Обновление данных
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.toastSpisokActivity);
                        // The two global notifications follow the hand-off; then settings are
                        // reloaded and the dialog is dismissed, which closes the database through
                        // onDismiss.
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);

                        Utility.StartLoadSettings(ctx);
                        dialog.dismiss();
                    }//End of onClick
                });//End of setOnClickListener
            }//End of onShow
        });//End of setOnShowListener

        //Show Dialog
        if (((Activity) ctx).isFinishing() == false) {
            ad.show();
        } else {
            // Without showing the dialog, onDismiss never fires, so the database opened in the
            // constructor is closed here instead.
            DatabaseManager.getInstance().closeDatabase();
        } //End of if
    }//End of NewProd

    /**
     * Builds the unit menu for the weight button: item 0 switches to grams and item 1 to ounces.
     * Each item converts the current weight field, saves the choice to SC and resets the hints.
     */
    private View.OnClickListener getbTypeListenner() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IconizedMenu popupMenu = new IconizedMenu(ctx, v);
                popupMenu.getMenu().add(0, 0, 0, LC.getString("gr_title", R.string.gr_title));
                popupMenu.getMenu().add(0, 1, 0, LC.getString("oz_title", R.string.oz_title));

                popupMenu.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        LocalWeight lw = new LocalWeight();
                        float value = 0;
                        switch (item.getItemId()) {

                            // Switching to grams: in gram mode the value is truncated to an int
                            // (150.7 becomes 150), and in ounce mode it is converted to grams.
                            case 0:
                                if (metricsTypeWeightSmallInNewProd == 0) {
                                    value = (int) getmWeight();
                                    lw = LC.getLocalWeightGR(getmWeight());
                                }
                                //Now in ounce
                                if (metricsTypeWeightSmallInNewProd == 1) {
                                    lw = LC.getLocalWeightOZ(getmWeight());
                                    value = lw.getWeightGR();
                                } //End of if

                                bType.setText(LC.getString("gr", R.string.gr) + "  \u25BC");
                                metricsTypeWeightSmallInNewProd = 0;
                                SC.getInstance().saveLong("metricsTypeWeightSmall", metricsTypeWeightSmallInNewProd);
                                // Gram mode accepts whole numbers only, while ounce mode also
                                // allows a decimal point.
                                TIval.setInputType(InputType.TYPE_CLASS_NUMBER);
                                // A zero result leaves the field text as it was.
                                if (value != 0) TIval.setText(Utils.getStringIntElseFloat(value));
                                setHints(lw);

                                break;

                            // Switching to ounces: grams are converted through LocalWeight, and an
                            // existing ounce value is kept as typed.
                            case 1:
                                //Now in gramm
                                if (metricsTypeWeightSmallInNewProd == 0) {
                                    lw = LC.getLocalWeightGR(getmWeight());
                                    value = lw.getWeightOZ();
                                }
                                //Now in ounce
                                if (metricsTypeWeightSmallInNewProd == 1) {
                                    value = getmWeight();
                                    lw = LC.getLocalWeightOZ(getmWeight());
                                } //End of if

                                bType.setText(LC.getString("oz", R.string.oz) + "  \u25BC");
                                metricsTypeWeightSmallInNewProd = 1;
                                SC.getInstance().saveLong("metricsTypeWeightSmall", metricsTypeWeightSmallInNewProd);
                                TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                if (value != 0) TIval.setText(Utils.getStringIntElseFloat(value));
                                setHints(lw);

                                break;
                        }//End of switch

                        return true;
                    }//End of onMenuItemClick
                });//End of setOnMenuItemClickListener
                popupMenu.show();
            }//End of onClick
        };//End of View.OnClickListener
    }//End of getbTypeListenner


    /**
     * Reads the weight field in whichever unit is active. Empty or non-numeric text shows a toast
     * and yields 100, so callers never see a parse error but may get 100 for a blank field.
     */
    private float getmWeight() {
        float mWeight;
        try {
            mWeight = Float.parseFloat(TIval.getText().toString());
        } catch (Exception ex) {
            inet.ShowToast(ctx, "Incorrect value!");
            mWeight = 100.0f;
        }//end of try
        return mWeight;
    } //End of getmWeight

    /**
     * Restores the weight field and unit label from prod.gr, which is kept in grams: it is shown
     * directly in gram mode and converted to ounces in ounce mode. A zero weight leaves the field
     * text unchanged.
     */
    private void setbType() {

        LocalWeight lw = new LocalWeight();
        //Now in gramm
        if (metricsTypeWeightSmallInNewProd == 0) {
            TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (prod.gr != 0) TIval.setText(Utils.getStringIntElseFloat(prod.gr));
            bType.setText(LC.getString("gr", R.string.gr) + "  \u25BC");
            setHints(LC.getLocalWeightGR(prod.gr));
        }//End of if
        if (metricsTypeWeightSmallInNewProd == 1) {
            lw = LC.getLocalWeightGR(prod.gr);
            TIval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (lw.getWeightOZ() != 0) TIval.setText(Utils.getStringIntElseFloat(lw.getWeightOZ()));
            bType.setText(LC.getString("oz", R.string.oz) + "  \u25BC");
            setHints(lw);
        }//End of if

        try {
            // Moves the cursor to the end of the restored text; any failure is ignored.
            TIval.setSelection(TIval.length());
        } catch (Exception e) {
        } //End of try
    }//End of setbType


    /**
     * Watcher for the weight field: it rebuilds a LocalWeight in the active unit and refreshes the
     * hints. Text that does not parse leaves an empty LocalWeight.
     */
    private TextWatcher getInfo_prod_values_inNgram() {

        //Изменение поля Вес!
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int position, int before, int count) {
                LocalWeight lw = new LocalWeight();
                //Now in gramm
                if (metricsTypeWeightSmallInNewProd == 0) {
                    try {
                        float weight = Float.parseFloat(TIval.getText().toString());
                        lw = LC.getLocalWeightGR(weight);
                    } catch (Exception e) {
                    } //End of try
                }//End of if
                if (metricsTypeWeightSmallInNewProd == 1) {
                    try {
                        float weight = Float.parseFloat(TIval.getText().toString());

                        lw = LC.getLocalWeightOZ(weight);
                    } catch (Exception e) {
                    } //End of try
                }//End of if

                setHints(lw);

            }//End of onTextChanged

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        };
    } //End of getInfo_prod_values_inNgram

    /**
     * Sets the four nutrient labels only from LC.formatString, whatever LocalWeight is passed. The
     * four layouts must already be looked up, as NewProd does before its first call.
     */
    private void setHints(LocalWeight lw) {

        ll_TIkkal.setHint(LC.formatString("calories", R.string.calories));
        ll_TIb.setHint(LC.formatString("protein", R.string.protein));
        ll_TIg.setHint(LC.formatString("fat", R.string.fat));
        ll_TIu.setHint(LC.formatString("carbohydrates", R.string.carbohydrates));
    }//End of setHints

} //End of class
