/*
 * Lets the user pick a white or black base and a transparency for one widget, storing the choices
 * per widget id in one private SharedPreferences file. Three key prefixes are used, each followed
 * by the id: an int transparency, a color name, and the full background string that
 * NewAppWidget1.updateAppWidget reads. onCreate reads the id and mode from the launching intent
 * and restores the previous choice. The color views change only the color field and the highlight.
 * The confirm button writes all three entries, redraws the widget and returns RESULT_OK with the
 * id.
 */
package net.quavilin.calories.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;

/**
 * The configuration screen for the {@link NewAppWidget1 NewAppWidget1} AppWidget.
 */
public class NewAppWidgetConfigureActivity extends Activity {

    /**
     * One file holds every widget's entries, which differ only by prefix and id. Because the id is
     * all digits the prefixes cannot collide, for example "appwidget_7", "appwidget_color_7" and
     * "appwidget_color_int_7".
     */
    private static final String PREFS_NAME = "net.quavilin.calories.widgets.NewAppWidget1";
    private static final String PREF_PREFIX_COLOR = "appwidget_color_";
    private static final String PREF_PREFIX_INT_COLOR = "appwidget_color_int_";
    private static final String PREF_PREFIX_KEY = "appwidget_";
    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no id, which makes onCreate finish at
     * once.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    EditText mAppWidgetText;
    SeekBar seekBar;
    Context ctx;
    /**
     * Stays 1 unless the intent carries TIP. NewAppWidget1 sends 2 from the logo tap, which
     * restores the saved transparency and relabels the button.
     */
    int mTIP = 1;
    Button add_button;
    /**
     * Six hex digits without '#' or alpha. Only "ffffff" and "000000" are ever assigned in this
     * class.
     */
    String color = "ffffff";
    LinearLayout llWhite, llBlack;

