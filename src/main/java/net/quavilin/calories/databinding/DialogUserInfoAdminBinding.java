/*
 * Binds the dialog_user_info_admin layout, a LinearLayout root holding one WebView. inflate builds
 * the tree, and bind finds the WebView by id. The binding only locates the view; loading content
 * and configuring settings are left to callers.
 */
package net.quavilin.calories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quavilin.calories.R;

/**
 * Класс для вывода в webview
 * диалог администратора, вывод в webview
 * реализует биндинг
 */

public final class DialogUserInfoAdminBinding implements ViewBinding {
    /** линейная разметка диалога */
    @NonNull
    private final LinearLayout rootView;

    /** представление webview */
    @NonNull
    public final WebView wv;

    private DialogUserInfoAdminBinding(@NonNull LinearLayout rootView, @NonNull WebView wv) {
        this.rootView = rootView;
        this.wv = wv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserInfoAdminBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserInfoAdminBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null: the root is added to it with addView
        // after inflation rather than by the inflater.
        View root = inflater.inflate(R.layout.dialog_user_info_admin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserInfoAdminBinding bind(@NonNull View rootView) {
        // on a missing view, id holds its id
        int id;
        missingId: {
            // The only lookup: a missing wv makes bind throw a NullPointerException naming the id,
            // so a returned binding always holds a WebView.
            id = R.id.wv;
            WebView wv = ViewBindings.findChildViewById(rootView, id);
            if (wv == null) {
                break missingId;
            }

            return new DialogUserInfoAdminBinding((LinearLayout) rootView, wv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
