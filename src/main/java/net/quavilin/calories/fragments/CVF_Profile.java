/*
 * Shows and edits the stored user profile. startData loads a Profile through UtilsDB.getProfile
 * and fills the text fields, spinners and radio buttons. Taps on the height, weight, age and
 * body-measurement fields open picker dialogs, whose callbacks update local LocalLength and
 * LocalWeight objects and the field text. SaveData, called through MainActivity.FragmentListeners,
 * copies those objects and the widget selections back into mProfile, stores them with
 * UtilsDB.SetProfile, sends steps and weight through inet, and then redraws the norms. UpdateNorms
 * derives the calorie, water, B, G and U norms from mProfile through Utils. onViewCreated must
 * bind every view before it calls startData, because startData and its helpers write into those
 * views.
 */
package net.quavilin.calories.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalLength;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.dialogs.LengthDialog;
import net.quavilin.calories.dialogs.SetBGUDialog;
import net.quavilin.calories.dialogs.SetCalDialog;
import net.quavilin.calories.dialogs.SetWaterDialog;
import net.quavilin.calories.dialogs.SmallLengthDialog;
import net.quavilin.calories.dialogs.VesDialog;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.ConstantsArray;

/**
 * Implementing MainActivity.FragmentListeners lets the host activity call SaveData. mProfile, the
 * unit objects and the birth-date fields are the state shared between loading, the dialog
 * callbacks and saving.
 */
public class CVF_Profile extends Fragment implements MainActivity.FragmentListeners {

    /**
     * Bundle keys that newInstance uses to pass two strings, which onCreate reads back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    RecyclerView list;
    Context ctx;
    BroadcastReceiver br;

    TextInputEditText tVkkal;
    TextView tip;
    TextInputEditText tVName;
    TextInputEditText rost;
    TextInputEditText norma_steps;
    TextInputEditText ves;
    TextInputLayout ves_layout;
    TextInputEditText ves_super;
    TextInputLayout ves_super_layout;
    TextInputEditText vozrast;
    TextInputEditText sheya;
    TextInputEditText grud;
    TextInputEditText ruka;
    TextInputEditText zapyastie;
    TextInputEditText talia;
    TextInputEditText givot;
    TextInputEditText bedro;
    TextInputEditText noga_verh;
    TextInputEditText noga_ikra;

    TextInputLayout rost_layout;

    TextView tvNoramKkal;
    TextView tvNoramWater;
    TextView tvNoramB;
    TextView tvNoramG;
    TextView tvNoramU;

    LinearLayout lltip;
    LinearLayout llcalc_norm;

    RadioButton tip_raschet0;
    RadioButton tip_raschet1;

    Spinner spinner_sex;
    Spinner spinner_activ;
    Spinner spinner_tip_norm;
    Spinner spinner_speed;

    ImageView ivInfoBGU;
    ImageView ivInfoWater;
    ImageView ivInfoCal;

    LinearLayout ll_set_norma_bgu;


    /**
     * The profile being edited. It is null until startData assigns it, so listeners that read it
     * depend on startData having run in onViewCreated. The BGU, water and calorie dialogs replace
     * it with the Profile they return.
     */
    Profile mProfile;

    /**
     * Today's date, reset in onViewCreated with a 1-based month; getmLet is the only reader.
     */
    int nowYear = 2011;
    int nowMonth = 3 - 1;
    int nowDay = 3;

    /**
     * Birth date with a 1-based month. It is set from the stored profile in startData or from the
     * date picker, written back as text by SaveData and compared by getmLet.
     */
    int myYear = 2011;
    int myMonth = 3 - 1;
    int myDay = 3;


    /**
     * Current weight object. startData builds it from kilograms and the VesDialog success callback
     * replaces it; SaveData reads it back with getWeightKG.
     */
    LocalWeight lw = new LocalWeight();
    /**
     * Height object. startData builds it from centimetres and the LengthDialog success callback
     * replaces it; SaveData reads it back with getLengthCM.
     */
    LocalLength ll_rost = new LocalLength();
    /**
     * Desired weight, handled like lw but through the ves_super field and its own success
     * listener.
     */
    LocalWeight lw_super = new LocalWeight();
    LocalLength ll_sheya = new LocalLength();
    LocalLength ll_grud = new LocalLength();



    public static final String TAG = "CVF_Profile";
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_Profile";

    private OnFragmentInteractionListener mListener;

    public CVF_Profile() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the argument bundle so they come back with the fragment when the
     * system recreates it; onCreate reads them out again.
     */
    public static CVF_Profile newInstance(String param1, String param2) {
        CVF_Profile fragment = new CVF_Profile();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        ctx = getActivity();
    }

