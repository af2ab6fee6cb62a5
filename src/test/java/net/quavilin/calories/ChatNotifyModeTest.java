/*
 * Picks notification modes from the alarm menu of the topics toolbar. Position 2 stores "-1" under
 * GALARM and position 1 stores "0", and each choice renames the toolbar item. The popup list is
 * not reached through the activity, so choose takes the newest window from WindowManagerGlobal's
 * view list and searches it for a ListView.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** The chat's notification mode from the topics' toolbar: all off, then muted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatNotifyModeTest {

    @Test
    public void notificationModeChosenFromToolbar() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            MainActivity main = ChatServer.signInApp("anna", "Anna");
            PostActivity topics = Robolectric.buildActivity(PostActivity.class,
                    new Intent(main, PostActivity.class)).setup().get();
            // mIsAddPost turning true shows the topics screen has loaded before its toolbar is
            // used.
            ChatServer.waitFor(() -> topics.mIsAddPost);

            choose(topics, 2);
            ChatServer.waitFor(() -> Utils.loadText(topics, "GALARM").equals("-1"));
            assertEquals("-1", Utils.loadText(topics, "GALARM"));
            assertEquals(topics.getString(R.string.turn_off_all_notifications), ShadowToast.getTextOfLatestToast());
            // The same toolbar item view is read again after the second choice to check that its
            // title changed.
            ActionMenuItemView alarm = topics.findViewById(R.id.action_alarm);
            assertEquals(topics.getString(R.string.turn_off_all_notifications), alarm.getItemData().getTitle().toString());

            choose(topics, 1);
            ChatServer.waitFor(() -> Utils.loadText(topics, "GALARM").equals("0"));
            assertEquals(topics.getString(R.string.mute_vibration_and_sound), alarm.getItemData().getTitle().toString());
        }
    }

    /** Taps the toolbar's notification icon and the entry at the position of the menu it opens. */
    private static void choose(PostActivity topics, int position) {
        shadowOf(topics).clickMenuItem(R.id.action_alarm);
        ChatServer.idle();
        // The hidden mViews field is read with ReflectionHelpers, and its last entry is the newest
        // window, the popup just opened.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView entries = find(windows.get(windows.size() - 1));
        shadowOf(entries).performItemClick(position);
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
