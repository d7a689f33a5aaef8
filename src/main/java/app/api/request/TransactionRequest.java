/*
 * Payment-API loader that issues a GET to the relative path "transaction" with requiresBody false;
 * all further behaviour is inherited from PaymentRequest.
 */
package app.api.request;

import android.content.Context;
import android.os.Bundle;

import net.velrelor.BaseHttpLoader;

public class TransactionRequest extends PaymentRequest {

    public TransactionRequest(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public String getUrl() {
        return "transaction";
    }

    @Override
    public BaseHttpLoader.HttpMethod getMethod() {
        return BaseHttpLoader.HttpMethod.GET;
    }

    @Override
    protected boolean requiresBody() {
        return false;
    }
}
