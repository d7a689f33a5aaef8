/*
 * Models a refund type for Moshi JSON, keyed by a string id.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class ReturnOrderRefundType(
        @Json(name = "id")
        var id: String,
        @Json(name = "name")
        var name: String,
        @Json(name = "description")
        var description: String
)
