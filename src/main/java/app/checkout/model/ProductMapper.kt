/*
 * Maps the SDK's Product and ProductPicture types onto the app's ProductDetail and
 * ProductPicture2, turning nested optional data into flat fields.
 */
package app.checkout.model

import lbo.sdkapifront.model.Product
import lbo.sdkapifront.model.ProductPicture
import java.util.Date

/**
 * Only the first artist is kept, and delivery dates are converted to java.util.Date through their
 * instants. Each boolean is false unless the data confirms it, so a null manufactured value or
 * null label list both give false.
 */
fun Product.toProductSummary(): ProductDetail {
    return ProductDetail(
        id = id,
        title = displayInformation?.title,
        brand = brand?.name,
        name = name,
        artist = artists?.getOrNull(0)?.name,
        pictures = pictures?.map { it.toProductImage() },
        description = description,
        standardDeliveryDate = deliveryDates?.standard?.let { Date.from(it.toInstant()) },
        expressDeliveryDate = deliveryDates?.express?.let { Date.from(it.toInstant()) },
        isManufactured = manufactured == true,
        isExclusivity = marketLabels?.any { it.type == "EXCLUSIVITY" } == true,
        isEcoResponsible = marketLabels?.any { it.type == "ECO_FRIENDLY" } == true,
        relativeUrl = relativeUrl,
    )
}

/**
 * The SDK's default flag is copied into isDefault, while url and rank pass through unchanged.
 */
fun ProductPicture.toProductImage(): ProductPicture2 {
    return ProductPicture2(
        url = url,
        rank = rank,
        isDefault = default
    )
}
