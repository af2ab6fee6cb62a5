/*
 * Binds the dialog_theme layout to final fields: six radio buttons, a font-size seek bar, four
 * TextViews and the root layout exposed as LLroot. inflate builds the tree and passes the root to
 * bind. bind takes the root itself as LLroot and finds the other eleven views by id. Any missing
 * view makes bind throw, so a returned binding has all twelve public fields set.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Класс для настройки темы и размера шрифта
 * диалог настройки темы и размера шрифта
 * реализует биндинг
 */

public final class DialogThemeBinding implements ViewBinding {
    /**
     * Same object as LLroot; this private field backs getRoot, while LLroot exposes the root
     * publicly.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up by id; bind fills it by casting rootView itself.
     */
    @NonNull
    public final LinearLayout LLroot;
    /** выбор радиокнопки, Автоматический режим смены дня/ночь */
    @NonNull
    public final RadioButton rBAuto;
    /** выбор радиокнопки, Синяя тема */
    @NonNull
    public final RadioButton rBBlue;
    /** выбор радиокнопки, Зеленая тема */
    @NonNull
    public final RadioButton rBGreen;
    /** выбор радиокнопки, Оранжевая тема */
    @NonNull
    public final RadioButton rBOrange;
    /** выбор радиокнопки, Дневная тема */
    @NonNull
    public final RadioButton rBday;
    /** выбор радиокнопки, Ночная тема */
    @NonNull
    public final RadioButton rBnight;
    /**
     * Found under the id seekBarFontSize; the binding sets neither its range nor a listener, so
     * callers must do both.
     */
    @NonNull
    public final SeekBar seekBarFontSize;
    /** заголовок цвет */
    @NonNull
    public final TextView tvColor;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvTSize;
    /** заголовок темы */
    @NonNull
    public final TextView tvTheme;

    /**
     * Takes rootView and LLroot separately even though bind passes the same view for both, so a
     * change to this parameter list must be mirrored in bind's call.
     */
    private DialogThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LLroot,
            @NonNull RadioButton rBAuto, @NonNull RadioButton rBBlue,
            @NonNull RadioButton rBGreen, @NonNull RadioButton rBOrange,
            @NonNull RadioButton rBday, @NonNull RadioButton rBnight,
            @NonNull SeekBar seekBarFontSize, @NonNull TextView tvColor,
            @NonNull TextView tvSize, @NonNull TextView tvTSize,
            @NonNull TextView tvTheme) {
        this.rootView = rootView;
        this.LLroot = LLroot;
        this.rBAuto = rBAuto;
        this.rBBlue = rBBlue;
        this.rBGreen = rBGreen;
        this.rBOrange = rBOrange;
        this.rBday = rBday;
        this.rBnight = rBnight;
        this.seekBarFontSize = seekBarFontSize;
        this.tvColor = tvColor;
        this.tvSize = tvSize;
        this.tvTSize = tvTSize;
        this.tvTheme = tvTheme;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching so it can pick up layout params from parent;
        // addView below then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogThemeBinding bind(@NonNull View rootView) {
        // on a missing view, id holds its id
        int id;
        missingId: {
            // The root is cast directly, because the id lookups search only beneath it. This
            // happens before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any missing id can be reported.
            LinearLayout LLroot = (LinearLayout) rootView;

            // If rBday and tvTheme were both missing, the four earlier radio buttons pass, id
            // stays at R.id.rBday, and the message names rBday; tvTheme is never looked up.
            id = R.id.rBAuto;
            RadioButton rBAuto = ViewBindings.findChildViewById(rootView, id);
            if (rBAuto == null) {
                break missingId;
            }

            id = R.id.rBBlue;
            RadioButton rBBlue = ViewBindings.findChildViewById(rootView, id);
            if (rBBlue == null) {
                break missingId;
            }

            id = R.id.rBGreen;
            RadioButton rBGreen = ViewBindings.findChildViewById(rootView, id);
            if (rBGreen == null) {
                break missingId;
            }

            id = R.id.rBOrange;
            RadioButton rBOrange = ViewBindings.findChildViewById(rootView, id);
            if (rBOrange == null) {
                break missingId;
            }

            id = R.id.rBday;
            RadioButton rBday = ViewBindings.findChildViewById(rootView, id);
            if (rBday == null) {
                break missingId;
            }

            id = R.id.rBnight;
            RadioButton rBnight = ViewBindings.findChildViewById(rootView, id);
            if (rBnight == null) {
                break missingId;
            }

            id = R.id.seekBarFontSize;
            SeekBar seekBarFontSize = ViewBindings.findChildViewById(rootView, id);
            if (seekBarFontSize == null) {
                break missingId;
            }

            id = R.id.tvColor;
            TextView tvColor = ViewBindings.findChildViewById(rootView, id);
            if (tvColor == null) {
                break missingId;
            }

            id = R.id.tvSize;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tvTSize;
            TextView tvTSize = ViewBindings.findChildViewById(rootView, id);
            if (tvTSize == null) {
                break missingId;
            }

            id = R.id.tvTheme;
            TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
            if (tvTheme == null) {
                break missingId;
            }

            // This cast repeats the one that filled LLroot and cannot fail once that one has
            // passed.
            return new DialogThemeBinding((LinearLayout) rootView, LLroot, rBAuto, rBBlue, rBGreen,
                    rBOrange, rBday, rBnight, seekBarFontSize, tvColor, tvSize, tvTSize, tvTheme);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
