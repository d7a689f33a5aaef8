/*
 * Payment-API loader that POSTs to the relative path "hpayment" and reports through requiresBody
 * that no body is needed; all other behaviour is inherited from PaymentRequest.
 */
package app.api.request;

import android.content.Context;
import android.os.Bundle;

import net.velrelor.BaseHttpLoader;

public class HostedPaymentRequest extends PaymentRequest {

    public HostedPaymentRequest(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public String getUrl() {
        return "hpayment";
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
