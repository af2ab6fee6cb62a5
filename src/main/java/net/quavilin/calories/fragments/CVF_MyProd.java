/*
 * Lists the user's own entries of one kind, chosen by the int mTip passed to newInstance. 11 uses
 * the my_prod texts and AddEditProdDialog, 22 uses the my_sport texts and inet.NewSport, and 111
 * uses the my_recepts texts and ReceptActivity. onViewCreated sets the titles, opens the shared
 * database, registers a broadcast receiver and wires two floating buttons. StartData then builds
 * the adapter, the search box and the empty-state panel while keeping the scroll position. Each
 * row's context menu carries the entry id as its group id, and onContextItemSelected dispatches on
 * the item id and mTip.
 */
package net.quavilin.calories.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.InfoReceptActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.ReceptActivity;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adapter.ProdAutoCompleteAdapter;
import net.quavilin.calories.base.fragments.CVF_MyProdBase;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.dialogs.AddEditProdDialog;
import net.quavilin.calories.dialogs.AddEditProdDnevnikDialog;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.services.shareRecept;
import net.quavilin.calories.utils.Utility;

public class CVF_MyProd extends CVF_MyProdBase  {

    /**
     * Key under which newInstance stores the int that onCreate reads into mTip, which drives
     * almost every branch here.
     */
    private static final String ARG_TIP = "tip";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Action the receiver listens for. An int extra "tip" of 888 reloads the list, and a tip of 1
     * shows the "msg" extra as a toast.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_MyProd";
    SQLiteDatabase sqdb;
    BroadcastReceiver br;
    final  private String TAG = "CVF_MyProd";
    /**
     * Guards unregisterReceiver in onDestroyView so it runs only after a matching registration.
     */
    Boolean isRegistered=false;
    View gview;
    FloatingActionMenu menu1;
    ProdAutoCompleteAdapter paf;

    Context ctx;
    ListView lvMain;
    /**
     * Item ids of the row context menu. The entry id itself is passed as the group id.
     */
    public static final int CONTEXT_EDIT=60;
    public static final int CONTEXT_DEL=61;
    public static final int CONTEXT_ADD=62;
    public static final int CONTEXT_SHARE=63;
    public static final int CONTEXT_COPY=64;
    /**
     * Empty-state panel. It is hidden at view creation and at the start of every StartData, and
     * shown again only when the new adapter reports zero items.
     */
    LinearLayout InformationLinear;

    private int mTip;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public CVF_MyProd() {
    }

