package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Product size
 *
 * @property id product size id
 * @property value value of the product size
 * @property quantity quantity for this size
 */
data class ProductSize(
  @Json(name = "id") var id: Long,
  @Json(name = "value") var value: String,
  @Json(name = "quantity") var quantity: Int,
  @Json(name = "gtin") var gtin: String? = null
)
