package app.suggestions;

import search.SearchQuery;

/**
 * Told when a suggestion or a history entry is chosen, or when a search is submitted.
 */
public interface SuggestionListener {
    void onSuggestionClicked(SearchQuery suggestion);

    void onSuggestionSubmitted(SearchQuery suggestion);
}
