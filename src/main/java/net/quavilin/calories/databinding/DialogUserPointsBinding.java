/*
 * Binds the dialog_user_points layout: a ListView, a title TextView and a TextView under the
 * platform's empty id. inflate builds the tree, and bind finds the three children by id before the
 * private constructor stores them. If any child is missing, bind throws, so all three fields are
 * non-null in every instance.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Класс для вывода очков пользователя
 * диалог показа очков пользователей
 * реализует биндинг
 */

public final class DialogUserPointsBinding implements ViewBinding {
    /** линейная разметка диалога */
    @NonNull
    private final LinearLayout rootView;

    /** вид для отображения вывода информации, если список пуст */
    @NonNull
    public final TextView empty;
    /** представления листа */
    @NonNull
    public final ListView lv;
    /** название */
    @NonNull
    public final TextView tvtitle;

    private DialogUserPointsBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
            @NonNull ListView lv, @NonNull TextView tvtitle) {
        this.rootView = rootView;
        this.empty = empty;
        this.lv = lv;
        this.tvtitle = tvtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserPointsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_user_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserPointsBinding bind(@NonNull View rootView) {
        // on a missing view, id holds its id
        int id;
        missingId: {
            // This id comes from android.R, not the app's R, so the layout must use the platform
            // empty id. If the view is missing, getResourceName gives a name in the android
            // package, android:id/empty, for the message.
            id = android.R.id.empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            // Checked after empty, so when both are missing the report names the empty view.
            id = R.id.lv;
            ListView lv = ViewBindings.findChildViewById(rootView, id);
            if (lv == null) {
                break missingId;
            }

            id = R.id.tvtitle;
            TextView tvtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvtitle == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a LinearLayout.
            return new DialogUserPointsBinding((LinearLayout) rootView, empty, lv, tvtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
