/*
 * Static setters that assign the search repository and translator fields of a given shelve
 * fragment from outside the instance. Each call overwrites the field, whatever it held before.
 */
package app.shelve;

import search.SearchRepository;

import app.translation.Translator;

public final class ShelveFieldSetters {

    /* Setter for the simple field
     * app.shelve.ShelveFragment.sortController
     */
    public static void setSortController(final ShelveFragment instance, final SearchRepository sortController) {
        instance.sortController = sortController;
    }

    public static void setTranslations(final ShelveFragment instance, final Translator translations) {
        instance.translations = translations;
    }
}
