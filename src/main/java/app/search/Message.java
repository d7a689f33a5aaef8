package app.search;

import java.util.List;

import search.SearchQuery;

/**
 * The search history, and the auto-suggestions for a typed text.
 */
public interface Message {

    /** Puts the query first in the history (once). */
    void add(SearchQuery query);

    /** The history, the latest query first. */
    List<SearchQuery> getHistory();

    void clear();

    /** Asks the suggestion index for the queries that complete the text. */
    void search(String text, SuggestionsCallback callback);

    interface SuggestionsCallback {
        void onSuggestions(List<SearchQuery> suggestions);
    }
}
