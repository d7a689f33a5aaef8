package app.shelves.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.algolia.search.model.response.ResponseSearch;

import java.util.ArrayList;
import java.util.List;

import catalog.LocalContentItem;
import coroutines.CoroutineDispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import logging.Logger;
import mapping.ContentItemMapper;
import search.SearchRepository;

/**
 * Loads the brand or artist list of the sub-shelf screen: the values of a facet of the products
 * index ("brand.name", "artists.name").
 */
public class Helper {

    private final SearchRepository searchRepository;
    private MutableLiveData<List<LocalContentItem>> items = new MutableLiveData<>();

    public Helper(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }

    /** Forgets the last list: the next getItems answers only with its own search. */
    public void reset() {
        items = new MutableLiveData<>();
    }

    /** The items of the facet; an empty facet name gives an empty list. */
    public LiveData<List<LocalContentItem>> getItems(String orderField) {
        final MutableLiveData<List<LocalContentItem>> result = items;
        if (orderField == null || orderField.isEmpty()) {
            result.setValue(new ArrayList<>());
            return result;
        }
        searchRepository.searchByAttribute(orderField, new Continuation<ResponseSearch>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return CoroutineDispatchers.background();
            }

            @Override
            public void resumeWith(@NonNull Object out) {
                if (out instanceof ResponseSearch) {
                    result.postValue(ContentItemMapper.map((ResponseSearch) out, orderField));
                } else {
                    Logger.error("Facet %s not loaded: %s", orderField, out);
                }
            }
        });
        return result;
    }
}
