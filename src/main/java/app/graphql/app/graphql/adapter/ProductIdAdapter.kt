package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Primary
import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as i_2
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

/**
 * This is the innermost level: each entry of the "primary" list becomes one Primary holding a
 * single productId.
 */
public object ProductIdAdapter : b_2<Primary> {
  public val RESPONSE_NAMES: List<String> = listOf("productId")

  public override fun fromJson(reader: f_2, customScalarAdapters: i_2):
      Primary {
    var _productId: String? = null

    // Only index 0 is read, so a missing productId stays null.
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
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Primary
  ) {
    writer.name("productId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
  }
}
