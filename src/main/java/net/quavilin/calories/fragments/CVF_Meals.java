/*
 * Shows the user's meals in a ListView backed by MealsAutoCompleteAdapter, and lets the user add,
 * edit or delete a meal. onViewCreated opens the shared database through DatabaseManager,
 * registers a broadcast receiver for the SOMETHING_HAPPENED action and wires the floating add
 * button. StartData then builds a fresh adapter and loads it. Tapping a row opens the context menu
 * built in onCreateContextMenu. Each menu item carries the meal id as its group id, so
 * onContextItemSelected can look the meal up. onDestroyView unregisters the receiver and closes
 * the database, pairing with the calls made when the view was created.
 */
package net.quavilin.calories.fragments;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adapter.MealsAutoCompleteAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Meals;

public class CVF_Meals extends Fragment  {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Action the receiver registered in onViewCreated listens for. The receiver acts only when the
     * intent's int extra "tip" is 888.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_Meals";
    SQLiteDatabase sqdb;
    BroadcastReceiver br;
    /**
     * Lets onDestroyView call unregisterReceiver only after a matching registerReceiver.
     * Unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    Boolean isRegistered=false;
    View gview;
    FloatingActionMenu menu1;
    MealsAutoCompleteAdapter paf;
    RecyclerView list;
    Context ctx;

    ListView lvMain;
    /**
     * Item ids of the row context menu. The meal id does not go here; it travels separately as the
     * menu item's group id.
     */
    public static final int CONTEXT_EDIT=60;
    public static final int CONTEXT_DEL=61;

    int nowYear=2011;
    int nowMonth=2;
    int nowDay=3;
    int myYear=2011;
    int myMonth=2;
    int myDay=3;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public CVF_Meals() {
    }

