package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Error related to a property
 *
 * @property propertyPath path of the property
 * @property message error message
 */
data class PropertyErrorModel (
  @g_2(name = "property_path") var propertyPath: String,
  @g_2(name = "message") var message: String
)
