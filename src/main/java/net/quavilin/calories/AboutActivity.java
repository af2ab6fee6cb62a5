/*
 * Builds the About screen for the material-about library: getMaterialAboutList assembles app,
 * author, feedback and link cards, which the base activity renders. Around that, onCreate,
 * getActivityTitle and getResources adjust the theme, the title and the text scale. Two link
 * targets are chosen at runtime: the release-history page by language code, and the author link by
 * which store services the device has.
 */
package net.quavilin.calories;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.danielstone.materialaboutlibrary.ConvenienceBuilder;
import com.danielstone.materialaboutlibrary.MaterialAboutActivity;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;

public class AboutActivity extends MaterialAboutActivity {

    public static final String THEME_EXTRA = "";
    /**
     * Theme codes 0 to 3 pair a light or dark body with a light or dark bar; onCreate's lookup
     * falls back to 1, which is THEME_LIGHT_DARKBAR.
     */
    public static final int THEME_LIGHT_LIGHTBAR = 0;
    public static final int THEME_LIGHT_DARKBAR = 1;
    public static final int THEME_DARK_LIGHTBAR = 2;
    public static final int THEME_DARK_DARKBAR = 3;

    /**
     * Holds a color resource id, not an ARGB value, so it has to be resolved with
     * ContextCompat.getColor before it is used as a color.
     */
    protected int colorIcon;

    public AboutActivity(){
        super();
        colorIcon = R.color.colorPrimary; // Цвет иконок по умолчанию.
    }

