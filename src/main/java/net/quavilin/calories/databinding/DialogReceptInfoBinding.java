/*
 * Holds typed references to the views of the dialog_recept_info layout, so callers reach each view
 * as a field instead of looking up its id. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or they call bind directly on a
 * root that is already inflated. bind resolves every required id under that root in a fixed order.
 * Only when all of them are found does it build the binding through the private constructor;
 * otherwise it throws, naming the first absent id. The fields are final, so after construction the
 * instance is a fixed set of references into one view tree.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;
import net.quavilin.calories.utils.MyListView;

/**
 * View binding for the {@code R.layout.dialog_recept_info} layout.
 */
public final class DialogReceptInfoBinding implements ViewBinding {
    /**
     * The inflated top-level view, kept private and exposed through getRoot; bind assigns the same
     * object to Lroot0.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is assigned once in the constructor and points at a view found under
     * rootView, so holding the binding keeps that whole view tree reachable.
     */
    @NonNull
    public final LinearLayout InfoSostav;

    @NonNull
    public final LinearLayout LInfoCode;

    @NonNull
    public final LinearLayout Lroot;

    /**
     * Unlike every other field, this one is not found by id: bind stores the root itself here, so
     * Lroot0 and getRoot() return one and the same object.
     */
    @NonNull
    public final RelativeLayout Lroot0;

    @NonNull
    public final LinearLayout Lroot2;

    @NonNull
    public final LinearLayout Lroot3;

    @NonNull
    public final Button bclose;

    @NonNull
    public final TextView eTnote;

    @NonNull
    public final TextView eTnoteCode;

    @NonNull
    public final Button iBshare;

    @NonNull
    public final ImageView imageSend;

    @NonNull
    public final TextView itogVes;

    @NonNull
    public final ImageView ivLogo;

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

    @NonNull
    public final MyListView listView;

    @NonNull
    public final ScrollView scrollV;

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
    public final TextView tVtitle;

    @NonNull
    public final TextView tVuglevodi;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView title;

    /**
     * Filled from R.id.title_share; this field and the last three drop the underscores of their
     * ids and use camel case, so a search for the id name will not find the field.
     */
    @NonNull
    public final TextView titleShare;

    @NonNull
    public final TextView tvGlobalName;

    @NonNull
    public final TextView tvHeat;

    @NonNull
    public final TextView tvHeatTreatment;

    @NonNull
    public final TextView tvIngredientsInGrams;

    /**
     * Private so that instances come only from bind, which has null-checked every lookup first; it
     * just stores each reference, taking arguments in the order the fields are declared.
     */
    private DialogReceptInfoBinding(@NonNull RelativeLayout rootView,
                                    @NonNull LinearLayout InfoSostav, @NonNull LinearLayout LInfoCode,
                                    @NonNull LinearLayout Lroot, @NonNull RelativeLayout Lroot0, @NonNull LinearLayout Lroot2,
                                    @NonNull LinearLayout Lroot3, @NonNull Button bclose, @NonNull TextView eTnote,
                                    @NonNull TextView eTnoteCode, @NonNull Button iBshare, @NonNull ImageView imageSend,
                                    @NonNull TextView itogVes, @NonNull ImageView ivLogo, @NonNull LinearLayout lL2,
                                    @NonNull LinearLayout lL3, @NonNull LinearLayout lL4, @NonNull LinearLayout lL5,
                                    @NonNull LinearLayout linearLayout, @NonNull MyListView listView,
                                    @NonNull ScrollView scrollV, @NonNull TextView tVbelki, @NonNull TextView tVgiri,
                                    @NonNull TextView tVkkal, @NonNull TextView tVtitNorma, @NonNull TextView tVtitPolucheno,
                                    @NonNull TextView tVtitPotrachebo, @NonNull TextView tVtitRaznica,
                                    @NonNull TextView tVtitle, @NonNull TextView tVuglevodi, @NonNull TextView textView2,
                                    @NonNull TextView title, @NonNull TextView titleShare, @NonNull TextView tvGlobalName,
                                    @NonNull TextView tvHeat, @NonNull TextView tvHeatTreatment,
                                    @NonNull TextView tvIngredientsInGrams) {
        this.rootView = rootView;
        this.InfoSostav = InfoSostav;
        this.LInfoCode = LInfoCode;
        this.Lroot = Lroot;
        this.Lroot0 = Lroot0;
        this.Lroot2 = Lroot2;
        this.Lroot3 = Lroot3;
        this.bclose = bclose;
        this.eTnote = eTnote;
        this.eTnoteCode = eTnoteCode;
        this.iBshare = iBshare;
        this.imageSend = imageSend;
        this.itogVes = itogVes;
        this.ivLogo = ivLogo;
        this.lL2 = lL2;
        this.lL3 = lL3;
        this.lL4 = lL4;
        this.lL5 = lL5;
        this.linearLayout = linearLayout;
        this.listView = listView;
        this.scrollV = scrollV;
        this.tVbelki = tVbelki;
        this.tVgiri = tVgiri;
        this.tVkkal = tVkkal;
        this.tVtitNorma = tVtitNorma;
        this.tVtitPolucheno = tVtitPolucheno;
        this.tVtitPotrachebo = tVtitPotrachebo;
        this.tVtitRaznica = tVtitRaznica;
        this.tVtitle = tVtitle;
        this.tVuglevodi = tVuglevodi;
        this.textView2 = textView2;
        this.title = title;
        this.titleShare = titleShare;
        this.tvGlobalName = tvGlobalName;
        this.tvHeat = tvHeat;
        this.tvHeatTreatment = tvHeatTreatment;
        this.tvIngredientsInGrams = tvIngredientsInGrams;
    }

