/*
 * Wraps the views of the activity_pro_pro layout so callers reach the pay button, the linear
 * layout and the web view through typed final fields. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks up each required child and either returns a filled binding
 * or throws an exception naming the first ID it could not find.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;
import net.quavilin.calories.utils.LollipopFixedWebView;

public final class ActivityProProBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bPay;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LollipopFixedWebView webView;

  /**
   * Private, so bind is the only way to get an instance, and every field it holds has already
   * passed a null check.
   */
  private ActivityProProBinding(@NonNull RelativeLayout rootView, @NonNull Button bPay,
      @NonNull LinearLayout linearLayout, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.bPay = bPay;
    this.linearLayout = linearLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which bind needs. A null parent works only when attachToParent is false, since
    // otherwise addView is called on it.
    View root = inflater.inflate(R.layout.activity_pro_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProProBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order, and the first null leaves the block with id still holding that
    // view's ID; if b_pay and webView are both absent, only b_pay is reported.
    missingId: {
      id = R.id.b_pay;
      Button bPay = ViewBindings.findChildViewById(rootView, id);
      if (bPay == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityProProBinding((RelativeLayout) rootView, bPay, linearLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
