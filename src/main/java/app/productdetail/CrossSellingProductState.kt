/*
 * Immutable display state for one cross-selling product, holding the source product together with
 * ready-made text, badge flags, optional labels, current price and nullable original price.
 */
package app.productdetail

import com.lanlevio.lbo.product.model.ProductLbo

data class CrossSellingProductState(
    val product: ProductLbo,
    val pictureUrl: String,
    val title: String,
    val subtitle: String,
    val wishId: Long?,
    val discount: Int?,
    val isTopSale: Boolean,
    val isNew: Boolean,
    val exclusivityLabel: String?,
    val ecoResponsibleLabel: String?,
    val isFreeDelivery: Boolean,
    val price: Float,
    val originalPrice: Float?,
)
