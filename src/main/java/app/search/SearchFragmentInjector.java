package app.search;

import app.analytics.AnalyticsTracker;
import app.search.Message;
import app.sync.ContentSync;
import app.translation.Translator;

/**
 * Fills SearchFragment's package-private fields. Analytics must be set before the fragment's view
 * is created, because setupLabels reads it.
 */
public final class SearchFragmentInjector {

    public static void setTracker(SearchFragment instance, ContentSync tracker) {
        instance.searchTracker = tracker;
    }

    public static void setSearchApi(SearchFragment instance, AnalyticsTracker searchApi) {
        instance.searchApi = searchApi;
    }

    public static void setHistoryRepository(SearchFragment instance, Message historyRepository) {
        instance.historyRepository = historyRepository;
    }

    public static void setAnalytics(SearchFragment instance, Translator analytics) {
        instance.analytics = analytics;
    }

}
