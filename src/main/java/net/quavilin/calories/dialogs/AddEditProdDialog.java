/*
 * Builds and shows a modal dialog for creating a product or editing a stored one, with its name,
 * barcode, a reference weight, and the calories, proteins, fats and carbohydrates for that weight.
 * The constructor opens the shared database and calls NewProd, which loads the record, builds and
 * labels the views, attaches the listeners and shows the dialog. The database is closed when the
 * dialog is dismissed, or at once if the activity is already finishing. Amounts are typed for the
 * chosen weight in grams or ounces, and are stored per 100 grams with the weight itself kept in
 * grams. The calorie field is filled from the macros until the user types into it. The chosen unit
 * is held in a field that the listeners share, and it is saved as a setting.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.ToolbarCaptureActivity;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.rx.rxShtrihcode;
import net.quavilin.calories.utils.IconizedMenu;
import net.quavilin.calories.utils.SerialUtils;
import net.quavilin.calories.utils.Utility;

/**
 * Creating an instance builds and shows the dialog at once, because the constructor calls NewProd;
 * there is no separate show call.
 */
public class AddEditProdDialog {
	private static final String		TAG = "AddEditProdDialog";

	private Context		ctx;
	private int             mTip;
	private int             id;
	private String          title;
    /**
     * A product passed to the constructor is kept as the copy SerialUtils.cloneObject returns. For
     * a non-zero id it is replaced by the row read from the database.
     */
    private Prod         prod=null;
    
    /**
     * Opened in the constructor through DatabaseManager and closed by the dismiss listener, or
     * directly when the activity is finishing; every read and write in this dialog goes through
     * it.
     */
    private SQLiteDatabase          sqdb;
    
    TextInputEditText 		TIname,
            TIkkal,
            TIb,
            TIg,
            TIu,
            TIves,
            TIcode;
    TextInputLayout 		ll_TIkkal,
            ll_TIb,
            ll_TIg,
            ll_TIu;
    Button                  bType;
    ImageButton				bBarcode;
    private rxShtrihcode    rxShtrih;
	/**
	 * Unit of the weight field: 0 is grams and 1 is ounces. It is loaded from and saved to the
	 * "metricsTypeWeightSmall" setting, and the watchers, the unit menu and the save handler
	 * branch on it.
	 */
	int   	metricsTypeWeightSmallInNewProd = 0;
    /**
     * While true, an edit of proteins, fats or carbohydrates overwrites the calorie field with a
     * computed value. It starts false for a stored product, and typing a value into the calorie
     * field clears it.
     */
    boolean is_auto_kcal=true;
    /**
     * Set just before the code writes TIkkal, so that the calorie watcher skips that one change
     * instead of treating it as user input and switching auto-calculation off.
     */
    private boolean isTextSetProgrammatically = false;
    /**
     * Created once the builder is configured; its positive button gets a listener only when the
     * dialog is shown.
     */
    AlertDialog ad;
			

	/**
	 * ID 0 means a new product. Any other ID is the _id of a row in the prod table, which NewProd
	 * loads and the save handler updates.
	 */
	public AddEditProdDialog(Context ctx, Prod prod, int TIP, int ID, String HEAD) {
        this.ctx=ctx;
        if(prod!=null)
            this.prod= (Prod) SerialUtils.cloneObject(prod);
        this.title=HEAD;
        this.mTip=TIP;
        this.id=ID;

        DatabaseManager.initializeInstance(new DB_local(this.ctx.getApplicationContext()));
        sqdb=DatabaseManager.getInstance().openDatabase();
        NewProd();
    }
	
