package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Each list defaults to null, so callers must null-check before iterating.
 */
data class BulkResult(
        @Json(name = "success") var success: List<Int>? = null,
        @Json(name = "failed") var failed: List<Int>? = null,
        @Json(name = "errors") var errors: List<List<PropertyErrorModel>>? = null
)
