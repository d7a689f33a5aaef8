package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Payment option record. The fields id, type, name, description and method have no default and
 * must always be supplied; rank falls back to 0 and both pictures to empty strings, never null.
 */
data class PaymentResponse(

        /* Id of payment */
        @g_2(name = "id")
        var id: Long,

        /* rank of payment */
        @g_2(name = "rank")
        var rank: Int = 0,

        /* picture payment */
        @g_2(name = "picture")
        var picture: String = "",

        /* mobile picture payment */
        @g_2(name = "mobilePicture")
        var mobilePicture: String = "",

        /* Type of payment */
        @g_2(name = "type")
        var type: String,

        /* Name of payment */
        @g_2(name = "name")
        var name: String,

        /* Description of payment */
        @g_2(name = "description")
        var description: String,

        /* Method of payment */
        @g_2(name = "method")
        var method: String

)
