/*
 * Shows a modal dialog for adding a water entry to the "dnevnik" table, or for editing one when id
 * is non-zero. The constructor opens the shared database and builds the dialog straight away. When
 * editing, the stored row prefills the time and the volume. Volume is typed into a text field or
 * set on four digit pickers, chosen by the persisted TYPE_EDIT_VOLUME flag, in millilitres or
 * fluid ounces, chosen by the persisted metricsTypeVolume. The positive button converts the value
 * to millilitres, writes the row, posts notifications and a broadcast, and closes the dialog. The
 * database is closed in the dismiss listener, or at once if the activity is finishing.
 */
package net.quavilin.calories.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.utils.IconizedMenu;
import net.quavilin.calories.utils.Utility;

import static net.quavilin.calories.Utils.Logd;
import static net.quavilin.calories.Utils.getStringIntElseFloat;
import static net.quavilin.calories.Utils.getTimeValueNolic;
import static net.quavilin.calories.fragments.CVF_Dnevnik_Spisok.ACTION_BROADCAST_UPDATE;
import static net.quavilin.calories.fragments.CVF_Dnevnik_Spisok.SOMETHING_HAPPENED;
import static net.quavilin.calories.inet.setDividerColor;
import static net.quavilin.calories.inet.setNumberPickerTextColor;

public class AddEditWaterDnevnikDialog {
    private static final String TAG = "AddEditWaterDnevnikDialog";
    /**
     * Neutral button that toggles between the text field and the pickers; it is assigned only in
     * onShow, so it is null until the dialog is shown.
     */
    Button dialog_ch;
    private Context ctx;
    private Prod prod;
    private String title;
    /**
     * Row _id in dnevnik; 0 means a new entry, and any other value loads and updates that row.
     */
    private int id;
    /**
     * Written to the tip column of new rows; when editing it is replaced by the stored row's tip.
     */
    private int mTip;

    private LinearLayout LinSpin;
    private EditText TIval;
    AlertDialog.Builder alertDialog;
    private TextInputEditText tVtime;
    /**
     * Volume unit, 0 for millilitres and 1 for fluid ounces; it is loaded from SC and saved back
     * whenever the unit menu changes it.
     */
    int metricsTypeVolume = 0;
    Button bType;
    Spinner s_type_weight;
    private TextView  tVItogo;

    private NumberPicker np1;
    private NumberPicker np2;
    private NumberPicker np3;
    private NumberPicker np4;

    private SQLiteDatabase sqdb;

    /**
     * The database is opened before NewValue because NewValue reads the row when editing; the
     * dismiss listener or the not-shown branch closes it again.
     */
    public AddEditWaterDnevnikDialog(Context context, Prod prod, String title, int mTip, int id) {
        this.ctx = context;
        this.prod = prod;
        this.title = title;
        this.mTip = mTip;
        this.id = id;

        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();

        NewValue();
    }

    private void NewValue(){
        // When editing, prod is replaced by the stored row, and mTip takes that row's type.
        if(id != 0){
            prod = UtilsDB.getProdDnevnik(sqdb, id);
            Logd(TAG, "prod.kkal= " + prod.kkal);
            mTip = prod.tip;
        }

        // Guards a null prod from the caller or from the lookup, since later steps read prod.gr,
        // prod.HH and prod.MM.
        if (prod == null) prod = new Prod();

        alertDialog = new AlertDialog.Builder(ctx);
        LayoutInflater li = ((Activity)ctx).getLayoutInflater();

        @SuppressLint("InflateParams") LinearLayout layout_get_name = (LinearLayout)
                li.inflate(R.layout.dialog_add_edit_water_dnevnik, null);

        // Back presses and outside touches do not close the dialog, so it ends only through its
        // buttons.
        alertDialog.setCancelable(false);

//-----------time
        TextInputLayout l_time = layout_get_name.findViewById(R.id.ll_tVtime);
        l_time.setHint(LC.getString("time", R.string.time));

        TextView TVmsg = layout_get_name.findViewById(R.id.TIval);
        TVmsg.setHint(LC.getString("enter_value", R.string.enter_value));
        TIval = layout_get_name.findViewById(R.id.TIval);
//----------------------------------
        metricsTypeVolume = (int)SC.getInstance().loadLong("metricsTypeVolume", 0);
        bType = layout_get_name.findViewById(R.id.bType);
        setbType();
        bType.setOnClickListener(getbTypeListenner());
//----------------------------------
        Calendar c = Calendar.getInstance();
        int  mHours = c.get(Calendar.HOUR_OF_DAY);
        int mMinutes = c.get(Calendar.MINUTE);

        // When editing, the stored HH and MM strings set the time; if they fail to parse, the
        // current time stays and the exception goes to Crashlytics.
        if(id != 0){
            try{
                mHours = Integer.parseInt(prod.HH);
                mMinutes = Integer.parseInt(prod.MM);
            } catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // prod.HH and prod.MM are stored back as strings in the form getTimeValueNolic gives; the
        // time picker parses them, and addtWater writes them into date_create.
        prod.HH = getTimeValueNolic(mHours);
        prod.MM = getTimeValueNolic(mMinutes);


        tVtime =  layout_get_name.findViewById(R.id.tVtime);
        tVtime.setTextColor(Utils.getColorTheme(ctx));
        tVtime.setText(LC.getTimeLocale(mHours, mMinutes));
        tVtime.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                TimePickerDialog mTimePicker;
                // The picker opens at the last chosen time; onTimeSet changes only prod and the
                // label, and nothing is written until the positive button.
                mTimePicker = new TimePickerDialog(ctx, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        prod.HH = getTimeValueNolic(selectedHour);
                        prod.MM = getTimeValueNolic(selectedMinute);
                        String Sval = LC.getTimeLocale(selectedHour, selectedMinute);
                        tVtime.setText(Sval);
                    }
                }, Integer.parseInt(prod.HH), Integer.parseInt(prod.MM), LC.is24HourFormat);
                mTimePicker.show();
            }
        });
