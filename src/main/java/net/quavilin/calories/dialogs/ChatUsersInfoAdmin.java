/*
 * Shows an admin information page about one user in a WebView inside a dialog that cannot be
 * cancelled. OpenDialogUserPoints runs straight from the constructor. It builds a URL from the
 * auth token, the user id and the chat id, stores it in the url field and loads it. The neutral
 * button copies that same URL to the clipboard. A WebViewClient keeps link navigation inside the
 * WebView, and dark rendering is forced when the device is in night mode and the WebView supports
 * it.
 */
package net.quavilin.calories.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.Installation;

public class ChatUsersInfoAdmin {
    private static final String TAG = "ChatUsersInfoAdmin";
    private final SuccessListener succesListener;
    private final CancelListener cancelListener;
    AlertDialog.Builder alertDialog;
    ListView lv;
    LinearLayout view;
    ProgressDialog mProgressDialog;
    private int metricsTypeWeight = 0;
    private Context ctx;
    int id_user;
    int id_chat;
    /**
     * Starts empty and is set before the dialog is shown, so the copy button always copies the URL
     * that was loaded.
     */
    String url = "";

    public ChatUsersInfoAdmin(Context context, int id_user, int id_chat, SuccessListener onSuccesListener, CancelListener onCancelListener) {
        ctx = context;
        succesListener = onSuccesListener;
        cancelListener = onCancelListener;
        this.id_user = id_user;
        this.id_chat = id_chat;

        OpenDialogUserPoints();
    }

    private void OpenDialogUserPoints() {
        String token_id = Installation.id(ctx);
        String token_auth = Utils.getToken_auth();


        alertDialog = new AlertDialog.Builder(ctx);
        view = (LinearLayout) ((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_user_info_admin, null);

        WebView myWebView = (WebView) view.findViewById(R.id.wv);

        final WebSettings settings = myWebView.getSettings();

        // Dark mode is forced only when the feature is supported and the night bits of uiMode
        // equal UI_MODE_NIGHT_YES; in every other case the WebView keeps its default look.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Конфигурация устройств
            int nightModeFlags = ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
            }
        }


        // Both overloads are needed: the request-based one is used on API 24 and later, and the
        // string one on older systems. Each loads the link in this same WebView and returns true,
        // so no outside browser opens.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        // The ids are joined in as decimal text. ChatUsersShowDialog passes 0 as id_chat, so the
        // query then carries id_chat=0.
        url = "https://server.example/api/admin_info.php?&token=" + token_auth + "&id_user=" + id_user + "&id_chat=" + id_chat;

        myWebView.loadUrl(url);


        alertDialog.setTitle("Информация о пользователе");


        // The dialog cannot be cancelled; only the OK and copy buttons close it.
        alertDialog.setCancelable(false);

        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // Uses the application context for the clipboard service, so it does not depend on the
        // activity. As with any AlertDialog button, the dialog closes after the copy.
        alertDialog.setNeutralButton("Копировать", (dialog, which) -> {
            ClipboardManager clipboard = (ClipboardManager) App.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", url);
            clipboard.setPrimaryClip(clip);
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
