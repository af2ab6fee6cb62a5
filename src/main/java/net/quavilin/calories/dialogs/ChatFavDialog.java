/*
 * Loads a list of users for idOwner from the chat API and shows it in a list dialog. The
 * constructor shows a progress dialog and queues the request. The callback removes the progress
 * dialog on every path, then either shows an error toast or passes the received data to
 * OpenDialogUserPoints. That method builds the list with a user count and shows it. All work after
 * the request is asynchronous, so the constructor returns before any list appears.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.adapter.LikesAdapter;
import net.quavilin.calories.obj.ObjUserPoint;
import net.quavilin.calories.obj.ObjUserPointDatum;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFavDialog {
    private static final String TAG = "ChatFavDialog";
    private Context ctx;
    AlertDialog.Builder alertDialog;
    LinearLayout view;

    private final SuccessListener succesListener;
    private final CancelListener cancelListener;




    private int metricsTypeWeight = 0;

    ListView lv;
    ProgressDialog mProgressDialog;


    public interface SuccessListener {
        void onSuccess(LocalWeight localWeight);
    }


    public interface CancelListener {
        void onCancel();
    }

    /**
     * ctx must be an Activity, since it is cast when the list dialog is built; the progress dialog
     * and the toasts also use it.
     */
    public ChatFavDialog(Context ctx, int idOwner, SuccessListener successListener, CancelListener cancelListener) {

        this.ctx = ctx;
        this.succesListener = successListener;
        this.cancelListener = cancelListener;



        // An indeterminate spinner covers the wait, and both callback paths below remove it.
        mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();

        String id_ustr = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();

        App.getApiChat().getListUserFav(id_ustr,token_auth, idOwner).enqueue(new Callback<ObjUserPoint>() {
            @Override
            public void onResponse(Call<ObjUserPoint> call, Response<ObjUserPoint> response) {
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }


                // Retrofit leaves the body null for non-2xx replies, so this one check covers
                // failed statuses as well as a nonzero server code.
                if (response.body() == null || response.body().getCode() != 0) {

                    Toast.makeText(ChatFavDialog.this.ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
                    return;
                }
                // The list dialog is built only here, after a good reply.
                OpenDialogUserPoints(response.body().getData());


            }

            @Override
            public void onFailure(Call<ObjUserPoint> call, Throwable t) {
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }

                // A network failure gets the same toast as a refused reply.
                Toast.makeText(ChatFavDialog.this.ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the list dialog from the server data. data must not be null, because its size is read
     * for the count line.
     */
    private void OpenDialogUserPoints(List<ObjUserPointDatum> data) {
        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_user_points, null);
        TextView tvEmpty = (TextView) view.findViewById(android.R.id.empty);
        tvEmpty.setText(LC.getString("not_data", R.string.not_data));
        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        lv = (ListView) view.findViewById(R.id.lv);
        // The empty view takes the list's place when the adapter has no rows, showing the no-data
        // text.
        lv.setEmptyView(tvEmpty);
        final LikesAdapter adapter = new LikesAdapter(ctx, data,null);
        lv.setAdapter(adapter);

        alertDialog.setTitle(LC.getString("chat_spis_fav", R.string.chat_spis_fav));
        // The count line is the localized word for users followed by the number of entries, for
        // example 3 for three rows.
        tvtitle.setText(LC.getString("users", R.string.users) +" "+data.size());
        // Back presses and outside taps are ignored, so only OK closes the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {

            }
        });


        // The reply can arrive after the activity has started finishing, and this check keeps the
        // dialog from being shown for it.
        if (!((Activity) ctx).isFinishing()) {
            alertDialog.show();
        }
    }
}
