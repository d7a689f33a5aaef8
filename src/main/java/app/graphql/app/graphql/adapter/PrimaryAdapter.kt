/*
 * Converts a Related object, whose only field primary is a nullable list of nullable Primary
 * objects. Each list element is delegated to ProductIdAdapter.
 */
package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Primary
import app.di2.ViewProductRecommandationsMutation.Related
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PrimaryAdapter : Adapter<Related> {
  public val RESPONSE_NAMES: List<String> = listOf("primary")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Related {
    var _primary: List<Primary?>? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The wrappers apply from the inside out. obj opens each element's object, the first
        // nullable allows null elements, list reads the array, and the outer nullable lets the
        // whole field be null. For example, [{"productId":"p1"}, null] gives two entries, the
        // second of them null.
        0 -> _primary = ProductIdAdapter.obj(
            false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Related(
      primary = _primary
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Related
  ) {
    writer.name("primary")
    // Writing uses the identical chain, so the array shape read in fromJson is reproduced.
    ProductIdAdapter.obj(
        false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.primary)
  }
}
