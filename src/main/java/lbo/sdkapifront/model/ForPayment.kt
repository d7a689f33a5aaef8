/*
 * Moshi model of name and postal address fields for a payment; amount, civility and streetDetails
 * are optional and default to null, while the six other fields have no default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class ForPayment (
        @Json(name = "firstname") var firstname: String,
        @Json(name = "lastname") var lastname: String,
        @Json(name = "street") var street: String,
        @Json(name = "city") var city: String,
        @Json(name = "zipcode") var zipcode: String,
        @Json(name = "countryCode") var countryCode: String,
        @Json(name = "amount") var amount: Float? = null,
        @Json(name = "civility") var civility: Int? = null,
        @Json(name = "streetDetails") var streetDetails: String? = null
)
