/*
 * Loads home CMS content through a data source, but only once five minutes have passed since a
 * timestamp read from preferences; otherwise it reports a null result to the success listener.
 * Errors from the data source go to the error listener.
 */
package home;

import android.util.Log;

import app.datasource.CmsDataSource;

import app.di2.PreferenceStore;

import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.ApiResponse;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import lbo.sdkapifront.model.CmsContent;

public class HomeRepositoryImpl implements HomeRepository {

    private CmsDataSource apiClient;
    private PreferenceStore prefs;

    public HomeRepositoryImpl(CmsDataSource apiClient, PreferenceStore prefs) {
        this.apiClient = apiClient;
        this.prefs = prefs;
    }

    @Override
    public void fetchHome(final ApiResponse.ApiResponseListener<CmsContent> listener, final ApiResponse.ApiErrorListListener errorListener) {
        // The home content is refreshed at most once every five minutes
        final Date nextTimeFrame = new Date();
        // The stored value is read as epoch millis; when absent, the default 0 gives a window
        // ending 300000 ms after the epoch, so a missing timestamp always leads to a fetch.
        nextTimeFrame.setTime(prefs.getLong("homepage_last_update", 0L) + (TimeUnit.MINUTES.toMillis(5)));

        // after() is strict, so at exactly the boundary millisecond no fetch happens.
        if (new Date().after(nextTimeFrame)) {
            Log.d("HOME_REFRESH", "Start refresh with valid delay");
            // ok forwards the content and nok the error list, unchanged, to the caller's
            // listeners.
            apiClient.getCmsContent(new ApiCallbackWrapper<>(new Callback<CmsContent>() {
                @Override
                public void ok(CmsContent content) {
                    listener.onResponse(content);
                }

                @Override
                public void nok(ErrorResponseList error) {
                    errorListener.onErrorResponseList(error);
                }
            }));
        } else {
            Log.d("HOME_REFRESH", "Not refresh delay not valid");
            // A null response means the cached content is still current
            listener.onResponse(null);
        }

    }

}
