/*
 * Three UI tests, each started from MainActivity against a new server that the ServerStandIn rule
 * runs. The first taps the drawer header when no sign-in service is present. The second sends the
 * feedback form and checks the upload in the server's database and data folder. The third shows an
 * update prompt driven by a version.json written into that folder before start.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.huawei.hms.support.account.NoAccountActivity;

import net.quavilin.calories.Helper.SC;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Sign-in from the drawer header, feedback with files, the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class SignInFeedbackUpdateTest {
    /**
     * Gives each test a new server and data folder; after the test the rule waits for queued
     * settings and catalogue work before stopping it.
     */
    @Rule
    public final ServerStandIn server = new ServerStandIn();

    @Test
    public void headerTapWithNoSignInServiceLeavesTheUserSignedOut() {
        MainActivity main = AppRun.startMain();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.left_name).performClick();
        AppRun.idle();

        // Neither Play services nor HMS here: the Huawei ID screen opens and closes with nobody.
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NoAccountActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The screen is built and run so its own result code and intent can be handed back to
        // MainActivity through receiveResult.
        Activity screen = Robolectric.buildActivity(NoAccountActivity.class, signIn.intent).setup().get();
        shadowOf(main).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRun.idle();

        // No token came back, so token_auth stays empty and the header's login line keeps the
        // authorization prompt.
        assertEquals("", Utils.getToken_auth());
        assertEquals(main.getString(R.string.\u0441lick_for_authorization),
                ((TextView) header.findViewById(R.id.left_login)).getText().toString());
    }

    @Test
    public void feedbackSendsItsTextAndTheAppLogToTheServer() throws Exception {
        MainActivity main = AppRun.startMain();
        AppRun.drawer(main, R.id.nav_send_report);
        FeedbackActivity form = AppRun.follow(FeedbackActivity.class);
        ((EditText) form.findViewById(R.id.tvSubject)).setText("Search");
        ((EditText) form.findViewById(R.id.tvMsg)).setText("Kefir 1% is missing");
        form.findViewById(R.id.bSend).performClick();
        // The test takes the Send button being enabled again as the end of the upload.
        RecipeJobsTest.until(() -> form.findViewById(R.id.bSend).isEnabled());

        assertEquals("Kefir 1% is missing", server.query("select msg from feedback where subject='Search'"));
        // The server records the attached log under kind report with its original name; path is
        // relative to the data folder, and the saved log must hold the text MAIN CREATE.
        String log = server.query("select path from files where kind='report' and orig_name='Logs_file.txt'");
        assertTrue(Files.readString(server.dataFile(log).toPath()).contains("MAIN CREATE"));
        assertTrue(server.query("select files_json from feedback").contains(new File(log).getName()));
    }

    @Test
    public void newerVersionPromptShowsAndLaterIsKeptForToday() throws Exception {
        Files.writeString(server.dataFile("version.json").toPath(),
                "{\"code_version\": 999, \"name_version\": \"9.9\", \"title\": \"New version\", \"note\": \"Faster search\"}");
        MainActivity main = AppRun.startMain();
        // The prompt comes after start, so the test polls until a dialog titled with the file's
        // title and name_version is shown.
        RecipeJobsTest.until(() -> StartPromptsTest.shown("New version 9.9") != null);
        Dialog prompt = StartPromptsTest.shown("New version 9.9");
        assertEquals("Faster search", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        AppRun.click(prompt, main.getString(R.string.later));
        // Choosing Later stores 3 in UPDATE_CODE. UPDATE_VALUE gets today's date as dd.MM.yyyy
        // joined by an underscore to the offered code 999, which ties the postponement to this day
        // and version.
        assertEquals(3, SC.getInstance().loadLong("UPDATE_CODE", 0));
        assertEquals(DateTimeFormat.forPattern("dd.MM.yyyy").print(new DateTime()) + "_999",
                SC.getInstance().loadString("UPDATE_VALUE", ""));
    }
}
