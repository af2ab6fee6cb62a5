/*
 * Binds the widget configuration layout new_app_widget_configure to typed references in the same
 * way. Inflate builds the tree, and bind looks up a Button, two ImageViews, two LinearLayouts, a
 * SeekBar and two TextViews by id. The private constructor then stores them together with the root
 * LinearLayout. Binding fails as a whole with a NullPointerException naming the first id not
 * found, so a returned object always has all eight fields set.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class NewAppWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the layout ids in camel case: R.id.add_button gives addButton and
   * R.id.tv_vib_transperent gives tvVibTransperent.
   */
  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageView colorBlack;

  @NonNull
  public final ImageView colorWhite;

  @NonNull
  public final LinearLayout llBlack;

  @NonNull
  public final LinearLayout llWhite;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvVibColor;

  @NonNull
  public final TextView tvVibTransperent;

  /**
   * Only bind calls this constructor, and only with views it has already checked for null.
   */
  private NewAppWidgetConfigureBinding(@NonNull LinearLayout rootView, @NonNull Button addButton,
      @NonNull ImageView colorBlack, @NonNull ImageView colorWhite, @NonNull LinearLayout llBlack,
      @NonNull LinearLayout llWhite, @NonNull SeekBar seekBar, @NonNull TextView tvVibColor,
      @NonNull TextView tvVibTransperent) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.colorBlack = colorBlack;
    this.colorWhite = colorWhite;
    this.llBlack = llBlack;
    this.llWhite = llWhite;
    this.seekBar = seekBar;
    this.tvVibColor = tvVibColor;
    this.tvVibTransperent = tvVibTransperent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true. Inflation uses
   * attachToRoot false, so the View handed to bind is the inflated LinearLayout itself and not
   * parent.
   */
  @NonNull
  public static NewAppWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_app_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAppWidgetConfigureBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups follow the field order. The first null leaves the block with id set to that view's
    // id, for example R.id.add_button when the button is absent, even if later views are missing
    // too.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.colorBlack;
      ImageView colorBlack = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack == null) {
        break missingId;
      }

      id = R.id.colorWhite;
      ImageView colorWhite = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite == null) {
        break missingId;
      }

      id = R.id.llBlack;
      LinearLayout llBlack = ViewBindings.findChildViewById(rootView, id);
      if (llBlack == null) {
        break missingId;
      }

      id = R.id.llWhite;
      LinearLayout llWhite = ViewBindings.findChildViewById(rootView, id);
      if (llWhite == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // If the view with id seekBar is not a SeekBar, this assignment throws ClassCastException
      // instead of the missing-view error.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_vib_color;
      TextView tvVibColor = ViewBindings.findChildViewById(rootView, id);
      if (tvVibColor == null) {
        break missingId;
      }

      id = R.id.tv_vib_transperent;
      TextView tvVibTransperent = ViewBindings.findChildViewById(rootView, id);
      if (tvVibTransperent == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails only after all eight
      // children were found.
      return new NewAppWidgetConfigureBinding((LinearLayout) rootView, addButton, colorBlack,
          colorWhite, llBlack, llWhite, seekBar, tvVibColor, tvVibTransperent);
    }
    // For example, a missing seekBar yields "Missing required view with ID:
    // net.quavilin.calories:id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
