/*
 * Holds an optional list of FooterItem entries, null by default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Footer (

    @Json(name = "footerItems")
    var footerItems: kotlin.collections.List<FooterItem>? = null

)
