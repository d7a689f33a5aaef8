package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ProductInputAdapter : Adapter<ViewProductRecommandationsMutation> {
  // Variables are only ever written, never read back from a response.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ViewProductRecommandationsMutation {
    // This always throws, so this adapter can only serialize.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ViewProductRecommandationsMutation
  ) {
    // All three variables are written in a fixed order. maxProducts goes through IntAdapter, the
    // two ids through StringAdapter.
    writer.name("productId")
    StringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("maxProducts")
    IntAdapter.toJson(writer, customScalarAdapters, value.maxProducts)
  }
}
