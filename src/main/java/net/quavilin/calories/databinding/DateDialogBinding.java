/*
 * Binds the date_dialog layout, a RelativeLayout root holding a DatePicker, to typed fields.
 * inflate builds the tree, and bind checks the single required child before it builds the object.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

public final class DateDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DatePicker dp;

    @NonNull
    public final RelativeLayout rl;

    /**
     * bind passes the same object as rootView and rl, so both fields refer to one view.
     */
    private DateDialogBinding(@NonNull RelativeLayout rootView,  @NonNull DatePicker dp,
            @NonNull RelativeLayout rl) {
        this.rootView = rootView;
        this.dp = dp;
        this.rl = rl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.date_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.dp;
            DatePicker dp = ViewBindings.findChildViewById(rootView, id);
            if (dp == null) {
                break missingId;
            }

            // rl is the root itself, so it is taken by cast rather than looked up.
            // findChildViewById searches only below the root and would not find it.
            RelativeLayout rl = (RelativeLayout) rootView;

            return new DateDialogBinding((RelativeLayout) rootView, dp, rl);
        }
        // Only the DatePicker lookup can lead here, so the message always names R.id.dp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
