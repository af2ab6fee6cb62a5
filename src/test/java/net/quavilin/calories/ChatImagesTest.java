/*
 * Checks pictures in the chat in two scenarios. In the first, Anna turns on a chat setting and
 * sends one picture, then two at once, from a gallery faked through the content resolver. She
 * opens the single picture, which is kept as a file and shared, and then the two-picture message,
 * whose pager must survive a process death during which the pager adapter's static image list is
 * cleared. In the second, she picks an avatar, the crop request is checked and its result handed
 * back by the test, and the file stored by the server is compared with the cropped bytes.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yalantis.ucrop.UCrop;

import net.quavilin.calories.adapter.ImagesPagerAdapterFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A chat picture opened, kept and shared; a new chat avatar picked, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class ChatImagesTest {

    @Test
    public void pictureOpenedKeptSharedAndPaged() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            String bob = server.signIn("bob", "Bob");
            // The topic id comes from the server's answer and goes to the chat screen as the
            // id_post extra.
            int soup = server.post("api/chat_v1/add_post.php", "token", bob, "title", "Soup", "msg", "Recipes",
                    "is_pro", "false").getInt("id");
            ChatServer.signInApp("anna", "Anna");
            // the chat settings: keep the pictures opened
            Activity settings = Robolectric.buildActivity(PrefChatActivity.class).setup().get();
            // Lets pending work run so the preference list is laid out before its entry at
            // position 1 is clicked.
            ChatServer.idle();
            shadowOf((ListView) settings.findViewById(android.R.id.list)).performItemClick(1);

            // The chat is opened directly with the extras the topics screen sends, not through
            // that screen.
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(settings, ChatActivity.class)
                    .putExtra("title", "Soup").putExtra("id_post", soup).putExtra("post_msg", "Recipes")).setup().get();
            RecyclerView messages = chat.findViewById(R.id.chat_list_view);
            // one picture from the gallery, then two at once
            pickFromGallery(chat, new Intent().setData(gallery(1, Color.RED)));
            ChatServer.waitFor(() -> messages.getChildCount() == 1);
            // A ClipData with two items is the multi-pick form of a gallery answer; its first item
            // comes from newRawUri with an empty label.
            ClipData two = ClipData.newRawUri("", gallery(2, Color.GREEN));
            two.addItem(new ClipData.Item(gallery(3, Color.BLUE)));
            Intent both = new Intent();
            both.setClipData(two);
            pickFromGallery(chat, both);
            // Both pictures go into one message, so the row count goes from 1 to 2, not 3.
            ChatServer.waitFor(() -> messages.getChildCount() == 2);

            // the single picture opens alone and is kept in the app's pictures folder
            row(messages, 0).findViewById(R.id.message_img).performClick();
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                    shadowOf(chat).getNextStartedActivity()).setup().get();
            // The kept file is named after the message id plus .png, inside the folder
            // inet.getPathChat30SD returns for these arguments.
            File kept = new File(inet.getPathChat30SD("SIT 30", true, false), chat.chats.get(0).getId() + ".png");
            // The file is written after the preview opens, so the test waits for it instead of
            // checking at once.
            ChatServer.waitFor(kept::exists);
            assertTrue(kept.length() > 0);

            // shared through the app's file provider
            shadowOf(preview).clickMenuItem(R.id.action_share);
            // The chooser starts later, so peekNextStartedActivity, which leaves the intent
            // queued, is polled before getNextStartedActivity takes it.
            ChatServer.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(preview).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The file travels as EXTRA_STREAM of the intent wrapped in the chooser; its authority
            // must be the app's file provider, and reading it through the content resolver must
            // yield bytes.
            Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("net.quavilin.calories.fileprovider", shared.getAuthority());
            assertTrue(preview.getContentResolver().openInputStream(shared).readAllBytes().length > 0);

            // the message of two pages through them, from the one tapped
            row(messages, 1).findViewById(R.id.message_img1).performClick();
            // The tap on message_img1, the message's second picture, yields this intent, and the
            // preview must open at index 1 of a two-page pager.
            Intent paged = shadowOf(chat).getNextStartedActivity();
            ActivityController<PreviewActivity> shown = Robolectric.buildActivity(PreviewActivity.class, paged).setup();
            PreviewActivity pages = shown.get();
            ViewPager pager = pages.findViewById(R.id.pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
            // A page shows its image view only once the picture has loaded, so all pages are
            // awaited before the loop asserts the same for each.
            ChatServer.waitFor(() -> pages.getSupportFragmentManager().getFragments().stream().allMatch(
                    f -> f.getView().findViewById(R.id.imageView).getVisibility() == View.VISIBLE));
            for (Fragment page : pages.getSupportFragmentManager().getFragments()) {
                assertEquals(View.VISIBLE, page.getView().findViewById(R.id.imageView).getVisibility());
            }

            // the app's process ends in the background (its static fields with it), then the pages come back
            Bundle saved = new Bundle();
            // Pauses, stops and saves the activity's state in the order the system uses before it
            // ends a process in the background.
            shown.pause().stop().saveInstanceState(saved);
            // Writing the bundle to a Parcel and reading it back puts the saved state through the
            // same serialization a real restart does.
            Parcel parcel = Parcel.obtain();
            saved.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            saved = parcel.readBundle(getClass().getClassLoader());
            // Setting the adapter's static images field to null matches the statics lost with the
            // process, so the restored screen has only the intent and the saved bundle to build
            // its pages from.
            Field images = ImagesPagerAdapterFragment.class.getDeclaredField("images");
            images.setAccessible(true);
            images.set(null, null);
            // setup(saved) hands the bundle to the new activity as its saved state, together with
            // the same intent as before.
            PreviewActivity back = Robolectric.buildActivity(PreviewActivity.class, paged).setup(saved).get();
            // The non-empty check comes first because allMatch on an empty fragment list is true,
            // which would end the wait before any page exists.
            ChatServer.waitFor(() -> !back.getSupportFragmentManager().getFragments().isEmpty()
                    && back.getSupportFragmentManager().getFragments().stream().allMatch(
                    f -> f.getView().findViewById(R.id.imageView).getVisibility() == View.VISIBLE));
        }
    }

    /** A message's row, scrolled into view as the user scrolls to it (picture rows are taller than the screen). */
    private static View row(RecyclerView messages, int position) {
        // Scrolling and then idling lets layout bind the row, so findViewHolderForAdapterPosition
        // finds a holder for a row that was off screen.
        messages.scrollToPosition(position);
        ChatServer.idle();
        return messages.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        try (ChatServer server = ChatServer.start()) {
            MainActivity main = ChatServer.signInApp("anna", "Anna");
            PostActivity topics = Robolectric.buildActivity(PostActivity.class,
                    new Intent(main, PostActivity.class)).setup().get();
            // The user's name in the static my_name shows the topics screen has loaded its data
            // before its menu is used.
            ChatServer.waitFor(() -> "Anna".equals(PostActivity.my_name));

            shadowOf(topics).clickMenuItem(R.id.action_image);
            // The avatar menu item must start a pick for result whose action is GET_CONTENT.
            ShadowActivity.IntentForResult pick = shadowOf(topics).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            Uri picture = gallery(1, Color.RED);
            // The gallery's answer is delivered as the result of that same intent, with the picked
            // address as data.
            shadowOf(topics).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

            // the crop screen is asked for a square of at most 512 pixels into a file of the app
            ShadowActivity.IntentForResult crop = shadowOf(topics).getNextStartedActivityForResult();
            // The crop request must use uCrop's request code, take the picked picture as input and
            // ask for a maximum width of 512.
            assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
            assertEquals(picture, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
            assertEquals(512, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
            // UCropActivity fails on SDK 35 (README); its result as it hands it back: the square in the output file
            Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            byte[] square = png(Color.BLUE);
            Files.write(new File(out.getPath()).toPath(), square);
            shadowOf(topics).receiveResult(crop.intent, Activity.RESULT_OK,
                    new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

            // The success toast, looked up by its string resource, marks the end of the upload.
            String done = topics.getString(R.string.avatar_changed_successfully);
            ChatServer.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(done, ShadowToast.getTextOfLatestToast());
            // the upload (MultipartUtility) ends the file part with a line break, which a web server keeps
            byte[] stored = server.get(server.query("select img_path from users where id=1"));
            // Only a prefix of length square.length is compared, so any bytes after the picture
            // fall outside the check.
            assertArrayEquals(square, Arrays.copyOf(stored, square.length));
        }
    }

    /** A picture in the gallery, as its content address. */
    private static Uri gallery(int id, int color) {
        // Each id gives a distinct address, so several pictures can be registered in one test.
        Uri uri = Uri.parse("content://gallery.example/images/" + id);
        shadowOf(ChatServer.app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(color)));
        return uri;
    }

    private static byte[] png(int color) {
        // A 16 by 16 bitmap of a single colour; PNG is lossless, so the quality value of 100 does
        // not change the bytes.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The chat's picture button; the gallery hands back the pictures picked. */
    private static void pickFromGallery(ChatActivity chat, Intent picked) {
        // The picture button starts a pick for result, and the test answers that request with the
        // given intent, which carries either setData for one picture or ClipData for several.
        chat.findViewById(R.id.imageSend).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // Idling lets the chat handle the result and start sending before the caller waits on the
        // rows.
        ChatServer.idle();
    }
}
