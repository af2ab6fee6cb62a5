/*
 * Base diary fragment that loads one full-screen interstitial ad when its view is created and
 * shows it whenever the global NotificationCenter posts openItemMenu. The TIP_ADS setting picks
 * the provider: 2 goes through the Yandex InterstitialAdLoader, 1 through Google Mobile Ads.
 * Loading also requires getPayReklama false, getExtended true, isShow_banner true and
 * banner_full_dnevnik equal to 1. The loaded ad waits in a field that the show method checks, so
 * nothing is shown until a load callback has filled it. Sound is muted while an ad is on screen
 * and unmuted when it closes, and a dismissed Yandex ad is cleared and a new one is requested.
 */
package net.quavilin.calories.base.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import net.quavilin.calories.Helper.NotificationCenter;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.UtilsDB;
import net.quavilin.calories.adsYandex;
import net.quavilin.calories.obj.Profile;
import net.quavilin.calories.utils.Utility;

public class CVF_DnevnikBase extends Fragment implements NotificationCenter.NotificationCenterDelegate {
    static String ARGUMENT_PAGE_NUMBER = "page";
    static String ARGUMENT_CURRENT_PAGE_NUMBER = "current_page";
    int pageNumber;
    private static final String TAG = "CVF_DnevnikBase";
    Context ctx;

    int mGlobDay = 0;
    /**
     * Guards unregisterReceiver in onDestroyView; it starts false, so br is unregistered only
     * after something has set this to true.
     */
    Boolean isRegistered = false;

    public static String SOMETHING_HAPPENED = "net.quavilin.calories.fragments.CVF_Dnevnik";
    BroadcastReceiver br;
    MaterialCalendarView calView;

    /**
     * Holds the loaded Google ad until shown; null means none is ready and the Google show branch
     * only logs.
     */
    private InterstitialAd mInterstitialAdGoogle;
    /**
     * Filled by the loader's onAdLoaded and cleared in onAdDismissed; the Yandex show branch does
     * nothing while it is null.
     */
    private com.yandex.mobile.ads.interstitial.InterstitialAd mInterstitialAd = null;
    /**
     * Created in onViewCreated; loadInterstitialAd checks it for null, so a call before the view
     * exists requests nothing.
     */
    private InterstitialAdLoader mInterstitialAdLoader = null;
    /**
     * Key passed to Utility.isShow_banner when deciding to load or show, and to
     * Utility.setDate_banner once a Yandex ad is shown.
     */
    String banner_name = "dnevnik_full";

    public CVF_DnevnikBase() {
        // Required empty public constructor
    }

    /**
     * Stores the page under the "page" key of the arguments bundle.
     */
    public static CVF_DnevnikBase newInstance(int page) {
        CVF_DnevnikBase fragment = new CVF_DnevnikBase();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates an instance with no arguments and asks the framework to retain it across
     * configuration changes.
     */
    public static CVF_DnevnikBase newInstance() {
        CVF_DnevnikBase fragment = new CVF_DnevnikBase();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ctx is taken from the host activity before super.onCreate and taken again in
        // onViewCreated; the ad loaders and settings calls all use it.
        ctx = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_dnevnik, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing the observer here pairs with addObserver in onViewCreated, so openItemMenu
        // cannot reach ShowInterstitialAd after the view is gone.
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.openItemMenu);
        if (isRegistered) {
            ctx.unregisterReceiver(br);
            // Resetting the flag keeps a second onDestroyView from unregistering the same receiver
            // again, which Android answers with IllegalArgumentException.
            isRegistered = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ctx = getActivity();

        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.openItemMenu);

        // The loader is recreated on every onViewCreated, and its listener only stores the ad;
        // showing waits for an openItemMenu notification.
        mInterstitialAdLoader = new InterstitialAdLoader(ctx);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull final com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                // The ad was loaded successfully. Now you can show loaded ad.
                mInterstitialAd = interstitialAd;
            }

