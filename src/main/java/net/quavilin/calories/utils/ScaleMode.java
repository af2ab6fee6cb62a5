package net.quavilin.calories.utils;

/**
 * Limits which side of the original size a scale may end on.
 */
public enum ScaleMode {

    /**
     * only scale big size
     */
    EQUAL_OR_GREATER,
    /**
     * only scale lower
     */
    EQUAL_OR_LOWER,

}
