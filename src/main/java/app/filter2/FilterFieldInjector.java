/*
 * Assigns a Translator to a WebContentFragment by writing its translationManager field directly.
 */
package app.filter2;

import app.translation.Translator;

public final class FilterFieldInjector {

    public static void setFilterSource(WebContentFragment instance, Translator filterSource) {
        instance.translationManager = filterSource;
    }

}
