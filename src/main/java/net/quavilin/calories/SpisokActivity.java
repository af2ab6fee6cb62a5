/*
 * Runs a screen for picking a product or activity: a search box with autocomplete, two list pages
 * in a ViewPager, and a bottom menu for creating entries. onCreate copies the intent extras (code,
 * tip, dop, recept, id_recept) into fields. Those fields then decide the title, which bottom menu
 * is inflated, whether filter settings are fetched, and which dialog handles a chosen item. A
 * picked autocomplete row goes through NewValue, which sends it to a diary dialog or to an inet
 * helper. Context-menu actions on list rows change favorites in the local database and post
 * updateSpisokActivity through NotificationCenter, and a toastSpisokActivity notification shows a
 * snackbar.
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.adapter.ProdAutoCompleteAdapter;
import net.quavilin.calories.base.SpisokActivityBase;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditProdCusomDnevnikDialog;
import net.quavilin.calories.dialogs.AddEditProdDialog;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.dialogs.FilterProdDialog;
import net.quavilin.calories.dialogs.StepsDnevnikDialog;
import net.quavilin.calories.fragments.CVF_All;
import net.quavilin.calories.fragments.CVF_History;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.objFilterSettings;
import net.quavilin.calories.rx.rxShtrihcode;
import net.quavilin.calories.utils.DelayAutoCompleteTextView;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself with the global NotificationCenter in onCreate and unregisters in
 * onDestroy, so the two calls for toastSpisokActivity must stay paired if either one changes.
 */
public class SpisokActivity extends SpisokActivityBase implements NotificationCenter.NotificationCenterDelegate {

    static final int NUM_ITEMS = 2;
    private final String TAG = "SpisokActivity";
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.SpisokActivity";
    /**
     * Set to this at the start of onCreate. The listeners and callbacks below use it, so it is
     * null before onCreate runs.
     */
    Context ctx;
    ImageButton bBarcode, bFilter;
    DelayAutoCompleteTextView bookTitle;

    /**
     * Stays null until getFilterSettings gets a body with code 0. An error code or a network
     * failure sets it back to null. It is passed as is to FilterProdDialog, which can only be
     * opened while the filter button is visible.
     */
    private objFilterSettings filterSettings = null;

    /**
     * mTip, mRecept and mId_recept keep their default of 0 when the intent has no extras. With
     * mTip at 0, no title is set and no bottom menu is inflated.
     */
    int mTip;
    int mDop = 0;
    String mCode = "";
    int mRecept;
    int mId_recept;
    BottomNavigationView bottom_navigation;
    MyFragmentPagerAdapter pagerAdapter;
    ViewPager pager;

    /**
     * Makes an asynchronous Retrofit call, and its callbacks update the filter button. The button
     * is shown only when the response is successful, has a body, and that body has code 0. A
     * failed HTTP status or an empty body changes nothing, so the button stays GONE as onCreate
     * left it.
     */
    void getFilterSettings() {
        String id = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();
        Call<objFilterSettings> call = App.getApi().getFilterSettings(id, token_auth, Utils.getJsonLocale(ctx));
        call.enqueue(new Callback<objFilterSettings>() {
            @Override
            public void onResponse(Call<objFilterSettings> call, Response<objFilterSettings> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 0) {
                            filterSettings = response.body();
                            bFilter.setVisibility(View.VISIBLE);
                            setFilterButtonColor();
                        }else{
                            bFilter.setVisibility(View.GONE);
                            filterSettings = null;
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<objFilterSettings> call, Throwable t) {
                bFilter.setVisibility(View.GONE);
                filterSettings = null;
            }
        });
    }