    /**
     * Only inflates the layout. attachToRoot is false because the fragment manager adds the view
     * to container itself; all wiring happens in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.activity_root_profile, container, false);

        return mainView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title goes onto the activity's toolbar, so the host layout has to contain
        // R.id.my_toolbar.
        Toolbar myToolbar = (Toolbar) getActivity().findViewById(R.id.my_toolbar);
        myToolbar.setTitle(LC.getString("profile", R.string.profile));

        ivInfoBGU = (ImageView) view.findViewById(R.id.ivInfoBGU);
        ivInfoWater = (ImageView) view.findViewById(R.id.ivInfoWater);
        ivInfoCal = (ImageView) view.findViewById(R.id.ivInfoCal);

        LinearLayout linearLayout3 = view.findViewById(R.id.linearLayout3);
        ll_set_norma_bgu = view.findViewById(R.id.ll_set_norma_bgu);
        linearLayout3.setBackgroundColor(Utils.getColorTheme(ctx));


        final Calendar c = new GregorianCalendar();
        nowYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to keep nowMonth on the same 1-based scale as
        // myMonth, which getmLet compares it with.
        nowMonth = c.get(Calendar.MONTH)+1;
        nowDay = c.get(Calendar.DAY_OF_MONTH);

        tVkkal = (TextInputEditText) view.findViewById(R.id.tVkkal);
        tVName = (TextInputEditText) view.findViewById(R.id.tVName);

        rost = (TextInputEditText) view.findViewById(R.id.rost);
        rost.setOnKeyListener(null);
        // Height is chosen in LengthDialog, starting from the current ll_rost. On success the new
        // object is stored; on cancel the old value is drawn back into the field.
        rost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LengthDialog dialog = new LengthDialog(ctx,
                        ll_rost,
                        LC.getString("growth", R.string.growth),
                        getRostOnSuccesListener(),
                        getRostOnCancelListener()
                );

            }
        });


        norma_steps = (TextInputEditText) view.findViewById(R.id.norma_steps);

        vozrast = (TextInputEditText) view.findViewById(R.id.vozrast);

        spinner_sex = (Spinner) view.findViewById(R.id.spinner_sex);
        spinner_activ = (Spinner) view.findViewById(R.id.spinner_activ);
        spinner_tip_norm = (Spinner) view.findViewById(R.id.spinner_tip_norm);
        spinner_speed = (Spinner) view.findViewById(R.id.spinner_speed);
        tip = (TextView) view.findViewById(R.id.tip);
        lltip = (LinearLayout) view.findViewById(R.id.lltip);
        llcalc_norm = (LinearLayout) view.findViewById(R.id.llcalc_norm);
        tip_raschet0 = (RadioButton) view.findViewById(R.id.tip_raschet0);
        tip_raschet1 = (RadioButton) view.findViewById(R.id.tip_raschet1);


        ves = (TextInputEditText) view.findViewById(R.id.ves);
        ves.setOnKeyListener(null);
        // Weight picks go through VesDialog with lw. The cancel listener passed here is shared
        // with ves_super and redraws both weight fields.
        ves.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new VesDialog(ctx,
                        lw,
                        getVesOnSuccesListener(),
                        getVesOnCancelListener());


            }
        });


        ves_super = (TextInputEditText) view.findViewById(R.id.ves_super);
        ves_super.setOnKeyListener(null);
        // Same dialog for the desired weight, but on success lw_super is replaced instead of lw.
        ves_super.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new VesDialog(ctx,
                        lw_super,
                        getVesSuperOnSuccesListener(),
                        getVesOnCancelListener());

            }
        });


        sheya = (TextInputEditText) view.findViewById(R.id.sheya);
        grud = (TextInputEditText) view.findViewById(R.id.grud);
        ruka = (TextInputEditText) view.findViewById(R.id.ruka);
        zapyastie = (TextInputEditText) view.findViewById(R.id.zapyastie);
        talia = (TextInputEditText) view.findViewById(R.id.talia);
        givot = (TextInputEditText) view.findViewById(R.id.givot);
        bedro = (TextInputEditText) view.findViewById(R.id.bedro);
        noga_verh = (TextInputEditText) view.findViewById(R.id.noga_verh);
        noga_ikra = (TextInputEditText) view.findViewById(R.id.noga_ikra);


        // Each measurement field gets its own listener instance. All of them read the starting
        // length from the clicked field's tag, which startData sets for every one of these fields.
        sheya.setOnClickListener(getClickSmallLengthListenner());
        grud.setOnClickListener(getClickSmallLengthListenner());
        ruka.setOnClickListener(getClickSmallLengthListenner());
        zapyastie.setOnClickListener(getClickSmallLengthListenner());
        talia.setOnClickListener(getClickSmallLengthListenner());
        givot.setOnClickListener(getClickSmallLengthListenner());
        bedro.setOnClickListener(getClickSmallLengthListenner());
        noga_verh.setOnClickListener(getClickSmallLengthListenner());
        noga_ikra.setOnClickListener(getClickSmallLengthListenner());


        ves_layout = (TextInputLayout) view.findViewById(R.id.ves_layout);
        ves_layout.setEndIconMode(TextInputLayout.END_ICON_NONE);

        ves_super_layout = (TextInputLayout) view.findViewById(R.id.ves_super_layout);
        // The rost_layout field is needed for the height error that startData sets; a local of the
        // same name is looked up again further down for the hint.
        rost_layout = (TextInputLayout) view.findViewById(R.id.rost_layout);

        tvNoramKkal = (TextView) view.findViewById(R.id.tvNoramKkal);
        tvNoramWater = (TextView) view.findViewById(R.id.tvNoramWater);
        tvNoramB = (TextView) view.findViewById(R.id.tvNoramB);
        tvNoramG = (TextView) view.findViewById(R.id.tvNoramG);
        tvNoramU = (TextView) view.findViewById(R.id.tvNoramU);


        vozrast.setOnKeyListener(null);
        vozrast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Birth date may be between 100 years ago and one year ago
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, -100);

                int yearStart = c.get(Calendar.YEAR);
                int monthStart = c.get(Calendar.MONTH);
                int dayStart = c.get(Calendar.DAY_OF_MONTH);

                final Calendar c2 = Calendar.getInstance();
                c2.add(Calendar.YEAR, -1);

                int yearEnd = c2.get(Calendar.YEAR);
                int monthEnd = c2.get(Calendar.MONTH);
                int dayEnd = c2.get(Calendar.DAY_OF_MONTH);

                // defaultDate turns the 1-based myMonth back into the 0-based month the picker
                // expects, while maxDate and minDate get the Calendar months unchanged.
                new SpinnerDatePickerDialogBuilder()
                        .context(ctx)
                        .callback(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                Utils.Logd(TAG, "SpinnerDatePicker year=" + year + " monthOfYear=" + monthOfYear + " dayOfMonth=" + dayOfMonth);
                                myYear = year;
                                // The picker reports a 0-based month; myMonth keeps it 1-based to
                                // match nowMonth and the text SaveData writes.
                                myMonth = monthOfYear + 1;
                                myDay = dayOfMonth;
                                // Only the age in whole years is shown here. The exact birth date
                                // stays in myYear, myMonth and myDay until SaveData writes it out.
                                int let = getmLet();
                                vozrast.setText(String.valueOf(let));
                            }
                        })
                        .showTitle(true)
                        .defaultDate(myYear, myMonth - 1, myDay)
                        .maxDate(yearEnd, monthEnd, dayEnd)
                        .minDate(yearStart, monthStart, dayStart)
                        .spinnerTheme(R.style.NumberPickerStyle)
                        .build().show();

            }
        });

        // Spinner positions are stored as plain indexes: startData selects mProfile.sex and
        // SaveData reads the selected position back. The order of getArrayAdapterSex therefore has
        // to match the stored values.
        ArrayAdapter<String> adapter_sex = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArrayAdapterSex());
        adapter_sex.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        spinner_sex.setAdapter(adapter_sex);

        ArrayAdapter<String> adapter_tip = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArrayTipNorm());
        adapter_tip.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        spinner_tip_norm.setAdapter(adapter_tip);
        // Picking a norm type rebuilds the activity and speed spinners through setTip. mProfile
        // must already be set by startData by the time this fires.
        spinner_tip_norm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setTip(position, mProfile);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // A click acts only when it leaves the button checked. It updates mProfile right away, not
        // just at save time, because setTip reads mProfile.tip_raschet when the norm type changes.
        tip_raschet0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (tip_raschet0.isChecked()) {
                    mProfile.tip_raschet = 0;
                    setTipRaschet(0);
                }
            }
        });
        tip_raschet1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Choosing mode 1 here also locks the norm type spinner to position 1 through
                // setTipRaschet.
                if (tip_raschet1.isChecked()) {
                    mProfile.tip_raschet = 1;
                    setTipRaschet(1);
                }
            }
        });


        // This runs after every view above is bound, because it writes into all of them and calls
        // setTip and UpdateNorms. The hint and label texts set after it do not depend on the
        // profile.
        startData();


        // Each hint and label comes from LC.getString, with a key and a resource id.
        TextInputLayout tVName_layout = (TextInputLayout) view.findViewById(R.id.tVName_layout);
        tVName_layout.setHint(LC.getString("name", R.string.name));

        TextInputLayout vozrast_layout = (TextInputLayout) view.findViewById(R.id.vozrast_layout);
        vozrast_layout.setHint(LC.getString("age", R.string.age));

        TextInputLayout rost_layout = (TextInputLayout) view.findViewById(R.id.rost_layout);
        rost_layout.setHint(LC.getString("growth", R.string.growth));

        TextView tvtitle_ves = (TextView) view.findViewById(R.id.tv_title_ves);
        tvtitle_ves.setText(LC.getString("weight_kg", R.string.weight_kg));

        ves_layout.setHint(LC.getString("ves_this", R.string.ves_this));

        ves_super_layout.setHint(LC.getString("ves_super", R.string.ves_super));


        TextView tvVesThis = (TextView) view.findViewById(R.id.tv_param_title);
        tvVesThis.setText(LC.getString("parameters_figures_centimeters", R.string.parameters_figures_centimeters));

        TextInputLayout sheya_l = (TextInputLayout) view.findViewById(R.id.sheya_l);
        sheya_l.setHint(LC.getString("sheya", R.string.sheya));

        TextInputLayout grud_l = (TextInputLayout) view.findViewById(R.id.grud_l);
        grud_l.setHint(LC.getString("grud", R.string.grud));

        TextInputLayout ruka_l = (TextInputLayout) view.findViewById(R.id.ruka_l);
        ruka_l.setHint(LC.getString("ruka", R.string.ruka));

        TextInputLayout zapyastie_l = (TextInputLayout) view.findViewById(R.id.zapyastie_l);
        zapyastie_l.setHint(LC.getString("zapyastie", R.string.zapyastie));

        TextInputLayout talia_l = (TextInputLayout) view.findViewById(R.id.talia_l);
        talia_l.setHint(LC.getString("talia", R.string.talia));

        TextInputLayout givot_l = (TextInputLayout) view.findViewById(R.id.givot_l);
        givot_l.setHint(LC.getString("givot", R.string.givot));

        TextInputLayout bedro_l = (TextInputLayout) view.findViewById(R.id.bedro_l);
        bedro_l.setHint(LC.getString("bedro", R.string.bedro));

        TextInputLayout noga_verh_l = (TextInputLayout) view.findViewById(R.id.noga_verh_l);
        noga_verh_l.setHint(LC.getString("noga_verh", R.string.noga_verh));

        TextInputLayout noga_ikra_l = (TextInputLayout) view.findViewById(R.id.noga_ikra_l);
        noga_ikra_l.setHint(LC.getString("noga_ikra", R.string.noga_ikra));


        TextView tv_target = (TextView) view.findViewById(R.id.tv_target);
        tv_target.setText(LC.getString("target", R.string.target));

        TextView tv_physical_activity = (TextView) view.findViewById(R.id.tv_physical_activity);
        tv_physical_activity.setText(LC.getString("physical_activity", R.string.physical_activity));



        TextView tv_сalculation_norm = (TextView) view.findViewById(R.id.tv_сalculation_norm);
        tv_сalculation_norm.setText(LC.getString("сalculation_norm", R.string.сalculation_norm));

        tip_raschet0.setText(LC.getString("сalculation_norm_from_current_weight", R.string.сalculation_norm_from_current_weight));

        tip_raschet1.setText(LC.getString("сalculation_norm_desired_weight", R.string.сalculation_norm_desired_weight));

        TextView tv_param_title_steps = (TextView) view.findViewById(R.id.tv_param_title_steps);
        tv_param_title_steps.setText(LC.getString("rate_steps_per_day", R.string.rate_steps_per_day));

        TextInputLayout norma_steps_l = (TextInputLayout) view.findViewById(R.id.norma_steps_l);
        norma_steps_l.setHint(LC.getString("enter_number_steps_per_day", R.string.enter_number_steps_per_day));


        // The BGU, water and calorie dialogs each receive mProfile and hand back a Profile that
        // replaces it, after which UpdateNorms redraws the norm texts and icon tints. This
        // fragment itself calls no save at this point.
        ll_set_norma_bgu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.Logd(TAG, "onClick ll_set_norma_bgu");

                new SetBGUDialog(ctx, true, mProfile, new SetBGUDialog.SuccessListener() {
                    @Override
                    public void onSuccess(Profile _mProfile) {
                        mProfile = _mProfile;
                        UpdateNorms();
                    }
                });
            }
        });
        // Tapping the water norm text opens the matching dialog for the water target.
        tvNoramWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SetWaterDialog(ctx, true, mProfile, new SetWaterDialog.SuccessListener() {
                    @Override
                    public void onSuccess(Profile _mProfile) {
                        mProfile = _mProfile;
                        UpdateNorms();
                    }
                });
            }
        });
        // Tapping the calorie norm text opens the matching dialog for the calorie target.
        tvNoramKkal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SetCalDialog(ctx, true, mProfile, new SetCalDialog.SuccessListener() {
                    @Override
                    public void onSuccess(Profile _mProfile) {
                        mProfile = _mProfile;
                        UpdateNorms();
                    }
                });
            }
        });
    }

    /**
     * Builds the click listener for the nine body-measurement fields. The clicked view must be a
     * TextInputEditText, because its hint becomes the dialog title. Its tag, when set, must be a
     * LocalLength.
     */
    private View.OnClickListener getClickSmallLengthListenner() {
        View.OnClickListener res = new View.OnClickListener() {
            public void onClick(View v) {
                LocalLength ll = null;
                if (v != null) {
                    Object object = v.getTag();
                    if (object != null) {
                        ll = (LocalLength) object;
                    }
                }
                // Without a tag the dialog starts from LC.getLocalLengthCM(10), the same 10 that
                // startData uses as the default for the last-value keys.
                if (ll == null) {

                    ll = LC.getLocalLengthCM(10);
                }

                // The view is passed along so the success callback can tell which field to update.
                // No cancel listener is given, so this fragment does nothing on cancel.
                SmallLengthDialog dialog = new SmallLengthDialog(ctx,
                        v,
                        ll,
                        ((TextInputEditText) v).getHint().toString(),
                        getSmallLengthOnSuccesListener(),
                        null
                );

            }
        };
        return res;
    }

