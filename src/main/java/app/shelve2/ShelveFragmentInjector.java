/*
 * Assigns a presenter and a translator directly to ShelveSubListFragment's package-private fields,
 * so this class must stay in that fragment's package.
 */
package app.shelve2;

import app.shelves.data.Helper;
import app.translation.Translator;

public final class ShelveFragmentInjector {

    public static void injectPresenter(ShelveSubListFragment fragment, Helper presenter) {
        fragment.presenter = presenter;
    }

    public static void injectTranslator(ShelveSubListFragment fragment, Translator translator) {
        fragment.translator = translator;
    }
}
