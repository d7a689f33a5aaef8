/*
 * Moshi maps a credit status JSON object with required id and name.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class CreditStatus(

    @JsonName(name = "id")
    var id: Long,

    @JsonName(name = "name")
    var name: String
)
