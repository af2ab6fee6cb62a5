/*
 * Checks each statistics page against data that the test first puts into the diary through the
 * app's own screens or calls, with FreshApp as the application so each test starts from emptied
 * singletons. openStatistics opens the statistics from the drawer and turns its pager to a page;
 * the tests use page 0 for the day's history, 1 weight, 2 the B/G/U pie, 3 water, 4 steps and 5
 * nutrients. Charts are found by type among the pager's views, and where several combined charts
 * are present the one wanted is picked by the label of its first bar data set.
 */
package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.OProActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.SpisokActivity;
import net.quavilin.calories.inet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The statistics pages read what the diary holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshApp.class)
public class StatisticsTest {

    static void openStatistics(MainActivity a, int page) {
        Ui.drawer(a, R.id.nav_statistic);
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(page);
        // The page change is followed by pending UI work, so the page has drawn its data before a
        // test reads it.
        Ui.idle();
    }

    static MainActivity weightRecordedToday() {
        MainActivity a = Ui.start();
        // Stores 82.5 kg, the value that the history, the weight chart and their assertions expect
        // for today.
        inet.SetParamVesDate(a, 82.5);
        Ui.idle();
        return a;
    }

    @Test
    public void historyShowsTheDayWeight() {
        MainActivity a = weightRecordedToday();
        openStatistics(a, 0);
        TextView weight = (TextView) a.findViewById(R.id.list).findViewById(R.id.tVthisVes);
        assertEquals("82.5 kg", weight.getText().toString());
    }

    @Test
    public void historyShowsTheDayWeightInStones() {
        // Set before the app starts, so the screens read the stone setting from the beginning.
        SC.getInstance().saveLong("metricsTypeWeight", 1L);
        MainActivity a = Ui.start();
        inet.SetParamVesDate(a, 76);    // 11.97 st: the pounds round to 14
        Ui.idle();
        openStatistics(a, 0);
        TextView weight = (TextView) a.findViewById(R.id.list).findViewById(R.id.tVthisVes);
        // The rounded 14 lb make a whole stone, so the text reads 12 st 0 lb instead of 11 st 14
        // lb.
        assertEquals("12 st 0 lb", weight.getText().toString());
    }

    @Test
    public void weightChartDrawsTheDiaryWeight() {
        MainActivity a = weightRecordedToday();
        openStatistics(a, 1);
        LineChart chart = Ui.find(a.findViewById(R.id.pager), LineChart.class).get(0);
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals("Weight", set.getLabel());
        // One weight entry gives one point, with the kilograms as its y value.
        assertEquals(1, set.getEntryCount());
        assertEquals(82.5f, set.getValues().get(0).getY(), 0.001f);
    }

    @Test
    public void stepsChartDrawsTheDiarySteps() {
        MainActivity a = Ui.start();
        // Steps entered by hand are the only steps in the diary, so the chart is expected to have
        // one bar.
        StepsTest.addStepsByHand(a, "3000");
        openStatistics(a, 4);
        IBarDataSet steps = null;
        for (CombinedChart chart : Ui.find(a.findViewById(R.id.pager), CombinedChart.class)) {
            // Several combined charts share the pager, and the steps chart is the one whose first
            // bar set is labelled "Steps".
            if (chart.getData() != null && chart.getData().getBarData() != null
                    && chart.getData().getBarData().getDataSetByIndex(0).getLabel().equals("Steps")) {
                steps = chart.getData().getBarData().getDataSetByIndex(0);
            }
        }
        assertEquals(1, steps.getEntryCount());
        assertEquals(3000f, steps.getValues().get(0).getY(), 0);
    }

