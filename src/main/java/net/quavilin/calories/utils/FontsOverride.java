package net.quavilin.calories.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

import net.quavilin.calories.Utils;

/**
 * Replaces one of the static default typefaces of Typeface (DEFAULT, MONOSPACE, SERIF,
 * SANS_SERIF) with a font from the assets, so views without their own font use it.
 */
public final class FontsOverride {
    private static final String TAG = "FontsOverride";

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            replaceFont(staticTypefaceFieldName, regular);
        } catch (RuntimeException e) {
            // font asset missing or unreadable: the system font stays
            Utils.Logd(TAG, "setDefaultFont " + fontAssetName + " error=" + e.getMessage());
        }
    }

    private static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Utils.Logd(TAG, "replaceFont " + staticTypefaceFieldName + " error=" + e.getMessage());
        }
    }
}
