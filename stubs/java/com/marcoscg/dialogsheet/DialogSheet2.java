// Stand-in for the DialogSheet library's DialogSheet2 (not the real library): the same sheet,
// with every builder method returning DialogSheet2.
package com.marcoscg.dialogsheet;

import android.content.Context;
import android.content.DialogInterface;

public class DialogSheet2 extends DialogSheet {

    public DialogSheet2(Context context) {
        super(context);
    }

    @Override
    public DialogSheet2 setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public DialogSheet2 setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public DialogSheet2 setTitleTextSize(int sizeSp) {
        super.setTitleTextSize(sizeSp);
        return this;
    }

    @Override
    public DialogSheet2 setMessageTextColor(int color) {
        super.setMessageTextColor(color);
        return this;
    }

    @Override
    public DialogSheet2 setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public DialogSheet2 setButtonsColor(int color) {
        super.setButtonsColor(color);
        return this;
    }

    @Override
    public DialogSheet2 setNeutralButtonColor(int color) {
        super.setNeutralButtonColor(color);
        return this;
    }

    @Override
    public DialogSheet2 setPositiveButton(CharSequence text, OnPositiveClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public DialogSheet2 setNegativeButton(CharSequence text, OnNegativeClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public DialogSheet2 setNeutralButton(CharSequence text, OnNeutralClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public DialogSheet2 setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }
}
