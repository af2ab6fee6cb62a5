/*
 * Binds the spiski_ads_item layout, a RelativeLayout root holding an ad placeholder FrameLayout, a
 * TextView and a native banner view, to typed fields. inflate creates the tree and passes it to
 * bind. bind finds the children by id and reuses the root as rlAds; if a child is absent, it
 * throws with the missing id's name.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import net.quavilin.calories.R;

public final class SpiskiAdsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final TextView personName;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final NativeBannerView yandexNativeBannerView;

  private SpiskiAdsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAdplaceholder, @NonNull TextView personName,
      @NonNull RelativeLayout rlAds, @NonNull NativeBannerView yandexNativeBannerView) {
    this.rootView = rootView;
    this.flAdplaceholder = flAdplaceholder;
    this.personName = personName;
    this.rlAds = rlAds;
    this.yandexNativeBannerView = yandexNativeBannerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpiskiAdsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpiskiAdsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView below attaches the root when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.spiski_ads_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpiskiAdsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.personName;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      // rlAds is the root itself, so no lookup is needed. This cast runs after the first two
      // lookups, so a non-RelativeLayout root still gets a missing-id error for fl_adplaceholder
      // or personName before any ClassCastException.
      RelativeLayout rlAds = (RelativeLayout) rootView;

      id = R.id.yandex_NativeBannerView;
      NativeBannerView yandexNativeBannerView = ViewBindings.findChildViewById(rootView, id);
      if (yandexNativeBannerView == null) {
        break missingId;
      }

      return new SpiskiAdsItemBinding((RelativeLayout) rootView, flAdplaceholder, personName, rlAds,
          yandexNativeBannerView);
    }
    // id here is the last id tried, for example R.id.yandex_NativeBannerView when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
