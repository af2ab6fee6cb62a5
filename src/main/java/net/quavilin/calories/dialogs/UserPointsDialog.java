/*
 * Fetches a post's list of users with their points and shows it in a dialog, with a progress
 * dialog covering the request. The constructor shows the progress dialog and enqueues the request.
 * The callback closes the progress dialog and either opens the list dialog or shows an error
 * toast. Tapping a row opens FavActivity for that user and post. The context is cast to Activity,
 * so it must be one.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.FavActivity;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.adapter.PointsAdapter;
import net.quavilin.calories.obj.ObjUserPoint;
import net.quavilin.calories.obj.ObjUserPointDatum;
import net.quavilin.calories.utils.Installation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPointsDialog {
    private final static String TAG = "UserPointsDialog";
    ListView lv;
    AlertDialog.Builder alertDialog;
    private Context ctx;

    ProgressDialog mProgressDialog;

    /**
     * The field initializer runs when the object is created, before the constructor body, so this
     * holds the value stored then, or -1 when none was stored.
     */
    private int metricsTypeWeight = (int) SC.getInstance().loadLong("metricsTypeWeight", -1);
    LinearLayout view;

    private final SuccessListener succesListener;
    private final CancelListener cancelListener;

    int mId_post;
    boolean mThisIsAdmin;
    boolean mIsModerator;

    public interface SuccessListener {
        void onSuccess(LocalWeight lw);
    }
    public interface CancelListener {
        void onCancel();
    }


    /**
     * idPost, thisIsAdminPost and isModerator are kept only to be passed on to FavActivity when a
     * row is tapped.
     */
    public UserPointsDialog(Context ctxMain, int idPost, boolean thisIsAdminPost, boolean isModerator, SuccessListener _succesListener, CancelListener _cancelListener)  {
        ctx = ctxMain;
        succesListener=_succesListener;
        cancelListener=_cancelListener;
        mId_post=idPost;
        mThisIsAdmin=thisIsAdminPost;
        mIsModerator=isModerator;
        mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
        mProgressDialog.setIndeterminate(true);
        // Shown before the request starts, so loading stays visible until the callback closes it.
        mProgressDialog.show();

        String token = Installation.id(ctx);
        String token_auth= Utils.getToken_auth();
        // Asynchronous: the constructor returns while the request runs.
        App.getApiChat().getListUserPoints(token, token_auth, idPost).enqueue(new Callback<ObjUserPoint>() {
            @Override
            public void onResponse(Call<ObjUserPoint> call, Response<ObjUserPoint> response) {
                // Every outcome (data, error code or network failure) closes the progress dialog
                // first.
                if(mProgressDialog!=null) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }

                // Retrofit returns a null body for unsuccessful responses, so HTTP errors, missing
                // bodies and nonzero codes all end in the same toast.
                if(response.body()!=null){
                    if(response.body().getCode()==0) {
                        OpenDialogUserPoints(response.body().getData());
                    }else{
                        Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error) , Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error) , Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObjUserPoint> call, Throwable t) {
                if(mProgressDialog!=null) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }
                Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error) , Toast.LENGTH_LONG).show();
            }
        });
    }

    private void OpenDialogUserPoints(List<ObjUserPointDatum> lstObj){
        alertDialog = new AlertDialog.Builder(ctx);
        // Inflated without a parent view; the cast requires ctx to be an Activity.
        view = (LinearLayout) ((android.app.Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_user_points, null);

        TextView tvEmpty = (TextView) view.findViewById(android.R.id.empty);
        tvEmpty.setText(LC.getString("not_data", R.string.not_data));
        TextView tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        lv = (ListView) view.findViewById(R.id.lv);

        // An empty list shows the not_data text instead of rows.
        lv.setEmptyView(tvEmpty);
        PointsAdapter adapter = new PointsAdapter(ctx, lstObj, new PointsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, ObjUserPointDatum objListPost) {

                // NEW_TASK is required because the launch uses the application context. The extras
                // carry tip 6, the title, the tapped user's name and id, and the post id and role
                // flags given to the constructor.
                Intent i = new Intent(ctx, FavActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("tip", 6);
                i.putExtra("title", LC.getString("hls_rating", R.string.hls_rating));

                i.putExtra("name", objListPost.getName());

                i.putExtra("id_post", mId_post);
                i.putExtra("id_user", objListPost.getId());
                i.putExtra("is_admin", mThisIsAdmin);
                i.putExtra("is_moderator", mIsModerator);

                App.applicationContext.startActivity(i);
            }
        });
        lv.setAdapter(adapter);

        alertDialog.setTitle(LC.getString("hls_rating", R.string.hls_rating));
        // Header is the localized users label plus the entry count, e.g. 12 entries give the label
        // followed by 12, or 0 for an empty list.
        tvtitle.setText(LC.getString("users", R.string.users) + " " + lstObj.size());

        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Writes back the metricsTypeWeight read at construction, so -1 is stored if the
                // key was absent then.
                SC.getInstance().saveLong("metricsTypeWeight", metricsTypeWeight);
                dialog.cancel();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Guarded so no dialog is shown on an activity that is finishing.
        if(!((Activity) ctx).isFinishing()){
            alertDialog.show();
        }
    }



}