    /**
     * Cancel rewrites the field from ll_rost, so the text matches the stored height object again.
     */
    private LengthDialog.CancelListener getRostOnCancelListener() {
        return new LengthDialog.CancelListener() {
            @Override
            public void onCancel() {
                rost.setText(ll_rost.getStringByTypeLength());
            }
        };
    }

    /**
     * Replaces ll_rost with the returned object, which SaveData later converts with getLengthCM.
     */
    private LengthDialog.SuccessListener getRostOnSuccesListener() {
        return new LengthDialog.SuccessListener() {
            @Override
            public void onSuccess(LocalLength item) {
                ll_rost = item;
                rost.setText(ll_rost.getStringByTypeLength());
            }
        };
    }

    /**
     * Both weight dialogs share this listener, so it redraws both fields from lw and lw_super.
     */
    private VesDialog.CancelListener getVesOnCancelListener() {
        return new VesDialog.CancelListener() {
            @Override
            public void onCancel() {
                ves.setText(lw.getStringByTypeWeight());
                ves_super.setText(lw_super.getStringByTypeWeight());
            }
        };
    }

    /**
     * Stores the new current weight and redraws both weight fields; lw_super is left as it was.
     */
    private VesDialog.SuccessListener getVesOnSuccesListener() {
        return new VesDialog.SuccessListener() {
            @Override
            public void onSuccess(LocalWeight item) {
                lw = item;
                ves.setText(lw.getStringByTypeWeight());
                ves_super.setText(lw_super.getStringByTypeWeight());
            }
        };
    }

