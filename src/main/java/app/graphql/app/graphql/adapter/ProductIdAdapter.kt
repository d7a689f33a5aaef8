/*
 * Reads and writes a Primary object's single nullable productId string. It is the innermost step
 * of the chain that starts at UpdateSessionAdapter, and PrimaryAdapter applies it to each list
 * element.
 */
package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Primary
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ProductIdAdapter : Adapter<Primary> {
  public val RESPONSE_NAMES: List<String> = listOf("productId")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Primary {
    var _productId: String? = null

    // Reads until selectName stops returning 0. A missing productId leaves it null.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Primary(
      productId = _productId
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Primary
  ) {
    // The key is written even when productId is null.
    writer.name("productId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
  }
}
