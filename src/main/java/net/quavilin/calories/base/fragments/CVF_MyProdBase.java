/*
 * Hosts the fragment_cvf__my_prod layout and decides in onViewCreated whether to show a Yandex
 * banner, a Google AdMob banner, or neither. The choice passes three gates: the two Utility
 * checks, the long stored under "banner_dnevnik_my_prod", and the long stored under "TIP_ADS",
 * both read through SC. The context kept in ctx from onAttach and onCreate feeds those checks, the
 * profile lookup and the ad setup. onDestroyView later destroys the Yandex banner and unregisters
 * br when the isRegistered flag says it was registered. Both banner views start hidden, so any
 * gate that fails leaves the screen without ads.
 */
package net.quavilin.calories.base.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adsYandex;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

public class CVF_MyProdBase extends Fragment {

    private static final String TAG = "CVF_MyProdBase";
    int mGlobDay = 0;
    int pageNumber;
    BroadcastReceiver br;
    /**
     * Static but not final, so any code can reassign this action string.
     */
    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_MyProd"; // Уникальное имя для Intent
    /**
     * Guards the unregisterReceiver call in onDestroyView; it is reset there so a repeated
     * teardown skips the call.
     */
    Boolean isRegistered = false;
    MaterialCalendarView calView;
    Context ctx;
    /**
     * Bundle key under which newInstance(int) stores the page number.
     */
    static String ARGUMENT_PAGE_NUMBER = "page";
    static String ARGUMENT_CURRENT_PAGE_NUMBER = "current_page";

    AdView mAdView;                                                                     // google реклама reklGoogle
    BannerAdView mBannerAdView;                                                         // yandex  mBannerAdView
    private InterstitialAd mInterstitialAd;

    /**
     * Builds a fragment whose arguments carry the page, e.g. newInstance(3) yields arguments
     * mapping "page" to 3.
     */
    public static CVF_MyProdBase newInstance(int page) {
        CVF_MyProdBase pageFragment = new CVF_MyProdBase();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /**
     * Builds a fragment with no arguments and marks it retained, so the instance survives
     * configuration changes of the host activity while its view is recreated.
     */
    public static CVF_MyProdBase newInstance() {
        CVF_MyProdBase pageFragment = new CVF_MyProdBase();
        pageFragment.setRetainInstance(true); // сохраняет фрагмент
        return pageFragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ctx is taken from the hosting activity on each attach and when the fragment is created.
        // It is reused later for the receiver, settings, profile and ad calls.
        ctx = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cvf__my_prod, container, false);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Yandex banner is destroyed with the view because onViewCreated looks up and loads a
        // new one each time.
        if (mBannerAdView != null) mBannerAdView.destroy();

        if (isRegistered) {
            ctx.unregisterReceiver(br);
            isRegistered = false;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both banner IDs must exist in the layout; a missing one gives null, and the
        // setVisibility call that follows throws.
        mAdView = (AdView) view.findViewById(R.id.adView);                                                      // google реклама reklGoogle
        // Both views are hidden first, so at most one branch below turns one of them back on.
        mAdView.setVisibility(View.GONE);                                                                       // google реклама reklGoogle
        mBannerAdView = (BannerAdView) view.findViewById(R.id.yandex_banner_ad_view);                              //  реклама reklYandex
        mBannerAdView.setVisibility(View.GONE);

        // Ads are set up only when Utility.getPayReklama(ctx) is false and Utility.getExtended()
        // is true; otherwise the method ends with both views hidden.
        if (!Utility.getPayReklama(ctx) && Utility.getExtended()) {
            // With nothing stored under this key the default 1 lets this gate pass; any other
            // stored value blocks both banners.
            if (SC.getInstance().loadLong("banner_dnevnik_my_prod", 1L) == 1L) {
                // With no "TIP_ADS" value the default 2 picks this branch, 1 picks the Google
                // branch below, and any other value picks neither.
                if (SC.getInstance().loadLong("TIP_ADS", 2L) == 2L) {                  // TIP_ADS - тип рекламы 1 - google, 2 - yandex
                    mBannerAdView.setVisibility(View.VISIBLE);
                    mBannerAdView.setAdUnitId(adsYandex.getSpiskiBannerYandex());                     //  реклама reklYandex

                    // The stored long (default 0) is narrowed to int by the cast.
                    int w = (int) SC.getInstance().loadLong("banner_dnevnik_my_prod_hsize", 0L);     // размер баннера из настроек
                    // In landscape the stored width is ignored: a stored 320 still passes 0 once
                    // the device is turned sideways.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        w = 0;
                    }
                    mBannerAdView.setAdSize(adsYandex.getAdSize(ctx, mBannerAdView, w));

                    // The profile is read directly below, so this lookup must return a non-null
                    // Profile.
                    Profile profile = UtilsDB.getProfile(ctx);      // профиль
                    String gender = "female";
                    // Any sex value other than 1 is sent as "female".
                    if (profile.sex == 1) gender = "male";
                    int age = 20;
                    // Ages under 18 are replaced by 20: a profile age of 16 sends "20", while 35
                    // sends "35".
                    if (profile.getmLet() >= 18) age = profile.getmLet();

                    final AdRequest adRequest = new AdRequest.Builder()
                            .setAge(String.valueOf(age))
                            .setGender(gender)
                            .build();
                    // Only load success and failure are logged; the other callbacks do nothing.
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
                        public void onImpression(ImpressionData impressionData) {

                        }
                    });

                    // Loading starts only after the unit ID, size and listener are set, so this
                    // request uses them and its events reach the listener.
                    mBannerAdView.loadAd(adRequest);
                }


                // TIP_ADS is read again with the same default 2, so an absent value never reaches
                // this branch.
                if (SC.getInstance().loadLong("TIP_ADS", 2L) == 1L) {                                // TIP_ADS - тип рекламы 1 - google, 2 - yandex
                    mAdView.setVisibility(View.VISIBLE);                                                      // google реклама reklGoogle
                    // SDK initialization starts each time the view is created; the completion
                    // callback only logs.
                    MobileAds.initialize(ctx, new OnInitializationCompleteListener() {                      // google реклама reklGoogle  GOOGLE Инит
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            Utils.Logd(TAG, "SDK google ads initialized");
                        }
                    });

                    // A plain request with no targeting, unlike the Yandex branch, which sends age
                    // and gender.
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

                    // Every callback forwards to the superclass; only a load failure is also
                    // logged, with its message.
                    mAdView.setAdListener(new AdListener() {                   // google реклама reklGoogle  - обработчик событий
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Utils.Logd(TAG, "mAdView onAdFailedToLoad = " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }
                    });

                    // The load is issued as soon as initialize returns, without waiting for the
                    // completion callback.
                    mAdView.loadAd(adRequest);                                                                // google реклама reklGoogle

                }

            }
        }

    }
}
