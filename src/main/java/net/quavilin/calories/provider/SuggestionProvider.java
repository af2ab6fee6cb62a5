/*
 * Keeps recent search queries for Android search suggestions, configured once in the constructor.
 */
package net.quavilin.calories.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "net.quavilin.calories.provider.SuggestionProvider";
    /**
     * DATABASE_MODE_QUERIES stores only the query line, with no second line.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);

    }
}
