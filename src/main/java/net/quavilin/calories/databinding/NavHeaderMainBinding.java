/*
 * Binds the nav_header_main layout to typed fields: a LinearLayout root holding a nested
 * LinearLayout, a CircularImageView from the shapeimageview library, two ImageViews and three
 * TextViews. The inflate overloads inflate the layout and pass the root to bind. bind is the
 * single place that checks every expected child exists and has the right type. It returns a
 * binding whose fields and root never change, or throws naming the first id that was not found.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.siyamed.shapeimageview.CircularImageView;

import net.quavilin.calories.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LLUserPanel;

  /**
   * Typed as the library's CircularImageView, so the view at iVavatar must be that class or a
   * subclass of it.
   */
  @NonNull
  public final CircularImageView iVavatar;

  @NonNull
  public final ImageView imageViewTop;

  @NonNull
  public final ImageView imageViewTopLogo;

  @NonNull
  public final TextView leftLogin;

  @NonNull
  public final TextView leftName;

  @NonNull
  public final TextView textView;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LLUserPanel,
      @NonNull CircularImageView iVavatar, @NonNull ImageView imageViewTop,
      @NonNull ImageView imageViewTopLogo, @NonNull TextView leftLogin, @NonNull TextView leftName,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.LLUserPanel = LLUserPanel;
    this.iVavatar = iVavatar;
    this.imageViewTop = imageViewTop;
    this.imageViewTopLogo = imageViewTopLogo;
    this.leftLogin = leftLogin;
    this.leftName = leftName;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so this returns the header root rather than the parent. Attaching,
    // when asked, is done by the following addView.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so whichever view is absent first leaves its id in id for
    // the message after the block. For example, if left_name is absent, the first five lookups
    // pass and id ends as R.id.left_name.
    missingId: {
      id = R.id.LLUserPanel;
      LinearLayout LLUserPanel = ViewBindings.findChildViewById(rootView, id);
      if (LLUserPanel == null) {
        break missingId;
      }

      id = R.id.iVavatar;
      // The generic lookup is cast at this assignment, so a plain ImageView at this id throws
      // ClassCastException instead of breaking out.
      CircularImageView iVavatar = ViewBindings.findChildViewById(rootView, id);
      if (iVavatar == null) {
        break missingId;
      }

      id = R.id.imageViewTop;
      ImageView imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
        break missingId;
      }

      id = R.id.imageViewTopLogo;
      ImageView imageViewTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopLogo == null) {
        break missingId;
      }

      id = R.id.left_login;
      TextView leftLogin = ViewBindings.findChildViewById(rootView, id);
      if (leftLogin == null) {
        break missingId;
      }

      id = R.id.left_name;
      TextView leftName = ViewBindings.findChildViewById(rootView, id);
      if (leftName == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every child was found. The root cast requires nav_header_main to start with a
      // LinearLayout, or ClassCastException is thrown.
      return new NavHeaderMainBinding((LinearLayout) rootView, LLUserPanel, iVavatar, imageViewTop,
          imageViewTopLogo, leftLogin, leftName, textView);
    }
    // Reached only after a break. The id is turned into its resource name so the exception names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
