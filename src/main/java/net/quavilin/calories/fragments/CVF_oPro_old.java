/*
 * Shows the paid-features page: it sets the host toolbar title, wires a pay button, and renders an
 * HTML page from assets in a WebView. The pay button calls Utils.startHuaweiPay when
 * Utils.isHuaweiSevicesOnly is true and otherwise starts PayActivity. The page body is read from
 * pro/pro.html and wrapped in an inline header that declares a font and a white background. It
 * loads with a base URL in the current language's asset folder, and dark rendering is forced only
 * under system night mode.
 */
package net.quavilin.calories.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.PayActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.LollipopFixedWebView;

public class CVF_oPro_old extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    final static String TAG = "CVF_oPro";
    Context ctx;
    RecyclerView list;

    static final int NUM_ITEMS = 3;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public CVF_oPro_old () {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle; onCreate reads them back, so they survive the
     * fragment being recreated by the system.
     */
    public static CVF_oPro_old newInstance (String param1, String param2) {
        CVF_oPro_old fragment = new CVF_oPro_old();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        ctx = getActivity();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pro_pro, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar comes from the host activity's layout, not this fragment's view, so the host
        // must contain my_toolbar.
        Toolbar toolbar = getActivity().findViewById(R.id.my_toolbar);
        String oRecomm = LC.getString("o_pro_title", R.string.o_pro_title);
        toolbar.setTitle(oRecomm);

        Button b_pay = view.findViewById(R.id.b_pay);
        String iPay = LC.getString("paid_features", R.string.paid_features);
        b_pay.setText(iPay);
        b_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick (View v) {
                if (Utils.isHuaweiSevicesOnly())
                    Utils.startHuaweiPay();
                else {
                    Intent pay = new Intent(ctx, PayActivity.class);
                    startActivity(pay);
                }
            }
        });

        String pathLang = LC.getInstance().getPathLang();
        Utils.Logd(TAG, "pathLang=" + pathLang);
        // The inline style loads the font from the app's assets folder and fixes a white page
        // background for the content appended after it.
        String header = "<html><head> <meta http-equiv='content-type' content='text/html;' charset='UTF-8'>"
                + " <style> "
                + "@font-face { "
                + "    font-family: 'MyFont';"
                + "     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); "
                + "} "
                + "body { "
                + "font-family:'MyFont';        "
                + " background-color: #ffffff;   "
                + " } "
                + "</style> "
                + "</head> <body> ";
        String content = Utils.ReadFromfile("pro/pro.html", ctx, true);
        String sdata = header + content + " </body></head></html>";
        Utils.Logd(TAG, "sdata=" + sdata);

        LollipopFixedWebView webView = view.findViewById(R.id.webView);

        WebSettings wset = webView.getSettings();
        // Forcing dark rendering needs both WebView support for the feature and the system being
        // in night mode; otherwise the page keeps its light style.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                WebSettingsCompat.setForceDark(wset, WebSettingsCompat.FORCE_DARK_ON);
            }
        }
        wset.setDefaultTextEncodingName("utf-8");
        // With this base URL, relative links and images in pro.html resolve inside the current
        // language's pro folder in assets.
        webView.loadDataWithBaseURL("file:///android_asset/" + pathLang + "/pro/", sdata, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                // Links clicked in the page load in this same WebView instead of being passed to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
    } // onViewCreated

    @Override
    public void onDetach () {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction (Uri uri);
    }
}
