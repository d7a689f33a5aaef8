/*
 * Moshi-mapped picture entry whose four fields all lack defaults, so each must be supplied.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class ProductPicture(
    @JsonName(name = "name") var name: String,
    @JsonName(name = "url") var url: String,
    @JsonName(name = "default") var default: Boolean,
    @JsonName(name = "rank") var rank: Int
)
