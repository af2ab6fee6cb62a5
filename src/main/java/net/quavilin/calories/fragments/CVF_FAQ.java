/*
 * Shows a help screen of thirteen buttons, each of which opens an HTML help page in a dialog.
 * onViewCreated sets the activity toolbar title, three section headings and every button label
 * through LC.getString with a key and a string resource. It then attaches the one shared listener
 * onbClick to all thirteen buttons. onbClick turns the clicked button's tag into a page number and
 * reads the asset faq/<number>.html through Utils.ReadFromfile. It wraps that text in an HTML head
 * that sets the font and a white background, and loads it into a WebView inside a dialog 90% of
 * the screen wide, where links also open.
 */
package net.quavilin.calories.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.utils.LollipopFixedWebView;

public class CVF_FAQ extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    Context ctx;

    RecyclerView list;

    final static int NUM_ITEMS = 3;

    private OnFragmentInteractionListener mListener;

    public CVF_FAQ() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CVF_FAQ.
     */
    public static CVF_FAQ newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle, not fields, so they are restored when the
        // framework recreates the fragment through the empty constructor.
        CVF_FAQ fragment = new CVF_FAQ();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the bare constructor is used, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        ctx = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_faq, container,false);

        return view;

    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar belongs to the hosting activity, so that activity's layout must contain
        // my_toolbar; otherwise findViewById returns null and setTitle throws.
        Toolbar toolbar = getActivity().findViewById(R.id.my_toolbar);
        toolbar.setTitle(LC.getString("menu_faq", R.string.menu_faq));

        TextView tv = view.findViewById(R.id.vt_title);
        tv.setText(LC.getString("technical_issues", R.string.technical_issues));

             // The same TextView variable is reused for the second and third headings.
             tv = view.findViewById(R.id.vt_title2);
            tv.setText(LC.getString("questions_on_counting_calories_when_cooking", R.string.questions_on_counting_calories_when_cooking));

            tv = view.findViewById(R.id.vt_title3);
            tv.setText(LC.getString("useful_information", R.string.useful_information));


            Button bt = view.findViewById(R.id.faq_1);
            bt.setText(LC.getString("recipe_making", R.string.recipe_making));

            Button bt2 = view.findViewById(R.id.faq_2);
            bt2.setText(LC.getString("heat_treatment", R.string.heat_treatment));

            Button bt3 = view.findViewById(R.id.faq_3);
            bt3.setText(LC.getString("use_of_frying_oils", R.string.use_of_frying_oils));

            Button bt4 = view.findViewById(R.id.faq_4);
            bt4.setText(LC.getString("calorie_cereals_cereals_and_pasta", R.string.calorie_cereals_cereals_and_pasta));

             Button bt5 = view.findViewById(R.id.faq_5);
         bt5.setText(LC.getString("calorie_salt_dry_spices", R.string.calorie_salt_dry_spices));

        Button bt6 = view.findViewById(R.id.faq_6);
        bt6.setText(LC.getString("weights_measures_table", R.string.weights_measures_table));

        Button bt7 = view.findViewById(R.id.faq_7);
        bt7.setText(LC.getString("how_purchase_pro_version", R.string.how_purchase_pro_version));

        Button bt8 = view.findViewById(R.id.faq_8);
        bt8.setText(LC.getString("calorie_norm", R.string.calorie_norm));

        Button bt9 = view.findViewById(R.id.faq_9);
        bt9.setText(LC.getString("how_disable_chat_notifications", R.string.how_disable_chat_notifications));
        Button bt10 = view.findViewById(R.id.faq_10);
        bt10.setText(LC.getString("how_to_install_avatar_chat", R.string.how_to_install_avatar_chat));
        Button bt11 = view.findViewById(R.id.faq_11);
        bt11.setText(LC.getString("how_set_change_name_in_chat", R.string.how_set_change_name_in_chat));
        Button bt12 = view.findViewById(R.id.faq_12);
        bt12.setText(LC.getString("how_add_a_recipe_by_code", R.string.how_add_a_recipe_by_code));
        Button bt13 = view.findViewById(R.id.faq_13);
        bt13.setText(LC.getString("how_make_volume_measurements", R.string.how_make_volume_measurements));


        // All buttons share one listener, and onbClick tells them apart only by each view's tag.
        bt.setOnClickListener(onbClick);
        bt2.setOnClickListener(onbClick);
        bt3.setOnClickListener(onbClick);
        bt4.setOnClickListener(onbClick);
        bt5.setOnClickListener(onbClick);
        bt6.setOnClickListener(onbClick);
        bt7.setOnClickListener(onbClick);
        bt8.setOnClickListener(onbClick);
        bt9.setOnClickListener(onbClick);
        bt10.setOnClickListener(onbClick);
        bt11.setOnClickListener(onbClick);
        bt12.setOnClickListener(onbClick);
        bt13.setOnClickListener(onbClick);
    }





    View.OnClickListener onbClick = new View.OnClickListener() {
        @Override
        public void onClick( View arg0) {

            // Each button's tag must be a decimal integer string: a missing tag throws
            // NullPointerException and a non-numeric one throws NumberFormatException. For
            // example, a tag of 7 selects the asset faq/7.html below.
            int tag = Integer.valueOf(arg0.getTag().toString());

//   показать диалог
            final Dialog dialog = new Dialog(ctx);
            // FEATURE_NO_TITLE must be requested before setContentView, which is why it comes
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.web_dialog);

            // A transparent window background leaves only the content layout's own drawing visible
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            // The width is 90% of the screen width in pixels, truncated by the cast: a screen 1080
            // px wide gives 972 px.
            int dp_sh = (int)(displayMetrics.widthPixels * 0.90);


            // The height follows the content while the width stays fixed.
            dialog.getWindow().setLayout(dp_sh,ViewGroup.LayoutParams.WRAP_CONTENT);

            //вывод текста
            TextView vt_title = (TextView) dialog.findViewById(R.id.tv_title);
            // The title view is left blank for every page.
            vt_title.setText("");

            TextView textView5 = (TextView)dialog.findViewById(R.id.textView5);


            String html = "<html><head>";
            html += " <meta http-equiv='content-type' content='text/html;' charset='UTF-8'>";
            html += " <style> @font-face {     font-family: 'MyFont';     src: url('file:///android_asset/fonts/NeoSansProRegular.ttf'); } body { font-family:'MyFont';         background-color: #ffffff;    } </style> </head> <body> ";

            // The page is read from faq/ with no language folder, while relative links inside it
            // resolve against the language-specific base URL passed to loadDataWithBaseURL.
            String asset = "faq/"+tag+".html";

            html += Utils.ReadFromfile(asset, ctx, true);

            final String mimeType = "text/html";

            html += " </body></head></html>";

            LollipopFixedWebView content = (LollipopFixedWebView)dialog.findViewById(R.id.wv_content);

            WebSettings settings = content.getSettings();
            // Night mode is on when the configuration's uiMode, masked with UI_MODE_NIGHT_MASK,
            // equals UI_MODE_NIGHT_YES.
            boolean isDarkMode = (getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

            // setForceDark may only be called when the WebView supports FORCE_DARK, otherwise it
            // throws; in light mode nothing changes and the WebView keeps its default.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                if (isDarkMode) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
                }
            }

            settings.setDefaultTextEncodingName("utf-8");
            content.loadDataWithBaseURL("file:///android_asset/" + App.getLang() + "/faq/", html, mimeType, "UTF-8", null);
            content.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any link loads inside this same WebView, and returning true tells the
                    // WebView the app handled the URL itself, so no external browser is started.
                    view.loadUrl(url);
                    return true;
                }
            });


            Button bt_ok = (Button) dialog.findViewById(R.id.bclose);

// if button is clicked, close the custom dialog
            bt_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A fresh dialog is built on every click and shown only after its content and
            // listeners are set.
            dialog.show();


        }
    };




    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the interaction listener when the fragment is detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
