/*
 * Base activity for the favourites screen. It inflates its layout and requests one banner, only
 * from onCreate: a Yandex BannerAdView when TIP_ADS is 2 (the default) or a Google AdView when it
 * is 1. The header row and the Google view start hidden and are shown only when the user has not
 * paid to remove ads, extended mode holds and banner_chat is 1. There is no refresh timer, and the
 * lifecycle methods only pause, resume and destroy the views.
 */
package net.quavilin.calories.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adsYandex;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

public class FavActivityBase extends AppCompatActivity {
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.newchat";
    public static final int REQUEST_WRITE_STORAGE = 101;
    private static final String TAG = "FavActivityBase";
    // Google
    AdView mAdView;
    BannerAdView mBannerAdView;
    Boolean mIsModerator = false;
    Boolean mThisIsAdmin = false;
    /**
     * Set to the activity itself in onCreate and used as the Context for every settings, profile
     * and ad call.
     */
    Context ctx;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.content_fav);
        ctx = this;

        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        // Kept local because only onCreate changes the row: it is hidden first and made visible
        // only in a branch that loads a banner.
        LinearLayout rLAds = findViewById(R.id.rLAdsHeader);
        rLAds.setVisibility(View.GONE);

        // Starts only the Google SDK, and only for users who have not paid to remove ads, in
        // extended mode, with TIP_ADS set to 1.
        if (!Utility.getPayReklama(ctx) && Utility.getExtended()) {
            if (SC.getInstance().loadLong("TIP_ADS", 2) == 1) {
                // Initialize the Google Mobile Ads SDK.
                MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete( InitializationStatus initializationStatus) {
                        Utils.Logd(TAG, "SDK google ads initialized");
                    }
                });
            }
        }
        // Reads the same banner_chat key (default 1) as ChatActivityBase, so one setting turns
        // both banners off. If any gate fails, the header row stays hidden.
        if (!Utility.getPayReklama(ctx) && Utility.getExtended() && SC.getInstance().loadLong("banner_chat", 1)==1) {
            if (SC.getInstance().loadLong("TIP_ADS", 2) == 2) {
                // Яндекс
                rLAds.setVisibility(View.VISIBLE);
                // The Yandex view is looked up only in this branch, so mBannerAdView stays null
                // for Google users or when ads are off, which is why onDestroy checks it.
                mBannerAdView = (BannerAdView) findViewById(R.id.yandex_banner_ad_view);
                mBannerAdView.setAdUnitId(adsYandex.getChatBannerYandex());
                    // The third argument is always 0, whatever the orientation, whereas
                    // ChatActivityBase passes the stored banner_chat_hsize in portrait.
                    mBannerAdView.setAdSize(adsYandex.getAdSize(ctx, mBannerAdView, 0));

                // Creating the Ad Request object.
                Profile curProfile = UtilsDB.getProfile(ctx);
                String sex = curProfile.sex == 1?"male":"female";
                int letus = curProfile.getmLet() >= 18?curProfile.getmLet():20;
                AdRequest adRequest = new AdRequest.Builder()
                        .setAge(String.valueOf(letus))
                        .setGender(sex)
                        .build();
                // The listener only logs load success and failure, and the other events are
                // ignored.
                mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Utils.Logd(TAG, "mBannerAdView onAdLoaded---");
                    }
                    @Override
                    public void onAdFailedToLoad(AdRequestError adRequestError) {
                        Utils.Logd(TAG, "mBannerAdView onAdFailedToLoad = " + adRequestError.getDescription());
                    }
                    @Override
                    public void onAdClicked() {
                    }
                    @Override
                    public void onLeftApplication() {
                    }
                    @Override
                    public void onReturnedToApplication() {
                    }
                    @Override
                    public void onImpression( ImpressionData impressionData) {
                    }
                });

                // Loading a banner ad.
                mBannerAdView.loadAd(adRequest);
            }
            // google
            if (SC.getInstance().loadLong("TIP_ADS", 2) == 1) {
                // mAdView must be made visible here because onCreate hid it. The Google request
                // carries no targeting, and its listener is attached after loadAd.
                rLAds.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);

                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(adError);
                        Utils.Logd(TAG, "mAdView onAdFailedToLoad = " + adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        // Code to be executed when an impression is recorded
                        // for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        super.onAdOpened();
                    }
                });
            }
        } else
            rLAds.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // Only the Google view is paused and resumed here. The Yandex banner view is only
        // destroyed.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the Google view is resumed, and no new request is made, unlike ChatActivityBase,
        // which restarts its refresh timer on resume.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // mAdView is always looked up in onCreate, but mBannerAdView only on the Yandex path, so
        // each needs its own null check.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
        super.onDestroy();
    }

}