    /**
     * Stores both strings in the arguments Bundle, which onCreate reads back. Arguments are kept
     * when the framework recreates the fragment, unlike constructor parameters.
     */
    public static CVF_Meals newInstance(String param1, String param2) {
        CVF_Meals fragment = new CVF_Meals();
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

        // Kept because the receiver, the dialogs and the adapter all use ctx later. getActivity()
        // returns the activity only while the fragment is attached.
        ctx=getActivity();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cvf_meals, container, false);
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if(isRegistered){
            ctx.unregisterReceiver(br);
            isRegistered=false;
        }
        // Balances the openDatabase call in onViewCreated, so each created view opens and closes
        // the database once.
        DatabaseManager.getInstance().closeDatabase();

    }
    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        Toolbar myToolbar = getActivity().findViewById(R.id.my_toolbar);
        myToolbar.setTitle(LC.getString("title_meals", R.string.title_meals));

        gview=view;

        // Runs on every view creation, before openDatabase, so getInstance returns a manager bound
        // to a DB_local built on the application context rather than the activity.
        DatabaseManager.initializeInstance(new DB_local(getActivity().getApplicationContext()));
        sqdb=DatabaseManager.getInstance().openDatabase();

        br = new BroadcastReceiver() {
            public void onReceive(Context context, Intent Idata) {
                // определяем какое событие произошло и обрабатываем его
                int tip=Idata.getIntExtra("tip", 0);
                // Any other value is ignored, including the default 0 when the extra is absent.
                if(tip==888){
                    StartData();
                }
            }
        };
        // создаем фильтр для BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter(SOMETHING_HAPPENED);
        // регистрируем (включаем) BroadcastReceiver
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // From API 26 the overload with flags is used. RECEIVER_EXPORTED lets broadcasts sent
            // from other apps reach this receiver too.
            ctx.registerReceiver(br, intentFilter,Context.RECEIVER_EXPORTED);
        }
        else{
            ctx.registerReceiver(br, intentFilter);
        }
        // Set only after registration succeeds, so onDestroyView undoes exactly what was done
        // here.
        isRegistered=true;


        menu1 = (FloatingActionMenu) view.findViewById(R.id.menu1);

        menu1.setMenuButtonColorNormal(Utils.getColorTheme(ctx));
        menu1.setMenuButtonColorPressed(Utils.getColorThemeDark(ctx));

        FloatingActionButton  m_view = (FloatingActionButton) view.findViewById(R.id.fabEda);
        m_view.setImageResource(R.drawable.sit_calories_leftpanel_food_02);
        m_view.setLabelText(LC.getString("add_new_meals", R.string.add_new_meals));
        m_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu1.close(true);
                // The add path passes 0 as the last argument, where the edit path in
                // onContextItemSelected passes the selected meal's id.
                inet.NewMeals(ctx,null,0);
            }
        });

        StartData();

    }
    /**
     * Called on view creation, on a broadcast with tip 888, and after a delete. Each call builds a
     * new adapter, sets the row click listener and context-menu registration again, and calls
     * setFilter with an empty string to fill the list.
     */
    private void StartData(){


        paf=new MealsAutoCompleteAdapter(ctx);
        lvMain = (ListView) gview.findViewById(R.id.listView);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap opens the same context menu as a long press, so edit and delete are
                // reached with one tap.
                lvMain.showContextMenuForChild(view);
            }
        });
        registerForContextMenu(lvMain);

        lvMain.setAdapter(paf);

        paf.setFilter("");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // getGroupId returns the meal id that onCreateContextMenu stored as the group id.
        if (item.getItemId()==CONTEXT_DEL) {


        // Looked up before the dialog opens, so the OK handler can read the meal's tip, name,
        // time_vib and id.
        Meals meals=UtilsDB.getMeals(sqdb, item.getGroupId());

            // DELETE

            AlertDialog.Builder ad = new AlertDialog.Builder(ctx);

            ad.setTitle(LC.getString("title_vnimanie", R.string.title_vnimanie));
            ad.setMessage(LC.getString("quest_del", R.string.quest_del));
            ad.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {

                    // A meal with tip 0 is not removed. Instead a new row is inserted that copies
                    // name and time_vib, adds " DEL" to the name, sets del to 1 and version_out to
                    // 0, and sets tip to the meal id plus 1000; for example, meal id 7 gives tip
                    // 1007. Any other tip goes through UtilsDB.DeleteMeals.
                    if(meals.tip==0) {

                        ContentValues cv = new ContentValues();

                        String format = "yyyy-MM-dd HH:mm:ss";
                        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                        cv.put("date_create",currentDateandTime);
                        cv.put("name",meals.name+" DEL");
                        cv.put("time_vib",meals.time_vib);
                        cv.put("del",1);
                        cv.put("version_out",0);
                        cv.put("tip",meals.id+1000);
                        sqdb.insert("meals", null, cv);


                    }
                    else{
                        UtilsDB.DeleteMeals(ctx, meals.id);
                    }
                    // Reloads the list after either branch, so the change shows at once.
                    StartData();


                }
            });
            ad.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
            ad.create();
            ad.show();

        }

        // Edit reuses the add entry point, passing the meal id from the group id instead of 0.
        if (item.getItemId()==CONTEXT_EDIT) {
            Log.d("TAG", "EDIT = " + item.getGroupId());
            inet.NewMeals(ctx,null,item.getGroupId());
        }

        // Both handled ids still fall through to the superclass, and its result is returned.
        return super.onContextItemSelected(item);

    }



    /**
     * Builds the header and two items for the pressed row. The meal id is stored as the group id
     * because the item ids are the fixed CONTEXT_* constants.
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        if (v.getId()==R.id.listView) {
            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // acmi.position indexes the adapter, whose items are cast to Meals here.
            Meals prod = (Meals) lvMain.getItemAtPosition(acmi.position);
            menu.setHeaderTitle(prod.name);
            menu.add(prod.id, CONTEXT_EDIT, 0, LC.getString("edit_spisok", R.string.edit_spisok));
            menu.add(prod.id, CONTEXT_DEL, 0, LC.getString("del_spisok", R.string.del_spisok));

        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
