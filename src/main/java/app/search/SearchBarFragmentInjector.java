/*
 * Static setters for SearchBarFragment's two injected fields, each assigning the given object
 * directly to the instance.
 */
package app.search;

import app.translation.Translator;

/**
 * Fills SearchBarFragment's package-private fields.
 */
public final class SearchBarFragmentInjector {

    public static void injectHistory(SearchBarFragment instance, Message history) {
        instance.history = history;
    }

    public static void injectTranslator(SearchBarFragment instance, Translator translator) {
        instance.translator = translator;
    }
}