	/**
	 * Prepares prod, creates the barcode stream, inflates and labels the views, and attaches the
	 * listeners after the initial values are written, so those writes trigger none of them. It
	 * then shows the dialog, unless the activity is finishing.
	 */
	public void NewProd() {
        if(id!=0) {
            is_auto_kcal=false;
            // Получаем из базы
            prod=UtilsDB.getMyProd(sqdb, id);
            // Stored rows keep nutrients per 100 g, with gr as the reference weight, so here they
            // are turned back into amounts for that weight: kkal 156 with gr 50 shows as 78. A gr
            // of 0 is taken as 100, so nothing is scaled.
            if(prod.gr==0)
                prod.gr=100; //гр
            else {
                prod.kkal=inet.round(prod.kkal*prod.gr/100,2);
                prod.b=inet.round(prod.b*prod.gr/100,2);
                prod.g=inet.round(prod.g*prod.gr/100,2);
                prod.u=inet.round(prod.u*prod.gr/100,2);
            }
        }

        
        // With id 0 and no product passed in, a blank product with a 100 g reference weight is
        // used.
        if(prod==null) {
            prod = new Prod();
            prod.gr=100;//гр
        }

        rxShtrihcode.dest();
		rxShtrih = new rxShtrihcode();

        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        // Inflated with no parent because setView supplies the container. The cast requires ctx to
        // be an Activity, which the barcode scan and the isFinishing check below also rely on.
        LinearLayout dialogView = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_add_edit_prod, null);

        TextView tvTitle = dialogView.findViewById(R.id.tVtitle);
        tvTitle.setText(LC.getString("product_creation", R.string.product_creation));

        TextInputLayout	 	ll_name=dialogView.findViewById(R.id.ll_TIname);
		ll_name.setHint(LC.getString("product_name", R.string.product_name));
        
        TextInputLayout 	ll_barcode=dialogView.findViewById(R.id.ll_TIcode);
		ll_barcode.setHint(LC.getString("barcode", R.string.barcode));
        
        TextInputLayout 	ll_ves=dialogView.findViewById(R.id.ll_ves);
		ll_ves.setHint(LC.getString("calculation_for_specified_weight", R.string.calculation_for_specified_weight));




        // These layouts must be bound before setHints runs below, since it writes their hints.
        ll_TIkkal =dialogView.findViewById(R.id.ll_TIkkal);
        ll_TIb=dialogView.findViewById(R.id.ll_TIb);
        ll_TIg=dialogView.findViewById(R.id.ll_TIg);
        ll_TIu=dialogView.findViewById(R.id.ll_TIu);

        //Тип веса
        metricsTypeWeightSmallInNewProd=(int) SC.getInstance().loadLong("metricsTypeWeightSmall",0);

        // The first hints come from the product's gram weight, before the unit button and the
        // weight field are set up.
        setHints(LC.getLocalWeightGR(prod.gr));




        // TIves and bType must be bound before setbType, which fills the weight field and labels
        // the button in the current unit.
        TIves= dialogView.findViewById(R.id.TIves);
        bType= dialogView.findViewById(R.id.bType);
        setbType();
        bType.setOnClickListener( getbTypeListenner());

        // Attached after setbType fills the field, so that initial text does not trigger it. Later
        // weight edits only refresh the hints; calories are not recomputed, because watch_gr is
        // not attached to TIves.
        TIves.addTextChangedListener( getInfo_prod_values_inNgram());


		
        TIname= dialogView.findViewById(R.id.TIname);
        TIkkal= dialogView.findViewById(R.id.TIkkal);
        TIb= dialogView.findViewById(R.id.TIb);
        TIg= dialogView.findViewById(R.id.TIg);
        TIu= dialogView.findViewById(R.id.TIu);
        
