package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Neither field has a default, so callers must pass both, even as null.
 */
data class Password  (
    @g_2(name = "passwordToReplace")  var passwordToReplace: String?,
    @g_2(name = "password")           var password: String?    // new password
)
