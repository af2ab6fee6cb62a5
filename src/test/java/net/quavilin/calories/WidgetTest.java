package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.widgets.NewAppWidget1;
import net.quavilin.calories.widgets.NewAppWidgetConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home-screen widget: shows today's eaten, norm and remaining from the diary, refreshed when
 * the app is left; its configure screen; the Huawei watch companion with no watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetShowsTodaysDiaryOnceTheAppIsLeft() throws Exception {
        ActivityController<MainActivity> run = AppRun.launch();
        MainActivity main = run.get();
        // The widget is on the home screen already. A phone has one widget service; Robolectric
        // keeps a manager per context and hands a broadcast's receiver the sender's context, so the
        // widget is bound in the app's manager (asked for the ids) and in the screen's (updated).
        int id = shadowOf(AppWidgetManager.getInstance(main.getApplication()))
                .createWidget(NewAppWidget1.class, R.layout.new_app_widget1);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
        widgets.bindAppWidgetId(id, new ComponentName(main, NewAppWidget1.class));
        // Add food by hand: diary FAB "add food", then "manual input".
        main.findViewById(R.id.fabEda).performClick();
        AppRun.idle();
        SpisokActivity spisok = AppRun.follow(SpisokActivity.class);
        BottomNavigationView bar = spisok.findViewById(R.id.bottom_navigation);
        bar.setSelectedItemId(R.id.bAddCustom);
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.TIname)).setText("Porridge");
        ((EditText) dialog.findViewById(R.id.TIval)).setText("100");
        ((EditText) dialog.findViewById(R.id.TIkkal)).setText("350");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        spisok.finish();

        // Back in the diary, which counts today's figures again; then the user leaves the app.
        run.pause().resume();
        AppRun.idle();
        run.pause();
        AppRun.idle();
        View view = widgets.getViewFor(id);
        int norm = Integer.parseInt(text(main.getWindow().getDecorView(), R.id.tVNorma));
        assertEquals("350", text(view, R.id.tVPolucheno));
        assertEquals(String.valueOf(norm), text(view, R.id.tVNorma));
        assertEquals(String.valueOf(norm - 350), text(view, R.id.tVRaznica));
    }

    @Test
    public void configureScreenKeepsColourAndAlphaForTheWidgetAndRedrawsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher places the widget, then opens its configure screen with the widget id.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(NewAppWidget1.class, R.layout.new_app_widget1);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, NewAppWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        NewAppWidgetConfigureActivity screen = Robolectric.buildActivity(NewAppWidgetConfigureActivity.class, configure).setup().get();
        screen.findViewById(R.id.colorBlack).performClick();
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(128);
        screen.findViewById(R.id.add_button).performClick();
        AppRun.idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        SharedPreferences prefs = app.getSharedPreferences("net.quavilin.calories.widgets.NewAppWidget1", Context.MODE_PRIVATE);
        assertEquals("#80000000 128 black", prefs.getString("appwidget_" + id, "") + " "
                + prefs.getInt("appwidget_color_" + id, 0) + " " + prefs.getString("appwidget_color_int_" + id, ""));
        View view = widgets.getViewFor(id);
        assertEquals(0x80000000, ((ColorDrawable) view.findViewById(R.id.LLfon).getBackground()).getColor());
        assertEquals(app.getColor(R.color.white_opaque), ((TextView) view.findViewById(R.id.tvWaterTitle)).getCurrentTextColor());

        // The widget's logo opens the screen again to edit: the saved alpha is back on the slider.
        view.findViewById(R.id.imlogo).performClick();
        Intent edit = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("TIP", 1));
        screen = Robolectric.buildActivity(NewAppWidgetConfigureActivity.class, edit).setup().get();
        assertEquals(128, ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress());
        // White tapped, then back without saving: the widget keeps its black and its light text.
        screen.findViewById(R.id.colorWhite).performClick();
        screen.onBackPressed();
        assertEquals("black", prefs.getString("appwidget_color_int_" + id, ""));
    }

    @Test
    public void huaweiWatchWithoutWatchAsksNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // The start prompts run once the catalogue is in; the watch setting is on from earlier.
        Utils.saveText(app, "UPDATE_PROD", "1");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("huawei_watch_settings", true).apply();
        MainActivity main = AppRun.startMain();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(AppRun.withText(d.getWindow().getDecorView(), main.getString(R.string.working_with_huawei_watch)));
        }
        assertTrue(SC.getInstance().loadBool(SC.HUAWEI_ASK, true));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
