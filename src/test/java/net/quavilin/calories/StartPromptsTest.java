/*
 * Checks under Robolectric that, once UPDATE_PROD is "1", the notifications prompt appears at
 * start. Its "turn on" button requests POST_NOTIFICATIONS, and its "not show" button stores
 * SHOW_NOTIF_DIALOG as false. After that, a later start shows no such prompt.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;

import net.quavilin.calories.Helper.SC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "turn on notifications" prompt, shown at start once the catalogue is loaded
 * (GetProdWorker writes UPDATE_PROD "1").
 */
@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest {

    @Test
    public void notificationPromptAsksForThePermissionUntilNotShown() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.saveText(app, "UPDATE_PROD", "1");
        MainActivity main = AppRun.startMain();
        Dialog prompt = shown(main.getString(R.string.notifications_disabled));
        assertNotNull(prompt);

        AppRun.click(prompt, main.getString(R.string.turn_on));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // ShadowDialog keeps every dialog shown so far. Resetting it stops the earlier start's
        // prompt from matching the next search.
        ShadowDialog.reset();
        main = AppRun.startMain();
        AppRun.click(shown(main.getString(R.string.notifications_disabled)), main.getString(R.string.not_show));
        assertFalse(SC.getInstance().loadBool("SHOW_NOTIF_DIALOG", true));
        ShadowDialog.reset();
        // The activity from this start is not kept, because shown searches all recorded dialogs
        // and main only supplies the string.
        AppRun.startMain();
        assertNull(shown(main.getString(R.string.notifications_disabled)));
    }

    /**
     * Returns the first recorded dialog that is still showing and holds a view with this text, or
     * null.
     */
    static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppRun.withText(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }
}
