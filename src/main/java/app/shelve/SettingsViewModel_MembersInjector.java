/*
 * Static setters for SettingsViewModel's package-private injected fields, one per dependency and
 * each a plain assignment. They sit in the same package because the fields are not public, and a
 * field that is never set stays null.
 */
package app.shelve;

import app.shelf2.SyncService;
import app.sync.ContentSync;
import search.SearchRepository;

/**
 * Sets SettingsViewModel's injected fields, which are package-private, for the app component.
 */
public final class SettingsViewModel_MembersInjector {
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
