/*
 * A serializable object with no properties, so it carries no data.
 */
package app.filter

import kotlinx.serialization.Serializable

@Serializable
object FilterBrandsDestination
