/*
 * Binds the widget layout new_app_widget1 to typed Java references. Either inflate overload builds
 * the view tree and passes its root to bind, which looks up each required child by its R.id value
 * and hands the results to the private constructor. The returned object keeps the root
 * LinearLayout plus 44 child views: nine LinearLayouts, one ImageView, ten ProgressBars and 24
 * TextViews. Callers read these fields instead of calling findViewById. Each bind call performs
 * fresh lookups and returns a new object, and a failed lookup for any id stops binding with a
 * NullPointerException naming that id, so a caller gets either every field filled or no object at
 * all.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class NewAppWidget1Binding implements ViewBinding {
  /**
   * This is the same View object passed to bind, cast to LinearLayout, and it is reachable from
   * outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names match the id names used in bind; this one is filled from R.id.LLfon, and the rest
   * follow the same rule.
   */
  @NonNull
  public final LinearLayout LLfon;

  @NonNull
  public final ImageView imlogo;

  @NonNull
  public final LinearLayout lL1;

  @NonNull
  public final LinearLayout lL2;

  @NonNull
  public final LinearLayout lL3;

  @NonNull
  public final LinearLayout lL4;

  @NonNull
  public final LinearLayout lL5;

  @NonNull
  public final LinearLayout lLB;

  @NonNull
  public final LinearLayout lLG;

  @NonNull
  public final LinearLayout lLU;

  /**
   * The ten ProgressBar fields are looked up in the order they are declared here, so when several
   * are absent from the layout, the error names the first one in this order.
   */
  @NonNull
  public final ProgressBar pBB;

  @NonNull
  public final ProgressBar pBBg;

  @NonNull
  public final ProgressBar pBBr;

  @NonNull
  public final ProgressBar pBG;

  @NonNull
  public final ProgressBar pBGg;

  @NonNull
  public final ProgressBar pBGr;

  @NonNull
  public final ProgressBar pBU;

  @NonNull
  public final ProgressBar pBUg;

  @NonNull
  public final ProgressBar pBUr;

  @NonNull
  public final ProgressBar pBWater;

  /**
   * Each TextView field is read from the id of the same name, for example tVSumBNorm from
   * R.id.tVSumBNorm and tvWaterTitle from R.id.tvWaterTitle.
   */
  @NonNull
  public final TextView tVNorma;

  @NonNull
  public final TextView tVPolucheno;

  @NonNull
  public final TextView tVPotrachebo;

  @NonNull
  public final TextView tVRaznica;

  @NonNull
  public final TextView tVSumB;

  @NonNull
  public final TextView tVSumBNorm;

  @NonNull
  public final TextView tVSumG;

  @NonNull
  public final TextView tVSumGNorm;

  @NonNull
  public final TextView tVSumU;

  @NonNull
  public final TextView tVSumUNorm;

  @NonNull
  public final TextView tVWater;

  @NonNull
  public final TextView tVWaterNorma;

  @NonNull
  public final TextView tVtitNorma;

  @NonNull
  public final TextView tVtitPolucheno;

  @NonNull
  public final TextView tVtitPotrachebo;

  @NonNull
  public final TextView tVtitRaznica;

  @NonNull
  public final TextView tvBSdvig;

  @NonNull
  public final TextView tvBTitle;

  @NonNull
  public final TextView tvGSdvig;

  @NonNull
  public final TextView tvGTitle;

  @NonNull
  public final TextView tvUSdvig;

  @NonNull
  public final TextView tvUTitle;

  @NonNull
  public final TextView tvWaterSdvig;

  @NonNull
  public final TextView tvWaterTitle;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so its non-null
   * guarantee rests on bind being its only caller.
   */
  private NewAppWidget1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout LLfon,
      @NonNull ImageView imlogo, @NonNull LinearLayout lL1, @NonNull LinearLayout lL2,
      @NonNull LinearLayout lL3, @NonNull LinearLayout lL4, @NonNull LinearLayout lL5,
      @NonNull LinearLayout lLB, @NonNull LinearLayout lLG, @NonNull LinearLayout lLU,
      @NonNull ProgressBar pBB, @NonNull ProgressBar pBBg, @NonNull ProgressBar pBBr,
      @NonNull ProgressBar pBG, @NonNull ProgressBar pBGg, @NonNull ProgressBar pBGr,
      @NonNull ProgressBar pBU, @NonNull ProgressBar pBUg, @NonNull ProgressBar pBUr,
      @NonNull ProgressBar pBWater, @NonNull TextView tVNorma, @NonNull TextView tVPolucheno,
      @NonNull TextView tVPotrachebo, @NonNull TextView tVRaznica, @NonNull TextView tVSumB,
      @NonNull TextView tVSumBNorm, @NonNull TextView tVSumG, @NonNull TextView tVSumGNorm,
      @NonNull TextView tVSumU, @NonNull TextView tVSumUNorm, @NonNull TextView tVWater,
      @NonNull TextView tVWaterNorma, @NonNull TextView tVtitNorma,
      @NonNull TextView tVtitPolucheno, @NonNull TextView tVtitPotrachebo,
      @NonNull TextView tVtitRaznica, @NonNull TextView tvBSdvig, @NonNull TextView tvBTitle,
      @NonNull TextView tvGSdvig, @NonNull TextView tvGTitle, @NonNull TextView tvUSdvig,
      @NonNull TextView tvUTitle, @NonNull TextView tvWaterSdvig, @NonNull TextView tvWaterTitle) {
    this.rootView = rootView;
    this.LLfon = LLfon;
    this.imlogo = imlogo;
    this.lL1 = lL1;
    this.lL2 = lL2;
    this.lL3 = lL3;
    this.lL4 = lL4;
    this.lL5 = lL5;
    this.lLB = lLB;
    this.lLG = lLG;
    this.lLU = lLU;
    this.pBB = pBB;
    this.pBBg = pBBg;
    this.pBBr = pBBr;
    this.pBG = pBG;
    this.pBGg = pBGg;
    this.pBGr = pBGr;
    this.pBU = pBU;
    this.pBUg = pBUg;
    this.pBUr = pBUr;
    this.pBWater = pBWater;
    this.tVNorma = tVNorma;
    this.tVPolucheno = tVPolucheno;
    this.tVPotrachebo = tVPotrachebo;
    this.tVRaznica = tVRaznica;
    this.tVSumB = tVSumB;
    this.tVSumBNorm = tVSumBNorm;
    this.tVSumG = tVSumG;
    this.tVSumGNorm = tVSumGNorm;
    this.tVSumU = tVSumU;
    this.tVSumUNorm = tVSumUNorm;
    this.tVWater = tVWater;
    this.tVWaterNorma = tVWaterNorma;
    this.tVtitNorma = tVtitNorma;
    this.tVtitPolucheno = tVtitPolucheno;
    this.tVtitPotrachebo = tVtitPotrachebo;
    this.tVtitRaznica = tVtitRaznica;
    this.tvBSdvig = tvBSdvig;
    this.tvBTitle = tvBTitle;
    this.tvGSdvig = tvGSdvig;
    this.tvGTitle = tvGTitle;
    this.tvUSdvig = tvUSdvig;
    this.tvUTitle = tvUTitle;
    this.tvWaterSdvig = tvWaterSdvig;
    this.tvWaterTitle = tvWaterTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * not attached anywhere, so the caller must add it to a container itself.
   */
  @NonNull
  public static NewAppWidget1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView(root) on it directly.
   */
  @NonNull
  public static NewAppWidget1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching is wanted. The parent is still used to
    // build the root's layout params, and because LayoutInflater returns the parent when it
    // attaches, attaching by hand afterwards keeps the returned View the inflated LinearLayout
    // that bind expects.
    View root = inflater.inflate(R.layout.new_app_widget1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the exception is thrown while the
    // root already sits inside parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of new_app_widget1 or a view with the same children.
   * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself, and
   * finds nothing when rootView is not a ViewGroup.
   */
  @NonNull
  public static NewAppWidget1Binding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets every failed lookup jump to the same error code with id still holding
    // the value that failed. The label and the String declared below may share the name missingId
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      // If both R.id.lL3 and R.id.pBWater were absent, only lL3 would be reported, because the
      // block is left at the first null and later ids are never tried.
      id = R.id.LLfon;
      LinearLayout LLfon = ViewBindings.findChildViewById(rootView, id);
      if (LLfon == null) {
        break missingId;
      }

      id = R.id.imlogo;
      ImageView imlogo = ViewBindings.findChildViewById(rootView, id);
      if (imlogo == null) {
        break missingId;
      }

      id = R.id.lL1;
      LinearLayout lL1 = ViewBindings.findChildViewById(rootView, id);
      if (lL1 == null) {
        break missingId;
      }

      id = R.id.lL2;
      LinearLayout lL2 = ViewBindings.findChildViewById(rootView, id);
      if (lL2 == null) {
        break missingId;
      }

      id = R.id.lL3;
      LinearLayout lL3 = ViewBindings.findChildViewById(rootView, id);
      if (lL3 == null) {
        break missingId;
      }

      id = R.id.lL4;
      LinearLayout lL4 = ViewBindings.findChildViewById(rootView, id);
      if (lL4 == null) {
        break missingId;
      }

      id = R.id.lL5;
      LinearLayout lL5 = ViewBindings.findChildViewById(rootView, id);
      if (lL5 == null) {
        break missingId;
      }

      id = R.id.lLB;
      LinearLayout lLB = ViewBindings.findChildViewById(rootView, id);
      if (lLB == null) {
        break missingId;
      }

      id = R.id.lLG;
      LinearLayout lLG = ViewBindings.findChildViewById(rootView, id);
      if (lLG == null) {
        break missingId;
      }

      id = R.id.lLU;
      LinearLayout lLU = ViewBindings.findChildViewById(rootView, id);
      if (lLU == null) {
        break missingId;
      }

      // The target type comes from the variable, so if the view with id pBB exists but is not a
      // ProgressBar, this assignment throws ClassCastException rather than the missing-view
      // NullPointerException below.
      id = R.id.pBB;
      ProgressBar pBB = ViewBindings.findChildViewById(rootView, id);
      if (pBB == null) {
        break missingId;
      }

      id = R.id.pBBg;
      ProgressBar pBBg = ViewBindings.findChildViewById(rootView, id);
      if (pBBg == null) {
        break missingId;
      }

      id = R.id.pBBr;
      ProgressBar pBBr = ViewBindings.findChildViewById(rootView, id);
      if (pBBr == null) {
        break missingId;
      }

      id = R.id.pBG;
      ProgressBar pBG = ViewBindings.findChildViewById(rootView, id);
      if (pBG == null) {
        break missingId;
      }

      id = R.id.pBGg;
      ProgressBar pBGg = ViewBindings.findChildViewById(rootView, id);
      if (pBGg == null) {
        break missingId;
      }

      id = R.id.pBGr;
      ProgressBar pBGr = ViewBindings.findChildViewById(rootView, id);
      if (pBGr == null) {
        break missingId;
      }

      id = R.id.pBU;
      ProgressBar pBU = ViewBindings.findChildViewById(rootView, id);
      if (pBU == null) {
        break missingId;
      }

      id = R.id.pBUg;
      ProgressBar pBUg = ViewBindings.findChildViewById(rootView, id);
      if (pBUg == null) {
        break missingId;
      }

      id = R.id.pBUr;
      ProgressBar pBUr = ViewBindings.findChildViewById(rootView, id);
      if (pBUr == null) {
        break missingId;
      }

      id = R.id.pBWater;
      ProgressBar pBWater = ViewBindings.findChildViewById(rootView, id);
      if (pBWater == null) {
        break missingId;
      }

      // Only the TextView type is checked here, so any TextView subclass placed under this id,
      // such as a Button, is accepted.
      id = R.id.tVNorma;
      TextView tVNorma = ViewBindings.findChildViewById(rootView, id);
      if (tVNorma == null) {
        break missingId;
      }

      id = R.id.tVPolucheno;
      TextView tVPolucheno = ViewBindings.findChildViewById(rootView, id);
      if (tVPolucheno == null) {
        break missingId;
      }

      id = R.id.tVPotrachebo;
      TextView tVPotrachebo = ViewBindings.findChildViewById(rootView, id);
      if (tVPotrachebo == null) {
        break missingId;
      }

      id = R.id.tVRaznica;
      TextView tVRaznica = ViewBindings.findChildViewById(rootView, id);
      if (tVRaznica == null) {
        break missingId;
      }

      id = R.id.tVSumB;
      TextView tVSumB = ViewBindings.findChildViewById(rootView, id);
      if (tVSumB == null) {
        break missingId;
      }

      id = R.id.tVSumBNorm;
      TextView tVSumBNorm = ViewBindings.findChildViewById(rootView, id);
      if (tVSumBNorm == null) {
        break missingId;
      }

      id = R.id.tVSumG;
      TextView tVSumG = ViewBindings.findChildViewById(rootView, id);
      if (tVSumG == null) {
        break missingId;
      }

      id = R.id.tVSumGNorm;
      TextView tVSumGNorm = ViewBindings.findChildViewById(rootView, id);
      if (tVSumGNorm == null) {
        break missingId;
      }

      id = R.id.tVSumU;
      TextView tVSumU = ViewBindings.findChildViewById(rootView, id);
      if (tVSumU == null) {
        break missingId;
      }

      id = R.id.tVSumUNorm;
      TextView tVSumUNorm = ViewBindings.findChildViewById(rootView, id);
      if (tVSumUNorm == null) {
        break missingId;
      }

      id = R.id.tVWater;
      TextView tVWater = ViewBindings.findChildViewById(rootView, id);
      if (tVWater == null) {
        break missingId;
      }

      id = R.id.tVWaterNorma;
      TextView tVWaterNorma = ViewBindings.findChildViewById(rootView, id);
      if (tVWaterNorma == null) {
        break missingId;
      }

      // The tVtit ids are separate views from the tV ids without tit, for example tVtitNorma and
      // tVNorma, and each must be present on its own.
      id = R.id.tVtitNorma;
      TextView tVtitNorma = ViewBindings.findChildViewById(rootView, id);
      if (tVtitNorma == null) {
        break missingId;
      }

      id = R.id.tVtitPolucheno;
      TextView tVtitPolucheno = ViewBindings.findChildViewById(rootView, id);
      if (tVtitPolucheno == null) {
        break missingId;
      }

      id = R.id.tVtitPotrachebo;
      TextView tVtitPotrachebo = ViewBindings.findChildViewById(rootView, id);
      if (tVtitPotrachebo == null) {
        break missingId;
      }

      id = R.id.tVtitRaznica;
      TextView tVtitRaznica = ViewBindings.findChildViewById(rootView, id);
      if (tVtitRaznica == null) {
        break missingId;
      }

      id = R.id.tvBSdvig;
      TextView tvBSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvBSdvig == null) {
        break missingId;
      }

      id = R.id.tvBTitle;
      TextView tvBTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBTitle == null) {
        break missingId;
      }

      id = R.id.tvGSdvig;
      TextView tvGSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvGSdvig == null) {
        break missingId;
      }

      id = R.id.tvGTitle;
      TextView tvGTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGTitle == null) {
        break missingId;
      }

      id = R.id.tvUSdvig;
      TextView tvUSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvUSdvig == null) {
        break missingId;
      }

      id = R.id.tvUTitle;
      TextView tvUTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUTitle == null) {
        break missingId;
      }

      id = R.id.tvWaterSdvig;
      TextView tvWaterSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterSdvig == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all 44 children were found and the return
      // statement below is reached.
      id = R.id.tvWaterTitle;
      TextView tvWaterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. If rootView is not a LinearLayout,
      // binding fails here with ClassCastException even though every child was found.
      return new NewAppWidget1Binding((LinearLayout) rootView, LLfon, imlogo, lL1, lL2, lL3, lL4,
          lL5, lLB, lLG, lLU, pBB, pBBg, pBBr, pBG, pBGg, pBGr, pBU, pBUg, pBUr, pBWater, tVNorma,
          tVPolucheno, tVPotrachebo, tVRaznica, tVSumB, tVSumBNorm, tVSumG, tVSumGNorm, tVSumU,
          tVSumUNorm, tVWater, tVWaterNorma, tVtitNorma, tVtitPolucheno, tVtitPotrachebo,
          tVtitRaznica, tvBSdvig, tvBTitle, tvGSdvig, tvGTitle, tvUSdvig, tvUTitle, tvWaterSdvig,
          tvWaterTitle);
    }
    // Gives the full resource name in the form package:type/entry, e.g.
    // "net.quavilin.calories:id/LLfon" when LLfon is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break out of the block, so no binding object is returned on this
    // path. getResourceName turns the integer id back into its name, so the message names the view
    // instead of showing a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
