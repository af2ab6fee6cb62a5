package net.quavilin.calories;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;

/**
 * Language choice opened from the main toolbar's settings item. Row 0 is the device language, the
 * others are LC's languages in code order, as in the settings screen's "lang" list. A new choice
 * is applied through LC and the main screen is rebuilt in it.
 */
public class LangActivity extends AppCompatActivity {
    private static final String TAG = "LangActivity";

    ArrayList<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setNewThemeApp(this);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(LC.getString("LangTitle", R.string.LangTitle));
        }

        ArrayList<String> names = new ArrayList<>();
        codes.add("default");
        names.add(LC.getString("device_language", R.string.device_language));
        Map<String, LC.LocaleInfo> sortedMap = new TreeMap<String, LC.LocaleInfo>(LC.getInstance().languagesDict);
        for (Map.Entry<String, LC.LocaleInfo> entry : sortedMap.entrySet()) {
            codes.add(entry.getKey());
            names.add(entry.getValue().name);
        }

        final ListView lv = new ListView(this);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        // The settings screen keeps the choice under the default preference "lang"; without one
        // the language LC saved is marked.
        String current = PreferenceManager.getDefaultSharedPreferences(this).getString("lang",
                SC.getInstance().loadString("lang_string", "default"));
        int pos = codes.indexOf(current);
        lv.setItemChecked(pos < 0 ? 0 : pos, true);
        final String fCurrent = current;
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = codes.get(position);
                if (code.equals(fCurrent)) {
                    finish();
                    return;
                }
                setLang(code);
            }
        });
        setContentView(lv);
    }

    private void setLang(String code) {
        Utils.Logd(TAG, "setLang " + code);
        if (code.equals("default")) {
            LC.getInstance().applySystemLanguage();
        } else {
            LC.LocaleInfo mLocaleInfo = new LC.LocaleInfo();
            mLocaleInfo.shortName = mLocaleInfo.pluralLangCode = code;
            LC.getInstance().applyLanguage(mLocaleInfo, true);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("lang", code).apply();
        // As on the settings screen: the catalogue and the named groups follow the new language.
        Utils.saveBool(this, "RELOADDB", true);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
