/*
 * Binds the views of the layout resource fragment_dnevnik_spisok to typed fields so callers can
 * reach them without their own lookups. The inflate methods inflate that layout, attach it to a
 * parent if asked, then pass the root to bind. bind looks up each required child by its resource
 * id, in a fixed order. If every lookup succeeds it builds one immutable instance through the
 * private constructor; otherwise it throws with the name of the first id it could not find.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Instances come only from bind, so a held binding always has every field set to a view found in
 * the same inflated tree.
 */
public final class FragmentDnevnikSpisokBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same object here and as glav, so the two fields refer to one
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateShare;

  /**
   * Unlike the other fields this is not found by id; bind casts the root view itself into it.
   */
  @NonNull
  public final RelativeLayout glav;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final LinearLayout lL0;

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

  @NonNull
  public final LinearLayout linearLayoutHeader;

  /**
   * Only the RecyclerView is stored here; no adapter or layout manager is set in this class, so
   * the caller must attach them before items can show.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ProgressBar pBB;

  @NonNull
  public final ProgressBar pBG;

  @NonNull
  public final ProgressBar pBU;

  @NonNull
  public final ProgressBar pBWater;

  /**
   * Declared as plain View, so the lookup accepts whatever view type the layout uses for
   * share_divider.
   */
  @NonNull
  public final View shareDivider;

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
  public final TextView tVSumVes;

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
  public final TextView tVtitves;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final TextView tvBSdvig;

  @NonNull
  public final TextView tvGSdvig;

  @NonNull
  public final TextView tvUSdvig;

  @NonNull
  public final TextView tvWaterSdvig;

  @NonNull
  public final TextView twBb;

  @NonNull
  public final TextView twGg;

  @NonNull
  public final TextView twUu;

  @NonNull
  public final TextView twWw;

  /**
   * Parameter order must match the argument order of the call at the end of bind. Most parameters
   * share the type TextView, so swapping two of them would still compile but store the wrong views
   * in the fields.
   */
  private FragmentDnevnikSpisokBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateShare, @NonNull RelativeLayout glav, @NonNull ImageView imageShare,
      @NonNull LinearLayout lL0, @NonNull LinearLayout lL1, @NonNull LinearLayout lL2,
      @NonNull LinearLayout lL3, @NonNull LinearLayout lL4, @NonNull LinearLayout lL5,
      @NonNull LinearLayout lLB, @NonNull LinearLayout lLG, @NonNull LinearLayout lLU,
      @NonNull LinearLayout linearLayoutHeader, @NonNull RecyclerView list,
      @NonNull LinearLayout llShare, @NonNull ProgressBar pBB, @NonNull ProgressBar pBG,
      @NonNull ProgressBar pBU, @NonNull ProgressBar pBWater, @NonNull View shareDivider,
      @NonNull TextView tVNorma, @NonNull TextView tVPolucheno, @NonNull TextView tVPotrachebo,
      @NonNull TextView tVRaznica, @NonNull TextView tVSumB, @NonNull TextView tVSumBNorm,
      @NonNull TextView tVSumG, @NonNull TextView tVSumGNorm, @NonNull TextView tVSumU,
      @NonNull TextView tVSumUNorm, @NonNull TextView tVSumVes, @NonNull TextView tVWater,
      @NonNull TextView tVWaterNorma, @NonNull TextView tVtitNorma, @NonNull TextView tVtitPolucheno,
      @NonNull TextView tVtitPotrachebo, @NonNull TextView tVtitRaznica, @NonNull TextView tVtitves,
      @NonNull TextView textShare, @NonNull TextView tvBSdvig, @NonNull TextView tvGSdvig,
      @NonNull TextView tvUSdvig, @NonNull TextView tvWaterSdvig, @NonNull TextView twBb,
      @NonNull TextView twGg, @NonNull TextView twUu, @NonNull TextView twWw) {
    // Plain assignments with no checks; null-safety depends entirely on bind having rejected
    // missing views first.
    this.rootView = rootView;
    this.dateShare = dateShare;
    this.glav = glav;
    this.imageShare = imageShare;
    this.lL0 = lL0;
    this.lL1 = lL1;
    this.lL2 = lL2;
    this.lL3 = lL3;
    this.lL4 = lL4;
    this.lL5 = lL5;
    this.lLB = lLB;
    this.lLG = lLG;
    this.lLU = lLU;
    this.linearLayoutHeader = linearLayoutHeader;
    this.list = list;
    this.llShare = llShare;
    this.pBB = pBB;
    this.pBG = pBG;
    this.pBU = pBU;
    this.pBWater = pBWater;
    this.shareDivider = shareDivider;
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
    this.tVSumVes = tVSumVes;
    this.tVWater = tVWater;
    this.tVWaterNorma = tVWaterNorma;
    this.tVtitNorma = tVtitNorma;
    this.tVtitPolucheno = tVtitPolucheno;
    this.tVtitPotrachebo = tVtitPotrachebo;
    this.tVtitRaznica = tVtitRaznica;
    this.tVtitves = tVtitves;
    this.textShare = textShare;
    this.tvBSdvig = tvBSdvig;
    this.tvGSdvig = tvGSdvig;
    this.tvUSdvig = tvUSdvig;
    this.tvWaterSdvig = tvWaterSdvig;
    this.twBb = twBb;
    this.twGg = twGg;
    this.twUu = twUu;
    this.twWw = twWw;
  }

  /**
   * Returns the layout's outermost view, the one a fragment or activity hands to the framework as
   * its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout params from, and the
   * root's layout_ attributes from the XML are not applied until something adds it to a parent.
   */
  @NonNull
  public static FragmentDnevnikSpisokBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or the addView call fails
   * with a NullPointerException.
   */
  @NonNull
  public static FragmentDnevnikSpisokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself; with true it
    // would return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_dnevnik_spisok, parent, false);
    // Attaching by hand after inflation gives the same result as inflating with attachToRoot true,
    // while keeping a reference to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may still throw if the inflated layout lacks a required id, even though the view was
    // already added to parent above.
    return bind(root);
  }

  @NonNull
  public static FragmentDnevnikSpisokBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id that
    // failed, which is needed for the message at the end.
    int id;
    // Labelled block used as a single exit for failures: each break skips the constructor call and
    // falls through to the throw. The first missing id stops the search, so only that one is
    // reported even if several are absent.
    missingId: {
      id = R.id.date_share;
      // findChildViewById searches the children of rootView and their descendants and returns null
      // when nothing matches, so a null result means the layout lacks this id.
      TextView dateShare = ViewBindings.findChildViewById(rootView, id);
      if (dateShare == null) {
        break missingId;
      }

      // No id lookup for the root. If bind is given a view that is not a RelativeLayout, this cast
      // throws ClassCastException instead of the missing-id error.
      RelativeLayout glav = (RelativeLayout) rootView;

      id = R.id.image_share;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      // The remaining lookups all use the same pattern: set id first, then search, then break on
      // null. Keeping id assigned before each search is what lets the throw name the right view.
      id = R.id.lL0;
      LinearLayout lL0 = ViewBindings.findChildViewById(rootView, id);
      if (lL0 == null) {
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

      id = R.id.linearLayoutHeader;
      LinearLayout linearLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeader == null) {
        break missingId;
      }

      // The RecyclerView is required like every other view; a layout without R.id.list fails here
      // rather than later when an adapter is set.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.pBB;
      ProgressBar pBB = ViewBindings.findChildViewById(rootView, id);
      if (pBB == null) {
        break missingId;
      }

      id = R.id.pBG;
      ProgressBar pBG = ViewBindings.findChildViewById(rootView, id);
      if (pBG == null) {
        break missingId;
      }

      id = R.id.pBU;
      ProgressBar pBU = ViewBindings.findChildViewById(rootView, id);
      if (pBU == null) {
        break missingId;
      }

      id = R.id.pBWater;
      ProgressBar pBWater = ViewBindings.findChildViewById(rootView, id);
      if (pBWater == null) {
        break missingId;
      }

      // Looked up as plain View, matching the field type, so the layout may change this widget's
      // class without changing this code.
      id = R.id.share_divider;
      View shareDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDivider == null) {
        break missingId;
      }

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

      id = R.id.tVSumVes;
      TextView tVSumVes = ViewBindings.findChildViewById(rootView, id);
      if (tVSumVes == null) {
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

      id = R.id.tVtitves;
      TextView tVtitves = ViewBindings.findChildViewById(rootView, id);
      if (tVtitves == null) {
        break missingId;
      }

      // Ids whose resource names contain underscores, such as text_share, map to camel-case local
      // names. The check itself is identical to the others.
      id = R.id.text_share;
      TextView textShare = ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      id = R.id.tvBSdvig;
      TextView tvBSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvBSdvig == null) {
        break missingId;
      }

      id = R.id.tvGSdvig;
      TextView tvGSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvGSdvig == null) {
        break missingId;
      }

      id = R.id.tvUSdvig;
      TextView tvUSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvUSdvig == null) {
        break missingId;
      }

      id = R.id.tvWaterSdvig;
      TextView tvWaterSdvig = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterSdvig == null) {
        break missingId;
      }

      id = R.id.tw_bb;
      TextView twBb = ViewBindings.findChildViewById(rootView, id);
      if (twBb == null) {
        break missingId;
      }

      id = R.id.tw_gg;
      TextView twGg = ViewBindings.findChildViewById(rootView, id);
      if (twGg == null) {
        break missingId;
      }

      id = R.id.tw_uu;
      TextView twUu = ViewBindings.findChildViewById(rootView, id);
      if (twUu == null) {
        break missingId;
      }

      // Last required lookup. Example: if tw_gg is absent but all earlier views exist, the checks
      // pass through tw_bb, id becomes R.id.tw_gg, the null result breaks out, and control skips
      // this lookup and the constructor.
      id = R.id.tw_ww;
      TextView twWw = ViewBindings.findChildViewById(rootView, id);
      if (twWw == null) {
        break missingId;
      }

      // Reached only when all lookups above found their view. The root appears twice: cast here
      // for rootView and already cast earlier for glav.
      return new FragmentDnevnikSpisokBinding((RelativeLayout) rootView, dateShare, glav,
          imageShare, lL0, lL1, lL2, lL3, lL4, lL5, lLB, lLG, lLU, linearLayoutHeader, list,
          llShare, pBB, pBG, pBU, pBWater, shareDivider, tVNorma, tVPolucheno, tVPotrachebo,
          tVRaznica, tVSumB, tVSumBNorm, tVSumG, tVSumGNorm, tVSumU, tVSumUNorm, tVSumVes, tVWater,
          tVWaterNorma, tVtitNorma, tVtitPolucheno, tVtitPotrachebo, tVtitRaznica, tVtitves,
          textShare, tvBSdvig, tvGSdvig, tvUSdvig, tvWaterSdvig, twBb, twGg, twUu, twWw);
    }
    // Only reached after a break, so id is always one of the R.id constants above and resolves to
    // a full resource name. For the tw_gg example this has the form package:id/tw_gg.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException with the resolved resource name, so the
    // failure points at the layout rather than at later code using an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
