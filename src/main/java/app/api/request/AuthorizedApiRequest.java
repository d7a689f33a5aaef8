/*
 * Base for HTTP loaders that send an Authorization header built from the configured client ID and
 * either the request's payload or the configured access token.
 */
package app.api.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import config.AppConfig;
import net.velrelor.BaseHttpLoader;
import net.velrelor.HttpResult;

public abstract class AuthorizedApiRequest extends BaseHttpLoader<HttpResult> {
    public AuthorizedApiRequest(Context context, Bundle bundle) {
        super(context, bundle);
    }

    protected String getAuthorizationHeader() {
        String authenticationValue;
        // A null client ID would make the StringBuilder constructor throw a NullPointerException.
        String clientID = AppConfig.getInstance().getClientId();

        StringBuilder stringBuilder = new StringBuilder(clientID);
        stringBuilder.append(":");
        // The request's own payload replaces the configured token and switches the scheme to "HS"
        String payload = getPayload();
        if (payload != null) {
            authenticationValue = "HS";
            stringBuilder.append(payload);
        } else {
            authenticationValue = "Basic";
            stringBuilder.append(AppConfig.getInstance().getClientAccessToken());
        }

        // The credentials are encoded as US-ASCII bytes and Base64 without line wrapping so the
        // header value stays on one line; for client ID "abc" and token "xyz" the result is "Basic
        // YWJjOnh5eg==".
        String base64EncodedCredentials = Base64.encodeToString(stringBuilder.toString().getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP);
        stringBuilder = new StringBuilder(authenticationValue);
        stringBuilder.append(" ");
        stringBuilder.append(base64EncodedCredentials);

        return stringBuilder.toString();
    }
}
