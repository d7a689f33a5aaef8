/*
 * Token loader that POSTs to "token/create" and supplies no payload of its own; its remaining
 * behaviour comes from TokenRequest.
 */
package app.api.request;

import android.content.Context;
import android.os.Bundle;

import net.velrelor.BaseHttpLoader;

public class TokenCreateRequest extends TokenRequest {
    public TokenCreateRequest(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public String getUrl() {
        return "token/create";
    }

    @Override
    public BaseHttpLoader.HttpMethod getMethod() {
        return BaseHttpLoader.HttpMethod.POST;
    }

    @Override
    protected String getPayload() {
        return null;
    }

    protected boolean requiresBody() {
        throw new AbstractMethodError();
    }
}