            // On failure mInterstitialAd keeps its previous value, so if nothing was loaded
            // before, the Yandex show branch stays inactive.
            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
                // Ad failed to load with AdRequestError.
                // Attempting to load a new ad from the onAdFailedToLoad() method is strongly discouraged.
            }
        });

        if (!Utility.getPayReklama(ctx)) {
            if (Utility.getExtended())
                if (Utility.isShow_banner(banner_name)) {
                    if (SC.getInstance().loadLong("banner_full_dnevnik", 1) == 1) {
                        // 2 is passed as the second argument in every TIP_ADS read here; a value
                        // other than 1 or 2 loads no ad at all.
                        if (SC.getInstance().loadLong("TIP_ADS", 2) == 2) {

                            loadInterstitialAd();
                        }

                        if (SC.getInstance().loadLong("TIP_ADS", 2) == 1) {
                            // Initialization is started but not awaited; the load request below is
                            // issued right away.
                            MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {
                                }
                            });
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The Google ad unit id comes from a string resource, while the Yandex
                            // one comes from adsYandex.getSpiskiFullYandex.
                            String idInCode = getString(R.string.spiski_full_google);
                            InterstitialAd.load(ctx, idInCode, adRequest, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    mInterstitialAdGoogle = interstitialAd;
                                    Utils.Logd(TAG, "onAdLoaded");

                                    // The callback is attached only after a successful load; its
                                    // mute on show and unmute on dismiss or show failure restore
                                    // sound either way.
                                    mInterstitialAdGoogle.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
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
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error
                                    Utils.Logd(TAG, loadAdError.toString());
                                    // Clearing the field makes ShowInterstitialAd log that the ad
                                    // is not ready instead of showing a stale one.
                                    mInterstitialAdGoogle = null;
                                }
                            });
                        }
                    }
                }
        }
    }

    private void loadInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            // Targeting is built from the stored profile: sex 1 gives "male" and any other value
            // "female", and an age under 18 is replaced by 20, so 16 is sent as "20" and 35 as
            // "35".
            Profile profile = UtilsDB.getProfile(ctx);
            String mGender = profile.sex == 1 ? "male" : "female";
            int lets = profile.getmLet() >= 18 ? profile.getmLet() : 20;

            final com.yandex.mobile.ads.common.AdRequestConfiguration adRequestConfiguration =
                    new com.yandex.mobile.ads.common.AdRequestConfiguration.Builder(adsYandex.getSpiskiFullYandex()).setAge(String.valueOf(lets)).setGender(mGender).build();

            // The result arrives through the listener set in onViewCreated, not as a return value.
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    public void ShowInterstitialAd() {
        // Yandex branch: the same gates as loading, re-read at show time, so a setting changed
        // since the load can block the show.
        if (SC.getInstance().loadLong("TIP_ADS", 2) == 2)
            if (!Utility.getPayReklama(ctx))
                if (Utility.getExtended())
                    if (Utility.isShow_banner(banner_name))
                        if (SC.getInstance().loadLong("banner_full_dnevnik", 1) == 1) {
                            if (mInterstitialAd != null) {
                                // A loaded Yandex ad is not shown directly: a dialog from
                                // Utility.showAlertDialogAdsInstruction appears first, and
                                // showAdYandex runs from its click listener.
                                Utility.showAlertDialogAdsInstruction(ctx, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showAdYandex();
                                    }
                                });
                            }
                        }
        // The Google branch applies no isShow_banner check and no dialog, and it shows the ad as
        // soon as it is ready.
        if (SC.getInstance().loadLong("TIP_ADS", 2) == 1)
            if (!Utility.getPayReklama(ctx))
                if (Utility.getExtended())
                    if (SC.getInstance().loadLong("banner_full_dnevnik", 1) == 1) {

                        // The activity checks stop show from being called with a missing or
                        // finishing activity; sound is muted before show and muted again in
                        // onAdShowedFullScreenContent.
                        if (mInterstitialAdGoogle != null && getActivity() != null && !getActivity().isFinishing()) {
                            Utils._muteSound(ctx);
                            mInterstitialAdGoogle.show(requireActivity());
                        } else {
                            Utils.Logd("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
    }

    private void showAdYandex() {
        if (mInterstitialAd != null) {
            // The event listener is set just before show, so each shown ad gets callbacks that
            // refer to the current field.
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdImpression(@Nullable final ImpressionData impressionData) {
                    // Called when an impression is registered for an ad.
                }

                @Override
                public void onAdClicked() {
                    // Called when an ad is tapped.
                }

                @Override
                public void onAdFailedToShow(@NonNull final com.yandex.mobile.ads.common.AdError adError) {
                    // Called when an InterstitialAd failed to show.
                }

                @Override
                public void onAdDismissed() {
                    // Called when an ad can be closed.

                    Utils.Logd(TAG, "mInterstitialAd onAdDismissed ");
                    Utils._unmuteSound(ctx);

                    // Detaching the listener and nulling the field stops the same ad from being
                    // shown twice before the reload below completes.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setAdEventListener(null);
                        mInterstitialAd = null;
                    }

                    // Requests the next ad right away, so a later openItemMenu can show again once
                    // onAdLoaded fills the field.
                    loadInterstitialAd();
                }

                @Override
                public void onAdShown() {
                    // Called when an InterstitialAd is shown.
                    Utils.Logd(TAG, "mInterstitialAd onAdShown ");

                    // Records the show for banner_name; isShow_banner reads the same key when
                    // deciding later loads and shows.
                    Utility.setDate_banner(banner_name);
                    Utils._muteSound(ctx);
                }
            });

            // show is skipped when the activity is gone or finishing; the ad then stays in the
            // field for the next attempt.
            if (getActivity() != null && !getActivity().isFinishing())
                mInterstitialAd.show(getActivity());
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        Utils.Logd(TAG, "didReceivedNotification");
        // Only openItemMenu is handled; account and args are ignored.
        if (id == NotificationCenter.openItemMenu) {
            ShowInterstitialAd();
        }
    }
}
