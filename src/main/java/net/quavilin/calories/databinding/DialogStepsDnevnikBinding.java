/*
 * Binds the dialog_steps_dnevnik layout to final fields: an EditText, a TextInputEditText, a
 * TextInputLayout and five TextViews. inflate builds the tree from the layout and hands the root
 * to bind. bind resolves all eight children by id before calling the private constructor. The
 * fields are set once, so a binding keeps pointing at the views of the tree it was made from; a
 * later inflation yields new views and needs a new binding.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.quavilin.calories.R;

/**
 * Класс для показания посчитанных шагов/ккал за день
 * диалог показания посчитанных шагов/ккал за день
 * реализует биндинг
 */

public final class DialogStepsDnevnikBinding implements ViewBinding {
    /** линейная разметка диалога */
    @NonNull
    private final LinearLayout rootView;

    /** EditText строка ввода */
    @NonNull
    public final EditText TIval;
    /**
     * Found under the id ll_tVtime; the field name drops the underscore, so search the layout by
     * the id, not by the field name.
     */
    @NonNull
    public final TextInputLayout llTVtime;
    /** итог */
    @NonNull
    public final TextView tVItogo;
    @NonNull
    public final TextInputEditText tVtime;
    @NonNull
    public final TextView tVtitle;
    /** информация */
    @NonNull
    public final TextView tVtitleInfo;
    @NonNull
    public final TextView tVtitleProd;
    @NonNull
    public final TextView tvSteps;

    /**
     * Five parameters are plain TextViews, so swapping two of them still compiles; bind passes
     * them in the order declared here, and both lists must change together.
     */
    private DialogStepsDnevnikBinding(@NonNull LinearLayout rootView, @NonNull EditText TIval,
            @NonNull TextInputLayout llTVtime, @NonNull TextView tVItogo,
            @NonNull TextInputEditText tVtime, @NonNull TextView tVtitle,
            @NonNull TextView tVtitleInfo, @NonNull TextView tVtitleProd,
            @NonNull TextView tvSteps) {
        this.rootView = rootView;
        this.TIval = TIval;
        this.llTVtime = llTVtime;
        this.tVItogo = tVItogo;
        this.tVtime = tVtime;
        this.tVtitle = tVtitle;
        this.tVtitleInfo = tVtitleInfo;
        this.tVtitleProd = tVtitleProd;
        this.tvSteps = tvSteps;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStepsDnevnikBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStepsDnevnikBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent but is not attached by the inflater. When
        // attachToParent is true it is added with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_steps_dnevnik, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStepsDnevnikBinding bind(@NonNull View rootView) {
        // on a missing view, id holds its id
        int id;
        missingId: {
            // If the layout lacked tVtitleInfo, the first five lookups succeed and id is left at
            // R.id.tVtitleInfo. The break then skips tVtitleProd and tvSteps, and the exception
            // message carries that id's resource name.
            id = R.id.TIval;
            // The helper walks the root's children and their subtrees but never tests the root
            // itself, and it yields null when no view has the id.
            EditText TIval = ViewBindings.findChildViewById(rootView, id);
            if (TIval == null) {
                break missingId;
            }

            id = R.id.ll_tVtime;
            TextInputLayout llTVtime = ViewBindings.findChildViewById(rootView, id);
            if (llTVtime == null) {
                break missingId;
            }

            id = R.id.tVItogo;
            TextView tVItogo = ViewBindings.findChildViewById(rootView, id);
            if (tVItogo == null) {
                break missingId;
            }

            id = R.id.tVtime;
            TextInputEditText tVtime = ViewBindings.findChildViewById(rootView, id);
            if (tVtime == null) {
                break missingId;
            }

            id = R.id.tVtitle;
            TextView tVtitle = ViewBindings.findChildViewById(rootView, id);
            if (tVtitle == null) {
                break missingId;
            }

            id = R.id.tVtitleInfo;
            TextView tVtitleInfo = ViewBindings.findChildViewById(rootView, id);
            if (tVtitleInfo == null) {
                break missingId;
            }

            id = R.id.tVtitleProd;
            TextView tVtitleProd = ViewBindings.findChildViewById(rootView, id);
            if (tVtitleProd == null) {
                break missingId;
            }

            id = R.id.tvSteps;
            TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvSteps == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a LinearLayout.
            return new DialogStepsDnevnikBinding((LinearLayout) rootView, TIval, llTVtime, tVItogo,
                    tVtime, tVtitle, tVtitleInfo, tVtitleProd, tvSteps);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
