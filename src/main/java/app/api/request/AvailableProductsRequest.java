/*
 * Payment-API loader that issues a GET to the relative path "available-payment-products" and
 * reports through requiresBody that it needs a body; everything else comes from PaymentRequest.
 */
package app.api.request;

import android.content.Context;
import android.os.Bundle;

import net.velrelor.BaseHttpLoader;

public class AvailableProductsRequest extends PaymentRequest {
    public AvailableProductsRequest(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public String getUrl() {
        return "available-payment-products";
    }

    @Override
    public BaseHttpLoader.HttpMethod getMethod() {
        return BaseHttpLoader.HttpMethod.GET;
    }

    @Override
    protected boolean requiresBody() {
        return true;
    }
}
