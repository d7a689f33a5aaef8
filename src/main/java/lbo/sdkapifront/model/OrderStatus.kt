/*
 * Carries an order's status as an optional id and name.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class OrderStatus constructor(
    @JsonName(name = "id")
    var id: Long? = null,

    @JsonName(name = "name")
    var name: String? = null

)
