/*
 * Moshi-mapped country record holding a numeric id, an ISO code string and a name.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Country
(
    @Json(name = "id")
    var id: Int,

    @Json(name = "isoCode")
    var isoCode: String,

    @Json(name = "name")
    var name: String
)
