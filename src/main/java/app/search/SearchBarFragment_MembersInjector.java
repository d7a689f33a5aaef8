package app.search;

import app.translation.Translator;

/**
 * Sets SearchBarFragment's injected fields, which are package-private, for the app component.
 */
public final class SearchBarFragment_MembersInjector {
    public static void injectHistory(SearchBarFragment instance, Message history) {
        instance.history = history;
    }

    public static void injectTranslator(SearchBarFragment instance, Translator translator) {
        instance.translator = translator;
    }
}
