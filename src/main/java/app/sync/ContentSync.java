/*
 * Wraps three DAOs: localSource holds shelves, remoteSource holds sub-shelves, and contentSource
 * reads shelves grouped with their sub-shelves. Each write or delete runs in its own AsyncTask off
 * the main thread, while observeContent hands back the DAO's LiveData directly.
 */
package app.sync;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import app.shelf.ShelfDao;
import app.shelf.ShelfWithSubShelvesDao;
import app.shelf.SubShelfDao;

import catalog.CategoryGroup;
import catalog.CategoryLink;
import catalog.LocalContentItem;

import java.util.List;

public class ContentSync {

    ShelfDao localSource;
    SubShelfDao remoteSource;
    ShelfWithSubShelvesDao contentSource;

    public ContentSync(ShelfDao localSource, SubShelfDao remoteSource, ShelfWithSubShelvesDao contentSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
        this.contentSource = contentSource;
    }

    /**
     * Deletes sub-shelves before shelves within one background task. The call returns before the
     * deletion finishes.
     */
    public void refreshAll() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                remoteSource.deleteAllSubShelves();
                localSource.deleteAllShelves();
                return null;
            }
        }.execute();
    }

    public LiveData<List<CategoryGroup>> observeContent() {
        return contentSource.getShelvesWithSubShelves();
    }

    /**
     * Returns at once because the insert runs later on the AsyncTask executor, so callers cannot
     * tell when it has finished.
     */
    public void saveLocal(final List<LocalContentItem> items) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                localSource.insertShelves(items);
                return null;
            }
        }.execute();
    }

    /**
     * Same pattern as saveLocal, but writes sub-shelf links through remoteSource.
     */
    public void saveRemote(final List<CategoryLink> items) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                remoteSource.insertSubShelves(items);
                return null;
            }
        }.execute();
    }
}