    /**
     * Cards appear in the order passed to the MaterialAboutList constructor at the end, so
     * reordering that call reorders the screen.
     */
    @Override
    protected MaterialAboutList getMaterialAboutList(final Context c) {
        MaterialAboutCard.Builder appCardBuilder = new MaterialAboutCard.Builder();
        appCardBuilder.addItem(new MaterialAboutTitleItem.Builder()
                .text(LC.getString("app_name", R.string.app_name))
                .icon(R.mipmap.ic_launcher)
                .build());


        // Any exception while building the version row is only printed; the card then goes on
        // without that row instead of the whole screen failing. The true flag asks the library to
        // append the version code to the version name.
        try {
            appCardBuilder.addItem(ConvenienceBuilder.createVersionActionItem(c,
                            new IconicsDrawable(c)
                                    .icon(GoogleMaterial.Icon.gmd_info_outline)
                                    .sizeDp(18),
                            LC.getString("version", R.string.version),
                            true)
                                           .setOnLongClickAction(new MaterialAboutItemOnClickAction() {
                                               @Override
                                               public void onClick() {
                                                   // A long press on the version row opens LogActivity;
                                                   // it is started through this activity, so no
                                                   // new-task flag is needed.
                                                   Intent intent = new Intent(App.applicationContext, LogActivity.class);
                                                   startActivity(intent);
                                               }
                                           })

                    );

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }



        // The Russian page is kept only when the code is exactly "ru"; "en", "uk" or any other
        // code gets the English page.
        String  url_about_history="https://calorie-app.example/releases/kcal_counter/ru/releases.html";
        if (!LC.getInstance().getLangCode().equals("ru")){
            url_about_history="https://calorie-app.example/releases/kcal_counter/en/releases.html";
        }
        appCardBuilder.addItem(new MaterialAboutActionItem.Builder()
                .text(LC.getString("about_spis_change", R.string.about_spis_change))
                .icon(new IconicsDrawable(c).icon(CommunityMaterial.Icon.cmd_history).sizeDp(18))
                .setOnClickAction(ConvenienceBuilder.createWebViewDialogOnClickAction(c,
                        LC.getString("about_versii", R.string.about_versii),url_about_history, true, false)) // открыть ссылку в приложении
                .build());






        MaterialAboutCard.Builder authorCardBuilder = new MaterialAboutCard.Builder();
        authorCardBuilder.title(LC.getString("about_developer", R.string.about_developer));
        authorCardBuilder.titleColor(ContextCompat.getColor(c, R.color.colorAccent));

        // The Play developer page is used when Google Play services are present, and the website
        // otherwise. The Huawei check runs afterwards and overrides either choice, so a device
        // passing both checks gets the Huawei variant.
        String url_archive=Utils.isGooglePlayServicesAvailable()
                ? "https://play.google.com/store/apps/developer?id=Jane+Example" : "https://calorie-app.example";

        if (Utils.isHuaweiMobileServicesAvailable())
            url_archive="https://calorie-app.example/?type=huawei";




        // The false flag hides the address under the author row; the link rows below pass true to
        // show theirs.
        authorCardBuilder.addItem(ConvenienceBuilder.createWebsiteActionItem(c,
                new IconicsDrawable(c).icon(GoogleMaterial.Icon.gmd_person).sizeDp(18),"Jane Example", false, Uri.parse(url_archive)));

        MaterialAboutCard.Builder communityCardBuilder = new MaterialAboutCard.Builder();
        communityCardBuilder.title(LC.getString("feedback", R.string.feedback));
        communityCardBuilder.addItem(ConvenienceBuilder.createRateActionItem(c,
                new IconicsDrawable(c).icon(CommunityMaterial.Icon.cmd_star).sizeDp(18),
                LC.getString("about_otziv", R.string.about_otziv),
                null));

        // The true flag shows the address on the row, and the about_question string becomes the
        // message subject.
        communityCardBuilder.addItem(ConvenienceBuilder.createEmailItem(c,
                new IconicsDrawable(c).icon(CommunityMaterial.Icon.cmd_email).sizeDp(18),
                LC.getString("about_write_mail", R.string.about_write_mail),
                true, "feedback@calorie-app.example",   LC.getString("about_question", R.string.about_question) ));





        MaterialAboutCard.Builder urlCardBuilder = new MaterialAboutCard.Builder();
        urlCardBuilder.title(LC.getString("about_urls", R.string.about_urls));
        urlCardBuilder.addItem(ConvenienceBuilder.createWebsiteActionItem(c,
                new IconicsDrawable(c).icon(CommunityMaterial.Icon.cmd_earth).sizeDp(18),LC.getString("ideal_body_system", R.string.ideal_body_system)  , true, Uri.parse("https://calorie-app.example")));

        urlCardBuilder.addItem(ConvenienceBuilder.createWebsiteActionItem(c,
                new IconicsDrawable(c).icon(CommunityMaterial.Icon.cmd_earth).sizeDp(18),LC.getString("about_recepts", R.string.about_recepts), true, Uri.parse("https://vk.com/example_recipes")));

        urlCardBuilder.addItem(ConvenienceBuilder.createWebsiteActionItem(c,
                new IconicsDrawable(c).icon(CommunityMaterial.Icon.cmd_earth).sizeDp(18),LC.getString("about_insta_recepts", R.string.about_insta_recepts), true, Uri.parse("https://www.instagram.com/example_recipes/")));

        urlCardBuilder.addItem(ConvenienceBuilder.createWebsiteActionItem(c,
                new IconicsDrawable(c).icon(CommunityMaterial.Icon.cmd_earth).sizeDp(18),LC.getString("about_facebook_recepts", R.string.about_facebook_recepts), true, Uri.parse("https://m.facebook.com/groups/example_recipes")));



        return new MaterialAboutList(appCardBuilder.build(),  authorCardBuilder.build(),  communityCardBuilder.build(), urlCardBuilder.build());
    }

    /**
     * Runs before super.onCreate, so whatever it sets is in place before the base class creates
     * its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.setNewThemeAbout(this);

        // Пример того, как можно получить информацию с активити
        // Вы должны передать необходимое значение при помощи интента.
        Log.i("test", "onCreate: "+getIntent().getIntExtra(THEME_EXTRA, 1));

        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence getActivityTitle() {
        return LC.getString("title_about", R.string.title_about);
    }

    /**
     * On every lookup the configuration is copied, fontScale is set from SC under "FONT_SIZE"
     * (default 1), and the shared Resources are updated in place. All sp text therefore follows
     * the stored factor: 1.2 makes it 20% larger, and with nothing stored the scale stays 1.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.fontScale=SC.getInstance().loadFloat("FONT_SIZE", 1);
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }
}
