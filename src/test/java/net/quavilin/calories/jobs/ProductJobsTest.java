package net.quavilin.calories.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.MainActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.ServerStandIn;
import net.quavilin.calories.SpisokActivity;
import net.quavilin.calories.adapter.ProdAutoCompleteAdapter;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.fragments.CVF_History;
import net.quavilin.calories.obj.Prod;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The food search of the diary's "add food" button against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Declared as a rule, so JUnit applies it around each test; one test also stops it partway
     * through.
     */
    @Rule
    public final ServerStandIn server = new ServerStandIn();
    /**
     * Kept so that a test can go back to the diary and open the other search button.
     */
    private MainActivity main;
    /**
     * Replaced by each call of open, and every helper acts on the newest search screen.
     */
    private SpisokActivity food;

    /** The first start downloads the catalogue; then the diary's "add food" button opens the search. */
    @Before
    public void startWithCatalogue() throws Exception {
        main = Ui.start();
        // The catalogue downloaded here is the local one; products the server gets later can only
        // be found online.
        ServerStandIn.awaitAppWork();
        open(R.id.fabEda);
    }

    /** The diary's "add food" or "add activity" button, and the search screen it opens. */
    private void open(int button) {
        Ui.click(main, button);
        // The button's click only records the intent in Robolectric's application shadow; the
        // screen is built from that intent and run through setup.
        food = Robolectric.buildActivity(SpisokActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** A food and an activity the server has got since the download are found online and added. */
    @Test
    public void productFoundOnlineIsAddedToTheDiary() throws Exception {
        JSONObject catalogue = new JSONObject(Files.readString(Paths.get("stubs/server/catalog.json")));
        // Both entries are added only to the server's copy, after the app's own download, so they
        // exist nowhere locally.
        catalogue.getJSONArray("products").put(new JSONObject("{id: 999, name: Kiwi, kkal: 61, b: 1.1, g: 0.5, u: 14.7, tip: 1}"))
                .put(new JSONObject("{id: 998, name: Skiing, kkal: 580, tip: 2}"));
        server.restartWithCatalogue(catalogue.toString());

        ProdAutoCompleteAdapter rows = search("kiwi");
        // An empty local part shows that Kiwi can only come from the server's rows.
        assertEquals(new ArrayList<>(), local(rows));
        pick("Kiwi");
        save("150");

        // 61 kcal per 100 g for 150 g give 61 × 1.5 = 91.5.
        assertEquals("Kiwi 91.5", one("select name || ' ' || kkal from dnevnik where tip=1 and del=0"));
        // Adding an online product stores a local copy that keeps the server's id 999.
        assertEquals("999", one("select id_online from prod where is_online=1 and name='Kiwi'"));
        // The server's popularity count is raised in the background, so it is polled before it is
        // asserted.
        Ui.waitFor(() -> "1".equals(serverSays("select popular from prod where id=999")));
        assertEquals("1", serverSays("select popular from prod where id=999"));

        open(R.id.fabSport);
        search("skiing");
        pick("Skiing");
        save("30");
        // 580 kcal for 30 minutes give 290.0, half the value, as for own activities.
        assertEquals("Skiing 290.0", one("select name || ' ' || kkal from dnevnik where tip=2 and del=0"));
        // The activity's local copy keeps the server's tip 2, so it is an activity rather than a
        // food.
        assertEquals("2", one("select tip from prod where is_online=1 and name='Skiing'"));
    }

    /** "With nutrient details" is extended-only; once on, the local search lists only such products. */
    @Test
    public void filterNarrowsTheLocalSearch() {
        View filterButton = food.findViewById(R.id.bFilter);
        // The filter button is waited for because it appears only after the screen is ready.
        Ui.waitFor(filterButton::isShown);
        assertTrue(local(search("boiled")).contains("White rice, boiled"));

        filterButton.performClick();
        AlertDialog filter = (AlertDialog) Ui.dialog();
        Switch withNutrients = null;
        // The switch is found by its text, since the dialog's switches are only reached by type
        // here.
        for (Switch s : Ui.find(filter.getWindow().getDecorView(), Switch.class)) {
            if (s.getText().toString().equals("With nutrient details")) withNutrients = s;
        }
        withNutrients.performClick();
        // Without extended the click does not turn the switch on.
        assertFalse(withNutrients.isChecked());
        Ui.activateFreeExtended();
        withNutrients.performClick();
        // The filter is saved only when the dialog is confirmed.
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();

        // The saved filter is a JSON list of parameter and value pairs, here is_nut set to 1.
        assertEquals("[{\"param\":\"is_nut\",\"value\":\"1\"}]", SC.getInstance().loadString("filter_prod", ""));
        List<String> found = local(search("boiled"));
        // Once the filter is on, a product listed before it is gone while another boiled product
        // stays.
        assertFalse(found.contains("White rice, boiled"));
        assertTrue(found.contains("Buckwheat, boiled"));
    }

    /** The info icon of a search row and the add dialog's "nutrients" both show the server's nutrients, extended only. */
    @Test
    public void nutrientDetailsShowOnceExtendedIsOn() {
        ProdAutoCompleteAdapter rows = search("apple");
        // This tap comes before extended is turned on; each tap in the loop below comes after it.
        rows.getView(0, null, new ListView(food)).findViewById(R.id.b_info).performClick();
        Ui.activateFreeExtended();
        // The local row and the server's row of the same product.
        List<Integer> apples = new ArrayList<>();
        // Found by name because the local and the online row of the same product both read
        // "Apple".
        for (int i = 0; i < rows.getCount(); i++) if (rows.getItem(i).name.equals("Apple")) apples.add(i);
        assertEquals(2, apples.size());
        for (int i : apples) {
            rows.getView(i, null, new ListView(food)).findViewById(R.id.b_info).performClick();
            // The server's nutrients arrive later than the dialog, so the test waits until the
            // dialog has its "other" group.
            Ui.waitFor(() -> Ui.dialog().isShowing() && Ui.dialog().findViewById(R.id.other) != null);
            assertTrue(Ui.dialog().isShowing());
            assertEquals("Water 85.6 g", firstRow(Ui.dialog().findViewById(R.id.other)));
            // Dismissed so that Ui.dialog finds the next row's dialog and not this one.
            Ui.dialog().dismiss();
        }

        pick("Apple");
        AlertDialog add = (AlertDialog) Ui.dialog();
        View nutrients = add.findViewById(R.id.b_hut);
        // The nutrients button stays disabled until the product's nutrients have loaded.
        Ui.waitFor(nutrients::isEnabled);
        nutrients.performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_nut).getVisibility());
        // The minerals group shows the server's values in the same title and value form as the
        // other group.
        assertEquals("Calcium 6.0 mg", firstRow(add.findViewById(R.id.minerals)));
    }

    /** A report on a product's data needs a comment and reaches the server. */
    @Test
    public void reportOnProductDataReachesTheServer() throws Exception {
        search("apple");
        pick("Apple");
        Dialog product = Ui.dialog();
        product.findViewById(R.id.ibAlert).performClick();
        Ui.idle();
        AlertDialog report = (AlertDialog) Ui.dialog();
        // An empty comment is refused with a toast, and the report dialog stays open.
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Enter a comment", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());

        ((EditText) report.findViewById(R.id.et_comment)).setText("Less sugar on the pack");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending goes on in the background, so the test polls the server's appeals table.
        Ui.waitFor(() -> !serverSays("select count(*) from appeals").equals("0"));
        // The report names the product by its server id, 1 for Apple, under kind "prod".
        assertEquals("1", serverSays("select target_id from appeals where kind='prod'"));
        assertEquals("Less sugar on the pack", serverSays("select json_extract(payload, '$.comment') from appeals"));

        // with the server out of reach, the report says that it was not sent
        server.stop();
        // The product dialog is still open, so the same alert button opens a new report.
        product.findViewById(R.id.ibAlert).performClick();
        Ui.idle();
        report = (AlertDialog) Ui.dialog();
        ((EditText) report.findViewById(R.id.et_comment)).setText("Less salt");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure toast comes after the request fails, so it is polled for.
        Ui.waitFor(() -> "Sending failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sending failed", ShadowToast.getTextOfLatestToast());
    }

    /** Eaten products are listed under History, newest first or by name; favourites come and go. */
    @Test
    public void historyAndFavouritesListTheEatenProducts() throws Exception {
        search("apple");
        pick("Apple");
        save("100");
        Thread.sleep(1100); // the newest-first order goes by the second of the entry
        search("pear");
        pick("Pear");
        save("100");
        // Newest entries come first, so Pear, added later, leads.
        assertEquals(List.of("Pear", "Apple"), tab(0));
        // The sort button switches the history to name order.
        Ui.click(food, R.id.ibsort);
        assertEquals(List.of("Apple", "Pear"), tab(0));

        int apple = Integer.parseInt(one("select _id from prod where name='Apple'"));
        // Marking a favourite puts it on tab 1 without changing the history.
        menu(CVF_History.CONTEXT_FAV, apple);
        assertEquals(List.of("Apple"), tab(1));
        // Deleting from the history removes only the history row; the favourite stays until the
        // next step.
        menu(CVF_History.CONTEXT_DEL, apple);
        assertEquals(List.of("Pear"), tab(0));
        menu(CVF_History.CONTEXT_DEL_FAV, apple);
        assertEquals(List.of(), tab(1));
    }

    /** A row's context menu item on the search screen, as the system hands it over. */
    private void menu(int item, int prodId) {
        RoboMenuItem picked = new RoboMenuItem(item);
        // As on the list screens, the group id carries the product's database _id.
        picked.setGroupId(prodId);
        food.onContextItemSelected(picked);
        Ui.idle();
    }

    /** The names listed on the search screen's tab (0 history, 1 favourites). */
    private List<String> tab(int page) {
        ViewPager pager = food.findViewById(R.id.pager);
        // The pager's pages are found by the tag "myview" followed by their index.
        ListView list = pager.findViewWithTag("myview" + page).findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(((Prod) list.getItemAtPosition(i)).name);
        return names;
    }

    /** Types into the search field and waits for the local rows and then the server's. */
    private ProdAutoCompleteAdapter search(String text) {
        AutoCompleteTextView field = food.findViewById(R.id.autoCompleteTextView);
        ProdAutoCompleteAdapter rows = (ProdAutoCompleteAdapter) field.getAdapter();
        // A one-element array, so the observer can change the count that the lambda below reads.
        int[] changes = {0};
        DataSetObserver seen = new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        // Registered before the text is set, so neither update can be missed.
        rows.registerDataSetObserver(seen);
        field.setText(text);
        // Two changes mean the local rows and then the server's rows are in the adapter.
        Ui.waitFor(() -> changes[0] >= 2);
        // Removed so that observers of earlier searches do not pile up on the shared adapter.
        rows.unregisterDataSetObserver(seen);
        return rows;
    }

    private static List<String> local(ProdAutoCompleteAdapter rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Prod p = rows.getItem(i);
            // Rows that are online, online section titles, the waiting marker or an error are
            // skipped, leaving only local products.
            if (!p.is_online && !p.is_title_online && !p.is_wait && !p.is_error) names.add(p.name);
        }
        return names;
    }

    /** Taps the first row of that name in the search list. */
    private void pick(String name) {
        AutoCompleteTextView field = food.findViewById(R.id.autoCompleteTextView);
        // A list over the field's own adapter stands in for the drop-down, so positions match the
        // adapter's rows.
        ListView list = new ListView(food);
        list.setAdapter(field.getAdapter());
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((Prod) list.getItemAtPosition(i)).name)) {
                // The field's click listener is called directly, with position and id both set to
                // i.
                field.getOnItemClickListener().onItemClick(list, null, i, i);
                Ui.idle();
                return;
            }
        }
        // Fails rather than returning quietly, so a missing row does not show up as a later
        // failure.
        fail("no row " + name);
    }

    private static void save(String grams) {
        AlertDialog d = (AlertDialog) Ui.dialog();
        ((EditText) d.findViewById(R.id.TIval)).setText(grams);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        // A closed dialog shows that the portion was accepted and saved.
        assertFalse(d.isShowing());
    }

    private static String firstRow(LinearLayout group) {
        // Only the group's first child is read; each child holds a title and a value view, joined
        // with a space.
        View row = group.getChildAt(0);
        return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.value)).getText();
    }

    static String one(String sql) {
        // Package-private, so the list tests reuse it; a new helper is opened on each call and the
        // cursor is closed on return.
        try (Cursor c = new DB_local(App.applicationContext).getReadableDatabase().rawQuery(sql, null)) {
            // Returns the first column of the first row as text, or null when the query finds
            // nothing.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String serverSays(String sql) {
        // Checked exceptions are wrapped so the call can be used inside Ui.waitFor's lambdas.
        try {
            return server.query(sql);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
