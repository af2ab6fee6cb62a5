/*
 * Base activity for a chat screen. It inflates the chat layout and fills one banner slot, using a
 * Yandex BannerAdView when the stored TIP_ADS value is 2 (the default) or a Google AdView when it
 * is 1. onCreate hides both views and the header row, sets the Yandex unit and size, and starts
 * the Google SDK when it is needed. Each onResume starts a Timer whose task moves to the UI thread
 * and calls loadAdsBanner at once, then every time_change_banner_ads seconds. onPause cancels that
 * timer, so banners refresh only while the screen is in the foreground.
 */
package net.quavilin.calories.base;

import android.content.Context;
import android.content.res.Configuration;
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

import java.util.Timer;
import java.util.TimerTask;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adsYandex;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

public class ChatActivityBase extends AppCompatActivity {
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.newchat";
    public static final int REQUEST_WRITE_STORAGE = 101;
    private static final String TAG = "ChatActivityBase";
    // Google
    AdView mAdView;
    // yEndex
    BannerAdView mBannerAdView;
    Boolean mIsModerator = false;
    Boolean mThisIsAdmin = false;
    /**
     * Set to the activity itself in onCreate, and every later ad or settings call uses it as the
     * Context, so it is null before onCreate runs.
     */
    Context ctx;
    /**
     * Row above the banner views: loadAdsBanner makes it visible when it fills a banner and hides
     * it on any tick where ads are switched off.
     */
    LinearLayout rLAdsHeader;

    // таймер подгрузки рекламы через Х секунд
    private boolean timer_cancel = false; // Send flag to Timer
    private static final String MY_TIMER_ADS = "MY_TIMER_ADS";
    private Timer timer;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_chat_new);
        ctx = this;

        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        rLAdsHeader = findViewById(R.id.rLAdsHeader);
        rLAdsHeader.setVisibility(View.GONE);

        mBannerAdView = (BannerAdView) findViewById(R.id.yandex_banner_ad_view);
        mBannerAdView.setVisibility(View.GONE);
        // The unit id and size are set only once, here, and loadAdsBanner issues the requests
        // later; with no stored TIP_ADS the default 2 selects this branch.
        if (SC.getInstance().loadLong("TIP_ADS", 2) == 2) {
            mBannerAdView.setAdUnitId(adsYandex.getChatBannerYandex());

            // banner_chat_hsize (default 0) goes to adsYandex.getAdSize, but landscape forces 0,
            // so a stored value such as 90 is used only in portrait.
            int herSize = (int) SC.getInstance().loadLong("banner_chat_hsize", 0);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                herSize = 0;
            mBannerAdView.setAdSize(adsYandex.getAdSize(ctx, mBannerAdView, herSize));
        }
        // Only the Google SDK is started here: the user must not have paid to remove ads, extended
        // mode must hold, and TIP_ADS must be 1.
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

    // Запускает внутренний таймер который будет запускать процедуру
    private void startTimerAdsLoad() {

        // всегда подгружаем секунды с конфига
        final int time_change_ads = (int) SC.getInstance().loadLong("time_change_banner_ads", 60);

        // Reset before scheduling, so a flag left set by the previous stopTimerAds does not make
        // the new task cancel itself.
        timer_cancel = false;
        // A new Timer is needed on every start because stopTimerAds cancels the old one, and a
        // cancelled Timer cannot take new tasks.
        timer = new Timer(MY_TIMER_ADS);

        // Delay 0 and period time_change_ads * 1000 ms: with the default 60 the first load runs at
        // once and then every 60000 ms. A stored value of 0 or less gives a non-positive period,
        // which Timer.schedule rejects with IllegalArgumentException.
        timer.schedule(new TimerTask() { // Определяем задачу
            @Override
            public void run() {
                // Runs on the timer's own thread; if the timer was stopped in the meantime, the
                // task cancels itself instead of loading.
                if (timer == null || timer_cancel) cancel();
                else {
                    Utils.Logd(TAG, "Timer " + time_change_ads + " секунд прошла");
                    // Views may only be touched on the UI thread, so the load is posted there
                    // rather than run from the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAdsBanner();
                        }
                    });
                }
            }
        }, 0L, time_change_ads * 1000L); // интервал - time_change_ads секунд, 0 миллисекунд до первого запуска.
    }

    // показ баннера
    // вызывается раз в Х секунд по таймеру
    private void loadAdsBanner() {
        // Any exception while building or loading a request is caught and only logged, and the
        // timer keeps running, so the next tick tries again.
        try {
            // Same gates as in onCreate plus banner_chat (default 1); if any of them fails, the
            // header row is hidden on that tick.
            if (!Utility.getPayReklama(ctx) && Utility.getExtended() && SC.getInstance().loadLong("banner_chat", 1) == 1) {
                if (SC.getInstance().loadLong("TIP_ADS", 2) == 2) {
                    // Яндекс
                    rLAdsHeader.setVisibility(View.VISIBLE);
                    mBannerAdView.setVisibility(View.VISIBLE);

                    // Creating the Ad Request object.
                    Profile curProfile = UtilsDB.getProfile(ctx);
                    String sex = curProfile.sex == 1?"male":"female";
                    int letus = curProfile.getmLet() >= 18?curProfile.getmLet():20;
                    AdRequest adRequest = new AdRequest.Builder()
                            .setAge(String.valueOf(letus))
                            .setGender(sex)
                            .build();
                    // A new listener replaces the previous one on each tick, and it only logs load
                    // success and failure.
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
                    rLAdsHeader.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.VISIBLE);

                    // The Google request carries no targeting, and its listener is attached after
                    // loadAd is called.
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
                rLAdsHeader.setVisibility(View.GONE);
        }catch (Exception er){
            Utils.Logd(TAG, "loadAdsBanner ERROR = "+er.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // Pausing also stops the refresh timer, so no loads are posted while the activity is not
        // in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        stopTimerAds();
        super.onPause();
    }

    /**
     * Sets timer_cancel first so a task already running sees the stop, then cancels and purges the
     * timer and leaves the field null. With no timer present, it only sets the flag.
     */
    private void stopTimerAds() {
        timer_cancel = true;
        if (timer != null) {
            Utils.Logd(TAG, "stopTimerAds");
            timer.cancel();
            timer.purge();
            timer = new Timer(MY_TIMER_ADS);
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Each resume starts a fresh timer, which loads a banner immediately, and the matching
        // onPause stops it.
        startTimerAdsLoad();
    }

    @Override
    protected void onDestroy() {
        // Both SDK views are destroyed. The timer is normally already stopped by onPause, and
        // stopTimerAds accepts a null timer.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
        super.onDestroy();
        stopTimerAds();
    }

}
