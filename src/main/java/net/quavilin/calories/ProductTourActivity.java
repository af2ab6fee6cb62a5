/*
 * Runs a six-page swipeable introduction that ends by opening MainActivity, and collects the
 * user's profile data on the way. A ViewPager shows one ProductTourFragment layout per page, and
 * its page-change listener drives everything else: which of next/done is shown, the dot indicator,
 * wiring the login page's buttons and filling the profile form on page 4. Every exit (done, skip,
 * login or swiping onto the last page) goes through endTutorial, which saves the profile unless
 * the login path was taken. SaveData reads widgets and values that setDataView assigns, so
 * setDataView must run before any non-login exit.
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nineoldandroids.view.ViewHelper;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalLength;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.dialogs.LengthDialog;
import net.quavilin.calories.dialogs.VesDialog;
import net.quavilin.calories.fragments.ProductTourFragment;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.ConstantsArray;

public class ProductTourActivity extends AppCompatActivity {
    /**
     * Pages are numbered 0 to 5; reaching page 5 finishes the tour instead of showing content.
     */
    static final int NUM_PAGES = 6;
    /**
     * Index of the page built from welcome_log_reg, whose buttons setDataLogin wires.
     */
    public static final int PAGE_LOGIN = 3;
    /**
     * Index of the page built from welcome_fragment4, the profile form that setDataView fills and
     * SaveData reads.
     */
    public static final int PAGE_USER_INFO = 4;
    ViewPager pager;
    PagerAdapter pagerAdapter;
    LinearLayout circles;
    ImageButton next;
    Button done, skip;
    Context ctx;
    TextInputEditText tVName, rost, vozrast, ves;
    int miAge, miSex;
    float miRost, miVes, miSuperves;
    Spinner spinner_sex, spinner_activ, spinner_tip_norm, spinner_speed;
    ArrayAdapter<String> adapter, adapter_activ;
    Profile mProfile;
    LinearLayout lltip;
    TextView tip;
    LinearLayout llcalc_norm;
    /**
     * Tracks whether the pager currently has the colorAccent background, so the scroll callback
     * changes the colour only when the state flips instead of on every scroll frame.
     */
    boolean isOpaque = true;

    /**
     * now* hold today's date and my* the chosen birth date; both months are 1-based (1 to 12),
     * which getmLet relies on when comparing them.
     */
    int nowYear = 2011;
    int nowMonth = 2;
    int nowDay = 3;
    int myYear = 2011;
    int myMonth = 2;
    int myDay = 3;

    /**
     * lw and ll_rost hold the chosen weight and height; the text fields only display them, so
     * SaveData reads these objects, not the field text.
     */
    LocalWeight lw = new LocalWeight();
    LocalLength ll_rost = new LocalLength();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;

        // The status-bar translucency flag is set before setContentView so the layout is laid out
        // under it from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_tutorial);
        pager = (ViewPager)findViewById(R.id.pager);
        skip = (Button)findViewById(R.id.skip);
        // Hidden here and never made visible again in this class; only the done and login buttons
        // and swiping onto page 5 end the tour.
        skip.setVisibility(View.GONE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endTutorial();
            }
        });

        next = (ImageButton)findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances one page with smooth scrolling; it is hidden on page 4, so it never
                // moves past the form.
                pager.setCurrentItem(pager.getCurrentItem()+1, true);
            }
        });
        done = (Button)findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endTutorial();
            }
        });
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so position 4 with a positive offset
                // means page 5 is sliding in; the pager background is cleared for that slide and
                // restored to colorAccent in every other case.
                if (position == PAGE_USER_INFO && positionOffset > 0.0f) {
                    if (isOpaque) {
                        pager.setBackgroundColor(Color.TRANSPARENT);
                        isOpaque = false;
                    }
                } else {
                    if (!isOpaque) {
                        pager.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        isOpaque = true;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 5 moves the highlight off all five dots, because setIndicator has
                // no dot for that index.
                setIndicator(position);

                // Only the form page shows done; earlier pages show next; page 5 ends the tour,
                // which saves the form because endTutorial is called without the login flag.
                if (position == PAGE_USER_INFO) {
                    next.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE);
                } else if (position < PAGE_USER_INFO) {
                    next.setVisibility(View.VISIBLE);
                    done.setVisibility(View.GONE);
                } else if (position == 5) {
                    endTutorial();
                }

                // Runs on each selection of the form page, so returning to it reloads mProfile
                // from storage and resets height and weight to their 170 cm and 70 kg starting
                // values.
                if (position == PAGE_USER_INFO) {
                    setDataView(null);
                }

                // The login page's buttons are bound on each selection, using views looked up
                // inside the pager's attached pages.
                if (position == PAGE_LOGIN) {
                    setDataLogin(null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        buildCircles();
    }

    /**
     * Sets the login page's labels and gives it two exits: start moves to the form page, and login
     * ends the tour with the login flag, which skips SaveData and adds the isLogin extra.
     */
    void setDataLogin(View view) {
        ((TextView)pager.findViewById(R.id.tv_global_name)).setText(LC.getString("global_name", R.string.global_name));

        Button start = (Button)pager.findViewById(R.id.start);
        start.setText(LC.getString("start_now", R.string.start_now));
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(pager.getCurrentItem()+1);
            }
        });

        Button login = (Button)pager.findViewById(R.id.login);
        login.setText(LC.getString("login_if_registered", R.string.login_if_registered));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endTutorial(true);
            }
        });
    }

    /**
     * pos is the tip_norm spinner position. Setting a new adapter on spinner_activ resets its
     * selection to the first item on every change. Only pos 1 shows the speed row and preselects
     * the profile's stored speed_pohud; pos 2 fills the hidden row with the gain speeds at the
     * stored speed_nabor.
     */
    private void setTip(int pos, Profile mP) {

        // For pos 0 the speed spinner keeps whatever list it last had; SaveData ignores it in that
        // case.
        if (pos == 0) {
            lltip.setVisibility(View.GONE);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv());
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter);
        }

        if (pos == 1) {
            lltip.setVisibility(View.VISIBLE);
            tip.setText(LC.getString("type_of_weight_loss", R.string.type_of_weight_loss));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArraySpeedPohud());
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_speed.setAdapter(adapter);
            spinner_speed.setSelection(mP.speed_pohud);

            adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv());
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter);
        }

        if (pos == 2) {
            lltip.setVisibility(View.GONE);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_layout, ConstantsArray.getArraySpeedNabor());
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_speed.setAdapter(adapter);
            spinner_speed.setSelection(mP.speed_nabor);

            // The gain case uses the second activity list, getArrayAdapterActiv2, instead of the
            // one used for pos 0 and pos 1.
            adapter = new ArrayAdapter<String>(ctx, R.layout.spinner_layout_activ, ConstantsArray.getArrayAdapterActiv2());
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
            spinner_activ.setAdapter(adapter);
        }
    }

    /**
     * Binds the form page: labels and hints, the goal spinner, and click handlers that edit
     * height, weight and birth date through dialogs. It also assigns the fields that SaveData
     * later reads.
     */
    void setDataView(View view) {

        // SaveData writes into this same object, so profile fields the form does not set (such as
        // the speed for a goal not chosen) keep their stored values.
        mProfile = UtilsDB.getProfile(ctx);

        ((TextView)pager.findViewById(R.id.tv_global_name)).setText(LC.getString("global_name", R.string.global_name));
        ((TextView)pager.findViewById(R.id.tv_steps_to_make_your_meter)).setText(LC.getString("steps_to_make_your_meter", R.string.steps_to_make_your_meter));

        ((TextView)pager.findViewById(R.id.tv_step1)).setText(LC.getString("step_1", R.string.step_1));
        ((TextView)pager.findViewById(R.id.tv_step1_notes)).setText(LC.getString("enter_data_to_calculate_daily_intake_of_calories", R.string.enter_data_to_calculate_daily_intake_of_calories));


        ((TextInputLayout)pager.findViewById(R.id.ll_vozrast)).setHint(LC.getString("age", R.string.age));
        ((TextInputLayout)pager.findViewById(R.id.ll_rost)).setHint(LC.getString("growth", R.string.growth));
        ((TextInputLayout)pager.findViewById(R.id.ll_ves)).setHint(LC.getString("ves_this", R.string.ves_this));


        ((TextView)pager.findViewById(R.id.tv_step2)).setText(LC.getString("step_2", R.string.step_2));
        ((TextView)pager.findViewById(R.id.tv_step2_notes)).setText(LC.getString("personalize_counter", R.string.personalize_counter));

        ((TextInputLayout)pager.findViewById(R.id.ll_tVName)).setHint(LC.getString("enter_your_name", R.string.enter_your_name));

        ((TextView)pager.findViewById(R.id.tv_target)).setText(LC.getString("target", R.string.target));

        ((TextView)pager.findViewById(R.id.tip)).setText(LC.getString("type_of_weight_loss", R.string.type_of_weight_loss));

        ((TextView)pager.findViewById(R.id.tv_physical_activity)).setText(LC.getString("physical_activity", R.string.physical_activity));

        ((TextView)pager.findViewById(R.id.tv_сalculation_norm)).setText(LC.getString("\u0441alculation_norm", R.string.сalculation_norm));
        ((RadioButton)pager.findViewById(R.id.tip_raschet0)).setText(LC.getString("\u0441alculation_norm_from_current_weight", R.string.сalculation_norm_from_current_weight));
        ((RadioButton)pager.findViewById(R.id.tip_raschet1)).setText(LC.getString("\u0441alculation_norm_desired_weight", R.string.сalculation_norm_desired_weight));

        llcalc_norm = (LinearLayout)pager.findViewById(R.id.llcalc_norm);
        // The calculation-type row stays hidden; SaveData always stores tip_raschet as 0.
        llcalc_norm.setVisibility(View.GONE);

        spinner_tip_norm = (Spinner)pager.findViewById(R.id.spinner_tip_norm);
        spinner_speed = (Spinner)pager.findViewById(R.id.spinner_speed);
        tip = (TextView)pager.findViewById(R.id.tip);
        lltip = (LinearLayout)pager.findViewById(R.id.lltip);

        ArrayAdapter<String> tipNormAdapter = new ArrayAdapter<String>(ctx, R.layout.item_spinner_dropdown_tour, ConstantsArray.getArrayTipNorm());
        tipNormAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        spinner_tip_norm.setAdapter(tipNormAdapter);
        // Each goal choice rebuilds the speed and activity spinners through setTip, which resets
        // the activity choice to its first entry.
        spinner_tip_norm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                setTip(pos, mProfile);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        GregorianCalendar calendar = new GregorianCalendar();
        nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based myMonth set in the date
        // callback.
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        tVName = (TextInputEditText)pager.findViewById(R.id.tVName);

        // Height starts at 170 cm and is passed through LC.getLocalLengthCM before display.
        ll_rost = LC.getLocalLengthCM(170.0f);
        rost = (TextInputEditText)pager.findViewById(R.id.rost);
        rost.setText(ll_rost.getStringByTypeLength());
        rost.setOnKeyListener(null);
        rost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the dialog's result replaces ll_rost; on cancel the text is rewritten
                // from the unchanged ll_rost, which restores the previous display.
                new LengthDialog(ctx, ll_rost, LC.getString("growth", R.string.growth), new LengthDialog.SuccessListener() {
                    @Override
                    public void onSuccess(LocalLength lw) {
                        ll_rost = lw;
                        rost.setText(ll_rost.getStringByTypeLength());
                    }
                }, new LengthDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        rost.setText(ll_rost.getStringByTypeLength());
                    }
                });
            }
        });




        vozrast = (TextInputEditText)pager.findViewById(R.id.vozrast);
        spinner_sex = (Spinner)pager.findViewById(R.id.spinner_sex);


        // Weight starts at 70 kg and goes through the same display and dialog pattern as height.
        lw = LC.getLocalWeightKG(70.0f);
        ves = (TextInputEditText)pager.findViewById(R.id.ves);
        ves.setText(lw.getStringByTypeWeight());
        ves.setOnKeyListener(null);
        ves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new VesDialog(ctx, lw, new VesDialog.SuccessListener() {
                    @Override
                    public void onSuccess(LocalWeight lw) {
                        // The callback parameter is also named lw and shadows the field, so the
                        // field is reached through ProductTourActivity.this.
                        ProductTourActivity.this.lw = lw;
                        ves.setText(ProductTourActivity.this.lw.getStringByTypeWeight());
                    }
                }, new VesDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                        ves.setText(ProductTourActivity.this.lw.getStringByTypeWeight());
                    }
                });
            }
        });

        vozrast.setOnKeyListener(null);

        vozrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder();

                // birth date may be from 100 years ago up to 1 year ago
                Calendar calender_min = Calendar.getInstance();
                // For example, if today is day 15 of month 6 of year Y, the picker allows dates
                // from day 15 of month 6 of year Y-100 up to the same day in year Y-1. That date
                // gives getmLet an age of 1.
                calender_min.add(Calendar.YEAR, -100);
                int minyear = calender_min.get(Calendar.YEAR);
                int minmonth = calender_min.get(Calendar.MONTH);
                int minday = calender_min.get(Calendar.DAY_OF_MONTH);

                Calendar calender_max = Calendar.getInstance();
                calender_max.add(Calendar.YEAR, -1);
                int maxyear = calender_max.get(Calendar.YEAR);
                int maxmonth = calender_max.get(Calendar.MONTH);
                int maxday = calender_max.get(Calendar.DAY_OF_MONTH);

                builder
                        .context(ctx)
                        .callback(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Log.d("TAG", "SpinnerDatePicker year="+year+" monthOfYear="+monthOfYear+" dayOfMonth="+dayOfMonth);
                                myYear = year;
                                // The picker reports 0-based months; storing month + 1 keeps
                                // myMonth 1-based for getmLet and for the birthday string in
                                // SaveData.
                                myMonth = (monthOfYear+1);
                                myDay = dayOfMonth;

                                // The age field shows only the computed age; the birth date itself
                                // is kept in myYear, myMonth and myDay.
                                int age = getmLet();
                                vozrast.setText(String.valueOf(age));
                            }
                        })
                        .showTitle(true)
                        .defaultDate(myYear, myMonth-1, myDay)
                        .maxDate(maxyear, maxmonth, maxday)
                        .minDate(minyear, minmonth, minday)
                        .spinnerTheme(R.style.NumberPickerStyle)
                        .build().show();
            }
        });

        adapter = new ArrayAdapter<String>(ctx, R.layout.item_spinner_dropdown_tour, ConstantsArray.getArrayAdapterSex());
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        spinner_sex = (Spinner)pager.findViewById(R.id.spinner_sex);
        spinner_sex.setAdapter(adapter);

        // This starting activity list is replaced as soon as setTip runs for the goal spinner's
        // selection.
        adapter_activ = new ArrayAdapter<String>(ctx, R.layout.item_spinner_dropdown_tour, ConstantsArray.getArrayAdapterActiv());
        adapter_activ.setDropDownViewResource(R.layout.item_spinner_dropdown_profile);
        spinner_activ = (Spinner)pager.findViewById(R.id.spinner_activ);
        spinner_activ.setAdapter(adapter_activ);
    }

    /**
     * Copies the form into mProfile and stores it through UtilsDB.SetProfile. Height is stored in
     * cm and weight in kg, whatever units they were shown in. It needs setDataView to have run
     * first, because it reads tVName, the spinners, mProfile and the date fields that setDataView
     * sets.
     */
    public void SaveData() {
        Utils.Logd("TAG","SAVE");

        // Newlines are stripped so a multi-line entry becomes a single-line name.
        mProfile.name = tVName.getText().toString().replace("\n", "");

        // высчитать роотст
        mProfile.rost = ll_rost.getLengthCM();

        // The birthday is stored without zero padding: birth month 3 and day 7 give a string
        // ending in -3-7.
        mProfile.setDate_birthday(myYear+"-"+myMonth+"-"+myDay);

        // Sex, activity and goal are stored as spinner positions, i.e. indexes into the
        // ConstantsArray lists the adapters were built from.
        mProfile.sex = spinner_sex.getSelectedItemPosition();
        mProfile.fis = spinner_activ.getSelectedItemPosition();
        mProfile.tip_norm = spinner_tip_norm.getSelectedItemPosition();

        mProfile.ves = lw.getWeightKG();

        // The target weight starts equal to the current weight.
        mProfile.ves_super = mProfile.ves;
        inet.SetParamVesDate(ctx, mProfile.ves);

        mProfile.tip_raschet = 0;

        // если похудение - запишем данные из спиннера
        if (mProfile.tip_norm == 1) {
            // The speed spinner holds the loss speeds here because setTip filled it for goal 1, so
            // this position indexes that list.
            mProfile.speed_pohud = spinner_speed.getSelectedItemPosition();
        }

        if (mProfile.tip_norm == 2) {
            // The same applies to goal 2 and the gain speeds.
            mProfile.speed_nabor = spinner_speed.getSelectedItemPosition();
        }

        Utils.Logd("TAG","date_birthday save ="+mProfile.getDate_birthday()+" mProfile.tip_raschet="+mProfile.tip_raschet);
        UtilsDB.SetProfile(ctx, mProfile);
    }

    /**
     * Computes whole years from the birth date to today, using 1-based months on both sides. It
     * starts one year below the year difference and adds one back once this year's birthday has
     * been reached. Example: today is day 15 of month 6, and the birth year is 34 years earlier,
     * born on day 20 of month 6. That gives 34 - 1 = 33; the months are equal and 15 < 20, so the
     * result stays 33. A birthday on day 15 gives 34.
     */
    public int getmLet() {

        int age = 0;

        age = nowYear - myYear - 1;
        if (nowMonth > myMonth) {
            age++;
        } else if (nowMonth == myMonth) {
            if (nowDay >= myDay) {
                age++;
            }
        }

        return age;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page-change listener so no page callback can run its navigation or
        // endTutorial after destruction.
        if(pager != null) {
            pager.clearOnPageChangeListeners();
        }
    }

    /**
     * Maps each position 0 to 5 to a ProductTourFragment built from that page's layout; getCount
     * returns NUM_PAGES, so the null default is reached only for positions outside 0 to 5.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ProductTourFragment.newInstance(R.layout.welcome_fragment1, position);
                case 1:
                    return ProductTourFragment.newInstance(R.layout.welcome_fragment2, position);
                case 2:
                    return ProductTourFragment.newInstance(R.layout.welcome_fragment3, position);
                case 3:
                    return ProductTourFragment.newInstance(R.layout.welcome_log_reg, position);
                case 4:
                    return ProductTourFragment.newInstance(R.layout.welcome_fragment4, position);
                case 5:
                    return ProductTourFragment.newInstance(R.layout.welcome_fragment5, position);
                default:
                    return null;
            }
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment is removed in its own transaction through its FragmentManager, and then
            // the base class runs its own handling of the item.
            Fragment fragment = (Fragment) object;
            FragmentTransaction trans = fragment
                    .getFragmentManager().beginTransaction();
            trans.remove(fragment);
            trans.commit();
            super.destroyItem(container, position, object);
        }
        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
    public class CrossfadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {

            int pageWidth = page.getWidth();

            View backgroundView       = page.findViewById(R.id.welcome_fragment);
            TextView textViewHeading  = (TextView) page.findViewById(R.id.heading);
            TextView textViewContent  = (TextView) page.findViewById(R.id.content);
            View a000  = page.findViewById(R.id.a000);
            View a001  = page.findViewById(R.id.a001);
            View a002  = page.findViewById(R.id.a002);
            View a003  = page.findViewById(R.id.a003);
            View a004  = page.findViewById(R.id.a004);
            View a005  = page.findViewById(R.id.a005);
            View a006  = page.findViewById(R.id.a006);
            View a008  = page.findViewById(R.id.a008);
            View a011  = page.findViewById(R.id.a011);
            View a007  = page.findViewById(R.id.a007);

            if (0 <= position && position < 1) {
                ViewHelper.setTranslationX(page, pageWidth * -position);
            }

            if (-1 < position && position < 0) {
                ViewHelper.setTranslationX(page, pageWidth * -position);
            }

            if (position <= -1.0f || position >= 1.0f) {

            } else if (position == 0.0f) { } else {
                if(backgroundView != null) {
                    ViewHelper.setAlpha(backgroundView, 1.f - Math.abs(position));
                }
                if(textViewHeading !=null) {
                    ViewHelper.setTranslationX(textViewHeading,pageWidth * position);
                    ViewHelper.setAlpha(textViewHeading, 1.f - Math.abs(position));
                }

                if(textViewContent != null) {
                    ViewHelper.setTranslationX(textViewContent,pageWidth * position);
                    ViewHelper.setAlpha(textViewContent, 1.f - Math.abs(position));
                }
                if(a000 != null) {
                    ViewHelper.setTranslationX(a000,pageWidth * position);
                }
                if(a001 !=null) {
                    ViewHelper.setTranslationX(a001,pageWidth * position);
                }
                if(a003 !=null) {
                    ViewHelper.setTranslationX(a003,pageWidth / 2f * position);
                }
                if(a004 !=null) {
                    ViewHelper.setTranslationX(a004,pageWidth / 2f * position);
                }
                if(a005 !=null) {
                    ViewHelper.setTranslationX(a005,pageWidth / 2f * position);
                }
                if(a006 !=null) {
                    ViewHelper.setTranslationX(a006,pageWidth / 2f * position);
                }
                if(a008 !=null) {
                    ViewHelper.setTranslationX(a008,(float)(pageWidth / 1.5 * position));
                }
                if(a011 !=null) {
                    ViewHelper.setTranslationX(a011,pageWidth / 2 * position);
                }
                if(a007 !=null) {
                    ViewHelper.setTranslationX(a007,(float)(pageWidth / 1.2 * position));
                }
                if (a002 != null) {
                    ViewHelper.setTranslationX(a002,(float)(pageWidth / 1.2 * position));
                }
            }
        }
    }
    /**
     * Adds one dot per page except the last, so pages 0 to 4 each have a dot and page 5, which
     * ends the tour, has none.
     */
    private void buildCircles() {
        circles = (LinearLayout)findViewById(R.id.circles);

        float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, rounding to nearest: at density 2.0 that is (int)(10 + 0.5) =
        // 10 px, and at density 1.5 it is (int)(7.5 + 0.5) = 8 px.
        int padding = (int) (5 * scale + 0.5f);

        for (int i = 0 ; i < NUM_PAGES-1 ; i++) {
            ImageView circle = new ImageView(this);
            circle.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            circle.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            circle.setAdjustViewBounds(true);
            circle.setPadding(padding, 0, padding, 0);
            circles.addView(circle);
        }

        // Highlights the first dot to match the pager's starting page.
        setIndicator(0);
    }

    /**
     * Tints the dot at index with text_selected and makes every other dot's filter transparent. An
     * index with no dot, such as 5, leaves all dots unhighlighted. It assumes buildCircles has
     * already added the dots.
     */
    private void setIndicator(int index) {
        if (index < NUM_PAGES) {
            for (int i = 0; i < NUM_PAGES - 1; i++) {
                ImageView circle = (ImageView)circles.getChildAt(i);
                if (i == index) {
                    circle.setColorFilter(getResources().getColor(R.color.text_selected));
                } else {
                    circle.setColorFilter(getResources().getColor(android.R.color.transparent));
                }
            }
        }
    }

    private void endTutorial() {
        endTutorial(false);
    }

    /**
     * is_login separates the login exit from all others: only non-login exits save the form, and
     * only the login exit adds the isLogin extra for MainActivity.
     */
    private void endTutorial(boolean is_login) {

        if (!is_login) SaveData();

        // Text "1" is stored under the key TOUR before MainActivity is launched.
        Utils.saveText(ctx, "TOUR","1");
        Intent intent = new Intent(ctx, MainActivity.class);

        if (is_login) {
            intent.putExtra("isLogin", true);
        }

        startActivity(intent);
        // Finishing removes the tour from the back stack, so back from MainActivity does not
        // return here.
        finish();

        // Called after startActivity and finish, so the fade animations replace the default
        // transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

    }

    @Override
    public void onBackPressed()
    {
        // On the first page, back returns RESULT_OK with exit set to "1" to whichever activity
        // started this one for a result, then closes. On any other page it steps back one page
        // instead of leaving.
        if (pager.getCurrentItem() == 0) {

            Intent intent = new Intent();
            intent.putExtra("exit","1");
            setResult(RESULT_OK, intent);

            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem()-1);
        }
    }
}
