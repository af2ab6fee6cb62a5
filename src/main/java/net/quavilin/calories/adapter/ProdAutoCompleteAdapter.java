/*
 * Feeds an autocomplete dropdown with products. The filter searches the local prod table on the
 * Filter's background thread, adds an online-database title row and a wait row, publishes that
 * list, and then asks the server for matches by name. The Retrofit callbacks apply server
 * products, an error row or removal of the title row to that same list object, as long as it is
 * still the current list. mTip decides which product tips are searched, which tip is sent to the
 * server and which nutrient fields each row shows. For mTip 1, the saved filter_prod pairs narrow
 * the local query and are also sent to the server.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.InfoReceptActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.InfoProdDialog;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.FilterProd;
import net.quavilin.calories.obj.ObjProd;
import net.quavilin.calories.obj.ObjProdByName;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Installation;
import net.quavilin.calories.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProdAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private static final String TAG = "ProdAutoCompleteAdapter";
    private  static final int MAX_RESULTS = 10;
    private final Context mContext;
    /**
     * Search mode: selects the tip clause in findProds, the tip sent with the server request and
     * the row layout used in getView.
     */
    private int mTip = 0;
    /**
     * The list currently shown. A new filter run replaces it by reference, and the server
     * callbacks compare that reference to tell whether a newer search has started.
     */
    private List<Prod> resultList = new ArrayList<>();
    /**
     * Loaded once in the constructor. getView reads its json_fields for bread units whenever mTip
     * is 1, 11 or 111.
     */
    private Profile mProfile = null;
    /**
     * When true, findProds runs its query even for an empty title, returning every product of the
     * selected tips.
     */
    boolean mAllShow;


    /**
     * Same as the three-argument constructor with all set to false, so an empty title finds no
     * products.
     */
    public ProdAutoCompleteAdapter(Context context, int tip) {
        mContext = context;
        mTip = tip;
        mAllShow = false;
        mProfile = UtilsDB.getProfile(mContext);
    }

    public ProdAutoCompleteAdapter(Context context, int tip, boolean all) {
        mContext = context;
        mTip = tip;
        mAllShow = all;
        mProfile = UtilsDB.getProfile(mContext);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Prod getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row keeps the visibility set for its previous item, so the shared views are
        // reset here before each branch shows its own.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_main, parent, false);
        }

        view.findViewById(R.id.tv_error).setVisibility(View.GONE);
        view.findViewById(R.id.pb_load).setVisibility(View.GONE);
        view.findViewById(R.id.tv_title_online).setVisibility(View.GONE);
        // Special rows are checked in this order: error, online title, wait. Each one hides the
        // main product layout and shows only its own view.
        if(getItem(position).is_error){
            view.findViewById(R.id.tv_error).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.tv_error)).setText(getItem(position).name);
            view.findViewById(R.id.osnov_layout).setVisibility(View.GONE);

        } else
            if(getItem(position).is_title_online){
                view.findViewById(R.id.tv_title_online).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.tv_title_online)).setText(getItem(position).name);
                view.findViewById(R.id.osnov_layout).setVisibility(View.GONE);
        } else if(getItem(position).is_wait){
            view.findViewById(R.id.pb_load).setVisibility(View.VISIBLE);
            view.findViewById(R.id.osnov_layout).setVisibility(View.GONE);
        } else {
            TextView tv_xe = (TextView) view.findViewById(R.id.tvXE);
            tv_xe.setVisibility(View.GONE);
            view.findViewById(R.id.tv_title_online).setVisibility(View.GONE);
            view.findViewById(R.id.pb_load).setVisibility(View.GONE);
            view.findViewById(R.id.osnov_layout).setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.tVName)).setText(getItem(position).name);
            // Product tips 11, 111 and 22 are drawn in pitch black, and every other tip in the
            // normal item color.
            if (getItem(position).tip == 11 || getItem(position).tip == 111 || getItem(position).tip == 22) {
                ((TextView) view.findViewById(R.id.tVName)).setTextColor(ContextCompat.getColor(mContext, R.color.pitch_black));
            } else {
                ((TextView) view.findViewById(R.id.tVName)).setTextColor(ContextCompat.getColor(mContext, R.color.item_osnov_text));
            }
            view.findViewById(R.id.tVves).setVisibility(View.GONE);
            if (mTip == 1 || mTip == 11 || mTip == 111) {
                ((TextView) view.findViewById(R.id.tVkkal)).setText("" + getItem(position).kkal);
                ((TextView) view.findViewById(R.id.tVb)).setText("" + LC.getString("belki", R.string.belki) + ": " + getItem(position).b);
                ((TextView) view.findViewById(R.id.tVg)).setText("" + LC.getString("giri", R.string.giri) + ": " + getItem(position).g);
                ((TextView) view.findViewById(R.id.tVu)).setText("" + LC.getString("uglevodi", R.string.uglevodi) + ": " + getItem(position).u);

                // The nutrient values are per 100 grams; LC converts that weight into the user's
                // unit for the label.
                LocalWeight localWeightGR = LC.getLocalWeightGR(100f);
                view.findViewById(R.id.tVves).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tVves)).setText("" + LC.getString("ves", R.string.ves) + ": " + localWeightGR.getStringByTypeWeightSmall());

                if (mProfile.json_fields.isXe_enable()) {
                    TextView tvXE = (TextView) view.findViewById(R.id.tvXE);
                    tvXE.setVisibility(View.VISIBLE);
                    // Bread units are carbohydrates divided by the profile's xe value, rounded to
                    // one decimal. For example, u 25 with an xe value of 12 gives 2.083; times 10
                    // that is 20.83, which rounds to 21 and is shown as 2.1.
                    double xe = getItem(position).u / mProfile.json_fields.getXe_value();
                    xe = Math.round(xe * 10.0) / 10.0;
                    ((TextView) view.findViewById(R.id.tvXE)).setText("" + LC.getString("xe", R.string.xe) + ": " + xe);
                } else {
                    ((TextView) view.findViewById(R.id.tvXE)).setVisibility(View.GONE);
                }

            }
            // For mTip 2 and 22 only calories are shown, and the protein, fat and carbohydrate
            // labels are hidden.
            if (mTip == 2 || mTip == 22) {
                ((TextView) view.findViewById(R.id.tVkkal)).setText("" + getItem(position).kkal);
                view.findViewById(R.id.tVb).setVisibility(View.GONE);
                view.findViewById(R.id.tVg).setVisibility(View.GONE);
                view.findViewById(R.id.tVu).setVisibility(View.GONE);
            }
            // For mTip 11 the tVtime view shows the product code.
            if (mTip == 11) {
                ((TextView) view.findViewById(R.id.tVtime)).setText("" + getItem(position).code);
            }

            final ImageView view_info = (ImageView)view.findViewById(R.id.b_info);
            // For mTip 11 and 111 the info button shows the product image from the HOST address,
            // or a default drawable when img_url is empty. A tap opens InfoReceptActivity with
            // id_prod, which is read back from the view's tag as an int extra.
            if (mTip == 11 || mTip == 111) {
                if(!getItem(position).img_url.equals("")) {
                    Picasso.get().load(mContext.getString(R.string.HOST) + getItem(position).img_url).error(R.drawable.style_button_recept_info).into(view_info);
                } else {
                    view_info.setImageResource(R.drawable.style_button_recept_info);
                }
                view_info.setVisibility(View.VISIBLE);
                view_info.setTag(getItem(position).id_prod);
                view_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int value = (int) v.getTag();
                        Intent intent = new Intent(mContext, InfoReceptActivity.class);
                        intent.putExtra("id", value);
                        mContext.startActivity(intent);
                    }
                });


            } else {
                view.findViewById(R.id.osnov_layout).setBackgroundResource(0);

                view_info.setVisibility(View.GONE);
                //ПОКАЗАТЬ Дополнительные сведения о продукте
                if (getItem(position).is_nut == 1) {
                    view_info.setImageResource(R.drawable.g_info_outline);
                    view_info.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.eda_green)));
                    // The Prod itself is stored as the tag, so the click handler reads the product
                    // this recycled view showed most recently.
                    view_info.setTag(getItem(position));
                    view_info.setVisibility(View.VISIBLE);
                    view_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Users with extended access get an InfoProdDialog for the tagged
                            // product; everyone else goes through Utility.OpenPay instead.
                            if (Utility.getExtended()) {
                                Prod item = (Prod) v.getTag();
                                InfoProdDialog infoProdDialog = new InfoProdDialog(mContext, item, null);
                            } else {
                                Utility.OpenPay(true, false);
                            }
                        }
                    });
                } else {
                    int is_check = getItem(position).is_check;
                    if (is_check == 1) {
                        view.findViewById(R.id.osnov_layout).setBackgroundResource(0);
                    } else {
                        view.findViewById(R.id.osnov_layout).setBackgroundResource(0);
                    }
                }
            }

        }

        return view;
    }


    /**
     * Runs the local search synchronously on the calling thread and shows only local results, with
     * no online title, no wait row and no server request.
     */
    public void setFilter(String prodTitle) {
        resultList = findProds(mContext, prodTitle);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results empty with a count of 0. Otherwise the list
                // always holds at least the title and wait rows, so the count is never 0.
                if (constraint != null) {
                    List<Prod> result = findProds(mContext, constraint.toString());
                    // The placeholder rows go after the local products. Server products appended
                    // later therefore land directly under the online title once the wait row is
                    // removed.
                    addWait(result);
                    filterResults.values = result;
                    filterResults.count = result.size();

                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no results, resultList keeps its previous contents and the views are
                // invalidated.
                if (results != null && results.count > 0) {
                    resultList = (List<Prod>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }


                // The server request starts only after the local results are published. Its
                // callbacks change the list only while resultList still holds the list published here.
                if(constraint!=null){
                    // Only mTip 1 sends the saved filter_prod JSON; every other mode sends an
                    // empty JSON array.
                    String filter_prod = "[]";
                    if(mTip == 1){
                        filter_prod = SC.getInstance().loadString("filter_prod","[]");
                    }



                    // Captured by reference, not copied, so the identity check in each callback
                    // fails as soon as a newer publishResults assigns a different list.
                    final List<Prod> requestList = resultList;
                    String installation_id = Installation.id(App.applicationContext);
                    // The request carries the installation id, the auth token, the locale JSON,
                    // mTip and the raw typed text.
                    Call<ObjProdByName> mCall = App.getApi().getProdByName(installation_id ,   Utils.getToken_auth(), Utils.getJsonLocale(App.applicationContext),  mTip, constraint.toString(), filter_prod);
                    mCall.enqueue(new Callback<ObjProdByName>() {
                        @Override
                        public void onResponse(Call<ObjProdByName> call, Response<ObjProdByName> response) {
                            Utils.Logd(TAG, "onResponse getProdByName ");
                            if (resultList != requestList) return;
                            // The wait row is removed before any outcome is applied, so success,
                            // empty data and failure all end without a spinner.
                            delWait();
                            if (response.isSuccessful()) {
                                // A successful HTTP response with a null body or a non-zero code
                                // adds nothing and leaves the online title in place.
                                if (response.body()!=null && response.body().getCode() == 0) {
                                    // Each server product becomes a Prod marked is_online and is
                                    // appended after the local rows. If no data comes back, the
                                    // online title is removed as well, leaving only the local
                                    // products.
                                    if(response.body().getData()!=null && response.body().getData().size()>0) {
                                        for (ObjProd get_prod : response.body().getData()) {
                                            Prod item = new Prod();
                                            item.id = get_prod.getId();
                                            // InfoProdDialog asks the server by id_out, as for a downloaded product.
                                            item.id_out = get_prod.getId();
                                            item.name = get_prod.getName();
                                            item.b = get_prod.getB();
                                            item.g = get_prod.getG();
                                            item.u = get_prod.getU();
                                            item.kkal = get_prod.getKkal();
                                            item.code = get_prod.getCode();
                                            item.tip = get_prod.getTip();
                                            item.is_online = true;
                                            item.id_online = get_prod.getId_online();
                                            item.tip_online_data = get_prod.getTip_data();
                                            item.is_nut = get_prod.getIs_nut();
                                            item.is_check = get_prod.getIs_check();

                                            resultList.add(item);
                                        }

                                    } else {
                                        delTitleOnline();
                                    }
                                }
                            } else {
                                // A non-2xx response appends an error row below the online title.
                                addError();
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<ObjProdByName> call, Throwable t) {
                            Utils.Logd(TAG, "onFailure getProdByName = " + t.getMessage());
                            // A network failure is handled like a non-2xx response: the wait row
                            // is removed and an error row is appended.
                            if (resultList != requestList) return;
                            delWait();
                            addError();
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    // With a null constraint no request is sent; only the wait row is removed from
                    // the current list.
                    delWait();
                    notifyDataSetChanged();
                }
            }
        };
        return filter;
    }

    /**
     * Appends the online-database title row and then the wait row to the list passed in, which is
     * the list that is published afterwards.
     */
    private void addWait(List<Prod> result){
        if(result==null){
            result = new ArrayList<>();
        }
        //СПИСОК ИНТЕРНЕТ ПРОДУКТОВ
        Prod item_search = new Prod();
        item_search.name = "" + LC.getString("online_database", R.string.online_database) ;
        item_search.is_title_online = true;
        result.add(item_search);

        Prod item_wait = new Prod();
        item_wait.name = "[wait]";
        item_wait.is_wait = true;
        result.add(item_wait);
    }

    private void addError(){
        Prod item_search = new Prod();
        // getView shows this text in tv_error and hides the product layout for this row.
        item_search.name = LC.getString("error_get_prod", R.string.error_get_prod);
        item_search.is_error = true;
        resultList.add(item_search);
    }
    private void delWait(){
        // Removes only the first wait row. The break right after remove ends the for-each loop
        // before its iterator advances again, which would otherwise throw
        // ConcurrentModificationException.
        for(Prod prod : resultList){
            if(prod.is_wait) {
                Utils.Logd(TAG, "addWait delWait");
                resultList.remove(prod);
                break;
            }
        }
    }

    private void delTitleOnline(){
        // Uses the same remove-then-break pattern as delWait, applied to the online title row.
        for(Prod prod : resultList){
            if(prod.is_title_online) {
                Utils.Logd(TAG, "addWait delWait");
                resultList.remove(prod);
                break;
            }
        }
    }


    /**
     * Reads non-deleted products of the tips selected by mTip, matching every saved filter pair
     * when mTip is 1 and matching the title at the start of a word. Returns an empty list for an
     * empty title unless mAllShow is set, and also when the query throws, because the exception is
     * only logged.
     */
    private List<Prod> findProds(Context context, String ProdTitle) {
        ArrayList<FilterProd> m_list_filter_prod = new ArrayList<>();
        if (mTip == 1) {
            String filter_prod = SC.getInstance().loadString("filter_prod","[]");
            m_list_filter_prod = new Gson().fromJson(filter_prod, new TypeToken<ArrayList<FilterProd>>(){}.getType());
        }
        Utils.Logd("TAG", "bookTitle=" + ProdTitle);
        List<Prod> prods = new ArrayList<>();
        if(!ProdTitle.equals("") || mAllShow) {
            DatabaseManager.initializeInstance(new DB_local(context));
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

            // Tip clause per mode: 1 covers tips 1, 11 and 111; 2 covers 2 and 22; and 11, 111 and
            // 22 each cover only themselves.
            String m_where_tip = "1";
            if(mTip==1){
                m_where_tip = " and tip in (1, 11, 111)";
            }
            if(mTip==2){
                m_where_tip = " and tip in (2, 22)";
            }
            if(mTip==11){
                m_where_tip = " and tip in (11)";
            }
            if(mTip==111){
                m_where_tip = " and tip in (111)";
            }
            if(mTip==22){
                m_where_tip = " and tip in (22)";
            }

            List<String> args = new ArrayList<>();

            //Фильтр продуктов
            String m_where_filter = "";
            for (FilterProd filter : m_list_filter_prod) {
                String param = filter.getParam();
                String value = filter.getValue();
                // Filter column names are quoted by quoteIdentifier and their values are bound as
                // ? arguments. Argument order follows clause order: the filter values come first,
                // then the three title patterns.
                m_where_filter = m_where_filter + " and " + quoteIdentifier(param) + "=? ";
                args.add(value);

                Utils.Logd(TAG, "FILTER m_where_tip = " + m_where_filter);
            }

            // The title is lowercased and transliterated, apostrophes become spaces, and spaces
            // become % wildcards. For example, if transliteration yields green tea, the pattern
            // stem is green%tea.
            String title_translit = inet.transliterate(ProdTitle.toLowerCase()).replace("'", " ").replace(" ", "%");


            //Ищем в любом месте в наименовании продукта
            String m_where = "  ";
            if (!ProdTitle.equals("")) {
                // The three patterns match the stem at the start of name_translit, after a space,
                // and after a space plus one more character. For the stem green%tea they are
                // green%tea%, % green%tea% and % _green%tea%.
                m_where = " and (lower(name_translit) LIKE ?  OR lower(name_translit) LIKE ?  OR lower(name_translit) LIKE ? )";
                args.add(title_translit + "%");
                args.add("% " + title_translit + "%");
                args.add("% _" + title_translit + "%");
            }

            Utils.Logd("TAG", "m_where = " + m_where);
            try {
                // Results are ordered by tip descending, then popularity descending, then name.
                Cursor c = db.rawQuery("select * from prod "
                        + " where del=0 "  +
                        m_where_tip + " " +
                        m_where_filter + "  " +
                        m_where + " order by tip desc, popular desc, name", args.toArray(new String[0]));

                if (c.moveToFirst()) {
                    do {
                        Prod prod_obj = UtilsDB.getProdObj0(c);
                        prods.add(prod_obj);

                    } while (c.moveToNext());
                }

                c.close();
            } catch (Exception ex) {
                Utils.Logd(TAG, "FILTER ERROR = " + ex.getMessage());
            } finally {
                // Runs in finally, so the database opened above is closed even when the query or
                // the row mapping throws.
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        return prods;
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so a"b becomes "a""b". A null
     * name becomes the quoted text null through String.valueOf.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

}
