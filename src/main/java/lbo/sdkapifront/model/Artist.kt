/*
 * JSON model of an artist with a required id and name and an optional logoUrl.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Artist(

    @Json(name = "id")
    var id: Long,

    @Json(name = "name")
    var name: String,

    @Json(name = "logoUrl")
    var logoUrl: String? = null,
)
