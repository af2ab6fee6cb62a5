/*
 * Shows the user's reminders in a list and lets them add, edit or delete one, keeping scheduled
 * alarms in step with the stored data. onViewCreated checks the notification permission, opens the
 * shared database, registers a broadcast receiver, wires the add button and then fills the list
 * through StartData. StartData is called again after a delete and whenever a matching broadcast
 * arrives. Tapping a row opens a context menu whose group id carries the reminder id into
 * onContextItemSelected. onDestroyView undoes the view-time setup: it unregisters the receiver,
 * dismisses any pending snackbar and closes the database.
 */
package net.quavilin.calories.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adapter.NotifyAutoCompleteAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.inet;
import net.quavilin.calories.obj.Notify;
import net.quavilin.calories.services.setAlarmWorker;
import net.quavilin.calories.utils.PermissionUtil;
import net.quavilin.calories.utils.Utility;

public class CVF_Notify extends Fragment {
    public static final String TAG = "CVF_Notify";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ListView lvMain;
    /**
     * Intent action the receiver below is registered for; only broadcasts that carry a "tip" extra
     * of 888 cause a reload.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_Notify";
    BroadcastReceiver receiver;
    /**
     * Guards unregisterReceiver in onDestroyView, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    Boolean isRegistered = false;
    View gview;
    NotifyAutoCompleteAdapter paf;
    SQLiteDatabase sqdb;
    Context ctx;
    FloatingActionMenu menu1;
    LinearLayout InformationLinear;
    /**
     * Kept so onDestroyView can dismiss it; the snackbar is indefinite and would otherwise stay on
     * the activity after this view is gone.
     */
    Snackbar sn_notyf;

    /**
     * Menu item ids for the row context menu; the menu item's group id holds the reminder id
     * rather than a menu group.
     */
    public static final int CONTEXT_EDIT = 60;
    public static final int CONTEXT_DEL = 61;


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    RecyclerView list;


    public CVF_Notify() {
        // Required empty public constructor
    }

    /**
     * The parameters travel in the arguments bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static CVF_Notify newInstance(String param1, String param2) {
        CVF_Notify fragment = new CVF_Notify();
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
        // The receiver is registered on this context, so onDestroyView must unregister it through
        // the same object.
        ctx = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cvf_notify, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegistered) {
            ctx.unregisterReceiver(receiver);
            isRegistered = false;
        }
        if (sn_notyf != null) {
            sn_notyf.dismiss();
        }
        // Balances the openDatabase call made in onViewCreated.
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * On API 33 and above this requests the runtime permission if it is missing. On API 26 to 32
     * there is no runtime permission, so it opens this app's notification settings instead. Below
     * API 26 it does nothing.
     */
    private void askNotificationPermission() {
        // Runtime permission request is only available on API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                // The result is delivered to the activity, not to this fragment.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        } else     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());
            startActivity(intent);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lvMain = (ListView) view.findViewById(R.id.listView);

        menu1 = (FloatingActionMenu) view.findViewById(R.id.menu1);
        // Runs on every view creation and may show the snackbar before the list has loaded.
        notificationCheck();


        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.my_toolbar);
        toolbar.setTitle(LC.getString("reminders", R.string.reminders));


        InformationLinear = view.findViewById(R.id.InformationLinear);
        InformationLinear.setVisibility(View.GONE);
        TextView tVinformation = view.findViewById(R.id.tVinformation);
        tVinformation.setText(LC.getString("info_notify", R.string.info_notify));

        gview = view;

