/*
 * Binds the activity_recept layout, rooted at a RelativeLayout, to thirty-one typed fields: a
 * floating action button, a text input field and its TextInputLayout wrapper, four check boxes, a
 * plain EditText, two image views, five LinearLayouts, a MyListView, a toolbar and fourteen text
 * views. inflate creates the tree and hands the root to bind. bind looks up every child in a fixed
 * sequence and either builds the binding or throws, naming the first absent ID. The constructor is
 * private and fed only from bind, so each public field of a returned binding is a view from this
 * layout and is never null.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;
import net.quavilin.calories.utils.MyListView;

public final class ActivityReceptBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton BFadd;

  /**
   * TIname and llTIname are looked up independently by their own IDs; the binding does not check
   * that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText TIname;

  /**
   * The four check boxes are independent fields; this class sets no relation between their checked
   * states.
   */
  @NonNull
  public final CheckBox cBGaren;

  @NonNull
  public final CheckBox cBtush;

  @NonNull
  public final CheckBox cBvarka;

  @NonNull
  public final CheckBox cBzapekanie;

  @NonNull
  public final EditText eTnote;

  @NonNull
  public final ImageView ibAIRecipe;

  @NonNull
  public final ImageView imageSend;

  @NonNull
  public final TextView itogVes;

  /**
   * lL2 through lL5 and linearLayout are all LinearLayout children, each found by its own ID
   * beneath the root.
   */
  @NonNull
  public final LinearLayout lL2;

  @NonNull
  public final LinearLayout lL3;

  @NonNull
  public final LinearLayout lL4;

  @NonNull
  public final LinearLayout lL5;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as MyListView, so the view found under listView must be that class or a subclass; a
   * plain ListView there would fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final MyListView listView;

  @NonNull
  public final TextInputLayout llTIname;

  /**
   * tVbelki through tVuglevodi and the tVtit fields are all plain TextViews, so the binding fixes
   * only their type and ID, not their text.
   */
  @NonNull
  public final TextView tVbelki;

  @NonNull
  public final TextView tVgiri;

  @NonNull
  public final TextView tVkkal;

  @NonNull
  public final TextView tVtitNorma;

  @NonNull
  public final TextView tVtitPolucheno;

  @NonNull
  public final TextView tVtitPotrachebo;

  @NonNull
  public final TextView tVtitRaznica;

  @NonNull
  public final TextView tVuglevodi;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView title;

  /**
   * This Toolbar is the androidx.appcompat class, not the platform android.widget.Toolbar; a
   * layout using the platform class would fail the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeatTreatment;

  @NonNull
  public final TextView tvIngredients;

  @NonNull
  public final TextView tvPhoto;

  /**
   * Every argument is stored unchanged, and positions must line up with the call in bind. Many
   * neighbours share the TextView type, so a swapped pair would still compile but point fields at
   * the wrong views.
   */
  private ActivityReceptBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton BFadd, @NonNull TextInputEditText TIname,
      @NonNull CheckBox cBGaren, @NonNull CheckBox cBtush, @NonNull CheckBox cBvarka,
      @NonNull CheckBox cBzapekanie, @NonNull EditText eTnote, @NonNull ImageView ibAIRecipe,
      @NonNull ImageView imageSend, @NonNull TextView itogVes, @NonNull LinearLayout lL2,
      @NonNull LinearLayout lL3, @NonNull LinearLayout lL4, @NonNull LinearLayout lL5,
      @NonNull LinearLayout linearLayout, @NonNull MyListView listView,
      @NonNull TextInputLayout llTIname, @NonNull TextView tVbelki, @NonNull TextView tVgiri,
      @NonNull TextView tVkkal, @NonNull TextView tVtitNorma, @NonNull TextView tVtitPolucheno,
      @NonNull TextView tVtitPotrachebo, @NonNull TextView tVtitRaznica, @NonNull TextView tVuglevodi,
      @NonNull TextView textView2, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvHeatTreatment, @NonNull TextView tvIngredients,
      @NonNull TextView tvPhoto) {
    this.rootView = rootView;
    this.BFadd = BFadd;
    this.TIname = TIname;
    this.cBGaren = cBGaren;
    this.cBtush = cBtush;
    this.cBvarka = cBvarka;
    this.cBzapekanie = cBzapekanie;
    this.eTnote = eTnote;
    this.ibAIRecipe = ibAIRecipe;
    this.imageSend = imageSend;
    this.itogVes = itogVes;
    this.lL2 = lL2;
    this.lL3 = lL3;
    this.lL4 = lL4;
    this.lL5 = lL5;
    this.linearLayout = linearLayout;
    this.listView = listView;
    this.llTIname = llTIname;
    this.tVbelki = tVbelki;
    this.tVgiri = tVgiri;
    this.tVkkal = tVkkal;
    this.tVtitNorma = tVtitNorma;
    this.tVtitPolucheno = tVtitPolucheno;
    this.tVtitPotrachebo = tVtitPotrachebo;
    this.tVtitRaznica = tVtitRaznica;
    this.tVuglevodi = tVuglevodi;
    this.textView2 = textView2;
    this.title = title;
    this.toolbar = toolbar;
    this.tvHeatTreatment = tvHeatTreatment;
    this.tvIngredients = tvIngredients;
    this.tvPhoto = tvPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place getRoot into a window
   * or container.
   */
  @NonNull
  public static ActivityReceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root rather than parent, and bind depends on
    // getting that root. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_recept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceptBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below; at the
    // moment of a break, id holds the ID of the lookup that just failed.
    missingId: {
      id = R.id.BFadd;
      // findChildViewById searches only inside rootView, so a view with this ID elsewhere in the
      // window cannot satisfy the check.
      FloatingActionButton BFadd = ViewBindings.findChildViewById(rootView, id);
      if (BFadd == null) {
        break missingId;
      }

      id = R.id.TIname;
      TextInputEditText TIname = ViewBindings.findChildViewById(rootView, id);
      if (TIname == null) {
        break missingId;
      }

      id = R.id.cBGaren;
      CheckBox cBGaren = ViewBindings.findChildViewById(rootView, id);
      if (cBGaren == null) {
        break missingId;
      }

      id = R.id.cBtush;
      CheckBox cBtush = ViewBindings.findChildViewById(rootView, id);
      if (cBtush == null) {
        break missingId;
      }

      id = R.id.cBvarka;
      CheckBox cBvarka = ViewBindings.findChildViewById(rootView, id);
      if (cBvarka == null) {
        break missingId;
      }

      id = R.id.cBzapekanie;
      CheckBox cBzapekanie = ViewBindings.findChildViewById(rootView, id);
      if (cBzapekanie == null) {
        break missingId;
      }

      id = R.id.eTnote;
      EditText eTnote = ViewBindings.findChildViewById(rootView, id);
      if (eTnote == null) {
        break missingId;
      }

      id = R.id.ibAIRecipe;
      ImageView ibAIRecipe = ViewBindings.findChildViewById(rootView, id);
      if (ibAIRecipe == null) {
        break missingId;
      }

      id = R.id.imageSend;
      ImageView imageSend = ViewBindings.findChildViewById(rootView, id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.itogVes;
      TextView itogVes = ViewBindings.findChildViewById(rootView, id);
      if (itogVes == null) {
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      MyListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The resource ID ll_TIname differs in spelling from the field llTIname; an exception from
      // this step names ll_TIname.
      id = R.id.ll_TIname;
      TextInputLayout llTIname = ViewBindings.findChildViewById(rootView, id);
      if (llTIname == null) {
        break missingId;
      }

      id = R.id.tVbelki;
      TextView tVbelki = ViewBindings.findChildViewById(rootView, id);
      if (tVbelki == null) {
        break missingId;
      }

      id = R.id.tVgiri;
      TextView tVgiri = ViewBindings.findChildViewById(rootView, id);
      if (tVgiri == null) {
        break missingId;
      }

      id = R.id.tVkkal;
      TextView tVkkal = ViewBindings.findChildViewById(rootView, id);
      if (tVkkal == null) {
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

      id = R.id.tVuglevodi;
      TextView tVuglevodi = ViewBindings.findChildViewById(rootView, id);
      if (tVuglevodi == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // IDs with underscores map to camel-case fields, for example tv_heat_treatment to
      // tvHeatTreatment; if this view and tv_photo were both absent, the exception would name
      // tv_heat_treatment, since it is checked first.
      id = R.id.tv_heat_treatment;
      TextView tvHeatTreatment = ViewBindings.findChildViewById(rootView, id);
      if (tvHeatTreatment == null) {
        break missingId;
      }

      id = R.id.tv_ingredients;
      TextView tvIngredients = ViewBindings.findChildViewById(rootView, id);
      if (tvIngredients == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, which also covers a wrong view passed to bind directly.
      return new ActivityReceptBinding((RelativeLayout) rootView, BFadd, TIname, cBGaren, cBtush,
          cBvarka, cBzapekanie, eTnote, ibAIRecipe, imageSend, itogVes, lL2, lL3, lL4, lL5,
          linearLayout, listView, llTIname, tVbelki, tVgiri, tVkkal, tVtitNorma, tVtitPolucheno,
          tVtitPotrachebo, tVtitRaznica, tVuglevodi, textView2, title, toolbar, tvHeatTreatment,
          tvIngredients, tvPhoto);
    }
    // getResourceName yields the full package:type/name string, which is appended to the fixed
    // message. The exception is a NullPointerException, so callers catching other types will not
    // intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