    /**
     * The first parameter is stored as an int under ARG_TIP, not as a string.
     */
    public static CVF_MyProd newInstance(int param1, String param2) {
        CVF_MyProd fragment = new CVF_MyProd();
        Bundle args = new Bundle();
        args.putInt(ARG_TIP, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Kept for the receiver, dialogs, services and activity starts below. getActivity()
        // returns the activity only while the fragment is attached.
        ctx=getActivity();
        if (getArguments() != null) {
            mTip = getArguments().getInt(ARG_TIP);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();

        if(isRegistered){
            ctx.unregisterReceiver(br);
            isRegistered=false;
        }
        // Balances openDatabase in onViewCreated, once per created view.
        DatabaseManager.getInstance().closeDatabase();

    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {   //объект view уже создан; можно искать ресурсы по id
        super.onViewCreated(view, savedState);


        gview=view;

        Toolbar myToolbar = getActivity().findViewById(R.id.my_toolbar);

        InformationLinear=(LinearLayout) view.findViewById(R.id.InformationLinear);
        InformationLinear.setVisibility(View.GONE);

        TextView tVinformation=(TextView) view.findViewById(R.id.tVinformation);
        // Any mTip other than 11, 22 or 111 leaves the toolbar title and the information text as
        // they were.
        if(mTip==11){
            myToolbar.setTitle(LC.getString("my_prod", R.string.my_prod));
            tVinformation.setText(LC.getString("info_product", R.string.info_product));
        }
        if(mTip==22) {
            myToolbar.setTitle(LC.getString("my_sport", R.string.my_sport));
            tVinformation.setText(LC.getString("info_nagruzki", R.string.info_nagruzki));
        }
        if(mTip==111) {
            myToolbar.setTitle(LC.getString("my_recepts", R.string.my_recepts));
            tVinformation.setText(LC.getString("info_recepti", R.string.info_recepti));
        }

        // Re-initialised before openDatabase on each view creation, with a DB_local built on the
        // application context.
        DatabaseManager.initializeInstance(new DB_local(getActivity().getApplicationContext()));
        sqdb=DatabaseManager.getInstance().openDatabase();

        br = new BroadcastReceiver() {
            public void onReceive(Context context, Intent Idata) {
                // определяем какое событие произошло и обрабатываем его
                int tip=Idata.getIntExtra("tip", 0);
                if(tip==888){
                    StartData();
                }
                // Any tip other than 888 or 1, including the default 0, is ignored.
                if(tip==1){
                    String msg=Idata.getStringExtra("msg");
                    Toast toast2=Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
                    toast2.show();
                }
            }
        };
        // создаем фильтр для BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter(SOMETHING_HAPPENED);
        // регистрируем (включаем) BroadcastReceiver
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // From API 26 the overload with flags is used. RECEIVER_EXPORTED also admits
            // broadcasts sent from other apps.
            ctx.registerReceiver(br, intentFilter,Context.RECEIVER_EXPORTED);
        }
        else{
            ctx.registerReceiver(br, intentFilter);
        }
        isRegistered=true;

        menu1 = (FloatingActionMenu) view.findViewById(R.id.menu1);

        menu1.setMenuButtonColorNormal(Utils.getColorTheme(ctx));
        menu1.setMenuButtonColorPressed(Utils.getColorThemeDark(ctx));


        FloatingActionButton  m_view = (FloatingActionButton) view.findViewById(R.id.fabEda);
        FloatingActionButton  m_dop = (FloatingActionButton) view.findViewById(R.id.fabDop);

        // Only 11 and 111 make the second button visible and give it the code-entry label. For 22
        // it keeps whatever visibility the layout gives it.
        if(mTip==11) {
            m_view.setImageResource(R.drawable.sit_calories_leftpanel_food_02);
            m_view.setLabelText(LC.getString("new_my_prod", R.string.new_my_prod));

            m_dop.setImageResource(R.drawable.kod_retsepta);
            m_dop.setLabelText(LC.getString("add_prod_code", R.string.add_prod_code));
            m_dop.setVisibility(View.VISIBLE);
        }

        if(mTip==111) {
            m_view.setImageResource(R.drawable.sit_calories_leftpanel_food_02);
            m_view.setLabelText(LC.getString("new_recept", R.string.new_recept));

            m_dop.setImageResource(R.drawable.kod_retsepta);
            m_dop.setLabelText(LC.getString("add_recept_code", R.string.add_recept_code));
            m_dop.setVisibility(View.VISIBLE);

        }

        if(mTip==22) {
            m_view.setImageResource(R.drawable.sit_calories_leftpanel_sport_02);
            m_view.setLabelText(LC.getString("add_my_sport", R.string.add_my_sport));

        }

        // The main button dispatches on mTip. 11 opens AddEditProdDialog with 0 in the slot where
        // edit passes an id. 111 opens ReceptActivity only when Utility.getExtended() is true, and
        // otherwise calls OpenPay(true,false). 22 calls NewSport with id 0.
        m_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu1.close(true);


                if(mTip==11){
                    AddEditProdDialog addEditProdDialog=new AddEditProdDialog(ctx,null,0,0,"");
                }

                if(mTip==111){
                    if(Utility.getExtended()) {
                        // All sostav rows with tip -1 are deleted before ReceptActivity opens,
                        // both here and on edit. The recipe screen therefore starts with none left
                        // over from a previous visit.
                        deleteTmpSostav();
                        Intent goIntent = new Intent(ctx, ReceptActivity.class);
                        ctx.startActivity(goIntent);
                    }
                    else{
                        Utility.OpenPay(true,false);
                    }
                }
                if(mTip==22) {
                    inet.NewSport(ctx, null, 0, 0);
                }




            }
        });

