/*
 * Sends a coupon code to a server and, when the reply reports success, reloads the settings.
 * startSetCupon puts the code into an intent. onHandleIntent passes it to StartPost, which posts
 * it to the URL in R.string.SET_CUPON and reads a "code" field from the JSON reply.
 */
package net.quavilin.calories.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.inet;
import net.quavilin.calories.utils.Utility;

import org.json.JSONObject;

public class setCupon extends IntentService {

    private static final String ACTION_CUPON = "net.quavilin.calories.services.setCupon.CUPON";

    private static final String PARAM_CUPON = "CUPON";

    Context ctx;

    Handler mMainThreadHandler = null;

    public setCupon() {
        super("setCupon");

        mMainThreadHandler = new Handler();
    }


    /**
     * The code goes in the CUPON extra, which onHandleIntent reads back. The action is set but not
     * checked.
     */
    public static void startSetCupon(Context context, String cupon) {
        Intent intent = new Intent(context, setCupon.class);
        intent.setAction(ACTION_CUPON);
        intent.putExtra(PARAM_CUPON, cupon);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ctx = this;
        // A null intent is ignored, and any exception from StartPost is only logged.
        if (intent != null) {
            try {
                StartPost(intent.getStringExtra(PARAM_CUPON));
            } catch (Exception e) {
                Utils.Logd("TAG","setCupon = "+e.getMessage());
            }
        }
    }

    private void StartPost(String cupon) {
        String url = getString(R.string.SET_CUPON);
        String responseText = inet.getPost(this, url, "", "cupon", cupon);
        Utils.Logd("TAG","responseText= "+responseText);
        try {
            JSONObject jobj = new JSONObject(responseText);
            Utils.Logd("TAG","setCupon ="+jobj.toString());
            // Only code 0 triggers Utility.StartLoadSettings. A reply that is not JSON, or that
            // has no code field, throws and is logged, so the settings stay as they are.
            int err = jobj.getInt("code");
            if (err==0) Utility.StartLoadSettings(ctx);
        } catch (Exception e) {
            Utils.Logd("TAG","Failed to complete token refresh ="+e.getMessage());
        }
    }
}
