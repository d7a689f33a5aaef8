/*
 * Models a named integer score with a numeric id for Moshi JSON.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class Score(
        @Json(name = "id")
        var id: Long,
        @Json(name = "value")
        var value: Int,
        @Json(name = "name")
        var name: String
)
