package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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

/** PAY2, PAY3, PAY4: the purchase screens ask the store, list what it answers and leave the app unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void googleScreenWithoutPlayStoreStopsWaitingAndStaysUnpaid() {
        PayActivity pay = Robolectric.setupActivity(PayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // Billing answers "unavailable" at once; the screen stops waiting and offers nothing.
        assertEquals(View.GONE, pay.findViewById(R.id.tvInfo).getVisibility());
        assertEquals(0, ((ListView) pay.findViewById(R.id.list_pay)).getAdapter().getCount());
        assertFalse(Utility.getPay(pay));
        assertFalse(Utility.getPayReklama(pay));
    }

    @Test
    public void huaweiScreenClearsOldPurchaseFlagsWhenTheStoreOwnsNone() {
        App app = (App) App.applicationContext;
        // Flags left from a subscription that has since ended.
        Utils.saveBool(app, "PAY", true);
        Utils.saveBool(app, "PAY_REKLAMA", true);

        PayActivityHuawei pay = Robolectric.setupActivity(PayActivityHuawei.class);
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter items = ((ListView) pay.findViewById(R.id.list_pay)).getAdapter();
        assertEquals(1, items.getCount());
        assertEquals(PayActivityHuawei.INFO_PAY, ((SKU) items.getItem(0)).productId);
        assertEquals(View.GONE, pay.findViewById(R.id.tvInfo).getVisibility());
        assertFalse(Utility.getPay(app));
        assertFalse(Utility.getPayReklama(app));
    }
}
