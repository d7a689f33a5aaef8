/*
 * Moshi-named record of type, id and rank, each nullable with a null default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class AbstractTemplatePageItem(

    @JsonName(name = "type")
    var type: String? = null,

    @JsonName(name = "id")
    var id: Long? = null,

    @JsonName(name = "rank")
    var rank: Long? = null
)
