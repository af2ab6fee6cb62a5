package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment, ad and prize jobs reached from the app's start screen, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private App app;

    @Before
    public void tourSeen() {
        app = (App) App.applicationContext;
        Utils.saveText(app, "TOUR", "1");
    }

    /** Once products are loaded, each start asks the chosen store again and keeps only what it holds. */
    @Test
    public void startDropsPurchaseFlagsTheStoreNoLongerHolds() {
        Utils.saveText(app, "UPDATE_PROD", "1");
        SC.getInstance().saveLong("default_services", 2);   // the Huawei store, as OpenPay saves it
        Utils.saveBool(app, "PAY", true);                   // left from a subscription that ended
        Utils.saveBool(app, "PAY_REKLAMA", true);

        start();

        assertFalse(Utility.getPay(app));
        assertFalse(Utility.getPayReklama(app));
    }

    /** A coupon needs a signed-in user; without one the drawer's coupon item says so. */
    @Test
    public void couponWithoutSignInAsksToSignIn() {
        MainActivity main = start();
        pick(main, R.id.nav_cupon);
        assertEquals("To activate a coupon you need to sign in", ShadowToast.getTextOfLatestToast());
        assertFalse(Utility.getPay(app));
    }

    /** The same tap from a paying user who is not signed in offers sign-in, in the language picked. */
    @Test
    public void payingUserIsOfferedSignInInThePickedLanguage() {
        LC.getInstance().applyLanguage(LC.getInstance().getLanguageFromDict("ru"), true);
        Utils.saveText(app, "UPDATE_PROD", "1");
        MainActivity main = start();
        Utils.saveBool(app, "PAY", true);
        pick(main, R.id.nav_cupon);
        assertNotNull(AppRun.withText(main.getWindow().getDecorView(), "Войдите, чтобы ваши данные сохранялись на сервере"));
    }

    /** With free extended mode on, the diary asks for a full-screen ad; none comes, so a drawer pick goes straight on. */
    @Test
    public void noAdLetsTheDrawerPickGoOn() {
        // What OProActivity's "Activate" writes (OProActivityTest).
        SC.getInstance().saveBool("EXTENDED", true);
        SC.getInstance().saveString("EXTENDED_DATE_END", "01.01.2100 00:00");
        assertTrue(Utility.getExtended());
        assertFalse(Utility.getPayReklama(app));

        MainActivity main = start();
        pick(main, R.id.nav_prize);

        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(main.findViewById(R.id.listgrid));
    }

    /** The prize grid lists every prize by group; a tap opens the prize, shown as not yet earned. */
    @Test
    public void prizeListOpensThePrizeScreen() {
        MainActivity main = start();
        pick(main, R.id.nav_prize);
        assertEquals(main.getString(R.string.menu_prize), ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.my_toolbar)).getTitle());

        RecyclerView grid = main.findViewById(R.id.listgrid);
        assertEquals(51 + 7, grid.getAdapter().getItemCount());   // 51 prizes under 7 group headers
        View first = null;
        for (int i = 0; i < grid.getChildCount() && first == null; i++) {
            first = grid.getChildAt(i).findViewById(R.id.iv_img);
        }
        first.performClick();

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoPrizeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        Robolectric.buildActivity(InfoPrizeActivity.class, open).setup();
        Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.prize_title_list_1), ((TextView) prize.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.not_active_text_prize),
                ((TextView) prize.findViewById(R.id.tVinfo)).getCurrentTextColor());
    }

    private MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        idle();
        return main;
    }

    private static void pick(MainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(item));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
