/*
 * Binds the fragment_cvf__my_prod layout, whose RelativeLayout root holds a search field, a list,
 * a floating action menu, two floating action buttons and two banner ad views, one from Google
 * Mobile Ads and one from Yandex Mobile Ads. inflate builds the tree and passes its root to bind.
 * bind resolves all seven children in a fixed order and builds the binding only when none is
 * missing, so a caller never gets a partly filled instance.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;

import net.quavilin.calories.R;

public final class FragmentCvfMyProdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both ad views are required fields: a layout that lacks either one makes bind throw.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final FloatingActionButton fabDop;

  @NonNull
  public final FloatingActionButton fabEda;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FloatingActionMenu menu1;

  @NonNull
  public final SearchView search;

  @NonNull
  public final BannerAdView yandexBannerAdView;

  /**
   * Private; bind passes the found views in the same order as the fields are declared.
   */
  private FragmentCvfMyProdBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull FloatingActionButton fabDop, @NonNull FloatingActionButton fabEda,
      @NonNull ListView listView, @NonNull FloatingActionMenu menu1, @NonNull SearchView search,
      @NonNull BannerAdView yandexBannerAdView) {
    this.rootView = rootView;
    this.adView = adView;
    this.fabDop = fabDop;
    this.fabEda = fabEda;
    this.listView = listView;
    this.menu1 = menu1;
    this.search = search;
    this.yandexBannerAdView = yandexBannerAdView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCvfMyProdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCvfMyProdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_cvf__my_prod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCvfMyProdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // adView is looked up first, so when it is absent the exception names it even if later views
      // are missing too.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.fabDop;
      FloatingActionButton fabDop = ViewBindings.findChildViewById(rootView, id);
      if (fabDop == null) {
        break missingId;
      }

      id = R.id.fabEda;
      FloatingActionButton fabEda = ViewBindings.findChildViewById(rootView, id);
      if (fabEda == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.menu1;
      FloatingActionMenu menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.yandex_banner_ad_view;
      BannerAdView yandexBannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (yandexBannerAdView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a wrong root type fails with ClassCastException only
      // once every child was found.
      return new FragmentCvfMyProdBinding((RelativeLayout) rootView, adView, fabDop, fabEda,
          listView, menu1, search, yandexBannerAdView);
    }
    // id holds the value assigned just before the break. For example, it is R.id.search when
    // adView through menu1 were found but search was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
