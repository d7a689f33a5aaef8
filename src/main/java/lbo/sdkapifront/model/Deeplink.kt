/*
 * Wraps one optional link string under the JSON key link.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Deeplink (

    @Json(name = "link")
    var link: kotlin.String? = null

)
