package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Null means the value was never set, distinct from false.
 */
data class OutletUserAuthorization  (
    @g_2(name = "isAllowed") var isAllowed: Boolean? = null
)
