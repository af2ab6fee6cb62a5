/*
 * Shows the awards screen as a three-column grid with a header for each prize group and a cell for
 * each prize. onViewCreated opens the shared database and calls Start. Start runs one query for
 * the group headers (name and row count) and one for the prize rows, then hands both lists to
 * PrizesAdapter. A prize's success flag comes from a left join on prize_user rows whose del is 0,
 * and defaults to 0. The class also holds static helpers for measuring a GridView, looking up a
 * system drawable and reading an R field by reflection, plus a cursor adapter that picks a prize
 * image and a click listener that shows an asset HTML file in a WebView dialog. onDestroyView
 * closes the database again.
 */
package net.quavilin.calories.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ResourceCursorAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.adapter.PrizesAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.obj.PrizeListHeader;
import net.quavilin.calories.obj.objPrize;
import net.quavilin.calories.utils.LollipopFixedWebView;

public class CVF_Prize extends Fragment {
    private static final String TAG = "CVF_Prize";
    Context ctx;
    View gview;
    SQLiteDatabase sqdb;
    LinearLayout ll_water;
    TextView tv_water, vt_title;
    SeekBar mElevationSeekBar, mRadiusSeekBar;
    CardView mCardView;
    int vid;
    long days, real_days;
    long day_menu;
    Cursor cspis;
    int iwater = 0;
    int dplan;
    
