package app.shelve;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;

import java.util.List;

import javax.inject.Inject;

import app.shelf2.SyncService;
import app.sync.ContentSync;
import catalog.CategoryGroup;
import lbo.sdkapifront.model.Settings;
import search.SearchRepository;

/**
 * The shelves tab's data: the site settings (sales, flash sales, relevancy sort) and the category
 * tree, read from the shelves tables that each fetch of the settings brings up to date.
 */
public class SettingsViewModel extends ViewModel {

    @Inject
    SearchRepository searchRepository;

    @Inject
    ContentSync contentSync;

    @Inject
    SyncService syncService;

    private final MutableLiveData<Settings> settings = new MutableLiveData<>();

    public SettingsViewModel() {
        LboApplication.getInstance().getLboComponent().inject(this);
    }

    /** Asks the server for the settings (null when it fails) and refreshes the category tree. */
    public void fetchSettings() {
        searchRepository.fetchSettings(new Callback<Settings>() {
            @Override
            public void ok(Settings response) {
                settings.setValue(response);
            }

            @Override
            public void nok(ErrorResponseList errors) {
                settings.setValue(null);
            }
        });
        syncService.sync();
    }

    public LiveData<Settings> getSettings() {
        return settings;
    }

    public LiveData<List<CategoryGroup>> getCategories() {
        return contentSync.observeContent();
    }
}
