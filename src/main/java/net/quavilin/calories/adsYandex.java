/*
 * Supplies banner and full-screen ad unit IDs for several screens, and the banner size to request.
 * Each ID getter reads its own settings key through SC, passing a built-in fallback, and logs the
 * result. getAdSize works out the ad width in dp from the container, or from the screen when the
 * container has no width yet, and picks a sticky or an inline size.
 */
package net.quavilin.calories;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdSize;

import net.quavilin.calories.Helper.SC;

public class adsYandex {
    private static final String TAG = "adsYandex";
    public static String getSpiskiBannerYandex(){

        String banner_spiski_yandex = SC.getInstance().loadString("id_banner_spiski_yandex", "R-M-XXXXXXX-2");
        Utils.Logd(TAG, "banner_spiski_yandex = "+banner_spiski_yandex);
        return banner_spiski_yandex;
    }
    public static String getSpiskiFullYandex(){

        String full_spiski_yandex = SC.getInstance().loadString("id_spiski_full_yandex", "R-M-XXXXXXX-4");
        Utils.Logd(TAG, "spiski_full_yandex = "+full_spiski_yandex);
        return full_spiski_yandex;
    }
    public static String getChatFullYandex(){

        String head_chat_yandex = SC.getInstance().loadString("id_full_chat_yandex", "R-M-XXXXXXX-3");
        Utils.Logd(TAG, "full_chat_yandex = "+head_chat_yandex);
        return head_chat_yandex;
    }

    public static String getChatBannerYandex(){
        String head_chat_banner_yandex = SC.getInstance().loadString("id_chat_banner_yandex", "R-M-XXXXXXX-1");
        Utils.Logd(TAG, "chat_banner_yandex = "+head_chat_banner_yandex);
        return head_chat_banner_yandex;
    }
    public static String getChatBannerListYandex(){
        String head_banner_list_yandex = SC.getInstance().loadString("id_chat_banner_list_yandex", "R-M-XXXXXXX-5");
        Utils.Logd(TAG, "chat_banner_list_yandex = "+head_banner_list_yandex);
        return head_banner_list_yandex;
    }

    public static String getDnevnikBannerListYandex(){
        String head_dnevnik_banner_list_yandex = SC.getInstance().loadString("id_dnevnik_banner_list_yandex", "R-M-XXXXXXX-6");
        Utils.Logd(TAG, "dnevnik_banner_list_yandex = "+head_dnevnik_banner_list_yandex);
        return head_dnevnik_banner_list_yandex;
    }

    /**
     * IsInline 0 gives a sticky banner; any other value is passed to inlineSize as its height
     * argument, so it doubles as the inline height.
     */
    public static BannerAdSize getAdSize(Context context, View adContainerView, int IsInline) {
        // Determine the screen width to use for the ad width.
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;

        int height = Math.round(heightPixels / density);
        int hhh = Math.round(height / 2);


        // getWidth is 0 before the container has been laid out, so the full screen width stands in
        // for it.
        int adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0) {
            // If the ad hasn't been laid out, default to the full screen width.
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp: 1080 px at density 2.75 gives 392.7, which rounds to 393.
        int adWidth = Math.round(adWidthPixels / density);

        if(IsInline==0) {

            return BannerAdSize.stickySize(context, adWidth);
        }
        else {

            return BannerAdSize.inlineSize(context, adWidth, IsInline);
        }
    }

}
