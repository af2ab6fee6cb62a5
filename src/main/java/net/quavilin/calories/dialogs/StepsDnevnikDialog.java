/*
 * Adds or edits a steps entry in the "dnevnik" diary table through a dialog, and offers static
 * helpers that turn a step count into calories and distance and write the row. The constructors
 * open the shared database and build the form in NewValue. The database is closed when the dialog
 * is dismissed, or right away if the activity is finishing. On confirm, the row tracked in
 * preferences as today's sensor entry (STEP_ID_FROM_DNEVNIK) is not written directly: an offset is
 * saved to STEP_DAY_SDVIG and the hardware read is rerun. Any other row goes through NewValueKkal,
 * which fills a Prod and hands it to setSteptoDnevnik to insert or update.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.fragments.CVF_Dnevnik_Spisok;
import net.quavilin.calories.inet;
import net.quavilin.calories.model.TwoHoursSteps;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.step.StepsHardware;
import net.quavilin.calories.steps.obj.ObjStepsByHours;
import net.quavilin.calories.utils.Utility;

public class StepsDnevnikDialog {
	private static final String TAG = "StepsDnevnikDialog";
	AlertDialog.Builder alertDialog;
	private Context ctx;
	Button dialog_ch;
	/**
	 * Row shown in the form; when id is non-zero it is replaced by the row loaded from the
	 * database.
	 */
	private Prod prod;
	private int mTip;
	/**
	 * Zero means a new entry; otherwise this is the dnevnik _id being edited.
	 */
	private int id;
	/**
	 * Decides the info label, the tip_data code (301 manual, 300 sensor) and whether the row is
	 * dated from the saved "gdate" text.
	 */
	private boolean is_manual = false;
	private EditText TIval;
	private TextView tVItogo;

	private String title;
	private TextInputEditText tVtime;
	/**
	 * Opened in the constructor; it must be closed exactly once, by the dismiss listener or by the
	 * isFinishing branch at the end of NewValue.
	 */
	private SQLiteDatabase sqdb;

	public StepsDnevnikDialog(Context context, Prod prodMain, String title,
                              int in_mTip, int in_id, boolean is_manual) {
		this.ctx = context;
		this.prod = prodMain;
		this.title = title;
		this.mTip = in_mTip;
		this.id = in_id;
		this.is_manual = is_manual;
		// initializeInstance has to run before getInstance, so each constructor repeats it before
		// opening.
		DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
		sqdb = DatabaseManager.getInstance().openDatabase();
		NewValue();
	}

	/**
	 * Same as the constructor above, but is_manual keeps its default of false.
	 */
	public StepsDnevnikDialog(Context context, Prod prodMain, String title,
                              int in_mTip, int in_id) {
		this.ctx = context;
		this.prod = prodMain;
		this.title = title;
		this.mTip = in_mTip;
		this.id = in_id;
		DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
		sqdb = DatabaseManager.getInstance().openDatabase();
		NewValue();
	}

	/**
	 * Builds and shows the dialog, prefilling values when an existing row is edited, and wires the
	 * save logic into the positive button.
	 */
	private void NewValue() {
		if (this.id != 0) {
			this.prod = UtilsDB.getProdDnevnik(sqdb,this.id);
			Utils.Logd(TAG, "id=" + this.id + "  prod.kkal= " + this.prod.kkal);
			this.mTip = this.prod.tip;
		}

		if (this.prod == null)
			this.prod = new Prod();

		alertDialog = new AlertDialog.Builder(ctx);
		// ctx must be an Activity; the casts here and before show() fail for any other Context.
		LayoutInflater localLayoutInflater = ((Activity) ctx).getLayoutInflater();
		LinearLayout layout = (LinearLayout) localLayoutInflater.inflate(
				R.layout.dialog_steps_dnevnik, null);

		// The dialog can then be closed only by its buttons, so every close goes through the
		// dismiss listener that releases the database.
		alertDialog.setCancelable(false);

		TextInputLayout ll_tVtime = layout.findViewById(R.id.ll_tVtime);
		ll_tVtime.setHint(LC.getString("time",R.string.time));

		TextView TIval_view = layout.findViewById(R.id.TIval);
		TIval_view.setHint(LC.getString("enter_value", R.string.enter_value));
		this.TIval = layout.findViewById(R.id.TIval);

		Calendar cal = Calendar.getInstance();
		int curHourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		int curMinute = cal.get(Calendar.MINUTE);

		// When editing, the stored hour and minute replace the current time; if they do not parse,
		// the failure is reported to Crashlytics and the current time stays.
		if (this.id != 0) {
			try {
				curHourOfDay = Integer.parseInt(this.prod.HH);
				curMinute = Integer.parseInt(this.prod.MM);
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}

		// Writing HH and MM back here ensures the time picker below can always parse them, even
		// for a new entry that had no time.
		this.prod.HH = Utils.getTimeValueNolic(curHourOfDay);
		this.prod.MM = Utils.getTimeValueNolic(curMinute);

		tVtime = layout.findViewById(R.id.tVtime);
		tVtime.setTextColor(Utils.getColorTheme(ctx));
		tVtime.setText(LC.getTimeLocale(curHourOfDay,curMinute));

		tVtime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				TimePickerDialog timePickerDialog = new TimePickerDialog(ctx,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay,
												  int minute) {
								// The chosen time is kept only in prod.HH and prod.MM and in the
								// label.
								prod.HH = Utils.getTimeValueNolic(hourOfDay);
								prod.MM = Utils.getTimeValueNolic(minute);
								String text = LC.getTimeLocale(hourOfDay,minute);
								tVtime.setText(text);
							}
						}, Integer.parseInt(prod.HH),
						Integer.parseInt(prod.MM),
						LC.is24HourFormat);
				timePickerDialog.show();
			}
		});

		TextView tSteps = layout.findViewById(R.id.tvSteps);
		TextView tVtitle = layout.findViewById(R.id.tVtitle);
		TextView tVtitleProd = layout.findViewById(R.id.tVtitleProd);
		TextView tVtitleInfo = layout.findViewById(R.id.tVtitleInfo);

		tVItogo = layout.findViewById(R.id.tVItogo);

		// The label is set only in manual mode; "-" is the placeholder NewValueKkal stores for
		// rows without a sensor name, so it is shown as manual input.
		if (is_manual) {
			if (this.id != 0) {
				if (prod.getD_json_fields().getStepSensorName().equals("-"))
					tVtitleInfo.setText(LC.getString("manual_input", R.string.manual_input));
				else
					tVtitleInfo.setText(prod.getD_json_fields().getStepSensorName());
			} else {
				tVtitleInfo.setText(LC.getString("manual_input", R.string.manual_input));
			}
		}

		tVtitleProd.setVisibility(View.GONE);

		tVtitleProd.setText(LC.getString("steps", R.string.steps));
		tSteps.setText(LC.getString("steps", R.string.steps));

		String btn_add_name = LC.getString("steps", R.string.steps) + " - " + LC.getString("add", R.string.add);

		if (this.id != 0) {
			btn_add_name = LC.getString("steps", R.string.steps) + " - " + LC.getString("editing", R.string.editing);
		}

		alertDialog.setTitle(btn_add_name);

		TIval.setVisibility(View.VISIBLE);

		// Posting defers focus and the keyboard request until the view is attached and laid out;
		// called directly during building, the keyboard request can be ignored.
		TIval.post(new Runnable() {

			@Override
			public void run() {
				TIval.requestFocus();
				InputMethodManager imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(TIval, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		TIval.addTextChangedListener(getInfo_prod_values_inNgram());

		// Editing prefills the field with the stored step count.
		if (this.id != 0) {
			String values = String.valueOf(this.prod.getD_json_fields().getSteps());
			TIval.setText(values);
		}


		String btn_edit_name = LC.getString("add", R.string.add);

		if (this.id != 0)
			btn_edit_name = LC.getString("edit", R.string.edit);

		alertDialog.setView(layout);

		// The listener is attached in onShow instead; an AlertDialog button listener given here
		// would always dismiss the dialog, while the manual listener lets invalid input return and
		// keep it open.
		alertDialog.setPositiveButton(btn_edit_name, null);

		alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), null);

		alertDialog.setNeutralButton(" ", null);

		AlertDialog dialog = alertDialog.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				Button button_positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

				button_positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// NaN means unparsable text, for which getVolume already showed a
							// toast.
							float volume = getVolume();
							if (Float.isNaN(volume))
								return;
							int mSteps = (int) volume;

							// Id of the row tracked as today's sensor entry, or -1 when none is
							// stored.
							int id_online = (int) SC.getInstance().loadLong("STEP_ID_FROM_DNEVNIK", -1);
							// An empty field (-1) is accepted only for the tracked row, where it
							// resets the offset; for any other row nothing happens.
							if (mSteps == -1 && id_online != id)
								return;

							Utils.Logd(TAG, "id_online = " + id_online + " id=" + id);

							if (id_online == id) {
								if (mSteps == -1) {
									SC.getInstance().saveLong("STEP_DAY_SDVIG", 0);
								} else {
									Utils.Logd(TAG, "mSteps = " + mSteps +
											" getSteps=" + prod.getD_json_fields().getSteps());
									// Example: stored steps 5000 with offset 200 give steps_de
									// 4800; entering 6000 gives sdvig 1200, so steps_de + sdvig
									// equals the entered value.
									int sh = (int) SC.getInstance().loadLong("STEP_DAY_SDVIG", 0);

									int steps_de = prod.getD_json_fields().getSteps() - sh;
									int sdvig = mSteps - steps_de;

									Utils.Logd(TAG, "sdvig = " + sdvig);

									SC.getInstance().saveLong("STEP_DAY_SDVIG",sdvig);
								}

								StepsHardware.getInstance().stepsHardware(null,false);

								NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.stepsAdd,0);
							} else {
								// Other rows are written with this dialog's id and mode, no hourly
								// data and the current timestamp. this_day is false, so the
								// tracked id in preferences is left unchanged.
								NewValueKkal(id, mSteps,null,null,null,false,is_manual);

								NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.toastSpisokActivity);
								NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);
							}

						inet.SetNormSteps(-1,ctx);

						// cancel() triggers the dismiss listener, which closes the database.
						dialog.cancel();
					}
				});
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Pairs with openDatabase in the constructor.
				DatabaseManager.getInstance().closeDatabase();
				Utility.StartLoadSettings(App.applicationContext);

				Utils.Logd(TAG,"setOnDismissListener");
			}
		});

		// A finishing activity must not show the dialog, and no dismiss event will follow, so the
		// database is closed here instead.
		if (!((Activity) ctx).isFinishing()) {
			dialog.show();
		} else {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Shows and focuses the value field, opens the keyboard and, when dialog_ch is set, puts a
	 * theme-tinted edit icon on its left.
	 */
	private void NormalEntered() {

		TIval.setVisibility(View.VISIBLE);

		TIval.requestFocus();
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(TIval, InputMethodManager.SHOW_IMPLICIT);

		Drawable drawable = ctx.getResources().getDrawable(R.drawable.ic_spinner_edit);

		// setCompoundDrawables uses the drawable's existing bounds, so without setBounds the icon
		// would have zero size and not appear.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		if (dialog_ch != null) {
			dialog_ch.setCompoundDrawables(drawable, null, null, null);

			dialog_ch.getCompoundDrawables()[0].setColorFilter(
					Utils.getColorTheme(ctx),
					PorterDuff.Mode.SRC_ATOP);
		}
	}

	/**
	 * Returns -1 for an empty field. Unparsable text shows a toast and returns NaN. The caller
	 * truncates fractions to int.
	 */
	private float getVolume() {
		float val = 0;
		// Only an exactly empty string counts as empty; whitespace-only text goes to parseFloat,
		// fails, and yields NaN with a toast.
		if (!TIval.getText().toString().equals("")) {
			try {
				val = Float.parseFloat(TIval.getText().toString());
			} catch (Exception e) {
				inet.ShowToast(ctx, "Incorrect value!");
				val = Float.NaN;
			}
		} else
			val = -1;

		return val;
	}

	/**
	 * Valid text leaves tVItogo as it is; the watcher only clears it when the text fails to parse.
	 */
	private TextWatcher getInfo_prod_values_inNgram() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				{
					try {
						Float.parseFloat(TIval.getText()
								.toString());
					} catch (Exception e) {
						tVItogo.setText("");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/**
	 * Sensor entry point with two-hour data: it writes into the tracked row and, through this_day
	 * true, stores the returned row id as the new tracked id.
	 */
	public static void NewValueKkal(int mSteps, TwoHoursSteps sensor_hours) {
		int id =  (int) SC.getInstance().loadLong("STEP_ID_FROM_DNEVNIK",0);

		String date = SC.getInstance().loadString("STEP_DATE","");
		String today_mDate_Create = StepsHardware.today();

		// a new day starts a new diary entry
		if (!date.equals(today_mDate_Create)) {
			// With id 0 the call below inserts a fresh row, and the reset offset makes the new day
			// start from the raw count.
			id = 0;
			SC.getInstance().saveLong("STEP_ID_FROM_DNEVNIK",0);
			SC.getInstance().saveLong("STEP_DAY_SDVIG",0);
			SC.getInstance().saveString("STEP_DATE",today_mDate_Create);
		}

		NewValueKkal(id, mSteps,null,sensor_hours,null,true,false);
	}

	/**
	 * Same flow as the overload above, but with a list of per-hour counts.
	 */
	public static void NewValueKkal(int mSteps, List<ObjStepsByHours> sensor_hours) {
		int id =  (int) SC.getInstance().loadLong("STEP_ID_FROM_DNEVNIK",0);

		String date = SC.getInstance().loadString("STEP_DATE","");
		String today_mDate_Create = StepsHardware.today();

		// a new day starts a new diary entry
		if (!date.equals(today_mDate_Create)) {
			id = 0;
			SC.getInstance().saveLong("STEP_ID_FROM_DNEVNIK",0);
			SC.getInstance().saveLong("STEP_DAY_SDVIG",0);
			SC.getInstance().saveString("STEP_DATE",today_mDate_Create);
		}

		NewValueKkal(id, mSteps,sensor_hours,null,null,true,false);
	}

	/**
	 * Computes calories and distance from the profile, loads the existing row when id is non-zero,
	 * merges hourly counts, and writes through setSteptoDnevnik on its own database handle.
	 */
	public static void NewValueKkal(int id,int mSteps,
									List<ObjStepsByHours> sensor_hours,
									TwoHoursSteps sensor_hours2,
									String mDate_Create, boolean this_day,
									boolean is_manual) {
		Utils.Logd(TAG, "NewValueKkal id=" + id + " steps=" + mSteps);
		Prod prod = new Prod();
		DatabaseManager.initializeInstance(new DB_local(App.applicationContext));
		SQLiteDatabase sqdb = DatabaseManager.getInstance().openDatabase();

		KcalDist object_kcalDist = RaschetKcalDist(mSteps,UtilsDB.getProfile(App.applicationContext));
		double rast_kkal = object_kcalDist.getKcal();
		int rast_distance = object_kcalDist.getDistance();

		int tip_data_rasst;

		if (id != 0) {
			prod = UtilsDB.getProdDnevnik(sqdb, id);

			// An id of -1 on the loaded Prod is treated as a missing row: it is rebuilt as new
			// with id 0, so an insert happens instead of an update of nothing.
			if (prod.id == -1) {
				prod = new Prod();

				if (is_manual)
					prod.tip_data = 301;
				else
					prod.tip_data = 300;

				id = 0;
				tip_data_rasst = 2;
			} else {
				// An existing row keeps its own tip. Only sensor writes reset tip_data to 300 and,
				// for the tracked row, store the current offset as delta.
				tip_data_rasst = prod.tip;
				if (!is_manual) {
					prod.tip_data = 300;

					if (id == (int) SC.getInstance().loadLong("STEP_ID_FROM_DNEVNIK", 0)) {
						prod.getD_json_fields().setDelta((int) SC.getInstance().loadLong("STEP_DAY_SDVIG",0));
					}
				}
			}
		} else {
			if (is_manual)
				prod.tip_data = 301;
			else
				prod.tip_data = 300;

			tip_data_rasst = 2;
		}

		if (sensor_hours != null) {
			for (ObjStepsByHours model : sensor_hours) {
				Utils.Logd(TAG, "itemsHours H = " + model.getHour() + " S = " + model.getSteps());
				// The hour indexes the hours array directly; only reported hours are overwritten,
				// and the other slots keep the values loaded from the row.
				prod.getD_json_fields().getStepsHours()[model.getHour()] = model.getSteps();
			}

		}

		if (sensor_hours2 != null) {
			Utils.appendLog(":H++ getHour_current=" + sensor_hours2.getHour_current());
			Utils.appendLog(":H++ getSteps_current_hour=" + sensor_hours2.getSteps_current_hour());
			Utils.appendLog(":H++ getHour_past=" + sensor_hours2.getHour_past());
			Utils.appendLog(":H++ getSteps_past_hour=" + sensor_hours2.getSteps_past_hour());

			// An hour of -1 marks an absent slot and is skipped.
			if (sensor_hours2.getHour_current() > -1)
				prod.getD_json_fields().getStepsHours()[sensor_hours2.getHour_current()] = sensor_hours2.getSteps_current_hour();

			if (sensor_hours2.getHour_past() > -1)
				prod.getD_json_fields().getStepsHours()[sensor_hours2.getHour_past()] = sensor_hours2.getSteps_past_hour();
		}

		prod.getD_json_fields().setSteps(mSteps);
		prod.getD_json_fields().setDistance(rast_distance);

		// Sensor writes stamp the hardware name. Manual writes keep any stored name and use "-"
		// only when it is empty.
		if (!is_manual) {
			prod.getD_json_fields().setStepSensorName(StepsHardware.nameHardwareSensor());
		} else {
			if (prod.getD_json_fields().getStepSensorName().equals(""))
				prod.getD_json_fields().setStepSensorName("-");
		}

		prod.kkal = rast_kkal;
		prod.gr = 0;
		// Columns b and g carry the step count and distance for this row type, and gr is zero.
		prod.b = mSteps;
		prod.g = rast_distance;
		prod.name = LC.getString("steps", R.string.steps) + ": " + mSteps;

		long aLong = setSteptoDnevnik(App.applicationContext,
				id,
				tip_data_rasst,
				prod,
				mDate_Create,
				sqdb,
				is_manual);

		DatabaseManager.getInstance().closeDatabase();

		// For an update, setSteptoDnevnik returns the id it was given, so the tracked id stays the
		// same row.
		if (this_day)
			SC.getInstance().saveLong("STEP_ID_FROM_DNEVNIK",aLong);

		inet.SetNormSteps(-1, App.applicationContext);
	}

	/**
	 * On id 0 it inserts a row with date, tip and, for tip 1 or 2, id_prod, and returns the new
	 * row id, which SQLiteDatabase.insert gives as -1 on failure. Otherwise it updates that _id.
	 * Afterwards it recalculates the norms and broadcasts a list refresh.
	 */
	public static long setSteptoDnevnik(Context ctx,long id, int miTip, Prod mProd,String date_create,SQLiteDatabase sqdb,boolean is_manual) {
		String mDate = StepsHardware.today();

		// Manual entries are dated from the saved "gdate" text, not from today.
		if (is_manual)
			mDate = Utils.loadText(ctx,"gdate");

		ContentValues cv = new ContentValues();

		// These columns are set only on insert, so editing keeps the row's original date and tip.
		if (id == 0L) {
			cv.put("date", mDate);
			cv.put("name", "");

			if ((miTip == 1) || (miTip == 2)) {
				cv.put("id_prod", mProd.id_prod);
			}

			cv.put("tip", miTip);
		}

		// Locale.US keeps the timestamp digits ASCII whatever the device locale is.
		if (date_create == null)
			cv.put("date_create", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));
		else
			cv.put("date_create", date_create);

		// If serialization throws, the row is written with an empty JSON object.
		String mJsonFields = "{}";

		try {
			Gson gson = new Gson();
			mJsonFields = gson.toJson(mProd.getD_json_fields());

			Utils.Logd(TAG, "d_json_fields=" + mJsonFields);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		cv.put("json_fields",mJsonFields);
		cv.put("name", mProd.name);
		cv.put("tip_data", mProd.tip_data);
		cv.put("gr", mProd.gr);
		cv.put("b", mProd.b);
		cv.put("g", mProd.g);
		cv.put("id_meals", 0);
		Utils.Logd(TAG,"name = " + mProd.name);
		Utils.Logd(TAG,"kkal = " + mProd.kkal);

		cv.put("kkal", inet.round(mProd.kkal, 2));
		cv.put("version_out", 0);

		if (id != 0L) {
			sqdb.update("dnevnik", cv, "  _id = " + id, null);
		} else {
			id = sqdb.insert("dnevnik", null, cv);
		}

		cv.clear();

		inet.SetNormKkal(-1,ctx); // кАлорий
		inet.SetNormB(-1,ctx); // Белков
		inet.SetNormG(-1,ctx); // Жиров
		inet.SetNormU(-1,ctx); // Углеводов
		inet.SetNormWater(-1,ctx);
		inet.SetSynchDenvnik(sqdb);

		// Lets the diary list screen refresh after the write.
		Intent intent = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
		intent.putExtra("tip",
				CVF_Dnevnik_Spisok.ACTION_BROADCAST_UPDATE);

		ctx.sendBroadcast(intent);

		return id;
	}

	/**
	 * Plain holder for the two results of RaschetKcalDist.
	 */
	static class KcalDist {
		double kcal = 0;
		int distance = 0;

		public double getKcal() {
			return kcal;
		}

		public void setKcal(double kcal) {
			this.kcal = kcal;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}
	}

	/**
	 * Example with rost 180, ves 80 and a sex value other than 0: mVES 176, pr_den 100.32, len_st
	 * 74.7. _s is about 2154.4 steps per mile, so 10000 steps give about 465.6 kcal and a distance
	 * of 7470.
	 */
	public static KcalDist RaschetKcalDist(int mSteps, Profile mProfile) {
		KcalDist object_dist = new KcalDist();

		double rost = mProfile.rost;
		double ves = mProfile.ves;
		int sex = mProfile.sex;
		double mVES = ves * 2.2;

		double pr_den = mVES * 0.57;

		// centimetres in a mile
		double _m = 160934.4;
		// rost is used in centimetres to match _m; a sex value of 0 takes factor 0.413, any other
		// value 0.415.
		double len_st = (rost * 0.415);

		if (sex == 0)
			len_st = (rost * 0.413);

		double _s = _m / len_st;
		double kal = pr_den / _s * mSteps;

		object_dist.setKcal(kal);

		// Step length times steps is in centimetres, and dividing by 100 and truncating gives
		// whole metres.
		int rast_distance = (int) ((mSteps * len_st) / 100);
		object_dist.setDistance(rast_distance);

		return object_dist;
	}
}
