package app.checkout.model

import lbo.sdkapifront.model.Product
import lbo.sdkapifront.model.ProductPicture
import java.util.Date

fun Product.toProductSummary(): ProductDetail {
    return ProductDetail(
        id = id,
        title = displayInformation?.title,
        brandName= brand?.name,
        name = name,
        artistName = artists?.getOrNull(0)?.name,
        pictures = pictures?.map { it.toProductImage() },
        description = description,
        standardDeliveryDate = deliveryDates?.standard?.let { Date.from(it.toInstant()) },
        expressDeliveryDate = deliveryDates?.express?.let { Date.from(it.toInstant()) },
        areasToManufacture = manufactured == true,
        exclusivityMarketLabel = marketLabels?.any { it.type == "EXCLUSIVITY" } == true,
        ecoFriendlyMarketLabel = marketLabels?.any { it.type == "ECO_FRIENDLY" } == true,
        relativeUrl = relativeUrl,
    )
}

fun ProductPicture.toProductImage(): ProductPicture2 {
    return ProductPicture2(
        url = url,
        rank = rank,
        default = default
    )
}