    /**
     * Stores the new desired weight; lw is left as it was.
     */
    private VesDialog.SuccessListener getVesSuperOnSuccesListener() {
        return new VesDialog.SuccessListener() {
            @Override
            public void onSuccess(LocalWeight item) {
                lw_super = item;
                ves.setText(lw.getStringByTypeWeight());
                ves_super.setText(lw_super.getStringByTypeWeight());
            }
        };
    }

    /**
     * Stores the new length as the tag of whichever field v is, then re-renders that field and
     * every other tagged field that already shows text. Empty fields stay empty, because SaveData
     * treats fields with text as entered.
     */
    private SmallLengthDialog.SuccessListener getSmallLengthOnSuccesListener() {
        return new SmallLengthDialog.SuccessListener() {
            @Override
            public void onSuccess(View v, LocalLength item) {
                // Only the field equal to v, the one the dialog was opened from, gets the picked
                // length as its new tag.
                if (v.equals(sheya)) {
                    sheya.setTag(item);
                }
                if (v.equals(grud)) {
                    grud.setTag(item);
                }
                if (v.equals(ruka)) {
                    ruka.setTag(item);
                }
                if (v.equals(zapyastie)) {
                    zapyastie.setTag(item);
                }
                if (v.equals(talia)) {
                    talia.setTag(item);
                }
                if (v.equals(givot)) {
                    givot.setTag(item);
                }
                if (v.equals(bedro)) {
                    bedro.setTag(item);
                }
                if (v.equals(noga_verh)) {
                    noga_verh.setTag(item);
                }
                if (v.equals(noga_ikra)) {
                    noga_ikra.setTag(item);
                }

                // Example: after a pick for grud, while sheya is empty and talia shows text, grud
                // gets its text, talia is redrawn from its tag and sheya stays blank.
                LocalLength ll = (LocalLength) sheya.getTag();
                if (ll != null && (v.equals(sheya) || !sheya.getText().toString().equals(""))) {
                    sheya.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) grud.getTag();
                if (ll != null && (v.equals(grud) || !grud.getText().toString().equals(""))) {
                    grud.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) ruka.getTag();
                if (ll != null && (v.equals(ruka) || !ruka.getText().toString().equals(""))) {
                    ruka.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) zapyastie.getTag();
                if (ll != null && (v.equals(zapyastie) || !zapyastie.getText().toString().equals(""))) {
                    zapyastie.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) talia.getTag();
                if (ll != null && (v.equals(talia) || !talia.getText().toString().equals(""))) {
                    talia.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) givot.getTag();
                if (ll != null && (v.equals(givot) || !givot.getText().toString().equals(""))) {
                    givot.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) bedro.getTag();
                if (ll != null && (v.equals(bedro) || !bedro.getText().toString().equals(""))) {
                    bedro.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) noga_verh.getTag();
                if (ll != null && (v.equals(noga_verh) || !noga_verh.getText().toString().equals(""))) {
                    noga_verh.setText(ll.getStringByTypeLengthSmall());
                }

                ll = (LocalLength) noga_ikra.getTag();
                if (ll != null && (v.equals(noga_ikra) || !noga_ikra.getText().toString().equals(""))) {
                    noga_ikra.setText(ll.getStringByTypeLengthSmall());
                }

            }
        };
    }


