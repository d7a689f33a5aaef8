package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Recos
import app.di2.ViewProductRecommandationsMutation.Related
import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as i_2
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

/**
 * Adapter names follow the field they read, not the type they build: this one builds Recos from
 * the "related" field.
 */
public object RelatedAdapter : b_2<Recos> {
  public val RESPONSE_NAMES: List<String> = listOf("related")

  public override fun fromJson(reader: f_2, customScalarAdapters: i_2):
      Recos {
    var _related: Related? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The related object is handed to PrimaryAdapter, and it stays null if absent.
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
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Recos
  ) {
    writer.name("related")
    PrimaryAdapter.obj(
        false).nullable().toJson(writer, customScalarAdapters, value.related)
  }
}
