/*
 * Converts shipping options between the SDK's ShippingResponse and the app's ShippingInfo.
 */
package app.checkout.model

import lbo.sdkapifront.model.Money
import lbo.sdkapifront.model.ShippingDeliveryDate
import lbo.sdkapifront.model.ShippingResponse

fun ShippingResponse.toShippingInfo(): ShippingInfo = ShippingInfo(
    id,
    origin,
    type,
    name,
    shippingDeliveryDate.deliveryDate,
    shippingDeliveryDate.shippingDate,
    price?.amount,
    price?.currency
)

fun ShippingInfo.toShippingResponse(): ShippingResponse {
    // Money is rebuilt only when both price and currency are present. If either is null the
    // response gets no price, so a lone amount or a lone currency is dropped.
    val money = if (price != null && currency != null) {
        Money(price, currency)
    } else {
        null
    }
    return ShippingResponse(
        id, origin, type,
        name, ShippingDeliveryDate(
            shippingDate, deliveryDate
        ), money
    )
}