    /**
     * Picks the tint by checking whether the saved "filter_prod" string is exactly "[]". A missing
     * key defaults to "[]" and counts as no filter. Any other text, even "[ ]", gets the
     * active-filter colour.
     */
    private void setFilterButtonColor() {
        boolean isEmpty = SC.getInstance().loadString("filter_prod", "[]").equals("[]");
        if (isEmpty) {
            ColorStateList colorStateList = ColorStateList.valueOf(ctx.getResources().getColor(R.color.chat_tint_icon_color));
            bFilter.setImageTintList(colorStateList);
        }else {
            ColorStateList colorStateList = ColorStateList.valueOf(ctx.getResources().getColor(R.color.fui_bgAnonymous));
            bFilter.setImageTintList(colorStateList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views built afterwards use it.
        Utils.setNewTheme(this);
        super.onCreate(savedInstanceState);

        ctx = this;

        // Registered before any view lookup. didReceivedNotification checks bottom_navigation for
        // null because a notification could arrive before that field is set.
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.toastSpisokActivity);


        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // добавляем кнопку возврата
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageButton ibsort = findViewById(R.id.ibsort);
        TypedValue outValue2 = new TypedValue();
        ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue2, true);
        ibsort.setBackgroundResource(outValue2.resourceId);
        // The history sort mode is stored as a long, 0 or 1. Any other stored value leaves the
        // icon from the layout unchanged.
        long type = SC.getInstance().loadLong("SPISOK_HISTORY_SORT",0);
        if(type==0){
            ibsort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sort_by_alpha));
        }
        if(type==1){
            ibsort.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sort));
        }

        // Flips the saved mode between 0 and 1. The two separate ifs do not both fire: after the
        // first branch saves 1, the local type is still 0, so the second check fails.
        // notifyDataSetChanged together with POSITION_NONE in the adapter rebuilds the pages after
        // the new value is saved.
        ibsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long type = SC.getInstance().loadLong("SPISOK_HISTORY_SORT", 0);
                if(type==0){
                    SC.getInstance().saveLong("SPISOK_HISTORY_SORT",1);
                    Drawable ava= ContextCompat.getDrawable(ctx, R.drawable.ic_sort);
                    ibsort.setImageDrawable(ava);
                }
                if(type==1){
                    SC.getInstance().saveLong("SPISOK_HISTORY_SORT",0);
                    Drawable ava= ContextCompat.getDrawable(ctx, R.drawable.ic_sort_by_alpha);
                    ibsort.setImageDrawable(ava);
                }
                pagerAdapter.notifyDataSetChanged();
            }
        });

        bookTitle = findViewById(R.id.autoCompleteTextView);
        bookTitle.setHint(LC.getString("search_text", R.string.search_text));

        // Missing keys fall back to "" or 0. dop equal to 1 later opens the second page, and a
        // non-empty code pre-fills the search box.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCode = extras.getString("code", "");
            mTip = extras.getInt("tip", 0);
            mDop = extras.getInt("dop", 0);
            mRecept = extras.getInt("recept", 0);
            mId_recept = extras.getInt("id_recept", 0);
        }

        bBarcode = findViewById(R.id.bBarcode);
        TypedValue outValue = new TypedValue();
        ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        bBarcode.setBackgroundResource(outValue.resourceId);
        // Sends the current tip, dop and recept fields to BarcodeActivity. Its result comes back
        // through barcodeActivityResultLauncher, not through onActivityResult.
        bBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ctx, BarcodeActivity.class);
                i.putExtra("id_recept", mId_recept);
                i.putExtra("recept", mRecept);
                i.putExtra("tip", mTip);
                i.putExtra("dop", mDop);
                barcodeActivityResultLauncher.launch(i);
            }
        });

        // Hidden from the start. Only a successful getFilterSettings response makes it visible, so
        // for any tip other than 1 it never appears.
        bFilter = findViewById(R.id.bFilter);
        bFilter.setVisibility(View.GONE);
        TypedValue outValue3 = new TypedValue();
        ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue3, true);
        bFilter.setBackgroundResource(outValue3.resourceId);
        bFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is only constructed here. Its success callback re-tints the button,
                // because the saved filter_prod value may have changed.
                FilterProdDialog dialog = new FilterProdDialog(ctx,filterSettings, new FilterProdDialog.SuccessListener() {
                    @Override
                    public void onSuccess() {
                        setFilterButtonColor();
                    }
                });
            }
        });

        // Filter settings are requested only when tip is 1.
        if(mTip==1) {
            getFilterSettings();
        }

        Utils.Logd(TAG, "tip = " + mTip);

        // With tip 1, recept 0 gives the "choose meal" title and any other recept gives "select
        // ingredients". Tip 2 uses its own title.
        if(mTip==1) {
            if(mRecept==0) {
                getSupportActionBar().setTitle(LC.getString("choose_meal", R.string.choose_meal));
            }
            else{
                getSupportActionBar().setTitle(LC.getString("select_ingredients", R.string.select_ingredients));
            }
        }

        if(mTip==2) {
            getSupportActionBar().setTitle(LC.getString("select_load", R.string.select_load));
        }


        pager = findViewById(R.id.pager);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Each page change hides the soft keyboard so it does not cover the newly shown list. Any
        // exception from the input manager is swallowed.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Utils.Logd(TAG, "onPageSelected, position = " + position+" isFocused="+bookTitle.isFocused());
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        PagerSlidingTabStrip tabsStrip = findViewById(R.id.pagerTabStrip);
        tabsStrip.setAllCaps(false);
        tabsStrip.setViewPager(pager);
        tabsStrip.setDividerColor(Utils.getColorTheme(ctx));
        tabsStrip.setIndicatorColor(Utils.getColorTheme(ctx));
        tabsStrip.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        tabsStrip.setTextColor(ContextCompat.getColor(ctx, R.color.text_osnov));


        // Only tip 2 builds the autocomplete adapter in sport mode.
        boolean sport = false;
        if(mTip==2){
            sport = true;
        }
        ProdAutoCompleteAdapter autoCompleteAdapter = new ProdAutoCompleteAdapter(this, mTip,sport);
        bookTitle.setInputType(InputType.TYPE_CLASS_TEXT);
        // A threshold of 0 lets the suggestion list open with empty text. This is what
        // showDropDown in the click listener and in the pre-fill runnables relies on.
        bookTitle.setThreshold(0);
        bookTitle.setAdapter(autoCompleteAdapter);
        bookTitle.setLoadingIndicator((ProgressBar) findViewById(R.id.pb_loading_indicator));
        bookTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a click position that falls outside the adapter's current item
                // count before the row is cast to Prod.
                if (adapterView != null && i>=0 && i<adapterView.getCount()) {
                    Prod prod = (Prod) adapterView.getItemAtPosition(i);
                    Utils.Logd(TAG, "prod = " + prod.name+" id_prod "+prod.id_prod);
                    // The search text is cleared before the selection is handled, so the dropdown
                    // does not stay filtered to the chosen item.
                    bookTitle.setText("");
                    // Rows flagged is_wait, is_error or is_title_online are ignored. Only the
                    // remaining rows go on to NewValue.
                    if(prod.is_wait) {
                    }else if(prod.is_error) {
                    }else if(prod.is_title_online){
                    }else{

                        // For an online product, a statistics call is sent with empty callbacks,
                        // so its outcome is ignored. The row is then converted by
                        // inet.setNewProdOnline, and the converted Prod is passed to NewValue
                        // instead of the original.
                        if(prod.is_online){
                            //сохраним статистику
                            String id_app = Installation.id(App.applicationContext);
                            Call<ObjChat0> call = App.getApi().setStatProd(id_app, Utils.getToken_auth(),prod.id_online,prod.tip_online_data);

                            call.enqueue(new Callback<ObjChat0>() {
                                @Override
                                public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {

                                }

                                @Override
                                public void onFailure(Call<ObjChat0> call, Throwable t) {

                                }
                            });

                            Prod prodNew = inet.setNewProdOnline(prod);
                            NewValue(prodNew);
                        }else {
                            NewValue(prod);
                        }
                    }

                }

            }
        });
        // Scrolling the text field removes its focus.
        bookTitle.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                bookTitle.clearFocus();
            }
        });
        bookTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Tapping the field reopens the suggestion list even when no text has been typed, thanks
        // to the zero threshold.
        bookTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookTitle.showDropDown();
            }
        });


        // dop equal to 1 opens page 1, the favorites page. Hiding the keyboard is posted so it
        // runs after the window has been laid out, and not while the activity is still being
        // created.
        if (mDop == 1) {
            pager.setCurrentItem(1);
            pager.post(new Runnable() {
                @Override
                public void run() {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            });
        }

        bottom_navigation = findViewById(R.id.bottom_navigation);
        ColorStateList colorStateList = ColorStateList.valueOf(Utils.getColorTheme(this));
        bottom_navigation.setItemIconTintList(colorStateList);
        // The menu is cleared before inflating. Tip 1 gets the meal menu and tip 2 gets the sport
        // menu; any other tip leaves the bar empty.
        bottom_navigation.getMenu().clear();
        if(mTip==1) {
            bottom_navigation.inflateMenu(R.menu.bottom_navigation_menu_spisok);
            bottom_navigation.getMenu().findItem(R.id.bAddCustom).setTitle(LC.getString("manual_input", R.string.manual_input));
            bottom_navigation.getMenu().findItem(R.id.bAddProd).setTitle(LC.getString("сreate_product", R.string.сreate_product));
            bottom_navigation.getMenu().findItem(R.id.bAddRecept).setTitle(LC.getString("сreate_recipe", R.string.сreate_recipe));
            // In ingredient mode (recept not 0), manual input and recipe creation are hidden, and
            // only "create product" stays visible.
            if(mRecept==0){
                bottom_navigation.getMenu().findItem(R.id.bAddCustom).setVisible(true);
                bottom_navigation.getMenu().findItem(R.id.bAddRecept).setVisible(true);
            }else {
                bottom_navigation.getMenu().findItem(R.id.bAddCustom).setVisible(false);
                bottom_navigation.getMenu().findItem(R.id.bAddRecept).setVisible(false);
            }
        }
        if(mTip==2) {
            bottom_navigation.inflateMenu(R.menu.bottom_navigation_menu_spisok_sport);
            bottom_navigation.getMenu().findItem(R.id.bAddSteps).setTitle(LC.getString("add", R.string.add)+" "+LC.getString("steps", R.string.steps).toLowerCase());
            bottom_navigation.getMenu().findItem(R.id.bAddKkal).setTitle(LC.getString("enter_your_calories", R.string.enter_your_calories));
            bottom_navigation.getMenu().findItem(R.id.bAddSport).setTitle(LC.getString("create_load", R.string.create_load));
        }

        // Each item only opens a dialog, a helper or an activity. Returning false keeps the tapped
        // item from being marked as selected, so the same item can be tapped again.
        bottom_navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.bAddCustom) {
                    AddEditProdCusomDnevnikDialog dialog = new AddEditProdCusomDnevnikDialog(ctx, null, 0, "");
                }
                if (item.getItemId() == R.id.bAddProd) {
                    AddEditProdDialog dialog = new AddEditProdDialog(ctx, null, 0, 0,"");
                }
                if (item.getItemId() == R.id.bAddRecept) {
                    Intent intent = new Intent(ctx, net.quavilin.calories.ReceptActivity.class);
                    ctx.startActivity(intent);
                }

                if (item.getItemId() == R.id.bAddSteps) {
                    StepsDnevnikDialog StepsDnevnikDialog = new StepsDnevnikDialog(ctx,null,"TITLE", -1, 0, true);
                }
                if (item.getItemId() == R.id.bAddKkal) {
                    // Passes an empty Prod so that NewValueKkal starts a calorie entry without a
                    // product.
                    Prod prod = new Prod();

                    NewValueKkal(prod);
                }
                if (item.getItemId() == R.id.bAddSport) {
                    inet.NewSport(ctx, null, 0, 0);
                }

                return false;
            }
        });


        // A code from the intent is typed into the search box once the view is attached. This
        // triggers the autocomplete lookup. mCode is then cleared so the pre-fill happens only
        // once.
        if(!mCode.equals("")){
            bookTitle.post(new Runnable() {
                @Override
                public void run() {
                    bookTitle.showDropDown();
                    bookTitle.setText(mCode);
                    mCode = "";
                }
            });

        }

    }

    /**
     * Routes by tip: 1, 11 and 111 open AddEditProdDnevnikDialog, and every other tip goes to
     * inet.NewValueOld. For example, tip 2 from the sport screen takes the NewValueOld path. Both
     * receive the recept and id_recept fields unchanged.
     */
    private void NewValue(Prod prod) {

        if(mTip==1 || mTip==11 || mTip==111 ) {
            AddEditProdDnevnikDialog AddEditProdDnevnikDialog = new AddEditProdDnevnikDialog(ctx, prod, "TITLE", mTip, 0, mRecept, mId_recept);
        }else {
            inet.NewValueOld(ctx, prod, mTip, 0, mRecept, mId_recept);
        }
    }

    private void NewValueKkal(Prod prod) {
        inet.NewValueKkal(ctx, prod, mTip, 0, mRecept, mId_recept);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_spisok, menu);

        return true;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Only toastSpisokActivity is handled. The snackbar is anchored to the bottom bar so it
        // appears above the bar rather than behind it.
        if(id == NotificationCenter.toastSpisokActivity){
            if(bottom_navigation!=null) {
                Snackbar.make(bottom_navigation, LC.getString("item_successfully_added", R.string.item_successfully_added), Snackbar.LENGTH_LONG)
                        .setAnchorView(bottom_navigation)
                        .show();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Removes the observer added in onCreate before the activity is torn down.
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.toastSpisokActivity);
        super.onDestroy();
    }


    /**
     * A static nested fragment, so the framework can recreate it with no reference to the
     * activity. All of its inputs travel in the arguments bundle that newInstance builds.
     */
    public static class ArrayListFragment extends Fragment {
        int mNum;
        int mTip;
        int mRecept;
        int mId_recept;

        /**
         * Create a new instance of ArrayListFragment, providing "num", "tip",
         * "recept" and "id_recept" as arguments.
         */
        static ArrayListFragment newInstance(int num, int tip, int recept, int id_recept) {
            ArrayListFragment f = new ArrayListFragment();

            // Supply the inputs as arguments.
            Bundle args = new Bundle();
            args.putInt("num", num);
            args.putInt("tip", tip);
            args.putInt("recept", recept);
            args.putInt("id_recept", id_recept);

            f.setArguments(args);

            return f;
        }

        /**
         * When creating, retrieve this instance's parameters from its arguments.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments, the defaults are page 1 and tip 1, with recept and id_recept at
            // 0.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
            mTip = getArguments() != null ? getArguments().getInt("tip") : 1;
            mRecept = getArguments() != null ? getArguments().getInt("recept") : 0;
            mId_recept = getArguments() != null ? getArguments().getInt("id_recept") : 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



            // Page 0 hosts a CVF_History with list type 0, page 1 a CVF_History with list type 1,
            // and page 2 a CVF_All. Any other number returns a null view. The "Init" plus number
            // tag is looked up first, so a child fragment restored after recreation is not added a
            // second time.
            View v=null;
            if(mNum==0) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview" + mNum);

                Fragment f = getChildFragmentManager().findFragmentByTag("Init" + mNum);
                if (f == null) {
                    CVF_History fr = CVF_History.newInstance(mTip, 0, mRecept, mId_recept);
                    getChildFragmentManager().beginTransaction().add(R.id.container, fr, "Init" + mNum).commit();
                }
            }
            if(mNum==1) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview" + mNum);
                Fragment f = getChildFragmentManager().findFragmentByTag("Init" + mNum);
                if (f == null) {
                    CVF_History fr = CVF_History.newInstance(mTip, 1, mRecept, mId_recept);
                    getChildFragmentManager().beginTransaction().add(R.id.container, fr, "Init" + mNum).commit();
                }
            }
            if(mNum==2) {
                v = inflater.inflate(R.layout.fragment_page, container, false);
                v.setTag("myview" + mNum);
                Fragment f = getChildFragmentManager().findFragmentByTag("Init" + mNum);
                if (f == null) {
                    CVF_All fr = new CVF_All();
                    getChildFragmentManager().beginTransaction().add(R.id.container, fr, "Init" + mNum).commit();
                }
            }

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);


        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. The neighbouring page
     * is created but held at STARTED.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        public MyFragmentPagerAdapter(FragmentManager fm) {

            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // Each call builds a new page from the activity's current tip and recept fields, so
            // the pages always reflect the values read in onCreate.
            return ArrayListFragment.newInstance(position, mTip,mRecept,mId_recept);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String roomTitle = "";
            if (position == 0)
                roomTitle = LC.getString("history", R.string.history);
            if (position == 1)
                roomTitle = LC.getString("favorites", R.string.favorites);
            if (position == 2)
                roomTitle = LC.getString("all", R.string.all);

            return roomTitle;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate the
            // pages. The sort toggle in onCreate depends on this to rebuild the lists.
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            // The pager shows two pages: position 0 (history) and position 1 (favorites).
            return 2;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The menu item's group id carries the product row id. Each action re-initialises
        // DatabaseManager, opens the database, loads that product, changes its favorites state,
        // closes the database, and posts updateSpisokActivity so the lists reload. The open and
        // close calls must stay paired around the work.
        if (item.getItemId()==CVF_History.CONTEXT_DEL) {
            Utils.Logd(TAG, "CONTEXT_DEL = " + item.getGroupId());
            DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            Prod prod = UtilsDB.getMyProd(db, item.getGroupId());
            // CONTEXT_DEL and CONTEXT_DEL_FAV differ only in the flag passed to removeFavorites: 0
            // here and 1 in the next branch.
            inet.removeFavorites(db, prod.id_prod, 0);
            DatabaseManager.getInstance().closeDatabase();
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);
        }
        if (item.getItemId()==CVF_History.CONTEXT_DEL_FAV) {
            Utils.Logd(TAG, "CONTEXT_DEL = " + item.getGroupId());
            DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            Prod prod = UtilsDB.getMyProd(db, item.getGroupId());
            inet.removeFavorites(db, prod.id_prod, 1);
            DatabaseManager.getInstance().closeDatabase();
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);
        }
        if (item.getItemId()==CVF_History.CONTEXT_FAV){
            Utils.Logd(TAG, "CONTEXT_FAV = " + item.getGroupId());
            DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            Prod prod = UtilsDB.getMyProd(db, item.getGroupId());
            // Adds the product with flag 1, the same flag that CONTEXT_DEL_FAV removes.
            inet.addFavorites(db, prod.id_prod, 1);
            DatabaseManager.getInstance().closeDatabase();
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateSpisokActivity);

        }

        return super.onContextItemSelected(item);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Utils.Logd(TAG, "onOptionsItemSelected");
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) { // добавляем функционал для кнопки возврата
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the result API requires. On RESULT_OK with data, the returned code is posted into the search
     * box, which opens the dropdown and starts a lookup for it.
     */
    ActivityResultLauncher<Intent> barcodeActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            String code = intent.getStringExtra("code");
                            int tip = intent.getIntExtra("tip", 0);
                            int dop = intent.getIntExtra("dop", 0);

                            Utils.Logd(TAG, "code=" + code);

                            try {
                                bookTitle.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bookTitle.showDropDown();
                                        bookTitle.setText(code);
                                    }
                                });
                            }catch (Exception e){
                                // If posting to the search box throws, a new SpisokActivity is
                                // started carrying the code, tip and dop, so its onCreate
                                // pre-fills the search. The exception is then reported to
                                // Crashlytics.
                                Intent newIntent = new Intent(App.applicationContext, SpisokActivity.class);
                                newIntent.setAction(Intent.ACTION_VIEW);
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                newIntent.putExtra("code", code);
                                newIntent.putExtra("tip", tip);
                                newIntent.putExtra("dop", dop);
                                startActivityForResult(newIntent, 701);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                }
            });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Utils.Logd(TAG, "onActivityResult");
        // Handles the ZXing IntentIntegrator path. parseActivityResult returns null for request
        // codes it does not own, and those go to super. A cancelled scan has null contents and is
        // ignored. A scanned code is pushed to rxShtrihcode for whoever observes it.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if(result != null) {
            if(result.getContents() == null) {
            } else {
                String code = result.getContents();

                Utils.Logd(TAG, "code="+code);
                rxShtrihcode.setValue(code);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onBackPressed() {
        Utils.Logd(TAG, "onBackPressed");
        super.onBackPressed();
    }


    @Override
    public Resources getResources() {
        // Applies the saved FONT_SIZE as the font scale every time resources are requested,
        // defaulting to 1. For example, a stored 1.2 makes scaled text 20 percent larger across
        // this screen.
        Resources res = super.getResources();
        final Configuration config = new Configuration(res.getConfiguration());
        float scale = SC.getInstance().loadFloat("FONT_SIZE", 1);
        config.fontScale = scale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return  res;
    }


}
