/*
 * Base activity for the post screen that prepares and shows a full-screen interstitial ad, from
 * Yandex when TIP_ADS is 2 (the default) or from Google when it is 1, and that scales its fonts
 * from a stored setting. onCreate inflates the layout, creates the Yandex loader with a listener
 * that stores each loaded ad, and starts the Google SDK when needed. Every onResume calls initAds,
 * which requests a new ad once its gates pass. The public ShowInterstitialAd then displays
 * whichever ad is ready, with sound muted while the ad is on screen and unmuted when it closes or
 * fails to show.
 */
package net.quavilin.calories.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adsYandex;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

// полноэкранная реклама
public class PostActivityBase extends AppCompatActivity {
    Boolean mIsModerator = false;
    Boolean mThisIsAdmin = false;
    /**
     * Set to the activity itself in onCreate and used as the Context for every settings, profile,
     * sound and ad call.
     */
    Context ctx;

    private static final String TAG = "PostActivityBase";
    /**
     * Key passed to Utility.isShow_banner when deciding whether to load or show, and to
     * Utility.setDate_banner when a Yandex ad appears.
     */
    String banner_name = "chat_full";

    // полноэкранная реклама Яндекс
    private com.yandex.mobile.ads.interstitial.InterstitialAd mInterstitialAd = null;
    /**
     * Created once in onCreate, and loadInterstitialAd does nothing while it is null. Its listener
     * writes loaded ads into mInterstitialAd, which stays null until the first load succeeds.
     */
    private InterstitialAdLoader mInterstitialAdLoader = null;
    // полноэкранная реклама Google
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAdGoogle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ctx = this;

        // Create ad loader.
        mInterstitialAdLoader = new InterstitialAdLoader(this);
        // Set ad load listener.
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            // Each successful load replaces the stored ad, so after repeated resumes only the
            // latest one is kept.
            @Override
            public void onAdLoaded( final com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                // The ad was loaded successfully. Now you can show loaded ad.
                mInterstitialAd = interstitialAd;
            }