        // Appends " PRO" to the label set above when Utility.getPayReklama returns false. This
        // runs for recipes only.
        if(mTip==111){
            if(!Utility.getPayReklama(ctx)) {
                m_dop.setLabelText(m_dop.getLabelText()+" PRO");
            }
        }

        m_dop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu1.close(true);

                // Code entry requires Utility.getPay(ctx). Without it, OpenPay is called with the
                // flags reversed, (false,true), compared with the getExtended checks.
                if(mTip==11||mTip==111){
                    if(Utility.getPay(ctx)) {

                        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                        alert.setTitle(LC.getString("enter_code_recept", R.string.enter_code_recept));

                        final EditText input = new EditText(ctx);
                        // A numeric input type plus a 12-key raw input type asks for a phone-style
                        // keypad.
                        input.setInputType(InputType.TYPE_CLASS_NUMBER);
                        input.setRawInputType(Configuration.KEYBOARD_12KEY);
                        alert.setView(input);

                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The typed text is passed unchanged as the string extra
                                // "id_recept" to the shareRecept service.
                                Intent mintent = new Intent(ctx, shareRecept.class);
                                mintent.putExtra("id_recept",input.getText().toString());
                                ctx.startService(mintent);


                            }
                        });

                        alert.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                            }
                        });

                        alert.show();
                    }
                    else{
                      Utility.OpenPay(false,true);
                    }
                }


            }
        });

        // First load of the list, after the receiver is registered, so a reload broadcast can only
        // arrive once gview and the adapter exist.
        StartData();

        // Asks the window to keep the soft keyboard hidden when this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }

    /**
     * Deletes every sostav row whose tip is -1, with no other condition.
     */
    private void  deleteTmpSostav(){
        sqdb.delete("sostav", "  tip = -1 ", null);
    }

    /**
     * Adds five items in a fixed order: add, share, edit, copy, delete. The row's prod.id is the
     * group id of each.
     */
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        if (v.getId()==R.id.listView) {
            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Prod prod = (Prod) lvMain.getItemAtPosition(acmi.position);
            menu.setHeaderTitle(prod.name);
            menu.add(prod.id, CONTEXT_ADD, 0, LC.getString("add_in_dnevnik", R.string.add_in_dnevnik));
            menu.add(prod.id, CONTEXT_SHARE, 0, LC.getString("share_my_prod", R.string.share_my_prod));
            menu.add(prod.id, CONTEXT_EDIT, 0, LC.getString("edit_spisok", R.string.edit_spisok));
            menu.add(prod.id, CONTEXT_COPY, 0, LC.getString("copy_spisok", R.string.copy_spisok));
            menu.add(prod.id, CONTEXT_DEL, 0, LC.getString("del_spisok", R.string.del_spisok));

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {



        // Copy is gated by Utility.getExtended() only for recipes (mTip 111); for other kinds it
        // copies directly.
        if (item.getItemId()==CONTEXT_COPY) {

            int id = item.getGroupId();

            if(  mTip==111){
                if(Utility.getExtended()) {
                    UtilsDB.CopyProdAndRecept(ctx, id);
                }
                else{
                    Utility.OpenPay(true,false);
                }
            }
            else {
                UtilsDB.CopyProdAndRecept(ctx, id);
            }

        }



        // Share opens InfoReceptActivity with the entry id as "id" for every mTip.
        if (item.getItemId()==CONTEXT_SHARE) {

            Intent intent = new Intent(ctx, InfoReceptActivity.class);
            intent.putExtra("id", item.getGroupId());
            ctx.startActivity(intent);

        }

        // Looks up the entry with UtilsDB.getMyProd. dtip becomes 2 for mTip 22 and stays 1
        // otherwise, so products and recipes go through AddEditProdDnevnikDialog and sport goes
        // through inet.NewValueOld.
        if (item.getItemId()==CONTEXT_ADD) {

            Utils.Logd(TAG,"ADD = " + item.getGroupId());
            Prod prod=UtilsDB.getMyProd(sqdb, item.getGroupId());
            Utils.Logd(TAG,"prod = "+prod.name+" id_prod "+prod.id_prod);

            int dtip=1;
            if(mTip==22){
                dtip=2;
            }

            // Runs before either branch below.
            inet.SetNowDate(ctx);

            if(dtip==1) {
                AddEditProdDnevnikDialog addEditProdDnevnikDialog = new AddEditProdDnevnikDialog(ctx, prod, "TITLE", dtip, 0, 0, 0);
            }
            else{
                inet.NewValueOld(ctx,prod,dtip,0,0,0);
            }
        }

        if (item.getItemId()==CONTEXT_DEL) {

            // DELETE
            final int id = item.getGroupId();
            // The id is captured as a final local so the OK listener can use it after this method
            // returns.
            AlertDialog.Builder ad = new AlertDialog.Builder(ctx);

            ad.setTitle(LC.getString("title_vnimanie", R.string.title_vnimanie));
            ad.setMessage(LC.getString("quest_del", R.string.quest_del));
            ad.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    UtilsDB.DeleteProd(ctx, id);

                    // For recipes, UtilsDB.DeleteSostav is also called with the same id, after
                    // DeleteProd.
                    if(mTip==111){
                        UtilsDB.DeleteSostav(ctx, id);
                    }
                }
            });
            ad.setNegativeButton(LC.getString("cancel", R.string.cancel), null);
            ad.create();
            ad.show();

        }

        // Edit mirrors the add button but passes the entry id. Recipes are again gated by
        // getExtended and clear the tip -1 sostav rows first.
        if (item.getItemId()==CONTEXT_EDIT) {

            Utils.Logd(TAG,"EDIT = " + item.getGroupId());

            if(mTip==11){
              AddEditProdDialog addEditProdDialog=new AddEditProdDialog(ctx,null,0,item.getGroupId(),"");
            }

            if(mTip==111){
                if(Utility.getExtended()) {
                    deleteTmpSostav();
                    Intent goIntent = new Intent(ctx, ReceptActivity.class);
                    goIntent.putExtra("id", item.getGroupId());
                    ctx.startActivity(goIntent);
                }
                else{
                    Utility.OpenPay(true,false);
                }
            }

            if(mTip==22) {
                inet.NewSport(ctx, null, 0,item.getGroupId());
            }


        }

        return super.onContextItemSelected(item);

    }

    /**
     * Before replacing the adapter, records the first visible position and that row's top offset,
     * then restores them after the reload. On the first call lvMain is null, so index stays -1 and
     * nothing is restored. Example: with row 12 first visible and scrolled 30px past the top,
     * index is 12, top is -30, and setSelectionFromTop(12, -30) puts the list back.
     */
    private void StartData(){

        InformationLinear.setVisibility(View.GONE);

        int index = -1;
        int top = -1;

        if (lvMain != null) {
            index = lvMain.getFirstVisiblePosition();
            View v = lvMain.getChildAt(0);
            // An empty list has no child 0, so top falls back to 0.
            top = (v == null) ? 0 : v.getTop();
        }

        paf=new ProdAutoCompleteAdapter(ctx,mTip,true);
        lvMain = (ListView) gview.findViewById(R.id.listView);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvMain.showContextMenuForChild(view);
            }
        });
        registerForContextMenu(lvMain);

        lvMain.setAdapter(paf);

        paf.setFilter("");

        // The listener reads the field paf each time it fires, so after a rebuild it filters the
        // newest adapter.
        SearchView searchView = (SearchView) gview.findViewById(R.id.search);
        searchView.setQueryHint(LC.getString("search_text", R.string.search_text));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                paf.setFilter(newText);
                Utils.Logd(TAG,newText);
                return false;
            }

        });

        // Checked right after setFilter(""), so the panel reflects the count at that moment.
        if(paf.getCount()==0){
            InformationLinear.setVisibility(View.VISIBLE);
        }

        if (index != -1) {
            lvMain.setSelectionFromTop(index, top);
        }



    }



    /**
     * Forwards the uri only when a listener is set; nothing in this class assigns mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
