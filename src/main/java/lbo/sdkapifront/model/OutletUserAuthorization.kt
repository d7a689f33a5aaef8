/*
 * Wraps a single nullable isAllowed flag, which stays null when the JSON omits it.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class OutletUserAuthorization  (
    @Json(name = "isAllowed") var isAllowed: Boolean? = null
)
