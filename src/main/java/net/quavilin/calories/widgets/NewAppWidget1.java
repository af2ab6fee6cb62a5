/*
 * Builds the home-screen widget's RemoteViews from values stored elsewhere in the app and pushes
 * them to AppWidgetManager. updateAppWidget reads the per-widget background string and label color
 * name saved by NewAppWidgetConfigureActivity. It then reads the day's totals and norms by key
 * through Utils.loadLong and fills texts, progress bars and visibilities. onUpdate runs it for
 * each id the host passes, and the configuration activity calls it directly after saving.
 * onDeleted removes the three per-widget preference entries that activity writes.
 */
package net.quavilin.calories.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalVolume;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;

/**
 * Implementation of App Widget functionality.
 * App Widget Configuration implemented in {@link NewAppWidgetConfigureActivity NewAppWidgetConfigureActivity}
 */
public class NewAppWidget1 extends AppWidgetProvider {

    final static String ACTION_CHANGE = "net.quavilin.calories.widgets.click";
    /**
     * Static so the configuration activity can call it without a provider instance. Every change
     * below is collected in one RemoteViews and takes effect only at the final updateAppWidget
     * call.
     */
    static void updateAppWidget(Context ctx, AppWidgetManager appWidgetManager, int appWidgetId) {


        // Both values are the empty string when nothing is saved for this id, for example before
        // the configuration activity has been confirmed.
        String widgetColor = NewAppWidgetConfigureActivity.loadColorPref(ctx, appWidgetId);
        String widgetNumColor = NewAppWidgetConfigureActivity.loadColorNum(ctx, appWidgetId);
        Log.d("TAG", "widgetID=" + appWidgetId + "  widgetNumColor" + widgetNumColor);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.new_app_widget1);
        Log.d("TAG", "NewAppWidget1 widgetColor="+widgetColor);
        // Only a 9-character string is applied: the '#' plus two alpha and six color hex digits
        // that the configuration activity builds, for example "#80ffffff". A three-digit alpha
        // would make 10 characters and be skipped, and then the layout's own background stays.
        if (!widgetColor.equals("") && widgetColor.length() == 9) {
            Log.d("TAG", "NewAppWidget1 widgetColorINT="+Color.parseColor(widgetColor));
            views.setInt(R.id.LLfon, "setBackgroundColor", Color.parseColor(widgetColor));
        }


