package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Both parts are non-null with no default, so each must be supplied when building the request.
 */
data class ActiveCheckoutRequestV2(

    @Json(name = "checkoutOrder")
    var checkoutOrder: CheckoutOrderV2,

    @Json(name = "paymentRequirement")
    var paymentRequirement: PaymentRequirementRequest
)