    /**
     * setRetainInstance keeps this instance, and so its fields, across activity re-creation on
     * configuration changes.
     */
    public static CVF_Prize newInstance() {
        CVF_Prize fragment = new CVF_Prize();
        fragment.setRetainInstance(true);
        return fragment;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super; onViewCreated assigns it again.
        ctx = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_prize, container, false);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Balances the openDatabase call in onViewCreated.
        DatabaseManager.getInstance().closeDatabase();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.my_toolbar);
        toolbar.setTitle(LC.getString("nagrady", R.string.nagrady));


        gview = view;
        ctx = getActivity();

        DatabaseManager.initializeInstance(new DB_local(ctx));
        // sqdb must be set before Start and before mButtonInfo runs, since both query through it.
        sqdb = DatabaseManager.getInstance().openDatabase();

        Start();
    }


    public void Start() {


        RecyclerView listgrid = (RecyclerView) gview.findViewById(R.id.listgrid);


        ArrayList<PrizeListHeader> ar_list = new ArrayList<PrizeListHeader>();
        // Only prizes with a non-empty img_activ count, and coalesce treats NULL as empty. Rows
        // are grouped by group name and ordered by id_group, the same group order the prize query
        // below uses, so headers and prize cells line up. cnt counts the joined rows in each
        // group.
        Cursor dbGroup = sqdb.rawQuery("select g.name, count(*) as cnt from prize p inner join groups g on p.id_group=g._id " +
                "left join (select * from prize_user where del=0 ) as f on  p._id=f.id_prize " +
                " where coalesce(p.img_activ, '')<>''  " +
                "group by g.name order by id_group", null);
        if (dbGroup.moveToFirst()) {
            do {
                PrizeListHeader t = new PrizeListHeader();
                t.name = dbGroup.getString(dbGroup.getColumnIndex("name"));
                t.count = dbGroup.getInt(dbGroup.getColumnIndex("cnt"));

                ar_list.add(t);
            } while (dbGroup.moveToNext());
        }
        dbGroup.close();


        ArrayList<objPrize> ar = new ArrayList<objPrize>();
        // is_success is 0 for a prize with no undeleted prize_user row. Within each group, prizes
        // with a higher is_success come first because of the descending sort.
        Cursor dbPrize = sqdb.rawQuery("SELECT  p._id, p.img_activ, p.img_noactiv, p.title_list, coalesce(f.is_success, 0) as is_success " +
                "      FROM prize p   " +
                "left join (select * from prize_user where del=0 ) as f on  p._id=f.id_prize " +
                " where coalesce(p.img_activ, '')<>''  " +
                " order by  p.id_group, coalesce(f.is_success, 0)  desc ", null);
        if (dbPrize.moveToFirst()) {
            do {
                objPrize m = new objPrize();
                m.id = dbPrize.getInt(dbPrize.getColumnIndex("_id"));
                m.is_success = dbPrize.getInt(dbPrize.getColumnIndex("is_success"));
                m.img_activ = dbPrize.getString(dbPrize.getColumnIndex("img_activ"));
                m.img_noactiv = dbPrize.getString(dbPrize.getColumnIndex("img_noactiv"));
                m.title_list = dbPrize.getString(dbPrize.getColumnIndex("title_list"));

                ar.add(m);
            } while (dbPrize.moveToNext());
        }
        dbPrize.close();


        PrizesAdapter woutAdapter = new PrizesAdapter(ctx, ar_list, ar, null);
        // Three cells per grid row; the adapter gets this same manager before it is attached.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 3);
        listgrid.setLayoutManager(gridLayoutManager);


        woutAdapter.setLayoutManager(gridLayoutManager);
        listgrid.setAdapter(woutAdapter);


    }

    /**
     * The height is the sum of every item's measured height plus the vertical spacing times (count
     * - 1). For example, 4 items of 100 px with 10 px spacing give 400 + 30 = 430 px. Each item is
     * counted as if it had its own row. Returns false and leaves the layout alone when no adapter
     * is set.
     */
    public static boolean setListViewHeightBasedOnItems(GridView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // A measure spec of 0 means UNSPECIFIED with size 0 in both directions, so each
                // item reports its natural height.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getVerticalSpacing() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Looks up a drawable by name in the framework "android" package; getIdentifier returns 0 when
     * no resource has that name, so null is returned.
     */
    public static Drawable getAndroidDrawable(String name) {
        int id = Resources.getSystem().getIdentifier(name, "drawable", "android");
        if (id == 0) {
            return null;
        }
        return Resources.getSystem().getDrawable(id);
    }

    /**
     * Reads the static int field named variableName from class c by reflection; for a static field
     * the argument to getInt is ignored. Any failure, such as a missing or non-int field, prints
     * the stack trace and returns -1.
     */
    public static int getResId(String variableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * Cursor adapter for row_prize cells; the cursor must supply the _id, is_success, img_activ
     * and img_noactiv columns. Its own vid field hides the fragment's vid.
     */
    public class MyAdapter extends ResourceCursorAdapter
    {
        int vid;

        public MyAdapter(Context context, int vid, Cursor cursor) {

            super(context, R.layout.row_prize, cursor);
            this.vid = vid;


        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflates with the fragment's ctx rather than the context argument.
            LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return li.inflate(R.layout.row_prize, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cr) {

            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);

            String sfile;
            int is_success = cr.getInt(cr.getColumnIndex("is_success"));
            // Only a value of exactly 1 picks the active image; any other value shows the inactive
            // one.
            if (is_success == 1) {
                sfile = cr.getString(cr.getColumnIndex("img_activ"));
            } else {
                sfile = cr.getString(cr.getColumnIndex("img_noactiv"));
            }
            // getIdentifier returns 0 when the package has no drawable of that name.
            int id_res = context.getResources().getIdentifier(sfile, "drawable", context.getPackageName());

            Log.d("TAG", "PRISE ID = " + cr.getInt(cr.getColumnIndex("_id")) + "  sfile=" + sfile + " id_res=" + id_res);

            iv_img.setImageResource(id_res);


        }

        /**
         * Item ids are row positions, not the cursor's _id values.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    /**
     * The view's tag must hold an Integer. Example: a tag of -12 reads row 12 and shows its urok
     * file, while a tag of 12 shows its urok_pro file.
     */
    public View.OnClickListener mButtonInfo = new View.OnClickListener() {
        public void onClick(final View v) {
            // a negative tag selects the "urok" file instead of "urok_pro"
            int folder_type = 0;
            int id = (int) v.getTag();
            if (id < 0) {
                id = id * (-1);
                folder_type = 1;
            }

            Log.i("TAG", "Button id = " + id);

            String title = "";
            String urok = "";
            String urok_pro = "";
            String folder = "";
            String tab = "";
            // vid selects the table and the asset folder: 1 gives "recepts" for both, 2 gives
            // table "sports" and folder "sport", and 3 gives "krasota" for both. folder copies tab
            // before the vid 2 and 3 overrides, which is how vid 1 gets its folder.
            if (vid == 1) {
                tab = "recepts";
            }
            folder = tab;
            if (vid == 2) {
                tab = "sports";
                folder = "sport";
            }
            if (vid == 3) {
                tab = "krasota";
                folder = "krasota";
            }

            Cursor cr = sqdb.rawQuery("select _id, title, urok, urok_pro   from " + tab + " where _id=" + id, null);
            // If no row matches, title and both file names stay empty strings.
            if (cr.moveToFirst()) {
                title = cr.getString(cr.getColumnIndex("title"));
                urok = cr.getString(cr.getColumnIndex("urok"));
                urok_pro = cr.getString(cr.getColumnIndex("urok_pro"));
            }
            cr.close();


            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.web_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


            // set width for dialog
            int width = (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.9);

            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);


            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView textView5 = (TextView) dialog.findViewById(R.id.textView5);

            tv_title.setText(title + ":");


            // Both branches build the same HTML head with an embedded asset font and a grey
            // background; only the file appended to the body differs.
            String summary = (folder_type == 0) ?
                    "<html><head>" +
                            " <meta http-equiv='content-type' content='text/html;' charset='UTF-8'>" +
                            " <style> " +
                            "@font-face { " +
                            "    font-family: 'MyFont'; " +
                            "    src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } " +
                            "body { font-family:'MyFont'; " +
                            "        background-color: #dcdcdc;    } " +
                            "</style> </head> <body> " +
                            ReadFromfile(folder + "/" + urok_pro, ctx) :

                    "<html><head>" +
                            " <meta http-equiv='content-type' content='text/html;' charset='UTF-8'>" +
                            " <style> " +
                            "@font-face { " +
                            "    font-family: 'MyFont'; " +
                            "    src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } " +
                            "body { font-family:'MyFont'; " +
                            "        background-color: #dcdcdc;    } " +
                            "</style> </head> <body> " +
                            ReadFromfile(folder + "/" + urok, ctx);

            summary += " </body></head></html>";

            LollipopFixedWebView wv_content = (LollipopFixedWebView) dialog.findViewById(R.id.wv_content);
            wv_content.getSettings().setDefaultTextEncodingName("utf-8");
            wv_content.loadDataWithBaseURL("file:///android_asset/" + folder + "/", summary, "text/html", "UTF-8", null);
            // Returning true after loadUrl keeps followed links inside this WebView instead of
            // handing them to another app.
            wv_content.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });


            ((Button) dialog.findViewById(R.id.bclose)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    };


    /**
     * Reads an asset file as UTF-8 and joins its lines without separators. Any exception ends the
     * read and returns whatever was read so far, which is empty if the open failed.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn, "UTF-8");
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Each stream is null-checked, because an open that fails leaves the later ones
            // unassigned.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }


    class myClickListener implements View.OnClickListener {
        String id;

        public myClickListener(String id) {
            this.id = id;
        }

        public void onClick(View v) {
        }
    }
}
