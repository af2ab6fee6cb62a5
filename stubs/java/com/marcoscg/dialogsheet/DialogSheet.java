// Stand-in for the DialogSheet library (not the real library): a bottom-sheet dialog with a
// title, a message and up to three buttons, built from framework and material views in code.
// A button runs its listener, then closes the sheet.
package com.marcoscg.dialogsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DialogSheet {

    public interface OnPositiveClickListener {
        void onClick(View v);
    }

    public interface OnNegativeClickListener {
        void onClick(View v);
    }

    public interface OnNeutralClickListener {
        void onClick(View v);
    }

    private final Context context;
    private final BottomSheetDialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;
    private final Button neutralButton;

    public DialogSheet(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context);
        int pad = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));

        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(0, dp(12), 0, 0);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(0, dp(16), 0, 0);
        neutralButton = newButton(context);
        View spacer = new View(context);
        negativeButton = newButton(context);
        positiveButton = newButton(context);
        buttons.addView(neutralButton);
        buttons.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);

        dialog.setContentView(root);
    }

    private static Button newButton(Context context) {
        Button b = new Button(context, null, android.R.attr.borderlessButtonStyle);
        b.setAllCaps(false);
        b.setVisibility(View.GONE);
        return b;
    }

    private int dp(int v) {
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }

    public DialogSheet setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogSheet setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogSheet setTitleTextSize(int sizeSp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public DialogSheet setMessageTextColor(int color) {
        messageView.setTextColor(color);
        return this;
    }

    /** false: only a button closes the sheet. */
    public DialogSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Colours the positive and negative buttons. */
    public DialogSheet setButtonsColor(int color) {
        positiveButton.setTextColor(color);
        negativeButton.setTextColor(color);
        return this;
    }

    public DialogSheet setNeutralButtonColor(int color) {
        neutralButton.setTextColor(color);
        return this;
    }

    public DialogSheet setPositiveButton(CharSequence text, final OnPositiveClickListener listener) {
        bind(positiveButton, text, v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public DialogSheet setNegativeButton(CharSequence text, final OnNegativeClickListener listener) {
        bind(negativeButton, text, v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public DialogSheet setNeutralButton(CharSequence text, final OnNeutralClickListener listener) {
        bind(neutralButton, text, v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    private void bind(Button button, CharSequence text, final View.OnClickListener action) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            action.onClick(v);
            dialog.dismiss();
        });
    }

    public DialogSheet setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
