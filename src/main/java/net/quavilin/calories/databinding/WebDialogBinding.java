/*
 * Binds the web_dialog layout, a RelativeLayout root with a close button, three ImageViews, two
 * TextViews and a LollipopFixedWebView, to typed public fields. inflate builds the view tree from
 * the layout resource and delegates to bind. bind looks up the seven children one by one and
 * constructs the binding only when all are found. A missing child stops the lookups at once and
 * raises NullPointerException naming that child's id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;
import net.quavilin.calories.utils.LollipopFixedWebView;

public final class WebDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bclose;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind assigns the wv_content view to this type, so a view of another class there throws
   * ClassCastException.
   */
  @NonNull
  public final LollipopFixedWebView wvContent;

  private WebDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button bclose,
      @NonNull ImageView image, @NonNull ImageView imageView7, @NonNull ImageView ivPro,
      @NonNull TextView textView5, @NonNull TextView tvTitle,
      @NonNull LollipopFixedWebView wvContent) {
    this.rootView = rootView;
    this.bclose = bclose;
    this.image = image;
    this.imageView7 = imageView7;
    this.ivPro = ivPro;
    this.textView5 = textView5;
    this.tvTitle = tvTitle;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attachment happens in the addView below,
    // which needs parent non-null.
    View root = inflater.inflate(R.layout.web_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the failing view; with bclose
    // present but image absent, the message names R.id.image.
    missingId: {
      id = R.id.bclose;
      Button bclose = ViewBindings.findChildViewById(rootView, id);
      if (bclose == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.ivPro;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_content;
      LollipopFixedWebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views; the root must be a RelativeLayout for
      // this cast.
      return new WebDialogBinding((RelativeLayout) rootView, bclose, image, imageView7, ivPro,
          textView5, tvTitle, wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
