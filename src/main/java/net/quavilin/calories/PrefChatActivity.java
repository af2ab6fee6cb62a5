package net.quavilin.calories;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import net.quavilin.calories.Helper.LC;

/**
 * Chat settings, opened from the chat topics' toolbar. It holds the default preferences the chat
 * reads: "chat_me_notify" (push for replies and likes to my messages, default on) and
 * "chat_preview_image_save" (PreviewActivity keeps opened images, default off), plus the chat's
 * terms and privacy pages. Built like PrefActivity, on the framework PreferenceFragment.
 */
@SuppressWarnings("deprecation")
public class PrefChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(LC.getString("action_settings", R.string.action_settings));
        }
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ChatPreferenceFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ChatPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Context ctx = getActivity();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(ctx);

            CheckBoxPreference chat_me_notify = new CheckBoxPreference(ctx);
            chat_me_notify.setKey("chat_me_notify");
            chat_me_notify.setDefaultValue(true);
            chat_me_notify.setTitle(LC.getString("chat_me_notify_title", R.string.chat_me_notify_title));
            screen.addPreference(chat_me_notify);

            CheckBoxPreference chat_preview_image_save = new CheckBoxPreference(ctx);
            chat_preview_image_save.setKey("chat_preview_image_save");
            chat_preview_image_save.setDefaultValue(false);
            chat_preview_image_save.setTitle(LC.getString("chat_preview_image_save_title", R.string.chat_preview_image_save_title));
            screen.addPreference(chat_preview_image_save);

            // The legal pages are the ones the chat topics screen links: "ru" and "de" have their
            // own folder, every other language uses "en".
            String lang = App.getLang();
            String langfile = lang.equals("ru") || lang.equals("de") ? lang : "en";
            screen.addPreference(linkPreference(ctx, LC.getString("terms_of_use_", R.string.terms_of_use_),
                    "https://app-legal.example/privacy/" + langfile + "/tnc.php"));
            screen.addPreference(linkPreference(ctx, LC.getString("privacy_policy_", R.string.privacy_policy_),
                    "https://app-legal.example/privacy/" + langfile + "/policy.php"));

            setPreferenceScreen(screen);
        }

        private Preference linkPreference(Context ctx, String title, String url) {
            Preference p = new Preference(ctx);
            p.setTitle(title);
            p.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return p;
        }
    }
}
