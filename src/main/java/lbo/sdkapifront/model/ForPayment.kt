package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * The six address fields are required; amount, civility and streetDetails default to null when not
 * supplied.
 */
data class ForPayment (
        @g_2(name = "firstname") var firstname: String,
        @g_2(name = "lastname") var lastname: String,
        @g_2(name = "street") var street: String,
        @g_2(name = "city") var city: String,
        @g_2(name = "zipcode") var zipcode: String,
        @g_2(name = "countryCode") var countryCode: String,
        @g_2(name = "amount") var amount: Float? = null,
        @g_2(name = "civility") var civility: Int? = null,
        @g_2(name = "streetDetails") var streetDetails: String? = null
)
