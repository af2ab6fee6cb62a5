/*
 * Shows body metrics worked out from the stored user profile: ideal body proportions from wrist
 * girth, waist-to-height and waist-to-hip ratios, daily water intake, and, when Utility.getPay is
 * true, BMI and a YMCA fat percentage. onCreate keeps the activity as ctx, and onViewCreated loads
 * the Profile into mProfile, binds each result view and then runs the matching calc_ method. Each
 * calc_ method reads mProfile and writes only its own TextViews, so it must run after both are
 * set. The wrist girth can be changed through SmallLengthDialog or Start_add_ves, and either one
 * recomputes only the proportions table.
 */
package net.quavilin.calories.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalLength;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.dialogs.SmallLengthDialog;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CVF_Raschet#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CVF_Raschet extends Fragment {
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_Raschet";
    /**
     * Receiver that onDestroyView unregisters through ctx, but only while isRegistered is true.
     */
    BroadcastReceiver br;
    RecyclerView list;
    /**
     * Set from getActivity() in onCreate and used for the profile lookup, dialogs, the pay check
     * and receiver unregistration, so it is null until onCreate has run.
     */
    Context ctx;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Guards unregisterReceiver, because Android throws IllegalArgumentException when asked to
     * unregister a receiver that is not registered.
     */
    Boolean isRegistered = false;
    Spinner spinner_sex;
    TextInputEditText ruka;
    TextInputEditText zapyastie;
    TextInputEditText rost;
    TextInputEditText vozrast;
    TextInputEditText givot;
    TextInputEditText noga_verh;
    TextInputEditText noga_ikra;
    TextInputEditText ves;
    TextInputEditText tVName;
    TextInputEditText ves_super;
    TextView tvInd_rost_tal_text;
    TextView tvInd_rost_tal;
    TextView tvInd_tal_beder;
    TextView tvInd_tal_beder_text;
    TextView tvInd_water;
    TextView tvInd_water_text;
    TextView tvInd_imt;
    TextView tvInd_imt_text;
    TextView tvInd_gira;
    TextView tvInd_gira_text;

    /**
     * Shows the wrist girth currently used for the proportions table, in the local small length
     * unit.
     */
    TextView tvObhvat;//ввод обхвата запястье
    /**
     * These seven views receive the ideal girths that calc_prop_body derives from the wrist value.
     */
    TextView grud;//пропорциональная таблица грудь
    TextView bedro;
    TextView sheya;
    TextView talia;
    TextView biceps;
    TextView golen;
    TextView predplechye;
    /**
     * Loaded once in onViewCreated; every calc_ method dereferences it without a null check, so
     * none may run before that load.
     */
    Profile mProfile;

    /**
     * Current wrist girth; replaced by the profile value in onViewCreated, then by each
     * SmallLengthDialog result, and passed back to the dialog as its starting value.
     */
    LocalLength ll_glob=new LocalLength();
    /**
     * The now fields are filled from the current date in onViewCreated, and getmLet compares them
     * with the my fields.
     */
    int nowYear = 2011;
    int nowMonth = 2;
    int nowDay = 3;
    int myYear = 2011;
    int myMonth = 2;
    int myDay = 3;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * travel through newInstance instead.
     */
    public CVF_Raschet() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CVF_Raschet.
     */
    public static CVF_Raschet newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than fields so they survive when the system recreates
        // the fragment.
        CVF_Raschet fragment = new CVF_Raschet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor, and then
        // mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        ctx = getActivity();


    }

    /**
     * Inflates with attachToRoot false, because the fragment manager adds the returned view to
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_root_raschet, container, false);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegistered) {
            ctx.unregisterReceiver(br);
            // Resetting the flag keeps a later onDestroyView, after the view is recreated, from
            // unregistering the receiver a second time.
            isRegistered = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the hosting activity's layout holds a Toolbar with id my_toolbar; otherwise
        // setTitle hits a null reference.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.my_toolbar);
        toolbar.setTitle(LC.getString("calculations",R.string.calculations));
        // Must come before every calc_ call below, since they all read mProfile.
        mProfile= UtilsDB.getProfile(ctx);
        Calendar calendar = new GregorianCalendar();
        nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for the month comparisons in
        // getmLet.
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvObhvat = (TextView) view.findViewById(R.id.tvObhvat);

        // Turns the profile's wrist value, taken as centimetres, into a LocalLength so it can be
        // shown in the user's chosen unit.
        ll_glob= LC.getLocalLengthCM(((float) mProfile.zapyastie));
        tvObhvat.setText(ll_glob.getStringByTypeLengthSmall());

        // Opens SmallLengthDialog seeded with ll_glob; a successful result updates only tvObhvat
        // and the proportions table, not the ratio, water, BMI or fat results.
        Button bAddObhvat = (Button) view.findViewById(R.id.bAddObhvat);
        bAddObhvat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SmallLengthDialog(ctx,v,ll_glob, LC.getString("insert_wrist_girth",R.string.insert_wrist_girth), new SmallLengthDialog.SuccessListener() {
                    @Override
                    public void onSuccess(View v, LocalLength item) {

                        ll_glob=item;
                        tvObhvat.setText(ll_glob.getStringByTypeLengthSmall());
                        // Converts back to centimetres, because calc_prop_body's multipliers work
                        // on centimetre values.
                        double mZapast=ll_glob.getLengthCM();
                        calc_prop_body(mZapast);
                    }
                }, null);

            }
        });

        // These must be bound before calc_prop_body runs just below, since it writes into all of
        // them.
        grud = (TextView) view.findViewById(R.id.grud);
        bedro = (TextView) view.findViewById(R.id.bedro);
        sheya = (TextView) view.findViewById(R.id.sheya);
        talia = (TextView) view.findViewById(R.id.talia);
        biceps = (TextView) view.findViewById(R.id.biceps);
        golen = (TextView) view.findViewById(R.id.golen);
        predplechye = (TextView) view.findViewById(R.id.predplechye);

        // The first proportions come straight from the profile's wrist value in centimetres,
        // before any dialog edit.
        double mobhvat = mProfile.zapyastie;
        calc_prop_body(mobhvat);

        //--------------------------------------------------отношение рост\талия
        tvInd_rost_tal = (TextView) view.findViewById(R.id.tvInd_rost_tal);
        tvInd_rost_tal_text = (TextView) view.findViewById(R.id.tvInd_rost_tal_text);
        // Each calc_ call comes right after its own views are bound, because it writes into them
        // immediately.
        calc_sootnosh_rost_talia();
        //--------------------------------------------------------------------отношение талия/бедер
        tvInd_tal_beder = (TextView) view.findViewById(R.id.tvInd_tal_beder);
        tvInd_tal_beder_text = (TextView) view.findViewById(R.id.tvInd_tal_beder_text);
        calc_sootnosh_talia_beder();
        //-----------------------------------------------------------потребление воды норма
        tvInd_water = (TextView) view.findViewById(R.id.tvInd_water);
        tvInd_water_text = (TextView) view.findViewById(R.id.tvInd_water_text);
        calc_norma_water();
        //---------------------------------------------------оценка досаточного веса имт
        tvInd_imt = (TextView) view.findViewById(R.id.tvInd_imt);
        // The BMI and fat views are bound whatever the pay state, so the else branch below can
        // write the pro-only message into them.
        tvInd_imt_text = (TextView) view.findViewById(R.id.tvInd_imt_text);
        //-------------------------------------------------ЖИРОВОЙ ИНДЕКС ГИРА--------------------
        tvInd_gira = (TextView) view.findViewById(R.id.tvInd_gira);
        tvInd_gira_text = (TextView) view.findViewById(R.id.tvInd_gira_text);

        // Only when getPay is true are the BMI and fat values computed; otherwise only the text
        // labels change and the value views keep their layout text.
        if (Utility.getPay(ctx)) {
            calc_imt();
            calc_gira();
        } else {
            tvInd_imt_text.setText(LC.getString("pro_version_only",R.string.pro_version_only));
            tvInd_gira_text.setText(LC.getString("pro_version_only",R.string.pro_version_only));
        }

        ((TextView)view.findViewById(R.id.tv_body_proportions_calculator)).setText(LC.getString("body_proportions_calculator",R.string.body_proportions_calculator));
        ((TextView)view.findViewById(R.id.tv_john_mccallums_formula_based)).setText(LC.getString("john_mccallums_formula_based",R.string.john_mccallums_formula_based));
        ((Button)view.findViewById(R.id.bAddObhvat)).setText(LC.getString("insert_wrist_girth",R.string.insert_wrist_girth));
        ((TextView)view.findViewById(R.id.tv_your_ideal_proportions_figures_centimeters)).setText(LC.getString("your_ideal_proportions_figures_centimeters",R.string.your_ideal_proportions_figures_centimeters));
        ((TextView)view.findViewById(R.id.tv_sheya)).setText(LC.getString("sheya",R.string.sheya));
        ((TextView)view.findViewById(R.id.tv_bedro)).setText(LC.getString("bedro",R.string.bedro));
        ((TextView)view.findViewById(R.id.tv_biceps)).setText(LC.getString("biceps",R.string.biceps));
        ((TextView)view.findViewById(R.id.tv_forearm)).setText(LC.getString("forearm",R.string.forearm));
        ((TextView)view.findViewById(R.id.tv_grud)).setText(LC.getString("grud",R.string.grud));
        ((TextView)view.findViewById(R.id.tv_talia)).setText(LC.getString("talia",R.string.talia));
        ((TextView)view.findViewById(R.id.tv_shin)).setText(LC.getString("shin",R.string.shin));
        ((TextView)view.findViewById(R.id.tv_height_to_waist_calculator)).setText(LC.getString("height_to_waist_calculator",R.string.height_to_waist_calculator));
        ((TextView)view.findViewById(R.id.tv_whtr_index)).setText(LC.getString("whtr_index",R.string.whtr_index));
        ((TextView)view.findViewById(R.id.tv_your_index)).setText(LC.getString("your_index",R.string.your_index));
        ((TextView)view.findViewById(R.id.tv_the_ratio_waist_and_hips)).setText(LC.getString("the_ratio_waist_and_hips",R.string.the_ratio_waist_and_hips));
        ((TextView)view.findViewById(R.id.tv_if__figure_is_higher_then_this_indicates_obesity)).setText(LC.getString("if__figure_is_higher_then_this_indicates_obesity",R.string.if__figure_is_higher_then_this_indicates_obesity));
        ((TextView)view.findViewById(R.id.tv_your_index1)).setText(LC.getString("your_index",R.string.your_index));
        ((TextView)view.findViewById(R.id.tv_rate_of_water_consumption_per_day)).setText(LC.getString("rate_of_water_consumption_per_day",R.string.rate_of_water_consumption_per_day));
        ((TextView)view.findViewById(R.id.tv_your_individual_rate)).setText(LC.getString("your_individual_rate_is_calculated_based_your_profile_data",R.string.your_individual_rate_is_calculated_based_your_profile_data));
        ((TextView)view.findViewById(R.id.tv_your_rate_milliliters)).setText(LC.getString("your_rate_milliliters",R.string.your_rate_milliliters));
        ((TextView)view.findViewById(R.id.tv_body_mass_index)).setText(LC.getString("body_mass_index",R.string.body_mass_index));
        ((TextView)view.findViewById(R.id.tv_body_mass_index_full)).setText(LC.getString("body_mass_index_full",R.string.body_mass_index_full));
        ((TextView)view.findViewById(R.id.tv_your_index2)).setText(LC.getString("your_index",R.string.your_index));
        ((TextView)view.findViewById(R.id.tv_fat_ymca_method)).setText(LC.getString("fat_ymca_method",R.string.fat_ymca_method));
        ((TextView)view.findViewById(R.id.tv_calculation_of_percentage)).setText(LC.getString("calculation_of_percentage_of_fat_by_formula_ymca",R.string.calculation_of_percentage_of_fat_by_formula_ymca));
        ((TextView)view.findViewById(R.id.tv_your_percentage)).setText(LC.getString("your_percentage",R.string.your_percentage));
    }

    //расчет процента жира по талии и весу (метод YMCA)
    public void calc_gira() {
        // Zero waist or weight is taken as a missing profile entry; the weight check also keeps
        // the denominator ves*2.2046 from being zero.
        if (mProfile.talia != 0 && mProfile.ves != 0) {
            double mInd;
            if (mProfile.sex == 0) {
                // Worked example for sex 0 with talia 80 and ves 70: 130.7084 - 12.654404 - 76.76
                // = 41.293996, divided by 154.322 and multiplied by 100 gives 26.76. The other
                // branch subtracts 98.42 instead, which gives 12.72 for the same inputs.
                mInd = ((1.633855 * mProfile.talia) - (0.18077720000000003 * mProfile.ves) - 76.76d) / (mProfile.ves * 2.2046) * 100;
            } else {
                mInd = ((1.633855 * mProfile.talia) - (0.18077720000000003 * mProfile.ves) - 98.42d) / (mProfile.ves * 2.2046) * 100;
            }
            tvInd_gira.setText(String.valueOf(inet.round(mInd, 2)));
            String mOcenka = "";
            // The ranges overlap, and each later check that matches overwrites the earlier label.
            // For example 10.5 first gets below_normal and then sports, and 26.76 ends as
            // excessive. Values below 10 keep below_normal.
            if (mInd < 10.99) mOcenka = LC.getString("below_normal",R.string.below_normal);
            if (mInd >= 10.0d && mInd < 14.99) mOcenka = LC.getString("sports",R.string.sports);
            if (mInd >= 14.0d && mInd < 21.99) mOcenka = LC.getString("ideal",R.string.ideal);
            if (mInd >= 21.0d && mInd < 25.99) mOcenka = LC.getString("normal",R.string.normal);
            if (mInd >= 25.0d && mInd < 32.99) mOcenka = LC.getString("excessive",R.string.excessive);
            if (mInd >= 32.0d) mOcenka =LC.getString("obesity",R.string.obesity);
            tvInd_gira_text.setText(mOcenka);
        } else {
            tvInd_gira.setText("0");
            tvInd_gira_text.setText(LC.getString("for_calculation_enter_your_profile_information",R.string.for_calculation_enter_your_profile_information));
        }

    }

    //индекс массы тела: вес в кг / (рост в м)^2
    public void calc_imt() {
        // BMI is ves divided by rost in metres squared; for example 70 and 175 give 70 / 3.0625 =
        // 22.857, shown as 22.86.
        if (mProfile.rost != 0 && mProfile.ves != 0) {
            double mInd = 0;
            if (mProfile.rost != 0) {
                mInd = mProfile.ves / ((mProfile.rost / 100d) * (mProfile.rost / 100d));
            }
            Utils.Logd("TAG","mProfile.rost="+mProfile.rost);

            tvInd_imt.setText(String.valueOf(inet.round(mInd, 2)));
            String mOcenka = "";
            if (mProfile.sex == 0) {
                // As in calc_gira, later matches overwrite earlier ones. For sex 0 a BMI of 19.5
                // first gets underweight and then normal_weight, and 22.86 gets normal_weight.
                if (mInd < 19.99) mOcenka =LC.getString("underweight",R.string.underweight);
                if (mInd >= 19.0 && mInd <= 24.99) mOcenka =LC.getString("normal_weight",R.string.normal_weight);
                if (mInd >= 25.0 && mInd <= 30.99) mOcenka =LC.getString("overweight",R.string.overweight);
                if (mInd >= 31.0 && mInd <= 40.99) mOcenka = LC.getString("obesity",R.string.obesity);
                if (mInd > 40.99) mOcenka =LC.getString("severe_obesity",R.string.severe_obesity);
            } else {
                // In this branch normal begins strictly above 20.0, so 20.5 is first labelled
                // underweight and then normal_weight.
                if (mInd < 20.99) mOcenka =LC.getString("underweight",R.string.underweight);
                if (mInd > 20.0 && mInd <= 25.99) mOcenka =LC.getString("normal_weight",R.string.normal_weight);
                if (mInd >= 26.0 && mInd <= 30.99) mOcenka =LC.getString("overweight",R.string.overweight);
                if (mInd >= 31.0 && mInd <= 40.99) mOcenka = LC.getString("obesity",R.string.obesity);
                if (mInd > 40.99) mOcenka = LC.getString("severe_obesity",R.string.severe_obesity);
            }
            tvInd_imt_text.setText(mOcenka);
        } else {
            tvInd_imt.setText("0");
            tvInd_imt_text.setText(LC.getString("for_calculation_enter_your_profile_information",R.string.for_calculation_enter_your_profile_information));
        }
    }

    //норма потребления воды в сутки
    public void  calc_norma_water(){

        // Only tvInd_water is filled when weight is present; tvInd_water_text keeps whatever it
        // held before.
        if (mProfile.ves == 0) {
            tvInd_water.setText("0");
            tvInd_water_text.setText(LC.getString("for_calculation_enter_your_profile_information",R.string.for_calculation_enter_your_profile_information));
        } else {
            int mNormavoda = 0;
            // The (int) cast applies to ves before the multiplication, so any fraction of the
            // weight is dropped first; for example 70 gives 2170 ml for sex 0 and 2450 ml
            // otherwise.
            if (mProfile.sex == 0)
                mNormavoda = (int) mProfile.ves * 31;
            else
                mNormavoda = (int) mProfile.ves * 35;
            // The millilitre total is converted to the user's volume unit before it is shown.
            LocalVolume localVolume=LC.getLocalVolumeML(mNormavoda);
            tvInd_water.setText(localVolume.getStringByTypeVolume());
        }
    }

    //отношение талии к бедрам
    public void calc_sootnosh_talia_beder() {
        // Zero hips or waist counts as missing profile data and shows the prompt instead of a
        // ratio.
        if (mProfile.bedro == 0 || mProfile.talia == 0) {
            tvInd_tal_beder.setText("0");
            tvInd_tal_beder_text.setText(LC.getString("for_calculation_enter_your_profile_information",R.string.for_calculation_enter_your_profile_information));
        } else {
            double mZn = 0;
            if (mProfile.bedro != 0) mZn = mProfile.talia / mProfile.bedro;
            tvInd_tal_beder.setText(String.valueOf(inet.round(mZn, 2)));

            String mOcenka = "";
            // For sex 0, ratios from 0.70 to 0.71 get the perfect-figure label, ratios below 0.70
            // or up to 0.85 get permissible, and anything above 0.85 gets excess_weight. The other
            // sex has a single cut-off at 0.90.
            if (mProfile.sex == 0) {
                if (mZn < 0.7) mOcenka = LC.getString("permissible_value",R.string.permissible_value);
                if (mZn >= 0.7 && mZn <= 0.71)
                    mOcenka = LC.getString("perfect_figure_for_most_countries",R.string.perfect_figure_for_most_countries);//идеальные показатели в большинстве стран
                if (mZn > 0.71 && mZn <= 0.85) mOcenka = LC.getString("permissible_value",R.string.permissible_value);
                if (mZn > 0.85) mOcenka = LC.getString("excess_weight",R.string.excess_weight);
            } else {
                if (mZn <= 0.90) mOcenka = LC.getString("permissible_value",R.string.permissible_value);
                if (mZn > 0.90) mOcenka =LC.getString("excess_weight",R.string.excess_weight);
            }
            tvInd_tal_beder_text.setText(mOcenka);
        }
    }

    /**
     * Asks for the wrist girth in centimetres in a plain AlertDialog. Unlike the SmallLengthDialog
     * path, it leaves ll_glob unchanged, so the next SmallLengthDialog still opens with the
     * earlier value.
     */
    public void Start_add_ves() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(LC.getString("enter_the_wrist_circumference_in_cm",R.string.enter_the_wrist_circumference_in_cm));

