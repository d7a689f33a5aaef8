/*
 * Moshi-mapped result holding success and failed Int lists and nested PropertyErrorModel lists,
 * all null by default.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class BulkResult(
        @JsonName(name = "success") var success: List<Int>? = null,
        @JsonName(name = "failed") var failed: List<Int>? = null,
        @JsonName(name = "errors") var errors: List<List<PropertyErrorModel>>? = null
)
