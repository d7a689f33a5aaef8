/*
 * Static setters for SettingsViewModel's three injected fields. Each assigns the value directly,
 * and all three must be set before fetchSettings or getCategories is called, since those methods
 * use them.
 */
package app.shelve;

import app.shelf2.SyncService;
import app.sync.ContentSync;
import search.SearchRepository;

/**
 * Fills SettingsViewModel's package-private fields.
 */
public final class SettingsViewModelInjector {

    public static void injectSearchRepository(SettingsViewModel instance, SearchRepository searchRepository) {
        instance.searchRepository = searchRepository;
    }

    public static void injectContentSync(SettingsViewModel instance, ContentSync contentSync) {
        instance.contentSync = contentSync;
    }

    public static void injectSyncService(SettingsViewModel instance, SyncService syncService) {
        instance.syncService = syncService;
    }
}
