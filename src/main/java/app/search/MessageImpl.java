/*
 * Keeps the search history as one JSON string under a single preference key and asks an Algolia
 * index for suggestions. add reads the stored list through getHistory, puts the new query first
 * and writes the whole list back, so every change is a full read and rewrite of that string. clear
 * drops the key, after which getHistory returns an empty list. search does not touch the history:
 * it sends the typed text to the index the resolver names and hands the parsed hits to the
 * callback.
 */
package app.search;

import android.content.Context;

import androidx.annotation.NonNull;

import com.algolia.search.client.ClientSearch;
import com.algolia.search.model.IndexName;
import com.algolia.search.model.response.ResponseSearch;
import com.algolia.search.model.search.Query;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.di2.PreferenceStore;
import app.search2.AlgoliaIndexResolver;
import app.search2.AppStoreConfig;
import coroutines.CoroutineDispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import logging.Logger;
import search.SearchQuery;
import searchparser.AutoSuggestResponseParser;

/**
 * The history is kept in the preferences as JSON; the suggestions come from the store's
 * auto-suggest index.
 */
public class MessageImpl implements Message {

    private static final String HISTORY_KEY = "SEARCH_HISTORY";
    /**
     * The TypeToken keeps the generic element type at run time, so Gson builds SearchQuery objects
     * rather than untyped maps.
     */
    private static final Type HISTORY_TYPE = new TypeToken<ArrayList<SearchQuery>>() {}.getType();

    private final PreferenceStore preferences;
    private final ClientSearch algoliaClient;
    private final AlgoliaIndexResolver indexResolver;
    private final AppStoreConfig storeConfig;
    private final Context context;

    public MessageImpl(PreferenceStore preferences, ClientSearch algoliaClient, AlgoliaIndexResolver indexResolver,
                       AppStoreConfig storeConfig, Context context) {
        this.preferences = preferences;
        this.algoliaClient = algoliaClient;
        this.indexResolver = indexResolver;
        this.storeConfig = storeConfig;
        this.context = context;
    }

    @Override
    public void add(SearchQuery query) {
        // The check ignores case: with a stored ["Shoes", "hat"], adding "HAT" gives ["HAT",
        // "Shoes"]. Stored entries whose query is null are dropped as well.
        List<SearchQuery> history = new ArrayList<>();
        history.add(query);
        for (SearchQuery previous : getHistory()) {
            if (previous.getQuery() != null && !previous.getQuery().equalsIgnoreCase(query.getQuery())) {
                history.add(previous);
            }
        }
        preferences.putString(HISTORY_KEY, new Gson().toJson(history, HISTORY_TYPE));
    }

    @Override
    public List<SearchQuery> getHistory() {
        String json = preferences.getString(HISTORY_KEY);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        // Gson can return null, for example for whitespace-only text, so the fallback keeps the
        // promise of a non-null list.
        List<SearchQuery> history = new Gson().fromJson(json, HISTORY_TYPE);
        return history != null ? history : new ArrayList<>();
    }

    @Override
    public void clear() {
        preferences.remove(HISTORY_KEY);
    }

    @Override
    public void search(String text, SuggestionsCallback callback) {
        Query query = new Query();
        query.setQuery(text);
        // The index name is asked of the resolver on each call. The suspend search is reached from
        // Java through an explicit Continuation whose context is the background dispatcher.
        algoliaClient.initIndex(new IndexName(indexResolver.getSearchIndex())).search(query, null,
                new Continuation<ResponseSearch>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return CoroutineDispatchers.background();
                    }

                    @Override
                    public void resumeWith(@NonNull Object out) {
                        // A success arrives as the ResponseSearch itself; anything else, such as a
                        // failure result, is only logged, so the callback is not called for a
                        // failed search.
                        if (out instanceof ResponseSearch) {
                            callback.onSuggestions(new AutoSuggestResponseParser().parseHits((ResponseSearch) out));
                        } else {
                            Logger.error("Suggestions for %s not loaded: %s", text, out);
                        }
                    }
                });
    }
}
