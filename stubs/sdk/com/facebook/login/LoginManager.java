// Stand-in for the Facebook SDK's login manager (Facebook login is not available here). No sign-in
// service can be reached, so starting a login opens nothing and reports nothing; a login is only
// reported when a sign-in result (request code LOGIN_REQUEST_CODE, the token, application id and
// user id as extras) is handed to the callback manager's onActivityResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_APPLICATION_ID = "application_id";
    public static final String EXTRA_USER_ID = "user_id";
    /**
     * The SDK's default request code for login results (its callback offset 0xface, login's offset
     * 0), fixed here: the SDK's own lookup needs an initialised SDK, which this stand-in does not.
     */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static LoginManager instance;

    private Collection<String> permissions = new ArrayList<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(
                LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    /** Keeps the permissions asked for; the token of a later result is granted them. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    /** No sign-in is kept here, so there is nothing to end. */
    public void logOut() {
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data != null && data.getStringExtra(EXTRA_ACCESS_TOKEN) != null) {
            callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN),
                    data.getStringExtra(EXTRA_APPLICATION_ID), data.getStringExtra(EXTRA_USER_ID),
                    permissions, null, null, null, null, null, null, null)));
        } else {
            callback.onError(new FacebookException("The sign-in result holds no access token"));
        }
        return true;
    }
}
