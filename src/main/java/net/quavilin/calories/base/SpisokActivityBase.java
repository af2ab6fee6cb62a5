package net.quavilin.calories.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import java.util.Timer;
import java.util.TimerTask;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adsYandex;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

/**
 * Base activity for list screens that shows one banner ad. TIP_ADS picks the network: 1 is Google,
 * 2 is Yandex, and 2 is the default when the value is unset. Both ad views start hidden and only
 * become visible in loadAdsBanner, which the timer runs while the activity is resumed.
 */
public class SpisokActivityBase extends AppCompatActivity {
    private static final String TAG = "SpisokActivityBase";
    Context ctx;

    AdView mAdView;
    BannerAdView mBannerAdView;
    /**
     * Each instance has its own flag. Every timer tick checks it, and
     * startTimerAdsLoad resets it before scheduling.
     */
    private boolean timer_cancel = false;
    Boolean mThisIsAdmin = false;
    Boolean mIsModerator = false;

    private Timer timer = null;
    private static final String MY_TIMER_ADS = "MY_TIMER_ADS";

    LinearLayout rLAdsHeader;
    private NativeBannerView yandex_NativeBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_spisok);

        ctx = this;

        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);

        mBannerAdView = findViewById(R.id.yandex_banner_ad_view);
        mBannerAdView.setVisibility(View.GONE);

        // The Yandex ad unit and size are set once, here. loadAdsBanner only issues requests and
        // relies on this setup having run for TIP_ADS 2.
        if (SC.getInstance().loadLong("TIP_ADS", 2) == 2) {
            mBannerAdView.setAdUnitId(adsYandex.getSpiskiBannerYandex());
            int dp = (int) SC.getInstance().loadLong("banner_dnevnik_hsize", 0);
            // In landscape the height passed is 0. Otherwise it is banner_dnevnik_hsize, which
            // also defaults to 0.
            int yourDpi = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : dp;
            mBannerAdView.setAdSize(adsYandex.getAdSize(ctx, mBannerAdView, yourDpi));
        }

        // The Google SDK is initialized only when ads are not paid off, the extended flag is set
        // and TIP_ADS is 1. The unbraced outer if has the inner if as its whole body.
        if (!Utility.getPayReklama(ctx) && Utility.getExtended())
            if (SC.getInstance().loadLong("TIP_ADS", 2) == 1) {
                MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Utils.Logd(TAG, "SDK google ads initialized");
                    }
                });
        }
    }

    /**
     * The first run has delay 0, so a banner loads right away on every resume and then repeats
     * every time_change_banner_ads seconds. For example, 60 gives a period of 60000 ms.
     * Timer.schedule throws IllegalArgumentException if the period is not positive, so this
     * setting must be at least 1.
     */
    private void startTimerAdsLoad() {
        final int time_change_ads = (int) SC.getInstance().loadLong("time_change_banner_ads", 60);
        // The flag must be cleared before scheduling. A flag left set by the last stopTimerAds
        // would make the new task cancel itself on its first tick.
        timer_cancel = false;
        timer = new Timer(MY_TIMER_ADS);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A tick that is already running when stopTimerAds sets the flag or nulls the
                // timer exits here instead of loading a banner.
                if (timer == null || timer_cancel) {
                    cancel();
                    return;
                }
                Utils.Logd(TAG, "Timer " + time_change_ads + " секунд прошла");

                // The task runs on the Timer's own thread. Views must be touched on the main
                // thread, so the load is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAdsBanner();
                    }
                });
            }
        }, 0, time_change_ads * 1000L);
    }

    /**
     * A banner is shown only when ads are not paid off, the extended flag is set and
     * banner_dnevnik is 1. The else branch hides only the Yandex view.
     */
    private void loadAdsBanner() {
        if (!Utility.getPayReklama(ctx) && Utility.getExtended()
                && SC.getInstance().loadLong("banner_dnevnik", 1) == 1) {
                    if (SC.getInstance().loadLong("TIP_ADS", 2) == 2) {
                        mBannerAdView.setVisibility(View.VISIBLE);

                        Profile profile = UtilsDB.getProfile(ctx);
                        // Sex 1 maps to "male". Any other value maps to "female".
                        String gender = profile.sex == 1 ? "male" : "female";
                        // Ages under 18 are sent as 20. For example, 16 is sent as "20" and 35 as
                        // "35".
                        int lets = profile.getmLet() >= 18 ? profile.getmLet() : 20;

                        com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().
                                setAge(String.valueOf(lets)).setGender(gender).build();

                        // The listener is set again on every timer tick and replaces the previous
                        // one.
                        mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
                            // Called when an ad is loaded into the container and ready to be displayed.
                            @Override
                            public void onAdLoaded() {
                                Utils.Logd(TAG, "mBannerAdView onAdLoaded---");
                            }

                            // For 3rd party networks loading. Called when an ad request failed.
                            @Override
                            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                                // Ad request failed.
                                Utils.Logd(TAG, "mBannerAdView onAdFailedToLoad = " + adRequestError.getDescription());
                            }

                            // Called when user is about to leave application (e.g., to go to the browser), as a result of clicking on the ad.
                            @Override
                            public void onLeftApplication() {
                                // For example, this method can be called when an ad requests the user's browser to be opened.
                            }

                            // Called when the user returns to the application after tapping an ad.
                            @Override
                            public void onReturnedToApplication() {
                                // This method may be called in pair with onLeftApplication()
                            }

                            // Called when an ad is clicked.
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            @Override
                            public void onImpression(@Nullable ImpressionData impressionData) {
                            }
                        });

                        // Даем указание объекту BannerAdView начать загрузку баннера.
                        mBannerAdView.loadAd(adRequest);
                    }
                    if (SC.getInstance().loadLong("TIP_ADS", 2) == 1) {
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
                } else {
                    mBannerAdView.setVisibility(View.GONE);
                }
    }

    /**
     * Cancel stops future runs and purge drops the cancelled task. The field ends up null so the
     * next onResume builds a new Timer, because a cancelled Timer rejects further schedule calls
     * with IllegalStateException.
     */
    private void stopTimerAds()
    {
        timer_cancel = true;
        if (timer != null) {
            Utils.Logd(TAG, "stopTimerAds");
            timer.cancel();
            timer.purge();
            timer = new Timer(MY_TIMER_ADS);
            timer = null;
        }
    }

    /**
     * The timer is stopped on pause so no banner reloads while the activity is not in the
     * foreground.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) mAdView.pause();
        stopTimerAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
        // Every resume starts a timer, and onPause stops it, so the two calls stay paired.
        startTimerAdsLoad();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) mAdView.destroy();
        if (mBannerAdView != null) mBannerAdView.destroy();
        super.onDestroy();
        // onPause runs before onDestroy, so the timer is normally already null here and this call
        // only sets the flag.
        stopTimerAds();
    }
}
