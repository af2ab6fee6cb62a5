package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.quavilin.calories.widgets.NewAppWidget1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/** Home-screen widget (WG1): shows today's eaten, norm and remaining from the diary. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetShowsTodaysDiary() throws Exception {
        ActivityController<MainActivity> run = AppRun.launch();
        MainActivity main = run.get();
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

        // Back in the diary, which counts today's figures again; then the widget is placed.
        run.pause().resume();
        AppRun.idle();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
        View view = widgets.getViewFor(widgets.createWidget(NewAppWidget1.class, R.layout.new_app_widget1));
        int norm = Integer.parseInt(text(main.getWindow().getDecorView(), R.id.tVNorma));
        assertEquals("350", text(view, R.id.tVPolucheno));
        assertEquals(String.valueOf(norm), text(view, R.id.tVNorma));
        assertEquals(String.valueOf(norm - 350), text(view, R.id.tVRaznica));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
