/*
 * Models a return reason for Moshi JSON, with free-transport-label, active and delete flags; no
 * property has a default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class ReturnOrderReason(
        @Json(name = "id")
        var id: Long,
        @Json(name = "name")
        var name: String,
        @Json(name = "transportLabelFree")
        var transportLabelFree: Boolean,
        @Json(name = "active")
        var active: Boolean,
        @Json(name = "delete")
        var delete: Boolean
)