//-------------





        TextView tvVes = layout_get_name.findViewById(R.id.tvVes);
        TextView tVtitel = layout_get_name.findViewById(R.id.tVtitle);
        TextView tVtitelNnameProd = layout_get_name.findViewById(R.id.tVtitleProd);
        TextView tVtitelInfo = layout_get_name.findViewById(R.id.tVtitleInfo);

        tVItogo = layout_get_name.findViewById(R.id.tVItogo);


        tVtitelInfo.setVisibility(View.GONE);
        tVtitelNnameProd.setVisibility(View.VISIBLE);
        tVtitelNnameProd.setText(LC.getString("water",R.string.water));
        tvVes.setText(LC.getString("obem_v_ml",R.string.obem_v_ml));

        String Salldone = LC.getString("add_water",R.string.add_water);
        final String Sdone;
        if(id == 0 ){
            Sdone = Salldone;
        }else{
            Sdone = LC.getString("editing",R.string.editing);
        }

        alertDialog.setTitle(Sdone);

        LinSpin = layout_get_name.findViewById(R.id.LinSpin);

        // TYPE_EDIT_VOLUME true shows the digit pickers; false shows the text field, and post
        // defers the focus and keyboard request until the view is attached.
        if(Utils.loadBool(ctx, "TYPE_EDIT_VOLUME")){
            LinSpin.setVisibility(View.VISIBLE); TIval.setVisibility(View.GONE);
        }else{
            LinSpin.setVisibility(View.GONE); TIval.setVisibility(View.VISIBLE);
            TIval.post(new Runnable() {
                @Override public void run() {
                    TIval.requestFocus();
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(TIval, InputMethodManager.SHOW_IMPLICIT);
                }});
        }

        np1 = layout_get_name.findViewById(R.id.numberPicker1);
        np2 = layout_get_name.findViewById(R.id.numberPicker2);
        np3 = layout_get_name.findViewById(R.id.numberPicker3);
        np4 = layout_get_name.findViewById(R.id.numberPicker4);

        TextWatcher getInfo_prod_values_inNgram = getInfo_prod_values_inNgram();
        TIval.addTextChangedListener(getInfo_prod_values_inNgram);

        // Each picker holds one digit from 0 to 9: np1 thousands, np2 hundreds, np3 tens, np4
        // units, giving 0 to 9999.
        np1.setMaxValue(9);  np1.setMinValue(0); setDividerColor(np1);
        setNumberPickerTextColor(ctx, np1, 0);
        np1.setOnValueChangedListener(getOnValueChangedListener());

        np2.setMaxValue(9);  np2.setMinValue(0); setDividerColor(np2);
        setNumberPickerTextColor(ctx, np2, 0);
        np2.setOnValueChangedListener(getOnValueChangedListener());

        np3.setMaxValue(9);  np3.setMinValue(0); setDividerColor(np3);
        setNumberPickerTextColor(ctx, np3, 0);
        np3.setOnValueChangedListener(getOnValueChangedListener());

        np4.setMaxValue(9);  np4.setMinValue(0); setDividerColor(np4);
        setNumberPickerTextColor(ctx, np4, 0);
        np4.setOnValueChangedListener(getOnValueChangedListener());

        // The stored volume is truncated to an int and its digits are dealt from the right.
        // Example: 1250.7 gives "1250", so the pickers read 1, 2, 5, 0. For 300, size is 3, np1
        // stays 0, and the pickers read 0, 3, 0, 0. For 12345 only the last four digits, 2, 3, 4,
        // 5, are used.
        if(id != 0) {
            String Sves = String.valueOf((int) prod.gr);
            int size = Sves.length();

            if (size >= 4) {
                int val = Integer.parseInt(String.valueOf(Sves.charAt(size - 4)));
                np1.setValue(val);
            }
            if (size >= 3) {
                int val = Integer.parseInt(String.valueOf(Sves.charAt(size - 3)));
                np2.setValue(val);
            }
            if (size >= 2) {
                int val = Integer.parseInt(String.valueOf(Sves.charAt(size - 2)));
                np3.setValue(val);
            }
            if (size >= 1) {
                int val = Integer.parseInt(String.valueOf(Sves.charAt(size - 1)));
                np4.setValue(val);
            }

        }

        String Sadd = LC.getString("add",R.string.add);
        String Sedit = "";
        if(id == 0 ){
            Sedit = Sadd;
        }else{
            Sedit = LC.getString("edit",R.string.edit);
        }

        alertDialog.setView(layout_get_name);
        // Null listeners here; the real handlers are attached in onShow, so a positive click with
        // no value keeps the dialog open instead of the default dismiss.
        alertDialog.setPositiveButton(Sedit, null);
        alertDialog.setNegativeButton(LC.getString("cancel",R.string.cancel), null);
        // The label is a blank space; the visible content is the icon set in onShow.
        alertDialog.setNeutralButton(" ", null);


        final AlertDialog dialog = alertDialog.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogint) {

                dialog_ch = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                // In fluid-ounce mode the toggle is hidden; choosing fluid ounces from the unit
                // menu hides it too.
                if(metricsTypeVolume == 1){
                    dialog_ch.setVisibility(View.GONE);
                }

                Drawable d = null;

                // The ic_dialog_edit icon is shown while the pickers are visible, and a click
                // switches to the text field; ic_spinner_edit pairs with the text field, and a
                // click switches to the pickers.
                if(Utils.loadBool(ctx, "TYPE_EDIT_VOLUME")){
                    d = ctx.getResources().getDrawable(R.drawable.ic_dialog_edit);
                }else{
                    d = ctx.getResources().getDrawable(R.drawable.ic_spinner_edit);
                }
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                int color = Utils.getColorTheme(ctx);

                d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                dialog_ch.setCompoundDrawables(d, null, null, null);


                dialog_ch.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if(Utils.loadBool(ctx, "TYPE_EDIT_VOLUME")){
                            NormalEntered();
                        }else{
                            SpinnerEntered();
                        }
                    }});



                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // mGR is always in millilitres, and a fluid-ounce entry is converted
                        // through LC. A result of 0 (empty or unparsable text, or all pickers at
                        // 0) shows a toast and leaves the dialog open.
                        float mGR = 0;

                        if(metricsTypeVolume == 0) mGR = getVolume();
                        if(metricsTypeVolume == 1) mGR = LC.getLocalVolumeFLOZ(getVolume()).getVolumeML();

                        if( mGR != 0 ){
                            Utils.Logd(TAG,"YYYY = " + mGR );
                            addtWater(mGR);
                            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.toastSpisokActivity);
                            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);

                            Utility.StartLoadSettings(ctx);

                            // cancel also dismisses the dialog, so the dismiss listener closes the
                            // database.
                            dialog.cancel();
                        }else{
                            Toast.makeText( ctx, LC.getString("enter_value",R.string.enter_value), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInter) {
                DatabaseManager.getInstance().closeDatabase();
                Logd(TAG, "setOnDismissListener");
            }
        });

        // If the activity is finishing, the dialog is never shown and its dismiss listener never
        // runs, so the database opened in the constructor is closed here.
        if(!( (Activity)ctx).isFinishing()) {
            dialog.show();
        }else{
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Popup with item 0 for millilitres and item 1 for fluid ounces. The current value is read
     * with the old unit before metricsTypeVolume changes, then converted and written back into the
     * field.
     */
    private View.OnClickListener getbTypeListenner(){
        return new View.OnClickListener() {
            @Override public void onClick(View v){
                IconizedMenu popup = new IconizedMenu(ctx, v);
                popup.getMenu().add(0, 0, 0, LC.getString("milliliters", R.string.milliliters));
                popup.getMenu().add(0, 1, 0, LC.getString("fl_oz", R.string.fl_oz));

                popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        LocalVolume lv = new LocalVolume();
                        switch (item.getItemId()) {
                            case 0:
                                float mVolML = 0;
                                // Already in millilitres, the value is truncated to a whole
                                // number; for example, 250.6 becomes 250.
                                if(metricsTypeVolume == 0) mVolML = (int)getVolume();
                                if(metricsTypeVolume == 1) mVolML = LC.getLocalVolumeFLOZ(getVolume()).getVolumeML();

                                bType.setText(LC.getString("milliliters", R.string.milliliters).concat("  ▼"));
                                metricsTypeVolume = 0;
                                SC.getInstance().saveLong("metricsTypeVolume", metricsTypeVolume);
                                // Millilitres take whole numbers only; the fluid-ounce branch adds
                                // the decimal flag.
                                TIval.setInputType(InputType.TYPE_CLASS_NUMBER);
                                  // A zero result leaves the field as it is instead of writing
                                  // "0".
                                  if(mVolML != 0)TIval.setText(getStringIntElseFloat(mVolML));
                                if (dialog_ch != null)dialog_ch.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                float mVolFLOZ = 0;
                                // Example: in millilitres with 500 entered, this becomes
                                // LC.getLocalVolumeML(500).getVolumeFLOZ() before the unit flips
                                // to 1.
                                if(metricsTypeVolume == 0) mVolFLOZ = LC.getLocalVolumeML(getVolume()).getVolumeFLOZ();
                                if(metricsTypeVolume == 1) mVolFLOZ = getVolume();

                                bType.setText(LC.getString("fl_oz", R.string.fl_oz).concat("  ▼"));
                                metricsTypeVolume = 1;
                                SC.getInstance().saveLong("metricsTypeVolume", metricsTypeVolume);
                                TIval.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                                if(mVolFLOZ != 0) TIval.setText( String.valueOf( mVolFLOZ ) );
                                if (dialog_ch != null)dialog_ch.setVisibility(View.GONE);
                                // Forces the text field, since the toggle that would bring it back
                                // is hidden in this mode.
                                NormalEntered();
                                break;

                        }
                        return true;
                    }
                });
                popup.show();
            }};
    }
    /**
     * prod.gr holds millilitres; in fluid-ounce mode it is converted before display. A zero volume
     * leaves the field empty, the cursor is moved to the end, and failures there are ignored.
     */
    private void setbType(){

        LocalVolume lv = new LocalVolume();

        if(metricsTypeVolume == 0){
            TIval.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(prod.gr != 0)TIval.setText( getStringIntElseFloat(prod.gr));
            bType.setText(LC.getString("milliliters", R.string.milliliters).concat("  ▼"));
        }
        if(metricsTypeVolume == 1){
            float fflozFL = LC.getLocalVolumeML(prod.gr).getVolumeFLOZ();
            TIval.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            if(fflozFL != 0) TIval.setText( getStringIntElseFloat(fflozFL) );
            bType.setText(LC.getString("fl_oz", R.string.fl_oz).concat("  ▼"));
        }

        try { TIval.setSelection(TIval.length()); } catch(Exception e){}
    }

    /**
     * Persists the picker mode so the next dialog opens with it, hides the field and keyboard, and
     * swaps the toggle icon. It is reached only from the neutral button's click, after onShow has
     * set dialog_ch.
     */
    private void SpinnerEntered(){

        Utils.saveBool(ctx, "TYPE_EDIT_VOLUME",true);

        LinSpin.setVisibility(View.VISIBLE); TIval.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(TIval.getWindowToken(), 0);

        Drawable d = ctx.getResources().getDrawable(R.drawable.ic_dialog_edit);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        int color = Utils.getColorTheme(ctx);
        d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        dialog_ch.setCompoundDrawables(d, null, null, null);
    }
    /**
     * Persists the text mode, shows and focuses the field with the keyboard, and swaps the toggle
     * icon only if dialog_ch is already set, since the unit menu may call it.
     */
    private void NormalEntered(){

        Utils.saveBool(ctx, "TYPE_EDIT_VOLUME",false);

        LinSpin.setVisibility(View.GONE); TIval.setVisibility(View.VISIBLE);
        TIval.requestFocus();

        InputMethodManager imm=(InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(TIval, InputMethodManager.SHOW_IMPLICIT);

        Drawable d = ctx.getResources().getDrawable(R.drawable.ic_spinner_edit);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        if (dialog_ch != null){
            int color = Utils.getColorTheme(ctx);
            d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            dialog_ch.setCompoundDrawables(d, null, null, null);
        }
    }


    /**
     * Returns the volume in the current unit. In picker mode the four digits are joined and
     * parsed; for example, 0, 2, 5, 0 gives "0250", which is 250. In text mode a parse failure
     * shows a toast and returns 0.
     */
    private float getVolume(){
        float mWes = 0;
        if(Utils.loadBool(ctx, "TYPE_EDIT_VOLUME")){
            mWes = Integer.parseInt( String.valueOf ( np1.getValue() ) +
                    String.valueOf ( np2.getValue() ) + String.valueOf ( np3.getValue() ) + String.valueOf ( np4.getValue() ) );
        }else{
            try{
                mWes = Float.parseFloat(TIval.getText().toString());
            } catch(Exception e){
                inet.ShowToast(ctx, "Incorrect value!");
            }
        }

        return mWes;
    }

    private NumberPicker.OnValueChangeListener getOnValueChangedListener() {
        return new NumberPicker.OnValueChangeListener() {
            @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String val = String.valueOf(np1.getValue()) + String.valueOf(np2.getValue()) + String.valueOf(np3.getValue()) + String.valueOf(np4.getValue());
                int mWes = Integer.parseInt(val);
            }
        };
    }
    private TextWatcher getInfo_prod_values_inNgram(){
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            // Clears the tVItogo label whenever the text does not parse as a number in the current
            // unit.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(metricsTypeVolume == 0) {
                    try {
                        float mVolML = Float.parseFloat(TIval.getText().toString());
                    } catch (Exception e) {
                        tVItogo.setText("");
                    }
                }

                if(metricsTypeVolume == 1) {
                    try {
                        LocalVolume localVolume = LC.getLocalVolumeFLOZ(Float.parseFloat(TIval.getText().toString()));
                        float mVolML = localVolume.getVolumeML();
                    } catch (Exception e) {
                        tVItogo.setText("");
                    }
                }
            }

            @Override public void afterTextChanged(Editable s) { }
        };
    }


    /**
     * New rows take their date from the "gdate" setting, an empty name and mTip. Edits keep the
     * stored date and type and rebuild only date_create. Both paths set gr in millilitres, kkal to
     * 0 and version_out to 0.
     */
    private void addtWater(float mGR){

        String mDate = Utils.loadText(ctx, "gdate");
        ContentValues cv = new ContentValues();

        if(id == 0) {
            cv.put("date", mDate);
            cv.put("name", "");
        }

        if(id == 0) {
            cv.put("tip", mTip);
        }

        if(id == 0) {
            // Digits and colons are not pattern letters, so the chosen hours and minutes pass
            // through as literal text; only the yyyy-MM-dd part comes from the current device
            // date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd " + prod.HH + ":" + prod.MM + ":00",  Locale.getDefault() );
            String data = dateFormat.format(Calendar.getInstance().getTime());
            cv.put("date_create",data);
        }else{
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd " + prod.HH + ":" + prod.MM + ":00",  Locale.getDefault() );
            Logd( TAG, prod.date + " " + prod.HH + ":" + prod.MM + ":00" + "    -  " + prod.date_create );
            // When editing, date_create joins the row's stored date with the newly chosen time and
            // seconds fixed at 00.
            cv.put("date_create", prod.date + " " + prod.HH + ":" + prod.MM + ":00");
        }

        cv.put("gr", mGR);
        cv.put("kkal", 0);

        cv.put("version_out", 0);

        // An update matches the single row whose _id equals id; otherwise a new row is inserted.
        if(id != 0) {
            String Sql = "  _id = " + id;
            sqdb.update("dnevnik", cv, Sql, null);
        }else{
            sqdb.insert("dnevnik", null, cv);
        }

        cv.clear();

        // Runs after the write, while sqdb is still open, followed by a SOMETHING_HAPPENED
        // broadcast whose tip extra is ACTION_BROADCAST_UPDATE.
        inet.SetNormWater(-1, ctx);
        inet.SetSynchDenvnik( sqdb );
//------------
        Intent intent = new Intent(SOMETHING_HAPPENED);
        intent.putExtra("tip",ACTION_BROADCAST_UPDATE);

        ctx.sendBroadcast(intent);

    }



}
