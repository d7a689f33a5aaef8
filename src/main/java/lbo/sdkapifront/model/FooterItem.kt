/*
 * Groups a required label with a required, non-null list of FooterLink.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class FooterItem (

    @Json(name = "label")
    var label: kotlin.String,

    @Json(name = "links")
    var links: kotlin.collections.List<FooterLink>

)
