/*
 * Gives typed access to the views of the dialog_set_bgu layout, whose top-level element is a
 * LinearLayout. inflate creates the view tree and passes its root to bind. bind finds each of the
 * thirteen required children by id, in field order, and builds the binding only if all of them
 * exist; otherwise it throws with the first missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

/**
 * Each TextInputEditText field is paired with a TextInputLayout whose id adds an _l suffix (belki
 * with belki_l, giri with giri_l, uglev with uglev_l); these are separate lookups, so the layout
 * must give each view its own id.
 */
public final class DialogSetBguBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText belki;

    @NonNull
    public final TextInputLayout belkiL;

    @NonNull
    public final CheckBox cbDefault;

    @NonNull
    public final CheckBox cbMyBGU;

    @NonNull
    public final TextInputEditText giri;

    @NonNull
    public final TextInputLayout giriL;

    @NonNull
    public final LinearLayout llBgu;

    @NonNull
    public final RadioButton rbPercent;

    @NonNull
    public final RadioButton rbValue;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvRavno;

    @NonNull
    public final TextInputEditText uglev;

    @NonNull
    public final TextInputLayout uglevL;

    /**
     * Private; only bind calls it, after checking every argument for null, and it stores each
     * reference unchanged.
     */
    private DialogSetBguBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText belki,
                                @NonNull TextInputLayout belkiL, @NonNull CheckBox cbDefault,
                                @NonNull CheckBox cbMyBGU, @NonNull TextInputEditText giri,
                                @NonNull TextInputLayout giriL, @NonNull LinearLayout llBgu,
                                @NonNull RadioButton rbPercent, @NonNull RadioButton rbValue,
                                @NonNull TextView tvPercent, @NonNull TextView tvRavno,
                                @NonNull TextInputEditText uglev, @NonNull TextInputLayout uglevL) {
        this.rootView = rootView;
        this.belki = belki;
        this.belkiL = belkiL;
        this.cbDefault = cbDefault;
        this.cbMyBGU = cbMyBGU;
        this.giri = giri;
        this.giriL = giriL;
        this.llBgu = llBgu;
        this.rbPercent = rbPercent;
        this.rbValue = rbValue;
        this.tvPercent = tvPercent;
        this.tvRavno = tvRavno;
        this.uglev = uglev;
        this.uglevL = uglevL;
    }

    /**
     * Returns the same LinearLayout that bind received and cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetBguBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetBguBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false so that the returned view is the layout's own root; parent, if
        // present, only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.dialog_set_bgu, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetBguBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, leaves the block with its id.
        int id;
        // Example: if R.id.giri is absent, the four lookups before it succeed, the fifth breaks
        // with id equal to R.id.giri, and later views such as giri_l are never checked.
        missingId:
        {
            id = R.id.belki;
            TextInputEditText belki = ViewBindings.findChildViewById(rootView, id);
            if (belki == null) {
                break missingId;
            }

            id = R.id.belki_l;
            TextInputLayout belkiL = ViewBindings.findChildViewById(rootView, id);
            if (belkiL == null) {
                break missingId;
            }

            // DialogSetCalBinding also looks up cbDefault and ll_bgu; each lookup is limited to
            // the given root's tree, so the two layouts can reuse these ids without clashing.
            id = R.id.cbDefault;
            CheckBox cbDefault = ViewBindings.findChildViewById(rootView, id);
            if (cbDefault == null) {
                break missingId;
            }

            id = R.id.cbMyBGU;
            CheckBox cbMyBGU = ViewBindings.findChildViewById(rootView, id);
            if (cbMyBGU == null) {
                break missingId;
            }

            id = R.id.giri;
            TextInputEditText giri = ViewBindings.findChildViewById(rootView, id);
            if (giri == null) {
                break missingId;
            }

            id = R.id.giri_l;
            TextInputLayout giriL = ViewBindings.findChildViewById(rootView, id);
            if (giriL == null) {
                break missingId;
            }

            id = R.id.ll_bgu;
            LinearLayout llBgu = ViewBindings.findChildViewById(rootView, id);
            if (llBgu == null) {
                break missingId;
            }

            id = R.id.rbPercent;
            RadioButton rbPercent = ViewBindings.findChildViewById(rootView, id);
            if (rbPercent == null) {
                break missingId;
            }

            id = R.id.rbValue;
            RadioButton rbValue = ViewBindings.findChildViewById(rootView, id);
            if (rbValue == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tvRavno;
            TextView tvRavno = ViewBindings.findChildViewById(rootView, id);
            if (tvRavno == null) {
                break missingId;
            }

            id = R.id.uglev;
            TextInputEditText uglev = ViewBindings.findChildViewById(rootView, id);
            if (uglev == null) {
                break missingId;
            }

            id = R.id.uglev_l;
            TextInputLayout uglevL = ViewBindings.findChildViewById(rootView, id);
            if (uglevL == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only here, after all the lookups, so a root of
            // another class shows up as ClassCastException only once every child has been found.
            return new DialogSetBguBinding((LinearLayout) rootView, belki, belkiL, cbDefault,
                    cbMyBGU, giri, giriL, llBgu, rbPercent, rbValue, tvPercent, tvRavno, uglev, uglevL);
        }
        // The message carries the full resource name of the id that failed, taken from the id
        // value the break left behind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
