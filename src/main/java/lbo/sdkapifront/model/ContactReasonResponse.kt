package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Both id and content are required and cannot be null.
 */
data class ContactReasonResponse(
    @g_2(name = "id")
    var id: Int,

    @g_2(name = "content")
    var content: String
)