        TIcode= dialogView.findViewById(R.id.TIcode);
        bBarcode= dialogView.findViewById(R.id.bBarcode);
        // Starts the ZXing scanner with a custom capture activity, limited to product barcode
        // formats and with the beep off; IntentIntegrator delivers the result to the activity's
        // onActivityResult.
        bBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator((Activity)ctx);
                integrator.setCaptureActivity(ToolbarCaptureActivity.class);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.PRODUCT_CODE_TYPES);
                integrator.setBeepEnabled(false);
                integrator.initiateScan();
            }
        });
		// Each code this dialog's rxShtrihcode observable emits replaces the text of the barcode
		// field; errors and completion are ignored.
		rxShtrih.getCodeObservable().subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String code) {
                Utils.Logd(TAG, "rxShtrih="+code);
                TIcode.setText(code);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        // For a stored product the fields are filled before any text watcher is attached, so these
        // writes neither switch auto-calculation off nor start a recalculation.
        if(id!=0) {
            TIname.setText(prod.name);
            TIkkal.setText(Utils.getStringIntElseFloat((float) prod.kkal));
            TIb.setText(Utils.getStringIntElseFloat((float) prod.b));
            TIg.setText(Utils.getStringIntElseFloat((float) prod.g));
            TIu.setText(Utils.getStringIntElseFloat((float) prod.u));
            TIcode.setText(prod.code);
        }

        TIkkal.addTextChangedListener(new TextWatcher(){
                    public void afterTextChanged(Editable s) {}
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    // A programmatic write is skipped once and the flag is reset, so the next user
                    // edit counts again. Typing a value turns auto-calculation off, and emptying
                    // the field turns it back on.
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (isTextSetProgrammatically) {
                            isTextSetProgrammatically=false;
                        } else
                            if(TIkkal.getText().toString().equals(""))
                                is_auto_kcal=true;
                            else
                                is_auto_kcal=false;
                    }
                }
            );
        
        // Shared by the protein, fat and carbohydrate fields. With auto-calculation on, it
        // recomputes calories from all three, at 4 kcal per gram of protein and carbohydrate and 9
        // kcal per gram of fat.
        TextWatcher watch_gr=new TextWatcher(){

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before
                    , int count) {

                    if(is_auto_kcal)
                    {
                        float temp_gr=0;
                        double temp_kkal=0;
                        double temp_b=0;
                        double temp_g=0;
                        double temp_u=0;

                        // Ounce input is converted to grams, so the scaling below works in grams.
                        if(metricsTypeWeightSmallInNewProd==0) //гр
                            temp_gr=getmWeight();
                        if(metricsTypeWeightSmallInNewProd==1) //унция
                            temp_gr= LC.getLocalWeightOZ(getmWeight()).getWeightGR();

                        // An empty or unparsable weight gives 0, and getmWeight also shows a
                        // toast. The calorie field is then left as it is, and the weight field
                        // shows an error instead of dividing by zero.
                        if(temp_gr==0) {
                            TIves.setError(LC.getString("invalid_data_specified", R.string.invalid_data_specified));
                            return;
                        } 

                        try
                        {
                            // Each macro is normalized to per 100 g; an empty field counts as 0.
                            if(!TIb.getText().toString().equals("")) {
                                temp_b = Float.parseFloat(TIb.getText().toString());
                                if (temp_gr != 100)
                                    temp_b = (temp_b * 100) / temp_gr;
                            }

                            if(!TIg.getText().toString().equals("")) {
                                temp_g =  Float.parseFloat(TIg.getText().toString()); 
                                if(temp_gr != 100)
                                    temp_g = (temp_g * 100) / temp_gr;
                            }

                            if(!TIu.getText().toString().equals("")) {
                                temp_u =  Float.parseFloat(TIu.getText().toString()); 
                                if(temp_gr!=100)
                                    temp_u = (temp_u * 100) / temp_gr;
                            }


                            // Example: weight 50, proteins 5, fats 2, carbs 10 give per 100 g the
                            // values 10, 4 and 20, so 40+36+80 = 156 kcal. Scaled back for 50 g
                            // this is 78, the same as 5*4+2*9+10*4.
                            temp_kkal = (temp_b * 4 + temp_g * 9 + temp_u * 4);
                            // The field shows calories for the entered weight, so the per-100
                            // value is scaled back to that weight.
                            if (temp_gr != 100)
                                temp_kkal = (temp_kkal * temp_gr) / 100;
                            
                            // The flag is raised right before setText, so TIkkal's watcher ignores
                            // this change.
                            isTextSetProgrammatically = true;
                            TIkkal.setText(String.valueOf(temp_kkal));
                        }
                        catch(Exception ex)
                        { 
                            // Parsing throws before the sum is formed, for example on a lone "."
                            // in a field. temp_kkal is then still 0, so the calorie field shows
                            // 0.0.
                            isTextSetProgrammatically = true;
                            TIkkal.setText(String.valueOf(temp_kkal));
                        }
                    }
                    }
            };
        
        TIb.addTextChangedListener(watch_gr);
        TIg.addTextChangedListener(watch_gr);
        TIu.addTextChangedListener(watch_gr);
        
        

		// Back press and outside touches do nothing, so the dialog ends through its buttons;
		// Cancel and a successful save both end in dismiss, which closes the database.
		alert.setCancelable(false); 
        alert.setView(dialogView);

        alert.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
            });

        String fabtext;
        if(id!=0) {
            fabtext=LC.getString("edit", R.string.edit);
        } else {
            fabtext=LC.getString("add", R.string.add);
        }

		// A null listener here, with the real one set in onShow, keeps the dialog open when
		// validation fails; a builder listener would dismiss it after every click.
		alert.setPositiveButton(fabtext, null);

        // Balances the openDatabase call in the constructor, for both Cancel and a successful
        // save.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog1) {
                // закрываем базу
                DatabaseManager.getInstance().closeDatabase();
            }
        });

            ad = alert.create();
            ad.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialog1) {

                    // AlertDialog gives access to its buttons only once it is shown, which is why
                    // the button is fetched here.
                    Button b = ((AlertDialog) dialog1).getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String t;
                                float temp_gr=0;
                                double temp_kkal=0;
                                double temp_b=0;
                                double temp_g=0;
                                double temp_u=0;
                                String temp_code="";
                                
                                t = TIname.getText().toString();
                                // The transliterated form is stored in name_translit beside the
                                // name as typed.
                                String trans_pname=inet.transliterate(t);

                                //Вес
                                if(metricsTypeWeightSmallInNewProd==0) //гр
                                    temp_gr=getmWeight();
                                if(metricsTypeWeightSmallInNewProd==1) //унция
                                    temp_gr=LC.getLocalWeightOZ(getmWeight()).getWeightGR();

                                // Same zero check as the watcher; returning leaves the dialog open
                                // so the weight can be corrected.
                                if(temp_gr==0) {
                                    TIves.setError(LC.getString("invalid_data_specified", R.string.invalid_data_specified));
                                    return;
                                }

                                //Дата
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                String date = sdf.format(Calendar.getInstance().getTime());
                                ContentValues cv = new ContentValues();
                                cv.put("date_create", date);
                                cv.put("name", t);
                                cv.put("name_translit", trans_pname);

                                try
                                {
                                    // Inverse of the load in NewProd: entered amounts become per
                                    // 100 g, so 78 kcal for 50 g is stored as 156 with gr 50, and
                                    // reopening shows 156*50/100 = 78.
                                    if(!TIkkal.getText().toString().equals("")) {
                                        temp_kkal = Float.parseFloat(TIkkal.getText().toString());
                                        if (temp_gr != 100)
                                            temp_kkal = (temp_kkal * 100) / temp_gr;
                                    }

                                    if(!TIb.getText().toString().equals("")) {
                                        temp_b = Float.parseFloat(TIb.getText().toString());
                                        if (temp_gr != 100)
                                            temp_b = (temp_b * 100) / temp_gr;
                                    }

                                    if(!TIg.getText().toString().equals("")) {
                                        temp_g =  Float.parseFloat(TIg.getText().toString()); 
                                        if(temp_gr != 100)
                                            temp_g = (temp_g * 100) / temp_gr;
                                    }

                                    if(!TIu.getText().toString().equals("")) {
                                        temp_u =  Float.parseFloat(TIu.getText().toString()); 
                                        if(temp_gr!=100)
                                            temp_u = (temp_u * 100) / temp_gr;
                                    }

                                    if(!TIcode.getText().toString().equals(""))
                                        temp_code= TIcode.getText().toString();

                                } 
                                catch(Exception ex)
                                {
                                    inet.ShowToast(ctx,
                                                   LC.getString("invalid_data_specified", R.string.invalid_data_specified));
                                    return;
                                }

                                cv.put("kkal", inet.round(temp_kkal,2));
                                cv.put("b", inet.round(temp_b, 2));
                                cv.put("g",inet.round(temp_g,2));
                                cv.put("u",inet.round(temp_u,2));
                                // gr holds the entered weight in grams, after any ounce
                                // conversion.
                                cv.put("gr",inet.round(temp_gr,2));
                                cv.put("code", temp_code);
                                cv.put("version_out", 0);

                                String qq;
                                // With an id the row is updated by _id; otherwise a new row is
                                // inserted with tip "11".
                                if(id!=0) {
                                    qq = "  _id = "+id;
                                    sqdb.update("prod", cv, qq, null);
                                } else {
                                cv.put("tip", "11");
                                sqdb.insert("prod", null, cv);
                                }
                                cv.clear();

                                // After the product write, the 'prod' row of the version table
                                // gets new_version 0 and is_load 1, and Utility.StartLoadSettings
                                // is run with the context.
                                ContentValues cv1 = new ContentValues();
                                cv1.put("new_version",0);
                                cv1.put("is_load",1);
                                sqdb.update("version", cv1, "  name = 'prod'", null);
                                cv1.clear();
                                Utility.StartLoadSettings(ctx);

                                // Broadcasts CVF_MyProd.SOMETHING_HAPPENED with tip 888, so
                                // receivers registered for that action learn that a product
                                // changed.
                                Intent intent = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
                                intent.putExtra("tip", 888);
                                ctx.sendBroadcast(intent);

                                // Dismiss comes after the writes, so the dismiss listener closes
                                // the database only once they are done.
                                dialog1.dismiss();
                            }
                        });
                }
            });
            // When the activity is finishing the dialog is not shown and onDismiss never runs, so
            // the database is closed here instead.
            if(!((Activity)ctx).isFinishing()) {
                ad.show();
            } else {
                DatabaseManager.getInstance().closeDatabase();
            }
    }

    /**
     * Item 0 switches to grams and item 1 to ounces. Each converts the current weight text into
     * the new unit, saves the choice as a setting, sets the keyboard type and refreshes the hints.
     */
    private View.OnClickListener getbTypeListenner(){
        return new View.OnClickListener(){

                @Override
                public void onClick(View v)
                {
                    IconizedMenu popup = new IconizedMenu(ctx, v);
                    popup.getMenu().add(0, 0, 0, LC.getString("gr_title", R.string.gr_title));
                    popup.getMenu().add(0, 1, 0, LC.getString("oz_title", R.string.oz_title));

                    popup.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener(){

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                float temp_gr=0;
                                float temp_oz=0;
                                LocalWeight lw = new LocalWeight();
                                switch (item.getItemId()) {
                                    case 0:
                                        // Choosing grams while already in grams cuts the value to
                                        // its whole part, so 50.5 becomes 50; an ounce value is
                                        // converted to grams.
                                        if(metricsTypeWeightSmallInNewProd==0) { //гр
                                            temp_gr= (int) getmWeight();
                                            lw = LC.getLocalWeightGR(getmWeight());
                                        }
                                        if(metricsTypeWeightSmallInNewProd==1) //унция
                                        {
                                            lw = LC.getLocalWeightOZ(getmWeight());
                                            temp_gr=lw.getWeightGR();
                                        }

                                        bType.setText(LC.getString("gr", R.string.gr) + "  ▼");
                                        metricsTypeWeightSmallInNewProd=0;
                                        SC.getInstance().saveLong("metricsTypeWeightSmall", metricsTypeWeightSmallInNewProd);

                                        // Grams get a plain number keyboard here, while ounces
                                        // below allow decimals.
                                        TIves.setInputType(InputType.TYPE_CLASS_NUMBER);

                                        // A zero or unparsable weight leaves the text as it is.
                                        // setText also fires the TIves watcher, and setHints(lw)
                                        // then sets the hints from the value computed before the
                                        // switch.
                                        if(temp_gr!=0) {
                                            TIves.setText(Utils.getStringIntElseFloat(temp_gr));
                                        }
                                        setHints(lw);

                                        break;

                                    case 1:
                                        // The gram value is converted to ounces; choosing ounces
                                        // while already in ounces keeps the value.
                                        if(metricsTypeWeightSmallInNewProd==0) { //гр
                                            lw = LC.getLocalWeightGR(getmWeight());
                                            temp_oz = lw.getWeightOZ();
                                        }
                                        if(metricsTypeWeightSmallInNewProd==1) { //унция
                                            temp_oz = getmWeight();
                                            lw = LC.getLocalWeightOZ(getmWeight());
                                        }

                                        bType.setText(LC.getString("oz", R.string.oz) + "  ▼");
                                        metricsTypeWeightSmallInNewProd=1;
                                        SC.getInstance().saveLong("metricsTypeWeightSmall", metricsTypeWeightSmallInNewProd);

                                        TIves.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                                        if(temp_oz!=0)
                                            TIves.setText(Utils.getStringIntElseFloat(temp_oz));
                                        setHints(lw);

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
	 * Parses the weight field in whichever unit is selected. Empty or unparsable text shows a
	 * toast and returns 0, which callers treat as invalid.
	 */
	private float getmWeight() {
		float temp_gr=0;
		try
        {
            temp_gr = Float.parseFloat(TIves.getText().toString());
        } 
		catch(Exception ex)
        {
            inet.ShowToast(ctx, "Incorrect value!");
            temp_gr=0;
        }
		
		return temp_gr;
	}

	/**
	 * Fills the weight field from prod.gr, converted to ounces when that unit is selected, and
	 * labels the unit button. A zero weight leaves the field empty. It runs before the weight
	 * watcher is attached.
	 */
	private void setbType() {
		LocalWeight lw = new LocalWeight();
		if(metricsTypeWeightSmallInNewProd==0) { //гр

            TIves.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            if(prod.gr!=0)
                TIves.setText(Utils.getStringIntElseFloat(prod.gr));

            bType.setText(LC.getString("gr", R.string.gr) + "  ▼");
            setHints(LC.getLocalWeightGR(prod.gr));
		} 
		if(metricsTypeWeightSmallInNewProd==1) { //унция
            lw = LC.getLocalWeightGR(prod.gr);

            TIves.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            if(lw.getWeightOZ()!=0)
                TIves.setText(Utils.getStringIntElseFloat(lw.getWeightOZ()));

            bType.setText(LC.getString("oz", R.string.oz) + "  ▼");
            setHints(lw);

		}
		// Moves the cursor after the prefilled number; any failure here is ignored.
		try {TIves.setSelection(TIves.length());} catch(Exception ex){}
    }
    /**
     * Watcher for TIves: on each change it re-reads the weight in the current unit and refreshes
     * the four hints. Text that does not parse leaves lw as a new LocalWeight.
     */
    private TextWatcher getInfo_prod_values_inNgram() {
        return new TextWatcher() {

            public void afterTextChanged(Editable str) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LocalWeight lw = new LocalWeight();

                if (metricsTypeWeightSmallInNewProd == 0) { //гр
                    try {
                        lw = LC.getLocalWeightGR(Float.parseFloat(TIves.getText().toString()));
                    } catch (Exception ex) {
                    }
                }
                if (metricsTypeWeightSmallInNewProd == 1) { //унция
                    try {
                        lw = LC.getLocalWeightOZ(Float.parseFloat(TIves.getText().toString()));
                    } catch (Exception ex) {
                    }
                }
                setHints(lw);
            }
        };
    }

    /**
     * Puts lw's weight text into the hint of each of the four nutrient fields, so each label shows
     * the weight its number refers to.
     */
    private void setHints(LocalWeight lw)
	{
		ll_TIkkal.setHint(LC.formatString("calories_per",
                                                       R.string.calories_per, lw.getStringByTypeWeightSmall()));
		ll_TIb.setHint(LC.formatString("proteins_per",
                                                    R.string.proteins_per, lw.getStringByTypeWeightSmall()));
		ll_TIg.setHint(LC.formatString("fat_per", R.string.fat_per, lw.getStringByTypeWeightSmall()));
		ll_TIu.setHint(LC.formatString("carbohydrates_per",
                                                    R.string.carbohydrates_per, lw.getStringByTypeWeightSmall()));
    }
}
