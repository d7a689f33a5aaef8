/*
 * Moshi-mapped brand; id and name are required, logoUrl may be null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Brand(

    @Json(name = "id")
    var id: Long,

    @Json(name = "name")
    var name: String,

    @Json(name = "logoUrl")
    var logoUrl: String? = null

)
