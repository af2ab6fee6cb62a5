/*
 * Text input layout that shows a custom clear icon at the end of the field only while its text is
 * non-empty. Each constructor calls setFix, which waits for the EditText to be attached and then
 * adds a TextWatcher. On every text change the watcher either removes the end icon or installs it
 * through addIcon. The icon's click handler empties the field, and that change hides the icon
 * again.
 */
package net.quavilin.calories.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import net.quavilin.calories.R;
import net.quavilin.calories.Utils;

public class MyTextInputLayout extends TextInputLayout {

    public MyTextInputLayout(Context context) {
        super(context);
        setFix();
    }

    /**
     * This field always holds this layout. It is set in setFix so the anonymous listeners can
     * reach it.
     */
    TextInputLayout til;
    private void setFix(){
        til=this;
        til.addOnEditTextAttachedListener(new OnEditTextAttachedListener() {
            @Override
            public void onEditTextAttached(@NonNull TextInputLayout textInputLayout) {
                Utils.Logd("MyTextInputLayout","onEditTextAttached");
                til.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text removes the icon entirely. Any other text calls addIcon,
                        // which reapplies the mode, drawable, tint and click listener on every
                        // keystroke.
                        if (s.toString().equals("")) {
                            Utils.Logd("MyTextInputLayout"," Пусто ");
                            til.setEndIconVisible(false);
                            til.setEndIconMode(END_ICON_NONE);
                        } else {
                                Utils.Logd("MyTextInputLayout"," НЕ Пусто ");
                                addIcon();
                        }
                        // This runs after either branch, so end-icon visibility follows emptiness:
                        // typing "a" shows the icon and clearing it hides it.
                        til.setEndIconVisible(!s.toString().equals("")); // Отображать только иконку когда поле ввода не пусто
                        Utils.Logd("MyTextInputLayout","onTextChanged = "+s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        });
    }

    private void addIcon() {
        til.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        til.setEndIconDrawable(R.drawable.btn_clear); // Установите иконку
        // The tint comes from a color resource and is applied to the icon through a single-state
        // list.
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.item_osnov_text));
        til.setEndIconTintList(colorStateList);

        til.setEndIconOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty string, which removes this
                // icon.
                Objects.requireNonNull(til.getEditText()).getText().clear();
            }
        });
    }

    public MyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFix();
    }

    public MyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFix();
    }
}
