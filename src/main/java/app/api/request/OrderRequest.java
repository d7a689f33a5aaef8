/*
 * Payment-API loader that POSTs to the relative path "order" with requiresBody reporting false;
 * everything beyond these three overrides is inherited from PaymentRequest.
 */
package app.api.request;

import android.content.Context;
import android.os.Bundle;

import net.velrelor.BaseHttpLoader;

public class OrderRequest extends PaymentRequest {
    public OrderRequest(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public String getUrl() {
        return "order";
    }

    @Override
    public BaseHttpLoader.HttpMethod getMethod() {
        return BaseHttpLoader.HttpMethod.POST;
    }

    @Override
    protected boolean requiresBody() {
        return false;
    }
}
