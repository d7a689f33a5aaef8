package lbo.sdkapifront.model

import json.JsonName

/**
 * product has no default and must be given; id defaults to null.
 */
data class Wish(
    @JsonName("product") var product: Long,
    @JsonName("id") var id: Long? = null
)
