package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Every field is nullable with a null default, so an item with any JSON key missing still maps.
 */
data class AbstractTemplatePageItem(

    @Json(name = "type")
    var type: String? = null,

    @Json(name = "id")
    var id: Long? = null,

    @Json(name = "rank")
    var rank: Long? = null
)
