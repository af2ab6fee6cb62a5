package net.quavilin.calories.utils;

/**
 * Limits which side of a target size a resize may end on.
 */
public enum ResizeMode {

    /**
     * only scale equal or greater than target size
     */
    EQUAL_OR_GREATER,

    /**
     * only scale equal or lower than target size
     */
    EQUAL_OR_LOWER,
}