    /**
     * Narrows the View return type of ViewBinding to RelativeLayout, the class bind casts the root
     * to, so callers need no cast of their own.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and the
     * view is not attached anywhere; the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static DialogReceptInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReceptInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes attachToRoot false, even when attachToParent is true, because with true
        // LayoutInflater would return parent rather than the layout's own root, and bind needs
        // that root; parent, when given, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.dialog_recept_info, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, or this call
            // throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any inflated tree of this layout, not only one from inflate; rootView must be a
     * RelativeLayout, because both the Lroot0 assignment and the constructor call cast it.
     */
    @NonNull
    public static DialogReceptInfoBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, leaves the block with its id.
        int id;
        // id is reassigned before each lookup, so at a break it still holds the id that just
        // failed; the checks stop at the first failure, so any later missing views go unreported
        // until that one is present.
        missingId:
        {
            id = R.id.InfoSostav;
            LinearLayout InfoSostav = ViewBindings.findChildViewById(rootView, id);
            if (InfoSostav == null) {
                break missingId;
            }

            id = R.id.LInfoCode;
            LinearLayout LInfoCode = ViewBindings.findChildViewById(rootView, id);
            if (LInfoCode == null) {
                break missingId;
            }

            id = R.id.Lroot;
            LinearLayout Lroot = ViewBindings.findChildViewById(rootView, id);
            if (Lroot == null) {
                break missingId;
            }

            // The root is taken with a cast rather than a lookup, so it can never be reported as
            // missing; a root of another class throws ClassCastException here, but only after the
            // three lookups above have succeeded.
            RelativeLayout Lroot0 = (RelativeLayout) rootView;

            id = R.id.Lroot2;
            LinearLayout Lroot2 = ViewBindings.findChildViewById(rootView, id);
            if (Lroot2 == null) {
                break missingId;
            }

            id = R.id.Lroot3;
            LinearLayout Lroot3 = ViewBindings.findChildViewById(rootView, id);
            if (Lroot3 == null) {
                break missingId;
            }

            id = R.id.bclose;
            Button bclose = ViewBindings.findChildViewById(rootView, id);
            if (bclose == null) {
                break missingId;
            }

            // Example: if only eTnote is absent, the six lookups before it succeed, this one
            // breaks with id equal to R.id.eTnote, and the exception message ends in id/eTnote.
            id = R.id.eTnote;
            TextView eTnote = ViewBindings.findChildViewById(rootView, id);
            if (eTnote == null) {
                break missingId;
            }

            id = R.id.eTnoteCode;
            TextView eTnoteCode = ViewBindings.findChildViewById(rootView, id);
            if (eTnoteCode == null) {
                break missingId;
            }

            id = R.id.iBshare;
            Button iBshare = ViewBindings.findChildViewById(rootView, id);
            if (iBshare == null) {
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

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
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
            // The generic lookup result is cast to MyListView on assignment, so a view of another
            // class under R.id.listView fails with ClassCastException instead of the missing-view
            // exception.
            MyListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.scrollV;
            ScrollView scrollV = ViewBindings.findChildViewById(rootView, id);
            if (scrollV == null) {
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

            id = R.id.tVtitle;
            TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
            if (tVtitle == null) {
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

            // R.id.title just above and R.id.title_share are separate ids; renaming title_share in
            // the layout means changing this reference as well.
            id = R.id.title_share;
            TextView titleShare = ViewBindings.findChildViewById(rootView, id);
            if (titleShare == null) {
                break missingId;
            }

            id = R.id.tv_global_name;
            TextView tvGlobalName = ViewBindings.findChildViewById(rootView, id);
            if (tvGlobalName == null) {
                break missingId;
            }

            id = R.id.tvHeat;
            TextView tvHeat = ViewBindings.findChildViewById(rootView, id);
            if (tvHeat == null) {
                break missingId;
            }

            id = R.id.tv_heat_treatment;
            TextView tvHeatTreatment = ViewBindings.findChildViewById(rootView, id);
            if (tvHeatTreatment == null) {
                break missingId;
            }

            id = R.id.tv_ingredients_in_grams;
            TextView tvIngredientsInGrams = ViewBindings.findChildViewById(rootView, id);
            if (tvIngredientsInGrams == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so all the @NonNull fields hold
            // real views; the root is cast again here to fit the constructor's RelativeLayout
            // parameter.
            return new DialogReceptInfoBinding((RelativeLayout) rootView, InfoSostav, LInfoCode, Lroot,
                    Lroot0, Lroot2, Lroot3, bclose, eTnote, eTnoteCode, iBshare, imageSend, itogVes, ivLogo,
                    lL2, lL3, lL4, lL5, linearLayout, listView, scrollV, tVbelki, tVgiri, tVkkal, tVtitNorma,
                    tVtitPolucheno, tVtitPotrachebo, tVtitRaznica, tVtitle, tVuglevodi, textView2, title,
                    titleShare, tvGlobalName, tvHeat, tvHeatTreatment, tvIngredientsInGrams);
        }
        // Runs only on failure; getResourceName gives the full name in the form
        // package:type/entry, so a missing bclose yields a name ending in id/bclose.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
