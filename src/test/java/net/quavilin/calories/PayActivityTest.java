/*
 * Opens each purchase screen with no store app present, lets the main looper run, and checks the
 * screen's state and that both pay flags stay false. The Google screen ends with an empty list and
 * no waiting note, the Huawei screen with a single INFO_PAY row, and the marathon screen, started
 * with a post's purchase extras, with no dialog, still running and nothing saved under
 * JSON_PAY_MARATHON.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.quavilin.calories.obj.SKU;
import net.quavilin.calories.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The purchase screens ask the store, list what it answers and leave the app unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void googleScreenWithoutPlayStoreStopsWaitingAndStaysUnpaid() {
        PayActivity pay = Robolectric.setupActivity(PayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // Billing answers "unavailable" at once; the screen stops waiting and offers nothing.
        assertEquals(View.GONE, pay.findViewById(R.id.tvInfo).getVisibility());
        // No products come back, so the list is empty.
        assertEquals(0, ((ListView) pay.findViewById(R.id.list_pay)).getAdapter().getCount());
        assertFalse(Utility.getPay(pay));
        assertFalse(Utility.getPayReklama(pay));
    }

    @Test
    public void huaweiScreenShowsTheStoreNoteAndStaysUnpaid() {
        App app = (App) App.applicationContext;
        PayActivityHuawei pay = Robolectric.setupActivity(PayActivityHuawei.class);
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter items = ((ListView) pay.findViewById(R.id.list_pay)).getAdapter();
        assertEquals(1, items.getCount());
        // The only row is the INFO_PAY note, not a product to buy.
        assertEquals(PayActivityHuawei.INFO_PAY, ((SKU) items.getItem(0)).productId);
        assertEquals(View.GONE, pay.findViewById(R.id.tvInfo).getVisibility());
        assertFalse(Utility.getPay(app));
        assertFalse(Utility.getPayReklama(app));
    }

    /** A chat post's pay button opens the marathon purchase; with no store reachable it offers and records nothing. */
    @Test
    public void marathonPurchaseWithoutStoreOffersNothing() {
        App app = (App) App.applicationContext;
        // Post 7, order month 3 and product marathon_7, the extras the pay button sends.
        Intent payButton = new Intent(app, MarathonPayActivity.class)
                .putExtra("id_post", 7).putExtra("id_order_month", 3)
                .putExtra("productId", "marathon_7").putExtra("productName", "Spring marathon");
        MarathonPayActivity pay = Robolectric.buildActivity(MarathonPayActivity.class, payButton).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // No dialog opens, so nothing is offered.
        assertNull(ShadowDialog.getLatestDialog());
        // The screen does not close itself when the store is missing.
        assertFalse(pay.isFinishing());
        // No marathon purchase is recorded.
        assertEquals("", Utils.loadText(app, "JSON_PAY_MARATHON"));
        assertFalse(Utility.getPay(app));
    }
}
