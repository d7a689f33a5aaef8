package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * footerItems defaults to null, which is distinct from an empty list.
 */
data class Footer (

    @g_2(name = "footerItems")
    var footerItems: kotlin.collections.List<FooterItem>? = null

)
