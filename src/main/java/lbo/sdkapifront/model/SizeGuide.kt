/*
 * Moshi model wrapping a size guide's content as one string.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class SizeGuide (
    @Json(name = "content")
    var content: String
)