        // Tapping the logo reopens the configuration activity for this id. TIP 2 makes it restore
        // the saved transparency and relabel its button as save.
        Intent vib = new Intent(ctx, NewAppWidgetConfigureActivity.class);
        vib.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        vib.putExtra("TIP", 2);
        // Проверьте версию Android и создайте PendingIntent с флагом FLAG_IMMUTABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The widget id is the request code, so each widget gets its own PendingIntent
            // carrying its own id extra. From Android 12 a mutability flag must be given, hence
            // FLAG_IMMUTABLE there and 0 below.
            views.setOnClickPendingIntent(R.id.imlogo, PendingIntent.getActivity(ctx, appWidgetId, vib, PendingIntent.FLAG_IMMUTABLE));
        } else {
            views.setOnClickPendingIntent(R.id.imlogo, PendingIntent.getActivity(ctx, appWidgetId, vib, 0));
        }


        // Taps anywhere else on the background view open the main screen.
        Intent intentPage = new Intent(ctx, MainActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            views.setOnClickPendingIntent(R.id.LLfon, PendingIntent.getActivity(ctx, appWidgetId, intentPage, PendingIntent.FLAG_IMMUTABLE));
        else
            views.setOnClickPendingIntent(R.id.LLfon, PendingIntent.getActivity(ctx, appWidgetId, intentPage, 0));


        // All figures come from app-wide keys, not per-widget ones, so every widget instance shows
        // the same numbers.
        long mEda=Utils.loadLong(ctx,"mEda");
        long mSport=Utils.loadLong(ctx, "mSport");
        long mWater=Utils.loadLong(ctx,"mWater");
        long mItog=Utils.loadLong(ctx,"mItog");
        long mGr=Utils.loadLong(ctx,"mGr");
        long mB=Utils.loadLong(ctx,"mB");
        long mG=Utils.loadLong(ctx,"mG");
        long mU=Utils.loadLong(ctx,"mU");
        long Norma= Utils.loadLong(ctx,"mNorma");
        long NormaWater= Utils.loadLong(ctx,"mNormaWater");
        long mMinNormaB=Utils.loadLong(ctx,"mMinNormaB");
        long mMinNormaG=Utils.loadLong(ctx,"mMinNormaG");
        long mMinNormaU=Utils.loadLong(ctx,"mMinNormaU");
        long mMaxNormaB=Utils.loadLong(ctx,"mMaxNormaB");
        long mMaxNormaG=Utils.loadLong(ctx,"mMaxNormaG");
        long mMaxNormaU=Utils.loadLong(ctx,"mMaxNormaU");

        // Captions come from LC.getString, which takes a key and a fallback resource id.
        views.setTextViewText(R.id.tVtitNorma,  LC.getString("d_norma",R.string.d_norma));
        views.setTextViewText(R.id.tVtitPolucheno,  LC.getString("d_polucheno",R.string.d_polucheno));
        views.setTextViewText(R.id.tVtitPotrachebo,  LC.getString("d_potracheno",R.string.d_potracheno));

        views.setTextViewText(R.id.tvWaterTitle,  LC.getString("d_water",R.string.d_water));
        views.setTextViewText(R.id.tvBTitle,  LC.getString("belki",R.string.belki));
        views.setTextViewText(R.id.tvGTitle,  LC.getString("giri",R.string.giri));
        views.setTextViewText(R.id.tvUTitle,  LC.getString("uglevodi",R.string.uglevodi));

        views.setTextViewText(R.id.tVPolucheno, String.valueOf(mEda));
        views.setTextViewText(R.id.tVPotrachebo, String.valueOf(mSport));
        // Only the size of the balance is shown; its sign picks the deficit or surplus caption
        // further down.
        views.setTextViewText(R.id.tVRaznica, String.valueOf(Math.abs(mItog)));

        // The water amount is formatted by LocalVolume without the unit name, and Html.fromHtml
        // turns the font tag into colored text.
        views.setTextViewText(R.id.tVWater, Html.fromHtml("<font color='#01A0E2'><b></b>" + LC.getLocalVolumeML(mWater).getStringByTypeVolumeNoName() + " </font>"));

        // Any stored value other than "black", including the empty string of an unconfigured
        // widget, takes the widget_text color.
        if (widgetNumColor.equals("black")) {

            views.setTextColor(R.id.tvWaterTitle, ContextCompat.getColor(ctx, R.color.white_opaque));
            views.setTextColor(R.id.tvBTitle, ContextCompat.getColor(ctx, R.color.white_opaque));
            views.setTextColor(R.id.tvGTitle, ContextCompat.getColor(ctx, R.color.white_opaque));
            views.setTextColor(R.id.tvUTitle, ContextCompat.getColor(ctx, R.color.white_opaque));
            views.setTextColor(R.id.tVSumBNorm, ContextCompat.getColor(ctx, R.color.white_opaque));
            views.setTextColor(R.id.tVSumGNorm, ContextCompat.getColor(ctx, R.color.white_opaque));
            views.setTextColor(R.id.tVSumUNorm, ContextCompat.getColor(ctx, R.color.white_opaque));
            views.setTextColor(R.id.tVWaterNorma, ContextCompat.getColor(ctx, R.color.white_opaque));
        } else {

            views.setTextColor(R.id.tvWaterTitle, ContextCompat.getColor(ctx, R.color.widget_text));
            views.setTextColor(R.id.tvBTitle, ContextCompat.getColor(ctx, R.color.widget_text));
            views.setTextColor(R.id.tvGTitle, ContextCompat.getColor(ctx, R.color.widget_text));
            views.setTextColor(R.id.tvUTitle, ContextCompat.getColor(ctx, R.color.widget_text));
            views.setTextColor(R.id.tVSumBNorm, ContextCompat.getColor(ctx, R.color.widget_text));
            views.setTextColor(R.id.tVSumGNorm, ContextCompat.getColor(ctx, R.color.widget_text));
            views.setTextColor(R.id.tVSumUNorm, ContextCompat.getColor(ctx, R.color.widget_text));
            views.setTextColor(R.id.tVWaterNorma, ContextCompat.getColor(ctx, R.color.widget_text));



        }



        // Each nutrient row shows eaten grams, the minimum norm and three bars that share the same
        // maximum and progress; only one of the three is made visible further down. The long
        // values are cast to int here.
        views.setTextViewText(R.id.tVSumB, Html.fromHtml("<font color='#ED801B'><b></b>" + (int) mB + LC.getString("grams", R.string.grams) + " </font>"));
        views.setTextViewText(R.id.tVSumBNorm, " " + String.valueOf((int) mMinNormaB) + LC.getString("grams", R.string.grams));
        views.setProgressBar(R.id.pBB, (int) (mMaxNormaB), (int) (mB), false);
        views.setProgressBar(R.id.pBBg, (int) (mMaxNormaB), (int) (mB), false);
        views.setProgressBar(R.id.pBBr, (int) (mMaxNormaB), (int) (mB), false);


        views.setTextViewText(R.id.tVSumG, Html.fromHtml("<font color='#ED801B'><b></b>" + (int) mG + LC.getString("grams", R.string.grams) + " </font>"));
        views.setTextViewText(R.id.tVSumGNorm, " " + String.valueOf((int) mMinNormaG) + LC.getString("grams", R.string.grams));
        views.setProgressBar(R.id.pBG, (int) (mMaxNormaG), (int) (mG), false);
        views.setProgressBar(R.id.pBGg, (int) (mMaxNormaG), (int) (mG), false);
        views.setProgressBar(R.id.pBGr, (int) (mMaxNormaG), (int) (mG), false);

        views.setTextViewText(R.id.tVSumU, Html.fromHtml("<font color='#ED801B'><b></b>" + (int) mU + LC.getString("grams", R.string.grams) + " </font>"));
        views.setTextViewText(R.id.tVSumUNorm, " " + String.valueOf((int) mMinNormaU) + LC.getString("grams", R.string.grams));
        views.setProgressBar(R.id.pBU, (int) (mMaxNormaU), (int) (mU), false);
        views.setProgressBar(R.id.pBUg, (int) (mMaxNormaU), (int) (mU), false);
        views.setProgressBar(R.id.pBUr, (int) (mMaxNormaU), (int) (mU), false);

        views.setTextViewText(R.id.tVNorma, String.valueOf(Norma));

        // прогрессбар воды
        views.setProgressBar(R.id.pBWater, (int) (NormaWater), (int) (mWater), false);
        // The water norm is shown with its unit name, unlike the amount drunk.
        views.setTextViewText(R.id.tVWaterNorma, LC.getLocalVolumeML(NormaWater).getStringByTypeVolume());
        // Remaining water is norm minus drunk. For example, norm 2000 and drunk 1500 give 500 with
        // a plus prefix; drinking more makes it negative and switches the font color.
        views.setTextViewText(R.id.tvWaterSdvig, Html.fromHtml(getFormatStringVolume((int) (NormaWater - mWater))));


        // Each shift is a norm minus eaten grams. The B row uses the minimum norm and the G and U
        // rows the maximum; for example, minimum 50 and mB 40 give +10.
        views.setTextViewText(R.id.tvBSdvig, Html.fromHtml(getFormatString((int) mMinNormaB - (int) mB)));
        views.setTextViewText(R.id.tvGSdvig, Html.fromHtml(getFormatString((int) mMaxNormaG - (int) mG)));
        views.setTextViewText(R.id.tvUSdvig, Html.fromHtml(getFormatString((int) mMaxNormaU - (int) mU)));
        // The deficit caption is set first and replaced only when mItog is negative, so zero
        // counts as a deficit.
        views.setTextViewText(R.id.tVtitRaznica, LC.getString("itogo_deficit",R.string.itogo_deficit));


        if (mItog < 0) views.setTextViewText(R.id.tVtitRaznica,  LC.getString("itogo_proficit",R.string.itogo_proficit));


        // By default the middle bar of each triple shows. Below the minimum the first bar shows,
        // and above the maximum the last. The maximum check runs second, so it wins if both hold.
        // For example, with norms 50..90, mB 40 shows pBB, 95 shows pBBr and 70 keeps pBBg.
        views.setViewVisibility(R.id.pBB, View.GONE);
        views.setViewVisibility(R.id.pBBg, View.VISIBLE);
        views.setViewVisibility(R.id.pBBr, View.GONE);
        if (mB < mMinNormaB) {
            views.setViewVisibility(R.id.pBB, View.VISIBLE);
            views.setViewVisibility(R.id.pBBg, View.GONE);
            views.setViewVisibility(R.id.pBBr, View.GONE);
        }

        if (mB > mMaxNormaB) {
            views.setViewVisibility(R.id.pBB, View.GONE);
            views.setViewVisibility(R.id.pBBg, View.GONE);
            views.setViewVisibility(R.id.pBBr, View.VISIBLE);
        }

        // Same three-way choice for the G bars.
        views.setViewVisibility(R.id.pBG, View.GONE);
        views.setViewVisibility(R.id.pBGg, View.VISIBLE);
        views.setViewVisibility(R.id.pBGr, View.GONE);
        if (mG < mMinNormaG) {
            views.setViewVisibility(R.id.pBG, View.VISIBLE);
            views.setViewVisibility(R.id.pBGg, View.GONE);
            views.setViewVisibility(R.id.pBGr, View.GONE);
        }

        if (mG > mMaxNormaG) {
            views.setViewVisibility(R.id.pBG, View.GONE);
            views.setViewVisibility(R.id.pBGg, View.GONE);
            views.setViewVisibility(R.id.pBGr, View.VISIBLE);
        }

        // Same three-way choice for the U bars.
        views.setViewVisibility(R.id.pBU, View.GONE);
        views.setViewVisibility(R.id.pBUg, View.VISIBLE);
        views.setViewVisibility(R.id.pBUr, View.GONE);
        if (mU < mMinNormaU) {
            views.setViewVisibility(R.id.pBU, View.VISIBLE);
            views.setViewVisibility(R.id.pBUg, View.GONE);
            views.setViewVisibility(R.id.pBUr, View.GONE);
        }

        if (mU > mMaxNormaU) {
            views.setViewVisibility(R.id.pBU, View.GONE);
            views.setViewVisibility(R.id.pBUg, View.GONE);
            views.setViewVisibility(R.id.pBUr, View.VISIBLE);
        }


        // Pushes the finished views; nothing set above reaches the widget before this call.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Wraps a signed difference in a font tag. Zero or positive gets a leading plus and one color;
     * negative keeps its own minus sign and gets another. For example, 10 gives "+10 " and -5
     * gives "-5 ".
     */
    static String getFormatString(int val){
        String s="<font color='#299901'>+" + val + " </font>";

        if (val<0)
            s = "<font color='#E21F25'>" + val + " </font>";
        return s;
    }
    /**
     * Same rule for millilitres, but the text comes from LocalVolume without the unit name; the
     * sign of val alone picks the color and the plus prefix.
     */
    static String getFormatStringVolume(int val){
        LocalVolume localVolume=LC.getLocalVolumeML(val);

        String s="<font color='#299901'>+" + localVolume.getStringByTypeVolumeNoName() + " </font>";

        if (val<0)
            s = "<font color='#E21F25'>" + localVolume.getStringByTypeVolumeNoName() + " </font>";
        return s;
    }
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        Log.d("TAG","NewAppWidget1  onUpdate ");
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // При удалении виджета удаляем Preferences
        for (int widgetID : appWidgetIds) {
            // Removes the background string, the label color name and the transparency value, the
            // three per-widget entries the configuration activity writes.
            NewAppWidgetConfigureActivity.deleteColorPref(context, widgetID);
            NewAppWidgetConfigureActivity.deleteColorNum(context, widgetID);
            NewAppWidgetConfigureActivity.deleteColor(context, widgetID);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d("TAG","NewAppWidget1  onReceive ");
        if (intent.getAction().equalsIgnoreCase(ACTION_CHANGE)) {
        }
    }
}
