/*
 * Converts the ViewProductRecommandationsMutation response data and sits at the top of a chain in
 * which each adapter handles one nesting level. The levels are updateSession, recos, related,
 * primary and productId, passing through RecosAdapter, RelatedAdapter, PrimaryAdapter and
 * ProductIdAdapter in turn.
 */
package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Data
import app.di2.ViewProductRecommandationsMutation.UpdateSession
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UpdateSessionAdapter : Adapter<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("updateSession")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Data {
    var _updateSession: UpdateSession? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // {"updateSession":{"recos":{"related":{"primary":[{"productId":"p1"}]}}}} is parsed level
        // by level into Data whose innermost Primary has productId "p1". A null at any level stops
        // the parse there and yields null for that field.
        0 -> _updateSession = RecosAdapter.obj(
            false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Data(
      updateSession = _updateSession
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Data
  ) {
    writer.name("updateSession")
    // Writing walks the same chain downward, emitting each key in turn.
    RecosAdapter.obj(
        false).nullable().toJson(writer, customScalarAdapters, value.updateSession)
  }
}
