/*
 * Shows a modal dialog where the user reports wrong product data with a required comment, and
 * sends the report to the server. The builder's send button gets a handler that does nothing, and
 * it is replaced once the dialog is on screen. With that replacement, an empty comment keeps the
 * dialog open with a hint toast, while a filled one queues the request and closes it. The product
 * id that is sent depends on whether the product came from online data. The server reply shows a
 * toast and, on success, calls the success listener; cancel calls the cancel listener, and both
 * may be null.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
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
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.Prod;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppealProdDialog {
    private static final String TAG = "AppealProdDialog";

    private Context ctx;
    AlertDialog.Builder alertDialog;
    LinearLayout view;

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
     * ctx must be an Activity, because it is cast for the inflater and for the finishing check.
     */
    public AppealProdDialog(Context ctx, final Prod prod, SuccessListener successListener, CancelListener cancelListener) {

        this.ctx = ctx;
        this.succesListener = successListener;
        this.cancelListener = cancelListener;




        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.appeal_dialog, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(LC.getString("if_you_think_product_data_incorrect", R.string.if_you_think_product_data_incorrect));
        TextView tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);

        // The subtitle view of the shared appeal layout carries the product-specific notice here.
        tv_subtitle.setText(LC.getString("complaints_will_considered_with_comment_link", R.string.complaints_will_considered_with_comment_link));

        et_comment = (EditText) view.findViewById(R.id.et_comment);



        alertDialog.setTitle(LC.getString("vnimanie", R.string.vnimanie));
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        alertDialog.setCancelable(false);

        alertDialog.setView(view);

        // Real click handling is attached in OnShowListener so the dialog stays open on empty input
        alertDialog.setPositiveButton(LC.getString("send", R.string.send), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {



            }
        });


        alertDialog.setNegativeButton(LC.getString("cancel", R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (AppealProdDialog.this.cancelListener != null) {
                    AppealProdDialog.this.cancelListener.onCancel();
                }

                dialog.cancel();
            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {

            }
        });


        // The dialog is created here instead of being shown straight from the builder, because its
        // positive button has to be reached in the show listener.
        final AlertDialog dialog = alertDialog.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // getButton returns the button only once the dialog is shown, which is why this
                // code runs in onShow. Setting the view's own click listener bypasses
                // AlertDialog's automatic dismiss, so closing is left to the code below.
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setText(LC.getString("send", R.string.send));
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        int id_out = prod.id_out;
                        // Online products are reported by their online id and the rest by id_out;
                        // for example, is_online true with id_online 500 and id_out 12 sends 500.
                        int id_tmp = prod.is_online?prod.id_online:id_out;
                        String name = prod.name;
                        String tip_online_data = prod.tip_online_data;
                        String comment = et_comment.getText().toString();

                        // Only an exact empty string is refused, so a comment made of spaces
                        // passes. The return leaves the dialog open so the user can keep typing.
                        if(comment.equals("")) {
                            // The activity context can be used here because the dialog is still on
                            // screen at this point.
                            Toast.makeText(AppealProdDialog.this.ctx, LC.getString("enter_comment", R.string.enter_comment), Toast.LENGTH_LONG).show();
                            return;
                        }


                        String id_ustr = Installation.id(AppealProdDialog.this.ctx);
                        String token_auth = Utils.getToken_auth();

                        App.getApi().sendAppealProd(id_ustr, token_auth, id_tmp, name, tip_online_data, comment)
                                .enqueue(new Callback<ObjChat0>() {
                            @Override
                            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {

                                // A non-2xx status, a missing body or a nonzero code all end here
                                // quietly, with no toast and no listener call.
                                if (!response.isSuccessful() || response.body() == null || response.body().getCode() != 0) {
                                    return;
                                }
                                Toast.makeText(App.getInstance(), LC.getString("data_successfully_sent", R.string.data_successfully_sent), Toast.LENGTH_LONG).show();
                                if (AppealProdDialog.this.succesListener != null) {
                                    AppealProdDialog.this.succesListener.onSuccess();
                                }


                            }



                            @Override
                            public void onFailure(Call<ObjChat0> call, Throwable t) {
                                // A network or parse failure shows an error toast, and the success
                                // listener is not called.
                                Toast.makeText(App.getInstance(), LC.getString("error_send", R.string.error_send), Toast.LENGTH_LONG).show();
                            }
                        });

                        // The dialog closes as soon as the request is queued. The toast appears
                        // later, and not at all when the server refuses.
                        dialog.cancel();
                    }
                });
            }
        });

        // No dialog is shown for an activity that is finishing; in that case no listener ever
        // runs.
        if (!((Activity) ctx).isFinishing()) {
           dialog.show();
        }
    }
}
