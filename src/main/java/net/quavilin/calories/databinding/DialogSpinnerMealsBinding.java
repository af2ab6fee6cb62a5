/*
 * Binds the dialog_spinner_meals layout, whose root is itself a single TextView, so bind only
 * casts the root and performs no child lookups. inflate builds the view and passes it to bind, and
 * getRoot returns that same view.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.quavilin.calories.R;

/**
 * Класс для спиннера целевого отслеживания прогресса
 * Диалог для выбора спинера
 * реализует биндинг
 */

public final class DialogSpinnerMealsBinding implements ViewBinding {
    /** вьюха, отрисовывающая спинер */
    @NonNull
    private final TextView rootView;

    /**
     * The very same object as rootView; both are set from the one cast root.
     */
    @NonNull
    public final TextView spinnerTarget;

    private DialogSpinnerMealsBinding(@NonNull TextView rootView,
            @NonNull TextView spinnerTarget) {
        this.rootView = rootView;
        this.spinnerTarget = spinnerTarget;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSpinnerMealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpinnerMealsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_spinner_meals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSpinnerMealsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a TextView, otherwise this cast throws ClassCastException. There is no
        // missing-id branch because nothing is looked up by id.
        TextView spinnerTarget = (TextView) rootView;

        return new DialogSpinnerMealsBinding((TextView) rootView, spinnerTarget);
    }
}
