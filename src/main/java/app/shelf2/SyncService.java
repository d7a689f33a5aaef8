package app.shelf2;

import androidx.annotation.NonNull;

import com.algolia.search.model.response.ResponseSearch;

import java.util.List;

import app.sync.ContentSync;
import app.translation.Translator;
import catalog.LocalContentItem;
import coroutines.CoroutineDispatchers;
import feature.FeatureFlags;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import logging.Logger;
import search.SearchRepository;

/**
 * Writes the category tree into the shelves and sub_shelves tables: the level 0 category facets
 * become shelves (with the brand, artist and outlet shelves), the level 1 facets and an "all" link
 * per shelf become their sub-shelves.
 */
public class SyncService {

    private final ContentSync contentSync;
    private final SearchRepository searchRepository;
    private final ShelfFacetMapper shelfFacetMapper;
    private final FeatureFlags featureFlags;
    private final Translator translator;

    public SyncService(ContentSync contentSync, SearchRepository searchRepository, ShelfFacetMapper shelfFacetMapper,
                       FeatureFlags featureFlags, Translator translator) {
        this.contentSync = contentSync;
        this.searchRepository = searchRepository;
        this.shelfFacetMapper = shelfFacetMapper;
        this.featureFlags = featureFlags;
        this.translator = translator;
    }

    /** Fetches the category facets and saves them; the tables' observers see the new tree. */
    public void sync() {
        searchRepository.fetchCategories(new Continuation<ResponseSearch>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return CoroutineDispatchers.background();
            }

            @Override
            public void resumeWith(@NonNull Object out) {
                if (out instanceof ResponseSearch) {
                    ResponseSearch response = (ResponseSearch) out;
                    List<LocalContentItem> shelves = shelfFacetMapper.parseCategoryShelves(response);
                    contentSync.saveLocal(shelves);
                    contentSync.saveRemote(shelfFacetMapper.buildShelfList(response, shelves));
                } else {
                    Logger.error("Categories not loaded: %s", out);
                }
            }
        });
    }

    /** Empties both tables, e.g. when the store changes. */
    public void clearDatabase() {
        contentSync.refreshAll();
    }
}
