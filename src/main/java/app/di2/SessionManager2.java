/*
 * Declares session operations: storing and reading the access and refresh tokens, login state,
 * token refresh, customer loading and logout, with network results returned through Callback.
 */
package app.di2;

import com.lanlevio.lbo.base.Callback;

import lbo.sdkapifront.model.CustomerResponse;

public interface SessionManager2 {
    void fetchCustomer(Callback<CustomerResponse> callback);

    String getToken();

    /** getToken under the name the API helpers read. */
    default String getUserToken() {
        return getToken();
    }

    boolean isLoggedIn();

    void logout();

    void refreshToken(Callback<Boolean> callback);

    void setRefreshToken(String str);

    void setToken(String str);
}
