/*
 * Shows one day as a page: a header with the day's plus and minus calorie sums, water, and B, G
 * and U totals measured against norms, followed by a RecyclerView of the day's entries. Each
 * instance is tied to a page index, and the index minus 500 is the number of days added to the
 * date that Utils.getDateDaySpisok returns. onViewCreated binds the views, registers a broadcast
 * receiver and calls StartData. StartData loads the profile and the day summary, fills the header,
 * then hands off to loadData, which chains three more DBModel queries and builds a new adapter.
 * The receiver reacts to integer "tip" codes by reloading, sharing a screenshot or running the
 * intro; some of these run only on the page whose index matches the last reported current item.
 */
package net.quavilin.calories.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.adapter.MainAdapter;
import net.quavilin.calories.db.DBModel;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.db.DnevnikSummary;
import net.quavilin.calories.dialogs.SetBGUDialog;
import net.quavilin.calories.dialogs.SetCalDialog;
import net.quavilin.calories.dialogs.SetWaterDialog;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.MainListHeader;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.obj.objParameters;

import org.joda.time.LocalDate;

/**
 * Most fields hold views looked up once in onViewCreated and then written from the asynchronous
 * DBModel callbacks in StartData and loadData, and from the posted runnables in ShareDay.
 */
public class CVF_Dnevnik_Spisok extends Fragment implements MainActivity.onEndLoadProdListener {
    /**
     * Bundle key for the page index. Page 500 is the base day, and pageNumber minus 500 is the day
     * offset.
     */
    static String ARGUMENT_PAGE_NUMBER = "page";
    static String ARGUMENT_CURRENT_PAGE_NUMBER = "current_page";
    public static final int REQUEST_CODE_INTRO = 123;

    /**
     * Action string the receiver listens on. Senders put an int extra "tip" whose value selects
     * the receiver's branch.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_Dnevnik_Spisok";
    /**
     * Tip code that calls App.SendDataHuawei on every live page and reloads only the page that
     * matches mCurrentItem.
     */
    public static int ACTION_BROADCAST_UPDATE = 888;

    private static final String TAG = "CVF_Dnevnik_Spisok";
    View gview;
    MainAdapter adapter;
    RecyclerView list;
    TextView tVRaznica;

    ArrayList<MainListHeader> mDataHeader;
    ArrayList<Prod> mProd;
    View.OnClickListener mClichArrow;
    LinearLayout linearLayoutHeader;
    LinearLayout InformationLinear;
    TextView tVdate;
    FloatingActionMenu menu1;
    BroadcastReceiver br;
    /**
     * lLB, lLU and lLG use the same layout ids as lLB_, lLU_ and lLG_. performIntro uses the
     * underscored references; the plain ones get the click listeners.
     */
    LinearLayout lLB, lLU, lLG;
    LinearLayout lLB_, lLU_, lLG_,lL1_,lL2_;
    LinearLayout lL3,ll_share;
    TextView tVSumVes, tVSumB,tVSumG,tVSumU;
    TextView tvBSdvig,tvGSdvig,tvUSdvig,tvWaterSdvig;
    TextView tVtitRaznica;
    TextView tVSumBNorm,tVSumUNorm,tVSumGNorm;
    TextView tVNorma, tVPolucheno, tVPotrachebo,tVWater,tVWaterNorma,date_share;
    ProgressBar pBB,pBG,pBU,pBWater;
    View share_divider;
    private final int maxLength = 4;

    /**
     * Page index read from the arguments. The receiver compares it with mCurrentItem to decide
     * whether this page is the current one.
     */
    int pageNumber;
    /**
     * Days added to the base date: 0 is the base day and -1 the day before. For example, page 498
     * gives -2.
     */
    int mGlobDay=0;
    int mGlobNormaKkal=0;
    /**
     * Index of the page last reported by a tip-100 broadcast; onCreate sets it to 500.
     */
    int mCurrentItem=0;
    /**
     * Activity captured in onCreate. It is used for preferences, dialogs, broadcasts, the receiver
     * and the database helpers.
     */
    Context ctx;
    /**
     * Stores the index in the arguments, so the framework hands it back when it recreates the
     * fragment.
     */
    public static CVF_Dnevnik_Spisok newInstance(int page) {
        CVF_Dnevnik_Spisok pageFragment = new CVF_Dnevnik_Spisok();
        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(args);

        return pageFragment;
    }

    /**
     * Callback from MainActivity's load listener; here it only logs.
     */
    @Override
    public void someEvent() {
        Utils.Logd(TAG," someEvent");
    }
    public CVF_Dnevnik_Spisok() {
    }

    /**
     * Creates the base-day page and retains the instance across configuration changes, so fields
     * such as mCurrentItem and ctx keep their values.
     */
    public static CVF_Dnevnik_Spisok newInstance() {
        CVF_Dnevnik_Spisok pageFragment = new CVF_Dnevnik_Spisok();
        // Without a page number the base day, page 500, is shown.
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, 500);
        pageFragment.setArguments(args);
        pageFragment.setRetainInstance(true);
        return pageFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.Logd("LOAD","Main 6 "+TAG);
        ctx = getActivity();
        // getArguments() is non-null only when the fragment was built through one of the
        // newInstance factories. With the bare constructor, this line throws.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        // Because every page starts with 500 as current, only page 500 answers the
        // current-page-only tips until a tip-100 broadcast arrives.
        mCurrentItem=500;
        mGlobDay = pageNumber-500;

