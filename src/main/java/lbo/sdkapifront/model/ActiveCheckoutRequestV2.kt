/*
 * Pairs a checkout order with a payment requirement; both fields are non-null, with no defaults.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class ActiveCheckoutRequestV2(

    @JsonName(name = "checkoutOrder")
    var checkoutOrder: CheckoutOrderV2,

    @JsonName(name = "paymentRequirement")
    var paymentRequirement: PaymentRequirementRequest
)