// Set up the input
        final EditText input = new EditText(ctx);
// Specify the type of input expected: a decimal number
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The EditText is the dialog's whole custom view, so it is sized to fill it.
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);

// Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Input that fails Utils.isNumber closes the dialog without changing the label or
                // the table.
                if (Utils.isNumber(input.getText().toString())) {
                    tvObhvat.setText(input.getText().toString() + " "+LC.getString("cm",R.string.cm));//расчет индексы
                    // The text is parsed as a float and then widened, so the value keeps only
                    // float precision.
                    double mZapast= (double)Float.valueOf(input.getText().toString());
                          /*
                               //мои пропорции
        грудь 6,5
        бедро 0,85
        шея 0,37
        талия 0,7
        бицепс 0,36
        голень 0,34
        предплечье 0,29
*/
                    calc_prop_body(mZapast);
                }

            }
        });
        // Cancel only dismisses the dialog; nothing on screen changes.
        builder.setNegativeButton(LC.getString("cancel",R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }


    //отношение талии к росту: (ТАЛИЯ в см / РОСТ в см) * 100
    public void calc_sootnosh_rost_talia() {
        // Zero height or waist counts as missing profile data; otherwise the index is waist /
        // height * 100.
        if (mProfile.rost == 0 || mProfile.talia == 0) {
            tvInd_rost_tal.setText("0");
            tvInd_rost_tal_text.setText(LC.getString("for_calculation_enter_your_profile_information",R.string.for_calculation_enter_your_profile_information));
        } else {
            double mZnach = 0;
            if (mProfile.rost != 0) mZnach = (mProfile.talia / mProfile.rost) * 100;
            // intValue truncates, so the labels below compare whole numbers; a ratio of 45.71
            // becomes 45.
            int mZnachInt = new Double(mZnach).intValue();
            tvInd_rost_tal.setText(String.valueOf(mZnachInt));

            String mOcenka = "";
            Utils.Logd("TAG","mProfile.sex="+mProfile.sex);
            if (mProfile.sex == 0) {
                // These ranges are half-open and follow one another without gaps, so exactly one
                // label matches; 45 gives normal_weight here, and in the other branch, where
                // normal spans 43 to 52.
                if (mZnachInt < 35)
                    mOcenka = LC.getString("very_thin_exhaustion",R.string.very_thin_exhaustion);////чрезвычайно худой,истощение
                if (mZnachInt >= 35 && mZnachInt < 42)
                    mOcenka = LC.getString("very_thin",R.string.very_thin);//очень худой
                if (mZnachInt >= 42 && mZnachInt < 49)
                    mOcenka = LC.getString("normal_weight",R.string.normal_weight);// вес в норме
                if (mZnachInt >= 49 && mZnachInt < 54)
                    mOcenka = LC.getString("excess_weight",R.string.excess_weight);//лишний вес
                if (mZnachInt >= 54 && mZnachInt < 58)
                    mOcenka = LC.getString("serious_overweight",R.string.serious_overweight);//серьезно избыточное
                if (mZnachInt >= 58)
                    mOcenka = LC.getString("severe_obesity",R.string.severe_obesity);//серьезное ожирение
            } else {
                if (mZnachInt < 35)
                    mOcenka = LC.getString("very_thin_exhaustion",R.string.very_thin_exhaustion);// чрезвычайно_худой,истощение
                if (mZnachInt >= 35 && mZnachInt < 43)
                    mOcenka =LC.getString("very_thin",R.string.very_thin);//очень_худой
                if (mZnachInt >= 43 && mZnachInt < 53)
                    mOcenka = LC.getString("normal_weight",R.string.normal_weight);//вес_в_норме
                if (mZnachInt >= 53 && mZnachInt < 58)
                    mOcenka =LC.getString("excess_weight",R.string.excess_weight);//лишний_вес
                if (mZnachInt >= 58 && mZnachInt < 63)
                    mOcenka = LC.getString("serious_overweight",R.string.serious_overweight);//серьезно_избыточное
                if (mZnachInt >= 63)
                    mOcenka = LC.getString("severe_obesity",R.string.severe_obesity);//серьезное_ожирение
            }

            tvInd_rost_tal_text.setText(mOcenka);
        }

    }

    /**
     * Chest is wrist * 6.5 truncated to whole centimetres, and each other girth is a fraction of
     * that truncated chest, truncated again. For a wrist of 17: chest 110, hip 93, neck 40, waist
     * 77, biceps 39, shin 37, forearm 31. Every value is converted to the local unit before
     * display.
     */
    public void calc_prop_body(double mZapast) {
        int mObhvat;
        LocalLength localLength;
        mObhvat=Double.valueOf( mZapast*6.5).intValue();//грудь
        localLength= LC.getLocalLengthCM(mObhvat);
        grud.setText(localLength.getStringByTypeLengthSmall());//грудь

        int mobhvatBedro=Double.valueOf( mObhvat*0.85).intValue();
        localLength= LC.getLocalLengthCM(mobhvatBedro);
        bedro.setText(localLength.getStringByTypeLengthSmall());//бедро


        int moSheja=Double.valueOf( mObhvat*0.37).intValue();
        localLength= LC.getLocalLengthCM(moSheja);
        sheya.setText(localLength.getStringByTypeLengthSmall());//шея


        int mobhvatTalia=Double.valueOf( mObhvat*0.7).intValue();
        localLength= LC.getLocalLengthCM(mobhvatTalia);
        talia.setText(localLength.getStringByTypeLengthSmall());//талия

        int moBiceps=Double.valueOf(mObhvat*0.36).intValue();
        localLength= LC.getLocalLengthCM(moBiceps);
        biceps.setText(localLength.getStringByTypeLengthSmall());//бицепс

        int moShin=Double.valueOf(mObhvat*0.34).intValue();
        localLength= LC.getLocalLengthCM(moShin);
        golen.setText(localLength.getStringByTypeLengthSmall());//голень

        int mookolo=Double.valueOf(mObhvat*0.29).intValue();
        localLength= LC.getLocalLengthCM(mookolo);
        predplechye.setText(localLength.getStringByTypeLengthSmall());//предплечье
    }

    /**
     * Age in whole years, counted from the year difference minus one and raised by one once the
     * birthday month has passed or the birthday itself is reached. For a year difference of 30: a
     * later month gives 30, the same month before the day gives 29.
     */
    public int getmLet() {
        int mLet = nowYear - myYear - 1;
        if (nowMonth > myMonth) {
            mLet += 1;
        }
        if (nowMonth == myMonth && nowDay >= myDay) mLet += 1;
        return mLet;
    }

    /**
     * Drops the listener reference when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback through which a host could receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    private OnFragmentInteractionListener mListener;


}
