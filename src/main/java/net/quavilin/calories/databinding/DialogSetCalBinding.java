/*
 * Binds the five required child views of the dialog_set_cal layout to typed fields under a
 * LinearLayout root. The inflate methods create the tree and hand it to bind. bind looks up cal,
 * cal_l, cbDefault, cbMy and ll_bgu in that order and constructs the binding only when all are
 * present; otherwise it throws, naming the first missing id.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

public final class DialogSetCalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText cal;

    @NonNull
    public final TextInputLayout calL;

    @NonNull
    public final CheckBox cbDefault;

    @NonNull
    public final CheckBox cbMy;

    @NonNull
    public final LinearLayout llBgu;

    /**
     * Private; its arguments all come from bind's null-checked lookups and are stored as they are.
     */
    private DialogSetCalBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText cal,
                                @NonNull TextInputLayout calL, @NonNull CheckBox cbDefault,
                                @NonNull CheckBox cbMy, @NonNull LinearLayout llBgu) {
        this.rootView = rootView;
        this.cal = cal;
        this.calL = calL;
        this.cbDefault = cbDefault;
        this.cbMy = cbMy;
        this.llBgu = llBgu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetCalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetCalBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false so that root is the layout's own LinearLayout; parent, when
        // present, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.dialog_set_cal, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetCalBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, leaves the block with its id.
        int id;
        // Example: a layout without R.id.cbMy passes the first three lookups, breaks with id equal
        // to R.id.cbMy, and ll_bgu is never searched.
        missingId:
        {
            id = R.id.cal;
            TextInputEditText cal = ViewBindings.findChildViewById(rootView, id);
            if (cal == null) {
                break missingId;
            }

            id = R.id.cal_l;
            TextInputLayout calL = ViewBindings.findChildViewById(rootView, id);
            if (calL == null) {
                break missingId;
            }

            id = R.id.cbDefault;
            CheckBox cbDefault = ViewBindings.findChildViewById(rootView, id);
            if (cbDefault == null) {
                break missingId;
            }

            id = R.id.cbMy;
            CheckBox cbMy = ViewBindings.findChildViewById(rootView, id);
            if (cbMy == null) {
                break missingId;
            }

            // This is the same id that DialogSetBguBinding uses, but the search is confined to
            // this root, so only this layout's view is returned.
            id = R.id.ll_bgu;
            LinearLayout llBgu = ViewBindings.findChildViewById(rootView, id);
            if (llBgu == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root element is not a LinearLayout, even
            // though every child was found.
            return new DialogSetCalBinding((LinearLayout) rootView, cal, calL, cbDefault, cbMy, llBgu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