    /**
     * Mode 0 lets the user pick any norm type. Mode 1 forces spinner_tip_norm to position 1, locks
     * it and hides lltip. Any other value changes nothing.
     */
    private void setTipRaschet(int tip) {

        if (tip == 0) {
            lltip.setVisibility(View.VISIBLE);
            spinner_tip_norm.setEnabled(true);
        } else if (tip == 1) {
            // setSelection can trigger the spinner's item listener, which then calls setTip for
            // position 1.
            spinner_tip_norm.setSelection(1);
            spinner_tip_norm.setEnabled(false);
            lltip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the controls for the given norm type position and refills the activity and speed
     * spinners from ConstantsArray, restoring the stored choices from mP. Positions 0 and 1 use
     * getArrayAdapterActiv; position 2 uses getArrayAdapterActiv2.
     */
    private void setTip(int position, Profile mP) {
        if (position == 0) {
            lltip.setVisibility(View.GONE);
            llcalc_norm.setVisibility(View.VISIBLE);
            // Setting a new adapter drops the old selection, which is why mP.fis is applied again
            // at the end.
            ArrayAdapter<String> adapter_activ = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv());
            adapter_activ.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter_activ);
        }
        if (position == 1) {
            // lltip checked сравновать в radiobutom
            if (mP.tip_raschet == 0) {
                lltip.setVisibility(View.VISIBLE);
            }
            if (mP.tip_raschet == 1) {
                lltip.setVisibility(View.GONE);
            }

            llcalc_norm.setVisibility(View.VISIBLE);
            tip.setText(LC.getString("type_of_weight_loss", R.string.type_of_weight_loss));
            ArrayAdapter<String> adapter_activ = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv());
            adapter_activ.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter_activ);
            ArrayAdapter<String> adapter_speed = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArraySpeedPohud());
            adapter_speed.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_speed.setAdapter(adapter_speed);
            // Position 1 fills spinner_speed with the loss speeds, at the stored speed_pohud index;
            // position 2 fills it, hidden, with the gain speeds at the stored speed_nabor.
            spinner_speed.setSelection(mP.speed_pohud);

        }
        if (position == 2) {
            lltip.setVisibility(View.GONE);
            llcalc_norm.setVisibility(View.GONE);
            // The gain speeds replace the loss speeds in the same spinner. For that reason
            // speed_pohud and speed_nabor are kept as separate indexes, and SaveData chooses which
            // one to update from tip_norm.
            ArrayAdapter<String> adapter_speed = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArraySpeedNabor());
            adapter_speed.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_speed.setAdapter(adapter_speed);
            spinner_speed.setSelection(mP.speed_nabor);
            ArrayAdapter<String> adapter_activ = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv2());
            adapter_activ.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter_activ);
        }
        // fis may have been saved against the other activity list. An index past the end of the
        // current list falls back to 0; for example, fis 5 against a 4-item list selects position
        // 0.
        if (mP.fis >= spinner_activ.getCount()) {
            spinner_activ.setSelection(0);
        } else {
            spinner_activ.setSelection(mP.fis);
        }

    }


    /**
     * Reads mProfile only, not the widgets. Unsaved edits in the form therefore leave the shown
     * norms unchanged until SaveData copies them in.
     */
    public void UpdateNorms() {

        // Any positive my_cb_b, my_cb_g or my_cb_u tints the shared BGU icon red_calendar_dot;
        // with all three at zero or below it stays white. Water and calories each have their own
        // flag and icon.
        if ((mProfile.my_cb_b > 0) || (mProfile.my_cb_g > 0) || (mProfile.my_cb_u > 0)) {
            ColorStateList iconTintList = ColorStateList.valueOf(getResources().getColor(R.color.red_calendar_dot));
            ivInfoBGU.setImageTintList(iconTintList);
        } else {
            ColorStateList iconTintList = ColorStateList.valueOf(getResources().getColor(R.color.white));
            ivInfoBGU.setImageTintList(iconTintList);
        }
        if (mProfile.my_cb_water > 0) {
            ColorStateList iconTintList = ColorStateList.valueOf(getResources().getColor(R.color.red_calendar_dot));
            ivInfoWater.setImageTintList(iconTintList);
        } else {
            ColorStateList iconTintList = ColorStateList.valueOf(getResources().getColor(R.color.white));
            ivInfoWater.setImageTintList(iconTintList);
        }
        if (mProfile.my_cb_kkal > 0) {
            ColorStateList iconTintList = ColorStateList.valueOf(getResources().getColor(R.color.red_calendar_dot));
            ivInfoCal.setImageTintList(iconTintList);
        } else {
            ColorStateList iconTintList = ColorStateList.valueOf(getResources().getColor(R.color.white));
            ivInfoCal.setImageTintList(iconTintList);
        }

        // The B, G and U norms are derived from norm_kkal, so the calorie norm is computed first.
        double norm_kkal = Utils.getmNormKkalForDnevnik(ctx, mProfile);
        double norm_water = Utils.getmNormWaterForDnevnik(mProfile);
        double norm_b = Utils.getmMinNormB(ctx, norm_kkal, mProfile);
        double norm_g = Utils.getmMinNormG(ctx, norm_kkal, mProfile);
        double norm_u = Utils.getmMinNormU(ctx, norm_kkal, mProfile);

        // The int casts truncate rather than round, so 1999.8 kcal is shown as 1999.
        String normKkal = LC.formatString("profile_norm_kkal", R.string.profile_norm_kkal, (int) norm_kkal);
        tvNoramKkal.setText(normKkal);

        String norma_water = "";
        // The water norm in millilitres becomes a LocalVolume and is shown through its
        // getStringByTypeVolume text.
        LocalVolume local_norm_water = LC.getLocalVolumeML((float) norm_water);
        norma_water = LC.formatString("profile_norm_water", R.string.profile_norm_water, local_norm_water.getStringByTypeVolume());
        tvNoramWater.setText(norma_water);

        // The second number is the gram value times 4, 9 or 4 for B, G and U, cut to an int. For
        // example, norm_b 75.6 shows as 75 and 302, since 75.6 × 4 = 302.4.
        String normb = LC.formatString("profile_norm_b", R.string.profile_norm_b, (int) norm_b, String.valueOf((int) (norm_b * 4)));
        tvNoramB.setText(normb);

        String normg = LC.formatString("profile_norm_g", R.string.profile_norm_g, (int) norm_g, String.valueOf((int) (norm_g * 9)));
        tvNoramG.setText(normg);

        String normu = LC.formatString("profile_norm_u", R.string.profile_norm_u, (int) norm_u, String.valueOf((int) (norm_u * 4)));
        tvNoramU.setText(normu);

    }

    /**
     * Loads the profile from UtilsDB, pushes every stored value into the form and then recomputes
     * the norms. For height, both weights and the measurements, a stored 0 counts as not set and
     * leaves the field empty.
     */
    public void startData() {

        mProfile = UtilsDB.getProfile(ctx);

        // The steps norm is shown as is, 0 included, unlike the other numeric fields.
        norma_steps.setText(String.valueOf(mProfile.json_fields.getNorma_steps()));

        // An empty profile name falls back to the text stored under the key "name" through
        // Utils.loadText.
        if (!mProfile.name.equals("")) {
            tVName.setText(mProfile.name);
        } else {
            tVName.setText(Utils.loadText(ctx, "name"));
        }

        // With a height of 0, ll_rost keeps its default-constructed object and the field stays
        // empty. SaveData will still write ll_rost.getLengthCM() back.
        if (mProfile.rost != 0) {
            ll_rost = LC.getLocalLengthCM((float) mProfile.rost);
            rost.setText(String.valueOf(ll_rost.getStringByTypeLength()));
        }

        if (mProfile.ves != 0) {
            lw = LC.getLocalWeightKG((float) mProfile.ves);
            ves.setText(lw.getStringByTypeWeight());
        }
        if (mProfile.ves_super != 0) {
            lw_super = LC.getLocalWeightKG((float) mProfile.ves_super);
            ves_super.setText(lw_super.getStringByTypeWeight());
        }

        // A stored measurement gets both a tag and text. A zero one gets only a tag, built from
        // the last saved value (default 10), so the dialog opens near the previous reading while
        // the empty text keeps SaveData from storing it.
        if (mProfile.sheya != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.sheya);
            sheya.setTag(ll);
            sheya.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("SHEYA_LAST_VALUE", 10), true);
            sheya.setTag(ll);
        }

        if (mProfile.grud != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.grud);
            grud.setTag(ll);
            grud.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("GRUD_LAST_VALUE", 10), true);
            grud.setTag(ll);
        }

        if (mProfile.ruka != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.ruka);
            ruka.setTag(ll);
            ruka.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("RUKA_LAST_VALUE", 10), true);
            ruka.setTag(ll);
        }

        if (mProfile.zapyastie != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.zapyastie);
            zapyastie.setTag(ll);
            zapyastie.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("ZAPYASTIE_LAST_VALUE", 10), true);
            zapyastie.setTag(ll);
        }

        if (mProfile.talia != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.talia);
            talia.setTag(ll);
            talia.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("TALIA_LAST_VALUE", 10), true);
            talia.setTag(ll);
        }

        if (mProfile.givot != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.givot);
            givot.setTag(ll);
            givot.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("GIVOT_LAST_VALUE", 10), true);
            givot.setTag(ll);
        }

        if (mProfile.bedro != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.bedro);
            bedro.setTag(ll);
            bedro.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("BEDRO_LAST_VALUE", 10), true);
            bedro.setTag(ll);
        }

        if (mProfile.noga_verh != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.noga_verh);
            noga_verh.setTag(ll);
            noga_verh.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("NOGA_VERH_LAST_VALUE", 10), true);
            noga_verh.setTag(ll);
        }

        if (mProfile.noga_ikra != 0) {
            LocalLength ll = LC.getLocalLengthCM((float) mProfile.noga_ikra);
            noga_ikra.setTag(ll);
            noga_ikra.setText(ll.getStringByTypeLengthSmall());
        } else {
            LocalLength ll = LC.getLocalLengthCM(SC.getInstance().loadFloat("NOGA_IKRA_LAST_VALUE", 10), true);
            noga_ikra.setTag(ll);
        }


        // Values other than 0 and 1 leave both radio buttons as they are.
        if (mProfile.tip_raschet == 0) {
            tip_raschet0.setChecked(true);
            tip_raschet1.setChecked(false);
        }
        if (mProfile.tip_raschet == 1) {
            tip_raschet0.setChecked(false);
            tip_raschet1.setChecked(true);
        }
        // setTipRaschet and setTip run before spinner_tip_norm is set below, so they draw the
        // layout straight from the stored values.
        setTipRaschet(mProfile.tip_raschet);

        setTip(mProfile.tip_norm, mProfile);

        final Calendar c = Calendar.getInstance();

        Utils.Logd(TAG, "date_birthday =" + mProfile.getDate_birthday());

        // SaveData writes month and day without leading zeros. This pattern still reads them,
        // because each number ends at a dash.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // If parsing fails, myYear, myMonth and myDay keep their previous values, and the date
        // picker opens there.
        try {
            c.setTime(sdf.parse(mProfile.getDate_birthday()));
            myYear = c.get(Calendar.YEAR);
            myMonth = c.get(Calendar.MONTH) + 1;
            myDay = c.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {

        }

        // The age text comes from the stored let value, not from the parsed birth date. getmLet
        // recomputes it only after a new pick.
        vozrast.setText(String.valueOf(mProfile.let));


        // Both spinners are selected by stored index. The norm type selection can reach the item
        // listener, which calls setTip again for that position.
        spinner_sex.setSelection(mProfile.sex);
        spinner_tip_norm.setSelection(mProfile.tip_norm);

        // These blocks reset the activity adapter for the stored norm type, so the fis selection
        // below indexes into the matching list.
        if (mProfile.tip_norm == 0) {
            llcalc_norm.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter_activ = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv());
            adapter_activ.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter_activ);
        }
        if (mProfile.tip_norm == 1) {
            llcalc_norm.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter_activ = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv());
            adapter_activ.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter_activ);

        }
        if (mProfile.tip_norm == 2) {
            llcalc_norm.setVisibility(View.GONE);
            ArrayAdapter<String> adapter_activ = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv2());
            adapter_activ.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter_activ);

        }

        spinner_activ.setSelection(mProfile.fis);
        // Values under 10 mark height and the two weights as missing by setting an error on their
        // layouts. SaveData does not touch these errors, so they change only when startData runs
        // again.
        if (mProfile.ves < 10) {
            ves_layout.setError(LC.getString("error_enter_your_weight", R.string.error_enter_your_weight));
        } else {
            ves_layout.setError(null);
        }

        if (mProfile.ves_super < 10) {
            ves_super_layout.setError(LC.getString("error_enter_your_desired_weight", R.string.error_enter_your_desired_weight));
        } else {
            ves_super_layout.setError(null);
        }

        if (mProfile.rost < 10) {
            rost_layout.setError(LC.getString("error_enter_your_height", R.string.error_enter_your_height));
        } else {
            rost_layout.setError(null);
        }

        // The norms are drawn last so they reflect the profile that was just loaded.
        UpdateNorms();
    }

    /**
     * Computes the age in whole years from the two dates, both with 1-based months. It starts one
     * below the year difference and adds it back once the birthday has passed. With a year gap of
     * 24: if the birth month is past, the result is 24; in the same month with today on day 10 and
     * the birthday on day 15, it is 23; if the birth month is still ahead, it is 23.
     */
    public int getmLet() {
        int year = nowYear - myYear;
        int month = nowMonth - myMonth;

        int let = year - 1;
        if (nowMonth > myMonth) {
            let = year;
        }
        // In the birth month the age grows once the birth day is reached
        if (month == 0) {
            if (nowDay >= myDay) {
                let = let + 1;
            }
        }

        return let;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Copies the form into mProfile, stores it, redraws the norms, warns about an unsuitable gain
     * target and finally shows a toast.
     */
    @Override
    public void SaveData(boolean check_show_toast) {
        Utils.Logd(TAG, "SAVE");
        // Line breaks are removed, so a multi-line name is saved as one line.
        mProfile.name = tVName.getText().toString().replace("\n", "");
        // An empty steps field leaves the stored norm untouched and sends nothing. Text that does
        // not parse as an int, such as "12a", is sent and stored as 0.
        if (!norma_steps.getText().toString().equals("")) {
            int norma_steps_value = 0;
            try {
                norma_steps_value = Integer.parseInt(norma_steps.getText().toString());
            } catch (Exception e) {

            }
            // The steps norm is sent with the application context, while the weight below is sent
            // with ctx.
            inet.SetNormSteps(norma_steps_value, App.applicationContext);
            mProfile.json_fields.setNorma_steps(norma_steps_value);
        }
        // Height and both weights come from the dialog objects, not from the field text, so what
        // is saved is always the last value picked or loaded.
        mProfile.rost = ll_rost.getLengthCM();
        // The birth date is written as year-month-day with a 1-based month and no zero padding,
        // which is the form startData parses back.
        mProfile.setDate_birthday(myYear + "-" + myMonth + "-" + myDay);
        mProfile.sex = spinner_sex.getSelectedItemPosition();
        // fis is the position in whichever activity list setTip last loaded.
        mProfile.fis = spinner_activ.getSelectedItemPosition();
        mProfile.tip_norm = spinner_tip_norm.getSelectedItemPosition();
        mProfile.ves = lw.getWeightKG();
        // Besides being sent through inet.SetParamVesDate, the current weight is also kept under
        // VES_LAST_VALUE through SC.
        SC.getInstance().saveFloat("VES_LAST_VALUE", lw.getWeightKG());
        inet.SetParamVesDate(ctx, mProfile.ves);
        mProfile.ves_super = lw_super.getWeightKG();
        //Параметры


        LocalLength ll = (LocalLength) sheya.getTag();
        // A measurement is saved only when its field has a tag and visible text; otherwise it
        // becomes 0, which startData treats as not set. Each saved value also replaces its
        // *_LAST_VALUE entry, the starting point for an empty field the next time.
        if (ll != null && !sheya.getText().toString().equals("")) {
            mProfile.sheya = ll.getLengthCM();
            SC.getInstance().saveFloat("SHEYA_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.sheya = 0;
        }
        ll = (LocalLength) grud.getTag();
        if (ll != null && !grud.getText().toString().equals("")) {
            mProfile.grud = ll.getLengthCM();
            SC.getInstance().saveFloat("GRUD_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.grud = 0;
        }
        ll = (LocalLength) ruka.getTag();
        if (ll != null && !ruka.getText().toString().equals("")) {
            mProfile.ruka = ll.getLengthCM();
            SC.getInstance().saveFloat("RUKA_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.ruka = 0;
        }
        ll = (LocalLength) zapyastie.getTag();
        if (ll != null && !zapyastie.getText().toString().equals("")) {
            mProfile.zapyastie = ll.getLengthCM();
            SC.getInstance().saveFloat("ZAPYASTIE_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.zapyastie = 0;
        }
        ll = (LocalLength) talia.getTag();
        if (ll != null && !talia.getText().toString().equals("")) {
            mProfile.talia = ll.getLengthCM();
            SC.getInstance().saveFloat("TALIA_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.talia = 0;
        }
        ll = (LocalLength) givot.getTag();
        if (ll != null && !givot.getText().toString().equals("")) {
            mProfile.givot = ll.getLengthCM();
            SC.getInstance().saveFloat("GIVOT_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.givot = 0;
        }
        ll = (LocalLength) bedro.getTag();
        if (ll != null && !bedro.getText().toString().equals("")) {
            mProfile.bedro = ll.getLengthCM();
            SC.getInstance().saveFloat("BEDRO_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.bedro = 0;
        }
        ll = (LocalLength) noga_verh.getTag();
        if (ll != null && !noga_verh.getText().toString().equals("")) {
            mProfile.noga_verh = ll.getLengthCM();
            SC.getInstance().saveFloat("NOGA_VERH_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.noga_verh = 0;
        }
        ll = (LocalLength) noga_ikra.getTag();
        if (ll != null && !noga_ikra.getText().toString().equals("")) {
            mProfile.noga_ikra = ll.getLengthCM();
            SC.getInstance().saveFloat("NOGA_IKRA_LAST_VALUE", ll.getLengthCM());
        } else {
            mProfile.noga_ikra = 0;
        }

        // If neither radio button is checked, tip_raschet keeps its value.
        if (tip_raschet0.isChecked()) {
            mProfile.tip_raschet = 0;
        }
        if (tip_raschet1.isChecked()) {
            mProfile.tip_raschet = 1;
        }

        // tip_norm was just read from the spinner, so the speed index goes to the loss or gain
        // slot that matches the list now in spinner_speed. Norm type 0 stores no speed.
        if (mProfile.tip_norm == 1) {
            mProfile.speed_pohud = spinner_speed.getSelectedItemPosition();
        }
        if (mProfile.tip_norm == 2) {
            mProfile.speed_nabor = spinner_speed.getSelectedItemPosition();
        }

        Utils.Logd(TAG, "date_birthday save =" + mProfile.getDate_birthday() + " mProfile.tip_raschet=" + mProfile.tip_raschet);

        // The profile is persisted before UpdateNorms and before the check below, so an unsuitable
        // gain target is still saved.
        UtilsDB.SetProfile(ctx, mProfile);

        UpdateNorms();


        // For weight gain, the desired weight must exceed the current one by more than 0 and at
        // most 3 kg. With ves 70, a ves_super of 72 passes, while 68, 70 and 74 each show the same
        // warning.
        if (mProfile.tip_norm == 2) {
            if (mProfile.ves > mProfile.ves_super) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setMessage(LC.getString("when_gaining_weight_you_must_specify_desired_weight_kilograms_more_than_current", R.string.when_gaining_weight_you_must_specify_desired_weight_kilograms_more_than_current))
                        .setTitle(LC.getString("vnimanie", R.string.vnimanie));

                AlertDialog dialog = builder.create();
                dialog.show();
            } else if (mProfile.ves_super == mProfile.ves || (mProfile.ves_super - mProfile.ves > 3)) {


                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setMessage(LC.getString("when_gaining_weight_you_must_specify_desired_weight_kilograms_more_than_current", R.string.when_gaining_weight_you_must_specify_desired_weight_kilograms_more_than_current))
                        .setTitle(LC.getString("vnimanie", R.string.vnimanie));

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        // The confirmation toast comes after any warning dialog, so both can appear together.
        inet.ShowToast(ctx, LC.getString("save_data", R.string.save_data), Toast.LENGTH_LONG);

    }


    /**
     * Callback type for host activities; the mListener field of this type is cleared in onDetach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
