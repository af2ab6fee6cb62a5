/*
 * Lists products through ProdHistoryAdapter, configured by the tip and my_tip values passed to
 * newInstance, and acts on them by click and context menu. onViewCreated registers for
 * NotificationCenter.updateSpisokActivity, opens the database via DatabaseManager and calls Start.
 * Each later notification calls Start again, which builds a new adapter and rebinds the ListView.
 * A click on a product opens AddEditProdDnevnikDialog when mTip is 1 and otherwise calls
 * inet.NewValueOld. The context menu offers add-to-favourites and delete when mMyTip is 0, and
 * remove-from-favourites when mMyTip is 1.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.R;
import net.quavilin.calories.adapter.ProdHistoryAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Prod;

public class CVF_History extends Fragment implements NotificationCenter.NotificationCenterDelegate {

    static private final String TAG = CVF_History.class.getSimpleName();

    Context ctx;
    View gview;
    TextView vt_title;

    int dplan;
    long day_menu;
    long days;
    long real_days;
    int iwater = 0;

    LinearLayout ll_water;

    ListView lvMain;

    int vid;

    SeekBar mElevationSeekBar;
    SeekBar mRadiusSeekBar;
    CardView mCardView;

    SQLiteDatabase sqdb;

    private static final String ARG_TIP = "tip";
    private static final String ARG_MY_TIP = "my_tip";

    int mTip;
    int mMyTip;

    int mRecept;
    int mId_recept;

    private static final String ARG_MY_RECEPT = "recept";
    private static final String ARG_MY_ID_RECEPT = "id_recept";

    /**
     * These are the item ids of the context menu entries; each entry's group id is the product id,
     * so the chosen MenuItem identifies both product and action.
     */
    public static final int CONTEXT_DEL = 61;
    public static final int CONTEXT_FAV = 62;
    public static final int CONTEXT_DEL_FAV = 63;

    /**
     * All four values go into the arguments Bundle so onCreate can restore them when the framework
     * recreates the fragment.
     */
    public static CVF_History newInstance(int tip, int my_tip, int recept, int id_recept) {
        CVF_History fragment = new CVF_History();
        Bundle args = new Bundle();
        args.putInt(ARG_TIP, tip);
        args.putInt(ARG_MY_TIP, my_tip);

        args.putInt(ARG_MY_RECEPT, recept);
        args.putInt(ARG_MY_ID_RECEPT, id_recept);

        fragment.setArguments(args);
        return fragment;
    }

    public CVF_History() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ctx = getActivity();
        // With no arguments every value stays 0: clicks then take the inet.NewValueOld branch, and
        // the context menu shows the add-favourite and delete entries.
        if (getArguments() != null) {
            mTip = getArguments().getInt(ARG_TIP);
            mMyTip = getArguments().getInt(ARG_MY_TIP);

            mRecept =getArguments().getInt(ARG_MY_RECEPT);
            mId_recept = getArguments().getInt(ARG_MY_ID_RECEPT);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_history, container, false);

        return view;

    }

    @Override
    public void onDestroyView() {
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.updateSpisokActivity);
        super.onDestroyView();
        // Closes the connection opened in onViewCreated, keeping one open per created view.
        DatabaseManager.getInstance().closeDatabase();

    }

    ProdHistoryAdapter paf;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gview = view;
        // didReceivedNotification calls Start, which uses gview, so the observer lives as long as
        // the view: added here, removed in onDestroyView (a pager page gets a new view on return).
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.updateSpisokActivity);

        vid = 1;

        Log.d("TAG", "FARGMENT = "+ dplan);

        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();


        Start();

    }

    /**
     * Every call builds a fresh adapter and replaces the ListView's adapter and click listener, so
     * a notification reloads the whole list with the filter reset to empty.
     */
    public void Start(){


        paf = new ProdHistoryAdapter(ctx, mTip, mMyTip, true);

        lvMain = (ListView) gview.findViewById(R.id.listView);


        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Prod prod_str = (Prod) lvMain.getItemAtPosition(position);
                Log.d(TAG, "NAME = "+prod_str.name+" mTip = "+mTip);
                // Rows whose getIs_ads() is nonzero are ignored on click.
                if (prod_str.getIs_ads()==0) {
                    // mTip 1 opens the dialog; any other value, 0 included, goes to
                    // inet.NewValueOld with the same recept arguments.
                    if (mTip == 1) {
                        AddEditProdDnevnikDialog addp = new AddEditProdDnevnikDialog(ctx, prod_str, "TITLE", mTip, 0, mRecept, mId_recept);
                    } else {
                        // Go Old recept
                        inet.NewValueOld(ctx, prod_str, mTip, 0, mRecept, mId_recept);
                    }
                }

            }
        });

        // The list must be registered for a context menu, or onCreateContextMenu is never called
        // on long press.
        registerForContextMenu(lvMain);

        lvMain.setAdapter(paf);

        // An empty filter is applied after setAdapter so the new adapter starts unfiltered.
        paf.setFilter("");

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        if (v.getId()==R.id.listView) {
            // For a ListView, menuInfo is an AdapterContextMenuInfo whose position indexes the
            // adapter's Prod items.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Prod prod = (Prod) lvMain.getItemAtPosition(info.position);
            if (prod.getIs_ads()==0) {
            menu.setHeaderTitle(prod.name);
            // mMyTip values other than 0 and 1 get the header but no entries.
            if (mMyTip == 0) {
                menu.add(prod.id, CONTEXT_FAV, 0, LC.getString("add_favorites", R.string.add_favorites));
                menu.add(prod.id, CONTEXT_DEL, 0, LC.getString("del_spisok", R.string.del_spisok));
            }
            if (mMyTip == 1) {
                menu.add(prod.id, CONTEXT_DEL_FAV, 0, LC.getString("remove_favorites", R.string.remove_favorites));
            }
        }
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Other notification ids are ignored.
        if (id ==  NotificationCenter.updateSpisokActivity) {
            Start();
        }
    }


}
