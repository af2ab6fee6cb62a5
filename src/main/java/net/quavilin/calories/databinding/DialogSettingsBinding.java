/*
 * Binds the dialog_settings layout, which holds six checkboxes and a title TextView, to final
 * fields. inflate builds the tree from the layout, and bind resolves each child by id into the
 * private constructor, so every public field refers to a view inside the same root. If any of the
 * seven children is missing, bind throws, so a binding has either all seven views or is never
 * built.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Класс для настроек вводимых данных
 * класс помощи для вывода диалога настройки вводимых данных
 * реализует биндинг
 */

public final class DialogSettingsBinding implements ViewBinding {
    /** линейная разметка диалога */
    @NonNull
    private final LinearLayout rootView;

    /** чекбокс отображения информации о питании */
    @NonNull
    public final CheckBox cbinputFood;
    /** чекбокс отображения информации о заметках */
    @NonNull
    public final CheckBox cbinputNote;
    /** чекбокс отображения информации о вводе параметров*/
    @NonNull
    public final CheckBox cbinputParam;
    /** чекбокс отображения информации о призе */
    @NonNull
    public final CheckBox cbinputPrize;
    /** чекбокс отображения информации о занимаемой посредством спорта/ходьбы */
    @NonNull
    public final CheckBox cbinputSport;
    /** чекбокс отображения информации о воде */
    @NonNull
    public final CheckBox cbinputWater;
    /** текст подсказки */
    @NonNull
    public final TextView textTitle;

    private DialogSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbinputFood,
            @NonNull CheckBox cbinputNote, @NonNull CheckBox cbinputParam,
            @NonNull CheckBox cbinputPrize, @NonNull CheckBox cbinputSport,
            @NonNull CheckBox cbinputWater, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.cbinputFood = cbinputFood;
        this.cbinputNote = cbinputNote;
        this.cbinputParam = cbinputParam;
        this.cbinputPrize = cbinputPrize;
        this.cbinputSport = cbinputSport;
        this.cbinputWater = cbinputWater;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView gives the same tree as attaching in
        // the inflater, while the root still gets layout params built for parent. A null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.dialog_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSettingsBinding bind(@NonNull View rootView) {
        // on a missing view, id holds its id
        int id;
        missingId: {
            // Each step stores the id before its lookup, so on a break id names exactly the view
            // that was missing, and later views are not searched. With cbinput_prize absent, the
            // three earlier checks pass, the break comes at prize, and the message names
            // cbinput_prize.
            id = R.id.cbinput_food;
            // findChildViewById searches below the root, not the root itself, and returns null
            // rather than throwing when nothing has the id; the null checks rely on that.
            CheckBox cbinputFood = ViewBindings.findChildViewById(rootView, id);
            if (cbinputFood == null) {
                break missingId;
            }

            id = R.id.cbinput_note;
            CheckBox cbinputNote = ViewBindings.findChildViewById(rootView, id);
            if (cbinputNote == null) {
                break missingId;
            }

            id = R.id.cbinput_param;
            CheckBox cbinputParam = ViewBindings.findChildViewById(rootView, id);
            if (cbinputParam == null) {
                break missingId;
            }

            id = R.id.cbinput_prize;
            CheckBox cbinputPrize = ViewBindings.findChildViewById(rootView, id);
            if (cbinputPrize == null) {
                break missingId;
            }

            id = R.id.cbinput_sport;
            CheckBox cbinputSport = ViewBindings.findChildViewById(rootView, id);
            if (cbinputSport == null) {
                break missingId;
            }

            id = R.id.cbinput_water;
            CheckBox cbinputWater = ViewBindings.findChildViewById(rootView, id);
            if (cbinputWater == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new DialogSettingsBinding((LinearLayout) rootView, cbinputFood, cbinputNote,
                    cbinputParam, cbinputPrize, cbinputSport, cbinputWater, textTitle);
        }
        // Reached only through a break; getResourceName turns the stored id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
