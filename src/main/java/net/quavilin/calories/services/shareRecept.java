/*
 * IntentService that, when an auth token is present, asks the server via inet.getShareRecept for
 * the recipe whose id is in the "id_recept" extra. It reports the outcome as a broadcast to
 * CVF_MyProd.SOMETHING_HAPPENED carrying tip 1 and a localized message. Code 0 means the recipe
 * was added and also starts a settings load. Code -1 means no recipe has that code, and every
 * other outcome or exception reports that no recipe was added.
 */
package net.quavilin.calories.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.fragments.CVF_MyProd;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.Utility;

import org.json.JSONObject;

public class shareRecept extends IntentService {
    private static final String TAG = "shareRecept";


    Context ctx;

    private static final String[] TOPICS = {"global"};


    public shareRecept() {
        super("shareRecept");
    }



    @Override
    public void onHandleIntent(Intent intent) {

        ctx = this;



        Log.d(TAG, "!!!! onHandleIntent !!!!");



        String token = Utils.getToken_auth();
        // With no token the request is skipped and no broadcast is sent, so the caller gets no
        // message.
        if (token.equals("")) return;

        String id_recept = intent.getStringExtra("id_recept");
        Log.d(TAG, "id_recept= "+id_recept);



        String result ;
        try {

            result = inet.getShareRecept(this, id_recept);
            Log.d(TAG, "getPost=" + result);

            // A reply that is not JSON or has no "code" field, as after a failed request, is
            // logged and reported as not added.
            try {

                JSONObject jsonObj = new JSONObject(result);
                int retmsg = jsonObj.getInt("code");
                if (retmsg == 0) {

                    sendToast(LC.getString("recipe_successfully_added", R.string.recipe_successfully_added));

                        Utility.StartLoadSettings(ctx);

                } else if (retmsg == -1) {

                    sendToast(LC.getString("recipe_with_specified_code_not_found", R.string.recipe_with_specified_code_not_found));
                }  else
                    sendToast(LC.getString("no_recipe_added", R.string.no_recipe_added));
            }
            catch (Exception e){
                Utils.Logd(TAG, "Exception 1 = "+e.getMessage());
                sendToast(LC.getString("no_recipe_added", R.string.no_recipe_added));

            }

        }
        catch (Exception e){
            Utils.Logd(TAG, "Exception 2 = "+e.getMessage());
            sendToast(LC.getString("no_recipe_added", R.string.no_recipe_added));

        }

    }




    /**
     * Only broadcasts the message; showing it to the user is left to the receiver registered for
     * SOMETHING_HAPPENED.
     */
    public void sendToast(String msg){
        Intent intent4 = new Intent(CVF_MyProd.SOMETHING_HAPPENED);
        intent4.putExtra("tip", 1);
            intent4.putExtra("msg", msg);
        sendBroadcast(intent4);
    }
}