        super.onCreate(savedInstanceState);



    }
    /**
     * Set when the receiver is registered and cleared on unregistration, so onDestroyView never
     * unregisters the same receiver twice.
     */
    Boolean isRegistered = false;


    /**
     * Only inflates the layout. All lookups and data loading wait for onViewCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Utils.Logd(TAG,"onCreateView pageNumber="+pageNumber);
        return inflater.inflate(R.layout.fragment_dnevnik_spisok, container, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utils.Logd(TAG,"onDestroyView");

        // A fresh receiver is registered on every onViewCreated, so each view destruction must
        // remove it. Otherwise a retained fragment would collect duplicate receivers.
        if (isRegistered) {
            ctx.unregisterReceiver(br);
            isRegistered = false;
        }

    }

    /**
     * Registers five header blocks as intro steps 1 to 5: the block that opens SetCalDialog, the
     * water block, then the B, G and U blocks. It then broadcasts tip 8000 on CVF_Dnevnik's action
     * string.
     */
    private void performIntro() {
        Utils.clearIntro();
        Utils.addIntro(1,lL2_);
        Utils.addIntro(2,lL1_);
        Utils.addIntro(3,lLB_);
        Utils.addIntro(4,lLG_);
        Utils.addIntro(5,lLU_);
        Utils.Logd(TAG,"mGlobDay="+mGlobDay);
        Intent intent = new Intent(CVF_Dnevnik.SOMETHING_HAPPENED);
        intent.putExtra("tip", 8000);
        ctx.sendBroadcast(intent);

    }

    /**
     * Binds views and localized labels through LC, wires touch and click handlers, and registers
     * the receiver. StartData comes last because its callbacks write into the views bound above.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.Logd("LOAD","Main 7 "+TAG);
        gview = view;
        Utils.Logd(TAG,"onViewCreated");
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.my_toolbar);

        toolbar.setTitle(LC.getString("layout_dnevnik",R.string.layout_dnevnik));


        // The floating menu belongs to the activity, not to this page's view. Any exception from
        // showMenu is ignored.
        menu1 = (FloatingActionMenu) getActivity().findViewById(R.id.menu1);
        try {
            menu1.showMenu(false);
        } catch (Exception e) {

        }
        linearLayoutHeader = (LinearLayout) view.findViewById(R.id.linearLayoutHeader);

        InformationLinear = (LinearLayout) view.findViewById(R.id.InformationLinear);
        // Hidden here; loadData shows it again when the rebuilt list has no items.
        InformationLinear.setVisibility(View.GONE);
        TextView tVinformation = (TextView) view.findViewById(R.id.tVinformation);
        tVinformation.setText(LC.getString("dnevnik_info",R.string.dnevnik_info));

        ImageView image_share = (ImageView) view.findViewById(R.id.image_share);

        image_share.setImageDrawable(LC.getDrawable("logo1_2_min",R.drawable.logo1_2_min));
        TextView text_share = (TextView) view.findViewById(R.id.text_share);
        text_share.setText(LC.getString("global_name",R.string.global_name));
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        // The branding row and its divider become visible only while ShareDay captures the
        // screenshot.
        ll_share.setVisibility(View.GONE);
        date_share = (TextView) view.findViewById(R.id.date_share);
        share_divider = view.findViewById(R.id.share_divider);
        share_divider.setVisibility(View.GONE);

        TextView titVes = (TextView) view.findViewById(R.id.tVtitves);
        TextView titNorma = (TextView) view.findViewById(R.id.tVtitNorma);
        TextView titPolucheno = (TextView) view.findViewById(R.id.tVtitPolucheno);
        TextView titPotrachebo = (TextView) view.findViewById(R.id.tVtitPotrachebo);
        TextView twWater  = (TextView) view.findViewById(R.id.tw_ww);
        TextView twBelki  = (TextView) view.findViewById(R.id.tw_bb);
        TextView twGiri  = (TextView) view.findViewById(R.id.tw_gg);
        TextView twUglevodi  = (TextView) view.findViewById(R.id.tw_uu);

        titVes.setText(LC.getString("d_ves",R.string.d_ves));
        titNorma.setText(LC.getString("d_norma",R.string.d_norma));
        titPolucheno.setText(LC.getString("d_polucheno",R.string.d_polucheno));
        titPotrachebo.setText(LC.getString("d_potracheno",R.string.d_potracheno));
        twWater.setText(LC.getString("d_water",R.string.d_water));
        twBelki.setText(LC.getString("d_belki",R.string.d_belki));
        twGiri.setText(LC.getString("d_giri",R.string.d_giri));
        twUglevodi.setText(LC.getString("d_uglevodi",R.string.d_uglevodi));
        lL2_ = (LinearLayout) view.findViewById(R.id.lL2);
         lL3 = (LinearLayout) view.findViewById(R.id.lL3);

        lL1_ = (LinearLayout) view.findViewById(R.id.lL1);
        lLB_ = (LinearLayout) view.findViewById(R.id.lLB);
        lLG_ = (LinearLayout) view.findViewById(R.id.lLG);
        lLU_ = (LinearLayout) view.findViewById(R.id.lLU);
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each branch below tests equality on the same tip value, so one intent runs at
                // most one branch.
                int tip = intent.getIntExtra("tip", 0);
                if (tip == 100) {


                    Utils.Logd(TAG, "ОБ 100 current_item="+intent.getIntExtra("current_item",pageNumber));
                    // Falls back to this page's own index when the intent has no current_item
                    // extra.
                    mCurrentItem = intent.getIntExtra("current_item",pageNumber);
                }
                if (tip == ACTION_BROADCAST_UPDATE) {
                    App.SendDataHuawei();
                    Utils.Logd(TAG, "ОБ mCurrentItem="+mCurrentItem+" pageNumber="+pageNumber);
                    if (mCurrentItem==pageNumber) {
                        Utils.Logd(TAG, "ОБНОВЛЕНИЕ СПИСКА!!! "+ACTION_BROADCAST_UPDATE);
                        StartData();
                    }


                }
                // Tips 889 and 808 reload every live page, whichever page is current.
                if (tip == 889) {
                    Utils.Logd(TAG, "ОБНОВЛЕНИЕ СПИСКА!!! "+889);
                    StartData();

                }
                if (tip == 808) {
                    Utils.Logd(TAG, "ОБНОВЛЕНИЕ СПИСКА!!! "+808);
                    StartData();

                }
                // Only the page matching mCurrentItem captures and shares. Other pages ignore the
                // request.
                if (tip == 505) {
                    if (mCurrentItem==pageNumber) {
                        Utils.Logd(TAG, "сделать скриншот 505");
                        ShareDay();
                    } 


                }
                // Runs performIntro only on the current page, so the intro targets the visible
                // header.
                if (tip == 8000) {
                    Utils.Logd(TAG, "О интро="+mCurrentItem+" pageNumber="+pageNumber);
                    if (mCurrentItem==pageNumber) {
                        Utils.Logd(TAG, "интро!!! "+8000);
                        performIntro();
                    }                }

            }
        };
        IntentFilter intentFilter = new IntentFilter(SOMETHING_HAPPENED);
        // Delivery is limited to broadcasts sent from this app.
        Utils.registerPrivateReceiver(ctx, br, intentFilter);
        isRegistered = true;

         tVtitRaznica = (TextView) view.findViewById(R.id.tVtitRaznica);

        tVWater = (TextView) view.findViewById(R.id.tVWater);
        tVNorma = (TextView) view.findViewById(R.id.tVNorma);
        tVWaterNorma = (TextView) view.findViewById(R.id.tVWaterNorma);
        tVPolucheno = (TextView) view.findViewById(R.id.tVPolucheno);
        tVPotrachebo = (TextView) view.findViewById(R.id.tVPotrachebo);
        tVRaznica = (TextView) view.findViewById(R.id.tVRaznica);

        list = (RecyclerView) view.findViewById(R.id.list);
        list.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, final MotionEvent e) {

                try{
                    // A touch while the menu is open only closes it. Otherwise the menu hides on
                    // finger down and reappears on finger up, so it is out of the way while the
                    // list scrolls.
                    if (menu1.isOpened()) {
                        menu1.close(true);
                    } else {
                        if (e.getAction()== MotionEvent.ACTION_UP) {menu1.showMenu(false);}
                        if (e.getAction()== MotionEvent.ACTION_DOWN) {menu1.hideMenu(false);}

                    }
                } catch (Exception ee) {

                }

                // Returning false never consumes the event, so the list still scrolls and its
                // items still receive touches.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });



        lLB = (LinearLayout) view.findViewById(R.id.lLB);
        lLU = (LinearLayout) view.findViewById(R.id.lLU);
        lLG = (LinearLayout) view.findViewById(R.id.lLG);
        LinearLayout lL2 = (LinearLayout) view.findViewById(R.id.lL2);
        lL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SetCalDialog gets a success callback that reloads the page, so a changed norm
                // appears in the header at once.
                final SetCalDialog sCalDialog= new SetCalDialog(ctx,false,null,new SetCalDialog.SuccessListener() {
                    @Override
                    public void onSuccess(Profile _mProfile) {
                        StartData();
                    }
                });


            }
        });
        LinearLayout lL1 = (LinearLayout) view.findViewById(R.id.lL1);
        lL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the water dialog: its success callback calls StartData.
                final SetWaterDialog sCalWater= new SetWaterDialog(ctx,false,null,new SetWaterDialog.SuccessListener() {
                    @Override
                    public void onSuccess(Profile _mProfile) {
                        StartData();
                    }
                });



            }
        });
        // The three blocks share one behaviour, but each call to OpenDialogBGU returns a separate
        // listener instance.
        lLB.setOnClickListener(OpenDialogBGU());
        lLG.setOnClickListener(OpenDialogBGU());
        lLU.setOnClickListener(OpenDialogBGU());
        tVSumVes = (TextView) view.findViewById(R.id.tVSumVes);
        tVSumB = (TextView) view.findViewById(R.id.tVSumB);
        tVSumG = (TextView) view.findViewById(R.id.tVSumG);
        tVSumU = (TextView) view.findViewById(R.id.tVSumU);
        tVSumBNorm = (TextView) view.findViewById(R.id.tVSumBNorm);
        pBB = (ProgressBar) view.findViewById(R.id.pBB);
        tVSumGNorm = (TextView) view.findViewById(R.id.tVSumGNorm);
        pBG = (ProgressBar) view.findViewById(R.id.pBG);
        tVSumUNorm = (TextView) view.findViewById(R.id.tVSumUNorm);
        pBU = (ProgressBar) view.findViewById(R.id.pBU);
        pBWater = (ProgressBar) view.findViewById(R.id.pBWater);
        tvWaterSdvig=(TextView) view.findViewById(R.id.tvWaterSdvig);
        tvBSdvig=(TextView) view.findViewById(R.id.tvBSdvig);
        tvGSdvig=(TextView) view.findViewById(R.id.tvGSdvig);
        tvUSdvig=(TextView) view.findViewById(R.id.tvUSdvig);

        // Initial load for this page. Later reloads come from the receiver and the dialog
        // callbacks.
        StartData();
        Utils.Logd("LOAD","Main 8 "+TAG);

    }

    /**
     * Returns a click listener for SetBGUDialog. On success, its callback recomputes the B, G and
     * U norms from the updated profile, stores them through inet and reloads the page.
     */
    private View.OnClickListener OpenDialogBGU() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SetBGUDialog sCalBguDialog= new SetBGUDialog(ctx,false,null,new SetBGUDialog.SuccessListener() {
                    @Override
                    public void onSuccess(Profile _mProfile) {

                        // The calorie norm comes from the profile, and the stored B, G and U
                        // values are the minimum norms for that figure. The (int) casts drop
                        // fractions, so 72.9 is stored as 72.
                        double db = Utils.getmNormKkal(ctx,_mProfile);
                        double B = Utils.getmMinNormB(ctx, db, _mProfile);
                        double G = Utils.getmMinNormG(ctx, db, _mProfile);
                        double U = Utils.getmMinNormU(ctx, db, _mProfile);
                        inet.SetNormB((int) B, ctx);
                        inet.SetNormG((int) G, ctx);
                        inet.SetNormU((int) U, ctx);

                        StartData();
                    }
                });

            }
        };

    }

    /**
     * Adds i pixels to the container's current height by overriding its layout height and
     * requesting a layout; a negative i shrinks it. getHeight() reflects the last finished layout,
     * so consecutive calls need a layout pass between them. ShareDay gets that pass by posting.
     */
    private void refreshMetaDataScrollViewHeight(final int i) {
        RelativeLayout relativeLayout = (RelativeLayout) gview.findViewById(R.id.glav);
        relativeLayout.getLayoutParams().height = relativeLayout.getHeight()+i;
        relativeLayout.requestLayout();
    }


    /**
     * Captures the page, branding row included, as one bitmap and offers it through a share
     * chooser. The container is enlarged so every list row is laid out, trimmed to the content,
     * captured, then returned to its earlier height.
     */
    public  void ShareDay() {

        ll_share.setVisibility(View.VISIBLE);
        ll_share.requestLayout();

        share_divider.setVisibility(View.VISIBLE);

        // Scrolling to the top and disabling nested scrolling make the list lay out from its first
        // row inside the enlarged parent instead of scrolling on its own.
        list.scrollToPosition(0);
        list.setNestedScrollingEnabled(false);
        list.requestLayout();
        // requestLayout above has not run yet, so this is the list height from the previous
        // layout.
        int old_h = list.getHeight();

        // Temporarily enlarge the container so that the whole list is laid out for the screenshot
        refreshMetaDataScrollViewHeight(10000);
        RelativeLayout relativeLayout = (RelativeLayout) gview.findViewById(R.id.glav);
        // Runs after the 10000-pixel enlargement has been laid out.
        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
                int itm_all=0;

                // A RecyclerView has children only for rows it has laid out. With the extra
                // height, the rows that now fit are all children, so the sum approximates the full
                // content height.
                for (int i = 0; i < list.getChildCount(); i++) {
                    itm_all+=list.getChildAt(i).getHeight();
                }
                Utils.Logd(TAG,"dDopHeight getChildCount: "+list.getChildCount());
                Utils.Logd(TAG,"dDopHeight itm_all: "+itm_all);
                Utils.Logd(TAG,"dDopHeight old_h: "+old_h);
                // Example: if the children sum to 1800, old_h is 1200 and the branding row is 100,
                // then dDopHeight is 1800 - 1200 + 100 = 700.
                int dDopHeight = itm_all - old_h + ll_share.getHeight();
                Utils.Logd(TAG,"dDopHeight: "+dDopHeight);
                // Shrinks from the temporary +10000 to a net +dDopHeight. With the numbers above
                // it removes 9300 pixels, leaving the container 700 pixels taller than before.
                refreshMetaDataScrollViewHeight(-(10000-dDopHeight));
                RelativeLayout relativeLayout = (RelativeLayout) gview.findViewById(R.id.glav);
                // Second post, so the capture happens after the trimmed layout is final.
                relativeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // view element height now is final and you can use it
                        Date now = new Date();
                        // hh is the 12-hour field and the pattern has no AM/PM marker. The file
                        // name is this timestamp followed by tmp_image4.jpg.
                        String nowformat = DateFormat.format("yyyy-MM-dd_hh_mm_ss", now).toString();
                        Utils.Logd(TAG,"now="+now);
                        Utils.Logd(TAG,"now nowformat="+nowformat);


                        StringBuilder stringBuilderName = new StringBuilder();
                        stringBuilderName.append(nowformat);
                        stringBuilderName.append("tmp_image4.jpg");


                        String name = stringBuilderName.toString();
                        // Removes any earlier file with the same name from the Screenshots folder
                        // on external storage before saving.
                        String dir_scr = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
                        File fsc = new File(dir_scr,name);
                        fsc.delete();
                        Utils.Logd(TAG,"filepath_del: "+fsc.getAbsolutePath());


                        try {

                            // The bitmap is taken while the branding row is visible; the row is
                            // hidden straight after, so the visible page returns to normal.
                            Bitmap bitmap = Utils.screenShot(gview);
                            ll_share.setVisibility(View.GONE);
                            share_divider.setVisibility(View.GONE);

                        File filepath = Utils.saveBitmap(bitmap,name);
                        Utils.Logd(TAG,"filepath: "+filepath.getAbsolutePath());

                        Uri uri = null;
                        // The authority string must match a FileProvider declared for the app.
                        // getUriForFile throws if the file lies outside the provider's paths, and
                        // the catch block handles that.
                        uri = FileProvider.getUriForFile(ctx, "net.quavilin.calories.fileprovider",
                                filepath );
                        if (uri != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            // Grants the receiving app read access to the content URI for the
                            // duration of the share.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            intent.setDataAndType(uri, ctx.getContentResolver()
                                    .getType(uri));
                            intent.putExtra(Intent.EXTRA_TEXT, LC.getString("test_share", R.string.test_share));
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(intent, LC.getString("share_via", R.string.share_via)));
                        }
                        // Removes the net dDopHeight growth, returning the container to its height
                        // before ShareDay.
                        refreshMetaDataScrollViewHeight(-dDopHeight);

                    } catch (Exception e) {
                        // The failure path also restores the height, then records the exception
                        // and shows a localized error toast.
                        refreshMetaDataScrollViewHeight(-dDopHeight);

                        FirebaseCrashlytics.getInstance().recordException(e);
                        Toast.makeText(ctx, LC.getString("error_has_occurred",R.string.error_has_occurred), Toast.LENGTH_LONG).show();

                    }

                    }
                });
            }
        });


    }



    /**
     * Reloads the page. It computes the day and opens the database, then fetches the profile and
     * the day summary asynchronously. The summary callback fills the header and only then calls
     * loadData, so the list is rebuilt after the header on every successful reload.
     */
    private void StartData() {


        // Hidden at the start of each reload. loadData shows it again only if the rebuilt adapter
        // is empty.
        InformationLinear.setVisibility(View.GONE);

        Calendar c = Utils.getDateDaySpisok(ctx);
        // The base date plus the page offset. For example, mGlobDay 1 moves the calendar to the
        // day after the base date.
        c.add(Calendar.DATE, mGlobDay); // количество прибавляемых дней
        String _strDay = String.format("%ta", c);
        String _strMonth = String.format("%tB", c);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // This yyyy-MM-dd string is the key for every DBModel query in this reload and in
        // loadData.
        String mDateQuery = simpleDateFormat.format(c.getTime());
        date_share.setText(LC.getStringDateLocale(3,c.getTime()));
        int mDay =  c.get(Calendar.DAY_OF_MONTH);
        int mYear =  c.get(Calendar.YEAR);
        String mThisText="";
        // Only offsets -1, 0, 1 and 2 get a relative label; any other offset leaves it empty. The
        // label is only logged here.
        switch (mGlobDay) {
            case 0: mThisText = LC.getString("segodnya",R.string.segodnya)+" "; break;
            case 1: mThisText = LC.getString("zavtra",R.string.zavtra)+" "; break;
            case 2: mThisText = LC.getString("poslezavtra",R.string.poslezavtra)+" "; break;
            case -1: mThisText = LC.getString("vchera",R.string.vchera)+" "; break;

        }
        Utils.Logd(TAG, "mThisText = "+mThisText+ " mDay= "+mDay);


        // Initializes the shared DatabaseManager with a new DB_local and opens it before the
        // DBModel queries below.
        DatabaseManager.initializeInstance(new DB_local(ctx));
        DatabaseManager.getInstance().openDatabase();
        tVWater.setTypeface(Utils.neoTypeface);

        tVNorma.setTypeface(Utils.neoTypeface);
        tVWaterNorma.setTypeface(Utils.neoTypeface);
        tVPolucheno.setTypeface(Utils.neoTypeface);
        tVPotrachebo.setTypeface(Utils.neoTypeface);
        tVRaznica.setTypeface(Utils.neoTypeface);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // show_bgu_dnevnik (default true) controls the visibility of the B, G and U blocks.
        // kkal_sport_minus (default false) decides whether the minus sum counts toward the result
        // and the norm.
        Boolean mShow_bgu_dnevnik=preferences.getBoolean("show_bgu_dnevnik", true);
        Boolean mKkal_sport_minus=preferences.getBoolean("kkal_sport_minus",false);
        final String finalMDateQuery = mDateQuery;
        final Calendar finalCalendar = c;
        DBModel.getProfile(new DBModel.ProfileCallback() {
            @Override
            public void onSuccess(final Profile mProfile) {
                DBModel.fetchDnevnikSummary(finalMDateQuery, mProfile, new DBModel.DnevnikSummaryCallback() {
                    @Override
                    public void onSuccess(DnevnikSummary dnevnikSummary) {
                        int mSport = dnevnikSummary.kkal_sum_minus;
                        int mWater = dnevnikSummary.water_sum;
                        int mSteps = mProfile.json_fields.getNorma_steps();
                        // A zero steps norm in the summary falls back to the profile's value;
                        // otherwise the day's stored value wins. The result is passed on to
                        // loadData.
                        if (dnevnikSummary.normaSteps==0) {
                            mSteps = mProfile.json_fields.getNorma_steps();
                        } else {
                            mSteps = dnevnikSummary.normaSteps;
                        }
                        final int mNormaB = dnevnikSummary.normaB;
                        final int mNormaG = dnevnikSummary.normaG;
                        final int mNormaU = dnevnikSummary.normaU;
                        int mNorma = dnevnikSummary.norma_sum;

                        // A zero calorie norm in the summary falls back to the value Utils
                        // computes from the profile. Water is handled the same way below.
                        if (mNorma==0) {
                            mNorma = (int) Utils.getmNormKkalForDnevnik(ctx, mProfile);
                        }
                        int mNormaWater = dnevnikSummary.normaWater;

                        if (mNormaWater==0) {
                            mNormaWater = (int) Utils.getmNormWaterForDnevnik(mProfile);
                        }
                        int mEda = dnevnikSummary.kkal_sum_plus;
                        int mGr = (int) dnevnikSummary.gr_sum;
                        double mB = dnevnikSummary.b_sum;
                        double mG = dnevnikSummary.g_sum;
                        double mU = dnevnikSummary.u_sum;
                        Utils.Logd(TAG,"POPALI 0 = "+mNormaWater);
                        // Example: norma 2000, plus sum 1500, minus sum 300. With kkal_sport_minus
                        // on, Itog is 500 + 300 = 800 and mNormaNew is 2300. With it off, Itog
                        // stays 500 and mNormaNew is 2000.
                        int Itog = mNorma - mEda;
                        int mNormaNew = mNorma+mSport;
                        if (mKkal_sport_minus) {
                            Itog += mSport;
                        } else {
                            mNormaNew = mNorma;
                        }
                        Utils.Logd(TAG,"!!!!! mNorma mEda="+mEda+" mSport="+mSport);
                        Utils.Logd(TAG,"!!!!! mNorma="+mNorma+" mNormaNew="+mNormaNew);
                        tVPotrachebo.setText(String.valueOf(mSport));
                        tVPolucheno.setText(String.valueOf(mEda));
                        // Only the magnitude is shown. The sign of Itog picks the title text
                        // further down.
                        tVRaznica.setText(String.valueOf(Math.abs(Itog)));
                        LocalVolume lVW = LC.getLocalVolumeML(mWater);
                        tVWater.setText(Html.fromHtml("<font color='#01A0E2'><b></b>"+lVW.getStringByTypeVolumeNoName()+" </font>"));
                        LocalWeight lvW = LC.getLocalWeightGR((float) dnevnikSummary.gr_sum);
                        tVSumVes.setText(lvW.getStringByTypeWeightSmall());

                        if (!mShow_bgu_dnevnik) {
                            lLB.setVisibility(View.GONE);
                            lLU.setVisibility(View.GONE);
                            lLG.setVisibility(View.GONE);
                        }

                        // For B, the stored norm is the lower bound and the upper bound is one
                        // more; for G and U, the stored norm is the upper bound and the lower
                        // bound is one less. Example: normaB 80 gives 80 to 81, normaG 60 gives 59
                        // to 60. A zero norm derives both bounds from mNormaNew instead.
                        double mMinNormaB = mNormaB;
                        double mMaxNormaB = mNormaB + 1;
                        if (mNormaB == 0) {
                            mMinNormaB = Utils.getmMinNormB(ctx, mNormaNew, mProfile);
                            mMaxNormaB = Utils.getmMaxNormB(ctx, mNormaNew, mProfile);
                        }

                        double mMinNormaG = mNormaG - 1;
                        double mMaxNormaG = mNormaG;
                        if (mNormaG == 0) {
                            mMinNormaG = Utils.getmMinNormG(ctx, mNormaNew, mProfile);
                            mMaxNormaG = Utils.getmMaxNormG(ctx, mNormaNew, mProfile);
                        }

                        double mMinNormaU = mNormaU - 1;
                        double mMaxNormaU = mNormaU;
                        if (mNormaU == 0) {
                            mMinNormaU = Utils.getmMinNormU(ctx, mNormaNew, mProfile);
                            mMaxNormaU = Utils.getmMaxNormU(ctx, mNormaNew, mProfile);
                        }

                        // Resets every bar to its default drawable first, so a colour from the
                        // previous reload does not carry over when a value is back in range.
                        pBB.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_green));
                        pBG.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_green));
                        pBU.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_green));
                        pBWater.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_water));

                        // Below the lower bound picks pg_min and above the upper bound picks
                        // pg_max; values within both bounds, ends included, keep the default.
                        // Example: mB 80.5 against 80 to 81 stays default.
                        if (mB < mMinNormaB) {
                            pBB.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_min));
                        }
                        if (mB > mMaxNormaB) {
                            pBB.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_max));
                        }

                        if (mG < mMinNormaG) {
                            pBG.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_min));
                        }
                        if (mG > mMaxNormaG) {
                            pBG.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_max));
                        }

                        if (mU < mMinNormaU) {
                            pBU.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_min));
                        }
                        if (mU > mMaxNormaU) {
                            pBU.setProgressDrawable(ContextCompat.getDrawable(ctx, R.drawable.pg_max));
                        }


                        Utils.Logd(TAG, "mB=" + mB + " mMaxNormaB=" + mMaxNormaB);
                        // Sums are truncated to whole grams for display. The norm label shows the
                        // lower bound for each of B, G and U.
                        tVSumB.setText(Html.fromHtml("<font color='#ED801B'><b></b>" + (int)mB +LC.getString("grams",R.string.grams)+ " </font>"));

                        tVSumBNorm.setText(" "+String.valueOf((int) mMinNormaB)+LC.getString("grams",R.string.grams));
                        // The bar maximum is the truncated upper bound. ProgressBar clamps
                        // progress to its maximum, so an overshoot shows a full bar.
                        pBB.setMax((int) mMaxNormaB);
                        pBB.setProgress((int) mB);
                        tVSumG.setText(Html.fromHtml("<font color='#ED801B'><b></b>" + (int) mG +LC.getString("grams",R.string.grams)+ " </font>"));
                        tVSumGNorm.setText(" "+String.valueOf((int) mMinNormaG)+LC.getString("grams",R.string.grams));
                        pBG.setMax((int) mMaxNormaG);
                        pBG.setProgress((int) mG);
                        tVSumU.setText(Html.fromHtml("<font color='#ED801B'><b></b>" + (int) mU +LC.getString("grams",R.string.grams)+ " </font>"));
                        tVSumUNorm.setText(" "+String.valueOf((int) mMinNormaU)+LC.getString("grams",R.string.grams));

                        pBU.setMax((int) mMaxNormaU);
                        pBU.setProgress((int) mU);
                        tVNorma.setText(
                                String.valueOf(mNorma));
                        pBWater.setMax(mNormaWater);
                        pBWater.setProgress(mWater);
                        LocalVolume lVWNorma = LC.getLocalVolumeML(mNormaWater);
                        tVWaterNorma.setText(lVWNorma.getStringByTypeVolume());
                        // Remainders shown next to each bar: water is norm minus intake, B is
                        // lower bound minus intake, and G and U are upper bound minus intake.
                        // Example: mMinNormaB 80 with mB 65 gives +15; mMaxNormaG 60 with mG 72
                        // gives -12.
                        tvWaterSdvig.setText(Html.fromHtml(getFormatStringVolume(mNormaWater-mWater)));
                        tvBSdvig.setText(Html.fromHtml(getFormatString((int) mMinNormaB - (int) mB)));
                        tvGSdvig.setText(Html.fromHtml(getFormatString((int) mMaxNormaG - (int) mG)));
                        tvUSdvig.setText(Html.fromHtml(getFormatString((int) mMaxNormaU - (int) mU)));
                        // Defaults to the deficit title and switches to the proficit title only
                        // when Itog is negative; zero keeps the deficit title.
                        tVtitRaznica.setText(LC.getString("itogo_deficit",R.string.itogo_deficit));

                        if (Itog<0){
                            tVtitRaznica.setText(LC.getString("itogo_proficit",R.string.itogo_proficit));
                        }


                        Utils.Logd(TAG,"mDateQuery= "+finalMDateQuery+" LocalDate="+ (LocalDate.now().compareTo(new LocalDate(finalCalendar.getTime())) == 0));
                        // Joda's LocalDate drops the time of day, so only the page whose date
                        // equals the device's current date writes these figures to storage through
                        // Utils.saveLong.
                        if (LocalDate.now().compareTo(new LocalDate(finalCalendar.getTime())) == 0) {
                            Utils.Logd(TAG, "HuaweiWatch set  mWater=" + mWater);
                            Utils.saveLong(ctx, "mEda", mEda);
                            Utils.saveLong(ctx, "mSport", mSport);
                            Utils.saveLong(ctx, "mWater", mWater);
                            Utils.saveLong(ctx, "mItog", Itog);
                            Utils.saveLong(ctx, "mGr", mGr);
                            Utils.saveLong(ctx, "mB", (int) mB);
                            Utils.saveLong(ctx, "mG", (int) mG);
                            Utils.saveLong(ctx, "mU", (int) mU);
                            Utils.saveLong(ctx, "mNorma", mNorma);
                            Utils.saveLong(ctx, "mNormaSteps", mSteps);

                            Utils.saveLong(ctx, "mNormaWater", mNormaWater);
                            Utils.saveLong(ctx, "mMinNormaB", (int) mMinNormaB);
                            Utils.saveLong(ctx, "mMinNormaG", (int) mMinNormaG);
                            Utils.saveLong(ctx, "mMinNormaU", (int) mMinNormaU);
                            Utils.saveLong(ctx, "mMaxNormaB", (int) mMaxNormaB);
                            Utils.saveLong(ctx, "mMaxNormaG", (int) mMaxNormaG);
                            Utils.saveLong(ctx, "mMaxNormaU", (int) mMaxNormaU);
                        }

                        // Starts the list load with the date key and the steps norm resolved
                        // above.
                        loadData(mSteps, finalMDateQuery);
                    }
                    // Failures are only recorded, so the header keeps whatever the previous reload
                    // showed.
                    @Override
                    public void onError(Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }

    /**
     * Runs three queries in sequence: headers for the date and steps norm, then the day's Prod
     * entries, then the day's parameters. Each starts inside the previous one's success callback,
     * and the adapter is built in the last. Any failure is recorded and leaves the current list
     * unchanged.
     */
    private void loadData(final int finalMSteps, final String finalMDateQuery) {
        Utils.Logd(TAG,"loadData 0");
        DBModel.fetchMainListHeaders(finalMDateQuery, finalMSteps, new DBModel.MainListHeaderCallback() {
            @Override
            public void onSuccess(ArrayList<MainListHeader> mainListHeaders) {
                Utils.Logd(TAG,"loadData 1");
                // Headers and entries are kept in fields and passed to the new MainAdapter once
                // the parameters arrive.
                mDataHeader = mainListHeaders;
                DBModel.getArrayDnevnik(finalMDateQuery, new DBModel.DnevnikArrayCallback() {
                    @Override
                    public void onSuccess(ArrayList<Prod> _mProd) {
                        Utils.Logd(TAG,"loadData 2");
                        mProd = _mProd;
                        DBModel.getParametrsDnevnik(finalMDateQuery, new DBModel.DnevnikParametersCallback() {
                            @Override
                            public void onSuccess(objParameters _moP) {
                                Utils.Logd(TAG,"loadData 3");
                                // Valid parameters append one header of type 80 with count 1 and
                                // one Prod of type 80 carrying the parameters, so both lists grow
                                // together.
                                if (_moP.is_valid) {
                                    Utils.Logd(TAG, "moP.is_valid=" + _moP.is_valid);
                                    MainListHeader _mh = new MainListHeader();
                                    _mh.tip = 80;
                                    _mh.name = LC.getString("dnevnik_options", R.string.dnevnik_options);
                                    _mh.count = 1;
                                    mDataHeader.add(_mh);
                                    Prod _prod = new Prod();
                                    _prod.oParameters = _moP;
                                    _prod.tip = 80;
                                    mProd.add(_prod);

                                }


                                // A new adapter and layout manager are created on every reload, so
                                // the old manager's saved state is restored onto the new one to
                                // keep the scroll position. On the first load there is no manager
                                // and the state stays null.
                                Parcelable recyclerViewState;
                                if (list.getLayoutManager()!=null) {
                                    recyclerViewState = list.getLayoutManager().onSaveInstanceState();
                                } else {
                                    recyclerViewState=null;
                                }
                                adapter = new MainAdapter(ctx, mDataHeader, mProd);
                                // A one-column GridLayoutManager; the adapter receives the same
                                // manager instance the list uses.
                                GridLayoutManager layoutManager = new GridLayoutManager(ctx, 1);
                                list.setLayoutManager(layoutManager);
                                adapter.setLayoutManager(layoutManager);
                                list.setAdapter(adapter);
                                if (recyclerViewState!=null)list.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                                Utils.Logd(TAG, "size=" + adapter.getItemCount());
                                // An empty result shows the notice that StartData hid at the start
                                // of this reload.
                                if (adapter.getItemCount() == 0)
                                    InformationLinear.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });
    }


    /**
     * Wraps a remainder in a font tag with a trailing space: zero and positive values get a
     * leading plus and one colour, negative values keep their minus sign and use another colour.
     * Example: 15 gives "+15 " and -12 gives "-12 ".
     */
    private String getFormatString(int mSdvig) {
        String ret = "<font color='#299901'>+"+String.valueOf(mSdvig)+" </font>";

        if (mSdvig<0) {
            ret = "<font color='#E21F25'>"+String.valueOf(mSdvig)+" </font>";
        }
        return ret;

    }

    /**
     * Same colouring, but the number is converted with LC.getLocalVolumeML and printed without its
     * unit name. The sign test uses the raw millilitre value passed in.
     */
    private String getFormatStringVolume(int mSdvig) {
        LocalVolume lV = LC.getLocalVolumeML(mSdvig);
        String ret = "<font color='#299901'>+"+lV.getStringByTypeVolumeNoName()+" </font>";

        if (mSdvig<0) {
            ret = "<font color='#E21F25'>"+lV.getStringByTypeVolumeNoName()+" </font>";
        }
        return ret;

    }

}
