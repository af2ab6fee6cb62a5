/*
 * Binds the content_spisok layout to typed fields so callers can reach its views without repeated
 * lookups. inflate builds the view tree from the layout resource, may add it to a parent, and
 * passes it to bind. bind looks up sixteen required children by id in a fixed order and passes
 * them to the private constructor only when all sixteen are found. A missing view stops the lookup
 * and raises a NullPointerException naming that id, so a binding with a null field is never
 * created.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yandex.mobile.ads.banner.BannerAdView;

import net.quavilin.calories.R;
import net.quavilin.calories.listview.CustomViewPager;
import net.quavilin.calories.utils.DelayAutoCompleteTextView;

public final class ContentSpisokBinding implements ViewBinding {
    /**
     * Top of the inflated tree, reached only through getRoot. It is a different view from the
     * relativeLayout field, which is a child found by id.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final DelayAutoCompleteTextView autoCompleteTextView;

    @NonNull
    public final ImageButton bBarcode;

    @NonNull
    public final ImageButton bFilter;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final LinearLayout frameLayout;

    @NonNull
    public final ImageButton ibsort;

    @NonNull
    public final LinearLayout llFooter;

    @NonNull
    public final LinearLayout llTab;

    @NonNull
    public final LinearLayout llad;

    @NonNull
    public final CustomViewPager pager;

    @NonNull
    public final PagerSlidingTabStrip pagerTabStrip;

    @NonNull
    public final ProgressBar pbLoadingIndicator;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final BannerAdView yandexBannerAdView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling it.
     */
    private ContentSpisokBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
            @NonNull DelayAutoCompleteTextView autoCompleteTextView, @NonNull ImageButton bBarcode,
            @NonNull ImageButton bFilter, @NonNull BottomNavigationView bottomNavigation,
            @NonNull LinearLayout frameLayout, @NonNull ImageButton ibsort,
            @NonNull LinearLayout llFooter, @NonNull LinearLayout llTab, @NonNull LinearLayout llad,
            @NonNull CustomViewPager pager, @NonNull PagerSlidingTabStrip pagerTabStrip,
            @NonNull ProgressBar pbLoadingIndicator, @NonNull RelativeLayout relativeLayout,
            @NonNull Toolbar toolbar, @NonNull BannerAdView yandexBannerAdView) {
        this.rootView = rootView;
        this.adView = adView;
        this.autoCompleteTextView = autoCompleteTextView;
        this.bBarcode = bBarcode;
        this.bFilter = bFilter;
        this.bottomNavigation = bottomNavigation;
        this.frameLayout = frameLayout;
        this.ibsort = ibsort;
        this.llFooter = llFooter;
        this.llTab = llTab;
        this.llad = llad;
        this.pager = pager;
        this.pagerTabStrip = pagerTabStrip;
        this.pbLoadingIndicator = pbLoadingIndicator;
        this.relativeLayout = relativeLayout;
        this.toolbar = toolbar;
        this.yandexBannerAdView = yandexBannerAdView;
    }

    /**
     * Returns the RelativeLayout type rather than View, so callers can use the root without a
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSpisokBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root do not become layout parameters,
        // and the view is not attached. The caller adds it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSpisokBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters that match it.
        // Attaching is left to the next step, so the returned view is the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.content_spisok, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // Binding runs after any attaching, so a missing view fails only after the tree is already
        // inside the parent.
        return bind(root);
    }

    @NonNull
    public static ContentSpisokBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each step sets id before it searches, so on a break, id names the view that failed and
        // later views are not searched. For example, if the toolbar is absent but the fourteen
        // views before it are found, id is R.id.toolbar when the block exits.
        missingId: {
            id = R.id.adView;
            // findChildViewById searches below the root, not the root itself. The result is cast
            // to the declared type at this assignment, so a view with this id but another class
            // raises ClassCastException instead of giving null.
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.autoCompleteTextView;
            DelayAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteTextView == null) {
                break missingId;
            }

            id = R.id.bBarcode;
            ImageButton bBarcode = ViewBindings.findChildViewById(rootView, id);
            if (bBarcode == null) {
                break missingId;
            }

            id = R.id.bFilter;
            ImageButton bFilter = ViewBindings.findChildViewById(rootView, id);
            if (bFilter == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            LinearLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.ibsort;
            ImageButton ibsort = ViewBindings.findChildViewById(rootView, id);
            if (ibsort == null) {
                break missingId;
            }

            id = R.id.llFooter;
            LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
            if (llFooter == null) {
                break missingId;
            }

            id = R.id.llTab;
            LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
            if (llTab == null) {
                break missingId;
            }

            id = R.id.llad;
            LinearLayout llad = ViewBindings.findChildViewById(rootView, id);
            if (llad == null) {
                break missingId;
            }

            id = R.id.pager;
            CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pagerTabStrip;
            PagerSlidingTabStrip pagerTabStrip = ViewBindings.findChildViewById(rootView, id);
            if (pagerTabStrip == null) {
                break missingId;
            }

            id = R.id.pb_loading_indicator;
            ProgressBar pbLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingIndicator == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.yandex_banner_ad_view;
            BannerAdView yandexBannerAdView = ViewBindings.findChildViewById(rootView, id);
            if (yandexBannerAdView == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, so a layout whose top view has another
            // type throws ClassCastException even after all children were found.
            return new ContentSpisokBinding((RelativeLayout) rootView, adView, autoCompleteTextView,
                    bBarcode, bFilter, bottomNavigation, frameLayout, ibsort, llFooter, llTab, llad,
                    pager, pagerTabStrip, pbLoadingIndicator, relativeLayout, toolbar,
                    yandexBannerAdView);
        }
        // Turns the numeric id into its full resource name, e.g. "net.quavilin.calories:id/adView",
        // so the error names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so every path out of bind either returns a complete
        // binding or throws.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
