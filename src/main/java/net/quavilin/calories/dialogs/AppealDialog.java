/*
 * Shows a modal dialog where the user types a comment on a chat message and sends it, with that
 * message's details, as a complaint to the server. The constructor builds and shows the dialog in
 * one pass, and nothing needs calling afterwards. Pressing send reads the fields of the ObjChat
 * captured at construction, queues a Retrofit request and closes the dialog at once. The reply
 * later shows a toast and, on success, calls the success listener. Cancel calls the cancel
 * listener instead, and either listener may be null.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.ObjChat;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppealDialog {
    private static final String TAG = "AppealDialog";

    private Context ctx;
    AlertDialog.Builder alertDialog;
    LinearLayout view;

    /**
     * Called only after the server accepts the appeal, not when the dialog closes; it may be null.
     */
    private final SuccessListener succesListener;
    private final CancelListener cancelListener;

    TextView zapaytaya;
    NumberPicker np1, np2;
    EditText et_comment;

    Spinner s_type_weight;

    private int metricsTypeWeight = 0;



    public interface SuccessListener {
        void onSuccess();
    }


    public interface CancelListener {
        void onCancel();
    }

    /**
     * ctx must be an Activity, because it is cast for the layout inflater and for the finishing
     * check; any other Context throws ClassCastException.
     */
    public AppealDialog(Context ctx, final ObjChat objChat, SuccessListener successListener, CancelListener cancelListener) {

        this.ctx = ctx;
        this.succesListener = successListener;
        this.cancelListener = cancelListener;
        Utils.Logd(TAG,"metricsTypeWeight="+metricsTypeWeight);



        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.appeal_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(LC.getString("enter_a_comment_on_your_complaint", R.string.enter_a_comment_on_your_complaint));

        et_comment = (EditText) view.findViewById(R.id.et_comment);



        // With cancelling off, back presses and outside taps do nothing, so the dialog ends only
        // through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);

        alertDialog.setPositiveButton(LC.getString("send", R.string.send), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                int id = objChat.getId();
                int idUser = objChat.getIdUser();
                String name = objChat.getName();
                String msg = objChat.getMsg();
                String dt = objChat.getDt();
                // The comment is read at click time and sent as typed, an empty string included.
                String comment = et_comment.getText().toString();
                // The installation id and the auth token go with the request so the server can
                // tell which device and session is reporting the message.
                String id_ustr = Installation.id(AppealDialog.this.ctx);
                String token_auth = Utils.getToken_auth();

                App.getApiChat().sendAppeal(id_ustr, token_auth, id, idUser, name, msg,dt,comment)
                        .enqueue(new Callback<ObjChat0>() {
                    @Override
                    public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {

                        // onResponse runs for any HTTP reply, so the status and the body's code are
                        // checked. The application context is used because the dialog is already
                        // gone by now.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                            Toast.makeText(App.getInstance(), LC.getString("data_successfully_sent", R.string.data_successfully_sent), Toast.LENGTH_LONG).show();
                            if (AppealDialog.this.succesListener != null) {
                                AppealDialog.this.succesListener.onSuccess();
                            }
                        }


                    }



                    @Override
                    public void onFailure(Call<ObjChat0> call, Throwable t) {
                        // A transport or parse failure shows an error toast but calls neither
                        // listener; a reply refused in onResponse above ends with no toast at all.
                        Toast.makeText(App.getInstance(), LC.getString("error_send", R.string.error_send), Toast.LENGTH_LONG).show();
                    }
                });

                dialog.cancel();
            }
        });


        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The listener runs before the dialog is cancelled, while it is still on screen.
                if (AppealDialog.this.cancelListener != null) {
                    AppealDialog.this.cancelListener.onCancel();
                }

                dialog.cancel();
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {

            }
        });


        // A window for an activity that is finishing cannot be shown, so in that case the dialog
        // never appears and neither listener ever runs.
        if (!((Activity) ctx).isFinishing()) {
           alertDialog.show();
        }
    }
}
