package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Contains the referer.
 *
 * @property id - Defines the referer ID.
 * @property name - Defines the referer name
 * @constructor Creates [Referer] entity
 */
data class Referer(

    @Json(name = "id")
    var id: Long? = null,

    @Json(name = "name")
    var name: String? = null

)
