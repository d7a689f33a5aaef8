/*
 * Converts an UpdateSession object, which holds one nullable recos field, and passes that nested
 * object to RelatedAdapter.
 */
package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Recos
import app.di2.ViewProductRecommandationsMutation.UpdateSession
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object RecosAdapter : Adapter<UpdateSession> {
  public val RESPONSE_NAMES: List<String> = listOf("recos")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateSession {
    var _recos: Recos? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only the recos name yields 0. The nested object goes through obj(false), so
        // RelatedAdapter reads its contents after the brace is opened. A JSON null leaves _recos
        // null.
        0 -> _recos = RelatedAdapter.obj(
            false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return UpdateSession(
      recos = _recos
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateSession
  ) {
    writer.name("recos")
    // Mirrors fromJson, writing recos through the same obj and nullable wrappers.
    RelatedAdapter.obj(
        false).nullable().toJson(writer, customScalarAdapters, value.recos)
  }
}
