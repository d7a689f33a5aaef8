/*
 * Moshi-mapped contact reason: a non-null numeric id paired with its content text.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class ContactReasonResponse(
    @Json(name = "id")
    var id: Int,

    @Json(name = "content")
    var content: String
)
