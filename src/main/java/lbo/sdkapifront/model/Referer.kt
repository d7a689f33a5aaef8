package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Contains the referer.
 *
 * @property id - Defines the referer ID.
 * @property name - Defines the referer name
 * @constructor Creates [Referer] entity
 */
data class Referer(

    @g_2(name = "id")
    var id: Long? = null,

    @g_2(name = "name")
    var name: String? = null

)
