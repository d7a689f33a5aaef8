package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Both fields are required and have no defaults, so every instance carries an id and a name.
 */
data class CreditStatus(

    @Json(name = "id")
    var id: Long,

    @Json(name = "name")
    var name: String
)
