/*
 * Converts a Recos object, whose single nullable field is related, by delegating that nested
 * object to PrimaryAdapter wrapped with obj and nullable.
 */
package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Recos
import app.di2.ViewProductRecommandationsMutation.Related
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object RelatedAdapter : Adapter<Recos> {
  public val RESPONSE_NAMES: List<String> = listOf("related")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Recos {
    var _related: Related? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // For {"related":{"primary":[]}}, PrimaryAdapter returns Related(primary = empty list),
        // which becomes the related field of Recos. {"related":null} leaves _related null.
        0 -> _related = PrimaryAdapter.obj(
            false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Recos(
      related = _related
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Recos
  ) {
    writer.name("related")
    // The related key is always written, followed by either the nested object or null.
    PrimaryAdapter.obj(
        false).nullable().toJson(writer, customScalarAdapters, value.related)
  }
}
