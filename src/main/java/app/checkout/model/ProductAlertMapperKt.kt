/*
 * Maps an SDK product alert to ProductAvailabilityAlert, renaming productSizeId to sizeId and
 * deviceTokenSalesforce to salesForceToken.
 */
package app.checkout.model

import lbo.sdkapifront.model.ProductAlert

fun ProductAlert.toProductAlert() = ProductAvailabilityAlert(
    id = id,
    productId = productId,
    sizeId = productSizeId,
    customerId = customerId,
    email = email,
    salesForceToken = deviceTokenSalesforce,
    alertType = alertType
)
