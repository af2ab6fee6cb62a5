/*
 * Hosts the diary screen: a date header, a collapsible month calendar with dots on days returned
 * by DBModel.fetchCalendarDays, a horizontally paged list of days and a floating menu for adding
 * entries. Each pager position maps to a day offset from a base date read through
 * Utils.getDateDaySpisok, with position 500 as offset zero. Selecting a page rewrites the header,
 * stores that day under "gdate" and broadcasts the position to CVF_Dnevnik_Spisok. Calendar picks
 * and the today button save the choice in preferences and broadcast to MainActivity instead of
 * moving the pager themselves. A chain of tap-target prompts, gated by the stored flags "d1" to
 * "d6", walks a new user through the menu, and context-menu actions edit, delete, copy or move
 * diary records in the local database.
 */
package net.quavilin.calories.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.MyIntro;
import net.quavilin.calories.R;
import net.quavilin.calories.SpisokActivity;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adapter.MainAdapter;
import net.quavilin.calories.base.fragments.CVF_DnevnikBase;
import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.dialogs.AddEditWaterDnevnikDialog;
import net.quavilin.calories.dialogs.StepsDnevnikDialog;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.utils.Utility;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class CVF_Dnevnik extends CVF_DnevnikBase {
    private static final String TAG = "CVF_Dnevnik";
    /**
     * Set from getActivity() in both onCreate and onViewCreated. Every listener, receiver and
     * dialog in this class uses it, so it must be non-null before any of them runs.
     */
    Context ctx;
    /**
     * Action string of the broadcasts this fragment listens for. The receiver built in
     * onViewCreated reacts only when the extra "tip" is 8000.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_Dnevnik";
    /**
     * Created and registered in onViewCreated, and unregistered in onDestroyView; isRegistered
     * keeps the two calls paired.
     */
    BroadcastReceiver br;
    LinearLayout panelDate, InformationLinear;
    TextView tVdate, tVdate2, tVtitRaznica, tVWater, tVNorma, tVPolucheno, tVPotrachebo, tVRaznica;
    MaterialCalendarView calView;
    ImageButton iBtoday;
    RecyclerView list;
    MainAdapter adapter;
    FloatingActionMenu menu1;
    FloatingActionButton fabEda, fabSport, fabWater, fabParametrs, fabNote;
    View.OnClickListener mClichArrow;
    ViewPager pager;
    MyFragmentPagerAdapter pagerAdapter;
    Toolbar toolbar;
    /**
     * Registered in a field initializer so the launcher exists before the fragment reaches
     * onCreate, which the Activity Result API requires. Every SpisokActivity launched from the
     * menu returns here. The callback ignores the returned result and only calls
     * ShowInterstitialAd.
     */
    ActivityResultLauncher<Intent> spisokActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // This callback is called when SpisokActivity finishes
                    Utils.Logd("adsYandex", "SPISOK CLOSE");
                    ShowInterstitialAd(); // Display ad after SpisokActivity closes
                }
            }
    );
    static String ARGUMENT_PAGE_NUMBER = "page";
    static String ARGUMENT_CURRENT_PAGE_NUMBER = "current_page";
    int pageNumber;
    /**
     * Offset in days of the selected pager page from the base date, computed as position minus 500
     * in onPageSelected. It stays 0 while the start page 500 is shown.
     */
    int mGlobDay = 0;
    /**
     * Root view kept so the deferred guidelines() call can be posted on its R.id.glav layout at
     * the end of onViewCreated.
     */
    View gview;
    /**
     * Guards onDestroyView, so unregisterReceiver runs only after a matching register in
     * onViewCreated and only once for each created view.
     */
    Boolean isRegistered = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ctx is taken before super.onCreate. The pager adapter is built on the child fragment
        // manager, so the day pages it creates are children of this fragment rather than of the
        // activity.
        ctx = getActivity();
        Utils.clearIntro();
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        super.onCreate(savedInstanceState);
    }

    // newInstance constructor for creating fragment with arguments
    public static CVF_Dnevnik newInstance(int page) {
        // Stores the page under ARGUMENT_PAGE_NUMBER in the arguments bundle, which the framework
        // keeps when it recreates the fragment.
        CVF_Dnevnik fragmentFirst = new CVF_Dnevnik();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    public static CVF_Dnevnik newInstance() {
        CVF_Dnevnik fragmentFirst = new CVF_Dnevnik();
        // Variant without arguments that marks the instance as retained across configuration
        // changes. For a retained instance onCreate is not run again, so pagerAdapter keeps the
        // value from the first onCreate.
        fragmentFirst.setRetainInstance(true);
        return fragmentFirst;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered again in every onViewCreated, so it is removed here with the
        // view. The flag reset allows the next view to register it once more.
        if (isRegistered){
            ctx.unregisterReceiver(br);
            isRegistered = false;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gview = view;
        ctx = getActivity();
        Utils.Logd(TAG, "onViewCreated");

        // The toolbar belongs to the host activity, so it is looked up there and not in this
        // fragment's view.
        toolbar = (Toolbar) getActivity().findViewById(R.id.my_toolbar);
        toolbar.setTitle(LC.getString("layout_dnevnik", R.string.layout_dnevnik));

        menu1 = (FloatingActionMenu) view.findViewById(R.id.menu1);
        // Menu items appear together, with no delay per item. The main button takes its normal and
        // pressed colours from the current theme.
        menu1.setAnimationDelayPerItem(0);
        menu1.setMenuButtonColorNormal(Utils.getColorTheme(ctx));
        menu1.setMenuButtonColorPressed(Utils.getColorThemeDark(ctx));

        menu1.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Opening the menu runs guidelines() again, which shows the next unseen prompt for
                // a menu item. Steps "d2" to "d6" need the menu to be open, so they can only
                // appear from here or from the chain itself.
                if (opened) {
                    Utils.Logd("TAG", "menu");
                    guidelines();
                }


            }
        });


        fabEda = view.findViewById(R.id.fabEda);
        fabEda.setLabelText(LC.getString("add_eat", R.string.add_eat));
        fabEda.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu1.close(true);

                // The food and sport buttons open SpisokActivity with extra "tip" set to 1 for
                // food and 2 for sport. "dop" is 0 for a plain click and 1 for a long click. All
                // four launches go through spisokActivityResultLauncher, so the interstitial shows
                // when the screen returns.
                Intent intent = new Intent(ctx, SpisokActivity.class);
                intent.putExtra("tip", 1);
                intent.putExtra("dop", 0);
                spisokActivityResultLauncher.launch(intent); // Use ActivityResultLauncher

            }
        });
        fabEda.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                menu1.close(true);

                Intent intent = new Intent(ctx, SpisokActivity.class);
                intent.putExtra("tip", 1);
                // Same launch as the click handler above, except that "dop" is 1.
                intent.putExtra("dop", 1);
                spisokActivityResultLauncher.launch(intent); // Use ActivityResultLauncher
                return false;
            }
        });
        fabSport = view.findViewById(R.id.fabSport);
        fabSport.setLabelText(LC.getString("add_fis", R.string.add_fis));
        fabSport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu1.close(true);

                Intent intent = new Intent(ctx, SpisokActivity.class);
                intent.putExtra("tip", 2);
                intent.putExtra("dop", 0);
                spisokActivityResultLauncher.launch(intent); // Use ActivityResultLauncher

            }
        });
        fabSport.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                menu1.close(true);

                Intent intent = new Intent(ctx, SpisokActivity.class);
                intent.putExtra("tip", 2);
                intent.putExtra("dop", 1);
                spisokActivityResultLauncher.launch(intent); // Use ActivityResultLauncher
                return false;
            }
        });

        fabWater = view.findViewById(R.id.fabWater);
        fabWater.setLabelText(LC.getString("add_water_", R.string.add_water_));
        fabWater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Water entries are gated. When Utility.getExtended() is true, the menu closes and
                // the water dialog opens with no record id and the arguments 3 and 0. Otherwise
                // Utility.OpenPay(true, false) runs and the menu stays open.
                if (Utility.getExtended()){
                    menu1.close(true);
                    new AddEditWaterDnevnikDialog(ctx, null, "TITLE", 3, 0);
                }else{
                    Utility.OpenPay(true, false);
                }

            }
        });

        fabParametrs = view.findViewById(R.id.fabParametrs);
        fabParametrs.setLabelText(LC.getString("add_parametrs_body", R.string.add_parametrs_body));
        fabParametrs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu1.close(true);
                // Body parameters and notes are started through inet helpers. NewNote gets id 0
                // here, while the edit path in onContextItemSelected passes the record id of an
                // existing note.
                inet.NewParametrs(ctx);
            }
        });
        fabNote = view.findViewById(R.id.fabNote);
        fabNote.setLabelText(LC.getString("add_note", R.string.add_note));
        fabNote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu1.close(true);
                inet.NewNote(ctx, null, 0);
            }
        });

        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int mTip = intent.getIntExtra("tip", 0);

                // Only "tip" 8000 is handled. panelDate and iBtoday are added as intro targets 6
                // and 7, then MyIntro is started with "TIP" set to "Dnevnik" and request code 123.
                // Both views are assigned later in this method, but broadcasts are delivered on
                // the main thread after onViewCreated returns, so they are set by then.
                if (mTip == 8000){
                    Utils.Logd(TAG, "О интро=");

                    Utils.addIntro(6, panelDate);
                    Utils.addIntro(7, iBtoday);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), MyIntro.class);
                            intent.putExtra("TIP", "Dnevnik");
                            startActivityForResult(intent, 123);
                        }
                    }).start();
                }
            }
        };

        IntentFilter intFilt = new IntentFilter(SOMETHING_HAPPENED);

        // On API 26 and above the receiver is registered with Context.RECEIVER_EXPORTED; older
        // versions use the two-argument overload. isRegistered is set right after so onDestroyView
        // knows to undo it.
        if (Build.VERSION.SDK_INT >= 26){
            ctx.registerReceiver(br, intFilt, Context.RECEIVER_EXPORTED);
        }else{
            ctx.registerReceiver(br, intFilt);
        }
        isRegistered = true;

        tVdate = (TextView) view.findViewById(R.id.tVdate);
        tVdate2 = (TextView) view.findViewById(R.id.tVdate2);
        panelDate = (LinearLayout) view.findViewById(R.id.panelDate);
        calView = (MaterialCalendarView) view.findViewById(R.id.calView);

        Calendar myTime = Utils.getDateDaySpisok(ctx);
        // The calendar starts on the base date from Utils.getDateDaySpisok. Calendar.MONTH is
        // passed unchanged, and the listener's log adds 1 for display, so months are zero-based
        // here.
        calView.setSelectedDate(CalendarDay.from(myTime.get(Calendar.YEAR), myTime.get(Calendar.MONTH), myTime.get(Calendar.DATE)));

        calView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                Utils.Logd("TAG", "onDateSelected " + date.getDay() + " - " + (date.getMonth() + 1) + " - " + date.getYear());

                // The picked day is saved as three longs, with the month kept zero-based as the
                // calendar reports it. It is then broadcast to MainActivity with "tip" 808. This
                // listener does not move the pager directly.
                Utils.saveLong(ctx, "year_cal", date.getYear());
                Utils.saveLong(ctx, "month_cal", date.getMonth());
                Utils.saveLong(ctx, "day_cal", date.getDay());

                Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                intent.putExtra("tip", 808);
                ctx.sendBroadcast(intent);

            }
        });

        // Days that have diary records are loaded through a callback. On success they get a red
        // dot through EventDecorator, and the calendar is committed to month mode. onError does
        // nothing, so a failed load leaves the calendar without dots.
        DBModel.fetchCalendarDays(new DBModel.CalendarDaysCallback() {
            @Override
            public void onSuccess(Collection<CalendarDay> calendarDays) {
                calView.addDecorator(new EventDecorator(ContextCompat.getColor(ctx, R.color.red_calendar_dot), calendarDays));
                calView.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit();
            }

            @Override
            public void onError(Exception e) {
            }
        });

        final LinearLayout panCal = (LinearLayout) view.findViewById(R.id.panCal);
        // Tapping the date panel toggles panCal between GONE and VISIBLE. Any other visibility,
        // such as INVISIBLE, counts as shown and is switched to GONE.
        panelDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.Logd("TAG", "panelDate onClick " + panCal.getVisibility());
                if (panCal.getVisibility() == View.GONE) {
                    panCal.setVisibility(View.VISIBLE);
                } else {
                    panCal.setVisibility(View.GONE);
                }
            }
        });

        tVtitRaznica = (TextView) view.findViewById(R.id.tVtitRaznica);
        tVWater = (TextView) view.findViewById(R.id.tVWater);
        tVNorma = (TextView) view.findViewById(R.id.tVNorma);
        tVPolucheno = (TextView) view.findViewById(R.id.tVPolucheno);
        tVPotrachebo = (TextView) view.findViewById(R.id.tVPotrachebo);
        tVRaznica = (TextView) view.findViewById(R.id.tVRaznica);
        list = (RecyclerView) view.findViewById(R.id.list);

        final ImageButton iBleft = (ImageButton) view.findViewById(R.id.iBleft);
        final ImageButton iBright = (ImageButton) view.findViewById(R.id.iBright);
        iBtoday = (ImageButton) view.findViewById(R.id.iBtoday);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground attribute so the three header buttons get
        // the platform's touch feedback background.
        ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        iBleft.setBackgroundResource(outValue.resourceId);
        iBright.setBackgroundResource(outValue.resourceId);
        iBtoday.setBackgroundResource(outValue.resourceId);

        // Shared by the left, right and today buttons, and dispatched on the view id. The arrows
        // step the pager one page, which fires onPageSelected. For example, from page 500 the
        // right arrow selects 501, one day after the base date.
        mClichArrow = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iBright:
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                        break;
                    case R.id.iBleft:
                        pager.setCurrentItem(pager.getCurrentItem() - 1);
                        break;
                    case R.id.iBtoday:
                        // Today stores -1 under "year_cal" in place of a year. It then sends the
                        // same 808 broadcast that a calendar pick sends.
                        Utils.saveLong(ctx, "year_cal", -1);

                        Intent intent = new Intent(MainActivity.SOMETHING_HAPPENED);
                        intent.putExtra("tip", 808);
                        ctx.sendBroadcast(intent);
                        break;
                }

                Utils.Logd("TAG", "mGlobDay=" + mGlobDay + " pager.getCurrentItem()=" + pager.getCurrentItem());
            }
        };

        iBleft.setOnClickListener(mClichArrow);
        iBright.setOnClickListener(mClichArrow);
        iBtoday.setOnClickListener(mClichArrow);


        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // The listener is attached before setCurrentItem(500) below, so the initial selection
        // already passes through onPageSelected.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Utils.Logd(TAG, "onPageSelected, position = " + position);

                // Page 500 is the base day, so the offset is position minus 500. For example, page
                // 497 gives -3, three days before the date from Utils.getDateDaySpisok.
                mGlobDay = position - 500;

                // A fresh base calendar is read on each selection. The offset is therefore added
                // to the stored base date, not to the date of the previously shown page.
                Calendar calendar = Utils.getDateDaySpisok(ctx);
                calendar.add(Calendar.DAY_OF_MONTH, mGlobDay);

                String mDay = LC.getStringFormatLocale("%tA", calendar);
                String mMounth = LC.getStringFormatLocale("%tB", calendar);

                // The shown day is saved under "gdate" as yyyy-MM-dd, the same pattern used below
                // for the comparisons.
                SimpleDateFormat mFormatDB = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String mDateQuery = mFormatDB.format(calendar.getTime());
                Utils.saveText(ctx, "gdate", mDateQuery);

                SimpleDateFormat mFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                String ppdate = mFormat.format(calendar.getTime());

                int mDay1 = calendar.get(Calendar.DAY_OF_MONTH);
                int mYear = calendar.get(Calendar.YEAR);

                // Today, yesterday and tomorrow are formatted with the same pattern, so plain
                // string equality identifies them. At most one of the three can match, and any
                // other day gets an empty prefix.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar tdate = Calendar.getInstance();
                tdate.add(Calendar.DATE, 0);
                String mcthis = df.format(tdate.getTime());

                Calendar ydate = Calendar.getInstance();
                ydate.add(Calendar.DATE, -1);
                String mcyest = df.format(ydate.getTime());

                Calendar ttdate = Calendar.getInstance();
                ttdate.add(Calendar.DATE, +1);
                String mctom = df.format(ttdate.getTime());

                String mThisText = "";
                Utils.Logd("TAG", "555 mDateQuery = " + mDateQuery + " mcthis= " + mcthis);

                if (mDateQuery.equals(mcyest)) {
                    mThisText = LC.getString("vchera", R.string.vchera) + " ";
                }
                if (mDateQuery.equals(mcthis)) {
                    mThisText = LC.getString("segodnya", R.string.segodnya) + " ";
                }
                if (mDateQuery.equals(mctom)) {
                    mThisText = LC.getString("zavtra", R.string.zavtra) + " ";
                }
                Utils.Logd("TAG", "555 mThisText = " + mThisText + " mDay= " + mDay1);

                // The header reads prefix, day of month, month name and year. The weekday name
                // goes on the second line.
                tVdate.setText(mThisText + mDay1 + " " + mMounth + " " + mYear);
                tVdate2.setText(mDay);

                // Notifies CVF_Dnevnik_Spisok with "tip" 100 and the current pager item, which
                // equals the selected position at this point.
                Intent intent = new Intent(CVF_Dnevnik_Spisok.SOMETHING_HAPPENED);
                intent.putExtra("tip", 100);
                intent.putExtra("current_item", pager.getCurrentItem());
                ctx.sendBroadcast(intent);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Jumps without animation to page 500, the base day. The listener attached above fills the
        // header and sends the broadcast for it. With a count of Integer.MAX_VALUE, the pager can
        // still go 500 pages back from here.
        pager.setCurrentItem(500, false);

        // получаем ссылку
        RelativeLayout ll = (RelativeLayout) gview.findViewById(R.id.glav);

        // вставляем в очередь на выполнение
        ll.post(new Runnable() {
            @Override
            public void run() {
                guidelines();
            }
        });

    }

    @Override
    public void onResume() {
        // Utility.checkNowDate runs before super.onResume each time the screen is resumed.
        Utility.checkNowDate();

        super.onResume();
    }

    /**
     * Shows at most one onboarding prompt per call, chosen by the first empty flag among "d1" to
     * "d6". "d1" points at the menu button and does not need the menu open; each later flag
     * targets one menu item and needs menu1 open. An item's button is disabled while its prompt is
     * shown. When the prompt reaches state 4 or 6, the flag is saved, guidelines() runs again to
     * show the next prompt, and the button is enabled again.
     */
    public void guidelines() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            LinearLayout mainLayout = getActivity().findViewById(R.id.adrl);
            mainLayout.invalidate();
            WindowManager w = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            // The first prompt is placed by coordinates: the display width, and the display height
            // minus the height of R.id.adrl, each moved in by 48dp. At density 2.0 the target is
            // 96 px left of the right edge and 96 px above that computed height.
            int xposo = d.getWidth();
            int yposo = d.getHeight() - mainLayout.getHeight();

            if (Utils.loadText(ctx, "d1").equals("")) {
                //show a promt
                new MaterialTapTargetPrompt.Builder(getActivity())
                        .setTarget(xposo - pxFromDp(48), yposo - pxFromDp(48))
                        .setIcon(R.drawable.fab_add)
                        .setPrimaryText(LC.getString("start_using", R.string.start_using))
                        .setSecondaryText(LC.getString("\u0441lick_button_add_new_diary_entries", R.string.сlick_button_add_new_diary_entries))
                        .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                            @Override
                            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                Utils.Logd("TAG", "onPromptStateChanged " + state);

                                // Only states 4 and 6 store the flag, so this prompt is shown
                                // again on later calls until it reaches one of them.
                                if (state == 6 || state == 4) {
                                    Utils.Logd("TAG", "onPromptStateChanged");
                                    // Perform action for the primary button being dismissed or disappeared
                                    Utils.saveText(ctx, "d1", "1");
                                }
                            }
                        })
                        .show();
                // Returning here keeps the first prompt alone on screen. The menu prompts can
                // start only after "d1" is stored.
                return;
            }
            if (Utils.loadText(ctx, "d2").equals("") && menu1.isOpened()) {

                // If the button is null, the check falls through to the next flag instead of
                // returning.
                if (fabEda != null) {
                    fabEda.setEnabled(false);
                    new MaterialTapTargetPrompt.Builder(getActivity())
                            .setTarget(fabEda)
                            .setPrimaryText(LC.getString("add_food_to_diary", R.string.add_food_to_diary))
                            .setSecondaryText("")
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    if (state == 6 || state == 4) {
                                        // Perform action for the primary button being dismissed or disappeared
                                        Utils.saveText(ctx, "d2", "1");

                                        // Calling guidelines() again after saving "d2" moves the
                                        // chain on to the "d3" prompt while the menu is still
                                        // open.
                                        guidelines();
                                        fabEda.setEnabled(true);

                                    }
                                }
                            })
                            .show();
                    return;
                }
            }
            if (Utils.loadText(ctx, "d3").equals("") && menu1.isOpened()) {

                if (fabSport != null) {
                    fabSport.setEnabled(false);
                    new MaterialTapTargetPrompt.Builder(getActivity())
                            .setTarget(fabSport)
                            .setPrimaryText(LC.getString("add_sports_loads_to_diary", R.string.add_sports_loads_to_diary))
                            .setSecondaryText("")
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    if (state == 6 || state == 4) {
                                        // Perform action for the primary button being dismissed or disappeared
                                        Utils.saveText(ctx, "d3", "1");

                                        // Same chaining as the food prompt: it stores "d3", then
                                        // guidelines() continues with the "d4" water prompt.
                                        guidelines();
                                        fabSport.setEnabled(true);

                                    }
                                }
                            })
                            .show();
                    return;
                }
            }
            if (Utils.loadText(ctx, "d4").equals("") && menu1.isOpened()) {

                if (fabWater != null) {
                    fabWater.setEnabled(false);
                    new MaterialTapTargetPrompt.Builder(getActivity())
                            .setTarget(fabWater)
                            .setPrimaryText(LC.getString("add_water_to_diary", R.string.add_water_to_diary))
                            .setSecondaryText("")
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    if (state == 6 || state == 4) {
                                        // Perform action for the primary button being dismissed or disappeared
                                        Utils.saveText(ctx, "d4", "1");

                                        // After "d4" is stored, the chain continues with the body
                                        // parameters prompt "d5".
                                        guidelines();
                                        fabWater.setEnabled(true);

                                    }
                                }
                            })
                            .show();
                    return;
                }
            }
            if (Utils.loadText(ctx, "d5").equals("") && menu1.isOpened()) {

                if (fabParametrs != null) {
                    fabParametrs.setEnabled(false);
                    new MaterialTapTargetPrompt.Builder(getActivity())
                            .setTarget(fabParametrs)
                            .setPrimaryText(LC.getString("add_body_parameters_to_diary", R.string.add_body_parameters_to_diary))
                            .setSecondaryText(LC.getString("enter_your_weight", R.string.enter_your_weight))
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    if (state == 6 || state == 4) {
                                        // Perform action for the primary button being dismissed or disappeared
                                        Utils.saveText(ctx, "d5", "1");

                                        // After "d5" is stored, the chain continues with the notes
                                        // prompt "d6".
                                        guidelines();
                                        fabParametrs.setEnabled(true);

                                    }
                                }
                            })
                            .show();
                    return;
                }
            }
            if (Utils.loadText(ctx, "d6").equals("") && menu1.isOpened()) {

                if (fabNote != null) {
                    fabNote.setEnabled(false);
                    new MaterialTapTargetPrompt.Builder(getActivity())
                            .setTarget(fabNote)
                            .setPrimaryText(LC.getString("add_notes_to_diary", R.string.add_notes_to_diary))
                            .setSecondaryText(LC.getString("add_notes_to_diary_second", R.string.add_notes_to_diary_second))
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    if (state == 6 || state == 4) {
                                        // Perform action for the primary button being dismissed or disappeared
                                        Utils.saveText(ctx, "d6", "1");

                                        // "d6" is the last flag. This recursive call finds every
                                        // flag set and shows nothing further.
                                        guidelines();
                                        fabNote.setEnabled(true);

                                    }
                                }
                            })
                            .show();
                    return;
                }
            }

        } catch (Exception e) {
            // Any exception while measuring the screen or building a prompt marks "d1" as shown,
            // so the first prompt is not tried again. The later flags are left as they were.
            Utils.saveText(ctx, "d1", "1");

            Utils.Logd("TAG", "Ошибка показа подсказки ");
        }
    }

    /**
     * Converts dp to pixels with the display density. For example, 48dp at density 2.0 gives 96.0.
     */
    private float pxFromDp(float dp) {
        return dp * getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Handles the diary list's context menu, where the item's group id carries the diary record
     * id. The four actions are checked in separate ifs on the item id, and the method always ends
     * by returning the superclass result.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == MainAdapter.CONTEXT_DEL) {
            AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
            adb.setTitle(LC.getString("title_vnimanie", R.string.title_vnimanie));
            adb.setMessage(LC.getString("quest_del", R.string.quest_del));

            // The group id is copied into a final local so the OK listener can delete that record
            // later. Cancel closes the dialog with no change.
            final int groupId = item.getGroupId();
            adb.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UtilsDB.DeleteDnevnik(ctx, groupId);
                }
            });

            adb.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
            adb.create();
            adb.show();
        }
        if (item.getItemId() == MainAdapter.CONTEXT_EDIT) {
            // The database manager is initialised with a new DB_local. The record is read and the
            // connection closed before any dialog opens, so the editors receive only the record
            // id.
            DatabaseManager.initializeInstance(new DB_local(ctx));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Prod prod = UtilsDB.getProdDnevnik(db, item.getGroupId());
            DatabaseManager.getInstance().closeDatabase();
            Utils.Logd(TAG, "WWWWWWW tip= " + prod.tip + "  tip_data=" + prod.tip_data);

            // The order of the checks matters. tip 6 and tip 0 are tested first, then tip_data
            // -200, then tip_data 300 or 301, and only then tip 1 and tip 3. Every other record
            // goes to inet.NewValueOld.
            if (prod.tip == 6) {
                inet.NewNote(ctx, null, item.getGroupId());
            } else if (prod.tip == 0) {
                inet.NewParametrs(ctx);
            } else if (prod.tip_data == -200) {
                inet.NewValueKkal(ctx, null, -1, item.getGroupId(), 0, 0);
            } else if (prod.tip_data == 300 || prod.tip_data == 301) {
                new StepsDnevnikDialog(ctx, null, "TITLE", -1, item.getGroupId(), true);
            } else {
                if (prod.tip == 1) {
                    new AddEditProdDnevnikDialog(ctx, null, "TITLE", -1, item.getGroupId(), 0, 0);
                } else if (prod.tip == 3) {
                    new AddEditWaterDnevnikDialog(ctx, null, "TITLE", -1, item.getGroupId());

                } else {
                    inet.NewValueOld(ctx, null, -1, item.getGroupId(), 0, 0);
                }

            }

        }

        if (item.getItemId() == MainAdapter.CONTEXT_COPY ) {
            // Copying is gated by Utility.getExtended(); otherwise Utility.OpenPay(true, false)
            // runs. The record is loaded first, and the picker dialog changes only its date before
            // inet.ifCopyDnevnik writes it.
            if (Utility.getExtended()){
                DatabaseManager.initializeInstance(new DB_local(ctx));
                SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                final Prod pp = UtilsDB.getProdDnevnik(db, item.getGroupId());
                DatabaseManager.getInstance().closeDatabase();
                Utils.Logd("TAG", "ppdate = " + pp.date);

                final AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
                adb.setTitle(LC.getString("title_copy", R.string.title_copy));
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.date_dialog, null);
                adb.setView(dialogLayout);
                final DatePicker dp = (DatePicker) dialogLayout.findViewById(R.id.dp);

                // positive button click
                adb.setPositiveButton(LC.getString("done", R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface qdialog, int which) {

                        int pyear = dp.getYear();
                        // DatePicker months are zero-based, so one is added, and single digits are
                        // zero-padded. Month index 2 becomes "03" and day 7 becomes "07", giving
                        // the yyyy-MM-dd form used for "gdate".
                        String pmonth = String.valueOf(dp.getMonth() + 1);
                        if (dp.getMonth() + 1 < 10) pmonth = "0" + pmonth;
                        String pday = String.valueOf(dp.getDayOfMonth());
                        if (dp.getDayOfMonth() < 10) pday = "0" + pday;

                        pp.date = pyear + "-" + pmonth + "-" + pday;

                        Utils.Logd("TAG", "ppdate1=" + pyear + "-" + pmonth + "-" + pday);

                        // The database is opened again for the write, because the connection used
                        // for the read was closed when the menu item was handled.
                        DatabaseManager.initializeInstance(new DB_local(ctx));
                        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                        inet.ifCopyDnevnik(ctx, pp, db);
                        DatabaseManager.getInstance().closeDatabase();
                        qdialog.dismiss();

                    }
                }).setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                adb.create();
                adb.show();
            }else{
                Utility.OpenPay(true, false);

            }

        }
        // Moving is not gated by Utility.getExtended(). It uses the same date dialog as copying.
        if (item.getItemId() == MainAdapter.CONTEXT_MOVE) {

            DatabaseManager.initializeInstance(new DB_local(ctx));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            final Prod pp = UtilsDB.getProdDnevnik(db, item.getGroupId());
            DatabaseManager.getInstance().closeDatabase();
            Utils.Logd("TAG", "ppdate = " + pp.date);

            final AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
            adb.setTitle(LC.getString("title_move", R.string.title_move));
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.date_dialog, null);
            adb.setView(dialogLayout);
            final DatePicker dp = (DatePicker) dialogLayout.findViewById(R.id.dp);

            // positive button click
            adb.setPositiveButton(LC.getString("done", R.string.done), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface qdialog, int which) {

                    int pyear = dp.getYear();
                    String pmonth = String.valueOf(dp.getMonth() + 1);
                    if (dp.getMonth() + 1 < 10) pmonth = "0" + pmonth;
                    String pday = String.valueOf(dp.getDayOfMonth());
                    if (dp.getDayOfMonth() < 10) pday = "0" + pday;
                    pp.date = pyear + "-" + pmonth + "-" + pday;

                    Utils.Logd("TAG", "ppdate1=" + pyear + "-" + pmonth + "-" + pday);
                    DatabaseManager.initializeInstance(new DB_local(ctx));
                    SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                    // A move is a copy to the picked date followed by deleting the original by
                    // pp.id, both while the database is open. If the copy throws, the delete is
                    // not reached.
                    inet.ifCopyDnevnik(ctx, pp, db);
                    UtilsDB.DeleteDnevnik(ctx, pp.id);
                    DatabaseManager.getInstance().closeDatabase();
                    qdialog.dismiss();

                }
            }).setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            adb.create();
            adb.show();


        }

        return super.onContextItemSelected(item);
    }

    // Adapter for the viewpager using FragmentStatePagerAdapter
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // A count of Integer.MAX_VALUE gives the pager an effectively open-ended range on both
            // sides of the start page 500.
            return Integer.MAX_VALUE;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Utils.Logd("TAG", "getItem = " + position);

            // Each position becomes an ArrayListFragment holding that raw position, which is later
            // passed on to CVF_Dnevnik_Spisok as mNum.
            return ArrayListFragment.newInstance(position);

        }

        @Override
        public void restoreState(Parcelable in, ClassLoader loader) {
            try {
                // Exceptions raised while restoring are caught and only logged, so they do not
                // propagate to the pager.
                super.restoreState(in, loader);
            } catch (Exception e) {
                // Failures while restoring the pager state are only logged
                Utils.Logd(TAG, "Error Restore State of Fragment : " + e.getMessage());
            }
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no page state.
            return null;
        }
    }

    /**
     * Page container created once per pager position. It holds a CVF_Dnevnik_Spisok child for that
     * position.
     */
    public static class ArrayListFragment extends Fragment {
        int mNum;

        static ArrayListFragment newInstance(int num) {
            ArrayListFragment f = new ArrayListFragment();
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments, the number defaults to 1.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View v = inflater.inflate(R.layout.fragment_page_dnevnik_spisok, container, false);
            v.setTag("myview" + mNum);

            Utils.Logd("TAG", "Init = " + getChildFragmentManager().findFragmentByTag("Init" + mNum));
            // The list is added only when no child tagged "Init" plus the number exists, so a view
            // recreated after the child manager restored its fragments does not get a second list.
            // It replaces whatever is in R.id.container and goes on the child back stack.
            if (getChildFragmentManager().findFragmentByTag("Init" + mNum) == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.container, CVF_Dnevnik_Spisok.newInstance(mNum), "Init" + mNum).addToBackStack(null).commit();
            }

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }
    }

    /**
     * Puts a dot of the given colour on every day contained in the given collection.
     */
    public class EventDecorator implements DayViewDecorator {
        private final int color;
        private final HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // The days are copied into a HashSet, so shouldDecorate is a hash lookup for each day
            // cell and later changes to the passed collection have no effect.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Adds a DotSpan of radius 5 in the decorator's colour to each matching day.
            view.addSpan(new DotSpan(5, color));
        }
    }
}
