/*
 * Binds the activity_pay layout, a LinearLayout root holding a ListView and a TextView, to typed
 * fields. inflate builds the tree, and bind looks up both views, returning the binding or throwing
 * with the missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listPay;

  @NonNull
  public final TextView tvInfo;

  private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull ListView listPay,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.listPay = listPay;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; when attachToParent is true the parent must be
    // non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // list_pay is checked before tvInfo, so if both are absent the error names list_pay.
    missingId: {
      id = R.id.list_pay;
      ListView listPay = ViewBindings.findChildViewById(rootView, id);
      if (listPay == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ActivityPayBinding((LinearLayout) rootView, listPay, tvInfo);
    }
    // Reached only through a break; throwing keeps both public fields from ever being null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
