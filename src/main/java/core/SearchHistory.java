/*
 * Adds one entry to a string set in the preferences, with texts and URLs under separate keys.
 */
package core;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the searched texts and URLs in the preferences, each kind under its own key.
 */
public final class SearchHistory {
    public static final String TEXT_KEY = "p_search_history";
    public static final String URL_KEY = "p_url_history";

    public static void save(SharedPreferences preferences, String entry, boolean isText) {
        String key = isText ? TEXT_KEY : URL_KEY;
        // Copies the stored set before changing it, because the set SharedPreferences returns must
        // not be modified.
        Set<String> entries = new LinkedHashSet<>(preferences.getStringSet(key, new LinkedHashSet<>()));
        // A duplicate entry leaves the set unchanged.
        entries.add(entry);
        preferences.edit().putStringSet(key, entries).apply();
    }
}
