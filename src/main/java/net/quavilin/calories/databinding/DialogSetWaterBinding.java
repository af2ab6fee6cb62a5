/*
 * Binds the views of the dialog_set_water layout to typed fields: two checkboxes, the ll_bgu
 * layout, the water input and the water_l input layout. Both inflate overloads build the tree and
 * pass its root to bind. bind looks up each child by id and hands them to the private constructor.
 * bind throws rather than return a partial binding, so every public field is non-null once an
 * instance exists.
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

/**
 * Класс для устновки воды
 * класс помощи для вывода диалога установки воды
 * реализует биндинг
 */

public final class DialogSetWaterBinding implements ViewBinding {
    /** линейная разметка диалога */
    @NonNull
    private final LinearLayout rootView;

    /** чекбокс, который содержит информацию о том, выбрана ли стандартная норма воды */
    @NonNull
    public final CheckBox cbDefault;
    /** чекбокс, который содержит информацию о том, выбрана ли собственно установленная норма воды */
    @NonNull
    public final CheckBox cbMy;
    @NonNull
    public final LinearLayout llBgu;
    /** собственно, норма воды вводимая пользователем */
    @NonNull
    public final TextInputEditText water;
    @NonNull
    public final TextInputLayout waterL;

    private DialogSetWaterBinding(@NonNull LinearLayout rootView,
                @NonNull CheckBox cbDefault, @NonNull CheckBox cbMy, @NonNull LinearLayout llBgu,
                @NonNull TextInputEditText water, @NonNull TextInputLayout waterL) {
        this.rootView = rootView;
        this.cbDefault = cbDefault;
        this.cbMy = cbMy;
        this.llBgu = llBgu;
        this.water = water;
        this.waterL = waterL;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetWaterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetWaterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attachToRoot is false, so the inflater can derive the
        // root's layout params from it; attaching is then done by hand. With attachToParent true,
        // parent must not be null, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_set_water, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetWaterBinding bind(@NonNull View rootView) {
        // on a missing view, id holds its id
        int id;
        // Lookups run in field order and the first null breaks out, so only the first missing view
        // is reported. If cbMy and water were both absent, id would still hold R.id.cbMy and the
        // message would name that one.
        missingId: {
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

            id = R.id.ll_bgu;
            LinearLayout llBgu = ViewBindings.findChildViewById(rootView, id);
            if (llBgu == null) {
                break missingId;
            }

            id = R.id.water;
            TextInputEditText water = ViewBindings.findChildViewById(rootView, id);
            if (water == null) {
                break missingId;
            }

            id = R.id.water_l;
            TextInputLayout waterL = ViewBindings.findChildViewById(rootView, id);
            if (waterL == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout; any other root type throws
            // ClassCastException on this cast.
            return new DialogSetWaterBinding((LinearLayout) rootView, cbDefault, cbMy, llBgu,
                    water, waterL);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
