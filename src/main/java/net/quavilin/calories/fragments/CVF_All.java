/*
 * Shows a searchable list of products backed by ProdAutoCompleteAdapter and hands a tapped product
 * to AddEditProdDnevnikDialog. When the view is created, it initialises DatabaseManager with a
 * DB_local built on the application context and opens the database. onDestroyView closes it, so
 * each view lifetime makes one open and one close. Text typed in the SearchView goes straight to
 * the adapter's setFilter on every change.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import net.quavilin.calories.R;
import net.quavilin.calories.adapter.ProdAutoCompleteAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.obj.Prod;

public class CVF_All extends Fragment {

    static private final String TAG = CVF_All.class.getSimpleName();

    Context ctx;
    View gview;
    TextView vt_title;

    int dplan;
    long day_menu;
    long days;
    long real_days;
    int iwater = 0;

    LinearLayout ll_water;
    TextView tv_water;

    int vid;

    SeekBar mElevationSeekBar;
    SeekBar mRadiusSeekBar;
    CardView mCardView;

    Boolean mIsDisplayLocked = false;

    SQLiteDatabase sqdb;

    /**
     * setRetainInstance(true) keeps this fragment object across configuration changes such as
     * rotation, so its fields survive while the view is rebuilt.
     */
    public static CVF_All newInstance() {
        CVF_All fragment = new CVF_All();
        fragment.setRetainInstance(true);
        return fragment;
    }

    public CVF_All() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // ctx is taken here and again in onViewCreated from getActivity(), so once the view exists
        // it refers to the activity the fragment is currently attached to.
        ctx = getActivity();
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_all, container, false);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DatabaseManager.getInstance().closeDatabase();

    }

    ProdAutoCompleteAdapter paf;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gview = view;
        ctx = getActivity();

        vid = 1;

        Log.d("TAG", "FARGMENT = "+ dplan);

        DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
        sqdb = DatabaseManager.getInstance().openDatabase();

        paf = new ProdAutoCompleteAdapter(ctx, 1);

        ListView list = view.findViewById(R.id.listView);

        list.setAdapter(paf);

        // The list starts with an empty filter, the same value onQueryTextChange passes when the
        // search box is cleared.
        paf.setFilter("");

        SearchView searchView = view.findViewById(R.id.search);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView default, because
                // filtering already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                paf.setFilter(newText);
                Log.d(TAG, newText);

                return false;
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's items are Prod objects, so the clicked row casts straight to one.
                Prod prod_str = (Prod) parent.getItemAtPosition(position);

                Toast.makeText(ctx, "" + prod_str.name,
                        Toast.LENGTH_SHORT).show();
                // The arguments follow the order used in CVF_History, where the fourth to seventh
                // are its tip, 0, recept and recept id; here they are fixed at 1, 0, 0, 0.
                AddEditProdDnevnikDialog addp = new AddEditProdDnevnikDialog(ctx, prod_str, "TITLE", 1, 0, 0, 0);

            }
        });



        Start();

    }






    public void Start(){


    }

}
