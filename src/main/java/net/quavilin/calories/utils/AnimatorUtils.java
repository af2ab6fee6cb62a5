package net.quavilin.calories.utils;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/**
 * Shared animator helpers.
 */
public class AnimatorUtils {

    /**
     * Blends two ARGB colours, for PropertyValuesHolder.ofObject on colour properties.
     */
    public static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    private AnimatorUtils() {
    }
}
