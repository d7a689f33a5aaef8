/*
 * Keeps the session in PreferenceStore, with the access token under "user_token" and the refresh
 * token under "user_refresh_token". Login state is simply a non-empty access token. Network work
 * goes through AccountDataSource, with each callback wrapped in ApiCallbackWrapper. logout clears
 * the Facebook login, the stored customer id, both tokens, the favourites list and ApiUtils'
 * credentials, after which isLoggedIn returns false.
 */
package app.di2;

import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.ApiUtils;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;

import app.analytics.AnalyticsTracker;
import app.datasource.AccountDataSource;
import lbo.sdkapifront.model.CustomerResponse;
import lbo.sdkapifront.model.RefreshToken;
import lbo.sdkapifront.model.UserToken;
import logging.Logger;
import com.facebook.login.LoginManager;

public class SessionManagerImpl implements SessionManager2 {
    private AccountDataSource api;
    private PreferenceStore preferences;
    private AnalyticsTracker analyticsTracker;

    public SessionManagerImpl(PreferenceStore preferenceStore, AccountDataSource accountDataSource, AnalyticsTracker analyticsTracker) {
        this.preferences = preferenceStore;
        this.api = accountDataSource;
        this.analyticsTracker = analyticsTracker;
    }

    private void clearFavorites() {
        this.preferences.remove("LIST_PRODUCT_FAV_ID");
    }

    public String getRefreshToken() {
        return this.preferences.getString("user_refresh_token");
    }

    @Override // app.di2.SessionManager2
    public String getToken() {
        return this.preferences.getString("user_token");
    }

    @Override // app.di2.SessionManager2
    public void setToken(String token) {
        // SharedPreferences treats a null value like remove, so setToken(null) also makes getToken
        // return "".
        this.preferences.putString("user_token", token);
    }

    @Override // app.di2.SessionManager2
    public boolean isLoggedIn() {
        // No network check is made: any non-empty stored token counts, whatever its age.
        return !getToken().isEmpty();
    }

    @Override // app.di2.SessionManager2
    public void refreshToken(final Callback<Boolean> callback) {
        // Sends the stored refresh token, or "" if none was saved. The caller then gets ok(true),
        // ok(false) when the response has no token object, or nok with the error list.
        this.api.refreshToken(new RefreshToken(getRefreshToken()), new ApiCallbackWrapper(new Callback<UserToken>() {
            @Override // com.lanlevio.lbo.base.Callback
            public void ok(UserToken userToken) {
                if (userToken != null) {
                    // The new tokens are saved before the callback runs, so a request it retries
                    // reads the new token.
                    Logger.debug("RefreshToken OK");
                    SessionManagerImpl.this.setToken(userToken.getToken());
                    SessionManagerImpl.this.setRefreshToken(userToken.getRefreshToken());
                    callback.ok(true);
                    return;
                }
                Logger.debug("RefreshToken KO");
                callback.ok(false);
            }

            @Override // com.lanlevio.lbo.base.Callback
            public void nok(ErrorResponseList errorResponseList) {
                callback.nok(errorResponseList);
            }
        }));
    }

    @Override // app.di2.SessionManager2
    public void fetchCustomer(Callback<CustomerResponse> callback) {
        ApiCallbackWrapper wrapper = new ApiCallbackWrapper<>(callback);
        // Credentials are set from this session before getCustomer is issued; moving this call
        // after it would send the request first.
        ApiUtils.Companion.setApiAuthorizationCredentials(this, false);
        this.api.getCustomer(wrapper);
    }

    @Override // app.di2.SessionManager2
    public void setRefreshToken(String refreshToken) {
        this.preferences.putString("user_refresh_token", refreshToken);
    }

    @Override // app.di2.SessionManager2
    public void logout() {
        LoginManager.getInstance().logOut();
        clearCustomerId();
        // The tokens are overwritten with "" rather than removed; both read back the same, since
        // getString defaults to "".
        setToken("");
        setRefreshToken("");
        clearFavorites();
        ApiUtils.clearAuthenticationCredentials();
    }

    public void clearCustomerId() {
        this.analyticsTracker.trackWishlistAdd(null);
        this.preferences.remove("CUSTOMER_ID");
    }
}
