package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * A null parts list is distinct from an empty one.
 */
data class Breadcrumb(
    @g_2(name = "parts") var parts: List<BreadcrumbPart>? = null
)