            // A failed load leaves mInterstitialAd as it was: either null or an ad loaded earlier.
            @Override
            public void onAdFailedToLoad( final AdRequestError adRequestError) {
                // Ad failed to load with AdRequestError.
                // Attempting to load a new ad from the onAdFailedToLoad() method is strongly discouraged.
            }
        });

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
    }

    /**
     * Builds a Yandex request for the unit id from adsYandex.getChatFullYandex, with the same
     * profile targeting as the banners (an age under 18 is sent as 20, sex 1 as male). The result
     * arrives asynchronously in the loader's listener set in onCreate.
     */
    private void loadInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            // Creating ad request.
            Profile curProfile = UtilsDB.getProfile(ctx);
            String sex = curProfile.sex == 1?"male":"female";
            int letus = curProfile.getmLet() >= 18?curProfile.getmLet():20;
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(adsYandex.getChatFullYandex())
                    .setAge(String.valueOf(letus))
                    .setGender(sex)
                    .build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    // загрузка всех типов баннеров
    private void initAds() {
        // Runs on every resume, so each return to the foreground makes a new request. All four
        // gates must pass, and when TIP_ADS is neither 1 nor 2 nothing is loaded.
        if (!Utility.getPayReklama(ctx) && Utility.getExtended() && Utility.isShow_banner(banner_name) && SC.getInstance().loadLong("banner_full_chat", 1)==1) {
            // полноэкранная реклама Яндекс
            if (SC.getInstance().loadLong("TIP_ADS", 2) == 2) {
                // загрузка реклама Яндекс
                loadInterstitialAd();
            }
            if (SC.getInstance().loadLong("TIP_ADS", 2) == 1) {
                // полноэкранная реклама Google
                AdRequest adRequest = new AdRequest.Builder().build();

                // The load is asynchronous and the ad unit id comes from a string resource.
                // mInterstitialAdGoogle stays null until onAdLoaded stores the ad.
                InterstitialAd.load(ctx, getString(R.string.full_chat_google), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded( InterstitialAd interstitialAd ) {
                                // The mInterstitialAdGoogle reference will be null until
                                // an ad is loaded.
                                mInterstitialAdGoogle = interstitialAd;
                                Utils.Logd(TAG, "onAdLoaded");
                                // The callback keeps sound muted while the ad covers the screen
                                // and restores it both on dismissal and on a failure to show, so a
                                // failed show does not leave the app muted.
                                mInterstitialAdGoogle.setFullScreenContentCallback( new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        super.onAdClicked();
                                        Utils.Logd(TAG, "mInterstitialAdGoogle onAdClicked ");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        super.onAdDismissedFullScreenContent();
                                        Utils.Logd(TAG, "mInterstitialAdGoogle onAdDismissedFullScreenContent ");
                                        Utils._unmuteSound(ctx);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent( AdError adError) {
                                        // Called when ad fails to show.
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        Utils.Logd(TAG, "mInterstitialAdGoogle onAdFailedToShowFullScreenContent ");
                                        Utils._unmuteSound(ctx);
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Utils.Logd(TAG, "mInterstitialAdGoogle onAdImpression ");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        super.onAdShowedFullScreenContent();
                                        Utils.Logd(TAG, "mInterstitialAdGoogle onAdShowedFullScreenContent ");
                                        Utils._muteSound(ctx);
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad( LoadAdError loadAdError ) {
                                // errors in this case are only logged
                                Utils.Logd(TAG, loadAdError.toString());
                                // A failed load clears any Google ad stored earlier, so
                                // ShowInterstitialAd then only logs that no ad is ready.
                                mInterstitialAdGoogle = null;
                            }
                        });
            }
        }
    }

    // показ полноэкранной рекламы
    public void ShowInterstitialAd() {
                // Yandex path: nothing is shown until an ad has loaded. With one ready, an
                // instruction dialog comes first, and showAdYandex runs only from the click
                // listener handed to that dialog.
                if (SC.getInstance().loadLong("TIP_ADS", 2) == 2 && !Utility.getPayReklama(ctx)) {
                    if (Utility.getExtended() && Utility.isShow_banner(banner_name) && SC.getInstance().loadLong("banner_full_chat",1)==1) {
                        if (mInterstitialAd != null) {
                            // заглушка чтобы посмотреть рекламу
                            Utility.showAlertDialogAdsInstruction(ctx, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    showAdYandex();
                                }
                            });
                        }
                    }
                }
                // Google path: isShow_banner is checked when initAds loads the ad, not here. Sound
                // is muted before show and again in onAdShowedFullScreenContent.
                if (SC.getInstance().loadLong("TIP_ADS", 2) == 1 && !Utility.getPayReklama(ctx)) { // google
                    if (Utility.getExtended() && SC.getInstance().loadLong("banner_full_chat",1)==1) {
                        if (mInterstitialAdGoogle != null) {
                            Utils._muteSound(ctx);
                            mInterstitialAdGoogle.show(this);
                        } else {
                            Utils.Logd(TAG, "The interstitial ad wasn't ready yet.");
                        }
                    }
                }
    }

    // отображение рекламы яндекс
    private void showAdYandex() {
        // Attaches the event listener just before showing and does nothing when no ad is stored.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Called when ad is shown.
                    Utils.Logd(TAG, "mInterstitialAd onAdShown ");
                    // The show time for chat_full is recorded when the ad actually appears, not
                    // when it loads or is dismissed.
                    Utility.setDate_banner(banner_name);
                    Utils._muteSound(ctx);
                }

                // A failed show leaves the ad stored and the sound unchanged, because muting
                // happens only in onAdShown.
                @Override
                public void onAdFailedToShow( final com.yandex.mobile.ads.common.AdError adError) {
                    // Called when ad failed to show.
                }

                @Override
                public void onAdDismissed() {
                    // Called when ad is dismissed.
                    Utils.Logd(TAG, "mInterstitialAd onAdDismissed ");
                    Utils._unmuteSound(ctx);
                    // Clean resources after Ad dismissed
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setAdEventListener(null);
                        mInterstitialAd = null;
                    }
                    // Now you can preload the next interstitial ad.
                    loadInterstitialAd();
                }

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                }

                @Override
                public void onAdImpression( final ImpressionData impressionData) {
                    // Called when an impression is recorded for an ad.
                }
            });
            mInterstitialAd.show(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // инициализация баннеров
        initAds();
    }

    @SuppressLint("WrongConstant")
    @Override
    public Resources getResources() {
        // Every resource lookup copies the configuration, sets fontScale from the stored FONT_SIZE
        // (default 1.0) and applies it to the shared Resources, so sp-based text follows the
        // setting: with 1.2, 14sp text renders like 16.8sp.
        Resources res = super.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1.0f);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
