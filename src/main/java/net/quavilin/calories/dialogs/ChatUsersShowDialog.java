/*
 * Fetches the users who viewed a chat post and lists them; tapping a user opens ChatUsersInfoAdmin
 * for that user. The constructor shows an indeterminate progress dialog and requests the viewer
 * list with the installation id, the auth token, the chat id and the post id. Both callbacks close
 * the progress dialog first. A body with code 0 builds the list, and any other outcome shows a
 * long loading-error toast. The context is cast to Activity for inflation and for the finishing
 * check.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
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
import net.quavilin.calories.adapter.ShowUsersAdapter;
import net.quavilin.calories.obj.ObjUserPoint;
import net.quavilin.calories.obj.ObjUserPointDatum;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatUsersShowDialog {
    private static final String TAG = "ChatUsersShowDialog";
    private final SuccessListener succesListener;
    private final CancelListener cancelListener;
    AlertDialog.Builder alertDialog;
    ListView lv;
    LinearLayout view;
    ProgressDialog mProgressDialog;
    /**
     * The request below reads the constructor parameter directly rather than this field.
     */
    int id_post;
    private int metricsTypeWeight = 0;
    private Context ctx;

    public ChatUsersShowDialog(Context context, final int id_post, int id_chat, SuccessListener onSuccesListener, CancelListener onCancelListener) {
        ctx = context;
        succesListener = onSuccesListener;
        cancelListener = onCancelListener;
        this.id_post = id_post;

        mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();

        String token_id = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();

        // Retrofit runs these callbacks on the Android main thread, so they can touch dialogs and
        // toasts directly.
        App.getApiChat().getListUserShowChat(token_id, token_auth, id_chat, id_post).enqueue(new Callback<ObjUserPoint>() {
            @Override
            public void onResponse(Call<ObjUserPoint> call, Response<ObjUserPoint> response) {
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }

                // The server's code field must be 0. A null body from an HTTP error and a nonzero
                // code both end in the toast branch.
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
        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_user_points, null);

        // With an empty list the no-data text replaces the rows; data must be non-null, because
        // its size is read for the header.
        TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(LC.getString("not_data",R.string.not_data));
        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setEmptyView(empty);

        // Each tap opens a separate info dialog for the tapped user's id, with chat id 0 and no
        // listeners. It appears on top of this list, which stays open.
        ShowUsersAdapter adapter = new ShowUsersAdapter(ctx, data, new ShowUsersAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, ObjUserPointDatum item) {
                new ChatUsersInfoAdmin(ctx, item.getId(), 0, null, null);
            }
        });
        lv.setAdapter(adapter);

        alertDialog.setTitle("Просмотрели");

        // For example, five viewers give the localized users label followed by " 5".
        tvtitle.setText(LC.getString("users", R.string.users) + " " + data.size());

        // The dialog cannot be cancelled, so only OK closes the list.
        alertDialog.setCancelable(false);

        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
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
