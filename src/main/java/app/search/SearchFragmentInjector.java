package app.search;

import app.analytics.AnalyticsTracker;
import app.search.Message;
import app.sync.ContentSync;
import app.translation.Translator;

/**
 * Fills SearchFragment's package-private fields. The translator must be set before the fragment's view
 * is created, because setupLabels reads it.
 */
public final class SearchFragmentInjector {

    public static void setTracker(SearchFragment instance, ContentSync tracker) {
        instance.searchTracker = tracker;
    }

    public static void setAnalyticsTracker(SearchFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void setHistoryRepository(SearchFragment instance, Message historyRepository) {
        instance.historyRepository = historyRepository;
    }

    public static void setTranslator(SearchFragment instance, Translator translator) {
        instance.translator = translator;
    }

}
