/*
 * Wraps one inflated layout and holds typed references to its views, so callers can use fields
 * instead of repeated id lookups. The inflate overloads build the view tree from
 * R.layout.fragment_dnevnik and pass its root to bind. bind looks up each required child by id and
 * builds the object through the private constructor, or fails if any view is absent. Once an
 * instance is built, every public field is final and non-null.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import net.quavilin.calories.R;

public final class FragmentDnevnikBinding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to RelativeLayout. getRoot returns it and the glav field
   * refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCalendarView calView;

  @NonNull
  public final FloatingActionButton fabEda;

  @NonNull
  public final FloatingActionButton fabNote;

  @NonNull
  public final FloatingActionButton fabParametrs;

  @NonNull
  public final FloatingActionButton fabSport;

  @NonNull
  public final FloatingActionButton fabWater;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so glav and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout glav;

  @NonNull
  public final ImageButton iBleft;

  @NonNull
  public final ImageButton iBright;

  @NonNull
  public final ImageButton iBtoday;

  @NonNull
  public final LinearLayout lLtop;

  @NonNull
  public final FloatingActionMenu menu1;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout panCal;

  @NonNull
  public final LinearLayout panelDate;

  @NonNull
  public final TextView tVdate;

  @NonNull
  public final TextView tVdate2;

  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to get an instance. It stores the references it is given and
   * does no checks, because bind has already confirmed each one is non-null.
   */
  private FragmentDnevnikBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCalendarView calView, @NonNull FloatingActionButton fabEda,
      @NonNull FloatingActionButton fabNote, @NonNull FloatingActionButton fabParametrs,
      @NonNull FloatingActionButton fabSport, @NonNull FloatingActionButton fabWater,
      @NonNull RelativeLayout glav, @NonNull ImageButton iBleft, @NonNull ImageButton iBright,
      @NonNull ImageButton iBtoday, @NonNull LinearLayout lLtop, @NonNull FloatingActionMenu menu1,
      @NonNull ViewPager pager, @NonNull LinearLayout panCal, @NonNull LinearLayout panelDate,
      @NonNull TextView tVdate, @NonNull TextView tVdate2, @NonNull View view) {
    this.rootView = rootView;
    this.calView = calView;
    this.fabEda = fabEda;
    this.fabNote = fabNote;
    this.fabParametrs = fabParametrs;
    this.fabSport = fabSport;
    this.fabWater = fabWater;
    this.glav = glav;
    this.iBleft = iBleft;
    this.iBright = iBright;
    this.iBtoday = iBtoday;
    this.lLtop = lLtop;
    this.menu1 = menu1;
    this.pager = pager;
    this.panCal = panCal;
    this.panelDate = panelDate;
    this.tVdate = tVdate;
    this.tVdate2 = tVdate2;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDnevnikBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDnevnikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, because LayoutInflater.inflate returns the parent
    // rather than the inflated view when it is true. The parent is still used to build correct
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_dnevnik, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent makes addView
    // throw a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDnevnikBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into the shared variable before searching, so a break leaves id
    // set to the first view that was not found. For example, if calView and fabEda are found but
    // fabNote is not, id holds R.id.fabNote and the error names it. The views after it are never
    // searched.
    missingId: {
      id = R.id.calView;
      // findChildViewById searches the descendants of rootView for this id and returns null when
      // no match exists.
      MaterialCalendarView calView = ViewBindings.findChildViewById(rootView, id);
      if (calView == null) {
        break missingId;
      }

      id = R.id.fabEda;
      FloatingActionButton fabEda = ViewBindings.findChildViewById(rootView, id);
      if (fabEda == null) {
        break missingId;
      }

      id = R.id.fabNote;
      FloatingActionButton fabNote = ViewBindings.findChildViewById(rootView, id);
      if (fabNote == null) {
        break missingId;
      }

      id = R.id.fabParametrs;
      FloatingActionButton fabParametrs = ViewBindings.findChildViewById(rootView, id);
      if (fabParametrs == null) {
        break missingId;
      }

      id = R.id.fabSport;
      FloatingActionButton fabSport = ViewBindings.findChildViewById(rootView, id);
      if (fabSport == null) {
        break missingId;
      }

      id = R.id.fabWater;
      FloatingActionButton fabWater = ViewBindings.findChildViewById(rootView, id);
      if (fabWater == null) {
        break missingId;
      }

      // This cast is not guarded by the missing-id path. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the NullPointerException below.
      RelativeLayout glav = (RelativeLayout) rootView;

      id = R.id.iBleft;
      ImageButton iBleft = ViewBindings.findChildViewById(rootView, id);
      if (iBleft == null) {
        break missingId;
      }

      id = R.id.iBright;
      ImageButton iBright = ViewBindings.findChildViewById(rootView, id);
      if (iBright == null) {
        break missingId;
      }

      id = R.id.iBtoday;
      ImageButton iBtoday = ViewBindings.findChildViewById(rootView, id);
      if (iBtoday == null) {
        break missingId;
      }

      id = R.id.lLtop;
      LinearLayout lLtop = ViewBindings.findChildViewById(rootView, id);
      if (lLtop == null) {
        break missingId;
      }

      id = R.id.menu1;
      FloatingActionMenu menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.panCal;
      LinearLayout panCal = ViewBindings.findChildViewById(rootView, id);
      if (panCal == null) {
        break missingId;
      }

      id = R.id.panelDate;
      LinearLayout panelDate = ViewBindings.findChildViewById(rootView, id);
      if (panelDate == null) {
        break missingId;
      }

      id = R.id.tVdate;
      TextView tVdate = ViewBindings.findChildViewById(rootView, id);
      if (tVdate == null) {
        break missingId;
      }

      id = R.id.tVdate2;
      TextView tVdate2 = ViewBindings.findChildViewById(rootView, id);
      if (tVdate2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeed. rootView is passed twice, once as
      // the root and once as glav.
      return new FragmentDnevnikBinding((RelativeLayout) rootView, calView, fabEda, fabNote,
          fabParametrs, fabSport, fabWater, glav, iBleft, iBright, iBtoday, lLtop, menu1, pager,
          panCal, panelDate, tVdate, tVdate2, view);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the message
    // readable. It needs the id to exist in the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
