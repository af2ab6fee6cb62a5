/*
 * Binds the views of the activity_o_pro layout to typed final fields so callers can reach them
 * without repeated lookups. Instances come only from the static factories. inflate builds the view
 * tree and hands it to bind. bind then resolves each child view by its resource id, one at a time
 * in a fixed order. If every lookup succeeds, the private constructor stores the views; if any is
 * absent, bind throws at once and names the first missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class ActivityOProBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; it is typed as ConstraintLayout because
   * bind casts the view it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activExt;

  @NonNull
  public final LinearLayout activPro;

  @NonNull
  public final Button bExt;

  @NonNull
  public final Button bPay;

  @NonNull
  public final Button bPayOld;

  @NonNull
  public final CardView cardViewExt;

  @NonNull
  public final CardView cardViewPro;

  @NonNull
  public final SwitchCompat scAutoRenew;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvActivExt;

  @NonNull
  public final TextView tvActivPro;

  @NonNull
  public final TextView tvInfoExt;

  @NonNull
  public final TextView tvInfoPro;

  @NonNull
  public final TextView tvNoteExt;

  @NonNull
  public final TextView tvNotePro;

  @NonNull
  public final TextView tvTitleExt;

  @NonNull
  public final TextView tvTitlePRO;

  /**
   * Private, so an instance exists only after bind has found every view; it stores the arguments
   * and does no lookup or checking of its own.
   */
  private ActivityOProBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout activExt,
      @NonNull LinearLayout activPro, @NonNull Button bExt, @NonNull Button bPay,
      @NonNull Button bPayOld, @NonNull CardView cardViewExt, @NonNull CardView cardViewPro,
      @NonNull SwitchCompat scAutoRenew, @NonNull ScrollView scrollView,
      @NonNull TextView tvActivExt, @NonNull TextView tvActivPro, @NonNull TextView tvInfoExt,
      @NonNull TextView tvInfoPro, @NonNull TextView tvNoteExt, @NonNull TextView tvNotePro,
      @NonNull TextView tvTitleExt, @NonNull TextView tvTitlePRO) {
    this.rootView = rootView;
    this.activExt = activExt;
    this.activPro = activPro;
    this.bExt = bExt;
    this.bPay = bPay;
    this.bPayOld = bPayOld;
    this.cardViewExt = cardViewExt;
    this.cardViewPro = cardViewPro;
    this.scAutoRenew = scAutoRenew;
    this.scrollView = scrollView;
    this.tvActivExt = tvActivExt;
    this.tvActivPro = tvActivPro;
    this.tvInfoExt = tvInfoExt;
    this.tvInfoPro = tvInfoPro;
    this.tvNoteExt = tvNoteExt;
    this.tvNotePro = tvNotePro;
    this.tvTitleExt = tvTitleExt;
    this.tvTitlePRO = tvTitlePRO;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only shapes the root's layout params, and
    // any attaching happens by hand on the next lines. A caller passing attachToParent true must
    // supply a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_o_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOProBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that came back
    // null, and later views are never searched. For example, with b_pay absent, activ_ext,
    // activ_pro and b_ext are found, id becomes R.id.b_pay, that lookup returns null and the error
    // names b_pay.
    missingId: {
      id = R.id.activ_ext;
      // findChildViewById searches beneath the root but skips the root itself, and returns null
      // when no descendant carries the id.
      LinearLayout activExt = ViewBindings.findChildViewById(rootView, id);
      if (activExt == null) {
        break missingId;
      }

      id = R.id.activ_pro;
      LinearLayout activPro = ViewBindings.findChildViewById(rootView, id);
      if (activPro == null) {
        break missingId;
      }

      id = R.id.b_ext;
      Button bExt = ViewBindings.findChildViewById(rootView, id);
      if (bExt == null) {
        break missingId;
      }

      id = R.id.b_pay;
      Button bPay = ViewBindings.findChildViewById(rootView, id);
      if (bPay == null) {
        break missingId;
      }

      id = R.id.b_pay_old;
      Button bPayOld = ViewBindings.findChildViewById(rootView, id);
      if (bPayOld == null) {
        break missingId;
      }

      id = R.id.card_view_ext;
      CardView cardViewExt = ViewBindings.findChildViewById(rootView, id);
      if (cardViewExt == null) {
        break missingId;
      }

      id = R.id.card_view_pro;
      CardView cardViewPro = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPro == null) {
        break missingId;
      }

      id = R.id.scAutoRenew;
      SwitchCompat scAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (scAutoRenew == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvActivExt;
      TextView tvActivExt = ViewBindings.findChildViewById(rootView, id);
      if (tvActivExt == null) {
        break missingId;
      }

      id = R.id.tvActivPro;
      TextView tvActivPro = ViewBindings.findChildViewById(rootView, id);
      if (tvActivPro == null) {
        break missingId;
      }

      id = R.id.tvInfoExt;
      TextView tvInfoExt = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoExt == null) {
        break missingId;
      }

      id = R.id.tvInfoPro;
      TextView tvInfoPro = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPro == null) {
        break missingId;
      }

      id = R.id.tvNoteExt;
      TextView tvNoteExt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteExt == null) {
        break missingId;
      }

      id = R.id.tvNotePro;
      TextView tvNotePro = ViewBindings.findChildViewById(rootView, id);
      if (tvNotePro == null) {
        break missingId;
      }

      id = R.id.tvTitleExt;
      TextView tvTitleExt = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExt == null) {
        break missingId;
      }

      id = R.id.tvTitlePRO;
      TextView tvTitlePRO = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePRO == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivityOProBinding((ConstraintLayout) rootView, activExt, activPro, bExt, bPay,
          bPayOld, cardViewExt, cardViewPro, scAutoRenew, scrollView, tvActivExt, tvActivPro,
          tvInfoExt, tvInfoPro, tvNoteExt, tvNotePro, tvTitleExt, tvTitlePRO);
    }
    // Turns the numeric id into its full resource name so the message is readable; throwing here
    // means a binding is never returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
