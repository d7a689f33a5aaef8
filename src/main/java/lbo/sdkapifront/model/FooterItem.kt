package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * label and links are required and non-null, but links may be empty.
 */
data class FooterItem (

    @g_2(name = "label")
    var label: kotlin.String,

    @g_2(name = "links")
    var links: kotlin.collections.List<FooterLink>

)