    // Save the transparency value for this widget.
    static void saveColor(Context ctx, int appWidgetId, int i) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putInt(PREF_PREFIX_COLOR + appWidgetId, i);
        prefs.apply();
    }

    // Read the transparency value for this widget.
    // If there is no preference saved, return the default.
    static int loadColor(Context ctx, int appWidgetId) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 255 is returned for ids never saved, so the seek bar starts at that position when
        // editing such a widget.
        int i = prefs.getInt(PREF_PREFIX_COLOR + appWidgetId, 255);
        return i;
    }

    /**
     * Removes only the transparency entry; onDeleted calls it together with the other two delete
     * methods.
     */
    static void deleteColor(Context ctx, int appWidgetId) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.remove(PREF_PREFIX_COLOR + appWidgetId);
        prefs.apply();
    }

    // Save the chosen color name for this widget.
    static void saveColorNum(Context ctx, int appWidgetId, String i) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PREF_PREFIX_INT_COLOR + appWidgetId, i);
        prefs.apply();
    }

    // Read the chosen color name for this widget.
    // If there is no preference saved, return an empty string.
    static String loadColorNum(Context ctx, int appWidgetId) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String titleValue = prefs.getString(PREF_PREFIX_INT_COLOR + appWidgetId, null);
        if (titleValue != null) {
            return titleValue;
        } else {
            return "";
        }
    }
    static void deleteColorNum(Context ctx, int appWidgetId) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.remove(PREF_PREFIX_INT_COLOR + appWidgetId);
        prefs.apply();
    }

    // Save the background color string for this widget.
    static void saveColorPref(Context ctx, int appWidgetId, String i) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, i);
        prefs.apply();
    }

    // Read the background color string for this widget.
    // If there is no preference saved, return an empty string.
    static String loadColorPref(Context ctx, int appWidgetId) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String titleValue = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
        if (titleValue != null) {
            return titleValue;
        } else {
            return "";
        }
    }


    static void deleteColorPref(Context ctx, int appWidgetId) {
        SharedPreferences.Editor prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.apply();
    }


    public NewAppWidgetConfigureActivity() {
        super();
    }

    //onClick
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            final Context ctx = NewAppWidgetConfigureActivity.this;
            Log.d("TAG", "getProgress=" + seekBar.getProgress());
            NewAppWidgetConfigureActivity.saveColor(ctx, mAppWidgetId, seekBar.getProgress());//SAVE TO PREF
            // The progress becomes the alpha byte: 128 gives "80", and 5 gives "5", padded below
            // to "05". With white the results are "#80ffffff" and "#05ffffff".
            String HEX = Integer.toHexString(seekBar.getProgress()).toUpperCase();

            if (HEX.length() == 1) {
                HEX = "0" + HEX;
            }
            Log.d("TAG", "HEX=" + HEX);
            // If color carries more than six characters, its first two are dropped, so the result
            // is the '#' plus eight digits.
            if (color.length() > 6) color = color.substring(2);
            String widgetColor = "#" + HEX + color;
            Log.d("TAG", "Color=" + widgetColor);
            // updateAppWidget parses this exact string and ignores any length other than 9.
            NewAppWidgetConfigureActivity.saveColorPref(ctx, mAppWidgetId, widgetColor);
            // The color name is saved with the background, on confirm only; updateAppWidget picks
            // the label text color from it.
            NewAppWidgetConfigureActivity.saveColorNum(ctx, mAppWidgetId, color.equals("000000") ? "black" : "white");

            // It is the responsibility of the configuration activity to update the app widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);

            // Runs after the saves because updateAppWidget reads the preferences just written;
            // apply() updates the in-memory values at once, so the new values are seen.
            NewAppWidget1.updateAppWidget(ctx, appWidgetManager, mAppWidgetId);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            // RESULT_OK with the id replaces the RESULT_CANCELED set in onCreate, so the host
            // keeps the widget.
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        ctx = NewAppWidgetConfigureActivity.this;
        setResult(RESULT_CANCELED);

        setContentView(R.layout.new_app_widget_configure);

        TextView tv_vib_color = findViewById(R.id.tv_vib_color);
        tv_vib_color.setText(LC.getString("choose_color",R.string.choose_color));
         // The same variable is reused for the transparency caption.
         tv_vib_color = findViewById(R.id.tv_vib_transperent);
        tv_vib_color.setText(LC.getString("select_transparency",R.string.select_transparency));

        add_button = findViewById(R.id.add_button);
        add_button.setOnClickListener(mOnClickListener);
        seekBar = (SeekBar) this.findViewById(R.id.seekBar);
        // Both color views get a listener from clickColor, which switches on the clicked view's
        // id.
        findViewById(R.id.colorWhite).setOnClickListener(clickColor());
        findViewById(R.id.colorBlack).setOnClickListener(clickColor());
        llWhite = (LinearLayout) this.findViewById(R.id.llWhite);
        llBlack = (LinearLayout) this.findViewById(R.id.llBlack);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            mTIP = extras.getInt("TIP", 1);
        }
        Log.d("TAG", "Widget mTIP = " + mTIP);

        add_button.setText( LC.getString("add_widget",R.string.add_widget));
        // In edit mode the seek bar starts at the saved transparency, or 255 if none was stored.
        if (mTIP == 2) {
            seekBar.setProgress(NewAppWidgetConfigureActivity.loadColor(ctx, mAppWidgetId));
            add_button.setText( LC.getString("save",R.string.save));
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {
            // Restores the highlight from the saved name. An empty name matches no case, so
            // nothing is highlighted and color stays "ffffff". "white" needs no assignment because
            // that is already the default.
            switch (loadColorNum(ctx, mAppWidgetId)) {
                case "black":
                    color = "000000";
                    Log.d("TAG", " mAppWidgetId=" + mAppWidgetId + " black");
                    llBlack.setBackgroundColor(ContextCompat.getColor(ctx, R.color.divider_silver));
                    llWhite.setBackgroundColor(Color.TRANSPARENT);


                    break;
                case "white":
                    Log.d("TAG", " mAppWidgetId=" + mAppWidgetId + " white");
                    llWhite.setBackgroundColor(ContextCompat.getColor(ctx, R.color.divider_silver));
                    llBlack.setBackgroundColor(Color.TRANSPARENT);
                    break;
            }
        }
    }

    /**
     * Each call returns a new listener. Picking a color only updates the field and the highlight;
     * nothing is saved until the confirm button is pressed.
     */
    public View.OnClickListener clickColor() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.colorWhite:
                        color = "ffffff";
                        Log.d("TAG", " mAppWidgetId=" + mAppWidgetId + " white");
                        llWhite.setBackgroundColor(ContextCompat.getColor(ctx, R.color.divider_silver));
                        llBlack.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    case R.id.colorBlack:
                        color = "000000";
                        Log.d("TAG", " mAppWidgetId=" + mAppWidgetId + " black");
                        llBlack.setBackgroundColor(ContextCompat.getColor(ctx, R.color.divider_silver));
                        llWhite.setBackgroundColor(Color.TRANSPARENT);
                        break;
                }
            }
        };
    }
}
