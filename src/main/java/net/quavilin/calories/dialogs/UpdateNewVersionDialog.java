/*
 * Asks the server for update data when constructed and, from the reply, decides which dialogs to
 * show: a prompt to install a newer build, a one-off opening note, or a one-off message. The
 * installed version code is compared with the server's. Stored preference values (UPDATE_CODE,
 * UPDATE_VALUE, UPDATE_CODE_NOTE, UPDATE_CODE_MSG) suppress prompts the user has already answered.
 * The reply is kept in a field that the dialog builders and their button listeners read, so they
 * run only after a successful response. The context is cast to Activity throughout, so it must be
 * an Activity.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.marcoscg.dialogsheet.DialogSheet;
import com.marcoscg.dialogsheet.DialogSheet2;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.ObjUpdate;
import net.quavilin.calories.obj.ObjUpdateData;
import net.quavilin.calories.utils.Installation;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNewVersionDialog {
    private static final String TAG = "UpdateNewVersionDialog";
    /**
     * Server payload from the last reply with code 0. It is null until then, and every show method
     * reads it.
     */
    private ObjUpdateData oud;
    private Context ctx;
    /**
     * Marker values stored under UPDATE_CODE: 2 skips the exact version named in UPDATE_VALUE, and
     * 3 skips while UPDATE_VALUE still matches today's date and the version.
     */
    private int DO_NEXT_VERSION=2;
    private int DO_ZAVTRA=3;
    /**
     * Stays 0 if the package lookup fails, in which case any positive server version counts as
     * newer.
     */
    private int versionCode=0;
    /**
     * Today's date as dd.MM.yyyy, set in the response callback and reused by the "later" button to
     * build the postponement key.
     */
    private String str_date="";

    public UpdateNewVersionDialog(Context ctxMain){
        ctx=ctxMain;
        PackageInfo pInfo;
        try {
            pInfo = App.applicationContext.getPackageManager().getPackageInfo(App.applicationContext.getPackageName(), 0);
            versionCode = pInfo.versionCode;//Номер версии (например 2)
        } catch (Exception ignored) {

        }
        // Records the installed code under UPDATE_CODE_PREVIOS on every construction, before any
        // reply arrives; a failed lookup stores 0.
        SC.getInstance().saveLong("UPDATE_CODE_PREVIOS",versionCode);

        String huaweiOrNot= Utils.huaweiType();
        String token_auth= Utils.getToken_auth();
        // The request is asynchronous, so the constructor returns at once and all dialog decisions
        // happen in this callback; a failed call reaches onFailure, which shows nothing.
        App.getApi().getUpdateData(Installation.id(ctx),token_auth, App.getLang(), huaweiOrNot).enqueue(new Callback<ObjUpdate>() {
            @Override
            public void onResponse(Call<ObjUpdate> call, Response<ObjUpdate> response) {

                ObjUpdate ou;
                // Replies that are not successful or have no body are ignored, as is any code
                // other than 0.
                if ((response.isSuccessful())&&(response.body()!=null)) {
                    ou=response.body();
                    if(ou.getCode()==0) {
                        oud=ou.getData();

                        DateTime urdt = new DateTime();
                        DateTimeFormatter dtf = DateTimeFormat.forPattern("dd.MM.yyyy");
                        // Holds only the day and not the time, so a "later" postponement lasts
                        // until the formatted date changes.
                        str_date = dtf.print(urdt);

                        PackageInfo pInfo;
                        try {
                            pInfo = App.applicationContext.getPackageManager().getPackageInfo(App.applicationContext.getPackageName(), 0);
                            versionCode = pInfo.versionCode;//Номер версии (например 2)
                        } catch (Exception ignored) {

                        }

                        int do_update= (int) SC.getInstance().loadLong("UPDATE_CODE", 0);
                        String do_update_value = SC.getInstance().loadString("UPDATE_VALUE", "");

                        boolean cpt=false;

                        // Example: installed 41 and server 42 set cpt. It is then cleared if
                        // UPDATE_CODE is 2 with UPDATE_VALUE "42", or 3 with today's date, an
                        // underscore and 42. A server version of 43 matches neither key, so the
                        // prompt returns.
                        if (oud.getCodeVersion()>versionCode){
                             cpt=true;
                        }

                        // String equality against the current server version, so a skip stored for
                        // an older version has no effect.
                        if((do_update == DO_NEXT_VERSION)&&(do_update_value.equals(String.valueOf(oud.getCodeVersion())))){
                            cpt=false;
                        }


                        if((do_update == DO_ZAVTRA)&&(do_update_value.equals(str_date + "_" + oud.getCodeVersion()))){
                            cpt=false;
                        }

                        if(cpt){
                            ShowUpdateDialog();
                        }


                        // cpt now records whether the opening note was shown. Within one reply the
                        // note and the message are alternatives, while the update prompt may
                        // appear alongside either.
                        cpt=false;

                        int do_note_update= (int) SC.getInstance().loadLong("UPDATE_CODE_NOTE",0);
                        // An empty title means no opening note. idOpen must exceed the last
                        // acknowledged id in UPDATE_CODE_NOTE, so each note id keeps appearing
                        // until its OK is pressed.
                        if(!oud.getTitle_open().equals("")) {
                            if (oud.getIdOpen() > do_note_update) {
                                cpt=true;
                                showUpdateNote(oud.getIdOpen());
                            }
                        }
                        // The message is considered only when no note was shown this time, so a
                        // pending message waits for a later reply.
                        if (!cpt){
                            showMessageNote();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjUpdate> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the message sheet only when the title is non-empty and idMsg is above the stored
     * UPDATE_CODE_MSG; otherwise mDialogSheet stays null and nothing is shown.
     */
    private void showMessageNote(){
        DialogSheet mDialogSheet=null;
        // Copied into a final local so the click listeners can capture it.
        final int id_msg=oud.getIdMsg();
        int do_msg_update= (int) SC.getInstance().loadLong("UPDATE_CODE_MSG",0);

        if(!oud.getTitle_msg().equals("")){
            if (oud.getIdMsg() > do_msg_update) {
                    // The sheet is not cancelable, so it closes through its buttons, and every
                    // button stores the id. For example, after id 7 is acknowledged, only a
                    // message with id 8 or higher appears again.
                    mDialogSheet = new DialogSheet2(ctx)
                    .setTitle(oud.getTitle_msg())
                    .setMessageTextColor(ContextCompat.getColor(ctx,R.color.text_osnov))
                    .setMessage(oud.getNote_msg())
                    .setTitleTextSize(20)
                    .setCancelable(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
            // With a URL the sheet offers "go to" and "cancel", both marking the message as seen;
            // without one, a single OK does the same.
            if (!oud.getUrl_msg().equals("")){
                mDialogSheet.setButtonsColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen));
                mDialogSheet.setPositiveButton(LC.getString("go_to", R.string.go_to), new DialogSheet.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // The id is stored before launching, so the message counts as seen even
                        // when no app can open the URL and the exception is swallowed.
                        SC.getInstance().saveLong("UPDATE_CODE_MSG", id_msg);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(oud.getUrl_msg()));
                        // Needed because the activity is started from the application context
                        // rather than from an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            App.applicationContext.startActivity(i);
                        } catch (ActivityNotFoundException ignored) {

                        }
                    }});

                mDialogSheet.setNeutralButtonColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen));
                mDialogSheet.setNeutralButton(LC.getString("cancel", R.string.cancel), new DialogSheet.OnNeutralClickListener() {
                    @Override
                    public void onClick(View v1) {
                        SC.getInstance().saveLong("UPDATE_CODE_MSG", id_msg);
                    }});
            }else {
                mDialogSheet.setButtonsColor(ContextCompat.getColor(ctx, R.color.colorPrimaryGreen));
                mDialogSheet.setPositiveButton("OK", new DialogSheet.OnPositiveClickListener() {
                    @Override
                    public void onClick(View v1) {
                        SC.getInstance().saveLong("UPDATE_CODE_MSG", id_msg);
                    }});

            }
            }
        }

        // Showing a dialog on a finishing activity fails, so the show is guarded.
        if(mDialogSheet!=null && !((Activity) ctx).isFinishing()){
            mDialogSheet.show();
        }



    }

    /**
     * Shows the opening note with a single OK that stores id_open under UPDATE_CODE_NOTE. Because
     * the sheet is not cancelable, the note repeats on each construction until OK is pressed.
     */
    private void showUpdateNote(final int id_open){
        DialogSheet mDialogSheet =null;
        // The sheet is built only while the activity is alive; otherwise it stays null and the
        // show below is skipped.
        if(!((Activity) ctx).isFinishing()) {

            mDialogSheet = new DialogSheet2(ctx)
                    .setTitle(oud.getTitle_open())
                    .setMessage(oud.getNote_open())
                    .setTitleTextSize(20)
                    .setCancelable(false)
                    .setButtonsColor(ContextCompat.getColor(ctx,R.color.colorPrimaryGreen))
                    .setPositiveButton("OK", new DialogSheet.OnPositiveClickListener() {
                        @Override
                        public void onClick(View v1) {
                            SC.getInstance().saveLong("UPDATE_CODE_NOTE",id_open);
                        }})
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
            }

            if (mDialogSheet != null) {
                mDialogSheet.show();
            }

    }

    /**
     * Update prompt titled with the server title plus version name. It is not cancelable: "update"
     * opens the server URL and "later" postpones.
     */
    private void ShowUpdateDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

        alertDialogBuilder.setTitle(oud.getTitle()+" "+oud.getNameVersion()).setMessage(oud.getNote()).setCancelable(false).setPositiveButton(LC.getString("update", R.string.update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(oud.getUrl()));
                // setFlags replaces any existing flags with NEW_TASK, which is required to start
                // an activity from the application context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    App.applicationContext.startActivity(i);
                } catch (ActivityNotFoundException ignored) {

                }
                // Resetting to 0 clears any stored postponement, so if the installed build is
                // still older on the next reply, the prompt shows again.
                SC.getInstance().saveLong("UPDATE_CODE", 0);

                if(!((Activity) ctx).isFinishing()) {
                    dialog.cancel();
                }
            }
        }).setNegativeButton(LC.getString("later", R.string.later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Postpone the update prompt for the rest of today
                SC.getInstance().saveLong("UPDATE_CODE", DO_ZAVTRA);
                // Same key format as the check in the response callback: date, underscore, server
                // version. A new day or a new server version no longer matches, and the prompt
                // returns.
                SC.getInstance().saveString("UPDATE_VALUE", str_date+"_"+oud.getCodeVersion());

                if(!((Activity) ctx).isFinishing()) {
                    dialog.cancel();
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Guarded so no dialog is shown on an activity that is finishing.
        if(!((Activity) ctx).isFinishing()) {
            alertDialog.show();
        }
    }

}
