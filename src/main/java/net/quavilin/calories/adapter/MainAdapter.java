/*
 * Renders a sectioned diary list in which each header row summarises one group of entries (food,
 * activity and steps, water, custom entries, body measurements) and each item row shows one Prod
 * entry. The base sectioned adapter asks for section and item counts, which come from the header
 * list's count fields, and then binds headers by section index and items through the
 * absolutePosition it passes. Both row kinds open a context menu on tap. onCreateContextMenu reads
 * the MyTagClick tag set during binding and stores the chosen entry id in mSelectID, which the
 * host reads through getSelectID when it handles the CONTEXT_* menu ids. Step rows built from the
 * sensor also get a per-hour bar chart from setSettingsChartSteps.
 */
package net.quavilin.calories.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalLength;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.InfoReceptActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.dialogs.BguDialog;
import net.quavilin.calories.dialogs.StepByHoursDialog;
import net.quavilin.calories.obj.MainListHeader;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.step.StepsHardware;

public class MainAdapter extends SectionedRecyclerViewAdapter<MainAdapter.MainVH>
        implements View.OnCreateContextMenuListener {
    /**
     * Menu item ids passed to ContextMenu.add in onCreateContextMenu; the host matches a chosen
     * MenuItem against these values and uses its group id, which is set to the entry id, to find
     * the entry.
     */
    public static final int CONTEXT_EDIT=60;
    public static final int CONTEXT_DEL=61;
    public static final int CONTEXT_COPY=62;
    public static final int CONTEXT_MOVE=622;
    public static final int CONTEXT_COPY_ALL=63;
    public static final int CONTEXT_DEL_ALL=64;
    /**
     * Returned by getItemViewType for sections whose header tip is 80, and mapped by
     * onCreateViewHolder to the list_item_param layout, so the value must stay in step with that
     * switch case.
     */
    protected static final int VIEW_TYPE_ITEM_PARAM = 3;

    /**
     * Set only in onCreateContextMenu when an item row's menu is built, so it holds the id of the
     * entry whose menu was opened last; header menus leave it unchanged.
     */
    private int mSelectID;
    private static final String TAG = "MainAdapter";
    private final Context mContext;
    private ArrayList<Prod> mData;
    private ArrayList<MainListHeader> mDataHeader;
    private int mColorEda; //цвет для заголовка
    private int mColorSport; //цвет для заголовка
    private int mColorDelimeter;
    /**
     * Read once in the constructor with a default of true, so a changed preference only takes
     * effect once a new adapter is built.
     */
    private Boolean mShow_bgu_dnevnik=true; // показыват/скрывать БГУ для продуктов
    /**
     * Loaded in the constructor; its json_fields supply the XE switch, the XE divisor and the
     * daily step norm, and it is dereferenced without a null check during binding.
     */
    private Profile mProfile= null;

    /**
     * Both lists are copied into new ArrayLists, so later changes to the caller's lists are not
     * seen until a new adapter is built. A null header list becomes an empty list, giving zero
     * sections, while the data list has no such guard and new ArrayList<>(null) throws
     * NullPointerException. Theme colours, the BGU preference and the profile are read here once
     * and reused on every bind.
     */
    public MainAdapter(Context context, ArrayList<MainListHeader> dataHeader, ArrayList<Prod> data) {
        super();
        mContext = context;
        if (dataHeader!=null) {
            mDataHeader = new ArrayList<>(dataHeader);
        }
        else {
            mDataHeader = new ArrayList<MainListHeader>();
        }
        mData = new ArrayList<>(data);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        mShow_bgu_dnevnik = pref.getBoolean("show_bgu_dnevnik", true);
        mColorEda = Utils.getColorThemeEda(context);
        mColorSport = Utils.getColorThemeSport(context);
        mColorDelimeter = Utils.getColorThemeDelimeter(context);
        mProfile = UtilsDB.getProfile(context);
    }

    /**
     * Id of the entry whose context menu was opened last; 0 until any item menu has been shown.
     */
    public int getSelectID(){return mSelectID;}
    /**
     * One section per header entry; the base adapter uses this with getItemCount(section) to lay
     * out header and item positions.
     */
    @Override public int getSectionCount() {
        return mDataHeader.size();
    }

    /**
     * Item count comes from the header's count field, not from mData, so the sum of all counts and
     * the order of mData must agree or binding falls into the out-of-range path in
     * onBindViewHolder.
     */
    @Override public int getItemCount(int section) {
        return mDataHeader.get(section).count;
    }

    /**
     * Header rows are reused across sections, so every view is first put back to a neutral state
     * and then shown or coloured again by the header's tip. The tag marks the row as a header and
     * carries its name and meal id for the context menu.
     */
    @Override public void onBindHeaderViewHolder(MainVH holder, final int index) {
        holder.osnov_layout.setOnCreateContextMenuListener(this);
        MyTagClick myTag=new MyTagClick();
        myTag.is_header=true;
        myTag.header_name=mDataHeader.get(index).name;
        myTag.header_id_meals=mDataHeader.get(index).id_meals;
        holder.osnov_layout.setTag(myTag);
        // A plain tap opens the same context menu as a long press; for headers that path ends in
        // the BGU dialog rather than in menu items.
        holder.osnov_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.showContextMenu();
            }
        });

        // Reset for recycled holders: the kcal sum is cleared and every per-section total is
        // hidden, so a header shows only what its own tip branch turns back on.
        holder.title.setText(mDataHeader.get(index).name);
        holder.tVsumkkal.setText("");
        holder.linearBGU.setVisibility(View.VISIBLE);
        holder.tVSumVes.setVisibility(View.GONE);
        holder.tVSumB.setVisibility(View.GONE);
        holder.tVSumG.setVisibility(View.GONE);
        holder.tVSumU.setVisibility(View.GONE);
        holder.tvSumXE.setVisibility(View.GONE);
        // Food section: weight is always shown, while the protein, fat and carbohydrate totals
        // appear only when the diary BGU preference is on.
        if (mDataHeader.get(index).tip==1) {
            holder.title.setTextColor(mColorEda);
            holder.tVsumkkal.setTextColor(mColorEda);
            holder.tVSumVes.setTextColor(mColorEda);
            holder.tVSumB.setTextColor(mColorEda);
            holder.tVSumG.setTextColor(mColorEda);
            holder.tVSumU.setTextColor(mColorEda);
            holder.tvSumXE.setTextColor(mColorEda);
            holder.tVSumVes.setVisibility(View.VISIBLE);
            if (mShow_bgu_dnevnik) {
                holder.tVSumB.setVisibility(View.VISIBLE);
                holder.tVSumG.setVisibility(View.VISIBLE);
                holder.tVSumU.setVisibility(View.VISIBLE);
            }
            holder.tVsumkkal.setText(String.valueOf(mDataHeader.get(index).kkal));
            final LocalWeight localWeightGR = LC.getLocalWeightGR(mDataHeader.get(index).gr);
            holder.tVSumVes.setText(LC.getString("d_ves", R.string.d_ves) + ": " + localWeightGR.getStringByTypeWeightSmall());
            holder.tVSumB.setText(LC.getString("d_belki",R.string.d_belki)+": "+mDataHeader.get(index).b);
            holder.tVSumG.setText(LC.getString("d_giri",R.string.d_giri)+": "+mDataHeader.get(index).g);
            holder.tVSumU.setText(LC.getString("d_uglevodi",R.string.d_uglevodi)+": "+mDataHeader.get(index).u);
            if (mProfile.json_fields.isXe_enable()) {
                holder.tvSumXE.setVisibility(View.VISIBLE);
                // XE is the carbohydrate total divided by the profile's XE value, rounded to one
                // decimal; for example u = 37 and an XE value of 12 give 3.0833…, which becomes
                // 30.83 when multiplied by 10, rounds to 31 and is divided back to 3.1.
                final double xe = Math.round(mDataHeader.get(index).u / mProfile.json_fields.getXe_value() * 10.0) / 10.0;
                holder.tvSumXE.setText(LC.getString("xe", R.string.xe) + ": " + xe);
            }
            else {
                holder.tvSumXE.setVisibility(View.GONE);
            }

        }
        // Activity section: the header's b field carries the step total shown against norm_steps,
        // g carries a distance passed to getLocalDistanceKM, and gr is shown as time; here the
        // step and distance lines use the food colour while the title, kcal and time use the sport
        // colour.
        if (mDataHeader.get(index).tip==2) {

            holder.tVSumB.setTextColor(mColorEda);
            holder.tVSumB.setVisibility(View.VISIBLE);
            holder.tVSumB.setText(LC.getString("steps",R.string.steps)+": "+(int) mDataHeader.get(index).b+ " / "+ mDataHeader.get(index).norm_steps);

            holder.tVSumG.setTextColor(mColorEda);
            holder.tVSumG.setVisibility(View.VISIBLE);
            holder.tVSumG.setText("•  "+ LC.getLocalDistanceKM((int) mDataHeader.get(index).g));


            holder.title.setTextColor(mColorSport);
            holder.tVsumkkal.setTextColor(mColorSport);
            holder.tVSumVes.setTextColor(mColorSport);
            holder.tVsumkkal.setText(String.valueOf(mDataHeader.get(index).kkal));
            holder.tVSumVes.setVisibility(View.VISIBLE);

            holder.tVSumVes.setText(LC.getString("time_lower",R.string.time_lower)+": "+ mDataHeader.get(index).gr);

        }


        // Custom (tip 6) and measurement (tip 80) headers only recolour the title, so their sum
        // views stay hidden and the kcal text stays empty from the reset above.
        if (mDataHeader.get(index).tip==6) {
            holder.title.setTextColor(mColorSport);
        }
        // Water section: the kcal slot shows the drunk volume from gr, and the divider gets the
        // water colour. The else branch restores the theme divider colour so a recycled water
        // header does not pass its colour on to another section.
        if (mDataHeader.get(index).tip==3) {
            holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.water));
            holder.tVsumkkal.setTextColor(ContextCompat.getColor(mContext, R.color.water));
            holder.line.setBackgroundColor(ContextCompat.getColor(mContext,R.color.delimeter_water));

            //выпито воды
            final LocalVolume localVolumeML = LC.getLocalVolumeML(mDataHeader.get(index).gr);
            holder.tVsumkkal.setText(localVolumeML.getStringByTypeVolume());


        }
        else {
            holder.line.setBackgroundColor(mColorDelimeter);
        }
        if (mDataHeader.get(index).tip==80) {
            holder.title.setTextColor(mColorSport);
        }

    }

    /**
     * Binds one item row. Tip 80 rows show body measurements; every other row shows name or time,
     * kcal and the fields its tip needs, and each step below either sets or explicitly hides its
     * views because holders are recycled between different row kinds.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {
        //section = header number
        int position=absolutePosition;

         // For an index outside mData the get call throws IndexOutOfBoundsException, which is
         // caught and reported to Crashlytics; the holder is left showing whatever it was last
         // bound to and gets no tag or listeners.
         if (absolutePosition<0 || absolutePosition>= mData.size()) {

             try {
                 MyTagClick myTag = new MyTagClick();
                 myTag.prod = mData.get(position);
             } catch (Exception e) {
                 FirebaseCrashlytics.getInstance().recordException(e);
             }

         }
         else {
            // The tag carries the Prod so onCreateContextMenu can title the menu and record the
            // entry id.
            MyTagClick myTag = new MyTagClick();
            holder.osnov_layout.setOnCreateContextMenuListener(this);
            myTag.prod = mData.get(position);
            holder.osnov_layout.setTag(myTag);
            holder.osnov_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.showContextMenu();
                }
            });

            // подсветка строки при нажатии
            holder.osnov_layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundResource(R.color.select);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.setBackgroundResource(android.R.color.transparent);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            v.setBackgroundResource(android.R.color.transparent);
                            break;
                    }
                    return false;
                }
            });

            // Measurement rows: every measurement view is hidden first and only non-zero values
            // are shown again, so 0 means the value was not recorded. Weight goes through the
            // kilogram converter and the other values through the centimetre converter. If
            // oParameters is null, the row stays empty.
            if (mData.get(position).tip==80){
                holder.tVves.setVisibility(View.GONE);
                holder.sheya.setVisibility(View.GONE);
                holder.grud.setVisibility(View.GONE);
                holder.ruka.setVisibility(View.GONE);
                holder.zapyastie.setVisibility(View.GONE);
                holder.talia.setVisibility(View.GONE);
                holder.givot.setVisibility(View.GONE);
                holder.bedro.setVisibility(View.GONE);
                holder.noga_verh.setVisibility(View.GONE);
                holder.noga_ikra.setVisibility(View.GONE);
                if (mData.get(position).oParameters!=null){
                    if (mData.get(position).oParameters.value_ves!=0){
                        holder.tVves.setVisibility(View.VISIBLE);
                        final LocalWeight localWeightKG = LC.getLocalWeightKG((float) mData.get(position).oParameters.value_ves);
                        holder.tVves.setText(LC.getString("ves",R.string.ves)+": "+localWeightKG.getStringByTypeWeight());
                    }
                    if (mData.get(position).oParameters.value_sheya!=0){
                        holder.sheya.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_sheya);
                        holder.sheya.setText(LC.getString("sheya",R.string.sheya)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_grud!=0){
                        holder.grud.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_grud);
                        holder.grud.setText(LC.getString("grud",R.string.grud)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_ruka!=0){
                        holder.ruka.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_ruka);
                        holder.ruka.setText(LC.getString("ruka",R.string.ruka)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_zapyastie!=0){
                        holder.zapyastie.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_zapyastie);
                        holder.zapyastie.setText(LC.getString("zapyastie",R.string.zapyastie)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_talia!=0){
                        holder.talia.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_talia);
                        holder.talia.setText(LC.getString("talia",R.string.talia)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_givot!=0){
                        holder.givot.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_givot);
                        holder.givot.setText(LC.getString("givot",R.string.givot)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_bedro!=0){
                        holder.bedro.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_bedro);
                        holder.bedro.setText(LC.getString("bedro",R.string.bedro)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_noga_verh!=0){
                        holder.noga_verh.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_noga_verh);
                        holder.noga_verh.setText(LC.getString("noga_verh",R.string.noga_verh)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                    if (mData.get(position).oParameters.value_noga_ikra!=0){
                        holder.noga_ikra.setVisibility(View.VISIBLE);
                        final LocalLength localLengthCM = LC.getLocalLengthCM((float) mData.get(position).oParameters.value_noga_ikra);
                        holder.noga_ikra.setText(LC.getString("noga_ikra",R.string.noga_ikra)+": "+localLengthCM.getStringByTypeLengthSmall());
                    }
                }
            }
            else {
                // XE is hidden by default here and turned back on only in the food branch when the
                // profile enables it.
                holder.tvXE.setVisibility(View.GONE);

                // Entries with tip_prod 111 get an info button whose tag holds id_prod; a tap
                // opens InfoReceptActivity with that id as the "id" extra. b_info is null when the
                // inflated layout has no such view, hence the checks in both branches.
                if (mData.get(position).tip_prod==111) {
                    if (holder.b_info != null) {
                        holder.b_info.setVisibility(View.VISIBLE);
                        holder.b_info.setTag(mData.get(position).id_prod);
                        //Listener
                        holder.b_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = (int) v.getTag();

                                Intent intent = new Intent(mContext, InfoReceptActivity.class);
                                intent.putExtra("id", id);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                else  {
                    if (holder.b_info != null) {
                        holder.b_info.setVisibility(View.GONE);
                    }

                }


                // Water entries show their time as the title; all other entries show the name.
                if (mData.get(position).tip == 3) {
                    holder.title_item.setText(LC.getTimeLocale(mData.get(position).HH, mData.get(position).MM));
                } else {
                    holder.title_item.setText(mData.get(position).name);
                }
                holder.tVkkal.setText(String.valueOf(mData.get(position).kkal));
                holder.tVves.setVisibility(View.VISIBLE);
                // Sets BGU visibility from the preference; the step, water and custom branches
                // below hide these views again regardless of the setting.
                if (mShow_bgu_dnevnik) {
                    holder.tVb.setVisibility(View.VISIBLE);
                    holder.tVg.setVisibility(View.VISIBLE);
                    holder.tVu.setVisibility(View.VISIBLE);
                } else {
                    holder.tVb.setVisibility(View.GONE);
                    holder.tVg.setVisibility(View.GONE);
                    holder.tVu.setVisibility(View.GONE);
                }

                //цвет
                if (mData.get(position).tip_prod==111) {
                    holder.title_item.setTextColor(ContextCompat.getColor(mContext,R.color.item_text_recept));
                }
                else if (mData.get(position).tip_prod==11 || mData.get(position).tip_prod==22 ) {
                    holder.title_item.setTextColor(ContextCompat.getColor(mContext,R.color.pitch_black));
                }
                else {
                    holder.title_item.setTextColor(ContextCompat.getColor(mContext,R.color.item_osnov_text));
                }

                // Food entry: weight, BGU, time and optionally XE, rounded the same way as in the
                // food header.
                if (mData.get(position).tip == 1) {
                    final LocalWeight localWeightGR = LC.getLocalWeightGR(mData.get(position).gr);
                    holder.tVves.setText(LC.getString("ves", R.string.ves) + ": " + localWeightGR.getStringByTypeWeightSmall());
                    holder.tVb.setText(LC.getString("belki", R.string.belki) + ": " + mData.get(position).b);
                    holder.tVg.setText(LC.getString("giri", R.string.giri) + ": " + mData.get(position).g);
                    holder.tVu.setText(LC.getString("uglevodi", R.string.uglevodi) + ": " + mData.get(position).u);
                    holder.tVtime.setText(LC.getTimeLocale(mData.get(position).HH, mData.get(position).MM));
                    if (mProfile.json_fields.isXe_enable()) {
                        holder.tvXE.setVisibility(View.VISIBLE);
                        double xe = Math.round(mData.get(position).u / mProfile.json_fields.getXe_value() * 10.0) / 10.0;
                        holder.tvXE.setText(LC.getString("xe", R.string.xe) + ": " + xe);
                    } else {
                        holder.tvXE.setVisibility(View.GONE);
                    }
                }

                //steps
                int id_step_from_dnevnik = (int) SC.getInstance().loadLong("STEP_ID_FROM_DNEVNIK", 0L);


                // The progress bar, chart and status icon are hidden on every bind and shown again
                // only by the sensor step branch, which keeps them off recycled non-step rows.
                holder.steps_pb.setVisibility(View.GONE);
                holder.ll_chart.setVisibility(View.GONE);
                holder.iw_status_step.setVisibility(View.GONE);
                //step
                if (mData.get(position).tip == 2) {
                    if (mData.get(position).tip_data == -200 ) {
                        holder.tVves.setText(LC.getString("manual_input", R.string.manual_input));
                    }
                    else if (mData.get(position).tip_data == 300 || mData.get(position).tip_data == 301 ) {
                        if (mData.get(position).tip_data == 300) {
                            holder.ll_chart.setVisibility(View.VISIBLE);
                            setSettingsChartSteps(holder.chart, mData.get(position));
                            // The entry id is stored in the chart tag so the listener can read it
                            // back and open StepByHoursDialog for that entry.
                            holder.chart.setTag(mData.get(position).id);
                            holder.chart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int id = (int) v.getTag();
                                    StepByHoursDialog stepByHoursDialog = new StepByHoursDialog(mContext, id);
                                }
                            });

                           //PROGRESS STEPS
                            holder.steps_pb.setVisibility(View.VISIBLE);
                            // The bar runs from 0 to the profile's daily step norm, with the
                            // entry's step count as progress; with a norm of 10000 and 6500 steps
                            // it is 65% full.
                            holder.steps_pb.setMax(mProfile.json_fields.getNorma_steps());
                            holder.steps_pb.setProgress(mData.get(position).getD_json_fields().getSteps());
                        }
                        // The tag and listener are set for both 300 and 301, but the bar is only
                        // made visible for 300, so on 301 rows it stays hidden.
                        holder.steps_pb.setTag(mData.get(position).id);
                        holder.steps_pb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = (int) v.getTag();
                                StepByHoursDialog stepByHoursDialog = new StepByHoursDialog(mContext, id);
                            }
                        });

                        // A stored sensor name of "-" stands for no sensor name; in that case the
                        // manual-input label is shown instead.
                        if (!mData.get(position).getD_json_fields().getStepSensorName().equals("-")) {
                            holder.tVves.setText(mData.get(position).getD_json_fields().getStepSensorName());
                        }
                        else {
                            //имя датчика шагов не сохранено
                            holder.tVves.setText(LC.getString("manual_input", R.string.manual_input));
                        }
                        // The waiting icon needs all four conditions: step counting on in
                        // settings, a hardware step counter, the activity-recognition permission,
                        // and this row being the tracked entry.
                        if (StepsHardware.isOnStepSettings() && StepsHardware.isHardwareStepCounter() && StepsHardware.isRECOGNITION_PERMISSION_GRANTED()) {
                            if (id_step_from_dnevnik == mData.get(position).id) {
                                //показываем как активно ожидаем
                                holder.iw_status_step.setVisibility(View.VISIBLE);
                            }
                        }
                        // The title shows the step count, followed by the signed delta when it is
                        // non-zero: 5230 steps with delta 120 read "steps: 5230 (+120)", delta -40
                        // reads "(-40)", and delta 0 shows no brackets. Positive values get an
                        // explicit "+", while negative ones already carry "-" from String.valueOf.
                        int diff_steps=mData.get(position).getD_json_fields().getDelta();
                        if (diff_steps == 0)
                            holder.title_item.setText(LC.getString("steps", R.string.steps) + ": " + mData.get(position).getD_json_fields().getSteps());
                        else {
                            String verh = String.valueOf(diff_steps);
                            if (diff_steps > 0) {
                                verh = "+" + String.valueOf(diff_steps);
                            }
                            holder.title_item.setText(LC.getString("steps", R.string.steps) + ": " + mData.get(position).getD_json_fields().getSteps()+" ("+verh+")");
                        }
                    } else holder.tVves.setText(LC.getString("time", R.string.time) + ": " + mData.get(position).gr);

                    // Activity rows never show BGU, whatever the preference.
                    holder.tVb.setVisibility(View.GONE);
                    holder.tVg.setVisibility(View.GONE);
                    holder.tVu.setVisibility(View.GONE);

                    holder.tVtime.setText(LC.getTimeLocale(mData.get(position).HH, mData.get(position).MM));

                }
                //water
                if (mData.get(position).tip == 3) {
                    LocalVolume lv_item = LC.getLocalVolumeML(mData.get(position).gr);
                    holder.tVkkal.setText(lv_item.getStringByTypeVolume());
                    holder.tVves.setVisibility(View.GONE);
                    holder.tVb.setVisibility(View.GONE);
                    holder.tVg.setVisibility(View.GONE);
                    holder.tVu.setVisibility(View.GONE);
                    holder.tVtime.setVisibility(View.GONE);
                    holder.iVchasy.setVisibility(View.VISIBLE);

                } else {
                    holder.iVchasy.setVisibility(View.GONE);
                    holder.tVtime.setVisibility(View.VISIBLE);
                }

                //Custom Without calculate
                if (mData.get(position).tip == 6) {
                    holder.tVves.setText(LC.getString("time_of_creation", R.string.time_of_creation) +
                            ": " + LC.getTimeLocale(mData.get(position).HH, mData.get(position).MM));
                    holder.tVkkal.setVisibility(View.GONE);
                    holder.tVb.setVisibility(View.GONE);
                    holder.tVg.setVisibility(View.GONE);
                    holder.tVu.setVisibility(View.GONE);

                } else {
                    holder.tVkkal.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Sections whose header tip is 80 use the measurement layout; that check runs first, so it
     * wins even at section index 1. Section 1 otherwise returns 0, which onCreateViewHolder maps
     * to list_item_main through its default case, and all other rows use the base adapter's type.
     */
    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        if (mDataHeader.get(section).tip==80) {
            return VIEW_TYPE_ITEM_PARAM;
        }
        if (section==1){
            return 0;
        }
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // -2 selects the header layout and 3 the measurement layout; -1, 0 and any other value
        // fall back to list_item_main.
        int layout = switch (viewType) {
            case 3 -> R.layout.list_item_param;
            case -2 -> R.layout.list_item_header;
            case -1 -> R.layout.list_item_main;
            default -> R.layout.list_item_main;
        };
        view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // MainVH looks up every possible view id whatever the layout, so fields for ids missing
        // from the chosen layout are null.
        MainVH gvh = new MainVH(view,viewType);
        return gvh;
    }

    /**
     * The tag set at bind time decides the menu. Headers with a non-zero meal id open BguDialog,
     * titled with the ratio label plus the header name and given the stored "gdate" text and the
     * meal id, and no menu items are added. Items record their id in mSelectID and use it as the
     * group id of every entry, so the host can recover the entry from MenuItem.getGroupId.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MyTagClick myTag=(MyTagClick)v.getTag();
        if (myTag.is_header) {
            if (myTag.header_id_meals!=0) {
                String gRat = Utils.loadText(mContext, "gdate");
                BguDialog b = new BguDialog(mContext, LC.getString("sootnosh_bgu", R.string.sootnosh_bgu) + " - " + myTag.header_name, gRat, myTag.header_id_meals);
            }
            Utils.Logd(TAG, "onCreateContextMenu = " + myTag.header_id_meals);
        }
        else {
            Prod myItem = myTag.prod;
            mSelectID = myItem.id;
            Utils.Logd(TAG, "onCreateContextMenu = " + myItem.id);
            menu.setHeaderTitle(myItem.name);
            // Measurement entries (tip 80) get only Edit; every other entry gets Edit, Copy, Move
            // and Delete.
            if (myItem.tip!=80) {
                menu.add(mSelectID, CONTEXT_EDIT, 0, LC.getString("edit_spisok", R.string.edit_spisok));
                menu.add(mSelectID, CONTEXT_COPY, 0, LC.getString("copy_spisok", R.string.copy_spisok));
                menu.add(mSelectID, CONTEXT_MOVE, 0, LC.getString("move", R.string.move));
                menu.add(mSelectID, CONTEXT_DEL, 0, LC.getString("del_spisok", R.string.del_spisok));
            }
            if (myItem.tip==80) {
                menu.add(mSelectID, CONTEXT_EDIT, 0, LC.getString("edit_spisok", R.string.edit_spisok));
            }

        }
    }

    /**
     * Sets up a bare CombinedChart for one step entry: labels, legend, grid and description are
     * off, touch and drag stay on with scaling disabled, and the entry's hourly step counts become
     * bars. The x range of -0.5 to 23.5 centres 24 bars at 0 to 23 with half a unit of margin at
     * each end.
     */
    private void setSettingsChartSteps(CombinedChart mChart, Prod spisok){

        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);

        mChart.setDrawBorders(false);
        mChart.setDrawBarShadow(false);
        mChart.getAxisLeft().setDrawLabels(false);
        mChart.getAxisRight().setDrawLabels(false);
        mChart.getXAxis().setDrawLabels(false);
        mChart.getLegend().setEnabled(false);
        mChart.getLegend().setForm(Legend.LegendForm.NONE);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(-0.5f);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(23.5f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition( XAxis.XAxisPosition.BOTTOM_INSIDE);
        // A one-pixel viewport offset on every side lets the bars fill almost the whole chart
        // area, since axis labels are off.
        mChart.setViewPortOffsets(1f, 1f, 1f, 1f);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.resetTracking();
        CombinedData data = new CombinedData();

        //*****************************
        //STEPS
        //*****************************
        LineData lineStepNorm = new LineData();
        ArrayList<Entry> listStepNormLine = new ArrayList<Entry>();
        ArrayList<BarEntry> listStepBar = new ArrayList<BarEntry>();
        final ArrayList<String> list1 = new ArrayList<>();
        //DAY ARRAY HOUR
        final int[] hour_array=spisok.getD_json_fields().getStepsHours();
        // Each array index becomes the bar's x value and its count the height; for example
        // hour_array[8] = 1200 gives BarEntry(8, 1200). The fixed x range shows indices 0 to 23.
        for (int hour = 0; hour < hour_array.length; hour++) {
            list1.add(String.valueOf(hour));
            listStepBar.add(new BarEntry(hour, hour_array[hour]));
        }

        String StringChartSteps = LC.getString("big_norma", R.string.big_norma);
        LineDataSet line1 = new LineDataSet(listStepNormLine, StringChartSteps);
        line1.setColor(Color.rgb(145,202,231));
        line1.setLineWidth(2.5f);
        line1.setCircleColor(Color.rgb(145,202,231));
        line1.setCircleRadius(5f);
        line1.setFillColor(Color.rgb(145,202,231));
        line1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        line1.setDrawValues(true);
        line1.setValueTextSize(10f);
        line1.setValueTextColor(Color.rgb(0,0,0));

        lineStepNorm.addDataSet(line1);
        data.setData(lineStepNorm);

        BarDataSet set1 = new BarDataSet(listStepBar, LC.getString("steps", R.string.steps));
        set1.setColor(ContextCompat.getColor(App.applicationContext,R.color.steps_green));
        set1.setValueTextColor(Color.rgb(0,0,0));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The formatter returns an empty string, so no numbers are drawn above the bars even
        // though value text size and colour are set.
        set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });
        BarData barData = new BarData(set1);
        // Bars take 0.9 of each one-unit slot, leaving a 0.1 gap between neighbouring hours.
        barData.setBarWidth(0.9f);
        data.setData(barData);

        // Setting the data and invalidating redraws the chart on every bind, because a recycled
        // holder may still hold another entry's chart.
        mChart.setData(data);

        mChart.invalidate();
    }

    /**
     * One holder type serves the header, main and measurement layouts. The constructor looks up
     * every view id, and ids that the inflated layout lacks leave their field null, so binding
     * code may only touch views that its layout has.
     */
    public static class MainVH extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView tVsumkkal;
        final TextView tVSumVes;
        final TextView tVSumB;
        final TextView tVSumG;
        final TextView tVSumU;
        final TextView tvSumXE;
        final View line;
        final LinearLayout linearBGU;
        final TextView tVtime;
        final ImageView iw_status_step;
        final ProgressBar steps_pb;
        final CombinedChart chart;
        final LinearLayout ll_chart;
        final TextView title_item;
        final TextView tVkkal;
        final TextView tVb;
        final TextView tVg;
        final TextView tVu;
        final TextView tVves;
        final TextView tvXE;
        final LinearLayout osnov_layout;
        final ImageView iVchasy;
        final ImageView b_info;

        //param
        final TextView sheya;
        final TextView grud;
        final TextView ruka;
        final TextView zapyastie;
        final TextView talia;
        final TextView givot;
        final TextView bedro;
        final TextView noga_verh;
        final TextView noga_ikra;



        public MainVH(View itemView,int viewType) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            tVsumkkal = (TextView) itemView.findViewById(R.id.tVsumkkal);
            tVSumVes = (TextView) itemView.findViewById(R.id.tVSumVes);
            tVSumB = (TextView) itemView.findViewById(R.id.tVSumB);
            tVSumG = (TextView) itemView.findViewById(R.id.tVSumG);
            tVSumU = (TextView) itemView.findViewById(R.id.tVSumU);
            tvSumXE = (TextView) itemView.findViewById(R.id.tvSumXE);
            line = itemView.findViewById(R.id.line);
            linearBGU = (LinearLayout) itemView.findViewById(R.id.linearBGU);
            tVtime = (TextView) itemView.findViewById(R.id.tVtime);
            iw_status_step=(ImageView) itemView.findViewById(R.id.iw_status_step);
            steps_pb=(ProgressBar)itemView.findViewById(R.id.steps_pb);
            chart=(CombinedChart) itemView.findViewById(R.id.chart);
            ll_chart=(LinearLayout) itemView.findViewById(R.id.ll_chart);

            title_item = (TextView) itemView.findViewById(R.id.tVName);
            tVkkal = (TextView) itemView.findViewById(R.id.tVkkal);
            tVb = (TextView) itemView.findViewById(R.id.tVb);
            tVg = (TextView) itemView.findViewById(R.id.tVg);
            tVu = (TextView) itemView.findViewById(R.id.tVu);
            tVves = (TextView) itemView.findViewById(R.id.tVves);
            tvXE = (TextView) itemView.findViewById(R.id.tvXE);
            osnov_layout = (LinearLayout) itemView.findViewById(R.id.osnov_layout);
            iVchasy = (ImageView) itemView.findViewById(R.id.iVchasy);
            sheya = (TextView) itemView.findViewById(R.id.sheya);
            grud = (TextView) itemView.findViewById(R.id.grud);
            ruka = (TextView) itemView.findViewById(R.id.ruka);
            zapyastie = (TextView) itemView.findViewById(R.id.zapyastie);
            talia = (TextView) itemView.findViewById(R.id.talia);
            givot = (TextView) itemView.findViewById(R.id.givot);
            bedro = (TextView) itemView.findViewById(R.id.bedro);
            noga_verh = (TextView) itemView.findViewById(R.id.noga_verh);
            noga_ikra = (TextView) itemView.findViewById(R.id.noga_ikra);
            b_info=(ImageView) itemView.findViewById(R.id.b_info);

        }
    }
    /**
     * Tag object put on each row's osnov_layout and read back in onCreateContextMenu. Header rows
     * fill is_header, header_name and header_id_meals, while item rows fill only prod, and
     * is_header tells the two apart.
     */
    public static class MyTagClick{
        int position=-1;
        View v=null;
        int mId=-1;
        boolean is_header=false;
        String header_name="";
        int header_id_meals=0;
        Prod prod =null;
        public MyTagClick(int position, View v, int mId) {
            this.v = v;
            this.position=position;
            this.mId=mId;
        }
        public MyTagClick(){

        }
    }
}
