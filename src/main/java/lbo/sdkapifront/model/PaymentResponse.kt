package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Payment option record. The fields id, type, name, description and method have no default and
 * must always be supplied; rank falls back to 0 and both pictures to empty strings, never null.
 */
data class PaymentResponse(

        /* Id of payment */
        @Json(name = "id")
        var id: Long,

        /* rank of payment */
        @Json(name = "rank")
        var rank: Int = 0,

        /* picture payment */
        @Json(name = "picture")
        var picture: String = "",

        /* mobile picture payment */
        @Json(name = "mobilePicture")
        var mobilePicture: String = "",

        /* Type of payment */
        @Json(name = "type")
        var type: String,

        /* Name of payment */
        @Json(name = "name")
        var name: String,

        /* Description of payment */
        @Json(name = "description")
        var description: String,

        /* Method of payment */
        @Json(name = "method")
        var method: String

)