        // The manager is re-initialised with a fresh helper each time the view is created, before
        // opening.
        DatabaseManager.initializeInstance(new DB_local(getActivity().getApplicationContext()));
        DatabaseManager.getInstance().openDatabase();


        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // A missing extra reads as 0, so it is ignored like any other value except 888.
                int tip = intent.getIntExtra("tip", 0);
                if (tip == 888) {
                    StartData();
                    // Restarting the worker after a reload lets it pick up reminders that changed
                    // elsewhere.
                    setAlarmWorker.startAlarmWorker(App.applicationContext);
                }

            }

        };

        // register the broadcast receiver
        IntentFilter intentFilter = new IntentFilter(SOMETHING_HAPPENED);
        // The three-argument overload with flags exists from API 26. RECEIVER_EXPORTED lets
        // broadcasts from outside the app reach the receiver, and recent Android versions demand
        // an explicit export flag for receivers of non-system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, intentFilter);
        }
        isRegistered = true;


        menu1.setMenuButtonColorNormal(Utils.getColorTheme(ctx));
        menu1.setMenuButtonColorPressed(Utils.getColorThemeDark(ctx));


        FloatingActionButton fabEda = (FloatingActionButton) view.findViewById(R.id.fabEda);
        fabEda.setImageResource(R.drawable.sit_calories_functionnal_clock_01);
        fabEda.setLabelText(LC.getString("add_reminders", R.string.add_reminders));
        fabEda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a reminder is only offered with the extended feature; otherwise the pay
                // screen opens. The id passed is 0, whereas editing passes the reminder's id.
                if (Utility.getExtended()) {
                    menu1.close(true);

                    inet.NewNotify(ctx, null, 0);
                } else {
                    Utility.OpenPay(true, false);
                }
            }
        });


        StartData();
    }

    /**
     * A tip of 0 routes the action through askNotificationPermission. Any other tip opens the
     * app's notification settings directly, and only on API 26 and above.
     */
    private void message(Activity activity, String text, int tip) {

        sn_notyf = Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), LC.getString("notifications_disabled", R.string.notifications_disabled), Snackbar.LENGTH_INDEFINITE)
                .setAction(LC.getString("turn_on", R.string.turn_on), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Responds to click on the action


                        if(tip==0) {
                            askNotificationPermission();
                        }
                        else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());
                                startActivity(intent);
                            }
                        }

                    }
                });
        sn_notyf.show();

    }

    /**
     * The PermissionUtil callbacks map to snackbar modes: "ask" and "previously denied" use tip 0
     * (request the permission), "disabled" uses tip 1 (open settings), and "granted" shows
     * nothing.
     */
    private void notificationCheck(){
        final Activity thisActivity = getActivity();

        // ask for notification permission
        PermissionUtil.checkPermission(ctx, Manifest.permission.POST_NOTIFICATIONS,
                new PermissionUtil.PermissionAskListener() {

                    @Override
                    public void onPermissionAsk() {
                        message(thisActivity,  LC.getString("notifications_disabled", R.string.notifications_disabled), 0);
                    }

                    @Override
                    public void onPermissionPreviouslyDenied() {
                        message(thisActivity, LC.getString("notifications_disabled", R.string.notifications_disabled),  0);
                    }

                    @Override
                    public void onPermissionDisabled() {
                        message(thisActivity, LC.getString("notifications_disabled", R.string.notifications_disabled),  1);
                    }

                    @Override
                    public void onPermissionGranted() {

                    }
                });
    }

    /**
     * A new adapter is built on each call, so reloading after a delete or a broadcast shows
     * current database rows.
     */
    private void StartData() {

        // Hidden first so that a reload which finds rows clears a panel left visible by an earlier
        // empty load.
        InformationLinear.setVisibility(View.GONE);

        paf = new NotifyAutoCompleteAdapter(ctx);


        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // A short tap opens the same context menu as a long press.
                lvMain.showContextMenuForChild(view);
            }

        });


        registerForContextMenu(lvMain);
        lvMain.setAdapter(paf);
        paf.setFilter("");


        // getCount is read right after setFilter, so the empty-state panel reflects what the
        // adapter holds at that moment.
        if (paf.getCount() == 0) {
            InformationLinear.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // After deleting, the alarm worker is restarted so scheduled alarms no longer include the
        // removed reminder, and then the list is rebuilt.
        if (item.getItemId() == CONTEXT_DEL) {
            UtilsDB.DeleteNotify(ctx, item.getGroupId());
            setAlarmWorker.startAlarmWorker(App.applicationContext);
            StartData();
        }


        // Editing carries the same extended-feature check as adding.
        if (item.getItemId() == CONTEXT_EDIT) {

            if (Utility.getExtended()) {
                Log.d("TAG", "EDIT = " + item.getGroupId());
                inet.NewNotify(ctx, null, item.getGroupId());
            } else {
                Utility.OpenPay(true, false);
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        // The cast of menuInfo to AdapterContextMenuInfo holds because the menu is registered only
        // for the ListView, which supplies that type.
        if (v.getId() == R.id.listView) {
            AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Notify o = (Notify) lvMain.getItemAtPosition(acmi.position);

            /* Add the menu items */
            menu.setHeaderTitle(o.name);
            // The reminder id goes into the group id slot so onContextItemSelected can read it
            // back with getGroupId.
            menu.add(o.id, CONTEXT_EDIT, 0, LC.getString("edit_spisok", R.string.edit_spisok));
            menu.add(o.id, CONTEXT_DEL, 0, LC.getString("del_spisok", R.string.del_spisok));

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
