package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Error related to a property
 *
 * @property propertyPath path of the property
 * @property message error message
 */
data class PropertyErrorModel (
  @Json(name = "property_path") var propertyPath: String,
  @Json(name = "message") var message: String
)
