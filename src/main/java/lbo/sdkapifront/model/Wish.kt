/*
 * A required product number and an optional id of its own, mapped by Moshi.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class Wish(
    @JsonName(name = "product") var product: Long,
    @JsonName(name = "id") var id: Long? = null
)