    @Test
    public void bguPieShowsTheFoodOfToday() {
        MainActivity a = Ui.start();
        Ui.click(a, R.id.fabEda);
        SpisokActivity s = Robolectric.buildActivity(SpisokActivity.class, StepsTest.nextActivity()).setup().get();
        Ui.idle();
        ((BottomNavigationView) s.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bAddCustom);
        Ui.idle();
        Dialog food = Ui.dialog();
        ((EditText) food.findViewById(R.id.TIname)).setText("Porridge");
        ((EditText) food.findViewById(R.id.TIval)).setText("100");
        ((EditText) food.findViewById(R.id.TIkkal)).setText("410");
        ((EditText) food.findViewById(R.id.TIb)).setText("20");
        ((EditText) food.findViewById(R.id.TIg)).setText("10");
        ((EditText) food.findViewById(R.id.TIu)).setText("60");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        s.finish();

        openStatistics(a, 2);
        PieChart pie = Ui.find(a.findViewById(R.id.pager), PieChart.class).get(0);
        List<PieEntry> bgu = pie.getData().getDataSet().getValues();
        // The entries are in B, G, U order; for 100 g they equal the grams entered per 100 g.
        assertEquals(20f, bgu.get(0).getValue(), 0);
        assertEquals(10f, bgu.get(1).getValue(), 0);
        assertEquals(60f, bgu.get(2).getValue(), 0);

        // A custom period of yesterday alone holds no food; up to today it holds the porridge.
        View page = pie;
        while (page.findViewById(R.id.spinner_date) == null) page = (View) page.getParent();
        ((Spinner) page.findViewById(R.id.spinner_date)).setSelection(3);
        Ui.idle();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(page.findViewById(R.id.bBegin), yesterday);
        pickDate(page.findViewById(R.id.bEnd), yesterday);
        // Yesterday alone holds no food, so the pie shows "No data" with a zero first entry.
        assertEquals("No data", pie.getCenterText().toString());
        assertEquals(0f, pie.getData().getDataSet().getValues().get(0).getValue(), 0);
        // Moving the end date to today brings the porridge's B of 20 back into the period.
        pickDate(page.findViewById(R.id.bEnd), Calendar.getInstance());
        assertEquals(20f, pie.getData().getDataSet().getValues().get(0).getValue(), 0);
    }

    /** A date button, the day, month and year spinners of its dialog, OK. */
    static void pickDate(View button, Calendar date) {
        button.performClick();
        Ui.idle();
        List<NumberPicker> dmy = Ui.find(Ui.dialog().getWindow().getDecorView(), NumberPicker.class);
        // The dialog's pickers come day, month, year in view order, so index 2 is the year and
        // index 0 the day; Calendar.MONTH counts from 0 and is passed as it stands.
        Ui.pick(dmy.get(2), date.get(Calendar.YEAR));
        Ui.pick(dmy.get(1), date.get(Calendar.MONTH));
        Ui.pick(dmy.get(0), date.get(Calendar.DAY_OF_MONTH));
        Ui.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void waterChartDrawsTheWaterDrunk() {
        MainActivity a = Ui.start();
        // Without extended this first click adds nothing to the water chart; the entry is made
        // after extended is on.
        Ui.click(a, R.id.fabWater);
        Ui.activateFreeExtended();
        Ui.click(a, R.id.fabWater);
        ((EditText) Ui.dialog().findViewById(R.id.TIval)).setText("250");
        Ui.press(DialogInterface.BUTTON_POSITIVE);
        openStatistics(a, 3);
        IBarDataSet drunk = null;
        for (CombinedChart chart : Ui.find(a.findViewById(R.id.pager), CombinedChart.class)) {
            if (chart.getData() != null && chart.getData().getBarData() != null
                    && chart.getData().getBarData().getDataSetByIndex(0).getLabel().equals("Water drunk")) {
                drunk = chart.getData().getBarData().getDataSetByIndex(0);
            }
        }
        assertEquals(1, drunk.getEntryCount());
        // One entry of 250 ml gives one bar of 250.
        assertEquals(250f, drunk.getValues().get(0).getY(), 0);
    }

    @Test
    public void nutrientsPageOpensThePlansWhenNotExtended() {
        MainActivity a = Ui.start();
        openStatistics(a, 5);
        List<String> started = new ArrayList<>();
        Intent i;
        // Drains every activity started so far, so the check does not depend on the order of the
        // starts.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(i.getComponent().getClassName());
        }
        // Without extended, opening the nutrients page starts OProActivity; the message lists
        // every started activity if it is absent.
        assertTrue(started.toString(), started.contains(OProActivity.class.getName()));
    }
}
