/*
 * Builds the share screen with two buttons: one posts through the VK SDK, the other hands plain
 * text to the system share chooser. For VK, a tap wakes up the stored VK session and then acts on
 * the login state: logged out opens the VK login with the wall and photos scope, and logged in
 * calls the host ShareActivity's sendPost. The host activity must be a ShareActivity.
 */
package net.quavilin.calories.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.ShareActivity;
import net.quavilin.calories.Utils;
import net.quavilin.calories.inet;

public class CVF_Share extends Fragment {

    Context ctx;

    String id_user;
    private Button ok;
    private Button vk;

    /**
     * Permission scope passed to VKSdk.login by showLogin.
     */
    String[] vkScope = new String[]{"wall", "photos"};

    /**
     * Click handler for the vk_share button. Its session check finishes in a callback, not during
     * the click.
     */
    private View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VKSdk.wakeUpSession(ctx, new VKCallback<VKSdk.LoginState>() {
                @Override
                public void onResult(VKSdk.LoginState res) {

                    ShareActivity activity = (ShareActivity) getActivity();
                    // The callback can arrive after the fragment lost its host or the host paused.
                    // A null activity or a false isResumed flag drops the result, so no login
                    // screen opens and no post is sent then.
                    if (activity != null && activity.isResumed) {
                        switch (res) {
                            case LoggedOut:
                                showLogin();
                                Utils.Logd("TAG", "НЕ Залогинен");
                                break;
                            case LoggedIn:
                                Utils.Logd("TAG", "Залогинен");
                                ((ShareActivity) getActivity()).sendPost();
                                break;
                            // Pending starts nothing; only the log line below runs for it.
                            case Pending:
                                Utils.Logd("TAG", "Ожидание");
                                break;
                        }

                        Log.d("TAG", "res " + res);
                    }
                }

                @Override
                public void onError(VKError error) {
                    Log.d("TAG", "onError " + error);
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ctx is captured here and read later by shareClick and the toast, so both work only after
        // the view has been created.
        ctx         = getActivity();

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.share_fragment, container, false);

        vk = (Button) v.findViewById(R.id.vk);
        Button vk_share     = (Button)v.findViewById(R.id.vk_share);
        vk_share.setText(LC.getString("share_on_vk", R.string.share_on_vk));
        vk_share.setOnClickListener(shareClick);

        Button b_share      = (Button)v.findViewById(R.id.b_share);
        b_share.setText(LC.getString("share_via", R.string.share_via));
        b_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActivityNotFoundException is caught so that a device with no handler for the
                // send intent shows a toast instead of crashing.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, LC.getString("test_share", R.string.test_share));
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, LC.getString("share_via", R.string.share_via)));

                } catch(ActivityNotFoundException ex) {
                    inet.ShowToast(ctx, "No applications can perform this action");
                }
            }
        });

        return v;
    }

    /**
     * Starts the VK login from the host activity with vkScope; shareClick calls it when the
     * session state is LoggedOut.
     */
    void showLogin(){
        VKSdk.login(this.getActivity(), vkScope);
    }

}
