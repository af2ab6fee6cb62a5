/*
 * Fetches the users who liked a chat message and shows them in a list dialog that cannot be
 * cancelled. The constructor shows an indeterminate progress dialog and then sends an asynchronous
 * request using the device installation id, the auth token and the chat id. Both callbacks close
 * the progress dialog first. A response body with code 0 goes to OpenDialogUserPoints; a missing
 * body, a nonzero code or a network failure shows a long loading-error toast instead. The context
 * is cast to Activity for inflation and for the finishing check, so callers must pass an Activity.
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
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.adapter.LikesAdapter;
import net.quavilin.calories.obj.ObjUserPoint;
import net.quavilin.calories.obj.ObjUserPointDatum;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatLikesDialog {
    private static final String TAG = "ChatLikesDialog";
    private final SuccessListener succesListener;
    private final CancelListener cancelListener;
    AlertDialog.Builder alertDialog;
    ListView lv;
    LinearLayout view;
    ProgressDialog mProgressDialog;
    /**
     * Read once at construction from SC storage, with -1 when nothing was saved; the OK button
     * writes this same value back unchanged.
     */
    private int metricsTypeWeight = (int) SC.getInstance().loadLong("metricsTypeWeight", -1);

    private Context ctx;

    public ChatLikesDialog(Context context, int id_chat, SuccessListener onSuccesListener, CancelListener onCancelListener) {
        ctx = context;
        succesListener = onSuccesListener;
        cancelListener = onCancelListener;

        // Stays on screen until one of the two Retrofit callbacks below hides and dismisses it.
        mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();

        String token_id = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();

        // On Android, Retrofit delivers these callbacks on the main thread, so they can dismiss
        // dialogs, show toasts and build views directly.
        App.getApiChat().getListUserLikes(token_id, token_auth, id_chat).enqueue(new Callback<ObjUserPoint>() {
            @Override
            public void onResponse(Call<ObjUserPoint> call, Response<ObjUserPoint> response) {
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }

                // A successful transport is not enough: the server's own code field must be 0. An
                // HTTP error status leaves body() null and ends in the toast branch.
                if (response.body() != null && response.body().getCode() == 0) {
                    OpenDialogUserPoints(response.body().getData());
                } else {
                    Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObjUserPoint> call, Throwable t) {
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }

                Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
     * Список
     * */
    private void OpenDialogUserPoints(List<ObjUserPointDatum> data) {
        // Builds the result dialog only after data has arrived, so an empty result still opens the
        // dialog rather than a toast.
        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_user_points, null);

        TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(LC.getString("not_data",R.string.not_data));
        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        lv = (ListView) view.findViewById(R.id.lv);
        // With an empty list the ListView shows the localized no-data text in place of rows. The
        // data list itself must be non-null, because data.size() is read for the header.
        lv.setEmptyView(empty);

        LikesAdapter adapter = new LikesAdapter(ctx, data, null);
        lv.setAdapter(adapter);

        alertDialog.setTitle(LC.getString("liked",R.string.liked));
        // The header joins the localized label and the count; three likes give the label, a space,
        // then "3".
        tvtitle.setText(LC.getString("users", R.string.users) + " " + data.size());

        // The dialog cannot be cancelled, so back and outside touches do not close it; only the OK
        // button does.
        alertDialog.setCancelable(false);

        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SC.getInstance().saveLong("metricsTypeWeight", metricsTypeWeight);
                        dialog.cancel();
                    }
                });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        // Skips showing if the activity is already finishing, because attaching a dialog window to
        // a closing activity can fail.
        if (!((Activity) ctx).isFinishing()) {
            alertDialog.show();
        }
    }

    public interface SuccessListener {
        void onSuccess(LocalWeight localWeight);
    }

    public interface CancelListener {
        void onCancel();
    }
}
