/*
 * Binds the dialog_steps_hours layout: a ConstraintLayout root holding a CombinedChart from the
 * charting library and an info TextView. inflate builds the tree, and bind resolves the two
 * children by id. The chart is only located here; its data and styling are left to whoever uses
 * the binding.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;

import net.quavilin.calories.R;

/**
 * Класс для вывода шагов за день по часам
 * диалог подсчитывает шаги за день по часам*/

public final class DialogStepsHoursBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so getRoot returns that type and bind casts the inflated root to
     * it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CombinedChart chart;
    @NonNull
    public final TextView tvInfo;

    private DialogStepsHoursBinding(@NonNull ConstraintLayout rootView,
            @NonNull CombinedChart chart, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.chart = chart;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStepsHoursBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStepsHoursBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take layout params fitting that container; a null parent is
        // allowed only when attachToParent is false, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_steps_hours, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStepsHoursBinding bind(@NonNull View rootView) {
        // on a missing view, id holds its id
        int id;
        missingId: {
            // The chart is checked first, so if both views were missing the message names chart,
            // not tvInfo.
            id = R.id.chart;
            CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogStepsHoursBinding((ConstraintLayout) rootView, chart, tvInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
