/*
 * Decides whether the installed app must be updated, and passes a server-provided update message
 * to the main screen through LiveData. checkForUpdate (also reached via refresh) limits itself
 * with a stored check day, then fetches settings through apiService; on success,
 * checkMinimumVersion may set updateRequired and record today as the check day. fetchUpdateMessage
 * (also reached via refreshBanner) asks settingsRepository for a message and posts it with its
 * mandatory flag on updateEvent, which banner aliases. The constructor injects the dependencies
 * from the application component and then runs an analytics check that reads two of them.
 */
package appupdate;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import banner.BannerView;
import banner.LastProductBanner;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;

import app.search2.AppStoreConfig;

import app.datasource.NewsletterDataSource;

import feature.FeatureFlags;
import feature.RegionUtils;

import java.util.Date;

import lbo.sdkapifront.model.Settings;

import logging.Logger;

import app.di2.PreferenceStore;

import app.store.StoreLocalStorage;

import app.util.DateUtils;
import app.util.VersionComparator;

public class AppUpdateViewModel extends ViewModel {
    /**
     * Package-private so AppUpdateViewModel_MembersInjector, in this package, can assign it;
     * fetchUpdateMessage reads it for the update message.
     */
    BannerView settingsRepository;

    NewsletterDataSource apiService;
    AnalyticsTracker analyticsTracker;
    StoreLocalStorage storeLocalStorage;
    AppStoreConfig configuration;

    /**
     * Number of days a saved check day stays fresh; shouldCheckForUpdate allows a new check only
     * once strictly more than this many days have passed.
     */
    private static final Integer UPDATE_CHECK_INTERVAL_DAYS = 7;

    private MutableLiveData<Boolean> updateRequired = new MutableLiveData<>();
    /**
     * Carries (message, isMandatory) pairs from fetchUpdateMessage; postValue lets the loader
     * callback deliver from any thread.
     */
    public MutableLiveData<Pair<String, Boolean>> updateEvent = new MutableLiveData<>();
    /** updateEvent under the name the main screen observes. */
    public final MutableLiveData<Pair<String, Boolean>> banner = updateEvent;

    public AppUpdateViewModel(Context context) {
        super();
        // Injection must come before checkInternationalFlag, which reads configuration and
        // analyticsTracker.
        LboApplication.getInstance().getLboComponent().inject(this);

        checkInternationalFlag(context);
    }

    private void checkMinimumVersion(Settings settings)
    {
        try {
            if (settings == null)
                return;

            // Only a positive result from compareVersions, comparing the server's minimum Android
            // version with the literal "1.0.159", sets the flag; zero or negative leaves state
            // untouched.
            Integer compareResult = VersionComparator.compareVersions(settings.getMinimumVersionAndroid(), "1.0.159");

            if (compareResult > 0) {
                updateRequired.setValue(Boolean.TRUE);
                // The check day is saved only here, so until an update has once been flagged,
                // shouldCheckForUpdate finds no saved day and lets every call reach the server.
                saveUpdateCheckDay(new Date());
            }
        } catch (Exception ex) {
            // Any exception from reading or comparing the versions is logged and swallowed,
            // leaving updateRequired as it was.
            Logger.error(ex);
        }
    }

    private void saveUpdateCheckDay(Date day) {
        PreferenceStore store = new PreferenceStore(LboApplication.getInstance());
        // Written with formatDateTime under the same key that shouldCheckForUpdate reads back with
        // parseDateTime, so the two formats must stay matched.
        store.putString2("UPDATE_CHECK_DAY", DateUtils.formatDateTime(day));
    }

    public Boolean shouldCheckForUpdate() {
        PreferenceStore store = new PreferenceStore(LboApplication.getInstance());
        String updateCheckDay = store.getString("UPDATE_CHECK_DAY");

        // A missing or unparseable saved day means "check now". Example: a day saved 8 days ago
        // gives 8 > 7, so true; 7 days ago gives false, so checks resume on the eighth day.
        if (TextUtils.isEmpty(updateCheckDay)) {
            return Boolean.TRUE;
        } else {
            Date formattedUpdateCheckDay = DateUtils.parseDateTime(updateCheckDay);
            if (formattedUpdateCheckDay == null) {
                return Boolean.TRUE;
            } else {
                Integer daysSinceLastUpdateCheck = DateUtils.daysBetween(formattedUpdateCheckDay, new Date());
                Logger.debug(getClass().getName(), daysSinceLastUpdateCheck);
                return daysSinceLastUpdateCheck > UPDATE_CHECK_INTERVAL_DAYS;
             }
        }
    }

    public void checkForUpdate() {
        if (!shouldCheckForUpdate()) {
            return;
        }

        // nok does nothing, so a failed request leaves updateRequired unchanged until the next
        // call.
        apiService.requestSettings(new ApiCallbackWrapper<Settings>(new Callback<Settings>() {
            @Override
            public void ok(Settings object) {
                checkMinimumVersion(object);
            }

            @Override
            public void nok(ErrorResponseList e) {

            }
        }));
    }

    public void fetchUpdateMessage() {
        try {
            settingsRepository.checkAndLoad(new LastProductBanner.LoadCallback() {
                @Override
                public void onLoaded(String message, Boolean isMandatory) {
                    updateEvent.postValue(new Pair<>(message, isMandatory));
                }

                @Override
                public void onFailed() {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by checkAndLoad end up here; an onFailed
            // callback posts nothing.
            Logger.error(e);
        }
    }

    public LiveData<Boolean> getUpdateRequired() {
        return updateRequired;
    }

    /** The names the main screen calls. */
    public void refresh() {
        checkForUpdate();
    }

    public void refreshBanner() {
        fetchUpdateMessage();
    }

    /**
     * Same LiveData as getUpdateRequired, under the name the main screen uses.
     */
    public LiveData<Boolean> getShowUpdateDialog() {
        return getUpdateRequired();
    }

    /**
     * Tracks the store id only when the international feature is unavailable for this context. It
     * runs from the constructor, so configuration and analyticsTracker must already be injected by
     * then.
     */
    public void checkInternationalFlag(Context context) {
        Boolean isInternationalAvailable = RegionUtils.isAvailable(
                FeatureFlags.AvailabilityFeature.INTERNATIONAL,
                context);
        if (!isInternationalAvailable) {
            String storeId = configuration.getStoreId();
            analyticsTracker.trackShare(storeId);
        }
    }
}
