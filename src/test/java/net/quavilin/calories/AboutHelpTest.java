/*
 * Robolectric tests that drive the About screen and one FAQ page through AppRun. The first test
 * opens About from the drawer and follows the activity that was started. It then checks the card
 * titles, the version text, and that each IconicsDrawable icon resolves its typeface. The second
 * test shows CVF_FAQ, clicks one question, and inspects the HTML and base URL given to the
 * dialog's WebView.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mikepenz.iconics.IconicsDrawable;

import net.quavilin.calories.fragments.CVF_FAQ;
import net.quavilin.calories.jobs.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** About and the FAQ pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    @Test
    public void aboutListsItsCards() {
        MainActivity main = AppRun.startMain();
        AppRun.drawer(main, R.id.nav_about);
        AboutActivity about = AppRun.follow(AboutActivity.class);
        for (String text : new String[]{main.getString(R.string.app_name), main.getString(R.string.about_developer),
                main.getString(R.string.feedback), main.getString(R.string.about_urls)}) {
            assertNotNull(text, AppRun.withText(about.getWindow().getDecorView(), text));
        }
        // The version must match exactly as rendered, so a change to the build's version name or
        // code breaks this check.
        assertNotNull("the version from the manifest", AppRun.withText(about.getWindow().getDecorView(), "1.0 (1)"));
        int icons = 0;
        for (ImageView icon : Ui.find(about.getWindow().getDecorView(), ImageView.class)) {
            // Only icon-font drawables are checked and counted; other image views in the layout
            // are skipped.
            if (!(icon.getDrawable() instanceof IconicsDrawable)) continue;
            // a missing icon font would draw each icon as a box
            assertNotNull(((IconicsDrawable) icon.getDrawable()).getIcon().getTypeface().getTypeface(about));
            icons++;
        }
        assertTrue("each icon's font loads from the libraries' assets", icons > 0);
    }

    @Test
    public void faqPageShowsItsAsset() {
        MainActivity main = AppRun.startMain();
        // CVF_FAQ has no caller; it is shown where the app shows its pages.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frgmCont, new CVF_FAQ()).commitNow();
        main.findViewById(R.id.faq_3).performClick();
        AppRun.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.wv_content);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the test
        // reads the HTML handed to the view instead of rendering it.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Use of frying oils"));
        assertEquals("file:///android_asset/en/faq/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
    }
}
